/*
 * Shows the submission record of one book section. It reads the book and section ids from the
 * launch intent and sets up the toolbar, list and empty view, then fetches the section's
 * submissions on every resume and on pull-to-refresh. A response with data fills the shared submit
 * field, which drives the data-bound header, the progress text, the title and the adapter rows. It
 * also enables the header tap that opens the section's question collection. A first-time hint
 * about collected questions is shown once, guarded by a stored preference flag.
 */
package com.youdao.robolibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.adapter.SubmitionAdapter;
import com.youdao.robolibrary.common.EmptyViewUtils;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.robolibrary.common.RoboPreferenceConsts;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.databinding.ActivitySubmitListBinding;
import com.youdao.robolibrary.model.BaseRequestModel;
import com.youdao.robolibrary.model.SubmitRequestModel;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class SubmitListActivity extends AppCompatActivity {

    private ActivitySubmitListBinding mBinding;
    private SubmitionAdapter adapter;
    /**
     * Both ids come from the intent extras in readIntent and default to 0 when an extra is
     * missing; they go into the request URL and are passed to the adapter and to the collection
     * page.
     */
    private long sectionId = 0;
    private int bookId = 0;

    private Context mContext;
    Toolbar toolbar;
    RecyclerView recyclerView;
    private View submitHeadGroup;
    /**
     * Null until the first response with data arrives; the header click and the collect hint check
     * do nothing while it is null.
     */
    private SubmitRequestModel submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_submit_list);
        // Pull-to-refresh runs the same request as onResume.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubmittionList();
            }
        });
        mContext = this;
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        submitHeadGroup=findViewById(R.id.question_collection_group);
        // Must run before the adapter is created below, since SubmitionAdapter is built with
        // bookId.
        readIntent();
        ViewUtils.setMiuiStatusBarDarkMode(this,true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("提交记录");
        EmptyViewUtils.setNoSubmit(mBinding.emptyView);
        YDCommonLogManager.getInstance().logOnlyName(this, "ChapterShow"
        );
        adapter = new SubmitionAdapter(bookId);
        adapter.setEmptyViews(mBinding.emptyView.getRoot(),mBinding.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mBinding.tvCollectHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.tvCollectHint.setVisibility(View.GONE);
            }
        });

        // Tapping the header opens the collection page only after data has loaded, and logs the
        // book id first.
        submitHeadGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submit!=null){
                    HashMap<String,String> params=new HashMap<>();
                    params.put("bookId",String.valueOf(bookId));
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "ChapterViewMistakesClick",params);
                    QuestionCollectionActivity.Companion.startQuestionActivity(SubmitListActivity.this,bookId,sectionId);
                }
            }
        });
    }


    private void readIntent() {
        Intent intent = getIntent();
        sectionId = intent.getLongExtra("intent_section_id",0);
        bookId = intent.getIntExtra("intent_book_id",0);
    }

    /**
     * The hint appears only if the loaded section has collected questions and the flag is not yet
     * set; the flag is written as soon as the hint is shown, so it appears at most once across
     * launches.
     */
    private void checkAutoCollectHint(){
        if (submit!=null&&submit.getCollectionSize()>0&&!PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_AUTO_COLLECT_HINT_SHOWED,false)){
            mBinding.tvCollectHint.setVisibility(View.VISIBLE);
            PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_AUTO_COLLECT_HINT_SHOWED,true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen shows fresh data.
        getSubmittionList();
    }

    private void getSubmittionList() {
        // Without a network the request is skipped and only the empty view switches to the network
        // error state.
        if (!NetWorkUtils.isNetworkAvailable(this)){
            EmptyViewUtils.setNetworkError(mBinding.emptyView);
            mBinding.refreshLayout.setRefreshing(false);
        }else {
            mBinding.refreshLayout.setRefreshing(true);
            // The URL template gets bookId then sectionId, followed by the common info query from
            // Env.
            GetBuilder builder = OkHttpUtils.get().url(String.format(RoboHttpConsts.SUBMITTION_LIST_URL, bookId, sectionId)+ Env.agent().getCommonInfo());
            builder.headers(YDUserManager.getInstance(mContext).getCookieHeader()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toaster.showMsg(mContext,"提交数据获取出错");
                    mBinding.refreshLayout.setRefreshing(false);
                    EmptyViewUtils.setServerError(mBinding.emptyView);
                }

                @Override
                public void onResponse(String response, int id) {
                    BaseRequestModel<SubmitRequestModel> submitR= YJson.getObj(response, new TypeToken<BaseRequestModel<SubmitRequestModel>>() {});
                    mBinding.refreshLayout.setRefreshing(false);
                    // The empty view state follows the success flag, while the data below is
                    // applied whenever it is present, even if the flag is false.
                    if (submitR==null || !submitR.isSucc()){
                        EmptyViewUtils.setServerError(mBinding.emptyView);
                    }else {
                        EmptyViewUtils.setNoSubmit(mBinding.emptyView);
                    }
                    if (submitR!=null && submitR.getData()!=null){
                        submit=submitR.getData();
                        mBinding.setSubmit(submit);
                        // Multiplies before dividing so the integer result keeps precision, and
                        // the result is truncated: 5 finished of 12 gives 500 / 12 = 41, shown as
                        // "41%".
                        mBinding.tvProgress.setText(String.valueOf(submit.getFinishCount()* 100 / submit.getQuestionCount())+ "%");
                        getSupportActionBar().setTitle(submit.getTitle());
                        adapter.setData(submit.getUserSubmits());
                        adapter.notifyDataSetChanged();
                        checkAutoCollectHint();
                    }else {
                        // With no data, the server's message is shown as a toast when one is
                        // given.
                        if (submitR!=null && submitR.getMessage()!=null){
                            Toaster.showMsg(mContext,submitR.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Puts the same extra keys that readIntent reads.
     */
    public static void startSubmitListActivity(Context context, int bookId, long sectionId){
        Intent intent = new Intent(context, SubmitListActivity.class);
        intent.putExtra("intent_book_id",bookId);
        intent.putExtra("intent_section_id",sectionId);
        context.startActivity(intent);
    }
}
