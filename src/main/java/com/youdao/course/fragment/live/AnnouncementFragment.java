/*
 * Shows a live lesson's announcements in a list, newest first, and marks the tab with a dot when
 * new ones arrive while the pager is on page 0. Announcements come from two paths into one shared
 * list that the adapter wraps: live pushes through setAnnouncementData, which puts items at the
 * front, and a one-time history request through startLoadHistoryAnnouncements, which puts items at
 * the end. The scroll listener records the first visible row so that onSelected can scroll back to
 * it. The pager and tab view are looked up from the host activity in initControls, so the activity
 * must already contain them.
 */
package com.youdao.course.fragment.live;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.youdao.course.R;
import com.youdao.course.adapter.AnnouncementAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.fragment.base.BaseFragment;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.view.LiveTabView;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnnouncementFragment extends BaseFragment {

    @ViewId(R.id.list_content)
    private ListView listView;
    @ViewId(R.id.announcement_no)
    private View noAnnouncement;
    private AnnouncementAdapter adapter;
    /**
     * Guards the history request: true while a request is in flight or after one succeeded, false
     * again after a failure so a later call can retry.
     */
    private boolean historyAnnouncementsGot = false;
    List<MessageItem> announcementInfoList = new ArrayList<MessageItem>();
    private ViewPager viewPager;
    private LiveTabView tabView;
    /**
     * First visible row from the last scroll, or -1 when no scroll has happened since initControls
     * ran.
     */
    private int lastPosition = -1;

    private final String TAG="AnnouncementFragment";
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement;
    }

    @Override
    protected void readIntent() {
    }

    public void startLoadHistoryAnnouncements(String courseId, String lessonId) {
        getHistoryAnnouncements(courseId, lessonId);

    }

    /**
     * Live announcements go to the front of the list. While page 0 is showing, only the adapter is
     * refreshed. On other pages, setListViewStatus also restores visibility and scroll position.
     */
    public void setAnnouncementData(List<MessageItem> messageList) {
        Logcat.d(TAG, messageList.toString());
        // Inserting at the front keeps the order of the pushed list, for example [a,b] plus [x,y]
        // becomes [x,y,a,b].
        addAnnouncementsAll(true, messageList);
        setTabViewStatus();

        if (viewPager.getCurrentItem() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            setListViewStatus();
        }
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // The list is kept when the view is rebuilt, and the adapter must be created after it
        // because it holds this exact list.
        if (announcementInfoList == null) {
            announcementInfoList = new ArrayList<>();
        }
        adapter = new AnnouncementAdapter(getActivity(), announcementInfoList);
        listView.setAdapter(adapter);
        if (viewPager == null) {
            viewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);
        }
        if (tabView == null) {
            tabView = (LiveTabView) getActivity().findViewById(R.id.view_tab);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastPosition = firstVisibleItem;
            }
        });
        lastPosition = -1;
    }

    @Override
    protected void setListeners() {

    }

    public static AnnouncementFragment newInstance() {
        AnnouncementFragment fragment = new AnnouncementFragment();

        return fragment;
    }

    /**
     * The dot is shown only while the pager is on page 0. If the pager was never found, the tab is
     * left unchanged.
     */
    private void setTabViewStatus() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 0) {
                tabView.setDotViewVisible();
            } else {
                tabView.setDotViewGone();
            }
        }
    }

    /**
     * Entering this tab clears the dot and restores the list state from the last recorded scroll
     * row.
     */
    public void onSelected() {
        setListViewStatus();
        tabView.setDotViewGone();
        Logcat.d(TAG, "last:" + lastPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The flag is set before the request is sent, so repeated calls while it is pending send
     * nothing. Only the error path clears it, which allows a later retry.
     */
    private void getHistoryAnnouncements(final String courseId, final String lessonId) {
        if (!historyAnnouncementsGot) {
            historyAnnouncementsGot = true;
            VolleyManager.getInstance().doStringRequest(new BaseRequest() {
                @Override
                public String getURL() {
                    return String.format(HttpConsts.COURSE_LIVE_HISTORY_ANNOUNCEMENTS, courseId, lessonId);
                }

                @Override
                public Map<String, String> getHeaders() {
                    return YDUserManager.getInstance(getActivity()).getCookieHeader();
                }
            }, new VolleyManager.Listener<String>() {
                @Override
                public void onSuccess(String data) {
                    Logcat.d(TAG, data);
                    historyAnnouncementsGot = true;
                    parseHistoryAnnouncements(data);
                }

                @Override
                public void onError(VolleyError error) {
                    historyAnnouncementsGot = false;
                }
            });
        }
    }

    /**
     * An empty or unparsable result returns early, leaving the list, adapter and tab dot
     * untouched. A non-empty one is appended behind any live announcements already received.
     */
    private void parseHistoryAnnouncements(String data) {
        HttpResultFilter.checkHttpResult(getActivity(), data, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int code, String msg) {
                onDismissLoadingDialog();
            }

            @Override
            public void onHttpSuccess(String json) {
                List<MessageItem> res = YJson
                        .getList(json, MessageItem[].class);

                if (res == null || res.size() == 0) {
                    return;
                }
                setTabViewStatus();
                addAnnouncementsAll(res);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An empty adapter hides the list. Row 0 only needs a refresh. At -1, or at a row beyond the
     * current count, the list is left where it is. Any other recorded row is scrolled to smoothly.
     */
    private final void setListViewStatus() {
        if (adapter.getCount() < 1) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            if (lastPosition == 0) {
                adapter.notifyDataSetChanged();
            } else if (lastPosition == -1 || lastPosition >= adapter.getCount()) {
                // do nothing
            } else {
                listView.smoothScrollToPosition(lastPosition);
            }
        }
    }

    private final void addAnnouncementsAll(List<MessageItem> announcementItems) {
        addAnnouncementsAll(false, announcementItems);
    }

    /**
     * With isFirst the items are inserted at index 0 from last to first, which keeps their order
     * at the front. Otherwise they are appended from last to first, which reverses them, for
     * example [a,b] plus [x,y] gives [a,b,y,x].
     */
    private final void addAnnouncementsAll(boolean isFirst, List<MessageItem> announcementItems) {
        if (isFirst) {
            for (int i = announcementItems.size() - 1; i >= 0; i--) {
                announcementInfoList.add(0, announcementItems.get(i));
            }
        } else {
            for (int i = announcementItems.size() - 1; i >= 0; i--) {
                announcementInfoList.add(announcementItems.get(i));
            }
        }
    }

}
