/*
 * Holds one pushed message: its id, JSON body, timestamp, type and status. create reads these from
 * a JSON object with defaults, and the receiver reads getMessage and getType to route and
 * acknowledge it.
 */
package com.youdao.course.push.models;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsg {
    private String msgId;
    private JSONObject message;
    private long timestamp;

    private int type = -1;
    private int status = 0;

    /**
     * Invalid JSON text is printed and leaves message null instead of throwing.
     */
    public PushMsg(String msgId, String message, long timestamp, int type, int status) {
        JSONObject o = null;
        try {
            o = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.msgId = msgId;
        this.message = o;
        this.timestamp = timestamp;
        this.type = type;
        this.status = status;
    }

    public PushMsg(String msgId, JSONObject message, long timestamp, int type, int status) {
        this.msgId = msgId;
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
        this.status = status;
    }

    /**
     * Throws only when the envelope text itself is not a JSON object.
     */
    public static PushMsg create(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return create(o);
    }

    public static PushMsg create(JSONObject json) {
        // Missing fields fall back to "" for msgId, 0 for timestamp, -1 for type and 0 for status.
        // A "message" that is absent or not an object gives null.
        return new PushMsg(json.optString("msgId"),
                json.optJSONObject("message"),
                json.optLong("timestamp"),
                json.optInt("type", -1),
                json.optInt("status", 0)
        );
    }

    public String getMsgId() {
        return msgId;
    }

    public JSONObject getMessage() {
        return message;
    }

    /**
     * Returns null rather than the text "null" when there is no body; the receiver's error log
     * prints this value.
     */
    public String getMessageString() {
        return message != null ? message.toString() : null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
