// Part of the stand-in of the app's servers (see StandInServer): the paths of the "live" area.
// The live room (LiveHttpConsts, ChatroomHttpConsts: entry, lesson info, key points, recommendations,
// announcements, chat records, IM token, heartbeat, answers, comments, mic requests), the answer
// statistics of the live answer sheet, the log upload, the push signature and the media files
// (/media/<name>, bytes made here for any name). Live answers come as {"issucc":1,"value":...}.
// Entry needs the session of a sign-in ("not login" without) and a bought course; the viewer and the
// IM account are the session's user.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class LiveApi {

    /** The bytes of every media file: an MP4 "ftyp" box padded with a "free" box, 1 MB in all. */
    static final byte[] MEDIA = media(1024 * 1024);

    static void register(final StandInServer server) {
        final JsonObject live = server.data("live");

        final JsonObject account = server.data("account");
        server.on("/validateAndEntry", r -> {
            JsonObject lesson = lesson(live, r);
            if (lesson == null) {
                return error("课程不存在");
            }
            String userId = AccountApi.sessionUser(account, r);
            if (userId == null) {
                return error("not login");
            }
            JsonObject course = StandInServer.find(server.data("course").getAsJsonArray("courses"), "courseId", r.param("courseId"));
            if (course == null || course.get("isBuy").getAsInt() != 1) {
                return error("报名后才能观看该课程");
            }
            // the sign of the last entry; the heartbeat answers it
            lesson.addProperty("sign", r.param("sign"));
            JsonObject entry = lesson.deepCopy();
            entry.addProperty("userId", userId);
            entry.add("userNickName", account.getAsJsonObject("user").get("nickname"));
            entry.add("userAvatar", account.getAsJsonObject("user").get("avatar"));
            return value(hosted(server, entry));
        });
        server.on("/course/interface/getLessonInfo", r -> {
            JsonObject lesson = lesson(live, r);
            if (lesson == null) {
                return error("课程不存在");
            }
            JsonObject info = lesson.deepCopy();
            if (info.has("video")) {
                info.getAsJsonObject("video").addProperty("size", MEDIA.length);
            }
            return value(hosted(server, info));
        });
        server.on("/getPreview", r -> value(ofLesson(live.getAsJsonArray("keys"), r)));
        server.on("/toCollect", r -> collect(live, r, true));
        server.on("/cancelCollect", r -> collect(live, r, false));
        server.on("/course3/api/content/live/recommend", r -> {
            JsonArray others = new JsonArray();
            for (JsonElement e : live.getAsJsonArray("recommend")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(r.param("courseId"))) {
                    others.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", others);
            return answer;
        });
        server.on("/allNotice", r -> value(ofLesson(live.getAsJsonArray("notices"), r)));
        server.on("/chatRecords", r -> value(StandInServer.slice(ofLesson(live.getAsJsonArray("chats"), r),
                r.intParam("start", 0), r.intParam("length", 50))));
        server.on("/getIMToken", r -> {
            String userId = AccountApi.sessionUser(account, r);
            if (userId == null) {
                return error("not login");
            }
            JsonObject im = new JsonObject();
            im.addProperty("userId", userId);
            im.addProperty("token", "im-token-" + userId);
            return value(im);
        });
        server.on("/heartbeat", r -> {
            JsonObject lesson = lesson(live, r);
            if (lesson == null) {
                return error("课程不存在");
            }
            JsonObject beat = new JsonObject();
            beat.addProperty("t", 60);
            beat.add("sign", lesson.get("sign"));
            beat.add("liveId", lesson.get("liveId"));
            return value(beat);
        });
        server.on("/clientLog", r -> value(null));
        server.on("/api/micro2/action/*", r -> value(null));
        server.on("/course/play/*", r -> {
            live.getAsJsonArray("progress").add(params(r));
            return value(null);
        });
        server.on("/api/comment/add.jsonp", r -> {
            live.getAsJsonArray("comments").add(params(r));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        });
        StandInServer.Handler submit = r -> {
            live.getAsJsonArray("answers").add(params(r));
            return StandInServer.ok(null);
        };
        server.on("/submitAnswer", submit);
        server.on("/live/answer/submit.json", submit);
        server.on("/live/answer/statistics.json", r -> {
            // each option's share of the answers to the question, in percent
            Map<String, Integer> counts = new TreeMap<>();
            int all = 0;
            for (JsonElement e : live.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("questionId") && a.get("questionId").getAsString().equals(r.param("questionId"))) {
                    counts.merge(a.get("answer").getAsString(), 1, Integer::sum);
                    all++;
                }
            }
            JsonObject shares = new JsonObject();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                shares.addProperty(c.getKey(), c.getValue() * 100 / all);
            }
            JsonObject data = new JsonObject();
            data.addProperty("answerStatistics", shares.toString());
            return StandInServer.ok(data);
        });
        server.on("/log/upload", r -> {
            live.getAsJsonArray("logs").add(params(r));
            return "ok";
        });
        server.on("/push/signature.json", r -> {
            String nonce = UUID.randomUUID().toString();
            long expire = System.currentTimeMillis() + 24 * 3600 * 1000L;
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("nonce", nonce);
            answer.addProperty("expire_time", expire);
            answer.addProperty("signature", sha1(nonce + expire + r.param("userid", "")));
            return answer;
        });
        server.on("/media/*", r -> {
            String range = r.header("range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            byte[] part = java.util.Arrays.copyOfRange(MEDIA, Math.min(from, MEDIA.length), MEDIA.length);
            StandInServer.Response media = new StandInServer.Response(range == null ? 200 : 206, "video/mp4", part);
            return range == null ? media
                    : media.header("Content-Range", "bytes " + from + "-" + (MEDIA.length - 1) + "/" + MEDIA.length);
        });
    }

    private static JsonObject value(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("issucc", 1);
        if (value != null) {
            answer.add("value", value);
        }
        return answer;
    }

    private static JsonObject error(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("issucc", 0);
        answer.addProperty("reason", reason);
        return answer;
    }

    /** The lesson of the request's courseId and lessonId, or null. */
    private static JsonObject lesson(JsonObject live, StandInServer.Request r) {
        JsonArray of = ofLesson(live.getAsJsonArray("lessons"), r);
        return of.size() == 0 ? null : of.get(0).getAsJsonObject();
    }

    /** The records of the request's courseId and lessonId. */
    private static JsonArray ofLesson(JsonArray all, StandInServer.Request r) {
        JsonArray of = new JsonArray();
        for (JsonElement e : all) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("courseId").getAsString().equals(r.param("courseId"))
                    && record.get("lessonId").getAsString().equals(r.param("lessonId"))) {
                of.add(record);
            }
        }
        return of;
    }

    /** Marks or unmarks the key point at the request's seekTime. */
    private static JsonObject collect(JsonObject live, StandInServer.Request r, boolean collected) {
        for (JsonElement e : ofLesson(live.getAsJsonArray("keys"), r)) {
            JsonObject key = e.getAsJsonObject();
            if (key.get("seekTime").getAsString().equals(r.param("seekTime"))) {
                if (key.get("isCollected").getAsBoolean() != collected) {
                    key.addProperty("isCollected", collected);
                    key.addProperty("collectionTimes", key.get("collectionTimes").getAsLong() + (collected ? 1 : -1));
                }
                return value(new JsonPrimitive(collected ? "收藏成功" : "已取消收藏"));
            }
        }
        return error("没有这个重点");
    }

    /** The request's parameters as a record. */
    static JsonObject params(StandInServer.Request r) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            record.addProperty(p.getKey(), p.getValue());
        }
        return record;
    }

    /** A copy whose addresses on this server ("/media/...", "/images/...") name its host. */
    static JsonElement hosted(StandInServer server, JsonElement records) {
        return JsonParser.parseString(records.toString()
                .replace("\"/media/", "\"" + server.url() + "/media/")
                .replace("\"/images/", "\"" + server.url() + "/images/"));
    }

    private static byte[] media(int length) {
        byte[] bytes = new byte[length];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, bytes, 0, head.length);
        int free = length - head.length;
        bytes[24] = (byte) (free >>> 24);
        bytes[25] = (byte) (free >>> 16);
        bytes[26] = (byte) (free >>> 8);
        bytes[27] = (byte) free;
        System.arraycopy("free".getBytes(StandardCharsets.US_ASCII), 0, bytes, 28, 4);
        return bytes;
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
