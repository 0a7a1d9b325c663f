/*
 * Shows a screen whose only behaviour is a frame animation: the anim_info_custom drawable is
 * loaded, set as the background of the binding's image view, and started.
 */
package com.youdao.course.fragment.infocollect;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import com.youdao.course.R;
import com.youdao.course.databinding.FragmentInfoCollectCustomBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;

public class InfoCollectCustomFragment extends BaseBindingFragment {

    public static InfoCollectCustomFragment newInstance() {
        InfoCollectCustomFragment fragment = new InfoCollectCustomFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_collect_custom;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // The cast requires anim_info_custom to be an animation-list drawable, or building the
        // view throws a ClassCastException.
        AnimationDrawable animCustom = (AnimationDrawable)getResources().getDrawable(R.drawable.anim_info_custom);
        ((FragmentInfoCollectCustomBinding)binder).ivInfoCustomAnim.setBackground(animCustom);
        // Starting the animation after it is attached as the background makes the running frames
        // visible in that view.
        animCustom.start();
    }

    @Override
    protected void setListeners() {

    }
}
