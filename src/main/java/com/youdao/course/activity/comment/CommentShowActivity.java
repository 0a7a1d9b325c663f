/*
 * Shows the comments for one topic in a pull-to-refresh list and lets the user open the publish
 * screen to add their own. Loading starts with paged requests for current comments; an error
 * result there falls back to paged history comments, and an error result there reveals a "no
 * comment" stub. The two stubs, the page counters and the locally built own-comment entry are
 * shared state: the first inflated stub decides which endpoint pull-up paging and swipe refresh
 * use. A published comment is inserted at the head of the same list the adapter renders, and later
 * first-page reloads keep it at the head.
 */
package com.youdao.course.activity.comment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBindingActivity;
import com.youdao.course.adapter.comment.CommentShowAdapter;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.DateUtil;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Toaster;
import com.youdao.course.databinding.ActivityCommentShowBinding;
import com.youdao.course.databinding.ActivityCommentShowViewStubBinding;
import com.youdao.course.databinding.ActivityCommentShowViewStubNoCommentBinding;
import com.youdao.course.listener.RecyclerViewPullUpScrollListener;
import com.youdao.course.model.UserInfo;
import com.youdao.course.model.comment.Comment;
import com.youdao.course.model.comment.CommentInfo;
import com.youdao.course.model.comment.CommentPageInfo;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentShowActivity extends BaseBindingActivity implements View.OnClickListener {

    /**
     * Request tags, so that onDestroy can cancel any in-flight current or history request by tag.
     */
    private static final String CUR_API_TAG = "cur_api_tag";
    private static final String HISTORY_API_TAG = "history_api_tag";

    private ActivityCommentShowBinding mShowBinding = null;
    private ActivityCommentShowViewStubBinding mStubBinding = null;
    private ActivityCommentShowViewStubNoCommentBinding mNoCommentBinding = null;
    private CommentShowAdapter mAdapter = null;
    /**
     * Same list instance the adapter was built with, so every change here must be followed by an
     * adapter notify or state call to be drawn.
     */
    private List<CommentInfo> mCommentInfoList = null;

    /**
     * Last paging state returned by the server for each endpoint; reset to start a reload,
     * compared against to stop pull-up loading.
     */
    private CommentPageInfo mCurPageInfo = new CommentPageInfo();
    private CommentPageInfo mHistoryPageInfo = new CommentPageInfo();
    /**
     * Next page to request for each endpoint; page 1 also means "replace the list" when the
     * response arrives.
     */
    private int mCurPage = 1;
    private int mHistoryPage = 1;
    private int[] mColorRes = new int[4];
    private static final int REQUEST_CODE = 1;
    private String mTopicId = String.valueOf(0);
    private String mTopicName;
    private String mCourseStatus;
    private int mTotalNum = 0;
    /**
     * Comment the user just published, kept so that first-page reloads and swipe refresh can put
     * it back at the head of the list.
     */
    private CommentInfo mMyCommentInfo = null;
    private RecyclerViewPullUpScrollListener mUpScrollListener = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_show;
    }

    @Override
    protected void readIntent() {
        // Overwrites the "0" default; the id is sent in every request URL and in the publish
        // analytics event.
        mTopicId = getIntent().getStringExtra("topicId");
        mTopicName = getIntent().getStringExtra("topicName");
        mCourseStatus = getIntent().getStringExtra("commentCourseStatus");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mShowBinding = (ActivityCommentShowBinding) binding;
        // Colors must be loaded before initRecyclerView, which hands the array to the refresh
        // layout and starts the first request.
        initColor();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds visible rows on return to the screen; the null check covers a resume before
        // initControls has built the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListeners() {
        mShowBinding.tvCommentPublish.setOnClickListener(this);
        mShowBinding.tvCommentEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_publish:
            case R.id.tv_comment_edit:
                // Both buttons log the same analytics event with the topic id before any check, so
                // the event fires even when the course status then blocks publishing.
                Map<String, String> map = new HashMap<String, String>();
                map.put("courseId", mTopicId);
                YDCommonLogManager.getInstance().logWithActionName(this, "CourseEvaluation", map);
                // A status of "4" shows the expired-course toast instead of opening the publish
                // screen.
                if (!TextUtils.isEmpty(mCourseStatus) && mCourseStatus.equals("4")) {
                    Toaster.toast(this, R.string.comment_course_expired);
                    break;
                }
                IntentManager.startCommentPublishActivityForResult(this, mTopicId, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK from the publish screen adds the returned text to the list;
                    // any other result leaves the list untouched.
                    String commentText = data.getStringExtra("commentText");
                    showMyComment(commentText);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a local comment from the user's avatar, nickname and the current time, with id 0, and
     * puts it first. If either fallback stub is showing, the loaded list is dropped so the own
     * comment stands alone.
     */
    private void showMyComment(String comment) {
        if (!TextUtils.isEmpty(comment) && mCommentInfoList != null) {
            mMyCommentInfo = new CommentInfo();
            mMyCommentInfo.setId(0);
            mMyCommentInfo.setContent(comment);
            mMyCommentInfo.setImageUrl(UserInfo.getInstance(this).getAvatar());
            mMyCommentInfo.setUserName(UserInfo.getInstance(this).getNickname());
            mMyCommentInfo.setTime(DateUtil.getDateTime(System.currentTimeMillis()));
            mMyCommentInfo.setTopicName(mTopicName);
            mMyCommentInfo.setTopicId(mTopicId);
            mCommentInfoList.add(0, mMyCommentInfo);
            // With the history stub visible the history comments are hidden and mTotalNum is
            // zeroed, so the counter below reads 1 instead of counting history entries.
            if (mShowBinding.stubHistory.isInflated() && mStubBinding != null) {
                mStubBinding.llHistoryComment.setVisibility(View.GONE);
                mTotalNum = 0;
                mCommentInfoList.clear();
                mCommentInfoList.add(mMyCommentInfo);
            }
            if (mShowBinding.stubNoComment.isInflated() && mNoCommentBinding != null) {
                mNoCommentBinding.rlNoComment.setVisibility(View.GONE);
                mShowBinding.tvCommentPublish.setVisibility(View.GONE);
                mTotalNum = 0;
                mCommentInfoList.clear();
                mCommentInfoList.add(mMyCommentInfo);
            }
            // Counter includes the new comment: with 12 current comments loaded it reads 13; after
            // either stub branch above it reads 1.
            mShowBinding.tvCommentNum.setText(String.format(getString(R.string.comment_unit), (mTotalNum + 1)));
            mAdapter.showLoaded();
        }
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = mShowBinding.rvCommentShow;
        mCommentInfoList = new ArrayList<CommentInfo>();
        mAdapter = new CommentShowAdapter(this, mCommentInfoList, mTopicName);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-up paging follows whichever list is on screen: history once that stub has been
        // inflated, current comments otherwise.
        mUpScrollListener = new RecyclerViewPullUpScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (!mShowBinding.stubHistory.isInflated()) {
                    getCurComment();
                } else {
                    getHistoryComment();
                }
            }
        };
        recyclerView.addOnScrollListener(mUpScrollListener);

        mShowBinding.swipeRefreshLayout.setColorSchemeColors(mColorRes);
        mShowBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No network request in the no-comment state; refresh only swaps in the own
                // comment if one exists, then stops the spinner.
                if (mShowBinding.stubNoComment.isInflated() && mNoCommentBinding != null) {
                    if (mMyCommentInfo != null) {
                        mNoCommentBinding.rlNoComment.setVisibility(View.GONE);
                        mShowBinding.tvCommentPublish.setVisibility(View.GONE);
                        mCommentInfoList.clear();
                        mCommentInfoList.add(mMyCommentInfo);
                    }
                    stopRefresh();
                } else if (mShowBinding.stubHistory.isInflated() && mStubBinding != null) {
                    // An own comment replaces the history list rather than reloading it, matching
                    // what showMyComment did.
                    if (mMyCommentInfo != null) {
                        mStubBinding.llHistoryComment.setVisibility(View.GONE);
                        mCommentInfoList.clear();
                        mCommentInfoList.add(mMyCommentInfo);
                        mAdapter.notifyDataSetChanged();
                        stopRefresh();
                    } else {
                        // Resetting the page to 1 and the paging info makes getHistoryComment
                        // clear the list and skip its end-of-pages check.
                        mHistoryPage = 1;
                        mHistoryPageInfo.reset();
                        mCommentInfoList.clear();
                        getHistoryComment();
                    }
                } else {
                    mCurPage = 1;
                    mCurPageInfo.reset();
                    mCommentInfoList.clear();
                    if (mUpScrollListener != null) {
                        // Marks the scroll listener as busy so a pull-up during the reload does
                        // not trigger a second load.
                        mUpScrollListener.setLoading(true);
                    }
                    getCurComment();
                }
            }
        });
        // The first page is requested here, and the spinner is set right after so it shows until
        // stopRefresh runs in a callback.
        getCurComment();
        mShowBinding.swipeRefreshLayout.setRefreshing(true);
    }

    private void getCurComment() {
        // Page 1 is always fetched; later pages are skipped once the last reported page has been
        // loaded, e.g. currentPage 3 of totalPage 3 returns early.
        if (mCurPage == 1) {
            mAdapter.hideLoadView();
        } else {
            if (mCurPageInfo.getCurrentPage() >= mCurPageInfo.getTotalPage()) {
                return;
            }
        }
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The topic id and page number fill the list URL's format placeholders, and the
                // common client info is appended as a suffix.
                return (String.format(HttpConsts.GET_COMMENT_LIST, mTopicId, String.valueOf(mCurPage)) + Env.agent().getCommonInfo());
            }

            @Override
            public String getTag() {
                return CUR_API_TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(final String s) {
                // The spinner stops on any HTTP response, before the result code is inspected.
                stopRefresh();
                HttpResultFilter.checkHttpResult(CommentShowActivity.this, s,
                        new HttpResultFilter.OnHttpResultListener() {
                            @Override
                            public void onHttpError(int code, String message) {
                                // An error result from the current-comments endpoint switches the
                                // screen to history comments starting at the page stored in
                                // mHistoryPage.
                                getHistoryComment();
                            }

                            @Override
                            public void onHttpSuccess(String data) {
                                // Parses the full response body s into the comment model,
                                // including its result list and paging block.
                                Comment comment = YJson.getObj(s, Comment.class);
                                // A successful current load hides both fallback views in case an
                                // earlier attempt had shown them.
                                if (mShowBinding.stubHistory.isInflated() && mStubBinding != null) {
                                    mStubBinding.llHistoryComment.setVisibility(View.GONE);
                                }
                                if (mShowBinding.stubNoComment.isInflated() && mNoCommentBinding != null) {
                                    mNoCommentBinding.rlNoComment.setVisibility(View.GONE);
                                    mShowBinding.tvCommentPublish.setVisibility(View.GONE);
                                }
                                // Page 1 replaces the list, re-inserting the own comment first;
                                // later pages append after existing items.
                                if (mCurPage == 1) {
                                    mCommentInfoList.clear();
                                    if (mMyCommentInfo != null) {
                                        mCommentInfoList.add(mMyCommentInfo);
                                    }
                                }
                                mCommentInfoList.addAll(comment.getResult());
                                mAdapter.notifyDataSetChanged();
                                // Paging is updated after the list so the adapter's footer state
                                // reflects the page just appended.
                                refreshCurCommentPageInfo(comment.getPage());
                            }
                        });
            }

            @Override
            public void onError(VolleyError error) {
                stopRefresh();
                showNetworkError();
            }
        });
    }

    /**
     * A null paging block leaves counters, count text and footer unchanged. Example: currentPage
     * 2, totalPage 3, totalNum 25 sets mCurPage to 3, shows 25 (26 with an own comment) and keeps
     * the loading footer; a later page 3 of 3 switches to the loaded footer.
     */
    private void refreshCurCommentPageInfo(CommentPageInfo pageInfo) {
        if (pageInfo != null) {
            mCurPageInfo.setCurrentPage(pageInfo.getCurrentPage());
            mCurPageInfo.setPageLen(pageInfo.getPageLen());
            mCurPageInfo.setTotalNum(pageInfo.getTotalNum());
            mCurPageInfo.setTotalPage(pageInfo.getTotalPage());
            mTotalNum = pageInfo.getTotalNum();
            mCurPage = pageInfo.getCurrentPage() + 1;

            mShowBinding.tvCommentNum.setText(String.format(getString(R.string.comment_unit),
                    (mMyCommentInfo != null ? (mTotalNum + 1) : mTotalNum)));
            if (mCurPageInfo.getCurrentPage() >= mCurPageInfo.getTotalPage()) {
                mAdapter.showLoaded();
            } else {
                mAdapter.showLoading();
            }
        }
    }

    /**
     * The inflate listener is registered before inflating so mStubBinding is bound when the view
     * appears; after the first call the isInflated check makes this a no-op.
     */
    private void initHistoryCommentViewStub() {
        if (!mShowBinding.stubHistory.isInflated()) {
            mShowBinding.stubHistory.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    mStubBinding = DataBindingUtil.bind(inflated);
                }
            });
            mShowBinding.stubHistory.getViewStub().inflate();
        }
    }

    /**
     * Same paging guard as getCurComment, applied to the history counters.
     */
    private void getHistoryComment() {
        if (mHistoryPage == 1) {
            mAdapter.hideLoadView();
        } else {
            if (mHistoryPageInfo.getCurrentPage() >= mHistoryPageInfo.getTotalPage()) {
                return;
            }
        }
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return (String.format(HttpConsts.GET_HISTORY_COMMENT_LIST, mTopicId, String.valueOf(mHistoryPage)) + Env.agent().getCommonInfo());
            }

            @Override
            public String getTag() {
                return HISTORY_API_TAG;
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(final String s) {
                stopRefresh();
                HttpResultFilter.checkHttpResult(CommentShowActivity.this, s,
                        new HttpResultFilter.OnHttpResultListener() {
                            @Override
                            public void onHttpError(int code, String message) {
                                // An error result from the history endpoint ends the fallback
                                // chain with the no-comment view.
                                initNoCommentView();
                            }

                            @Override
                            public void onHttpSuccess(String data) {
                                Comment comment = YJson.getObj(s, Comment.class);
                                if (mShowBinding.stubNoComment.isInflated() && mNoCommentBinding != null) {
                                    mNoCommentBinding.rlNoComment.setVisibility(View.GONE);
                                    mShowBinding.tvCommentPublish.setVisibility(View.GONE);
                                }
                                // Inflating the history stub here also makes later onLoadMore and
                                // onRefresh calls use the history endpoint.
                                initHistoryCommentViewStub();
                                if (mHistoryPage == 1) {
                                    mCommentInfoList.clear();
                                    if (mMyCommentInfo != null) {
                                        mCommentInfoList.add(mMyCommentInfo);
                                    }
                                }
                                mCommentInfoList.addAll(comment.getResult());
                                mAdapter.notifyDataSetChanged();
                                refreshHistoryCommentPageInfo(comment.getPage());
                            }
                        });
            }

            @Override
            public void onError(VolleyError error) {
                stopRefresh();
                showNetworkError();
            }
        });
    }

    /**
     * Mirrors refreshCurCommentPageInfo for history, except the count shows the server total alone
     * without adding the own comment.
     */
    private void refreshHistoryCommentPageInfo(CommentPageInfo pageInfo) {
        if (pageInfo != null) {
            mHistoryPageInfo.setCurrentPage(pageInfo.getCurrentPage());
            mHistoryPageInfo.setPageLen(pageInfo.getPageLen());
            mHistoryPageInfo.setTotalNum(pageInfo.getTotalNum());
            mHistoryPageInfo.setTotalPage(pageInfo.getTotalPage());
            mTotalNum = pageInfo.getTotalNum();
            mHistoryPage = pageInfo.getCurrentPage() + 1;

            mShowBinding.tvCommentNum.setText(String.format(getString(R.string.comment_unit),
                    (pageInfo.getTotalNum())));

            if (mHistoryPageInfo.getCurrentPage() >= mHistoryPageInfo.getTotalPage()) {
                mAdapter.showLoaded();
            } else {
                mAdapter.showLoading();
            }
        }
    }

    /**
     * Inflates the empty-state view once and shows the publish button so the user can add the
     * first comment.
     */
    private void initNoCommentView() {
        if (!mShowBinding.stubNoComment.isInflated()) {
            mShowBinding.stubNoComment.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    mNoCommentBinding = DataBindingUtil.bind(inflated);
                }
            });
            mShowBinding.stubNoComment.getViewStub().inflate();
            mShowBinding.tvCommentPublish.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels both tags so no response callback touches the bindings after the activity is
        // destroyed.
        VolleyManager.getInstance().cancelAll(CUR_API_TAG);
        VolleyManager.getInstance().cancelAll(HISTORY_API_TAG);
        super.onDestroy();
    }

    private void stopRefresh() {
        // Guarded so callbacks arriving when no refresh is in progress leave the layout alone.
        if (mShowBinding.swipeRefreshLayout.isRefreshing()) {
            mShowBinding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button closes the screen; the call still falls through to the
                // superclass handler.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initColor() {
        mColorRes[0] = ContextCompat.getColor(this, R.color.refresh_1);
        mColorRes[1] = ContextCompat.getColor(this, R.color.refresh_2);
        mColorRes[2] = ContextCompat.getColor(this, R.color.refresh_3);
        mColorRes[3] = ContextCompat.getColor(this, R.color.refresh_4);
    }

    /**
     * Shared by both endpoints for transport failures, as opposed to error results inside a
     * response.
     */
    private void showNetworkError() {
        Toaster.toast(this, getString(R.string.comment_network_error));
    }

}
