/*
 * Hosts a TikuFragment in the fragment_container of a data-bound layout, created with the
 * launching intent's extras as its arguments. On a restore it reuses the fragment that the manager
 * re-added instead of adding another. Activity results go through super first and then to the
 * fragment, and back presses are left to the fragment.
 */
package com.youdao.ydtiku.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.ActivityTikuBinding;
import com.youdao.ydtiku.fragment.TikuFragment;

public class TikuActivity extends AppCompatActivity {

    private ActivityTikuBinding mBinding;
    private String mUrl = null;
    private TikuFragment tikuFragment;
    private Bundle bundle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tiku);

        readIntent();
        // Only a restore can find a fragment already in the container; on a first start the field
        // is still null, so a new fragment is made.
        if (savedInstanceState != null) {
            tikuFragment = (TikuFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (tikuFragment == null) {
            tikuFragment = (TikuFragment) TikuFragment.instantiate(this, TikuFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, tikuFragment).commit();
        }

    }

    private void readIntent() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first, and the fragment then also gets the result, provided one was set.
        super.onActivityResult(requestCode, resultCode, data);
        if (tikuFragment != null) {
            tikuFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (tikuFragment != null) {
            tikuFragment.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

}
