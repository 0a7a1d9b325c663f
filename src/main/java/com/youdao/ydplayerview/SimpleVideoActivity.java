/*
 * Plays a single video given by URL and title extras, with a toolbar above a player view, and
 * handles only portrait and landscape. startSimplePlayerActivity puts both extras into the intent.
 * onCreate reads them back, sets up the player for the current orientation, sets the toolbar title
 * and loads the URL when one was given. The toolbar's visibility follows the player's controller
 * through a callback, and a rotation reapplies the player layout and hides the controller. Pausing
 * the activity pauses playback, and finishing it stops a playing video.
 */
package com.youdao.ydplayerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.youdao.ydplayerview.common.PlayerIntentConsts;
import com.youdao.ydplayerview.databinding.ActivitySimpleVideoBinding;
import com.youdao.ydplayerview.widget.PlayerInterface;

/**
 * 简单视频界面，顶部toolbar和播放器直接接口。只考虑横竖屏
 */

public class SimpleVideoActivity extends AppCompatActivity {

    private ActivitySimpleVideoBinding mBinding;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_simple_video);
        // Extras must be read before the title and address are applied below; until then both
        // fields are null.
        readIntent();
        initPlayer();
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        // A missing or empty URL leaves the player without an address instead of handing it null
        // or an empty string.
        if(!TextUtils.isEmpty(url)) {
            mBinding.playerView.setVideoAddress(url, false);
        }
        mBinding.playerView.setActivity(this);
    }

    private void readIntent() {
        url = getIntent().getStringExtra(PlayerIntentConsts.PLAYER_INTENT_URL);
        title = getIntent().getStringExtra(PlayerIntentConsts.PLAYER_INTENT_TITLE);
    }


    private void initPlayer() {
        mBinding.playerView.setFixedSize(true);
        mBinding.playerView.setOnControllerShowAndHideInterface(onControllerShowAndHideInterface);
        // Picks the player layout from the orientation at creation time; later rotations are
        // handled in onConfigurationChanged.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.playerView.setPortrait();
        }else{
            mBinding.playerView.setLandscape();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen through the overridden finish, which also stops
        // playback.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 横竖屏切换时调整播放器方向并隐藏控制栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(this.toString(), "newConfig: " + newConfig.orientation + " current orientation:" + getResources().getConfiguration().orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.playerView.setPortrait();
            mBinding.playerView.hideController();
        } else {
            mBinding.playerView.setLandscape();
            mBinding.playerView.hideController();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only an idle player, neither playing nor buffering, gets
            // setInterupttedAsPauseState(true), while pause is called in every case. Any exception
            // from the player is printed instead of escaping onPause.
            if (!mBinding.playerView.isPlaying() && !mBinding.playerView.isBuffering()) {
                mBinding.playerView.setInterupttedAsPauseState(true);
            }
            mBinding.playerView.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the toolbar visible exactly while the player's controller is shown.
     */
    private PlayerInterface.OnControllerShowAndHideInterface onControllerShowAndHideInterface = new PlayerInterface.OnControllerShowAndHideInterface() {
        @Override
        public void onMediaControllerShow() {
            mBinding.toolbar.setVisibility(View.VISIBLE);
        }
        @Override
        public void onMediaControllerHide() {
            mBinding.toolbar.setVisibility(View.GONE);
        }
    };

    /**
     * The extras use the same keys that readIntent reads, so url and title arrive unchanged; a
     * null url is allowed and skips loading.
     */
    public static void startSimplePlayerActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleVideoActivity.class);
        intent.putExtra(PlayerIntentConsts.PLAYER_INTENT_TITLE, title);
        intent.putExtra(PlayerIntentConsts.PLAYER_INTENT_URL, url);
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        // Stops the player only if it is playing, before the activity closes.
        if(mBinding.playerView.isPlaying()){
            mBinding.playerView.stop();
        }
        super.finish();
    }
}
