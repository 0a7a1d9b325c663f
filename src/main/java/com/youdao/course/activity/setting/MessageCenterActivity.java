/*
 * Shows a paged list of messages fetched over HTTP: the first open or a pull-to-refresh replaces
 * the list, and load-more appends the next page. sendRequests builds the request URL from
 * isRefreshing and endTime. parse then merges the returned page into msgList and switches between
 * the list and the empty-state views. Callers set the shared flags isRefreshing, endTime and
 * showLoadingDialog before each sendRequests call, and these flags are read again when the
 * response arrives. Tapping a message opens its URL in a web view, and tapping the row just past
 * the last message loads another page.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.MsgCenterAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.common.util.Utils;
import com.youdao.course.model.MessageModel;
import com.youdao.course.view.refresh.RefreshListView;
import com.youdao.tools.NetWorkUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    @ViewId(R.id.msg_list)
    private RefreshListView mListView;
    @ViewId(R.id.iv_no_msg)
    private ImageView noMsgIv;
    @ViewId(R.id.tv_no_msg)
    private TextView noMsgTv;
    private List<MessageModel> msgList = new ArrayList<MessageModel>();
    private MsgCenterAdapter messageCenterAdapter;
    private boolean isRefreshing;
    /**
     * Send time of the last message received so far, used as the cursor in load-more URLs; a
     * refresh resets it to 0.
     */
    private long endTime = 0;

    // 是否显示加载对话框，只有第一次打开界面时才显示。
    private boolean showLoadingDialog = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;
        messageCenterAdapter = new MsgCenterAdapter(mContext);
        mListView.setAdapter(messageCenterAdapter);
        // Without a network only a toast is shown, so no request is made and the list stays empty
        // until the user refreshes.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            isRefreshing = true;
            sendRequests();
        } else {
            Toaster.toast(this, R.string.network_unavailable);
        }
    }

    @Override
    protected void setListeners() {
        mListView.setListViewRefreshListener(new RefreshListView.ListViewRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // A refresh restarts paging from scratch and turns load-more back on, because a
                // short page earlier may have disabled it.
                endTime = 0;
                mListView.setPullLoadEnable(true);
                showLoadingDialog = false;
                sendRequests();
            }

            @Override
            public void onLoadMore() {
                isRefreshing = false;
                showLoadingDialog = false;
                sendRequests();
            }
        });

        mListView.setOnItemClickListener(this);
    }

    private void parse(String json) {
        HttpResultFilter.checkHttpResult(mContext, json, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int responseCode, String json) {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }

            @Override
            public void onHttpSuccess(String json) {
                List<MessageModel> container = YJson.getList(json, MessageModel[].class);
                int size = container.size();
                // Only a refresh clears the old messages; a load-more page is appended after them.
                if (isRefreshing) {
                    msgList.clear();
                }
                // Pages are requested 20 at a time, so a shorter page is taken as the last one;
                // for example 7 items turns off pull-to-load.
                if (size < 20){
                    mListView.setPullLoadEnable(false);  //拉的数据< 20时，就显示完整了，没有更多了。
                }

                // The cursor is taken from the last item of the page, so an empty page leaves
                // endTime unchanged.
                if(size  > 0) {
                    endTime = container.get(size - 1).getSendTime();
                }
                msgList.addAll(container);
                messageCenterAdapter.setData(msgList);
                onListLoad();
                messageCenterAdapter.notifyDataSetChanged();
                // The empty-state check looks at the whole merged list rather than the latest
                // page, so an empty load-more page keeps the list visible.
                if (msgList.size() == 0){
                    mListView.setVisibility(View.GONE);
                    noMsgIv.setVisibility(View.VISIBLE);
                    noMsgTv.setVisibility(View.VISIBLE);
                }else{
                    mListView.setVisibility(View.VISIBLE);
                    noMsgIv.setVisibility(View.GONE);
                    noMsgTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                onBackPressed();
                break;

        }
    }

    private void sendRequests() {
        if (showLoadingDialog) {
            onShowLoadingDialog();
        }
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // Refresh requests carry only the page size, while load-more requests also carry
                // endTime; both have the common info query appended.
                return (isRefreshing ? String.format(HttpConsts.MSG_CENTRE_BASE_URL, 20)
                        + Env.agent().getCommonInfo() : String.format(HttpConsts.MSG_CENTRE_URL, endTime,
                        20) + Env.agent().getCommonInfo());
            }

            @Override
            public Map<String, String> getHeaders() {
                // Sends the signed-in user's cookies so the server returns that user's messages.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                // The dialog is dismissed on both success and error, before any parsing, so it
                // never stays on screen.
                onDismissLoadingDialog();
                parse(s);
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
    }
    private void onListLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // The last-refresh time label changes only for a refresh, not for load-more.
        if (isRefreshing) {
            mListView.setRefreshTime(Utils.getRefreshTime());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before indexing msgList. After the shift, a value
        // equal to msgList.size() is the row after the last message, so with 20 messages a tap at
        // position 21 becomes 20 and triggers load-more.
        position = position - 1;
        if (msgList != null) {
            if (position == msgList.size()) {
                isRefreshing = false;
                showLoadingDialog = false;
                sendRequests();
                return;
            }
            // Out-of-range rows, null entries and messages without a URL are ignored.
            if (position >= 0 && position < msgList.size()
                    && msgList.get(position) != null && !TextUtils.isEmpty(msgList.get(position).getUrl())) {
                IntentManager.startWebviewActivity(mContext, msgList.get(position).getUrl());
            }
        }
    }
}
