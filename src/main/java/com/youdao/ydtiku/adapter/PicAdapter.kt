/*
 * Supplies one PicPreviewFragment per image to a ViewPager and rebuilds every page whenever the
 * list is replaced.
 */
package com.youdao.ydtiku.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

import com.youdao.ydtiku.fragment.PicPreviewFragment
import com.youdao.ydtiku.model.ImageModel

class PicAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var picList = ArrayList<ImageModel>()
    private var generation = 0L

    /**
     * The generation goes in the upper 32 bits, so ids change on each replacement and no fragment
     * cached under an old id is reused. For example, generation 1 and position 3 give 4294967299.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun getItem(position: Int): Fragment = PicPreviewFragment.newInstance(picList.getOrNull(position))

    override fun getCount(): Int = picList.size

    fun setPicList(picList: ArrayList<ImageModel>){
        this.picList.clear()
        this.picList.addAll(picList)
        generation++
        notifyDataSetChanged()
    }
}
