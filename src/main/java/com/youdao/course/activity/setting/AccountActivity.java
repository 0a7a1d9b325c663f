/*
 * Shows and edits the signed-in user's account: avatar, bound phone, account id, nickname and
 * followed tag, plus logout. initControls fills each row from UserInfo, YDUserManager, preferences
 * and InfoCollectActivity. onClick routes row taps to sub-screens, most of them started for a
 * result. onActivityResult then completes each flow: camera or gallery images go to the crop
 * screen, and the cropped image is shown, uploaded and its URL posted to the account service,
 * while phone and nickname results update their rows. A successful avatar post saves UserInfo and
 * sets the need_refresh_login preference.
 */
package com.youdao.course.activity.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.InfoCollectActivity;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.LoginConsts;
import com.youdao.course.common.util.AccountUtils;
import com.youdao.course.common.util.FileUtils;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.UploadToOImageUtil;
import com.youdao.course.model.UserInfo;
import com.youdao.course.view.SelectPhotoPopWindow;
import com.youdao.course.view.setting.PreferenceSettingItemView;
import com.youdao.device.YDDevice;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends BaseBKBindingActivity implements View.OnClickListener {
    private static final int ACCOUNT_CHANGE_REQUEST_CODE = 101;

    /**
     * Public request code and result extra key for the bind-phone flow; onActivityResult reads the
     * returned phone number under BIND_PHONE_RESULT_KEY.
     */
    public static final int BIND_PHONE_REQUEST_CODE = 33;

    public static final String BIND_PHONE_RESULT_KEY = "bind_phone_result_key";

    @BindView(R.id.mine_view_bind_phone)
    PreferenceSettingItemView mViewBindPhone;

    @BindView(R.id.account_name)
    PreferenceSettingItemView mAccountName;

    @BindView(R.id.account_view_nick_name)
    PreferenceSettingItemView accountViewNickName;

    @BindView(R.id.account_view_focus)
    PreferenceSettingItemView accountViewFocus;

    @BindView(R.id.account_logout)
    Button mBtnLogout;

    @BindView(R.id.account_avatar)
    YDNetworkImageView mImageAvatar;

    private Context mContext;

    /**
     * Phone value handed to the bind-phone screen: the stored masked string or placeholder on
     * open, and the full number after a successful bind result.
     */
    private String phoneNum;

    /**
     * Kept in a field so the popup outlives selectHeadImage; replaced with a new window on each
     * avatar tap.
     */
    private SelectPhotoPopWindow selectPhotoPopWindow;

    /**
     * Request code and result extra for the nickname editor; AccountChangeActivity returns the
     * saved name under NICKNAME_RESULT_KEY.
     */
    private static final int NICKNAME_CHANGE_REQUEST_CODE = 108;
    public static final String NICKNAME_RESULT_KEY = "nick_name_result_key";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        // The avatar URL is requested at the fixed login avatar size; icon_default shows when
        // loading fails.
        String imageUrl = UserInfo.getInstance(this).getAvatar(LoginConsts.AVATAR_WIDTH, LoginConsts.AVATAR_HEIGHT);
        mImageAvatar.setErrorImageResId(R.drawable.icon_default);
        mImageAvatar.setImageUrl(imageUrl, VolleyManager.getInstance().getImageLoader());

        // The preference holds the masked number written by setBindPhone, or a fixed placeholder
        // label when nothing has been bound.
        phoneNum = PreferenceUtil.getString("bind_phone", "未绑定");
        mViewBindPhone.setTextAddition(phoneNum);

        // The account name row shows the user id, and the long-press copy below uses the same
        // value.
        mAccountName.setTextAddition(YDUserManager.getInstance(this).getUserId());
        accountViewNickName.setTextAddition(UserInfo.getInstance(this).getNickname());
        // The focus label falls back in order: the account's tag name, then the default tag name,
        // then the info_no_focus string.
        if(StringUtils.isEmpty(InfoCollectActivity.getAccountTagName(this))){
            if(StringUtils.isEmpty(InfoCollectActivity.getDefaultTagName())){
                accountViewFocus.setTextAddition(getString(R.string.info_no_focus));
            }else {
                accountViewFocus.setTextAddition(InfoCollectActivity.getDefaultTagName());
            }

        }else {
            accountViewFocus.setTextAddition(InfoCollectActivity.getAccountTagName(this));
        }

        // These two rows are not in the @OnClick list, so they are wired to onClick here by hand.
        accountViewFocus.setOnClickListener(this);
        accountViewNickName.setOnClickListener(this);

        mAccountName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies only when a user id exists; returning true consumes the long press either
                // way, so no click follows on release.
                if (!TextUtils.isEmpty(YDUserManager.getInstance(mContext).getUserId())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("精品课帐号名称", YDUserManager.getInstance(mContext).getUserId());
                    cmb.setPrimaryClip(clip);
                    Toaster.show(mContext, R.string.account_copied);
                }
                return true;
            }
        });
    }

    @Override
    protected void setListeners() {
        mBtnLogout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only these three views are bound by this annotation. The focus and nickname rows get their
     * listeners in initControls.
     */
    @OnClick({R.id.account_logout, R.id.account_view_avatar, R.id.mine_view_bind_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_logout:
                AccountUtils.logout(this);
                break;
            case R.id.account_view_avatar:
                YDCommonLogManager.getInstance().
                        logOnlyName(mContext, "AccountMyHead");
                selectHeadImage();
                break;
            case R.id.mine_view_bind_phone:
                YDCommonLogManager.getInstance().
                        logOnlyName(this, "AccountBoundTab");
                IntentManager.startBindPhoneActivityForResult(this, phoneNum, BIND_PHONE_REQUEST_CODE);
                break;
            case R.id.account_view_focus:
                YDCommonLogManager.getInstance().
                        logOnlyName(mContext, "AccountMyFollow");
                toInfoCollectActivity();
                break;
            case R.id.account_view_nick_name:
                IntentManager.startAccountChangeActivityForResult(this, NICKNAME_CHANGE_REQUEST_CODE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SelectPhotoPopWindow.REQUEST_CAPTURE://相机
                    // The camera result carries no URI; the image is read back from the fixed
                    // cache file path.
                    File photoCacheFile = new File(Consts.PHOTO_CACHE_FILE);
                    Uri uri = Uri.fromFile(photoCacheFile);
                    IntentManager.startClipImageActivity(
                            mContext, uri, SelectPhotoPopWindow.REQUEST_CROP_PHOTO);
                    break;
                case SelectPhotoPopWindow.REQUEST_PICK://图库
                    // Gallery picks return the chosen image's URI in the data intent.
                    uri = data.getData();
                    IntentManager.startClipImageActivity(
                            mContext, uri, SelectPhotoPopWindow.REQUEST_CROP_PHOTO);
                    break;
                case SelectPhotoPopWindow.REQUEST_CROP_PHOTO:
                    // The crop screen returns the cropped file's URI; a null URI leaves the avatar
                    // as it was.
                    uri = data.getData();
                    if (uri != null) {
                        String path = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // The new bitmap is shown at once, before upload; if the upload or the
                        // later post fails, the view keeps the new image while UserInfo keeps the
                        // old URL.
                        mImageAvatar.setImageBitmap(bitmap);
                        UploadToOImageUtil.upload(mContext, bitmap, new UploadToOImageUtil.Listener() {
                            @Override
                            public void onSuccess(final String imageUrl) {
                                updateAvatar(imageUrl);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                // Upload failures are only logged; no message reaches the user.
                                Logcat.e("AccountActivity",
                                        "上传头像失败：" + e.getMessage());
                            }
                        });
                    }
                    break;
                case BIND_PHONE_REQUEST_CODE:
                    // The extra may hold any string; setBindPhone decides whether it is a valid
                    // number.
                    if (data != null) {
                        setBindPhone(data.getStringExtra(BIND_PHONE_RESULT_KEY));
                    }
                    break;
                case NICKNAME_CHANGE_REQUEST_CODE:
                    accountViewNickName.setTextAddition(data.getStringExtra(NICKNAME_RESULT_KEY));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts the uploaded image URL as the avatar field with the login cookie headers. Only a JSON
     * status of 0 counts as success, and a missing status reads as -1. On success UserInfo is
     * updated and saved and need_refresh_login is set; parse and network errors are only logged.
     */
    private void updateAvatar(final String imageUrl) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return HttpConsts.URL_UPDATE_ACCOUNT_INFO;
            }

            @Override
            public int getMethod() {
                // POST
                return 1;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(AccountActivity.this).getCookieHeader();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("avatar", imageUrl);
                return params;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d("AccountActivity update image success", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status", -1);
                    if (status == 0) {
                        UserInfo.getInstance(mContext).setAvatar(imageUrl);
                        UserInfo.getInstance(mContext).saveToSp();
                        PreferenceUtil.putBoolean("need_refresh_login", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Logcat.d("AccountActivity update image fail", volleyError.toString());
            }
        });
    }

    /**
     * Opens the follow-tag screen only when the device has a network connection; otherwise shows a
     * weak-network toast.
     */
    private void toInfoCollectActivity() {
        if (YDDevice.isNetworkConnected(this)) {
            IntentManager.startInfoCollectActivity(this, 201);
        } else {
            Toaster.show(this, R.string.info_weak_network);
        }
    }

    private void selectHeadImage() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_select_photo, null); // 布局文件
        // The popup spans the full width at content height and is shown with PopupAnimation at the
        // bottom of the screen.
        selectPhotoPopWindow = new SelectPhotoPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This screen's window decor view serves only as the anchor view for
        // showAtLocation.
        View view = getWindow().getDecorView();
        selectPhotoPopWindow.setAnimationStyle(R.style.PopupAnimation);
        selectPhotoPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void setBindPhone(String phone) {
        // matches needs the whole string to be 11 digits starting with 1; anything else, including
        // null or empty, shows the unbound label and leaves phoneNum and the preference unchanged.
        if(!TextUtils.isEmpty(phone) && phone.matches("^[1]\\d{10}")){
            phoneNum = phone;
            // Mask the middle four digits by position
            String maskPhone = phone.substring(0, 3) + "****" + phone.substring(7);
            // For 13812345678 this yields 138****5678; only the masked form is saved, so later
            // opens of this screen show it.
            mViewBindPhone.setTextAddition(maskPhone);
            PreferenceUtil.putString("bind_phone", maskPhone);
        }else {
            mViewBindPhone.setTextAddition(getResources().getString(R.string.bind_phone_unbind_label));
        }
    }
}
