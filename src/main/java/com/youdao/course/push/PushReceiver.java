/*
 * Receives push broadcasts, parses the "message" extra as a JSON array of PushMsg envelopes, and
 * routes each one. onReceive calls parseJsonList, then showPushMsg, then checkPrivateMsg.
 * showPushMsg decodes each envelope's "content" into a PushInfo and either raises a notification
 * through a PushMessageFactory.PushMessage or records a live-class event. Most of those events are
 * collected so that one local broadcast per kind goes out after the loop. checkPrivateMsg
 * acknowledges the raw payload to PushManager when the first envelope's type is 2, and a payload
 * that is not a JSON array is logged and dropped before any of these steps.
 */
package com.youdao.course.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.chat.MessageItem;
import com.youdao.course.push.models.PushInfo;
import com.youdao.course.push.models.PushMsg;
import com.youdao.course.push.msg.PushMessageFactory;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = PushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and actions PushManager does not recognise are ignored before any wake lock
        // is taken.
        if (intent == null || !PushManager.isPushAction(intent.getAction())) {
            return;
        }

        // The wakeful service is started before the payload is checked, so it runs even when the
        // "message" extra is missing or unparseable.
        startWakefulService(context, intent);

        final String msgString = intent.getStringExtra("message");

        if (msgString == null) {
            return;
        }

        Logcat.d(TAG, "receive message : " + msgString);

        YDCommonLogManager.getInstance().logOnlyName(context, "receive_push");

        // Only a failure to parse the outer array lands in this catch; bad elements and bad
        // contents are handled further down, so one broken entry does not drop the rest.
        try {
            List<PushMsg> messages = parseJsonList(msgString);

            sendMessageLog(messages);
            showPushMsg(context, messages);         //将收到的消息显示,通知栏和广播发送 message 栏

            // The ack runs after display and is skipped when the array parse throws.
            checkPrivateMsg(context, messages, msgString);
            Logcat.d(TAG, "Parse end!");
        } catch (JSONException e) {
            Logcat.e(TAG, "can't parse msg:" + msgString);
        }
    }


    /**
     * Works on the whole batch: the flags and lists below are filled during the loop and turned
     * into broadcasts afterwards, so several events of one kind in a single push reach listeners
     * as one intent. Null or empty input does nothing.
     */
    public void showPushMsg(Context context, List<PushMsg> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        ArrayList<MessageItem> chatMsgs = new ArrayList();
        ArrayList<MessageItem> startVideoMsgs = new ArrayList();
        ArrayList<MessageItem> announcements = new ArrayList<>();
        ArrayList<MessageItem> questions = new ArrayList<>();
        boolean startVideo = false;
        boolean forbidAllow = false;
        boolean noticeAll = false;
        int forbidAllowType = -1;
        for (PushMsg pMsg : messages) {
            try {
                JSONObject msg = pMsg.getMessage();
                // Envelopes whose "message" was missing or not a JSON object are skipped.
                if (msg == null) continue;
                String msgString = msg.optString("content");

                // The "content" field is itself JSON text, so it is parsed a second time into
                // PushInfo.
                PushInfo pushInfo = YJson.getObj(msgString, PushInfo.class);
                if (!StringUtils.isEmpty(pushInfo.getType()) && "push_update".equals(pushInfo.getType())) {
                    // Both notification paths are gated by the same preference, which counts as on
                    // when it was never set.
                    if (PreferenceUtil.getBoolean("push_switch_course_notice", true)) {
                        pushInfo.doPush(context);
                    }
                } else {
                    MessageItem messageItem = pushInfo.getValue();
                    if (messageItem == null) continue;

                    // Types not listed fall through silently; a null type throws
                    // NullPointerException, which the catch below logs.
                    switch (messageItem.getType()) {
                        case "chat":
                            chatMsgs.add(messageItem);
                            break;
                        case "offlineMsg":
                            if (PreferenceUtil.getBoolean("push_switch_course_notice", true)) {
                                // An empty or unknown inner type makes create throw, and the
                                // per-message catch logs it without stopping the loop.
                                PushMessageFactory.PushMessage pushMsg = PushMessageFactory.create(messageItem.getValue());
                                pushMsg.doPush(context);
                            }
                            break;
                        case "startPushing":
                            startVideo = true;
                            startVideoMsgs.add(messageItem);
                            break;
                        // Stop-play is broadcast at once for each message rather than batched, and
                        // only when both the course id and the lesson id are present; the sign
                        // extra is optional.
                        case "stopPlay":
                            String sign = messageItem.getSign();
                            Intent messageIntent = new Intent("android.intent.action.stop_play_message");
                            if (!StringUtils.isEmpty(sign)) {
                                messageIntent.putExtra(IntentConsts.PUSH_STOP_PLAY_SIGN, sign);
                            }
                            if (!StringUtils.isEmpty(messageItem.getCourseId()) && !StringUtils.isEmpty(messageItem.getLessonId())) {
                                messageIntent.putExtra(IntentConsts.PUSH_STOP_PLAY_COURSE_ID, messageItem.getCourseId());
                                messageIntent.putExtra(IntentConsts.PUSH_STOP_PLAY_LESSON_ID, messageItem.getLessonId());
                                LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
                            }
                            break;
                        case "allowChat":
                            // Only targets that match the signed-in user count. forbidAllowType is
                            // overwritten, so when one batch holds several chat-permission
                            // messages, the last one in array order is the one sent.
                            if (messageItem.getTarget().equals(YDUserManager.getInstance(context).getUserId())) {
                                forbidAllow = true;
                                forbidAllowType = 14;
                            }
                            break;
                        case "forbidChat":
                            if (messageItem.getTarget().equals(YDUserManager.getInstance(context).getUserId())) {
                                forbidAllow = true;
                                forbidAllowType = 12;
                            }
                            break;
                        case "allowAllChat":
                            forbidAllow = true;
                            forbidAllowType = 13;
                            break;
                        case "forbidAllChat":
                            forbidAllow = true;
                            forbidAllowType = 11;
                            break;
                        case "noticeAll":
                            noticeAll = true;
                            announcements.add(messageItem);
                            break;
                        case "question":
                        case "stopSubmitAnswer":
                        case "answerStatistics":
                            questions.add(messageItem);
                            break;
                    }
                }
            } catch (Exception e) {
                // Any failure for a single envelope, including parse errors and null fields, is
                // logged and the loop moves on to the next one.
                Logcat.e(TAG, "can't parse msg: " + pMsg.getMessageString());
            }
        }

        // A single start-video broadcast with no extras goes out, however many startPushing
        // messages were seen.
        if (startVideo) {
            Intent messageIntent = new Intent("android.intent.action.start_video_message");
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
        }

        // Example: a batch holding forbidAllChat and then allowAllChat ends with forbidAllowType
        // 13, so one broadcast carrying 13 is sent.
        if (forbidAllow) {
            Intent messageIntent = new Intent("android.intent.action.allow_forbid_chat");
            messageIntent.putExtra(IntentConsts.FORBID_ALLOW_MESSAGE_KEY, forbidAllowType);
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
        }

        if (noticeAll) {
            Intent messageIntent = new Intent("android.intent.action.notice_all");
            // Every noticeAll message from this batch travels in this one list extra, in arrival
            // order.
            messageIntent.putExtra(IntentConsts.PUSH_NOTICE_ALL, announcements);
            Logcat.d(TAG, "pushReceiver's announcement's size : " + announcements.size());
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
        }

        // Question, stop-submit and statistics messages share one broadcast and one list, in
        // arrival order.
        if (questions.size() > 0) {
            Intent messageIntent = new Intent("com.course.question");
            messageIntent.putExtra("com.course.question.key", questions);
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
        }
    }

    private void sendMessageLog(List<PushMsg> messages) {

    }

    /**
     * Acknowledges the whole raw payload string rather than each message, and looks only at the
     * first envelope's type. Errors from PushManager are logged, not thrown.
     */
    private void checkPrivateMsg(Context context, List<PushMsg> msgList, String msgString) {
        try {
            if (msgList == null || msgList.size() == 0) {
                return;
            }
            if (msgList.get(0).getType() == 2) {
                PushManager.getPushManager(context).ackMessage(context, PushManager.getDomain(), msgString);
            }
        } catch (Exception e) {
            Logcat.e(TAG, "check private msg: " + msgString);
        }
    }


    /**
     * Builds PushMsg objects in array order. A string that is not an array throws JSONException to
     * the caller, and elements that are not JSON objects are skipped, so "[{...}, 5]" yields a
     * one-element list.
     */
    private List<PushMsg> parseJsonList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        int length = array.length();
        List<PushMsg> result = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            try {
                JSONObject o = array.getJSONObject(i);
                result.add(PushMsg.create(o));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
