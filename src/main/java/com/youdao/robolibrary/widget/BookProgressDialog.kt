/*
 * Dialog that shows a loading message and a progress bar; every constructor sets the content
 * layout first, so setText and setProgress can find their views by id whenever they are called
 * later.
 */
package com.youdao.robolibrary.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import android.widget.TextView

import com.youdao.robolibrary.R

class BookProgressDialog : Dialog {
  constructor(context: Context) : super(context) {
    initViews()
  }

  constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    initViews()
  }

  protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    initViews()
  }

  private fun initViews() {
    setContentView(R.layout.dialog_book_progress)
  }

  fun setText(text: String) {
      findViewById<TextView>(R.id.tv_loading).text = text
  }

  fun setProgress(progress: Int) {
      // The bar is looked up again on each call instead of being kept in a field.
      val bar = findViewById<ProgressBar>(R.id.progress_bar)
      bar.progress = progress
  }
}
