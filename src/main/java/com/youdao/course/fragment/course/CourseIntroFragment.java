/*
 * Shows a course introduction in a WebView: the path passed to newInstance travels in the
 * arguments Bundle, is appended to HttpConsts.BASE_URL and loaded with JavaScript and DOM storage
 * on and caching off. Every link tapped in the page is intercepted; course-detail links go to
 * SchemeProxyActivity and all others open in IntentManager's web view screen.
 */
package com.youdao.course.fragment.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.course.R;
import com.youdao.course.activity.proxy.SchemeProxyActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.fragment.base.BaseFragment;

@SuppressLint("ValidFragment")
public class CourseIntroFragment extends BaseFragment {

    private String introductionUrl;

    private Context mContext;

    private static final String DIV_TAG = "</div>";

    private static final String FORMAT_INTRODUCTION = "<div style=\"width:100%\"><style>img{width:100%;}</style>";

    @ViewId(R.id.id_innerview)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_intro;
    }

    @Override
    protected void readIntent() {
    }

    public static CourseIntroFragment newInstance(String url) {
        CourseIntroFragment f = new CourseIntroFragment();
        Bundle args = new Bundle();
        // Kept in the arguments under the key initControls reads, so the path outlasts fragment
        // recreation.
        args.putString("introduction_content", url);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        if (getArguments() != null) {
            introductionUrl = getArguments().getString("introduction_content");
        }
        mContext = getActivity();

        setupWebSettings(webView.getSettings());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(new LocalWebViewClient());
        webView.loadUrl(HttpConsts.BASE_URL + introductionUrl);
    }

    @Override
    protected void setListeners() {
    }

    protected void setupWebSettings(WebSettings webSettings) {
        // Each load goes to the network; zoom is off and overview mode fits the page to the screen
        // width.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
    }

    private class LocalWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // Course detail links open natively, all other links in a separate web view
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("courses.example/course/detail/")) {
                SchemeProxyActivity.filterCourseDetail(mContext, url);
            } else {
                IntentManager.startWebviewActivity(mContext, url);
            }
            // Returning true stops this WebView from loading the link, so the introduction stays
            // on screen.
            return true;
        }
    }
}
