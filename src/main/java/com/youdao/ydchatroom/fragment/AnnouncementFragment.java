/*
 * Shows a chat room's announcements in a RecyclerView and switches to an empty-state layout when
 * there are none. When its view is created it sets up the list, registers a callback on the
 * YDChatRoomManager singleton for live announcements, and requests past announcements over HTTP
 * for the course and lesson. Both paths feed AnnouncementAdapter.addNewAnnouncements, notify the
 * optional AnnouncementListener and call refreshView. The manager callback is cleared in
 * onDestroyView.
 */
package com.youdao.ydchatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.AnnouncementAdapter;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.interfaces.AnnouncementListener;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.Announcement;
import com.youdao.ydchatroom.model.AnnouncementItem;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementFragment extends Fragment {
    private final String TAG = "AnnouncementFragment";
    private AnnouncementListener mAnnouncementListener;
    /**
     * Handed to the adapter only in initView, so setOnLinkClickListener must be called before the
     * view is created for the list to get it.
     */
    private OnLinkClickListener mOnLinkClickListener;
    private RecyclerView rvMessage;
    private AnnouncementAdapter adapter;
    private LinearLayoutManager mgr;
    private RelativeLayout tvNoAnnouncement;
    
    // fetch annoucement
    private String courseId;
    /**
     * Both ids are set by newInstance and formatted into the history request URL.
     */
    private String lessonId;
    private boolean isLive = false;
    
    
    
    
    
    
    /**
     * Each overload chains to the two-argument form, which only stores the ids; the listeners are
     * set as plain fields afterwards.
     */
    public static AnnouncementFragment newInstance(String courseId, String lessonId, AnnouncementListener listener, OnLinkClickListener linkListener) {
        AnnouncementFragment fragment = newInstance(courseId, lessonId);
        fragment.mAnnouncementListener = listener;
        fragment.mOnLinkClickListener = linkListener;
        return fragment;
    }
    
    public static AnnouncementFragment newInstance(String courseId, String lessonId, AnnouncementListener listener) {
        AnnouncementFragment fragment = newInstance(courseId, lessonId);
        fragment.mAnnouncementListener = listener;
        return fragment;
    }
    
    public static AnnouncementFragment newInstance(String courseId, String lessonId) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        fragment.courseId = courseId;
        fragment.lessonId = lessonId;
        return fragment;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
            inflater.inflate(R.layout.fragment_sdk_announcement, container, false);
        // Views are looked up before initView, because its refreshView call toggles both of them.
        rvMessage = (RecyclerView)view.findViewById(R.id.rv_message);
        tvNoAnnouncement = (RelativeLayout) view.findViewById(R.id.rl_no_announcement);
        initView();
        // The observer is registered before the history request, so announcements that arrive
        // while the request is in flight are added too, through the same adapter call.
        initMsgObserver();
        loadHistoryAnnouncement();
        return view;
    }
    
    @Override
    public void onDestroyView() {
        // Clearing the manager's listener stops callbacks that would touch this fragment's
        // destroyed views.
        YDChatRoomManager.getInstance().setOnReceiveAnnouncementListener(null);
        super.onDestroyView();
    }
    
    
    private void initView() {
        mgr = new LinearLayoutManager(getContext());
        rvMessage.setLayoutManager(mgr);
        adapter = new AnnouncementAdapter();
        if (mOnLinkClickListener != null) {
            adapter.setOnLinkClickListener(mOnLinkClickListener);
        }
        
        
        rvMessage.setAdapter(adapter);
        
        refreshView();
    }
    
    private void refreshView() {
        // Shows the list when the adapter has at least one row, and the empty-state layout
        // otherwise; a null adapter counts as empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            rvMessage.setVisibility(View.VISIBLE);
            tvNoAnnouncement.setVisibility(View.GONE);
        } else {
            rvMessage.setVisibility(View.GONE);
            tvNoAnnouncement.setVisibility(View.VISIBLE);
        }
    }
    
    private void initMsgObserver() {
        
        initAnnouncementObserver();
    }
    
    private void initAnnouncementObserver() {
        YDChatRoomManager.getInstance().setOnReceiveAnnouncementListener(new YDChatRoomManager.OnReceiveAnnouncementListener() {
            @Override
            public void onEvent(List<Announcement> announcements) {
                // Adds the batch and scrolls to the first position. The listener is notified and
                // the empty state updated even if the adapter is not built yet.
                if (adapter != null) {
                    adapter.addNewAnnouncements(announcements);
                    
                    rvMessage.smoothScrollToPosition(0);
                    
                }
                if (mAnnouncementListener != null) {
                    mAnnouncementListener.onNewAnnouncement();
                }
                refreshView();
            }
        });
    }
    
    private void loadHistoryAnnouncement() {
        Log.d(TAG, "loadHistoryAnnouncement");
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // This fragment has no live id, so the list is asked for by course and lesson;
                // the URL already ends with the common info.
                String url = String.format(ChatroomHttpConsts.HISTORY_ANNOUNCEMENTS_NO_LIVEID, courseId, lessonId);
                return url;
            }
            
            @Override
            public Map<String, String> getHeaders() {
                return YDChatRoomManager.getInstance().getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String o) {
                Log.d(TAG, o);
                parseHistoryAnnouncements(o);
            }
            
            @Override
            public void onError(VolleyError error) {
                // A failed request is only logged and the list stays as it was, so the empty state
                // remains unless live announcements arrive.
                Log.d(TAG, "onError");
            }
        });
    }
    
    private void parseHistoryAnnouncements(String respString) {
        JSONObject respJson = null;
        try {
            respJson = new JSONObject(respString);
            // The response must be a JSON object with a "value" array. A missing key leaves
            // everything unchanged, and any parse error ends the method the same way.
            if(respJson.has("value")){
                JSONArray result = respJson.getJSONArray("value");
                List<AnnouncementItem> announcements = YJson.getList(result.toString(), AnnouncementItem[].class);
                // The listener is told about new announcements as soon as the array is present,
                // even if it turns out to be empty.
                if (mAnnouncementListener != null) {
                    mAnnouncementListener.onNewAnnouncement();
                }
                if(announcements !=null && adapter != null){
                    List<Announcement> history = new ArrayList<>();
                    // Each item becomes an Announcement with its text and send time, in the order
                    // the server sent them.
                    for (AnnouncementItem item : announcements) {
                        Announcement announcement = new Announcement(item.getValue());
                        announcement.setTime(item.getSendTime());
                        history.add(announcement);
                    }
                    adapter.addNewAnnouncements(history);
                    refreshView();
                }
            }
        } catch (Exception e) {
            
        }
    }
    
    
    /**
     * Takes effect at once, since both callbacks read the field when they fire.
     */
    public void setAnnouncementListener(AnnouncementListener listener) {
        mAnnouncementListener = listener;
    }
    public void setOnLinkClickListener(OnLinkClickListener listener) {
        mOnLinkClickListener = listener;
    }
    
    public void setLive(boolean live) {
        this.isLive = live;
    }
}
