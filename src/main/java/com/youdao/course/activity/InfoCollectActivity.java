/*
 * Runs a multi-step interest survey whose question tree comes from a remote request.
 * getGuidesFromRemote fetches the guide map, and parseGuides shows the start guide in a status
 * fragment. Each answer's nextGuide then picks the career page and the label page, and the custom
 * page uploads the chosen tag ids. The activity then exits through skipThisActivity. mTagIdList,
 * mCurStep and mFromWhere are shared state that advances with each fragment. Back presses roll
 * this state back. Static helpers keep a per-user tag name in the "info_collect_focus" preference
 * as a JSON map, and its presence decides whether the survey is needed.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ActivityInfoCollectBinding;
import com.youdao.course.fragment.infocollect.InfoCollectCareerFragment;
import com.youdao.course.fragment.infocollect.InfoCollectCustomFragment;
import com.youdao.course.fragment.infocollect.InfoCollectLabelFragment;
import com.youdao.course.fragment.infocollect.InfoCollectStatusFragment;
import com.youdao.course.listener.OnInfoCollectSelectedListener;
import com.youdao.course.model.infocollect.Answer;
import com.youdao.course.model.infocollect.Answers;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the selection listener for the status, career and label fragments and the click
 * listener for the skip and complete buttons.
 */
public class InfoCollectActivity extends BaseBindingActivity implements OnInfoCollectSelectedListener, View.OnClickListener {
    /**
     * 启动频道选择的来源 FROM_SPLAH: 首次登录时 FROM_ACCOUNT: 从个人中心进入的
     */
    public static final int FROM_SPLAH = 200, FROM_ACCOUNT = 201;

    /**
     * Passed to the career and label fragments when they are created, so it only affects pages
     * built after setCurStatus changes it.
     */
    public enum Status {
        Parent, Student
    }

    /**
     * StepOne is the status page, StepTwo the career page, StepThree the label page and StepFour
     * the custom page; onInfoCollectSelected routes each answer by this value.
     */
    public enum InfoCollectStep {
        StepOne, StepTwo, StepThree, StepFour
    }

    private ActivityInfoCollectBinding mCollectBinding = null;
    private InfoCollectLabelFragment mLabelFragment = null;
    /**
     * Order matters: index 0 holds the status choice, which onBackPressed keeps when it trims the
     * list back to one entry.
     */
    private List<Integer> mTagIdList = new ArrayList<>();// 保存需要上传的选项的tagId
    // 保存所有选项的guides
    private JSONObject mGuidesJson = null;
    /**
     * May be forced back to FROM_SPLAH by shwoCustomFragment, so the value read from the intent
     * does not always survive to exit.
     */
    private int mFromWhere = FROM_SPLAH;
    private Status mCurStatus = Status.Student;
    private InfoCollectStep mCurStep = InfoCollectStep.StepOne;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_collect;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        // Any value other than FROM_SPLAH is treated like the account entry by initControls
        // logging, onBackPressed and skipThisActivity.
        if (intent.hasExtra("info_collect_from")) {
            mFromWhere = intent.getIntExtra("info_collect_from", FROM_SPLAH);
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mCollectBinding = (ActivityInfoCollectBinding) binding;
        // The request runs asynchronously, so no fragment is on screen until its callback arrives;
        // the progress bar covers that gap.
        getGuidesFromRemote();

        Map<String, String> logMap = new HashMap<>();
        logMap.put("source", mFromWhere == FROM_SPLAH ? "app1st" : "account");
        YDCommonLogManager.getInstance().logWithActionName(this, "guidePageShow", logMap);
    }

    @Override
    protected void setListeners() {
        mCollectBinding.tvInfoCollectSkip.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Opened from splash with an empty back stack, the back press is ignored, so the user must
        // answer or skip. The career page adds one back stack entry and the label page a second.
        if (mFromWhere != FROM_SPLAH || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                // Two entries means the label page is on top; popping it returns to the career
                // page, so only the status choice at index 0 is kept.
                mTagIdList = mTagIdList.subList(0, 1);
                mCurStep = InfoCollectStep.StepTwo;
            }
            if(getSupportFragmentManager().getBackStackEntryCount() == 1){
                // One entry means the career page is on top; popping it returns to the status
                // page, so every collected tag is dropped.
                mTagIdList.clear();
                mCurStep = InfoCollectStep.StepOne;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info_complete:
                if (null != mLabelFragment) {
                    // The label page's selection is appended after the status and career ids, and
                    // the custom page then uploads the combined list.
                    if (null != mLabelFragment.getTagIdList() && mLabelFragment.getTagIdList().size() != 0) {
                        //所有采集tagId拼接为String为"[4,1,5]"的模式
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Integer tagId : mLabelFragment.getTagIdList()) {
                            stringBuilder.append(String.valueOf(tagId)).append(",");
                        }
                        String tags = stringBuilder.deleteCharAt(
                                stringBuilder.length() - 1).toString();
                        tags = "[" + tags + "]";

                        Map<String, String> logMap = new HashMap<>();
                        logMap.put("tag", tags);
                        YDCommonLogManager.getInstance().logWithActionName(mContext, "select2nd", logMap);

                        mTagIdList.addAll(mLabelFragment.getTagIdList());
                        shwoCustomFragment();
                    } else {//标签选择页提示
                        Toaster.show(this, R.string.info_please_select_label);
                    }
                }
                break;
            case R.id.tv_info_collect_skip:
                // Stores a fixed marker name only when neither the current user nor the default
                // key has one, so needShowInfoCollectActivity returns false next time.
                String infoCollect = getAllTagName(this);
                if (StringUtils.isEmpty(infoCollect)) {
                    saveTagName(this, "未选择");
                }
                // The custom page is never added to the back stack, so only the status page (0),
                // career page (1) and label page (2) are told apart; other counts log nothing.
                int count = getSupportFragmentManager().getBackStackEntryCount();
                switch (count) {
                    case 0:
                    case 1:
                        YDCommonLogManager.getInstance().logOnlyName(this, "identSkip1st");
                        break;
                    case 2:
                        YDCommonLogManager.getInstance().logOnlyName(this, "identSkip2nd");
                        break;
                }

                skipThisActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInfoCollectSelected(String originId, Answer answer) {
        // Picking the same tag again toggles it off. Integer.valueOf selects remove(Object): with
        // [7,3] and tagId 3, remove(int) would look up index 3 and throw, while remove(Object)
        // leaves [7].
        if (mTagIdList.contains(answer.tagId)) {
            mTagIdList.remove(Integer.valueOf(answer.tagId));
        } else {
            mTagIdList.add(answer.tagId);
        }

        // Answers arriving in StepThree or StepFour only toggle the list and do not change the
        // page.
        switch (mCurStep) {
            case StepOne:
                Map<String, String> map = new HashMap<>();
                map.put("tag", String.valueOf(answer.tagId));
                YDCommonLogManager.getInstance().logWithActionName(mContext, "userSelect", map);
                showCareerFragment(answer.nextGuide);
                break;
            case StepTwo:
                Map<String, String> logMap = new HashMap<>();
                logMap.put("tag", String.valueOf(answer.tagId));
                YDCommonLogManager.getInstance().logWithActionName(mContext, "identSelect", logMap);
                // mGuidesJson is set before StepTwo can be reached; a nextGuide missing from it
                // means the career choice has no label page.
                if (mGuidesJson.has(answer.nextGuide)) {
                    showLabelFragment(answer);
                } else {// 课程标签页没有子标签的情况，直接跳转到自定义标签页
                    shwoCustomFragment();
                }
                break;
            default:
                break;
        }
    }

    public void setCurStatus(Status status) {
        mCurStatus = status;
    }

    /**
     * 首页展示身份选择页
     */
    private void showStatusFragment(Answers answers) {
        // commitAllowingStateLoss lets this run from the network callback even after the activity
        // state has been saved, where a plain commit would throw.
        if (null != mGuidesJson) {
            mCurStep = InfoCollectStep.StepOne;
            // Not added to the back stack, so this page is the root and the back stack count stays
            // 0 while it shows.
            InfoCollectStatusFragment fragment = InfoCollectStatusFragment.newInstance(answers);
            fragment.setOnInfoCollectSelectedListener(InfoCollectActivity.this);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_info_collect_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示课程标签页
     */
    private void showCareerFragment(String nextId) {
        if (null != mGuidesJson) {
            mCurStep = InfoCollectStep.StepTwo;
            try {
                // getJSONObject throws when nextId is absent; the exception is only logged, so the
                // current page stays while mCurStep already reads StepTwo.
                Answers guideAnswers = YJson.getObj(mGuidesJson.getJSONObject(nextId), Answers.class);
                if (null != guideAnswers) {
                    InfoCollectCareerFragment careerFragment =
                            InfoCollectCareerFragment.newInstance(guideAnswers, mCurStatus);
                    careerFragment.setCareerSelectedListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_info_collect_container, careerFragment)
                            .addToBackStack("InfoCollectCareerFragment")
                            .commitAllowingStateLoss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示内容标签页
     */
    private void showLabelFragment(Answer answer) {
        if (null != mGuidesJson) {
            mCurStep = InfoCollectStep.StepThree;
            try {
                // Same lookup as the career page: a missing guide is only logged, leaving the
                // career page shown with mCurStep at StepThree.
                Answers guideAnswers = YJson.getObj(mGuidesJson.getJSONObject(answer.nextGuide), Answers.class);
                if (null != guideAnswers) {
                    mLabelFragment =
                            InfoCollectLabelFragment.newInstance(answer, guideAnswers, mCurStatus);
                    mLabelFragment.setOnCompleteClickListener(this);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_info_collect_container, mLabelFragment)
                            .addToBackStack("InfoCollectLabelFragment")
                            .commitAllowingStateLoss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示添加个人装载页
     */
    private void shwoCustomFragment() {
        mCurStep = InfoCollectStep.StepFour;
        // Forcing FROM_SPLAH makes the exit after upload open the main activity even when the
        // survey was entered from the account screen.
        mFromWhere = FROM_SPLAH; //保证正常进入首页
        InfoCollectCustomFragment fragment = InfoCollectCustomFragment.newInstance();
        // Replaced without a back stack entry, so back navigation from here does not reach the
        // earlier pages through onBackPressed's step resets.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_info_collect_container, fragment)
                .commitAllowingStateLoss();

        // Runs right after the page swap; both upload outcomes, and an empty list, end the
        // activity.
        uploadTagId();
    }

    /**
     * 从远端获取所有选项
     */
    private void getGuidesFromRemote() {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                    @Override
                    public String getURL() {
                        return HttpConsts.INFO_COLLECT_GUIDE;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Sends the account cookie only when logged in; otherwise the default
                        // headers of BaseRequest are used.
                        if (YDLoginManager.getInstance(InfoCollectActivity.this).isLogin()){
                            return YDUserManager.getInstance(mContext).getCookieHeader();
                        }
                        return super.getHeaders();
                    }
                },
                new VolleyManager.Listener<String>() {

                    @Override
                    public void onSuccess(String s) {
                        mCollectBinding.rlInfoProgressBar.setVisibility(View.GONE);
                        // An empty body ends the survey at once rather than showing an empty page.
                        if (StringUtils.isEmpty(s)) {
                            skipThisActivity();
                        } else {
                            parseGuides(s);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        mCollectBinding.rlInfoProgressBar.setVisibility(View.GONE);
                        error.printStackTrace();
                        skipThisActivity();
                    }
                }
        );
    }

    /**
     * 处理获取到的所有标签
     */
    private void parseGuides(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code defaults to 1 and counts as failure. A missing "data" object throws
            // in optString and lands in the catch, which also exits.
            int code = jsonObject.optInt("code", 1);
            if (code == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                String startGuideId = data.optString("startGuide", null);
                if (!StringUtils.isEmpty(startGuideId)) {
                    mGuidesJson = data.getJSONObject("guides");
                    // The start guide id must name an entry inside "guides"; if it does not,
                    // getJSONObject throws and the catch exits the activity.
                    Answers guideAnswers = YJson.getObj(mGuidesJson.getJSONObject(startGuideId), Answers.class);
                    if (null != guideAnswers) {
                        showStatusFragment(guideAnswers);
                        return;
                    }
                }
            }
            // startGuide为空或出错时采集结束
            skipThisActivity();
        } catch (Exception e) {
            e.printStackTrace();
            skipThisActivity();
        }
    }

    /**
     * 上传选中的tagId，没有选中时直接退出
     */
    private void uploadTagId() {
        // Nothing selected means no request is sent; the activity exits straight away.
        if (mTagIdList.size() <= 0) {
            skipThisActivity();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (final Integer tagId : mTagIdList) {
                stringBuilder.append(String.valueOf(tagId)).append(",");
            }
            // Drops the trailing comma, so ids 4, 1 and 5 become "4,1,5". That string fills the
            // format slot of the upload URL, not the bracketed form used for logging.
            final String tags = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();

            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                        @Override
                        public String getURL() {
                            return String.format(HttpConsts.INFO_COLLECT_UPLOAD_TAG, tags);
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            if (YDLoginManager.getInstance(InfoCollectActivity.this).isLogin()){
                                return YDUserManager.getInstance(mContext).getCookieHeader();
                            }
                            return super.getHeaders();
                        }
                    },
                    new VolleyManager.Listener<String>() {

                        @Override
                        public void onSuccess(String s) {
                            YDCommonLogManager.getInstance().logOnlyName(InfoCollectActivity.this, "custSucc");
                            skipThisActivity();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            Toaster.show(InfoCollectActivity.this, R.string.info_network_hint);
                            // Failure still exits after the toast, so the selection is not
                            // retried.
                            skipThisActivity();
                        }
                    }

            );
        }
    }

    /**
     * 退出标签选择页；如果是从闪屏页来的，则进入首页
     */
    private void skipThisActivity() {
        if (mFromWhere == FROM_SPLAH) {
            // Sets the "need_refresh_rn" preference before launching the main activity, only on
            // the splash path.
            PreferenceUtil.putBoolean("need_refresh_rn", true);
            IntentManager.startMainActivity(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Read-modify-write of the shared JSON map. The key is the user id when logged in with a
     * non-empty id, else "defaule_user". Example: with {"defaule_user":"x"} stored and user 42
     * logged in, the result is {"defaule_user":"x","42":tagName}.
     */
    public static void saveTagName(Context context, String tagName) {
        String stringSaved = PreferenceUtil.getString("info_collect_focus", "");
        String key = "defaule_user";

        if (YDLoginManager.getInstance(context).isLogin()
                && !StringUtils.isEmpty(YDUserManager.getInstance(context).getUserId())) {
            key = YDUserManager.getInstance(context).getUserId();
        }
        Map<String, String> map;
        if (StringUtils.isEmpty(stringSaved)) {
            map = new HashMap<>();
        } else {
            // If the stored text does not parse, the result is null and a fresh map is used, so
            // earlier entries for other users are lost on save.
            map = YJson.getObj(stringSaved, Map.class);
            if (map == null) {
                map = new HashMap<>();
            }
        }
        map.put(key, tagName);
        String result = YJson.getString(map, Map.class);
        PreferenceUtil.putString("info_collect_focus", result);
    }

    /**
     * Prefers the logged-in user's name and falls back to the default key. When logged out, both
     * lookups read the same "defaule_user" entry.
     */
    public static String getAllTagName(Context context) {
        if (!StringUtils.isEmpty(getAccountTagName(context))) {
            return getAccountTagName(context);
        } else if (!StringUtils.isEmpty(getDefaultTagName())) {
            return getDefaultTagName();
        } else {
            return "";
        }
    }

    public static String getDefaultTagName() {
        return getTagName("defaule_user");
    }

    /**
     * Uses the same key rule as saveTagName, so reads and writes for one login state hit the same
     * map entry.
     */
    public static String getAccountTagName(Context context) {
        String key = "defaule_user";
        if (YDLoginManager.getInstance(context).isLogin()
                && !StringUtils.isEmpty(YDUserManager.getInstance(context).getUserId())) {
            key = YDUserManager.getInstance(context).getUserId();
        }
        return getTagName(key);
    }

    /**
     * An entry for any user, even the skip marker, makes this false; it does not check the current
     * user's key.
     */
    public static boolean needShowInfoCollectActivity() {
        String stringSaved = PreferenceUtil.getString("info_collect_focus", "");
        if (StringUtils.isEmpty(stringSaved)) {
            return true;
        }
        Map<String, String> map = YJson.getObj(stringSaved, Map.class);
        if (map == null || map.size() == 0) {
            return true;
        }
        return false;
    }

    private static String getTagName(String tagKey) {
        String stringSaved = PreferenceUtil.getString("info_collect_focus", "");
        if (StringUtils.isEmpty(stringSaved)) {
            return "";
        }
        Map<String, String> map = YJson.getObj(stringSaved, Map.class);
        if (map == null) {
            return "";
        } else {
            // Returns null when the key is absent, unlike the empty string returned for a missing
            // or unparsable map.
            return map.get(tagKey);
        }
    }
}
