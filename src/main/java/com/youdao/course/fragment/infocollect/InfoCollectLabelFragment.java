/*
 * Shows a grid of labels to pick from, under a question, its summary and the title of the parent
 * answer. The background image is chosen from the parent's tag name. The answers are kept both in
 * fields and as JSON in the arguments, and readIntent replaces the fields with parsed copies.
 * Building the view runs checkIsHighSchool first, because that flag switches the grid spans, the
 * adapter and the item decoration. The adapter tracks the selected label ids. Each click restyles
 * the complete button, and the host reads the ids through getTagIdList.
 */
package com.youdao.course.fragment.infocollect;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youdao.course.R;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.adapter.infocollect.InfoCollectLabelAdapter;
import com.youdao.course.databinding.FragmentInfoCollectLabelBinding;
import com.youdao.course.fragment.base.BaseBindingFragment;
import com.youdao.course.model.infocollect.Answer;
import com.youdao.course.model.infocollect.Answers;
import com.youdao.course.view.InfoLabelGridItemDecoration;
import com.youdao.device.YDDevice;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;

public class InfoCollectLabelFragment extends BaseBindingFragment {
    public static final String TAG = "InfoCollectLabelFragment";
    /**
     * These are the argument keys used to write the JSON in newInstance and to read it back in
     * readIntent.
     */
    private static final String KEY_ANSWERS = "answers";
    private static final String KEY_PARENT_ANSWER = "parent_answer";
    private FragmentInfoCollectLabelBinding mLabelBinding = null;
    private InfoCollectLabelAdapter mLabelAdapter = null;
    private View.OnClickListener mClickListener = null;
    /**
     * This is true when the serialized answers contain "初一", and it is set once in initControls
     * before any view is built.
     */
    private boolean mIsHighSchool = false;

    private Answers mAnswers = null;
    private Answer mParentAnswer = null;// 父类
    private InfoCollectActivity.Status mStatus = null;

    public static InfoCollectLabelFragment newInstance(Answer parentAnswer, Answers answers, InfoCollectActivity.Status status) {
        InfoCollectLabelFragment fragment = new InfoCollectLabelFragment();
        fragment.mAnswers = answers;
        fragment.mParentAnswer = parentAnswer;
        fragment.mStatus = status;
        // The answers also go into the arguments as JSON, so a fragment the system recreates
        // through the no-argument constructor reads them back in readIntent.
        Bundle args = new Bundle();
        args.putString(KEY_ANSWERS, YJson.getString(answers, Answers.class));
        args.putString(KEY_PARENT_ANSWER, YJson.getString(parentAnswer, Answer.class));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_collect_label;
    }

    @Override
    protected void readIntent() {
        // These overwrite the objects set by newInstance with copies parsed from the JSON
        // arguments, so the rest of the fragment works on the parsed copies.
        mAnswers = YJson.getObj(getArguments().getString(KEY_ANSWERS), Answers.class);
        mParentAnswer = YJson.getObj(getArguments().getString(KEY_PARENT_ANSWER), Answer.class);
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // This must come before initView, because the adapter, the span lookup and the decoration
        // all read mIsHighSchool.
        checkIsHighSchool();
        mLabelBinding = (FragmentInfoCollectLabelBinding) binder;
        initView();
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 设置完成按钮的点击事件
     */
    public void setOnCompleteClickListener(View.OnClickListener clickListener) {
        // This only takes effect if it is called before initView, which copies the listener onto
        // the button once.
        this.mClickListener = clickListener;
    }

    public List<Integer> getTagIdList() {
        // Before the view is built this gives an empty list rather than null, so callers can
        // always iterate the result.
        return mLabelAdapter == null ? new ArrayList<Integer>() : mLabelAdapter.getTagIdList();
    }

    private void initView() {
        mLabelBinding.tvInfoCollectTitle.setText(mAnswers.question);
        mLabelBinding.tvInfoCollectSubTitle.setText(mAnswers.summary);
        mLabelBinding.btnInfoComplete.setOnClickListener(mClickListener);
        int bgResId = getImgResId();
        // The background is chosen by getImgResId from the parent's tag name.
        mLabelBinding.rlAllCollectInfo.setBackgroundResource(bgResId);

        // Without a parent answer, the label title views keep their layout text.
        if (null != mParentAnswer) {
            mLabelBinding.tvUserLabelTitle.setText(mParentAnswer.tagName);
            mLabelBinding.tvUserLabelSubTitle.setText(mParentAnswer.subTitle);
        }
        // 初始化Grid
        mLabelAdapter = new InfoCollectLabelAdapter(getContext(), mAnswers, mIsHighSchool);

        // The adapter calls this after a label is clicked, so the button style follows the current
        // selection count.
        mLabelAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one id selected, the button shows white text on the complete
                // background; with none, it shows black text on white.
                if (mLabelAdapter.getTagIdList().size() > 0) {
                    mLabelBinding.btnInfoComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    mLabelBinding.btnInfoComplete.setBackgroundResource(R.drawable.bg_info_collect_complete);
                } else {
                    mLabelBinding.btnInfoComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.info_font_black));
                    mLabelBinding.btnInfoComplete.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        });
        // 构造grid
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // The grid has 3 columns. In high-school mode, positions 0 and 4 span all three: position
        // 0 fills row one, positions 1 to 3 share row two, position 4 fills row three, and
        // positions 5 to 7 share row four.
        if (mIsHighSchool) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 0 || position == 4) ? 3 : 1;
                }
            });
        }
        RecyclerView recyclerView = mLabelBinding.rvInfoLabel;
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mLabelAdapter);
        //添加ItemDecoration
        recyclerView.addItemDecoration(new InfoLabelGridItemDecoration(mIsHighSchool,
                YDDevice.dip2px(getContext(), 7.75f), YDDevice.dip2px(getContext(), 25),
                YDDevice.dip2px(getContext(), 12), YDDevice.dip2px(getContext(), 35)));
    }

    /**
     * Four parent tag names map to their own backgrounds. bg_highschool is returned when there is
     * no parent answer or when the name matches none of the cases.
     */
    private int getImgResId() {
        int bgResId = R.drawable.bg_highschool;
        if (null != mParentAnswer) {
            switch (mParentAnswer.tagName) {
                case "学前儿童":
                    bgResId = R.drawable.bg_all_kindergarten;
                    break;
                case "小学":
                    bgResId = R.drawable.bg_all_primary;
                    break;
                case "中学":
                    bgResId = R.drawable.bg_all_highschool;
                    break;
                case "大学":
                    bgResId = R.drawable.bg_all_university;
                    break;
            }
        }
        return bgResId;
    }

    private void checkIsHighSchool() {
        String jsonString = YJson.getString(mAnswers, Answers.class);
        // The search runs over the whole JSON text, so "初一" appearing in any field of any answer
        // turns on high-school mode.
        mIsHighSchool = jsonString.contains("初一");
    }
}
