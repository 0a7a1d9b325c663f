package com.youdao.ydplayerview.widget;

/**
 * Only groups the player widget's callback interfaces and holds no state, so each listener type is
 * implemented on its own. A class needing only show/hide events need not handle playback state
 * changes.
 */
public class PlayerInterface {

    /**
     * 屏幕切换按钮点击事件
     */
    public interface OnScreenOrientationButtonClick{
        void onScreenOrientationClicked();
    }

    /**
     * 显示/隐藏回调
     * onMediaControllerShow - 控制器显示
     * onMediaControllerHide - 控制器隐藏
     */
    public interface OnControllerShowAndHideInterface {
        void onMediaControllerShow();

        void onMediaControllerHide();
    }

    /**
     * 长按层功能监听
     */
    public interface playControlGroupFunctionListener{
        void onSpeedChanged(float speed);//播放速度改变

        void onBack10Called();//后退10s被点击
    }

    /**
     * 播放状态监听
     * onStart - 播放开始
     * onBufferStart - 缓冲开始
     * onBufferEnd - 缓冲结束
     * onPause - 暂停
     * onResume - 重新开始
     * onStop - 停止
     * onComplete - 播放结束
     */
    public interface onPlayerStateChangeListener {
        void onStart();

        void onBufferStart();

        void onBufferEnd();

        void onPause();

        void onResume();

        void onStop();

        void onComplete();
    }
}
