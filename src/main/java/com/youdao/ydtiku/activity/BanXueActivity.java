/*
 * Hosts a single BanXueFragment in the fragment_container of a data-bound layout and passes the
 * launching intent's extras to it as arguments. onCreate reads the intent before it creates the
 * fragment, so the bundle is filled by then. Back presses and activity results are handed to the
 * fragment rather than handled here.
 */
package com.youdao.ydtiku.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.databinding.ActivityCswBinding;
import com.youdao.ydtiku.fragment.BanXueFragment;

public class BanXueActivity extends AppCompatActivity {

    private ActivityCswBinding mBinding;
    private String mUrl = null;
    private BanXueFragment banxueFragment;
    private Bundle bundle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_csw);
        readIntent();
        // After a restore the fragment manager has already re-added the fragment, so reusing it
        // avoids stacking a second copy in the container.
        if (savedInstanceState != null) {
            banxueFragment = (BanXueFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (banxueFragment == null) {
            banxueFragment = (BanXueFragment) BanXueFragment.instantiate(this, BanXueFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, banxueFragment).commit();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        bundle = intent.getExtras();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides what back does; this branch returns RESULT_OK and closes, and it
        // runs only when no fragment was set.
        if (banxueFragment!=null) {
            banxueFragment.onBackPressed();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        banxueFragment.onActivityResult(requestCode, resultCode, data);
    }
}
