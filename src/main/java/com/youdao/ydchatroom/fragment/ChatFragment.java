/*
 * Shows a chat room's messages in a scrolling list, with a text box for sending only when the room
 * is live. Live rooms fetch older messages through YDChatRoomManager on pull-to-refresh. Recorded
 * lessons page through an HTTP request on load-more. Both paths share the isLoading flag and a
 * 15-second timeout that clears the spinner. Incoming rows, status text and send confirmations
 * reach the list through listeners set on the YDChatRoomManager singleton in onCreateView and
 * cleared in onDestroyView. Settings must come through newInstance before the view is created,
 * because initView reads isLive once.
 */
package com.youdao.ydchatroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.MessageAdapter;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.Message;
import com.youdao.ydchatroom.model.RecordMessageItem;
import com.youdao.ydchatroom.view.PullToRefreshLayout;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment {
    public static final String TAG = "ChatFragment";

    /**
     * Compared against the text passed to onInfo; a match turns sending off.
     * CONNECTION_ERROR_STRING holds the same text as CONNECT_CHAT_ROOM_FAILED, so info carrying
     * either one matches.
     */
    private static final String CONNECTION_ERROR_STRING = "连接聊天室失败";
    private static final String ENTER_ROOM_ERROR_STRING = "进入聊天室失败";

    public static final String CONNECT_CHAT_ROOM_FAILED = "连接聊天室失败";
    public static final String CONNECT_CHAT_ROOM = "正在连接聊天室...";
    public static final String CONNECT_CHAT_ROOM_SUCC = "连接聊天室成功";

    /**
     * Public so the host's handler can recognise the focus-gain code among the messages it
     * receives.
     */
    public static final int HIDE_INFO = 1;

    private String roomId;
    private String courseId;
    private String lessonId;
    private RecyclerView rvMessage;
    private PullToRefreshLayout mRefreshLayout;
    private RelativeLayout rlProgressChatRoom;
    private LinearLayout layoutInput;
    private EditText etInput;
    private Button btnSend;
    private LinearLayoutManager mgr;
    private MessageAdapter adapter;
    private Handler handler;

    /**
     * Page size for both the live history pull and the recorded-message request.
     */
    private final int HISTORY_MESSAGE_COUNT = 50;
    private final int TIME_OUT = 15000;
    /**
     * Anchor time for the next live history pull. It starts at the moment the fragment object is
     * built and moves to the time of the last message in each non-empty page.
     */
    private long historyMessageTime = Calendar.getInstance().getTimeInMillis();

    /**
     * Key under which sendMessage stores a row index in a message's local extension, read back
     * when the send is confirmed.
     */
    private final String POSITION = "position";

    /**
     * Offset for recorded-message paging. It grows by the number of items actually parsed from
     * each response.
     */
    private int start = 0;

    private boolean isLive;

    /**
     * Set by loadMoreHistoryMessage and cleared by a result, an error or the timeout. Both refresh
     * listeners ignore gestures while it is set, so only one load is in flight at a time.
     */
    private boolean isLoading = false;

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private final Runnable loadTimeout = new Runnable() {
        @Override
        public void run() {
            // The isLoading check makes a late timeout a no-op once the load has ended. The
            // activity check skips UI work when the fragment is detached.
            if (isLoading && getActivity() != null) {
                Snackbar.make(mRefreshLayout, "Time out", Snackbar.LENGTH_SHORT).show();
                mRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        }
    };

    /**
     * Remembers a hideProgress call made before the views exist, so initView can apply it later.
     */
    private boolean showProgress = true;

    /**
     * Starts true and only ever becomes false, from an error info text or a failed record request.
     * After that, the send button shows a toast instead of sending.
     */
    private boolean enterSucc = true;

    public ChatFragment() {

    }

    /**
     * The handler may be null, in which case input focus changes are not reported to the host.
     */
    public static ChatFragment newInstance(boolean isLive, String roomId, String courseId,
            String lessonId, Handler handler) {
        ChatFragment fragment = new ChatFragment();
        fragment.setLive(isLive);
        fragment.setRoomId(roomId);
        fragment.courseId = courseId;
        fragment.lessonId = lessonId;
        fragment.handler = handler;
        return fragment;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sdk_chat, container, false);

        rvMessage = (RecyclerView) root.findViewById(R.id.rv_message);

        mRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.refresh_layout);
        rlProgressChatRoom = (RelativeLayout) root.findViewById(R.id.rl_progress_bar_chat_room);
        layoutInput = (LinearLayout) root.findViewById(R.id.ll_input);
        etInput = (EditText) root.findViewById(R.id.et_input);
        btnSend = (Button) root.findViewById(R.id.btn_send);


        // initView must run first, because it creates the adapter that the listeners registered by
        // initMsgObserver write into.
        initView();
        initMsgObserver();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Clearing the singleton's listeners stops it from calling into this fragment's views
        // after they are destroyed.
        YDChatRoomManager.getInstance().setOnReceiveCommonMsgListener(null);
        YDChatRoomManager.getInstance().setOnSentMsg(null);
        super.onDestroyView();
    }

    /**
     * Hides the progress layout now if the view exists, or otherwise defers the hide to initView
     * through showProgress.
     */
    public void hideProgress() {
        if (rlProgressChatRoom != null) {
            rlProgressChatRoom.setVisibility(View.GONE);
        } else {
            showProgress = false;
        }
    }

    private void initView() {
        if (!showProgress) {
            rlProgressChatRoom.setVisibility(View.GONE);
        }

        mgr = new LinearLayoutManager(getContext());
        rvMessage.setLayoutManager(mgr);

        adapter = new MessageAdapter(getContext());
        rvMessage.setAdapter(adapter);

        // Live rooms load older messages by pulling down at the top; recorded lessons load the
        // next page by pulling up at the bottom. Both end in loadMoreHistoryMessage.
        if (isLive) {
            mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!isLoading) {
                        loadMoreHistoryMessage();
                    }
                }
            });
        } else {
            mRefreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (!isLoading) {
                        loadMoreHistoryMessage();
                    }
                }
            });
        }

        if (isLive) {
            layoutInput.setVisibility(View.VISIBLE);

            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text is neither sent nor cleared. The box is emptied only after
                    // sendMessage has added the row.
                    if (enterSucc) {
                        String content = etInput.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            sendMessage(content);
                            etInput.setText("");
                        }
                    } else {
                        Toast.makeText(getContext(), R.string.enter_chat_room_error, Toast.LENGTH_LONG)
                             .show();
                    }
                }
            });

            etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the button disabled and in its normal look whenever the box is empty,
                    // so clicks only arrive with some text.
                    if (TextUtils.isEmpty(etInput.getText().toString())) {
                        btnSend.setBackgroundResource(R.drawable.btn_send_normal);
                        btnSend.setEnabled(false);
                    } else {
                        btnSend.setBackgroundResource(R.drawable.btn_send_active);
                        btnSend.setEnabled(true);
                    }
                }
            });

            etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (handler != null) {
                        // Posts HIDE_INFO on focus gain and 0 on loss; onPause clearing focus also
                        // posts 0.
                        handler.sendEmptyMessage(hasFocus? HIDE_INFO: 0);
                    }
                }
            });
        } else {
            layoutInput.setVisibility(View.GONE);
        }
    }

    private void initMsgObserver() {
        initCommonMsgObserver();
    }

    private void initCommonMsgObserver() {
        YDChatRoomManager.getInstance().setOnReceiveCommonMsgListener(new YDChatRoomManager.OnReceiveCommonMsgListener() {
            @Override
            public void onEvent(List<Message> messages) {
                // The manager has already made rows of the room's messages; they are appended.
                if (adapter != null && messages != null && messages.size() > 0) {
                    for (Message message : messages) {
                        adapter.addSingleData(message);
                    }
                    scrollToPosition(adapter.getItemCount() - 1);
                }
            }

            // This older chat list has no hand-raising and no room-wide mute.
            @Override
            public void onMicAccept() {
            }

            @Override
            public void onMicAvailable() {
            }

            @Override
            public void onMicUnavailable() {
            }

            @Override
            public void onMicException() {
            }

            @Override
            public void onMicCommon(String content) {
            }

            @Override
            public void onMicStop() {
            }

            @Override
            public void onChatRoomMute(boolean isMute) {
            }

            @Override
            public void onInfo(String info) {
                if (adapter == null) return;

                if (!TextUtils.isEmpty(info)) {
                    // Only these two exact texts mark entry as failed. Every other info text,
                    // including null or empty, is still added as a row.
                    if (info.equals(CONNECTION_ERROR_STRING) || info.equals(ENTER_ROOM_ERROR_STRING)) {
                        enterSucc = false;
                    }
                }

                // Built the same way as the error row in pullRecordMessages: a type-1 row, then a
                // scroll to it if it lies below the visible area.
                Message message = new Message(null, info, true);
                message.setType(1);
                adapter.addSingleData(message);

                int i = adapter.getItemCount() - 1;
                scrollToPosition(i);
            }

            @Override
            public void onMute(boolean muteState) {
                // Muting disables typing, but the send button keeps its last enabled state.
                etInput.setEnabled(!muteState);
            }
        });
        YDChatRoomManager.getInstance().setOnSentMsg(new YDChatRoomManager.OnSentMsg() {
            @Override
            public void onEvent(ChatRoomMessage message) {
                // Only successful sends with the extension set by sendMessage refresh their row. A
                // failed send leaves the row as it was first added.
                if (message.getStatus() == MsgStatusEnum.success && message.getLocalExtension() != null) {
                    // The stored value is the Integer put by sendMessage; the cast unboxes it. It
                    // is the row's index at send time.
                    int position = (int) message.getLocalExtension().get(POSITION);
                    if (adapter != null) {
                        adapter.refreshData(position);
                    }
                }
            }
        });
    }

    private void sendMessage(String content) {
        if (adapter == null) return;

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
        adapter.addSingleChatMessage(message);
        // The row was just appended, so it sits at the last index. For example, with 10 rows
        // before the send, the new row is at position 10.
        int position = adapter.getItemCount() - 1;
        scrollToPosition(position);

        // With a null roomId the row is shown but never handed to the manager, so no confirmation
        // ever refreshes it.
        if (roomId != null) {
            Map<String, Object> extension = new HashMap<>();
            extension.put(POSITION, position);
            message.setLocalExtension(extension);

            YDChatRoomManager.getInstance().sendMessage(message);
        }
    }

    private void onReceiveNewMessages(List<ChatRoomMessage> messages) {
        if (adapter != null) {
            // isLive is passed through so the adapter can build rows suited to the room type.
            adapter.addChatMessages(isLive, messages);
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void loadMoreHistoryMessage() {
        // Set before the request starts, so a callback that fires straight away still sees a load
        // in progress.
        isLoading = true;

        if (isLive) {
            pullMessageHistory();
        } else {
            pullRecordMessages(null);
        }

        // Removing any pending timeout first means only one timeout is ever queued, and it always
        // counts from the latest load.
        timeoutHandler.removeCallbacks(loadTimeout);
        timeoutHandler.postDelayed(loadTimeout, TIME_OUT);
    }

    private void pullMessageHistory() {
        YDChatRoomManager.getInstance().pullMessageHistory(historyMessageTime, HISTORY_MESSAGE_COUNT, new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int i, List<ChatRoomMessage> messages, Throwable throwable) {
                Log.d(TAG, "pull history message: " + i);

                // If the timeout has already cleared isLoading, a late result is dropped entirely:
                // no rows are added and historyMessageTime is not moved.
                if (isLoading) {
                    // 200 is the success code. On any other code nothing is added, but the spinner
                    // and the flag are still reset below.
                    if (i == 200) {
                        if (messages != null && messages.size() > 0) {
                            // The last element's time becomes the next anchor. For example, a page
                            // whose last message has time T makes the next pull start from T.
                            historyMessageTime = messages.get(messages.size() - 1).getTime();
                            if (adapter != null) {
                                adapter.addHistoryChatMessages(messages);
                            }
                        }
                    }

                    mRefreshLayout.setRefreshing(false);
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Public so the host can trigger the first page during room entry and learn the outcome
     * through the listener. The load-more path passes null.
     */
    public void pullRecordMessages(final YDChatRoomManager.OnEnterChatRoomListener listener) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The offset moves by the count actually parsed; after a first page of 50 the next
                // request starts at 50.
                // The URL already ends with the common info.
                return String.format(ChatroomHttpConsts.RECORD_MESSAGES, courseId, lessonId, start,
                            HISTORY_MESSAGE_COUNT, String.valueOf(isLive));
            }

            @Override
            public String getTag() {
                return TAG;
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDChatRoomManager.getInstance().getCookieHeader();
            }

        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "record messages: " + result);

                // The listener hears of success before any check that the fragment is still
                // attached, and even if parsing later fails.
                if (listener != null) {
                    listener.onSuccess();
                }

                // Parsing and UI updates are skipped when the fragment is detached or its activity
                // is finishing. In that case isLoading stays set until the timeout runs.
                if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("value")) {
                            String messages = jsonObject.getJSONArray("value").toString();
                            List<RecordMessageItem> recordMessages =
                                    YJson.getList(messages, RecordMessageItem[].class);
                            // A response without "value", or one that parses to null, adds nothing
                            // and leaves start where it was.
                            if (recordMessages != null && adapter != null) {
                                adapter.addRecordMessages(recordMessages);
                                start += recordMessages.size();
                            }
                        }

                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }

                        // Reached only when parsing did not throw. On a JSONException the spinner
                        // and flag are left for the timeout to clear.
                        isLoading = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Every request error is shown as an entry failure in the list and disables
                // sending, whether it came from entry or from load-more.
                if (listener != null) {
                    listener.onError();
                }

                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                isLoading = false;

                if (adapter != null) {
                    Message message = new Message(null, ENTER_ROOM_ERROR_STRING, true);
                    message.setType(1);
                    adapter.addSingleData(message);

                    int i = adapter.getItemCount() - 1;
                    scrollToPosition(i);

                    enterSucc = false;
                }
            }
        });
    }

    private void scrollToPosition(int position) {
        // Scrolls only when the target lies below the last visible row. For example, with rows 0
        // to 19 visible, position 20 scrolls down but position 12 does nothing, so the list never
        // jumps back up.
        if (mgr != null && mgr.findLastVisibleItemPosition() < position) {
            mgr.scrollToPosition(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (etInput != null) {
            etInput.clearFocus();
        }
    }

    public void removeRequest() {
        // Cancels every pending request tagged with TAG, which is the tag that getTag gives to the
        // record-message requests.
        VolleyManager.getInstance().cancelAll(TAG);
    }
}
