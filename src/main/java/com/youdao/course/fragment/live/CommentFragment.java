/*
 * Shows the chat of a course lesson as a list that mixes loaded history, pushed live messages and
 * local marker rows, all kept in one messageItems list behind a ChatAdapter. startLoadMessages
 * must come first: it sets the course and lesson ids that both the history URL and the message
 * filter use, then requests offset 0. Later pages are fetched from onScroll as the list nears its
 * end. The list and adapter are created lazily by whichever of the history, push, connection or
 * marker paths runs first. A Handler hides the forbidden notice after a delay and retries the push
 * connection, and onDestroy clears its pending messages.
 */
package com.youdao.course.fragment.live;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.course.adapter.ChatAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.push.PushManager;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private static final String TAG = CommentFragment.class.getSimpleName();
    /**
     * Page size of each history request; a page shorter than this marks the end of history.
     */
    private static final int MESSAGE_HISTORY_PAGE_SIZE = 50;
    /**
     * Milliseconds the forbidden notice stays visible after checkForbidden last shows it.
     */
    private static final int SHOW_FORBID_GROUP_TIME = 3000;
    /**
     * accountForMessageConnection stops scheduling retries once its counter reaches this value.
     */
    private static final int MAX_RETRY_TIMES = 5;
    private static final long RETRY_CONNECTION_INTERVAL = 5000;
    /**
     * Handler message codes; any other value reaching the handler is ignored.
     */
    private static final int HIDE_FORBID_GROUP = 111;
    private static final int RECONNECT_PUSH_MESSAGE = 153;

    @ViewId(R.id.list_message)
    private ListView messageView;
    @ViewId(R.id.forbid_group)
    private View forbidGroup;

    private ChatAdapter chatAdapter = null;
    private ArrayList<MessageItem> messageItems = null;
    private String mLessonId;
    private String mCourseId;
    /**
     * Gate for history requests: it is cleared while a request is in flight and stays cleared for
     * good once a short page arrives.
     */
    private boolean isMessageCanLoad = true;
    private boolean isForbiden = false;
    private boolean isForbidenAll = false;
    private boolean isLive = false;
    /**
     * Counts calls to accountForMessageConnection and is never reset, so a later disconnect after
     * a success still sees the earlier count.
     */
    private int retryConnectionTime = 0;
    /**
     * Number of history items received so far, used as the offset of the next page; it counts
     * every received item, including those the live or record filter drops.
     */
    private int historyOffset = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * both delayed tasks run on that thread.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_FORBID_GROUP:
                    forbidGroup.setVisibility(View.GONE);
                    break;
                case RECONNECT_PUSH_MESSAGE:
                    accountForMessageConnection();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static CommentFragment newInstance() {
        CommentFragment fragment = new CommentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void readIntent() {
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load more history when the list is scrolled close to its end
        if (totalItemCount < (firstVisibleItem + visibleItemCount + 30)) {
            // Example: with 50 rows, the first visible at 10 and 12 visible, 50 < 10 + 12 + 30, so
            // a load is tried. The messageItems check skips scrolling before any list exists, and
            // repeated scroll events do not stack requests because getMessageHistory checks
            // isMessageCanLoad.
            if (messageItems != null) {
                getMessageHistory(historyOffset);
            }
        }
    }

    /**
     * Returns true only when neither the whole group nor this user is forbidden. When only this
     * user is forbidden, it shows the notice and restarts its hide timer, so the notice stays
     * until 3000 ms after the last call. When all are forbidden, it returns false without showing
     * the notice.
     */
    public boolean checkForbidden() {
        boolean result = false;
        if (!isForbidenAll) {
            if (isForbiden) {
                if (forbidGroup.getVisibility() != View.VISIBLE) {
                    forbidGroup.setVisibility(View.VISIBLE);
                }
                // Dropping a pending hide first makes the timer restart instead of hiding early.
                mUIHandler.removeMessages(HIDE_FORBID_GROUP);
                mUIHandler.sendEmptyMessageDelayed(HIDE_FORBID_GROUP, SHOW_FORBID_GROUP_TIME);
            } else {
                result = true;
            }
        }
        return result;
    }

    public void setForbid(boolean isForbiden) {
        this.isForbiden = isForbiden;
    }

    /**
     * Besides storing the flag, appends a marker row to the chat and scrolls to it.
     */
    public void setForbidenAll(boolean isForbidenAll) {
        this.isForbidenAll = isForbidenAll;
        putForbidData(isForbidenAll);
    }

    /**
     * Creates the list and adapter; incoming messages pass through the course, lesson and live
     * filter of addMessageToList before display.
     */
    private void initMessageView(List<MessageItem> chatMsgs) {
        messageItems = new ArrayList<MessageItem>();
        addMessageToList(chatMsgs);
        chatAdapter = new ChatAdapter(getActivity(), messageItems);
        messageView.setAdapter(chatAdapter);
    }

    /**
     * Each call adds one connection status row at the top of the list. While push is not
     * connected, it re-registers push and, while the counter is below MAX_RETRY_TIMES, schedules
     * itself again after RETRY_CONNECTION_INTERVAL ms. Starting from 0, the first call sets the
     * counter to 1, calls 1 through 4 each schedule another, and the fifth reports failure, so one
     * chain makes at most five attempts.
     */
    public void accountForMessageConnection() {
        retryConnectionTime++;
        if (messageItems == null) {
            initMessageView(new ArrayList<MessageItem>());
        }

        if (!Consts.CONNECTED_PUSH) {
            PushManager.registerPush(CourseApplication.getInstance());
            MessageItem messageItem = new MessageItem();
            messageItem.setType("connection_message");
            messageItem.setValue(getString(R.string.push_connection_failed));
            // Index 0 puts the status row first, ahead of history and chat.
            messageItems.add(0, messageItem);
            if (retryConnectionTime < MAX_RETRY_TIMES) {
                // Removing any queued retry keeps a single pending reconnect even when this is
                // also called from outside the handler.
                mUIHandler.removeMessages(RECONNECT_PUSH_MESSAGE);
                mUIHandler.sendEmptyMessageDelayed(RECONNECT_PUSH_MESSAGE, RETRY_CONNECTION_INTERVAL);
                MobclickAgent.onEvent(getContext(), "LiveDiscussRetryConnect");
            } else {
                MobclickAgent.onEvent(getContext(), "LiveDiscussFail");
            }
        } else {
            MessageItem messageItem = new MessageItem();
            messageItem.setType("connection_message");
            messageItem.setValue(getString(R.string.push_connection_succ));
            MobclickAgent.onEvent(getContext(), "LiveDiscussConnect");
            messageItems.add(0, messageItem);
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * The first call builds the list from these items; later calls append filtered items and
     * scroll to the last row so new chat stays in view.
     */
    public void setChatData(ArrayList<MessageItem> items) {
        if (messageItems == null) {
            initMessageView(items);
        } else {
            addMessageToList(items);
            chatAdapter.notifyDataSetChanged();
            messageView.setSelection(messageView.getCount() - 1);
        }
    }

    /**
     * Keeps an item only when both ids are set and match its course and lesson, and when the
     * fragment is live or the item is marked to show in records; with either id null, nothing is
     * added.
     */
    private void addMessageToList(List<MessageItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if ((mCourseId != null) && (mLessonId != null)
                    && mCourseId.equals(items.get(i).getCourseId())
                    && mLessonId.equals(items.get(i).getLessonId())) {

                if (isLive || items.get(i).isShowInRecord()) {
                    messageItems.add(items.get(i));
                }
            }
        }
    }

    /**
     * Builds one marker row carrying the forbid flag and whether it forbids or allows; marker rows
     * skip the id filter.
     */
    private void putForbidData(boolean forbidOrAllow) {
        MessageItem messageItem = new MessageItem();
        messageItem.setForbidFlag(true);
        messageItem.setIsFlagForbid(forbidOrAllow);
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        items.add(messageItem);
        addMarkerItems(items);
    }

    /**
     * Appends without filtering and scrolls to the bottom, first creating the list if no messages
     * have arrived yet.
     */
    private void addMarkerItems(List<MessageItem> items) {
        if (messageItems == null) {
            initMessageView(new ArrayList<MessageItem>());
        }
        messageItems.addAll(items);
        chatAdapter.notifyDataSetChanged();
        messageView.setSelection(messageView.getCount() - 1);
    }

    public void putAnnouncementData() {
        MessageItem messageItem = new MessageItem();
        messageItem.setAnnouncement(true);
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        items.add(messageItem);
        addMarkerItems(items);
    }

    /**
     * The ids are set before the first request because the history URL and the message filter both
     * read them.
     */
    public void startLoadMessages(String courseId, String lessonId) {
        mCourseId = courseId;
        mLessonId = lessonId;
        // The scroll listener is attached only if the view has been bound; otherwise scrolling
        // does not start further paging.
        if (messageView != null) {
            messageView.setOnScrollListener(this);
        }
        getMessageHistory(0);
    }

    /**
     * Sends at most one history request at a time: the flag is cleared on entry and set again in
     * both callbacks, and calls made meanwhile are dropped, not queued.
     */
    public void getMessageHistory(final int start) {
        if (isMessageCanLoad) {
            isMessageCanLoad = false;
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    // The format arguments are course id, lesson id, offset and page size. For
                    // example, with 100 history items received, the request asks for 50 items starting at
                    // offset 100.
                    return String.format(HttpConsts.COURSE_CHAT_HISTORY_URL, mCourseId, mLessonId, start, MESSAGE_HISTORY_PAGE_SIZE) + Env.agent().getCommonInfo();
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(getActivity()).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String value) {
                    Logcat.d(TAG, "Message History : " + value);
                    // Reopening the gate before parsing lets parseMessageHistory close it again
                    // when the page is short.
                    isMessageCanLoad = true;
                    parseMessageHistory(value);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A failed request leaves historyOffset unchanged, so the next scroll retries
                    // the same page.
                    isMessageCanLoad = true;
                }
            });
        }
    }

    private void parseMessageHistory(String value) {
        HttpResultFilter.checkHttpResult(getActivity(), value, new HttpResultFilter.OnHttpResultListener() {

            @Override
            public void onHttpError(int status, String result) {
                // Only the loading dialog is dismissed; the gate was already reopened in
                // onSuccess.
                onDismissLoadingDialog();
            }

            @Override
            public void onHttpSuccess(String result) {
                List<MessageItem> historyMsgs = YJson.getList(result, MessageItem[].class);
                // A null or empty result changes nothing and leaves loading enabled, so scrolling
                // will request the same offset again.
                if (historyMsgs != null && historyMsgs.size() != 0) {
                    // Example: pages of 50 and 50 bring the offset to 100; a following page of 20
                    // makes it 120 and stops further loading.
                    historyOffset += historyMsgs.size();
                    if (historyMsgs.size() < MESSAGE_HISTORY_PAGE_SIZE) {
                        isMessageCanLoad = false;
                    }
                    // History that arrives before any list exists goes through the full id filter;
                    // on later pages only the live or record check below applies.
                    if (messageItems == null) {
                        initMessageView(historyMsgs);
                    } else {
                        for (int i = 0; i < historyMsgs.size(); i++) {
                            if (isLive || historyMsgs.get(i).isShowInRecord()) {
                                messageItems.add(historyMsgs.get(i));
                            }
                        }
                        // Unlike setChatData, this does not scroll to the end after appending.
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public String getmLessonId() {
        return mLessonId;
    }

    public void setmLessonId(String mLessonId) {
        this.mLessonId = mLessonId;
    }

    public String getmCourseId() {
        return mCourseId;
    }

    public void setmCourseId(String mCourseId) {
        this.mCourseId = mCourseId;
    }

    public boolean isLive() {
        return isLive;
    }

    /**
     * Affects only messages filtered after the change; rows already in the list stay.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void onDestroy() {
        // Pending hide and reconnect tasks are removed so that neither runs after destruction, and
        // then the handler reference is dropped.
        if (mUIHandler != null) {
            mUIHandler.removeMessages(RECONNECT_PUSH_MESSAGE);
            mUIHandler.removeMessages(HIDE_FORBID_GROUP);
            mUIHandler = null;
        }
        super.onDestroy();
    }
}
