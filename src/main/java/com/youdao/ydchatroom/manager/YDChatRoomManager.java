/*
 * Wraps the NetEase NIM SDK as a single shared object that logs in, enters one chat room at a
 * time, sorts incoming room traffic into chat, announcement, answer-card and mic events, and joins
 * or leaves an RTC audio room under the same room id. init must run first: it loads
 * NIMAccountPreferences, starts NIMClient with any saved login and builds the observers that
 * registerChatRoom later attaches. enterChatRoom logs in from saved credentials or fetches an IM
 * token over HTTP, then enterRoom sends the SDK enter request. Incoming batches pass through
 * filterMessages, which dispatches custom types directly and hands chat and announcements to
 * newCommonMsg and newAnnouncement. Custom notifications pass through parseNotification, and both
 * paths share lasttype to drop repeated mic events.
 */
package com.youdao.ydchatroom.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.base.YDBaseAccountInfo;
import com.youdao.commoninfo.interfaces.LogInterface;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.consts.ChatroomConsts;
import com.youdao.ydchatroom.consts.ChatroomHttpConsts;
import com.youdao.ydchatroom.model.Announcement;
import com.youdao.ydchatroom.model.IMToken;
import com.youdao.ydchatroom.model.Message;
import com.youdao.ydchatroom.model.YDChatRoomUserInfo;
import com.youdao.ydchatroom.model.answercard.Answer;
import com.youdao.ydchatroom.model.answercard.AnswerCard;
import com.youdao.ydchatroom.model.answercard.AnsweredCard;
import com.youdao.ydchatroom.model.answercard.SubmitTop;
import com.youdao.ydchatroom.model.attachment.CustomAttachment;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YDChatRoomManager {

    private static String TAG = "YDChatRoomManager";
    /**
     * Set by init only after the SDK has started; enterRoom's callbacks use it to log connect
     * outcomes and skip logging while it is null.
     */
    private static LogInterface sLogInterface;
    private static YDChatRoomManager INSTANCE = null;
    /**
     * Static, so it outlives room changes; written by getIMToken on a successful token response
     * and read by isOwnAccount to recognise this user in mute notifications.
     */
    private static IMToken imTOKEN;
    /**
     * Supplies nick and avatar in enterRoom whenever accountInfo lacks a nick or image URL, so in
     * that case it must be set before entering.
     */
    private YDChatRoomUserInfo userInfo;
    /**
     * Also supplies the cookie header sent with the token request.
     */
    private YDBaseAccountInfo accountInfo;
    /**
     * Used for entering, exiting, history pulls, room-info fetches and the RTC join; most of these
     * do nothing while it is null, while joinChannel passes it on as it is.
     */
    private String roomId;
    private Context mContext;


    /**
     * Built once in initObserver and handed to the SDK by registerChatRoom; the same instances are
     * passed again to unregister them.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;
    private Observer<ChatRoomMessage> sentChatRoomMsg;
    private Observer<ChatRoomKickOutEvent> kickOutObserver;
    private Observer<ChatRoomStatusChangeData> onlineStatus;
    /**
     * The pending enter request; onEnterDone clears it on success, while failure and exception
     * leave it set.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    private OnKickOutChatRoom onKickOutChatRoom;
    private OnSentMsg onSentMsg;
    private OnReceiveAnnouncementListener mAnnouncementListener = null;
    private OnReceiveAnswerCardListener mAnswerCardListener = null;
    private OnReceiveCommonMsgListener mCommonMsgListener = null;

    /**
     * Counts every enter outcome (success, failure or exception) for the life of the singleton and
     * is sent as count in each connect log; a failure followed by a success logs count 1, then 2.
     */
    private int connectionCount = 0;
    /**
     * Both lists keep their newest entry at index 0: real-time entries come from chat-room
     * messages of type 10, history entries from addHistoryAnnouncement.
     */
    private List<Announcement> mRealTimeAnnouncements;
    private List<Announcement> mHistoryAnnouncements;

    /**
     * Plain flags for callers: handleNotification reports mute changes to the listener but never
     * writes these, so callers keep them in step through the setters.
     */
    private boolean mIsMuted = false;
    private boolean mIsChatRoomMuted = false;

    private YDChatRoomManager() {
        mRealTimeAnnouncements = new ArrayList<>();
        mHistoryAnnouncements = new ArrayList<>();
    }

    /**
     * Creates the singleton lazily, taking the class lock only while INSTANCE is still null and
     * checking again under the lock before constructing.
     */
    public static YDChatRoomManager getInstance() {
        if (INSTANCE == null) {
            synchronized (YDChatRoomManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YDChatRoomManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Same as the four-argument init with no SDK options, so initNIM falls back to options().
     */
    public static void init(Context context, LogInterface logInterface, boolean isDebug) {
        init(context, logInterface, null, isDebug);
    }

    /**
     * Sets the debug flag before the SDK starts and initialises NIM with the application context,
     * so the singleton does not keep an Activity. The log interface is stored last, and connect
     * logs in enterRoom are skipped until it is set.
     */
    public static void init(Context context, LogInterface logInterface, SDKOptions options, boolean isDebug) {
        ChatroomConsts.DEBUG = isDebug;
        getInstance().initNIM(context.getApplicationContext(), options);
        sLogInterface = logInterface;
    }

    public void setOnKickOutChatRoom(OnKickOutChatRoom onKickOutChatRoom) {
        this.onKickOutChatRoom = onKickOutChatRoom;
    }

    /**
     * The observer reaches the SDK only on the next registerChatRoom call, and initObserver
     * replaces it with its own logger if init runs afterwards.
     */
    public void setOnlineStatus(Observer<ChatRoomStatusChangeData> onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnSentMsg(OnSentMsg onSentMsg) {
        this.onSentMsg = onSentMsg;
    }

    public void setOnReceiveAnnouncementListener(OnReceiveAnnouncementListener listener) {
        mAnnouncementListener = listener;
    }

    public void setOnReceiveCommonMsgListener(OnReceiveCommonMsgListener commonMsgListener) {
        this.mCommonMsgListener = commonMsgListener;
    }

    public void setOnReceiveAnswerCardListener(OnReceiveAnswerCardListener answerCardListener) {
        this.mAnswerCardListener = answerCardListener;
    }

    public static void setAccountInfo(YDBaseAccountInfo info) {
        YDChatRoomManager.getInstance().accountInfo = info;
    }

    public static YDBaseAccountInfo getAccountInfo() {
        return YDChatRoomManager.getInstance().accountInfo;
    }

    /**
     * Never returns null: with no account info, or no header from it, an empty map is returned and
     * the token request goes out without a cookie.
     */
    public Map<String,String> getCookieHeader() {
        Map<String, String> header = null;
        if (null != accountInfo) {
            header = accountInfo.getCookieHeader();
        }
        if (null == header) {
            header = new HashMap<>();
        }
        return header;
    }

    /**
     * 初始化网易云信
     */
    private void initNIM(Context context, SDKOptions options) {
        // NIMAccountPreferences must be ready before loginInfo() reads it, so that NIMClient
        // starts with the saved account and token when both exist and with null login info
        // otherwise.
        mContext = context;
        NIMAccountPreferences.init(context);
        if (options != null) {
            NIMClient.init(context, loginInfo(), options);
        } else {
            NIMClient.init(context, loginInfo(), options());
        }
        // Observers are built last; registerChatRoom passes these fields to the SDK, so it depends
        // on init having run.
        initObserver();
    }

    private void initObserver() {
        // Null or empty batches are ignored; any other batch is split by filterMessages.
        incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                if (messages == null || messages.isEmpty()) {
                } else {
                    filterMessages(messages);
                }

            }
        };

        // Forwards status updates for sent messages, received through observeMsgStatus, to
        // onSentMsg when one is set.
        sentChatRoomMsg = new Observer<ChatRoomMessage>() {
            @Override
            public void onEvent(ChatRoomMessage message) {
                if (onSentMsg != null) {
                    onSentMsg.onEvent(message);
                }
            }
        };

        // A kick-out is only logged and forwarded; no room state or observer registration is
        // changed here.
        kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
            @Override
            public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
                Log.e(TAG, "on kick dialog_out");
                if (onKickOutChatRoom != null) {
                    onKickOutChatRoom.onEvent();
                }
            }
        };

        // Default online-status observer: when the room connection falls to UNLOGIN it only logs
        // the SDK's enter error code for the current roomId.
        onlineStatus = new Observer<ChatRoomStatusChangeData>() {
            @Override
            public void onEvent(ChatRoomStatusChangeData data) {
                if (data.status == StatusCode.UNLOGIN) {
                    int reason = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    Log.e(TAG, "onlineStatus change: " + reason);
                }
            }
        };
    }

    /**
     * Called by enterChatRoom and leaveChatRoom, so announcements from an earlier session are
     * dropped on each enter and leave; a null list is rebuilt instead of cleared.
     */
    public void clearAnnounchements() {
        if (mRealTimeAnnouncements == null) {
            mRealTimeAnnouncements = new ArrayList<>();
        } else {
            mRealTimeAnnouncements.clear();
        }

        if (mHistoryAnnouncements == null) {
            mHistoryAnnouncements = new ArrayList<>();
        } else {
            mHistoryAnnouncements.clear();
        }
    }

    /**
     * Last custom type seen, shared by filterMessages and parseNotification. Its start value is
     * none of the filtered types 135 to 139, so the first such event is always handled.
     */
    private int lasttype = -123456778;
    /**
     * Sorts one batch: text goes to commonMessages, custom messages are dispatched on the type key
     * of their remote extension, and notifications go to handleNotification. The two collected
     * lists are passed on only after the whole batch, common messages first, so each listener gets
     * one call per batch.
     */
    private void filterMessages(List<ChatRoomMessage> messages) {
        List<ChatRoomMessage> commonMessages = new ArrayList<>();
        List<ChatRoomMessage> announcements = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                commonMessages.add(message);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                try {
                    // A missing type is treated as 1, which goes to commonMessages; a non-Integer
                    // value or a null remote extension throws and is caught below, dropping only
                    // that message.
                    Integer type = (Integer)message.getRemoteExtension().get("type");
                    type = type == null ? 1 : type;

                    // 忽略连续重复事件
                    if(lasttype == type &&
                            (
                                    lasttype == 137 ||
                                    lasttype == 135 ||
                                    lasttype == 138 ||
                                    lasttype == 136 ||
                                    lasttype == 139
                            )) {
                        // Example: types 135, 135, 10, 135 in a row handle the first 135, skip the
                        // second, handle 10 and then the last 135, because 10 replaced lasttype.
                        // Other types may repeat freely, and text or notification messages in
                        // between leave lasttype unchanged.
                        continue;
                    }

                    // Updated before dispatch, so the type counts as seen even if handling it
                    // below throws.
                    lasttype = type;

                    switch (type) {
                        // Type 10 goes into both lists: newCommonMsg shows it in the chat stream
                        // and newAnnouncement records it as an announcement.
                        case 10:
                            commonMessages.add(message);
                            announcements.add(message);
                            break;
                        // Also reached when the type is missing. newCommonMsg converts only text
                        // and type 10 custom messages, so these produce no Message there.
                        case 1:
                            commonMessages.add(message);
                            break;
                        case 20://问题发布
                            // Each answer-card case parses the custom attachment's value string
                            // into the model its callback takes; with no listener set, the message
                            // is dropped without parsing.
                            if (mAnswerCardListener != null) {
                                CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                                AnswerCard answerCard = YJson.getObj(attachment.getValue(), AnswerCard.class);
                                mAnswerCardListener.onAnswerPublish(answerCard);
                            }
                            break;
                        case 23: //结束成员
                            if (mAnswerCardListener != null) {
                                mAnswerCardListener.onAnswerClose();
                            }
                            break;
                        case 21: //成员开启
                            if (mAnswerCardListener != null) {
                                CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                                Answer answer = YJson.getObj(attachment.getValue(), Answer.class);
                                mAnswerCardListener.onAnswerOpen(answer);
                            }
                            break;
                        case 22: //成员回答
                            if (mAnswerCardListener != null) {
                                CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                                AnsweredCard answeredCard = YJson.getObj(attachment.getValue(), AnsweredCard.class);
                                mAnswerCardListener.onAnswerRealtime(answeredCard);
                            }
                            break;
                        case 135:  //接收可以申请连麦的命令
                            // Mic events 135, 136 and 139 arrive as chat-room messages, while 137
                            // and 138 arrive as custom notifications and are handled in
                            // parseNotification.
                            if (mCommonMsgListener != null) {
                                mCommonMsgListener.onMicAvailable();
                            }
                            break;
                        case 136:  //接收停止申请连麦的命令
                            if (mCommonMsgListener != null) {
                                mCommonMsgListener.onMicUnavailable();
                            }
                            break;
                        case 139:
                            if (mCommonMsgListener != null) {
                                CustomAttachment attachment = (CustomAttachment)message.getAttachment();
                                // Only the value field of the attachment JSON is passed on, as an
                                // empty string when it is absent.
                                JSONObject jsonObject = new JSONObject(attachment.getValue());
                                mCommonMsgListener.onMicCommon(jsonObject.optString("value"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any failure, such as an attachment of another class or bad JSON, skips only
                    // this message; the rest of the batch is still processed.
                    e.printStackTrace();
                }
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                handleNotification(message);
            }
        }
        // Called even for empty lists; each method then notifies nobody, since it requires a
        // non-empty result.
        newCommonMsg(commonMessages);
        newAnnouncement(announcements);
    }

    /**
     * Turns each type 10 message into an Announcement made from the trimmed value field of its
     * attachment and stamped with the message time. Blank or missing values are skipped, and
     * unparseable JSON skips that message.
     */
    private void newAnnouncement(List<ChatRoomMessage> announcements) {
        ArrayList<Announcement> result = new ArrayList<>();
        for (ChatRoomMessage message : announcements) {
            try {
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                String content = new JSONObject(attachment.getValue()).optString("value", null);
                if (content != null && content.trim().length() > 0) {
                    Announcement announcement = new Announcement(content.trim());
                    announcement.setTime(message.getTime());
                    result.add(announcement);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each announcement is prepended in arrival order, so the newest sits at index 0, which
        // getLastAnnouncement returns.
        for (Announcement announcement : result) {
            mRealTimeAnnouncements.add(0, announcement); //存入实时公告列表
        }
        // The listener gets only this batch's new announcements in arrival order, while the stored
        // list holds them newest first.
        if (mAnnouncementListener != null && result.size() > 0) {
            mAnnouncementListener.onEvent(result);
        }
    }

    /**
     * Builds display Messages: text messages keep their content and the sender's role, and type 10
     * custom messages become announcement-style entries. The role is read from the sender
     * extension before the type check, so a message without a sender extension throws and is
     * dropped by the catch.
     */
    private void newCommonMsg(List<ChatRoomMessage> commonMsgs) {
        List<Message> result = new ArrayList<>();
        for (ChatRoomMessage message : commonMsgs) {
            try {
                Integer role = (Integer)message.getChatRoomMessageExtension().getSenderExtension().get("role");
                if (message.getMsgType() == MsgTypeEnum.text) {
                    String content = message.getContent();
                    if (content != null && content.trim().length() > 0) {
                        Message info = new Message(message, true);
                        info.setRole(role);
                        result.add(info);
                    }
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    Integer type = (Integer)message.getRemoteExtension().get("type");
                    if (type.intValue() == 10) {
                        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                        // getString throws when value is missing, which drops this message;
                        // newAnnouncement uses optString for the same field and just skips it.
                        String content = new JSONObject(attachment.getValue()).getString("value");
                        if (content != null && content.trim().length() > 0) {
                            Message info = new Message(message, true);
                            info.setContent(content.trim());
                            info.setTime(message.getTime());
                            info.setType(2);
                            info.setRole(2);
                            info.setName(mContext.getString(R.string.announcement));
                            result.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mCommonMsgListener != null && result.size() > 0) {
            mCommonMsgListener.onEvent(result);
        }
    }

    /**
     * Handles only attachments whose class is exactly ChatRoomNotificationAttachment, since a
     * subclass fails the getClass comparison. Member mute changes go to onMute; room-wide mute
     * changes send a localized text to onInfo and then call onChatRoomMute.
     */
    private void handleNotification(ChatRoomMessage chatRoomMessage) {
        if (chatRoomMessage != null
                && chatRoomMessage.getAttachment() != null
                && chatRoomMessage.getAttachment().getClass() == ChatRoomNotificationAttachment.class) {
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
            if (attachment.getType() == NotificationType.ChatRoomMemberMuteAdd) {
                // Mute-add and mute-remove are reported only when a target equals this user's IM id.
                for(String target : attachment.getTargets()){
                    // One notification can list several targets; if this user's id appears more
                    // than once, onMute fires once per match.
                    if (isOwnAccount(target) && mCommonMsgListener != null) {
                        mCommonMsgListener.onMute(true);
                    }
                }
            } else if (attachment.getType() == NotificationType.ChatRoomMemberMuteRemove) {
                for(String target : attachment.getTargets()){
                    if (isOwnAccount(target) && mCommonMsgListener != null) {
                        mCommonMsgListener.onMute(false);
                    }
                }
            } else if (attachment.getType() == NotificationType.ChatRoomRoomMuted) {
                if (mCommonMsgListener != null) {
                    mCommonMsgListener.onInfo(mContext.getResources().getString(R.string.chatroom_mute_add));
                    mCommonMsgListener.onChatRoomMute(true);
                }
            } else if (attachment.getType() == NotificationType.ChatRoomRoomDeMuted) {
                if (mCommonMsgListener != null) {
                    mCommonMsgListener.onInfo(mContext.getResources().getString(R.string.chatroom_mute_remove));
                    mCommonMsgListener.onChatRoomMute(false);
                }
            }
        }
    }

    /** Whether target is this user's IM id; with no token fetched yet, the saved login account. */
    private boolean isOwnAccount(String target) {
        return !TextUtils.isEmpty(target)
                && target.equals(imTOKEN != null ? imTOKEN.getUserId() : NIMAccountPreferences.getUserAccount());
    }

    /**
     * Only stores the id: enterChatRoom enters it and leaveChatRoom exits whatever id is stored at
     * that moment, so a room has to be left before its id is replaced. isFirst is also set back to
     * true.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        isFirst = true;
    }

    public void setUserInfo(YDChatRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public YDChatRoomUserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Default SDK options used when init gets none: server preloading is off and everything else
     * keeps the SDK defaults.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        options.preLoadServers = false;
        return options;
    }


    /**
     * Fetches an IM token using the account cookie, stores it statically and in
     * NIMAccountPreferences, then logs in; the listener hears onSuccess only after that login
     * succeeds. The request URL is the token endpoint followed by Env's common info string.
     */
    public void getIMToken(final OnGetIMTokenListener listener) {
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                return ChatroomHttpConsts.IM_TOKEN + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                return getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("value")) {
                        // Saved before doLogin, which builds its LoginInfo from
                        // NIMAccountPreferences.
                        imTOKEN = YJson.getObj(jsonObject.getJSONObject("value"), IMToken.class);
                        NIMAccountPreferences.saveIMToken(imTOKEN);
                        doLogin(new OnLoginListener() {
                            @Override
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.onSuccess(imTOKEN);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                if (listener != null) {
                                    // Login failure and a response without "value" both report
                                    // onError(null), so the listener cannot tell them apart from a
                                    // network error. Unparseable JSON also reports onError(null).
                                    listener.onError(null);
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onError(null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(null);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network failures are the only case that passes a VolleyError on to the listener.
                Log.e(TAG, volleyError.toString());
                if (listener != null) {
                    listener.onError(volleyError);
                }
            }
        });
    }

    /**
     * Returns null unless the saved account and token are both non-empty; enterChatRoom uses this
     * to choose between logging in directly and fetching a token first.
     */
    private LoginInfo loginInfo() {
        String account = NIMAccountPreferences.getUserAccount();
        String token = NIMAccountPreferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * The SDK logout runs only while logged in, but the saved account and token are set to null in
     * every case.
     */
    public void logout() {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            NIMClient.getService(AuthService.class).logout();
        }
        NIMAccountPreferences.saveUserAccount(null);
        NIMAccountPreferences.saveUserToken(null);
    }

    public void doLogin() {
        doLogin(null);
    }

    /**
     * Without saved credentials it fails at once, before any SDK call, using the same localized
     * error text as the failure and exception callbacks.
     */
    public void doLogin(OnLoginListener onLoginListener) {
        LoginInfo loginInfo = loginInfo();
        if (loginInfo == null) {
            if (onLoginListener != null) {
                onLoginListener.onError(mContext.getResources().getString(R.string.enter_chat_room_error));
            }

        } else {
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            Log.d(TAG, "login success");
                            if (onLoginListener != null) {
                                onLoginListener.onSuccess();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            Log.d(TAG, "login failed");
                            if (onLoginListener != null) {
                                onLoginListener.onError(mContext.getResources().getString(R.string.enter_chat_room_error));
                            }
                        }

                        // An exception during login is reported to the listener as an error.
                        @Override
                        public void onException(Throwable exception) {
                            Log.d(TAG, "onException");
                            if (onLoginListener != null) {
                                onLoginListener.onError(mContext.getResources().getString(R.string.enter_chat_room_error));
                            }
                        }
                    };
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
        }

    }

    /**
     * Reads type from the notification content JSON (0 when absent) and applies the same repeat
     * filter as filterMessages through the shared lasttype, so a 137 right after a 137 from either
     * path is dropped. Only 137 and 138 trigger callbacks, and every parse failure is ignored
     * silently.
     */
    private void parseNotification(String value) {
        try {
            JSONObject jsonObject = new JSONObject(value);
            int type = jsonObject.optInt("type");
            // 忽略连续重复事件
            if (lasttype == type &&
                    (
                        lasttype == 137 ||
                        lasttype == 135 ||
                        lasttype == 138 ||
                        lasttype == 136 ||
                        lasttype == 139
                    )
                ) {
                return;
            }
            // A type outside the switch still replaces lasttype, so it separates two equal mic
            // events that follow it.
            lasttype = type;

            switch (type) {
                case 137: // 请求连麦被接受
                    if (mCommonMsgListener != null) {
                        mCommonMsgListener.onMicAccept();
                    }
                    break;
                case 138:  //停止连麦
                    if (mCommonMsgListener != null) {
                        mCommonMsgListener.onMicStop();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registered with the general message service instead of the chat-room observer, so mic accept
     * and stop signals come outside the room message stream.
     */
    Observer<CustomNotification> customNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            parseNotification(message.getContent());
        }
    };

    /**
     * Attaches or detaches all five observers with the same flag; they are created in init, which
     * therefore has to run first. Whatever onlineStatus holds at call time is the observer used.
     */
    public void registerChatRoom(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeMsgStatus(sentChatRoomMsg, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register);
    }

    /**
     * onError gets the VolleyError only for network failures and null for every other failure.
     */
    public interface OnGetIMTokenListener {
        void onSuccess(IMToken imTOKEN);

        void onError(VolleyError volleyError);
    }

    /**
     * Clears announcements, then enters by one of three paths: directly when already logged in,
     * after a login when credentials are saved, or after a token fetch, which also logs in.
     * listener.onSuccess fires once enterRoom has sent the enter request, not when entry is
     * confirmed; the entry outcome goes to mCommonMsgListener.onInfo. Observers are registered at
     * the end, synchronously, before any login or token request finishes.
     */
    public void enterChatRoom(final OnEnterChatRoomListener listener) {
        clearAnnounchements();
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            if (loginInfo() != null) {
                getInstance().doLogin(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        enterRoom();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mCommonMsgListener != null) {
                            // The login error text is shown as it is; the token path below shows a
                            // fixed localized text instead, since it only gets a VolleyError or
                            // null.
                            mCommonMsgListener.onInfo(msg);
                        }
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            } else {
                getIMToken(new OnGetIMTokenListener() {
                    @Override
                    public void onSuccess(IMToken imTOKEN) {
                        enterRoom();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (mCommonMsgListener != null) {
                            mCommonMsgListener.onInfo(mContext.getResources().getString(R.string.enter_chat_room_error));
                        }
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
            }
        } else {
            enterRoom();
            if (listener != null) {
                listener.onSuccess();
            }
        }
        registerChatRoom(true);
    }

    /**
     * Does nothing, with no callback at all, while roomId is null.
     */
    private void enterRoom() {
        Log.d(TAG, "roomId: " + roomId);
        if (roomId != null) {
            if (mCommonMsgListener != null) {
                mCommonMsgListener.onInfo("正在连接聊天室...");
            }
            // create
            EnterChatRoomData data = new EnterChatRoomData(roomId);
            // Account info is used only when both nick and image URL are present; otherwise
            // userInfo supplies them. A userInfo nick longer than 32 characters keeps its first
            // 31, so a 40-character nick is cut to 31 while a 32-character one is sent whole.
            if (accountInfo != null && (accountInfo.getNickName() != null && accountInfo.getUserImageUrl() != null)) {
                data.setNick(accountInfo.getNickName());
                data.setAvatar(accountInfo.getUserImageUrl());
            } else {
                if (userInfo.getNick() != null && userInfo.getNick().length() > 32) {
                    data.setNick(userInfo.getNick().substring(0, 31));
                } else {
                    data.setNick(userInfo.getNick());
                }
                data.setAvatar(userInfo.getAvatar());
            }

            // The same map with role 0 is sent both as this member's extension and as the
            // extension of the room's entry notification.
            Map<String, Object> extents = new HashMap<>();
            extents.put("role", 0);
            data.setExtension(extents);
            data.setNotifyExtension(extents);

            // enter
            enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
            enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
                @Override
                public void onSuccess(EnterChatRoomResultData result) {
                    Log.d(TAG, "enter chatRoom success");
                    // On success the request is cleared and room info fetched, then notifyMemberIn
                    // sends a type 30 message before the count is raised and the connect is
                    // logged.
                    onEnterDone();
                    notifyMemberIn();
                    connectionCount ++;
                    if (mCommonMsgListener != null) {
                        mCommonMsgListener.onInfo("连接聊天室成功");
                    }
                    if (sLogInterface != null) {
                        Map<String, String> parms = new HashMap<>();
                        parms.put("count", String.valueOf(connectionCount));
                        parms.put("type", "chatroom");
                        sLogInterface.logWithActionName(mContext, "ChatConnected", parms);
                    }
                }

                @Override
                public void onFailed(int code) {
                    Log.d(TAG, "enter chatRoom failed");
                    connectionCount++;
                    if (mCommonMsgListener != null) {
                        mCommonMsgListener.onInfo(mContext.getResources().getString(R.string.connect_chat_room_failed));
                    }
                    if (sLogInterface != null) {
                        Map<String, String> parms = new HashMap<>();
                        parms.put("count", String.valueOf(connectionCount));
                        parms.put("type", "chatroom");
                        sLogInterface.logWithActionName(mContext, "ChatConnectFailed", parms);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Log.d(TAG, "enter chatRoom exception" + exception.getMessage());
                    connectionCount ++;
                    if (sLogInterface != null) {
                        Map<String, String> parms = new HashMap<>();
                        parms.put("msg", exception.getMessage());
                        parms.put("count", String.valueOf(connectionCount));
                        parms.put("type", "chatroom");
                        sLogInterface.logWithActionName(mContext, "ChatConnectException", parms);
                    }
                }
            });
        }
    }

    private boolean isFirst = true;
    /**
     * Turns on RTC and video, applies initSettings, then joins the RTC room named by the current
     * roomId as an audio session; the callback receives the join result. A failure inside
     * initSettings is only logged and the join still goes ahead.
     */
    public void joinChannel(AVChatCallback<AVChatData> callback) {
        AVChatManager.getInstance().enableRtc();

        AVChatManager.getInstance().enableVideo();

        // 设置直播互动音视频参数
        initSettings();
        isFirst = false;
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.AUDIO, callback);

    }

    /**
     * Installs an auto-focus camera capturer, then sends all parameters in one setParameters call;
     * any exception stops the remaining steps and is only logged.
     */
    private void initSettings() {
        try {
            AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            mVideoCapturer.setAutoFocus(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

            AVChatParameters parameters = new AVChatParameters();
            parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

            parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
            parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
            parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
            // Camera方向: 0 - Portrait
            int videoOrientation = 0;

            parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, videoOrientation);

            AVChatManager.getInstance().setParameters(parameters);
        } catch (Exception e) {
            Log.e("YDChatRoomManager", "joinchannel error : " + e);
        }
    }

    /**
     * Leaves the RTC room named by the argument rather than the stored roomId, turning video off
     * before leaving and RTC off after; a null name only logs, and the callback is not called.
     */
    public void leaveChannel(String roomId, AVChatCallback<Void> callback) {
        if (roomId == null) {
            Log.d(TAG, "meeting name is null,return");
        } else {
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().leaveRoom2(roomId, callback);
            AVChatManager.getInstance().disableRtc();
        }
    }

    /**
     * Announcements are cleared in every case; exiting and observer removal happen only when a
     * roomId is stored.
     */
    public void leaveChatRoom() {
        clearAnnounchements();
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            registerChatRoom(false);
        }
    }

    private void onEnterDone() {
        enterRequest = null;
        // 更新聊天室信息
        getChatRoomInfo();
    }

    /**
     * Room info is fetched only so its result code can be logged; the returned info is not kept.
     */
    private void getChatRoomInfo() {
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId)
                    .setCallback(new RequestCallbackWrapper<ChatRoomInfo>() {
                        @Override
                        public void onResult(int code, ChatRoomInfo result, Throwable exception) {
                            Log.d(TAG, "get chatRoom info: " + code);
                        }
                    });
        }
    }

    public void sendMessage(ChatRoomMessage msg) {
        // 发送消息
        NIMClient.getService(ChatRoomService.class).sendMessage(msg, true);
    }

    /**
     * Sent after a successful enter: a custom message with no attachment whose remote extension
     * type is 30. filterMessages has no case for 30, so receivers using this class ignore it apart
     * from updating lasttype.
     */
    private void notifyMemberIn() {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, null);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 30);
        message.setRemoteExtension(map);
        sendMessage(message);
    }

    /**
     * With no roomId the callback is never invoked; results go straight to the caller's callback
     * and nothing is stored here.
     */
    public void pullMessageHistory(long startTime, int limit, RequestCallbackWrapper callbackWrapper) {
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class)
                    .pullMessageHistory(roomId, startTime, limit).setCallback(callbackWrapper);
        }
    }

    /**
     * Real-time announcements win over history: the newest real-time one if any, else the first
     * history entry, else null.
     */
    public Announcement getLastAnnouncement() {
        return mRealTimeAnnouncements.size() > 0 ? mRealTimeAnnouncements.get(0) :
                mHistoryAnnouncements.size() > 0 ? mHistoryAnnouncements.get(0) : null;
    }

    /**
     * Prepends, so adding A and then B gives [B, A].
     */
    public void addHistoryAnnouncement(Announcement announcement) {
        mHistoryAnnouncements.add(0, announcement);
    }

    /**
     * Returns a new list with the real-time entries first and then the history entries, each in
     * stored order; changing it leaves the stored lists untouched.
     */
    public List<Announcement> getAllAnnouncement() {
        List<Announcement> result = new ArrayList<>();
        result.addAll(mRealTimeAnnouncements);
        result.addAll(mHistoryAnnouncements);
        return result;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMuted(boolean mute) {
        mIsMuted = mute;
    }

    public boolean isChatRoomMuted() {
        return mIsChatRoomMuted;
    }

    public void setChatRoomMuted(boolean chatRoomMuted) {
        mIsChatRoomMuted = chatRoomMuted;
    }

    /**
     * True when the current YDUserManager user id matches any submitTop entry of the card.
     */
    private boolean isSelectedAnswerCard(AnsweredCard card) {
        for (SubmitTop submitTop : card.submitTop) {
            if (submitTop.userId.equals(YDUserManager.getInstance(mContext).getUserId())) {
                return true;
            }
        }
        return false;
    }

    public interface OnSentMsg {
        void onEvent(ChatRoomMessage event);
    }

    public interface OnKickOutChatRoom {
        void onEvent();
    }

    public interface OnReceiveAnnouncementListener {
        void onEvent(List<Announcement> announcements);
    }

    /**
     * onSuccess means the enter request was sent, not that the room was entered.
     */
    public interface OnEnterChatRoomListener {
        void onSuccess();

        void onError();
    }

    /**
     * Mic callbacks follow the custom types handled here: 135 onMicAvailable, 136 onMicUnavailable
     * and 139 onMicCommon from chat-room messages, and 137 onMicAccept and 138 onMicStop from
     * custom notifications.
     */
    public interface OnReceiveCommonMsgListener {
        void onEvent(List<Message> message);

        void onInfo(String info);

        void onMicAccept();
        void onMicAvailable();
        void onMicUnavailable();
        void onMicException();
        void onMicCommon(String content);
        void onMicStop();

        void onMute(boolean isMute);
        void onChatRoomMute(boolean isMute);
    }

    /**
     * onError gets a localized error text when login cannot start, fails or throws.
     */
    public interface OnLoginListener {
        void onSuccess();
        void onError(String msg);
    }

    public static LogInterface getmLogInterface() {
        return sLogInterface;
    }

    /**
     * Fed by chat-room custom types 20 (publish), 21 (open), 22 (realtime) and 23 (close), each
     * callback getting the attachment value parsed into its model where it takes one.
     */
    public interface OnReceiveAnswerCardListener {
        void onAnswerPublish(AnswerCard card);
        void onAnswerOpen(Answer answer);
        void onAnswerRealtime(AnsweredCard card);
        void onAnswerClose();
    }
}
