// Stand-in for the NIM SDK: the IM server and all its services, kept in memory on this device.
// Logging in takes any non-empty account and token; chat rooms keep their members and messages
// here. A message this client sends reaches its send-status observers and the room's history; what
// other members send, the server's notices and kick-outs come in through the feed methods below
// (deliver, sendCustomNotification, kickOut, changeStatus), which play the server's side. Every
// event reaches its observers on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServer implements AuthService, ChatRoomService, ChatRoomServiceObserver, MsgServiceObserve {

    public static final int CODE_BAD_LOGIN = 302;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_NOT_LOGGED_IN = 1001;
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static final LocalServer INSTANCE = new LocalServer();

    private StatusCode status = StatusCode.UNLOGIN;
    private final Map<String, EnterChatRoomData> members = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();

    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    public static LocalServer get() {
        return INSTANCE;
    }

    StatusCode getStatus() {
        return status;
    }

    @Override
    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new LocalFuture<>(CODE_BAD_LOGIN, null);
        }
        status = StatusCode.LOGINED;
        return new LocalFuture<>(LocalFuture.CODE_OK, info);
    }

    @Override
    public synchronized void logout() {
        status = StatusCode.UNLOGIN;
        members.clear();
    }

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        if (status != StatusCode.LOGINED) {
            return new LocalFuture<>(CODE_NOT_LOGGED_IN, null);
        }
        String roomId = data.getRoomId();
        members.put(roomId, data);
        enterErrors.remove(roomId);
        post(onlineObservers, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        return new LocalFuture<>(LocalFuture.CODE_OK, new EnterChatRoomResultData(roomId));
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        members.remove(roomId);
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        if (!members.containsKey(roomId)) {
            return new LocalFuture<>(CODE_NOT_IN_ROOM, null);
        }
        return new LocalFuture<>(LocalFuture.CODE_OK, new ChatRoomInfo(roomId));
    }

    /**
     * Only a member of the room can send to it; the message takes the member's nick, avatar and
     * extension from the enter data, as other members would see them.
     */
    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        EnterChatRoomData member = members.get(message.getSessionId());
        if (member == null) {
            message.setStatus(MsgStatusEnum.fail);
            post(statusObservers, message);
            return new LocalFuture<>(CODE_NOT_IN_ROOM, null);
        }
        message.setChatRoomMessageExtension(
                new ChatRoomMessageExtension(member.getNick(), member.getAvatar(), member.getExtension()));
        message.setTime(System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        roomHistory(message.getSessionId()).add(message);
        post(statusObservers, message);
        return new LocalFuture<>(LocalFuture.CODE_OK, null);
    }

    /**
     * Messages older than startTime (0: from now), newest first, at most limit of them.
     */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        long before = startTime > 0 ? startTime : Long.MAX_VALUE;
        List<ChatRoomMessage> result = new ArrayList<>();
        List<ChatRoomMessage> messages = roomHistory(roomId);
        for (int i = messages.size() - 1; i >= 0 && result.size() < limit; i--) {
            if (messages.get(i).getTime() < before) {
                result.add(messages.get(i));
            }
        }
        return new LocalFuture<>(LocalFuture.CODE_OK, result);
    }

    @Override
    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        observe(kickOutObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    /**
     * A message another member (or the room's owner) sends to the room: kept in its history and
     * handed to the receive observers while this client is in the room.
     */
    public synchronized void deliver(ChatRoomMessage message, ChatRoomMessageExtension sender) {
        message.setChatRoomMessageExtension(sender);
        message.setStatus(MsgStatusEnum.success);
        roomHistory(message.getSessionId()).add(message);
        if (members.containsKey(message.getSessionId())) {
            post(receiveObservers, Collections.singletonList(message));
        }
    }

    /**
     * A custom notification the server passes on to this client.
     */
    public void sendCustomNotification(CustomNotification notification) {
        post(notificationObservers, notification);
    }

    /**
     * The room puts this client out.
     */
    public synchronized void kickOut(String roomId) {
        members.remove(roomId);
        post(kickOutObservers, new ChatRoomKickOutEvent(roomId));
    }

    /**
     * This client's state in a room changes (a lost link: UNLOGIN with the reason code).
     */
    public synchronized void changeStatus(String roomId, StatusCode roomStatus, int enterErrorCode) {
        enterErrors.put(roomId, enterErrorCode);
        post(onlineObservers, new ChatRoomStatusChangeData(roomId, roomStatus));
    }

    private List<ChatRoomMessage> roomHistory(String roomId) {
        List<ChatRoomMessage> messages = history.get(roomId);
        if (messages == null) {
            messages = new ArrayList<>();
            history.put(roomId, messages);
        }
        return messages;
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void post(final List<Observer<T>> observers, final T event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
