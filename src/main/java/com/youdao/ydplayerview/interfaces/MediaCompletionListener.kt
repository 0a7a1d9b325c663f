/*
 * Completion callback that marks the shared IJKSimpleAudioPlayer instance as finished when
 * playback ends.
 */
package com.youdao.ydplayerview.interfaces

import android.media.MediaPlayer

import com.youdao.ydplayerview.utils.IJKSimpleAudioPlayer

class MediaCompletionListener : MediaPlayer.OnCompletionListener {
  override fun onCompletion(mp: MediaPlayer?) {
    IJKSimpleAudioPlayer.getInstance().setPlayerCompleted(true)
  }
}
