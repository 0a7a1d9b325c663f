/*
 * Shows a screen titled with a book name and page number, both passed in by intent, and lets the
 * user go on to answer that page's questions. onCreate reads the page and category extras, and
 * onNewIntent reads them again. The book title is fetched over HTTP for the category and written
 * as 《title》第N页. A new category starts a fresh fetch, while a repeated category reuses the cached
 * title with the new page. The start button asks for login first; otherwise it logs the click and
 * opens BoardActivity with the same page and category.
 */
package com.youdao.robolibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.databinding.ActivityBleJumperBinding;
import com.youdao.robolibrary.model.BaseRequestModel;
import com.youdao.robolibrary.show.BoardActivity;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class BleJumperActivity extends Activity implements View.OnClickListener {

    private Context mContext;

    private ActivityBleJumperBinding binding;

    private int pageNumber;

    private int category;

    private String currentTitle;

    TextView tvPageContent;

    ImageView tvClose;

    TextView tvTitle;

    Button btnStartPaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ble_jumper);
        mContext = this;
        ViewUtils.setMiuiStatusBarDarkMode(this, true);
        // initViews later sets this same close view's listener to the activity itself, replacing
        // this one; both paths call finish.
        binding.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initViews must run before getBookTitle, whose response writes to tvTitle. readIntent
        // must also run before it, because the request URL uses category.
        initViews();
        readIntent();
        getBookTitle();
        GeneralBleService.getInstance().setActivityReference(this);
    }

    private void initViews() {
        tvPageContent = (TextView) findViewById(R.id.tv_page_content);
        tvClose = (ImageView) findViewById(R.id.tv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnStartPaper = (Button) findViewById(R.id.btn_start_paper);
        btnStartPaper.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageNumber = intent.getIntExtra("intent_page_num", 0);
        int categoryNew = intent.getIntExtra("intent_category_num", 0);
        // With the same category the cached currentTitle is reused. If the first response has not
        // arrived yet, it is still null and updateTitle leaves the text unchanged, but that
        // response will then render the new pageNumber.
        if (categoryNew == category) {
            updateTitle(currentTitle, pageNumber);
        } else {
            // The title request reads the current category, so update it first.
            category = categoryNew;
            getBookTitle();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        pageNumber = intent.getIntExtra("intent_page_num", 0);
        category = intent.getIntExtra("intent_category_num", 0);
    }

    private void getBookTitle() {
        // Captured so that a late response can be checked against whatever category is current
        // when it arrives.
        final int requestCategory = category;
        OkHttpUtils
                .get()
                .url(String.format(RoboHttpConsts.GET_BOOK_TITLE, category) + Env.agent().getCommonInfo())
                .headers(YDUserManager.getInstance(mContext).getCookieHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Drops stale responses. If category 2 was requested and a new intent
                        // switched to 4 before the reply, the category-2 title is ignored and the
                        // category-4 request fills it in.
                        if (requestCategory != category) {
                            return;
                        }
                        BaseRequestModel<String> titleR = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                        });
                        if (titleR != null && !TextUtils.isEmpty(titleR.getData())) {
                            updateTitle(titleR.getData(), pageNumber);
                        }
                        // The title view is shown even when parsing fails or the data is empty, so
                        // it then keeps whatever text it already had. The error callback skips
                        // this and leaves visibility untouched.
                        tvTitle.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void updateTitle(String title, int pageId) {
        // Empty titles are ignored, so currentTitle keeps the last non-empty value. For title X
        // and page 12, the text reads 《X》第12页.
        if (!TextUtils.isEmpty(title)) {
            currentTitle = title;
            tvTitle.setText("《"+title+"》第" + pageId + "页");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            // Treats the action bar home button as back. Other items go to the default handling,
            // whose result is returned.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    public static void startBleJumperActivity(Context context, int pageNumber, int category) {
        Intent intent = new Intent(context, BleJumperActivity.class);
        intent.putExtra("intent_page_num", pageNumber);
        intent.putExtra("intent_category_num", category);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
        // Activity, which Android otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.btn_start_paper) {
            // Only an existing account manager that reports logged-out sends the user to login
            // with request code 999, and the user stays on this screen. A null manager falls
            // through to the answer path.
            if (YDAccountInfoManager.getInstance() != null && !YDAccountInfoManager.getInstance().isLogin()) {
                YDAccountInfoManager.getInstance().loginForResult(this, 999);
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bookId", String.valueOf(category));
                hashMap.put("pageId", String.valueOf(pageNumber));
                // Logs AnswerClick with bookId set to the category and pageId set to the page;
                // category 3 and page 7 give bookId=3 and pageId=7. The screen is then replaced by
                // the question board.
                YDCommonLogManager.getInstance().logWithActionName(mContext, "AnswerClick", hashMap);
                BoardActivity.startQuestionPageActivity(this, pageNumber, category);
                finish();
            }
        } else if (resId == R.id.tv_close) {
            finish();
        }
    }
}
