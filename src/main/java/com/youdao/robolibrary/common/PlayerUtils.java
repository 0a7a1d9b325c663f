/*
 * Plays a bundled asset sound through a one-shot MediaPlayer that frees itself, on completion
 * through its listener or at once when opening, preparing or starting throws.
 */
package com.youdao.robolibrary.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class PlayerUtils {

    /**
     * 播放 assets 里的提示音，播完释放；放不了时（文件或解码器不可用）不出声
     */
    public static void playAssetsMp3(Context context, String fileName) {
        if (context == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(fileName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing here ends the player's life after playback, since the caller holds
                    // no reference to it.
                    mp.release();
                }
            });
            // prepare is synchronous, so the calling thread waits until the audio is ready.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A missing asset surfaces here as an IOException.
            player.release();
        }
    }
}
