/*
 * Drives the account tab: it shows the avatar and nickname or a login prompt, fetches the bound
 * phone number and the coupon count over HTTP, and routes taps on each row to its screen. Rows
 * that need a signed-in user start the login screen for a result with a row-specific request code,
 * and onActivityResult replays the original navigation when that login returns RESULT_OK. Other
 * code can set the "need_refresh_login" preference to have the header rebuilt on the next
 * onResume, and setLoginView clears it. Taps on the order, address and coupon rows arrive through
 * the ButterKnife binding; the other rows use the listeners set in setListeners.
 */
package com.youdao.course.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.constant.LoginConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.course.dialog.ConfirmDialog;
import com.youdao.course.fragment.base.BaseBKFragment;
import com.youdao.course.model.UserInfo;
import com.youdao.course.view.setting.PreferenceSettingItemView;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class MineFragment extends BaseBKFragment implements View.OnClickListener {
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.mine_view_account)
    View mViewAccount;
    @BindView(R.id.mine_avatar)
    YDNetworkImageView mImageAvatar;
    @BindView(R.id.mine_nick_name)
    TextView mTextNickName;

    @BindView(R.id.ll_mine_login_content)
    LinearLayout llMineLoginContent;

    @BindView(R.id.ll_mine_download)
    LinearLayout llMineDownload;

    @BindView(R.id.ll_mine_key_course)
    LinearLayout llMineKeyCourse;

    @BindView(R.id.ll_mine_address)
    View llMineAddress;

    /**
     * Holds the ll_mine_order row; its taps reach onClick through the binding's listener.
     */
    @BindView(R.id.ll_mine_order)
    View getLlMineAddress;

    @BindView(R.id.mine_view_online_contact)
    View mViewOnlineContact;

    @BindView(R.id.mine_view_hot_line)
    RelativeLayout mViewHotLine;
    @BindView(R.id.mine_view_coupons)
    PreferenceSettingItemView mViewCoupon;

    @BindView(R.id.mine_view_score)
    PreferenceSettingItemView mViewScore;
    @BindView(R.id.mine_view_setting)
    PreferenceSettingItemView mViewSetting;

    /**
     * Request code shared by the account screen and the login screen opened from the account row;
     * a RESULT_OK reply rebuilds the header.
     */
    private static final int LOGIN_VIEW_REQUEST_CODE = 22;
    /**
     * Set from the phone lookup in setLoginView, together with the "bind_phone" preference.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // The coupon count is fetched here and again on every onResume.
        setLoginView();
        setCouponNum();
    }

    /**
     * Each listener feeds onClick's switch, which picks the action by view id.
     */
    @Override
    protected void setListeners() {
        mViewAccount.setOnClickListener(this);
        llMineDownload.setOnClickListener(this);
        llMineKeyCourse.setOnClickListener(this);
        mViewScore.setOnClickListener(this);
        mViewSetting.setOnClickListener(this);
        mViewHotLine.setOnClickListener(this);
        mViewOnlineContact.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt only when "need_refresh_login" is set, while the coupon count is
        // refetched on every resume.
        if (PreferenceUtil.getBoolean("need_refresh_login", false)) {
            setLoginView();
        }
        setCouponNum();
        YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountPage");
    }

    /**
     * Dispatches on the tapped view id. Rows that need a user check login first. When logged out,
     * they open the login screen with a row-specific request code so onActivityResult can continue
     * to the same destination. For example, a logged-out tap on the address row sends
     * LOGIN_TO_ADDRESS (301), and a RESULT_OK reply then calls goAddress.
     */
    @Override
    @OnClick({R.id.ll_mine_order, R.id.ll_mine_address, R.id.mine_view_coupons})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_view_account:
                // Both branches use LOGIN_VIEW_REQUEST_CODE, so a RESULT_OK from either the
                // account screen or the login screen rebuilds the header.
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountIdBtn");
                    //进入用户中心
                    IntentManager.startAccountActivityForResult(this, LOGIN_VIEW_REQUEST_CODE);
                } else {
                    //登录
                    //统计登陆方式
                    YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountEntryBtn");
                    IntentManager.startLoginActivityForResult(this, LOGIN_VIEW_REQUEST_CODE);
                }
                break;

            case R.id.ll_mine_download:
                //下载管理
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountDownloadCenterBtn");
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    goDownload();
                } else {
                    IntentManager.startLoginActivityForResult(this, LOGIN_TO_DOWDNLOAD);
                }
                break;
            case R.id.ll_mine_key_course:
                //我的重点课
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountMyMark");
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    goCourseKeys();
                } else {
                    IntentManager.startLoginActivityForResult(this, LOGIN_TO_COURSE_KEYS);
                }
                break;
            case R.id.mine_view_coupons:
                //我的优惠券
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "MyCouponAll");
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    IntentManager.startCouponVoucherActivity(getContext());
                } else {
                    IntentManager.startLoginActivityForResult(this, LOGIN_TO_COUPON);
                }
                break;
            case R.id.ll_mine_address:
                //我的地址
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountAddTab");
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    goAddress();
                } else {
                    IntentManager.startLoginActivityForResult(this, LOGIN_TO_ADDRESS);
                }
                break;
            case R.id.ll_mine_order:
                //订单
                if (YDLoginManager.getInstance(getActivity()).isLogin()) {
                    goOrder();
                } else {
                    IntentManager.startLoginActivityForResult(this, LOGIN_TO_ORDER);
                }
                break;
            case R.id.mine_view_score:
                //打分评价
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountScore");
                ViewUtils.showMarketGradeDialog(getContext(), ViewUtils.checkMarketMark(getContext()));
                break;
            case R.id.mine_view_setting:
                //设置
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountSetTab");
                IntentManager.startSettingActivity(getActivity());
                break;
            case R.id.mine_view_online_contact:
                //在线客服
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountServiceOnline");
                IntentManager.startQiYuClient(getContext());
                break;
            case R.id.mine_view_hot_line:
                //客服热线
                YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountServiceTab");
                // Asks before dialing: the cancel button does nothing, and only the positive
                // button logs the tap and calls call().
                ConfirmDialog confirmDialog = new ConfirmDialog(MineFragment.this.getActivity(),
                        R.style.MyDialog);
                confirmDialog
                        .setMsg(MineFragment.this.getResources().getString(
                                R.string.setting_hot_line));
                confirmDialog.setNegativeButton(getString(R.string.cancel),
                        new ConfirmDialog.CustomOnClick() {
                            @Override
                            public void onClick() {

                            }
                        });
                confirmDialog.setPositiveButton("呼叫", new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        YDCommonLogManager.getInstance().logOnlyName(getContext(),
                                "AccountServiceCallBtn");
                        call();
                    }
                });
                confirmDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
                confirmDialog.show();
                break;
        }
    }

    /**
     * Request codes for login screens started from rows that need a signed-in user. Each maps to
     * one follow-up navigation in onActivityResult, so they must stay distinct from each other and
     * from LOGIN_VIEW_REQUEST_CODE (22).
     */
    private final static int LOGIN_TO_ADDRESS = 301;
    private final static int LOGIN_TO_DOWDNLOAD = 302;
    private final static int LOGIN_TO_COURSE_KEYS = 303;

    private final static int LOGIN_TO_ORDER = 304;
    private final static int LOGIN_TO_COUPON = 305;

    private void goDownload() {
        IntentManager.startDownloadCenterActivity(getActivity());
    }

    private void goCourseKeys() {
        IntentManager.startKeyCourseActivity(getActivity());
    }

    private void goAddress() {
        IntentManager.startAddressManagerActivity(getActivity(), 0);
    }

    /**
     * The order tap is logged here rather than in onClick, so it is recorded both on a direct tap
     * and when a login result resumes the order navigation.
     */
    private void goOrder() {
        //统计
        YDCommonLogManager.getInstance().logOnlyName(getContext(), "AccountOrderTab");
        IntentManager.startOrderActivity(getActivity());
    }

    /**
     * Builds a tel: URI from the setting_hot_line string and opens it with ACTION_DIAL, which puts
     * the number in the dialer without placing the call.
     */
    private void call() {
        Uri phone = Uri.parse("tel:" + MineFragment.this.getResources().getString(
                R.string.setting_hot_line));
        Intent intent = new Intent(Intent.ACTION_DIAL, phone);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled logins and other non-OK results are ignored, so the user stays on this tab.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_VIEW_REQUEST_CODE:
                    // The user may have signed in or out on that screen, so the header is rebuilt
                    // either way.
                    setLoginView();
                    break;
                case LOGIN_TO_ADDRESS:
                    goAddress();
                    break;
                case LOGIN_TO_DOWDNLOAD:
                    goDownload();
                    break;
                case LOGIN_TO_COURSE_KEYS:
                    goCourseKeys();
                    break;
                case LOGIN_TO_ORDER:
                    goOrder();
                    break;
                case LOGIN_TO_COUPON:
                    // The coupon row has no go method, so the screen is started directly, the same
                    // as in onClick.
                    IntentManager.startCouponVoucherActivity(getContext());
                    break;
            }
        }
    }

    /**
     * Clearing the flag first means each time "need_refresh_login" is set causes one rebuild. When
     * logged in, this shows the avatar, with icon_default while loading or on error, and the
     * nickname. It then requests the bound phone number with the user's cookie header if the
     * network is up, or shows a toast when offline. When logged out, it shows the default avatar
     * and the login label.
     */
    private void setLoginView() {
        PreferenceUtil.putBoolean("need_refresh_login", false);
        if (YDLoginManager.getInstance(getActivity()).isLogin()) {
            Logcat.d(TAG, "show logged in layout");
            String imageUrl = UserInfo.getInstance(getActivity()).getAvatar(
                    LoginConsts.AVATAR_WIDTH, LoginConsts.AVATAR_HEIGHT);
            mImageAvatar.setDefaultImageResId(R.drawable.icon_default);
            mImageAvatar.setErrorImageResId(R.drawable.icon_default);
            mImageAvatar.setImageUrl(imageUrl, VolleyManager.getInstance().getImageLoader());
            mTextNickName.setText(UserInfo.getInstance(getActivity()).getNickname());
            if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                Toaster.show(getActivity(), R.string.network_connect_unavailable);
            } else {
                BaseRequest request = new BaseRequest() {
                    @Override
                    public String getURL() {
                        // The endpoint is followed by the common info string from Env.agent().
                        return HttpConsts.USER_MOBILE_URL + Env.agent().getCommonInfo();
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // The cookie header carries the login session with the request.
                        return YDUserManager.getInstance(getActivity()).getCookieHeader();
                    }
                };
                VolleyManager.getInstance().doStringRequest(request,
                        new VolleyManager.Listener<String>() {

                            @Override
                            public void onSuccess(String t) {
                                Logcat.d(TAG, t);
                                // The body passes through HttpResultFilter, and only its success
                                // path stores the phone. An error code or a failed request leaves
                                // the earlier "bind_phone" value in place.
                                HttpResultFilter.checkHttpResult(getActivity(), t,
                                        new HttpResultFilter.OnHttpResultListener() {

                                            @Override
                                            public void onHttpSuccess(String t) {
                                                setBindPhone(t);
                                            }

                                            @Override
                                            public void onHttpError(int code, String tip) {
                                            }
                                        });
                            }

                            @Override
                            public void onError(VolleyError error) {
                                Logcat.e(TAG, error.getMessage());
                            }
                        });
            }
        } else {
            mImageAvatar.setDefaultImageResId(R.drawable.ic_avatar_default);
            // A null URL is passed so no earlier user's avatar URL stays on the view.
            mImageAvatar.setImageUrl(null, VolleyManager.getInstance().getImageLoader());
            mTextNickName.setText(R.string.login_label);
        }
    }

    /**
     * Keeps the number both in memory and in the "bind_phone" preference, overwriting any earlier
     * value.
     */
    private void setBindPhone(String phone) {
        phoneNum = phone;
        PreferenceUtil.putString("bind_phone", phone);
    }


    //查询优惠券张数
    private void setCouponNum() {
        // Requests user info with the cookie header whether or not anyone is logged in, then reads
        // "couponCount" from the JSON reply.
        BaseRequest baseRequest = new BaseRequest(){

            @Override
            public String getURL() {
                return HttpConsts.USER_INFO_URL +
                        Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(getContext()).getCookieHeader();
            }
        };
        VolleyManager.getInstance().doStringRequest(baseRequest, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject json = new JSONObject(t);
                    // optString returns an empty string when the field is missing, so a missing
                    // count takes the else branch.
                    String count = json.optString("couponCount");
                    if (!TextUtils.isEmpty(count)) {
                        // For example, a count of "3" becomes "3张" through setRedTextAddition; an
                        // empty count sets a single space instead.
                        mViewCoupon.setRedTextAddition(count + "张");
                    } else {
                        mViewCoupon.setTextAddition(" ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }

}
