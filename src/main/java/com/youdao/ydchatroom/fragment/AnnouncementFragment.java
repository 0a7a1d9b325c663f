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

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.AnnouncementAdapter;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.interfaces.AnnouncementListener;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.AnnouncementItem;
import com.youdao.ydvolley.VolleyError;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AjaxRequest;
import unnamed.AjaxRequestQueue;
import unnamed.AppConfigProvider;
import unnamed.JsonUtils2;

public class AnnouncementFragment extends Fragment {
    private final String TAG = "AnnouncementFragment";
    private AnnouncementListener mAnnouncementListener;
    private OnLinkClickListener mOnLinkClickListener;
    private RecyclerView rvMessage;
    private AnnouncementAdapter adapter;
    private LinearLayoutManager mgr;
    private RelativeLayout tvNoAnnouncement;
    
    // fetch annoucement
    private String courseId;
    private String lessonId;
    private boolean isLive = false;
    
    
    
    
    
    
    /**
     * These values are held in fields rather than an arguments bundle, so they exist only on the
     * instance built here.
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
        rvMessage = (RecyclerView)view.findViewById(R.id.rv_message);
        tvNoAnnouncement = (RelativeLayout) view.findViewById(R.id.rl_no_announcement);
        // The views must be looked up before initView, because initView and refreshView use them.
        // The observer is registered before the history request is sent.
        initView();
        initMsgObserver();
        loadHistoryAnnouncement();
        return view;
    }
    
    
    private void initView() {
        mgr = new LinearLayoutManager(getContext());
        rvMessage.setLayoutManager(mgr);
        adapter = new AnnouncementAdapter(getContext());
        // The link listener reaches the adapter only if it was set before the view is created;
        // setOnLinkClickListener called later only stores the field.
        if (mOnLinkClickListener != null) {
            adapter.setOnLinkClickListener(mOnLinkClickListener);
        }
        
        
        rvMessage.setAdapter(adapter);
        
        refreshView();
    }
    
    /**
     * Shows the list when it has rows and the placeholder otherwise. A null adapter counts as
     * empty.
     */
    private void refreshView() {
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
        YDChatRoomManager.getInstance().setOnReceiveAnnouncement(new YDChatRoomManager.OnReceiveAnnouncement() {
            @Override
            public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                if (adapter != null) {
                    adapter.addAnnouncements(chatRoomMessages);
                    
                    // Scrolls back to the first row after new announcements arrive.
                    rvMessage.smoothScrollToPosition(0);
                    
                }
                // The listener is notified even when no adapter exists yet.
                if (mAnnouncementListener != null) {
                    mAnnouncementListener.onNewAnnouncement();
                }
                refreshView();
            }
        });
    }
    
    private void loadHistoryAnnouncement() {
        Log.d(TAG, "loadHistoryAnnouncement");
        AjaxRequestQueue.getInstance().add(new AjaxRequest() {
            @Override
            public String getURL() {
                // isLive is formatted as "true" or "false" and is read when the URL is built, so
                // setLive affects only requests built after it. App parameters are appended after
                // the formatted URL.
                String url = String.format(ChatroomHttpConsts.HISTORY_ANNOUNCEMENTS, courseId, lessonId, String.valueOf(isLive)) + AppConfigProvider.getInstance().getParams();
                return url;
            }
            
            @Override
            public Map<String, String> getHeaders() {
                return YDChatRoomManager.getInstance().getCookieHeader();
            }
        }, new AjaxRequestQueue.AjaxResponseListener<String>() {
            @Override
            public void onSuccess(String o) {
                Log.d(TAG, o);
                parseHistoryAnnouncements(o);
            }
            
            // Failures are only logged, and the view stays in whatever state it was in.
            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, "onError");
            }
        });
    }
    
    private void parseHistoryAnnouncements(String respString) {
        JSONObject respJson = null;
        try {
            respJson = new JSONObject(respString);
            // A response without "value" changes nothing. Any parse exception is swallowed and
            // leaves the list as it was.
            if(respJson.has("value")){
                JSONArray result = respJson.getJSONArray("value");
                List<AnnouncementItem> announcements = JsonUtils2.parseArray(result.toString(), AnnouncementItem[].class);
                // This fires whenever "value" is present, even if the array is empty or the
                // adapter is null.
                if (mAnnouncementListener != null) {
                    mAnnouncementListener.onNewAnnouncement();
                }
                if(announcements !=null && adapter != null){
                    adapter.addHistoryAnnouncements(announcements);
                    refreshView();
                }
            }
        } catch (Exception e) {
            
        }
    }
    
    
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
