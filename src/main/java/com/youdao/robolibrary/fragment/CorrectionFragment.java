/*
 * Shows the correction detail of one question: its stem, explanation, correct and user answers,
 * marked choices, graded or submitted images, audio feedback and a video link. It also lets the
 * user add or remove the question as a favorite. A factory method puts either the ids or a ready
 * QuestionModel into the arguments, and onCreateView reads them back. It then either renders at
 * once or fetches the model with requestAnswer, whose response calls initViewBaseOnCorrection. The
 * fields correction and corrected are shared by rendering, the logging in every click handler and
 * the favorite requests, which update both the model and the host CorrectionActivity's mark.
 */
package com.youdao.robolibrary.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.activity.CorrectionActivity;
import com.youdao.robolibrary.adapter.QuestionChoiceAdapter;
import com.youdao.robolibrary.adapter.QuestionImageAdapter;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.robolibrary.common.WebviewUtils;
import com.youdao.robolibrary.common.YDImageGetter;
import com.youdao.robolibrary.databinding.FragmentCorrectionBinding;
import com.youdao.robolibrary.model.BaseRequestModel;
import com.youdao.robolibrary.model.QuestionModel;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydplayerview.SimpleVideoActivity;
import com.youdao.ydplayerview.widget.PlayerInterface;
import com.youdao.yjson.YJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Call;

public class CorrectionFragment extends Fragment {

    /**
     * Created in onCreateView; every other method writes to views through it, so none may run
     * before the view is inflated.
     */
    private FragmentCorrectionBinding mBinding;
    private Context mContext;
    /**
     * Stays 0 when the fragment is built from a ready QuestionModel, because that factory never
     * stores an answer id.
     */
    private int answerId;
    /**
     * Null until it is supplied by a factory, read from the arguments, or filled by the
     * requestAnswer response.
     */
    private QuestionModel correction;
    private QuestionChoiceAdapter adapter;
    /**
     * Held weakly so that network callbacks arriving after the activity is gone skip their UI work
     * instead of keeping the activity alive.
     */
    private WeakReference<CorrectionActivity> activity;
    private int bookId;
    /**
     * Set only by initViewBaseOnCorrection and sent as the "status" value ("correct" or
     * "uncorrected") in every analytics event.
     */
    private boolean corrected;
    private QuestionImageAdapter adapterImage;

    /**
     * The book and answer ids are kept in the bundle and in fields set here, so this
     * fragment fetches the question in onCreateView.
     */
    public static CorrectionFragment newInstance(int bookId, int answerId) {
        Bundle args = new Bundle();
        args.putInt("bookId", bookId);
        args.putInt("answerId", answerId);
        CorrectionFragment fragment = new CorrectionFragment();
        fragment.setArguments(args);
        fragment.setAnswerId(answerId);
        fragment.setBookId(bookId);
        return fragment;
    }

    /**
     * Stores the model in the bundle as a Serializable, so onCreateView can recover it if the
     * setter's field was lost, and renders without a request.
     */
    public static CorrectionFragment newInstance(int bookId, QuestionModel correction) {
        Bundle args = new Bundle();
        args.putInt("bookId", bookId);
        args.putSerializable("correction", correction);
        CorrectionFragment fragment = new CorrectionFragment();
        fragment.setArguments(args);
        fragment.setCorrection(correction);
        fragment.setBookId(bookId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_correction, container, false);
        mContext = getContext();
        Bundle args = getArguments();
        // Arguments take precedence over the fields the factory set; a missing "answerId" key
        // yields 0 from getInt.
        if (args != null && args.containsKey("bookId")) {
            answerId = args.getInt("answerId");
            bookId = args.getInt("bookId");
            // A correction already set through the setter wins over the serialized copy in the
            // bundle.
            if (correction == null) {
                correction = (QuestionModel) args.getSerializable("correction");
            }
        }
        // The cast requires that the host be a CorrectionActivity; any other host throws
        // ClassCastException here.
        activity = new WeakReference<CorrectionActivity>((CorrectionActivity) getActivity());
        mBinding.setFragment(this);
        // With no model yet, the view stays empty until the request finishes and calls
        // initViewBaseOnCorrection itself.
        if (correction == null) {
            requestAnswer();
        } else {
            initViewBaseOnCorrection();
        }
        initAudioView();
        return mBinding.getRoot();
    }

    /**
     * Wires the play button and the player listener; the button hides while audio plays and
     * reappears in onComplete so it can be replayed.
     */
    public void initAudioView() {
        mBinding.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.buttonLayout.setVisibility(View.GONE);
                mBinding.audioView.startPlayAudio();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bookId", String.valueOf(bookId));
                hashMap.put("status", corrected ? "correct" : "uncorrected");
                YDCommonLogManager.getInstance().logWithActionName(mContext, "VoicePlayClick", hashMap);
            }
        });
        mBinding.audioView.setStateListener(new PlayerInterface.onPlayerStateChangeListener() {
            @Override
            public void onStart() {
            }

            // Resume is logged under the same action name as the first play, so both count as play
            // clicks.
            @Override
            public void onResume() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bookId", String.valueOf(bookId));
                hashMap.put("status", corrected ? "correct" : "uncorrected");
                YDCommonLogManager.getInstance().logWithActionName(mContext, "VoicePlayClick", hashMap);
            }

            @Override
            public void onPause() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bookId", String.valueOf(bookId));
                hashMap.put("status", corrected ? "correct" : "uncorrected");
                YDCommonLogManager.getInstance().logWithActionName(mContext, "VoicePauseClick", hashMap);
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onComplete() {
                mBinding.buttonLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBufferStart() {

            }

            @Override
            public void onBufferEnd() {

            }
        });
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setCorrection(QuestionModel correction) {
        this.correction = correction;
    }

    public int getAnswerId() {
        return answerId;
    }

    public QuestionModel getCorrection() {
        return correction;
    }

    /**
     * Fills every view from correction; it can run twice (directly or after a request), and each
     * run rebuilds the adapters from scratch.
     */
    public void initViewBaseOnCorrection() {
        if (correction != null) {
            mBinding.setCorrection(correction);
            if (correction.getContent() != null && correction.getContent().getDescription() != null) {
    	            // Blank markers such as "?_3_?" or "?_1.5_?" become "______"; the model's
    	            // description is overwritten, so later reads see the replaced text.
    	            correction.getContent().setDescription(correction.getContent().getDescription().replaceAll("\\?_(?:\\d*\\.)?\\d+_\\?", "______"));
                String content = WebviewUtils.convertTikuStringToHtml(correction.getContent().getDescription());
                // MathJax content goes to the web view as converted HTML, while plain content goes
                // to the TextView through Html.fromHtml using the unconverted description and an
                // image getter for inline images.
                if(correction.getNeedMathJax()){
                    mBinding.wvContent.setDisplayText(content);
                }else{
                    YDImageGetter imageGetter = new YDImageGetter(mBinding.tvContent);
                    mBinding.tvContent.setText(Html.fromHtml(correction.getContent().getDescription(), imageGetter, null));
                }
            }
            if (correction.getExplain() != null) {
                // For content questions the right answer is shown above the explanation, because
                // the choice-answer line is hidden for them below.
                if (correction.isContentQuestion()) {
                    mBinding.wvExplain.setDisplayText(WebviewUtils.convertTikuStringToHtml(correction.getRightAnswer() + "\n"
                            + correction.getExplain()));
                } else {
                    mBinding.wvExplain.setDisplayText(WebviewUtils.convertTikuStringToHtml(correction.getExplain()));
                }
            }
            if (correction.isContentQuestion()) {
                mBinding.answerCorrect.setText("");
                mBinding.choiceAnswerGroup.setVisibility(View.GONE);
            } else {
                mBinding.answerCorrect.setText("正确答案: " + correction.getRightAnswer());
                mBinding.choiceAnswerGroup.setVisibility(View.VISIBLE);
            }
            if (correction.getContent() != null) {
                // The choice list is built only when choices exist, which is the only path that
                // creates adapter; processChoices relies on that.
                if (correction.getContent().getChoices() != null && correction.getContent().getChoices().size() > 0) {
                    adapter = new QuestionChoiceAdapter();
                    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mBinding.recyclerView.setAdapter(adapter);
                    mBinding.recyclerView.setNestedScrollingEnabled(false);
                    adapter.setChoices(correction.getContent().getChoices());
                    processChoices();
                    adapter.notifyDataSetChanged();
                }
                // Audio is set up whenever content exists, even for questions without choices.
                setCurrentAudioUrl();
                if (activity.get() !=  null) {
                    // For content questions, the first status text is replaced when grading images
                    // exist and corrected becomes true. With only user answer images, corrected
                    // stays false and those images are listed instead. Non-content questions
                    // always count as corrected.
                    if (correction.isContentQuestion()) {
                        mBinding.tvCorrectionStatus.setText(R.string.book_corrected);
                        mBinding.tvCorrectionStatus.setTextColor(activity.get().getResources().getColor(R.color.status_not_corrected));
                        if (correction.getPigaiResult() != null && correction.getPigaiResult().getImages() != null && correction.getPigaiResult().getImages().size() > 0) {
                            corrected = true;
                            mBinding.tvCorrectionStatus.setText(R.string.book_not_corrected);
                            mBinding.tvCorrectionStatus.setTextColor(activity.get().getResources().getColor(R.color.status_corrected));
                            adapterImage = new QuestionImageAdapter();
                            mBinding.recyclerViewImage.setLayoutManager(new LinearLayoutManager(getContext()));
                            mBinding.recyclerViewImage.setAdapter(adapterImage);
                            mBinding.recyclerViewImage.setNestedScrollingEnabled(false);
                            adapterImage.setUrls(correction.getPigaiResult().getImages());
                            adapterImage.notifyDataSetChanged();
                        } else if (correction.getUserAnswerView() != null && correction.getUserAnswerView().size() > 0) {
                            corrected = false;
                            adapterImage = new QuestionImageAdapter();
                            mBinding.recyclerViewImage.setLayoutManager(new LinearLayoutManager(getContext()));
                            mBinding.recyclerViewImage.setAdapter(adapterImage);
                            mBinding.recyclerViewImage.setNestedScrollingEnabled(false);
                            adapterImage.setUrls(correction.getUserAnswerView());
                            adapterImage.notifyDataSetChanged();
                        }
                    } else {
                        corrected = true;
                        mBinding.tvCorrectionStatus.setText(R.string.book_not_corrected);
                        mBinding.tvCorrectionStatus.setTextColor(activity.get().getResources().getColor(R.color.status_corrected));
                    }
                }
                // Every user answer is joined with a trailing space, so a list ["A", "C"] shows as
                // "你的答案：A C ".
                if (correction.getUserAnswerResult() != null && correction.getUserAnswerResult().size() > 0) {
                    StringBuilder result = new StringBuilder("你的答案：");
                    for (String answer : correction.getUserAnswerResult()) {
                        result.append(answer).append(" ");
                    }
                    mBinding.answerUser.setText(result);
                }
            }
            // Only the visible page updates the activity's favorite mark, so pages loaded in the
            // background do not overwrite it.
            if (activity.get() != null && getUserVisibleHint() == true) {
                activity.get().markCollect(correction.getCollected());
            }
        }
    }

    /**
     * Requires correction to be loaded, since it is dereferenced before any check. Nothing happens
     * without a video URL or a live activity.
     */
    public void onVideoClick() {
        if (!TextUtils.isEmpty(correction.getVideoUrl()) && activity.get() != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bookId", String.valueOf(bookId));
            hashMap.put("status", corrected ? "correct" : "uncorrected");
            YDCommonLogManager.getInstance().logWithActionName(mContext, "VideoAnswersClick", hashMap);
            SimpleVideoActivity.startSimplePlayerActivity(activity.get(), correction.getVideoUrl(), "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The player is shown only when the grading result carries a non-empty audio path, and hidden
     * otherwise, including when correction is null.
     */
    public void setCurrentAudioUrl() {
        if (correction != null && correction.getPigaiResult() != null && !TextUtils.isEmpty(correction.getPigaiResult().getAudio())) {
            mBinding.audioView.setVisibility(View.VISIBLE);
            mBinding.audioView.setAudioPath(correction.getPigaiResult().getAudio());
        } else {
            mBinding.audioView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each choice index (letter minus 'A') to true for right letters and false for letters
     * only the user picked. Right letters are written second, so they win on overlap. Only the
     * first user answer entry is read. Example: user "AC", right "AB" gives {0:true, 1:true,
     * 2:false}.
     */
    private void processChoices() {
        HashMap<Integer, Boolean> map = new HashMap<>();
        if (correction != null) {
            if (correction.getUserAnswerResult() != null && correction.getUserAnswerResult().size() > 0) {
                String userAnswer = correction.getUserAnswerResult().get(0);
                if (userAnswer != null) {
                    for (int i = 0; i < userAnswer.length(); i++) {
                        map.put(Integer.valueOf(userAnswer.charAt(i)) - Integer.valueOf('A'), false);
                    }
                }
            }
            String rightAnswer = correction.getRightAnswer();
            if (rightAnswer != null) {
                for (int i = 0; i < rightAnswer.length(); i++) {
                    map.put(Integer.valueOf(rightAnswer.charAt(i)) - Integer.valueOf('A'), true);
                }
            }
        }
        // Called only after adapter was created in initViewBaseOnCorrection; an unset adapter
        // would throw here.
        adapter.setRightMap(map);
    }

    public boolean isFavored() {
        // Reports false until a model is loaded, so callers can query it before the request
        // finishes.
        return correction == null ? false : correction.getCollected();
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Reflects only the last render; it stays false before initViewBaseOnCorrection runs.
     */
    public boolean isCorrected() {
        return corrected;
    }

    /**
     * The detail URL is formatted with bookId then answerId, and the shared common info string is
     * appended; the user's cookie header is sent for authentication.
     */
    public void requestAnswer() {
        Log.d(toString(), String.format(RoboHttpConsts.CORRECTION_DETAIL_URL, bookId, answerId));
        GetBuilder getBuilder = OkHttpUtils.get().url(String.format(RoboHttpConsts.CORRECTION_DETAIL_URL, bookId, answerId) + Env.agent().getCommonInfo());
        getBuilder.headers(YDUserManager.getInstance(getContext()).getCookieHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toaster.showMsg(getContext(), "数据请求出错");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is parsed without a success check, so the model becomes whatever
                // data the envelope holds, which may be null.
                BaseRequestModel<QuestionModel> questionR = YJson.getObj(response, new TypeToken<BaseRequestModel<QuestionModel>>() {
                });
                correction = questionR.getData();
                // Rendering is skipped if the host activity has been released while the request
                // was in flight.
                if (activity.get() != null) {
                    initViewBaseOnCorrection();
                }
            }
        });
    }

    /**
     * Does nothing until a model is loaded, because the URL needs its section and question ids.
     */
    public void sendCollect() {
        if (correction != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bookId", String.valueOf(bookId));
            hashMap.put("status", corrected ? "correct" : "uncorrected");
            YDCommonLogManager.getInstance().logWithActionName(getContext(), "FavorSubClick", hashMap);
            // The add URL is formatted with bookId, then sectionId, then questionId, in that
            // order.
            GetBuilder getBuilder = OkHttpUtils.get().url(String.format(RoboHttpConsts.COLLECTION_ADD_URL, bookId, correction.getSectionId(), correction.getQuestionId()) + Env.agent().getCommonInfo());
            getBuilder.headers(YDUserManager.getInstance(getContext()).getCookieHeader()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toaster.showMsg(getContext(), "数据请求出错");
                }

                @Override
                public void onResponse(String response, int id) {
                    BaseRequestModel<String> questionR = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                    });
                    // The model and the activity mark change only on a successful response with a
                    // live activity; the success toast is shown even if the activity is gone.
                    if (questionR.isSucc()) {
                        if (activity.get() !=  null) {
                            activity.get().markCollect(true);
                            correction.setCollected(true);
                        }
                        Toaster.showMsg(getContext(), "收藏成功");
                    } else {
                        Toaster.showMsg(getContext(), "收藏失败");
                    }
                }
            });
        }
    }

    /**
     * Unlike sendCollect, it reads correction without a null check, so it must only be called once
     * a model is loaded.
     */
    public void sendUnCollect() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bookId", String.valueOf(bookId));
        hashMap.put("status", corrected ? "correct" : "uncorrected");
        YDCommonLogManager.getInstance().logWithActionName(getContext(), "FavorUnsubClick", hashMap);
        Log.d(toString(), String.format(RoboHttpConsts.COLLECTION_DELETE_URL, bookId, correction.getQuestionId()));
        // The delete URL needs only bookId and questionId, with no section id.
        GetBuilder getBuilder = OkHttpUtils.get().url(String.format(RoboHttpConsts.COLLECTION_DELETE_URL, bookId, correction.getQuestionId()) + Env.agent().getCommonInfo());
        getBuilder.headers(YDUserManager.getInstance(getContext()).getCookieHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toaster.showMsg(getContext(), "数据请求出错");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseRequestModel<String> questionR = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                });
                // Mirrors sendCollect: the model is cleared and the activity mark is reset only
                // when the server reports success and the activity is still alive.
                if (questionR.isSucc()) {
                    if (activity.get() !=  null) {
                        activity.get().markCollect(false);
                        correction.setCollected(false);
                    }
                    Toaster.showMsg(getContext(), "取消收藏成功");
                } else {
                    Toaster.showMsg(getContext(), "取消收藏失败");
                }
            }
        });
    }


}
