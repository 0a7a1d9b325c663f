/*
 * Shows a comment-entry dialog for a course lesson and posts the typed text to the server.
 * initView wires the input, cancel, blank-area and submit views: typing toggles the submit button,
 * and submitting logs an event and calls uploadAppraise. uploadAppraise sends a GET-style request
 * built from the course id and the encoded text, and its result drives the button through four
 * states (available, unavailable, doing, redo) or dismisses the dialog. The course id, lesson id
 * and live flag must be set (normally through newInstance) before the view is used, since the
 * click handlers and the request read them.
 */
package com.youdao.ydliveplayer.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.tools.Toaster;
import com.youdao.ydchatroom.fragment.BaseDialogFragment;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydliveplayer.R;
import com.youdao.ydliveplayer.consts.LiveHttpConsts;
import com.youdao.ydvolley.VolleyError;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppraiseDialogFragment extends BaseDialogFragment {

    private TextView tvSend;
    /**
     * Shared by the request's getTag and onDismiss, so dismissing cancels exactly the comment
     * uploads this class started.
     */
    private static final String UPLOAD_COMMENT_TAG = "upload_comment_api_tag";

    //评论所属课程Id
    private String mCourseId = String.valueOf(0);
    //评论所属课时Id
    private String mLessonId = String.valueOf(0);
    //评论所属直播/点播
    private boolean mIsLive = false;//默认是点播

    //弹窗关闭后的回调接口
    private DialogInterface mDialogInterface = null;

    /**
     * Stores the ids on fields rather than in fragment arguments. The target fragment and request
     * code go to setTargetFragment.
     */
    public static AppraiseDialogFragment newInstance(Fragment fragment,int requestCode,String courseId,String lessonId,boolean isLive) {
        AppraiseDialogFragment appraiseDialogFragment = new AppraiseDialogFragment();
        appraiseDialogFragment.setTargetFragment(fragment, requestCode);
        appraiseDialogFragment.setCourseId(courseId);
        appraiseDialogFragment.setLessonId(lessonId);
        appraiseDialogFragment.setIsLive(isLive);
        return appraiseDialogFragment;
    }

    public void setDialogInterface(DialogInterface dialogInterface)
    {
        mDialogInterface = dialogInterface;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.fragment_dialog_appraise;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the base class's initDialog and falls back to the platform dialog only when that
        // returns null.
        Dialog dialog = initDialog(true, WindowManager.LayoutParams.WRAP_CONTENT);
        if (dialog!=null) {
            Window window = dialog.getWindow();
            if ( null != window ) {
                // Asks for the soft keyboard to be shown when the dialog window opens, so the user
                // can type at once.
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
                window.setWindowAnimations(0);
            }
        }else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        return dialog;
    }

    /**
     * Runs on every dismissal: cancel, a tap on the blank area, or a successful submit. A comment
     * request still pending is cancelled, and the callback is told in each case.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        VolleyManager.getInstance().cancelAll(UPLOAD_COMMENT_TAG);
        if (mDialogInterface != null)
        {
            // The callback is given dismiss(), not the dialog this fragment owns.
            mDialogInterface.dismiss();
        }
    }

    @Override
    protected void initView(View view) {
        if (view != null)
        {
            final EditText etInputMsg = (EditText) view.findViewById(R.id.et_input_msg_appraise);
            tvSend = (TextView)view.findViewById(R.id.tv_submit_appraise);
            TextView ivCancel = (TextView)view.findViewById(R.id.tv_cancel_appraise);
            // The blank area outside the panel closes the dialog without logging, unlike the
            // cancel button.
            View viewBlack = view.findViewById(R.id.view_blank);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String ,String>  ext = new HashMap<>();
                    ext.put("courseId", mCourseId);
                    ext.put("lessonId", mLessonId);
                    // The live flag is logged as "1" or "0", the same encoding the submit handler
                    // uses.
                    ext.put("isLive",String.valueOf(mIsLive?1:0));
                    YDCommonLogManager.getInstance().logWithActionName(getActivity(),
                            "evaluationCancel",ext);
                    dismiss();
                }
            });
            viewBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String ,String>  ext = new HashMap<>();
                    ext.put("courseId", mCourseId);
                    ext.put("lessonId", mLessonId);
                    ext.put("isLive",String.valueOf(mIsLive?1:0));
                    // The submit event is logged before the content check, so a tap with empty
                    // text is still recorded.
                    YDCommonLogManager.getInstance().logWithActionName(getActivity(),
                            "evaluationSubmit",ext);
                    String content = etInputMsg.getText().toString();
                    // Empty text sends nothing. Otherwise the button is locked in its "doing" look
                    // before the request starts.
                    if (!TextUtils.isEmpty(content)){
                        setSubmitButtonDoing();
                        uploadAppraise(etInputMsg.getText().toString());
                    }
                }
            });
            etInputMsg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The button helpers read the context through mContextWR, so they run only
                    // while isContextNull reports false.
                    if (!isContextNull()) {
                        // Any non-empty text, even a single space, counts as input and enables
                        // submit.
                        if (editable.toString().length() == 0){
                            setSubmitButtonNotAvailable();
                        }else {
                            setSubmitButtonAvailable();
                        }
                    }
                }
            });
        }

    }

    private void setSubmitButtonAvailable(){
        tvSend.setText(R.string.appraise_submit);
        tvSend.setClickable(true);
        tvSend.setTextColor(ContextCompat.getColor(mContextWR.get(),R.color.appraise_submit));
    }

    private void setSubmitButtonNotAvailable(){
        tvSend.setText(R.string.appraise_submit);
        tvSend.setClickable(false);
        tvSend.setTextColor(ContextCompat.getColor(mContextWR.get(),R.color.appraise_text_no_input));
    }

    /**
     * Leaves the label unchanged, so after a failed attempt the button keeps the resubmit label
     * while the retry is in flight.
     */
    private void setSubmitButtonDoing(){
        tvSend.setClickable(false);
        tvSend.setTextColor(ContextCompat.getColor(mContextWR.get(),R.color.appraise_submit_doing));
    }

    /**
     * Used after any failed upload. It restores clickability, and the text stays in the EditText,
     * so the user can resend it.
     */
    private void setSubmitButtonRedo(){
        tvSend.setText(R.string.appraise_resubmit);
        tvSend.setClickable(true);
        tvSend.setTextColor(ContextCompat.getColor(mContextWR.get(),R.color.appraise_submit));
    }

    private void uploadAppraise(final String comment) {
        // The empty check repeats the submit handler's check, so calls that skip that handler
        // still show the prompt.
        if (TextUtils.isEmpty(comment)) {
            Toaster.showMsg(getActivity(), getString(R.string.comment_publish_tip));
            return;
        }
        // A course id of "0", which is the field's default, or an empty one means no request is
        // sent and the method returns silently.
        if (!isTopicIdValid())
            return;
        VolleyManager.getInstance().doStringRequest(
                new BaseRequest() {
                    @Override
                    public String getURL() {
                        // Only the course id and the encoded comment fill the URL template, and
                        // the common client info is appended after it. The lesson id and live flag
                        // are not sent.
                        String url = String.format(LiveHttpConsts.POST_COMMENT, mCourseId,URLEncodeUTF8(comment));
                        return url + Env.agent().getCommonInfo();
                    }

                    @Override
                    public String getTag() {
                        return UPLOAD_COMMENT_TAG;
                    }

                    @Override
                    public int getTimeoutMs() {
                        // The request times out after 2000 ms and then reaches onError.
                        return 2000;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // Session cookies go in the headers so the server can tie the comment to
                        // the logged-in account.
                        return YDAccountInfoManager.getInstance().getCookieHeader();
                    }
                },
                new VolleyManager.Listener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            handleResponse(jsonObject);
                        } catch (JSONException e) {
                            // A body that is not JSON is only printed. handleResponse is not
                            // reached and no message is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Any transport failure, including the 2000 ms timeout, gets the same
                        // network-error toast.
                        Toaster.showMsg(getContext(),getString(R.string.comment_network_error));
                        setSubmitButtonRedo();
                    }
                }
        );
    }

    /**
     * 将评论内容使用UTF-8字符集encode
     * @param content 评论内容
     * @return 若encode正常result会发生值改变，若encode出现问题result为未encode的源内容
     */
    public static String URLEncodeUTF8(String content){
        String result = content;
        try{
            // URLEncoder uses form encoding, so "a b" becomes "a+b" and non-ASCII text becomes %XX
            // byte escapes.
            result = URLEncoder.encode(content,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private void handleResponse(JSONObject response) {
        // A missing "success" key counts as failure.
        boolean success = response.optBoolean("success", false);
        if (success) {
            Toaster.showMsg(getActivity(), getString(R.string.comment_publish_success));
            dismiss();
        } else {
            // A missing "error_code" gives 0. Codes 1 to 4 each get their own reason text, and
            // every other value falls to the default reason. For example, {"success":false} shows
            // the code0 reason.
            int errorCode = response.optInt("error_code", 0);
            String error = "";
            switch (errorCode) {
                case 1:
                    error = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code1));
                    break;

                case 2:
                    error = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code2));
                    break;

                case 3:
                    error = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code3));
                    break;

                case 4:
                    error = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code4));
                    break;

                default:
                    error = getString(R.string.comment_publish_fail, getString(R.string.comment_add_error_code0));
                    break;
            }
            // Each failure branch ends here: the toast shows the chosen reason and the button
            // returns to resubmit.
            Toaster.showMsg(getActivity(), error);
            setSubmitButtonRedo();
        }
    }

    private boolean isTopicIdValid() {
        return !TextUtils.isEmpty(mCourseId) && !mCourseId.equals("0");
    }

    public void setCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public void setLessonId(String mLessonId) {
        this.mLessonId = mLessonId;
    }

    public void setIsLive(boolean isLive){
        mIsLive = isLive;
    }
}
