/*
 * Full-screen popup shown after a submission. Its confirm button logs a click event with the book
 * and page ids, opens the correction screen with the book id and id list, and then closes both the
 * popup and the activity that hosts it. The close icon only dismisses the popup. The click handler
 * reads the id fields when clicked, so setIds can change them after construction.
 */
package com.youdao.robolibrary.widget.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow

import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.robolibrary.R
import com.youdao.robolibrary.activity.CorrectionActivity

import java.util.ArrayList

/**
 *提交结束后的弹窗
 */
class SubmitFinishPopWindow
(context: Context, private var bookId: Int, private var pageId: Int, private var idList: ArrayList<Int>) : PopupWindow(context) {
    var confirmButton: Button
    var ivClose: ImageView
    // Used for logging, for starting the correction screen and for finishing; the confirm handler
    // casts it to Activity, so the popup must be built from an Activity context.
    var mContext: Context

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.activity_submit_finished_dialog, null)
        mContext = context
        // 设置弹窗的View
        contentView = view
        // 设置弹窗可触摸，点击外部可关闭
        isTouchable = true
        isOutsideTouchable = true
        // 设置弹窗的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹窗的高
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹窗可获取焦点
        this.isFocusable = true
        // 设置弹窗动画效果
        this.animationStyle = R.style.Animation_AppCompat_Dialog
        // 实例化一个ColorDrawable颜色为半透明
        val dw = ColorDrawable(-0x50000000)
        // 设置弹窗的背景
        this.setBackgroundDrawable(dw)
        // 软键盘弹出时调整窗口大小
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        confirmButton = view.findViewById<View>(R.id.btn_confirm) as Button
        ivClose = view.findViewById<View>(R.id.iv_close) as ImageView
        initListeners()
    }

     fun initListeners() {
        confirmButton.setOnClickListener {
            val map = hashMapOf<String?, String?>()
            map["bookId"] = bookId.toString()
            map["pageId"] = pageId.toString()
            YDCommonLogManager.getInstance().logWithActionName(mContext, "CheckAnswersClick", map)
            // The popup is dismissed before the activity finishes, so it is not left attached to a
            // closing window.
            CorrectionActivity.startCorrectionActivity(mContext, bookId, idList)
            dismiss()
            (mContext as Activity).finish()
        }
        ivClose.setOnClickListener { dismiss() }
    }

    // Only bookId and idList change; pageId keeps its constructor value and is still the one
    // logged.
    fun setIds(bookId: Int, idList: ArrayList<Int>) {
        this.bookId = bookId
        this.idList = idList
    }
}
