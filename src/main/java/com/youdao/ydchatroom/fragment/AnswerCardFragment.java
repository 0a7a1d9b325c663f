/*
 * Shows an in-class quiz card and submits the student's choice. newInstance stores the card and
 * the course and lesson IDs as arguments, and onCreate reads them back. The view binding and
 * initView set up the choice list, where a pick is logged and sent by submitAnswer. That choice is
 * marked right away and posted to the server. If the post fails, the mark is rolled back. The host
 * then pushes live updates: changeAnsweredCard shows vote counts while the answer is still hidden,
 * and openAnswer reveals the right choice and tells the student whether theirs matched.
 * mIsAnswerCardShowing follows the view's lifetime so the host can ask isShowing.
 */
package com.youdao.ydchatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.AnswerCardAdapter;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.databinding.FragmentAnswerCardBinding;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.answercard.Answer;
import com.youdao.ydchatroom.model.answercard.AnswerCard;
import com.youdao.ydchatroom.model.answercard.AnsweredCard;
import com.youdao.ydchatroom.model.answercard.Choice;
import com.youdao.ydchatroom.util.NoDoubleClickUtils;
import com.youdao.ydchatroom.util.SystemUtil;
import com.youdao.ydchatroom.view.AnswerCardItemDecoration;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class AnswerCardFragment extends Fragment {

    /**
     * Keys for the argument bundle; onCreate must read with the same keys that newInstance writes.
     */
    private static final String ANSWERCARD = "answercard";
    private static final String COURSEID = "courseid";
    private static final String LESSONID = "lessonid";
    private FragmentAnswerCardBinding mCardBinding = null;
    private AnswerCardAdapter mCardAdapter = null;
    private AnswerCard mOriginAnswerCard = null;
    /**
     * Set as soon as a choice is tapped, before the server replies. While non-null it blocks any
     * further submission; it is cleared again only if the request fails.
     */
    private Choice mSelectedChoice = null;
    /**
     * Stays null until openAnswer runs; once set, vote updates from changeAnsweredCard are no
     * longer applied.
     */
    private Choice mRightAnswer = null;
    private String mCourseId = null;
    private String mLessonId = null;
    /**
     * True from onCreateView until onDestroyView or dismiss.
     */
    private boolean mIsAnswerCardShowing = false;

    public static AnswerCardFragment newInstance(AnswerCard answerCard, String courseId, String lessonId){
        AnswerCardFragment fragment = new AnswerCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ANSWERCARD, answerCard);
        args.putString(COURSEID, courseId);
        args.putString(LESSONID, lessonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mOriginAnswerCard = (AnswerCard) getArguments().getSerializable(ANSWERCARD);
            // A missing or null ID becomes an empty string, so the log parameters never carry
            // null.
            mCourseId = getArguments().getString(COURSEID,"");
            mLessonId = getArguments().getString(LESSONID,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_card, container,false);
        mCardBinding = FragmentAnswerCardBinding.bind(view);
        initView();
        mIsAnswerCardShowing = true;
        return mCardBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsAnswerCardShowing = false;
    }

    public void changeAnsweredCard(AnsweredCard answeredCard){
        // Votes are shown only after the student has picked a choice, only for the same card ID,
        // and only until the right answer is revealed. The choices are set again before the votes.
        if(mCardAdapter != null && answeredCard != null && mSelectedChoice != null && mOriginAnswerCard.id.equals(answeredCard.id) && mRightAnswer == null ){
            mCardAdapter.setChoices(mOriginAnswerCard.choices);
            mCardAdapter.setVotes(answeredCard.vote);
        }
    }

    public void openAnswer(Answer answer){
        if(mCardAdapter != null && answer != null && mOriginAnswerCard.id.equals(answer.id)){
            // Only the first entry of the answer list is used as the right choice.
            mRightAnswer = answer.answer.get(0);
            // Adds spacing of 13dp, converted to pixels, between the list items once the answer is
            // open.
            mCardBinding.rvAnswer.addItemDecoration(new AnswerCardItemDecoration(SystemUtil.dip2px(getContext(), 13.0F)));
            mCardAdapter.setRightAnswer(answer);
            // The formatted string is passed through Html.fromHtml, so the right choice's index
            // can carry markup from the string resource.
            mCardBinding.tvAnswerCardTitle.setText(Html.fromHtml(getString(R.string.answer_card_right_answer, answer.answer.get(0).index)));
            // A student who never picked a choice sees only the right answer, without the
            // right/wrong line.
            if(mSelectedChoice != null){
                if(isSelectedAnswerRight()){
                    mCardBinding.tvAnswerCardWrongAnswer.setText(Html.fromHtml(getString(R.string.answer_card_your_right_answer, mSelectedChoice.index)));
                }else{
                    mCardBinding.tvAnswerCardWrongAnswer.setText(Html.fromHtml(getString(R.string.answer_card_your_wrong_answer, mSelectedChoice.index)));
                }
            }
        }
    }

    public boolean isShowing(){
        return mIsAnswerCardShowing;
    }

    private void initView(){
        mCardAdapter = new AnswerCardAdapter(getContext());
        mCardBinding.rvAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardBinding.ivAnswerCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(AnswerCardFragment.this.isAdded()){
                    Map<String, String> params = new HashMap<>();
                    params.put("courseId",mCourseId);
                    params.put("lessonId",mLessonId);
                    // isSubmit is true whenever a choice is held, including one whose request has
                    // not returned yet.
                    params.put("isSubmit", String.valueOf(mSelectedChoice != null));
                    YDChatRoomManager.getmLogInterface().logWithActionName(AnswerCardFragment.this.getContext(),"LiveQuizClose",params);
                }
                dismiss();
            }
        });
        mCardBinding.rvAnswer.setAdapter(mCardAdapter);
        if(mOriginAnswerCard != null){
            mCardAdapter.setChoices(mOriginAnswerCard.choices);
            mCardAdapter.setOnAnswerCardSelectListener(new OnAnswerCardSelectListener() {
                @Override
                public void onAnswerCardSelect(int position) {
                    // The double-click check drops rapid repeat taps before anything is logged or
                    // sent.
                    if (!NoDoubleClickUtils.isDoubleClick() && AnswerCardFragment.this.isAdded()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("courseId", mCourseId);
                        params.put("lessonId", mLessonId);
                        YDChatRoomManager.getmLogInterface().logWithActionName(AnswerCardFragment.this.getContext(), "LiveQuizSubmit", params);
                        submitAnswer(position);
                    }
                }
            });
        }
    }

    private void submitAnswer(final int position){
        if(isAdded()){
            // A second pick only shows a toast; no request is made and the first choice stays.
            if(mSelectedChoice != null){
                Toast.makeText(getContext(), R.string.answer_card_selected_error1, Toast.LENGTH_SHORT).show();
            }else{
                // The choice is marked and highlighted before the request, so the user sees it
                // right away.
                mSelectedChoice = mOriginAnswerCard.choices.get(position);
                mCardAdapter.setSelectedChoice(mSelectedChoice);
                mCardAdapter.changeSelectedAnswerBackground(position);
                VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                    @Override
                    public String getURL() {
                        // The choice number is 1-based. For example, position 0 is sent as "1" and
                        // position 2 as "3", together with the card ID.
                        return String.format(ChatroomHttpConsts.ANSWER_SUBMIT, mOriginAnswerCard.id, String.valueOf(position + 1));
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return YDAccountInfoManager.getInstance().getCookieHeader();
                    }

                    @Override
                    public int getMethod() {
                        // POST
                        return 1;
                    }
                }, new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The reply can arrive after the fragment has been removed, so the UI is
                        // touched only while it is still added.
                        if(AnswerCardFragment.this.isAdded()){
                            mSelectedChoice = mOriginAnswerCard.choices.get(position);
                            // The title changes to the confirmed choice's index only on success.
                            mCardBinding.tvAnswerCardTitle.setText(getString(R.string.answer_card_selected, mOriginAnswerCard.choices.get(position).index));
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if(AnswerCardFragment.this.isAdded()){
                            Toast.makeText(AnswerCardFragment.this.getContext(), getString(R.string.answer_card_selected_error), Toast.LENGTH_SHORT).show();
                            // Failure rolls back everything set before the request, so the student
                            // can pick again. The highlight is reset by passing -1 instead of a
                            // position.
                            mSelectedChoice = null;
                            mCardAdapter.setSelectedChoice(null);
                            mCardAdapter.changeSelectedAnswerBackground(-1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Public so the host can close the card. The flag is cleared here as well as in onDestroyView,
     * so isShowing turns false as soon as removal is committed.
     */
    public void dismiss(){
        if(isAdded()){
            Fragment parentFragment = getParentFragment();
            parentFragment.getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out)
                    .remove(this)
                    .commit();
            mIsAnswerCardShowing = false;
        }
    }

    private boolean isSelectedAnswerRight(){
        if(mSelectedChoice != null && mRightAnswer != null){
            // Choices are compared by their index field. If either side is missing, the result is
            // false.
            return mRightAnswer.index.equals(mSelectedChoice.index);
        }
        return false;
    }
    /**
     * Lets the adapter report a tapped choice by its list position.
     */
    public interface OnAnswerCardSelectListener{
        void onAnswerCardSelect(int position);
    }
}
