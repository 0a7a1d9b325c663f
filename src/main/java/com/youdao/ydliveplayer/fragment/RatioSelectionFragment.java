/*
 * Shows a picker for video lines and, in non-portrait layouts, for the ratios offered by the
 * current line. Everything it needs, including the two selection listeners and the line list, is
 * handed in through newInstance and kept in fields. When the view is built, two RatioLinesAdapter
 * instances are created, one fed the lines and one fed the ratios of the selected line. Selections
 * go straight to the supplied listeners, and the panel is removed through the activity's fragment
 * manager.
 */
package com.youdao.ydliveplayer.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.adapter.RatioLinesAdapter;
import com.youdao.ydliveplayer.databinding.FragmentRatioSelectionPortraitBinding;
import com.youdao.ydliveplayer.interfaces.OnRatioLinesSelectListener;
import com.youdao.ydliveplayer.model.VideoLineModel;

import java.util.List;

public class RatioSelectionFragment extends Fragment  {
    private FragmentRatioSelectionPortraitBinding mBinding;
    /**
     * Starts as the context passed to newInstance and is replaced by getContext() once the view is
     * created.
     */
    private Context mContext;

    private RatioLinesAdapter linesAdapter;
    private RatioLinesAdapter ratioAdapter;

    private OnRatioLinesSelectListener linesSelectListener;
    private OnRatioLinesSelectListener ratioSelectListener;

    private List<VideoLineModel> lines;

    /**
     * Index into lines. It must be valid when the view is built, because it picks the line whose
     * ratios fill the second list.
     */
    private int currentLine = 0;
    private int currentRate = 0;

    public static RatioSelectionFragment newInstance(Context mContext, int defaultLine, int defaultRate,
                                                     OnRatioLinesSelectListener linesSelectListener,
                                                     OnRatioLinesSelectListener ratioSelectListener,
                                                     List<VideoLineModel> lines) {
        // As in the share panel, the Bundle stays empty and every input lives only in fields on
        // this instance.
        Bundle args = new Bundle();
        RatioSelectionFragment fragment = new RatioSelectionFragment();
        fragment.mContext = mContext;
        fragment.linesSelectListener = linesSelectListener;
        fragment.ratioSelectListener = ratioSelectListener;
        fragment.lines = lines;
        fragment.currentLine = defaultLine;
        fragment.currentRate = defaultRate;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no line list there is nothing to show, so the fragment removes itself and supplies
        // no view.
        if (lines == null) {
            dismiss();
            return null;
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ratio_selection_portrait, null, false);
        mContext = getContext();
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The same adapter class works in two modes: lines with no ratio list, or a ratio list
        // with no lines. For example, with three lines and currentLine 1, the ratio adapter shows
        // the ratios of the second line.
        linesAdapter = new RatioLinesAdapter(mContext, lines, null, currentLine, linesSelectListener);
        ratioAdapter = new RatioLinesAdapter(mContext, null, lines.get(currentLine).getRatios(), currentRate, ratioSelectListener);
        mBinding.rvRatio.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Only an explicit portrait request hides the ratio group and lays lines out in a
        // two-column grid. Landscape, unspecified or any other requested orientation shows both
        // horizontal lists.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mBinding.setLand(false);
            mBinding.ratioGroup.setVisibility(View.GONE);
            mBinding.rvLines.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            mBinding.ratioGroup.setVisibility(View.VISIBLE);
            mBinding.setLand(true);
            mBinding.rvLines.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        mBinding.rvLines.setAdapter(linesAdapter);
        mBinding.rvRatio.setAdapter(ratioAdapter);
        return mBinding.getRoot();
    }

    /**
     * Only updates the field, which onCreateView reads. Once the view exists, this does not change
     * the adapters.
     */
    public void setCurrentLine(int currentLine) {
        this.currentLine = currentLine;
    }

    public void setCurrentRate(int currentRate) {
        this.currentRate = currentRate;
    }

    /**
     * Unlike the share panel, this removes itself through the activity's support fragment manager,
     * so it must have been added there.
     */
    public void dismiss() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out)
                .remove(this).commit();
    }
}
