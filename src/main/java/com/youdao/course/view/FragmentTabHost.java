package com.youdao.course.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host of the main screen: one fragment per tab, created when its tab is first shown.
 * getTab gives the fragment of a tab (null until that tab has been shown).
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    private FragmentManager mFragmentManager;

    private final List<String> mTags = new ArrayList<String>();

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mFragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        super.addTab(tabSpec, clss, args);
        mTags.add(tabSpec.getTag());
    }

    public Fragment getTab(int index) {
        if (mFragmentManager == null || index < 0 || index >= mTags.size()) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(mTags.get(index));
    }
}
