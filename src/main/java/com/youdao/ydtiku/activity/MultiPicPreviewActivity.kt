/*
 * Shows a full-screen, swipeable preview of a list of images. The companion helper packs the list
 * and start index into the intent, and onCreate reads them back. It then hands the list to the
 * pager's PicAdapter, links the page indicator and jumps to the start index.
 */
package com.youdao.ydtiku.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View

import com.youdao.ydtiku.R
import com.youdao.ydtiku.adapter.PicAdapter
import com.youdao.ydtiku.model.ImageModel

import kotlinx.android.synthetic.main.activity_multi_pic_preview.*

class MultiPicPreviewActivity : AppCompatActivity() {
    companion object {
        /**
         * The list travels as a Serializable extra, which readIntent reads back with
         * getSerializableExtra.
         */
        fun startMultiPicPreviewActivity(context: Context, imgList: ArrayList<ImageModel>, position: Int) {
            val intent = Intent(context, MultiPicPreviewActivity::class.java)
            intent.putExtra("intent_tiku_pic_preview_list", imgList)
            intent.putExtra("intent_tiku_pic_preview_position", position)
            context.startActivity(intent)
        }
    }

    private lateinit var picPagerAdapter: PicAdapter

    private var picList: ArrayList<ImageModel> = arrayListOf()
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
        window.decorView.systemUiVisibility = uiOptions
        setContentView(R.layout.activity_multi_pic_preview)
        picPagerAdapter = PicAdapter(supportFragmentManager)
        view_pager.adapter = picPagerAdapter
        readIntent()
        picPagerAdapter.setPicList(picList)
        vp_indicator.initWithViewPager(view_pager)
        // Guards against a start index past the end: position 5 with 3 images leaves the pager on
        // page 0.
        if(position < picPagerAdapter.count){
            view_pager.currentItem = position
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun readIntent() {
        // Expects the list extra to be present, because the non-null cast fails without it; a
        // missing position falls back to page 0.
        picList = intent.getSerializableExtra("intent_tiku_pic_preview_list") as ArrayList<ImageModel>
        position = intent.getIntExtra("intent_tiku_pic_preview_position", 0);
    }
}
