/*
 * A screen for writing and posting a comment on the topic whose id arrives as the "topicId" intent
 * extra. A text watcher caps the input at 500 characters. The draft is kept per topic in a static
 * map, saved on pause and restored on resume. Tapping publish logs a click event, validates the
 * text, and sends a Volley request carrying the URL-encoded comment and the user's cookie headers.
 * On success the comment is returned to the caller with RESULT_OK. On failure the response's
 * error_code is mapped to a toast message, and mIsPublishing blocks duplicate sends while a
 * request is pending.
 */
package com.youdao.course.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.course.databinding.ActivityCommentPublishBinding;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydaccount.utils.StringUtil;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPublishActivity extends BaseBindingActivity{

    private static final String UPLOAD_COMMENT_TAG = "upload_comment_api_tag";
    /**
     * Drafts keyed by topic id, shared by every instance of this activity. Entries are overwritten
     * on each pause but never removed.
     */
    private static Map<String, String> sCommentCacheMap = new HashMap<>();


    private ActivityCommentPublishBinding mPublishBinding = null;

    /**
     * "0" marks a missing topic, and isTopicIdValid rejects it.
     */
    private String mTopicId = String.valueOf(0);

    private String mComment ="";

    private boolean mIsPublishing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_publish;
    }

    @Override
    protected void readIntent() {
        String topicId = getIntent().getStringExtra("topicId");
        mTopicId = topicId == null ? String.valueOf(0) : topicId;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Casts the inherited binding, which only works if it was inflated from
        // activity_comment_publish.
        mPublishBinding = (ActivityCommentPublishBinding) binding;
        mIsPublishing = false;
    }

    @Override
    protected void setListeners() {
        mPublishBinding.tvPublishComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报评论点击数据
                Map<String, String> map = new HashMap<>();
                map.put("courseId", mTopicId);
                YDCommonLogManager.getInstance().logWithActionName(CommentPublishActivity.this, "CourseEvaluationSubmit", map);

                // The text is trimmed, so a whitespace-only comment becomes empty and
                // uploadComment rejects it with a tip.
                String comment = mPublishBinding.etPublishComment.getText().toString().trim();
                uploadComment(comment);

            }
        });

        mPublishBinding.etPublishComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the bound comment value rather than s. Example: pasting 520 characters
                // keeps the first 500 and moves the cursor to the end. The setText call fires this
                // watcher again, but the length is then 500, so it does not loop.
                mComment = mPublishBinding.getCommentInput();
                if (mComment.length() > 500) {
                    mComment = mComment.substring(0, 500);
                    mPublishBinding.etPublishComment.setText(mComment);
                    mPublishBinding.etPublishComment.setSelection(mComment.length());
                }
            }
        });
    }


    /**
     * 上传评论
     */
    private void uploadComment(String comment) {

        if (TextUtils.isEmpty(comment)) {
            Toaster.toast(this, getString(R.string.comment_publish_tip));
            return;
        }

        // An invalid topic id ends the upload silently, with no toast.
        if (!isTopicIdValid()) {
            return;
        }

        // While a request is in flight, further taps only show a "publishing" toast.
        if (mIsPublishing) {
            Toaster.toast(this, R.string.comment_publishing);
        } else {
            mIsPublishing = true;
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                        @Override
                        public String getURL() {
                            // Formats POST_COMMENT with the topic id and the UTF-8 URL-encoded
                            // comment, then appends the common info string.
                            return String.format(HttpConsts.POST_COMMENT, mTopicId, StringUtil.URLEncodeUTF8(comment))
                                   + Env.agent().getCommonInfo();
                        }

                        @Override
                        public String getTag() {
                            // This tag lets onDestroy cancel the request.
                            return UPLOAD_COMMENT_TAG;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            return YDUserManager.getInstance(CommentPublishActivity.this).getCookieHeader();
                        }
                    },
                    new VolleyManager.Listener<String>() {
                        @Override
                        public void onSuccess(final String s) {
                            // The flag is cleared before the result is checked, so the user can
                            // retry after any outcome.
                            mIsPublishing = false;
                            HttpResultFilter.checkHttpResult(CommentPublishActivity.this, s,
                                    new HttpResultFilter.OnHttpResultListener() {
                                        @Override
                                        public void onHttpError(int status, String error) {
                                            // The raw response is parsed again to read error_code;
                                            // if parsing fails, the trace is printed and no toast
                                            // appears.
                                            try {
                                                JSONObject object = new JSONObject(s);
                                                handleFailResponse(object);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onHttpSuccess(String data) {
                                            Toaster.toast
                                                    (CommentPublishActivity.this, getString(R.string.comment_publish_success));

                                            // Clearing mComment makes the onPause that follows
                                            // finish() store an empty draft for this topic. The
                                            // caller receives the posted text under "commentText".
                                            mComment = "";
                                            Intent intent = new Intent();
                                            intent.putExtra("commentText", comment);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }

                                    });
                        }

                        @Override
                        public void onError(VolleyError error) {
                            mIsPublishing = false;
                            Toaster.toast(CommentPublishActivity.this, getString(R.string.comment_network_error));
                        }
                    }
            );
        }

    }

    private void handleFailResponse(JSONObject object) {
        // A missing error_code defaults to 0 and falls to the generic message. Example: code 3
        // first logs CourseEvaluationFailed with the topic id, then shows the code-3 message.
        int errorCode = object.optInt("error_code", 0);
        String errorMsg = "";
        switch (errorCode) {
            case 1:
                errorMsg = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code1));
                break;
            case 2:
                errorMsg = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code2));
                break;
            case 3:
                //上报评论失败数据
                Map<String, String> map = new HashMap<>();
                map.put("courseId", mTopicId);
                YDCommonLogManager.getInstance().logWithActionName(this, "CourseEvaluationFailed", map);
                errorMsg = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code3));
                break;
            case 4:
                errorMsg = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code4));
                break;
            default:
                errorMsg = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code0));
                break;
        }
        Toaster.toast(this, errorMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no cached draft, mComment becomes null and stays null until the text changes;
        // TextUtils.isEmpty treats null as empty, so nothing is restored.
        mComment = sCommentCacheMap.get(mTopicId);
        if (!TextUtils.isEmpty(mComment)) {
            mPublishBinding.setCommentInput(mComment);
            mPublishBinding.etPublishComment.setText(mComment);
            mPublishBinding.etPublishComment.setSelection(mComment.length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard, then saves the current text as this topic's draft.
        ViewUtils.hideSystemKeyBoard(this, mPublishBinding.etPublishComment);

        sCommentCacheMap.put(mTopicId, mComment);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any pending request tagged UPLOAD_COMMENT_TAG.
        VolleyManager.getInstance().cancelAll(UPLOAD_COMMENT_TAG);
    }


    private boolean isTopicIdValid() {
        // A plain string comparison, so "00" or an empty id counts as valid.
        return !mTopicId.equals("0");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Here the home button finishes directly instead of going through onBackPressed.
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
