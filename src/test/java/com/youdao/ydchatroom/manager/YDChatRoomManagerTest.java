package com.youdao.ydchatroom.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.LocalServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.youdao.ydchatroom.model.Message;
import com.youdao.ydchatroom.model.YDChatRoomUserInfo;
import com.youdao.ydchatroom.model.attachment.CustomAttachment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YDChatRoomManagerTest {

    private static final String ROOM = "room-7";

    private final List<Message> rows = new ArrayList<>();
    private final List<ChatRoomMessage> sent = new ArrayList<>();
    private int micAvailable = 0;
    private YDChatRoomManager manager;

    @Before
    public void enterRoom() {
        YDChatRoomManager.init(RuntimeEnvironment.getApplication(), null, false);
        NIMAccountPreferences.saveUserAccount("student-1");
        NIMAccountPreferences.saveUserToken("token-1");
        manager = YDChatRoomManager.getInstance();
        manager.setRoomId(ROOM);
        manager.setUserInfo(new YDChatRoomUserInfo("小明", null));
        manager.setOnSentMsg(new YDChatRoomManager.OnSentMsg() {
            @Override
            public void onEvent(ChatRoomMessage event) {
                sent.add(event);
            }
        });
        manager.setOnReceiveCommonMsgListener(new YDChatRoomManager.OnReceiveCommonMsgListener() {
            public void onEvent(List<Message> message) {
                rows.addAll(message);
            }
            public void onInfo(String info) { }
            public void onMicAccept() { }
            public void onMicAvailable() {
                micAvailable++;
            }
            public void onMicUnavailable() { }
            public void onMicException() { }
            public void onMicCommon(String content) { }
            public void onMicStop() { }
            public void onMute(boolean isMute) { }
            public void onChatRoomMute(boolean isMute) { }
        });
        manager.enterChatRoom(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leaveRoom() {
        manager.leaveChatRoom();
    }

    private void deliver(ChatRoomMessage message, String nick, int role) {
        Map<String, Object> extension = new HashMap<>();
        extension.put("role", role);
        LocalServer.get().deliver(message, new ChatRoomMessageExtension(nick, null, extension));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesOfTheRoomReachItsListAndOwnMessagesAreConfirmed() {
        deliver(ChatRoomMessageBuilder.createChatRoomTextMessage(ROOM, "上课了"), "王老师", 1);

        assertEquals(1, rows.size());
        assertEquals("上课了", rows.get(0).getContent());
        assertEquals("王老师", rows.get(0).getName());
        assertEquals(1, rows.get(0).getRole());

        sent.clear();
        manager.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(ROOM, "老师好"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals("老师好", sent.get(0).getContent());
        assertEquals(MsgStatusEnum.success, sent.get(0).getStatus());
    }

    @Test
    public void aRepeatedHandsUpCommandIsTakenOnce() {
        for (int i = 0; i < 2; i++) {
            ChatRoomMessage command = ChatRoomMessageBuilder.createChatRoomCustomMessage(ROOM, new CustomAttachment("{}"));
            Map<String, Object> type = new HashMap<>();
            type.put("type", 135);
            command.setRemoteExtension(type);
            deliver(command, "王老师", 1);
        }

        assertEquals(1, micAvailable);
    }
}
