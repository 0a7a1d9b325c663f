/*
 * Hosts a CSWFragment in fragment_container, built from the launching intent's extras, with a
 * transparent status bar and dark status bar text. Before the layout and fragment are created, it
 * initialises CorrectVoiceManager with the application context and the 120000 ms recording limit
 * defined in CorrectVoiceActivity. Back presses and activity results go to the fragment.
 */
package com.youdao.ydtiku.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.ActivityCswBinding;
import com.youdao.ydtiku.fragment.CSWFragment;
import com.youdao.ydtiku.manager.CorrectVoiceManager;
import com.youdao.ydtiku.util.StatusBarUtil;

public class CSWActivity extends AppCompatActivity {

    private ActivityCswBinding mBinding;
    private String mUrl = null;
    private CSWFragment cswFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; the dark-font call comes only after the
        // content view is in place.
        StatusBarUtil.setActivityTransparentStatusbar(this);
        super.onCreate(savedInstanceState);
        CorrectVoiceManager.init(getApplicationContext(), CorrectVoiceActivity.DEFAULT_MAX_RECORD_MILLIS);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_csw);
        readIntent();
        // The lookup runs even on a first start, where it returns null and a new fragment is
        // added; after a restore it returns the re-added fragment, so no duplicate is made.
        cswFragment = (CSWFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cswFragment == null) {
            cswFragment = (CSWFragment) CSWFragment.instantiate(this, CSWFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cswFragment).commit();
        }
        StatusBarUtil.setStatusBarFontDark(this,true);
    }

    @Override
    public void onBackPressed() {
        if (cswFragment!=null) {
            cswFragment.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        cswFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void readIntent() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
    }
}
