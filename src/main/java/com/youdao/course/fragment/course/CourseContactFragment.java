/*
 * Styles the QQ and phone texts from string resources with fixed span ranges. A single onClick,
 * switching on view id, then sends taps on the phone, QQ and Weibo views to the dialer, the QQ app
 * or an in-app web view.
 */
package com.youdao.course.fragment.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.tools.PackageUtil;

/**
 * @description：课程介绍页面的联系我们
 */
public class CourseContactFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.btn_contact_phone)
    private TextView callBtn;
    @ViewId(R.id.tv_contact_phone)
    private TextView callTipView;
    @ViewId(R.id.tv_contact_qq)
    private TextView qqView;
    @ViewId(R.id.tv_contact_weibo)
    private TextView contactWeibo;
    @ViewId(R.id.sina_group)
    private LinearLayout sinaGroup;
    @ViewId(R.id.qq_group)
    private LinearLayout qqGroup;
    /**
     * Set to the host activity in initControls and used by the QQ and Sina branches.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_contact;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = getActivity();
        // Span offsets are fixed character positions, so the contact_qq string must keep its
        // layout: it needs at least 15 characters or setSpan throws. The characters at index 4 and
        // 14 fall between spans and keep the default style.
        SpannableString tips = new SpannableString(getResources().getString(R.string.contact_qq));
        tips.setSpan(new TextAppearanceSpan(getActivity(), R.style.qq_text), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setSpan(new TextAppearanceSpan(getActivity(), R.style.qq_number_text), 5, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setSpan(new TextAppearanceSpan(getActivity(), R.style.phone_time_text), 15, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        qqView.setText(tips);

        // Same scheme for the phone text, with the middle span ending at 15, so contact_phone
        // needs at least 16 characters.
        SpannableString tips1 = new SpannableString(getResources().getString(R.string.contact_phone));
        tips1.setSpan(new TextAppearanceSpan(getActivity(), R.style.phone_text), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips1.setSpan(new TextAppearanceSpan(getActivity(), R.style.phone_number_text), 5, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips1.setSpan(new TextAppearanceSpan(getActivity(), R.style.phone_time_text), 16, tips1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        callTipView.setText(tips1);
    }

    @Override
    protected void setListeners() {
        callBtn.setOnClickListener(this);
        callTipView.setOnClickListener(this);
        contactWeibo.setOnClickListener(this);
        sinaGroup.setOnClickListener(this);
        qqGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the button and the tip text open the dialer with a preset number; ACTION_DIAL
            // only fills in the number and needs no call permission.
            case R.id.btn_contact_phone:
            case R.id.tv_contact_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + "4000000000"));
                getActivity().startActivity(intent);
                break;
            case R.id.qq_group:
                // The QQ chat deep link fires only when the QQ package is installed; otherwise the
                // tap does nothing.
                if (PackageUtil.isInstalled(mContext, "com.tencent.mobileqq")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=800000000";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case R.id.sina_group:
                // The Sina group and the Weibo text open the same Weibo address in the in-app web
                // view, the text adding extra query parameters.
                IntentManager.startWebviewActivity(mContext, "http://weibo.com/u/1000000000");
                break;
            case R.id.tv_contact_weibo:
                IntentManager.startWebviewActivity(getActivity(), "http://weibo.com/u/1000000000?topnav=1&wvr=6&topsug=1");
                break;
        }
    }


    /**
     * Takes no arguments; all content comes from resources and constants.
     */
    public static CourseContactFragment newInstance() {
        CourseContactFragment fragment = new CourseContactFragment();
        return fragment;
    }
}
