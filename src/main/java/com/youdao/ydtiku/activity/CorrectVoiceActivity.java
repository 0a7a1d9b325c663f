/*
 * Hosts a CorrectVoiceFragment built from the intent's extras, after it initialises
 * CorrectVoiceManager with a 120000 ms limit and PreferenceUtil with this activity. Both the
 * toolbar home button and the system back button first ask the fragment whether its web view can
 * go back. If it can, the fragment handles the press; if not, the activity closes.
 */
package com.youdao.ydtiku.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.youdao.tools.PreferenceUtil;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.fragment.CorrectVoiceFragment;
import com.youdao.ydtiku.manager.CorrectVoiceManager;
import com.youdao.ydtiku.util.StatusBarUtil;

public class CorrectVoiceActivity extends AppCompatActivity {

    /**
     * The recording limit in milliseconds: 120 * 1000 = 120000 ms, which is 120 seconds.
     */
    public static final int  DEFAULT_MAX_RECORD_MILLIS = 120 * 1000;

    /**
     * Single-method callback that receives a link string.
     */
    public interface OnLinkClickListener {
        void onClick(String link);
    }

    private CorrectVoiceFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setActivityTransparentStatusbar(this);
        super.onCreate(savedInstanceState);
        CorrectVoiceManager.init(this, DEFAULT_MAX_RECORD_MILLIS);
        PreferenceUtil.init(this);
        setContentView(R.layout.activity_correct_voice);
        Bundle bundle = getIntent().getExtras();
        fragment = (CorrectVoiceFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = (CorrectVoiceFragment) CorrectVoiceFragment.instantiate(this, CorrectVoiceFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
        StatusBarUtil.setStatusBarFontDark(this,true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that a home press is reported as consumed; other items fall back to
        // the default handling and return its result.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fragment!=null && fragment.canWebViewBack()) {
                    performOnBack();
                } else {
                    finish();
                }
                break;
            default:

                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        if (fragment!=null && fragment.canWebViewBack()) {
            performOnBack();
        } else {
            // The web view has no history left, so the default back behaviour runs and closes the
            // activity.
            super.onBackPressed();
        }
    }

    private void performOnBack() {
        // Checks for null again so the method does nothing if it is called before the fragment
        // exists.
        if (fragment!=null) {
            fragment.onBackPressed();
        }
    }
}
