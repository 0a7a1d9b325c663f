/*
 * Backs a four-page course pager whose titles are fixed in courseTitles, creating one
 * MyCoursePageFragment per page index on demand and caching it in a list indexed by position.
 */
package com.youdao.course.adapter.course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.youdao.course.fragment.course.MyCoursePageFragment;

import java.util.ArrayList;

public class MyCoursePagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount and getPageTitle both depend on this array, so its length sets the page count.
     */
    private String[] courseTitles = {"全部课", "付费课", "公开课", "过期课"};
    private ArrayList<MyCoursePageFragment> myCoursePageFragments = new ArrayList<>();

    public MyCoursePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MyCoursePageFragment myCoursePageFragment;
        // Fragments are stored and reused by index, and the index equals the position. Positions
        // not yet requested hold null.
        if (myCoursePageFragments.size() <= position || myCoursePageFragments.get(position) == null) {
            // Pads with null so set(position) is valid; a first request for position 2 leaves the
            // list as [null, null, fragment].
            while (myCoursePageFragments.size() <= position) {
                myCoursePageFragments.add(null);
            }
            myCoursePageFragment = MyCoursePageFragment.newInstance(position);
            myCoursePageFragments.set(position, myCoursePageFragment);
        } else {
            myCoursePageFragment = myCoursePageFragments.get(position);
        }
        return myCoursePageFragment;
    }

    @Override
    public int getCount() {
        return courseTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws for positions outside 0 to 3, since the array has four entries.
        return courseTitles[position];
    }
}
