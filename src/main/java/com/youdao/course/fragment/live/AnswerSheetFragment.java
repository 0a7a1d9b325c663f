/*
 * Runs a live-class multiple-choice answer sheet from a MessageItem passed in the arguments under
 * ANSWER_DATA_KEY. setQuestion handles three message types. "question" resets the state and builds
 * one option view per choice. "answerStatistics" stores the teacher's answer and the counts.
 * "stopSubmitAnswer" closes submission. The sheet then moves between views: answering,
 * submitted-and-waiting, published notice, closed, and the result check. After a successful
 * submit, a CountDownTimer polls the statistics URL every five seconds and updates each option's
 * bar until initState or onDestroy cancels it. refreshData re-reads the arguments when the
 * fragment is shown again, and hide resets everything before hiding the fragment.
 */
package com.youdao.course.fragment.live;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.model.question.Question;
import com.youdao.course.view.AnswerItemView;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AnswerSheetFragment extends BaseFragment {
    private static final String TAG = AnswerSheetFragment.class.getSimpleName();

    public static final String ANSWER_DATA_KEY = "answer_sheet_data_key";
    /**
     * Sentinel for both the chosen answer and the teacher's answer: no choice made, or no answer
     * published yet.
     */
    private static final int ANSWER_NUM_INIT = -1;
    /**
     * Option numbers start at 1, so the label is that number plus 'A' minus 1.
     */
    private static final char ANSWER_NUM_START = 'A';

    @ViewId(R.id.ll_answer_content)
    private LinearLayout mAnswerContentLL;
    @ViewId(R.id.btn_answer_confirm)
    private Button mAnswerConfirmBtn;
    @ViewId(R.id.btn_answer_close)
    private Button mAnswerCloseBtn;
    @ViewId(R.id.tv_answer_label)
    private TextView mAnswerLabelTV;
    @ViewId(R.id.tv_answer_title)
    private TextView mAnswerTitleTV;
    @ViewId(R.id.ll_answer_notice)
    private LinearLayout mAnswerNoticeLL;
    @ViewId(R.id.rl_answer_sheet)
    private RelativeLayout mAnswerSheetRL;
    @ViewId(R.id.iv_answer_arrow)
    private ImageView mAnswerArrowIV;

    /**
     * Set when a "stopSubmitAnswer" message arrives. It makes a later submit show the closed view
     * instead of sending a request.
     */
    private boolean isStopSubmit;
    private boolean mSubmitSuccess;
    private int mChoseAnswer;
    private int mTeacherAnswer;
    /**
     * Option views keyed by 1-based option number. Views are reused across questions. Keys above
     * the current question's count keep their old entries, but those views are not added to the
     * layout.
     */
    private Map<Integer, AnswerItemView> mAnswerItems = new HashMap<>();
    /**
     * Per-option counts from the "answerStatistics" message. In checkAnswerView they override the
     * values from polling.
     */
    private JSONObject mTeacherAnswerStatistics;
    private CountDownTimer mCountDownTimer;
    private String mCurQuestionId;
    private ConfirmDialog mConfirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        initConfirmDialog();
        setQuestion();
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Only entering uses a fade-in. Leaving falls back to the default animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        } else {
            return super.onCreateAnimation(transit, false, nextAnim);
        }
    }

    /**
     * Showing the fragment again re-applies whatever message is now in the arguments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Stops the statistics polling so no requests continue after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Reads the message from the arguments each time, so callers must replace the argument before
     * refreshData to show a new state. Any unknown message type hides the sheet.
     */
    private void setQuestion() {
        MessageItem messageItem = (MessageItem) getArguments().get(ANSWER_DATA_KEY);

        switch (messageItem.getType()) {
            case "question":
                initState();

                // Assigned after initState, because initState clears the question id.
                mCurQuestionId = messageItem.getQuestionId();
                Question question = YJson.getObj(messageItem.getQuestionContent(), Question.class);
                if (question != null) {
                    mAnswerContentLL.removeAllViews();
                    // Builds one view per option, for example i=3 gives label 'C' and text
                    // answers[2]. The answers list must hold at least getNum() entries.
                    for (int i = 1; i <= question.getNum(); i++) {
                        AnswerItemView answerItemView = mAnswerItems.get(i);
                        if (answerItemView == null) {
                            answerItemView = new AnswerItemView(getActivity());
                        } else {
                            answerItemView.reset();
                        }

                        // Each listener carries its 1-based option number. setItemChecked and the
                        // submitted answer both rely on that number.
                        answerItemView.setOnClickListener(new ItemClickListener(i));
                        answerItemView.setAnswerNum(String.valueOf((char) (i + ANSWER_NUM_START - 1)));
                        answerItemView.setAnswerContent(question.getAnswers().get(i - 1));

                        mAnswerContentLL.addView(answerItemView);
                        mAnswerItems.put(i, answerItemView);
                    }
                } else {
                    hide();
                }
                break;
            case "answerStatistics":
                mTeacherAnswer = messageItem.getAnswer();
                mTeacherAnswerStatistics = messageItem.getAnswerStatistics();
                // After a submit the confirm button already acts as the check button, so showing
                // and enabling it lets the user open the result. Without a submit the sheet
                // switches to the published notice.
                if (mSubmitSuccess) {
                    mAnswerConfirmBtn.setVisibility(View.VISIBLE);
                    mAnswerConfirmBtn.setEnabled(true);
                    Toaster.show(getActivity(), R.string.answer_published_notice);
                } else {
                    submittedAndPublishedView();
                }
                break;
            case "stopSubmitAnswer":
                isStopSubmit = true;
                // The closed view replaces the sheet only if no answer has been published yet.
                // Once the teacher's answer is known, the current view stays.
                if (mTeacherAnswer == ANSWER_NUM_INIT) {
                    stopSubmitAndUnpublishedView();
                }
                break;
            default:
                hide();
                break;
        }
    }

    /**
     * Restores the answering view: the confirm button is disabled until an option is picked, and
     * the close button asks for confirmation. All per-question state returns to the sentinels, and
     * any polling timer is cancelled.
     */
    public void initState() {
        mAnswerConfirmBtn.setVisibility(View.VISIBLE);
        mAnswerConfirmBtn.setText(R.string.answer_confirm);
        mAnswerConfirmBtn.setEnabled(false);
        mAnswerConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });
        mAnswerCloseBtn.setVisibility(View.VISIBLE);
        mAnswerCloseBtn.setText(R.string.answer_cancel);
        mAnswerCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmDialog.show();
            }
        });

        mAnswerSheetRL.setVisibility(View.VISIBLE);
        mAnswerTitleTV.setText(R.string.answer_start);
        mAnswerNoticeLL.setVisibility(View.GONE);

        mCurQuestionId = null;
        mChoseAnswer = ANSWER_NUM_INIT;
        mTeacherAnswer = ANSWER_NUM_INIT;
        isStopSubmit = false;
        mSubmitSuccess = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    
    /**
     * The confirmation for dropping the sheet: the positive button hides the fragment, and the
     * negative one only dismisses the dialog.
     */
    private void initConfirmDialog(){
        mConfirmDialog = new ConfirmDialog(getActivity(), R.style.MyDialog);
        mConfirmDialog.setMsg(getResources().getString(R.string.answer_is_drop));
        mConfirmDialog.setNegativeButton(getString(R.string.cancel), new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
            }
        });
        mConfirmDialog.setPositiveButton("确定", new ConfirmDialog.CustomOnClick() {
            @Override
            public void onClick() {
                hide();
            }
        });
        mConfirmDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
    }

    public String getCurQuestionId() {
        return mCurQuestionId;
    }

    /**
     * Single choice: the picked option is checked, every other view in the map is unchecked, and
     * confirm becomes clickable.
     */
    private void setItemChecked(int curChoseKey) {
        mChoseAnswer = curChoseKey;
        mAnswerItems.get(curChoseKey).setStateChecked(true);
        mAnswerConfirmBtn.setEnabled(true);

        Iterator<Integer> iter = mAnswerItems.keySet().iterator();
        while (iter.hasNext()) {
            int key = iter.next();
            if (key != curChoseKey) {
                mAnswerItems.get(key).setStateChecked(false);
            }
        }
    }

    /**
     * The submitted answer is the 1-based option number, so choosing "B" posts "2".
     */
    private void submitAnswer() {
        if (isStopSubmit) {
            stopSubmitAndUnpublishedView();
            return;
        }

        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(
                new BaseRequest() {
                    @Override
                    public String getURL() {
                        return HttpConsts.ANSWER_SUBMIT_URL;
                    }

                    @Override
                    public int getMethod() {
                        // POST
                        return 1;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return YDUserManager.getInstance(getActivity()).getCookieHeader();
                    }

                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> answer = new HashMap<>();
                        answer.put("questionId", mCurQuestionId);
                        answer.put("answer", String.valueOf(mChoseAnswer));

                        return answer;
                    }
                }, new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        onDismissLoadingDialog();
                        Toaster.show(getActivity(), R.string.answer_submit_success);

                        // Removing the option listeners freezes the choice once the server has
                        // accepted it.
                        mSubmitSuccess = true;
                        Iterator<Integer> iter = mAnswerItems.keySet().iterator();
                        while (iter.hasNext()) {
                            mAnswerItems.get(iter.next()).setOnClickListener(null);
                        }
                        
                        // Which view comes next depends on whether the teacher's answer arrived
                        // before this submit finished.
                        if (mTeacherAnswer == ANSWER_NUM_INIT) {
                            submittedAndUnpublishedView();
                        } else {
                            submittedAndPublishedView();
                        }

                        // 准备刷新自己的柱状图
                        Iterator<Integer> iterAnswerItems = mAnswerItems.keySet().iterator();
                        while (iterAnswerItems.hasNext()) {
                            mAnswerItems.get(iterAnswerItems.next()).setProgress(0);
                        }
                        timingAnswerStatistics();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        onDismissLoadingDialog();
                        Toaster.show(getActivity(), R.string.answer_submit_error);
                    }
                }
        );
    }

    private void stopSubmitAndUnpublishedView() {
        mAnswerSheetRL.setVisibility(View.GONE);
        mAnswerNoticeLL.setVisibility(View.VISIBLE);
        mAnswerArrowIV.setVisibility(View.GONE);
        mAnswerLabelTV.setText(R.string.answer_teacher_close);

        mAnswerConfirmBtn.setVisibility(View.GONE);
        mAnswerCloseBtn.setVisibility(View.VISIBLE);
        mAnswerCloseBtn.setText(R.string.answer_close);
        mAnswerCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void submittedAndUnpublishedView() {
        mAnswerTitleTV.setText(R.string.answer_no_publish);
        mAnswerConfirmBtn.setText(R.string.answer_check);
        mAnswerConfirmBtn.setEnabled(false);
        mAnswerConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerView();
            }
        });
    }

    private void submittedAndPublishedView() {
        mAnswerSheetRL.setVisibility(View.INVISIBLE);
        mAnswerNoticeLL.setVisibility(View.VISIBLE);
        mAnswerArrowIV.setVisibility(View.VISIBLE);
        mAnswerLabelTV.setText(R.string.answer_publish_over);

        mAnswerConfirmBtn.setEnabled(true);
        mAnswerConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswerView();
            }
        });
    }

    /**
     * Integer.MAX_VALUE milliseconds is about 24.8 days, so in practice the timer keeps ticking
     * every 5000 ms until it is cancelled. Each tick sends one statistics request for the current
     * question id.
     */
    private void timingAnswerStatistics() {
        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 5000) {
            @Override
            public void onTick(long l) {
                VolleyManager.getInstance().doStringRequest(
                        new BaseRequest() {
                            @Override
                            public String getURL() {
                                return String.format(HttpConsts.ANSWER_STATISTICS_URL, mCurQuestionId);
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                return YDUserManager.getInstance(getActivity()).getCookieHeader();
                            }
                        }, new VolleyManager.Listener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                Log.d(TAG, s);
                                HttpResultFilter.checkHttpResult(getActivity(), s, new HttpResultFilter.OnHttpResultListener() {
                                    @Override
                                    public void onHttpError(int i, String s) {

                                    }

                                    @Override
                                    public void onHttpSuccess(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // The "answerStatistics" field holds a JSON string
                                            // whose keys are option numbers and whose values are
                                            // counts. A key with no option view throws inside the
                                            // try, which ends that round's updates.
                                            JSONObject answerStatistics = new JSONObject(jsonObject.getString("answerStatistics"));
                                            Iterator<String> iter = answerStatistics.keys();
                                            while (iter.hasNext()) {
                                                String key = iter.next();
                                                mAnswerItems.get(Integer.valueOf(key)).setProgress(answerStatistics.optInt(key));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                            }
                        }
                );
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Shows the result: every bar is gray, the teacher's option is marked right, and the user's
     * choice is marked wrong when it differs. If nothing was chosen, the lookup for -1 finds no
     * view, so no option is marked wrong.
     */
    private void checkAnswerView() {
        mAnswerSheetRL.setVisibility(View.VISIBLE);
        mAnswerTitleTV.setText(R.string.answer_published);
        mAnswerNoticeLL.setVisibility(View.GONE);

        mAnswerConfirmBtn.setVisibility(View.GONE);
        mAnswerCloseBtn.setVisibility(View.VISIBLE);
        mAnswerCloseBtn.setText(R.string.answer_close);
        mAnswerCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        Iterator<Integer> iterAnswerItems = mAnswerItems.keySet().iterator();
        while (iterAnswerItems.hasNext()) {
            int key = iterAnswerItems.next();
            if (mAnswerItems.get(Integer.valueOf(key)).getProgress() == 0) {
                mAnswerItems.get(key).setProgress(0);
            }
            mAnswerItems.get(key).setProgressBarColor(getResources().getColor(R.color.answer_gray));
            mAnswerItems.get(key).setProgressTextColor(getResources().getColor(R.color.answer_text_gray));
        }

        // If the teacher's answer is still -1 or outside the map, no option is marked.
        if (mAnswerItems.get(mTeacherAnswer) != null) {
            mAnswerItems.get(mTeacherAnswer).setStateRight(true);
            if (mChoseAnswer != mTeacherAnswer) {
                if (mAnswerItems.get(mChoseAnswer) != null) {
                    mAnswerItems.get(mChoseAnswer).setStateError(true);
                }
            }
        }

        // Counts from the published message overwrite the polled bar values. Each key must map to
        // an existing option view.
        if (mTeacherAnswerStatistics != null) {
            Iterator<String> iterStatistics = mTeacherAnswerStatistics.keys();
            while (iterStatistics.hasNext()) {
                String key = iterStatistics.next();
                mAnswerItems.get(Integer.valueOf(key)).setProgress(mTeacherAnswerStatistics.optInt(key));
            }
        }
    }

    public void refreshData() {
        // Skipped while hidden, because onHiddenChanged calls it again when the fragment is shown.
        if (isVisible()) {
            setQuestion();
        }
    }

    /**
     * initState runs first, so the timer is cancelled and the state reset before the hide
     * transaction is committed.
     */
    public void hide() {
        initState();
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    /**
     * Binds a view's click to its fixed option number, so reused views get a new listener for each
     * question.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int key;

        public ItemClickListener(int key) {
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            setItemChecked(key);
        }
    }
}
