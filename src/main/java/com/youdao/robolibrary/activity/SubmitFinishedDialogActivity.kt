/*
 * Shows a dialog-style screen after a submission; confirm finishes it with RESULT_OK for the
 * caller that started it for a result, while close just finishes it.
 */
package com.youdao.robolibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import com.youdao.robolibrary.R

class SubmitFinishedDialogActivity : Activity(){

    private var bookId = 0
    private var sectionId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_finished_dialog)
        readIntent()
        val btnConfirm = findViewById(R.id.btn_confirm) as Button
        btnConfirm.setOnClickListener {
            // The caller receives RESULT_OK in onActivityResult under the request code it passed.
            setResult(RESULT_OK)
            finish()
        }
        val ivClose = findViewById(R.id.iv_close) as ImageView
        ivClose.setOnClickListener {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED.
            dismiss()
        }
    }

    private fun readIntent() {
        bookId = intent.getIntExtra("intent_book_id",0)
        sectionId = intent.getLongExtra("intent_section_id",0)
    }

    /**
     * If this instance is reused for a new Intent, the ids are refreshed from that Intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            bookId = it.getIntExtra("intent_book_id",0)
            sectionId = it.getLongExtra("intent_section_id",0)
        }
    }

    fun dismiss() {
        finish()
    }

    companion object {

        /**
         * Takes an Activity rather than a Context, because startActivityForResult is needed to get
         * the result back.
         */
        fun startSubmitFinishedDialogActivity(context: Activity,bookId:Int,sectionId:Long,code:Int) {
            val intent = Intent(context,SubmitFinishedDialogActivity::class.java)
            intent.putExtra("intent_section_id",sectionId)
            intent.putExtra("intent_book_id",bookId)
            context.startActivityForResult(intent,code)
        }
    }

}
