// Part of the stand-in of the app's servers (see StandInServer): the paths of the "course" area: categories,
// course lists and details, my courses, calendar, comments, discovery, the update answer, the launch ad, the
// survey guide and its tags, images and plain web pages, feedback, the NPS score, the user config, the lines of
// a recorded lesson and the network check; HttpConsts' paths of the live room answer as LiveApi's do.
// My courses filter by the courseStatus and price sent; a comment list of a kind that the topic lacks is a failure.
// A course's "schedule" holds its tab roots (level "0"), their chapters ("2") and the lessons ("3").
// In the records, a string starting with "/" is a path on this server (but "courseIntroduction", which the app
// puts on the host itself), and a number under 10^7 in a field named "...Time" (but "seekTime"), "deadline"
// or "registrationDeadline" is minutes from the start.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

import static standin.server.StandInServer.find;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;

class CourseApi {

    static void register(StandInServer server) {
        JsonObject c = server.data("course");
        JsonObject account = server.data("account");
        long now = System.currentTimeMillis();
        prepare(c, server.url(), now);
        prepare(account, server.url(), now);
        JsonArray courses = c.getAsJsonArray("courses");
        JsonArray comments = c.getAsJsonArray("comments");

        server.on("/course/list.json", r -> {
            JsonArray of = new JsonArray();
            for (JsonElement e : courses) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.param("categoryId"))) {
                    of.add(card(e.getAsJsonObject()));
                }
            }
            JsonObject category = find(c.getAsJsonArray("categories"), "id", r.param("categoryId", ""));
            JsonObject list = new JsonObject();
            list.addProperty("categoryId", r.intParam("categoryId", 0));
            list.addProperty("categoryName", category == null ? "" : category.get("name").getAsString());
            list.add("courseList", page(of, r.intParam("page", 1), r.intParam("size", 20), 1));
            return ok(list);
        });
        server.on("/course/cards.json", r -> {
            JsonArray cards = new JsonArray();
            for (String id : r.param("ids", "").split(";")) {
                JsonObject course = find(courses, "courseId", id);
                if (course != null) {
                    JsonObject model = new JsonObject();
                    model.addProperty("id", Integer.parseInt(id));
                    for (String field : new String[]{"courseTitle", "categoryName", "courseSalePrice", "teacherList"}) {
                        model.add(field, course.get(field));
                    }
                    model.addProperty("status", course.get("coursestatus").getAsInt());
                    model.addProperty("purchased", course.get("isBuy").getAsInt() == 1);
                    model.add("courseSaleNum", course.get("userNum"));
                    model.addProperty("courseStartTime", startTime(course, now));
                    model.addProperty("lessonNum", lessons(course).size());
                    cards.add(model);
                }
            }
            return ok(cards);
        });
        server.on("/course/detail.json", r -> {
            JsonObject course = find(courses, "courseId", r.param("courseId", ""));
            return course == null ? StandInServer.error(0, "课程不存在") : ok(course);
        });
        server.on("/discovery.json", r -> {
            JsonObject info = c.getAsJsonObject("discovery").deepCopy();
            info.add("courseInfoList", cards(courses, null));
            return ok(info);
        });
        server.on("/mycourse/list.json", r -> {
            String status = r.param("courseStatus", "all");
            String price = r.param("price", "all");
            JsonArray mine = new JsonArray();
            for (JsonElement e : cards(courses, status.equals("all") ? null : status.equals("expire"))) {
                JsonObject card = e.getAsJsonObject();
                if (card.get("isBuy").getAsBoolean()
                        && (price.equals("all") || price.equals("free") == card.get("courseSalePrice").getAsDouble() <= 0)) {
                    mine.add(card);
                }
            }
            JsonObject page = new JsonObject();
            page.add("data", page(mine, r.intParam("page", 1), 10, 1));
            return ok(page);
        });
        server.on("/mycourse/living.json", r -> {
            JsonArray started = new JsonArray();
            JsonArray unstarted = new JsonArray();
            for (JsonElement e : cards(courses, false)) {
                (e.getAsJsonObject().get("live").getAsInt() == 1 ? started : unstarted).add(e);
            }
            JsonObject page = new JsonObject();
            page.add("startCourses", started);
            page.add("unstartCourses", unstarted);
            page.addProperty("unvalidNum", cards(courses, true).size());
            return ok(page);
        });
        server.on("/mycourse/expired.json", r -> {
            JsonObject page = new JsonObject();
            page.add("expireCourses", cards(courses, true));
            return ok(page);
        });
        server.on("/calendar/month.json", r -> {
            Calendar day = day(r);
            JsonArray month = new JsonArray();
            for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                JsonObject num = new JsonObject();
                num.addProperty("date", d);
                num.addProperty("liveNum", lives(courses, day).size());
                month.add(num);
            }
            JsonObject model = new JsonObject();
            model.add("lessons", lives(courses, day(r)));
            model.add("month", month);
            model.addProperty("monthInt", r.intParam("month", 1));
            return ok(model);
        });
        server.on("/calendar/day.json", r -> {
            JsonObject model = new JsonObject();
            model.add("lessons", lives(courses, day(r)));
            return ok(model);
        });
        server.on("/calendar/today.json", r -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", lives(courses, Calendar.getInstance()).size());
            return ok(count);
        });
        server.on("/comment/list.json", r -> comments(comments, r, false));
        server.on("/comment/history.json", r -> comments(comments, r, true));
        server.on("/comment/add.json", r -> {
            JsonObject user = account.getAsJsonObject("user");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            JsonObject course = find(courses, "courseId", r.param("topicId", ""));
            comment.addProperty("topicId", r.param("topicId"));
            comment.add("topicName", course == null ? null : course.get("courseTitle"));
            comment.addProperty("content", r.param("content"));
            comment.add("userName", user.get("nickname"));
            comment.add("imageUrl", user.get("avatar"));
            comment.addProperty("time", String.format("%tF %<tR", System.currentTimeMillis()));
            comment.add("officialReply", new JsonArray());
            JsonArray all = new JsonArray();
            all.add(comment);
            all.addAll(comments);
            clear(comments);
            comments.addAll(all);
            return ok(comment);
        });
        server.on("/app/update.json", r -> {
            JsonObject update = c.getAsJsonObject("update").deepCopy();
            update.addProperty("newVersion", r.intParam("version", 0) < update.get("versionCode").getAsInt());
            return ok(update);
        });
        server.on("/ad/launch.json", r -> c.get("ads"));
        server.on("/ad/test/launch.json", r -> c.get("ads"));
        server.on("/focus/guide.json", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", c.get("guide"));
            return answer;
        });
        server.on("/focus/upload.json", r -> {
            JsonArray tags = account.getAsJsonArray("tags");
            clear(tags);
            for (String tag : r.param("tags", "").replaceAll("[\\[\\] ]", "").split(",")) {
                if (!tag.isEmpty()) {
                    tags.add(Integer.parseInt(tag));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            return answer;
        });
        server.on("/feedback", r -> {
            account.getAsJsonArray("feedback").add(record(r.params));
            return ok(null);
        });
        server.on("/nps/add", r -> {
            account.getAsJsonArray("nps").add(record(r.params));
            return ok(null);
        });
        server.on("/appapi/userconfig", r -> c.get("config"));
        server.on("/play/lines.json", r -> {
            JsonObject ratio = new JsonObject();
            ratio.addProperty("url", r.param("url"));
            ratio.addProperty("ratioName", "标清");
            ratio.addProperty("ratioType", 1);
            JsonObject line = new JsonObject();
            line.addProperty("lineName", "线路一");
            line.addProperty("lineType", 1);
            line.add("ratios", new JsonArray());
            line.getAsJsonArray("ratios").add(ratio);
            JsonObject lines = new JsonObject();
            lines.add("lines", new JsonArray());
            lines.getAsJsonArray("lines").add(line);
            return ok(lines);
        });
        server.on("/live/lesson.json", r -> {
            JsonObject course = find(courses, "courseId", r.param("courseId", ""));
            JsonObject lesson = course == null ? null : find(lessons(course), "id", r.param("lessonId", ""));
            return lesson == null ? StandInServer.error(0, "课程不存在") : ok(lesson);
        });
        String[][] live = {{"/live/validateAndEntry.json", "/validateAndEntry"}, {"/live/preview.json", "/getPreview"},
                {"/live/heartbeat.json", "/heartbeat"}, {"/live/notices.json", "/allNotice"}, {"/live/chats.json", "/chatRecords"},
                {"/live/leave.json", "/clientLog"}, {"/play/progress.json", "/course/play/*"}};
        for (String[] alias : live) {
            server.on(alias[0], r -> server.route(alias[1]).answer(r));
        }
        server.on("/cdn/operators.json", r -> ok(c.getAsJsonObject("cdn").get("operators")));
        server.on("/cdn/locations.json", r -> ok(c.getAsJsonObject("cdn").get("locations")));
        server.on("/cdn/ip.json", r -> ok(new JsonPrimitive(r.param("cdn", "") + "-" + r.param("location", ""))));
        server.on("/cdn/detect/*", r -> ok(null));
        server.on("/img/*", r -> new StandInServer.Response(200, "image/png", png(r.path)));
        server.on("/image", r -> new StandInServer.Response(200, "image/png", png(r.path)));
        server.on("/wap/*", r -> {
            JsonObject course = find(courses, "courseId", r.path.substring(r.path.lastIndexOf('/') + 1));
            return html(course == null ? "精品课" : course.get("introduction").getAsString());
        });
        server.on("/m/course/detail/*", r -> server.route("/wap/*").answer(r));
    }

    /** Paths on this server to URLs, and minutes from now to times, in every record. */
    static void prepare(JsonElement e, String url, long now) {
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).isJsonPrimitive() && array.get(i).getAsJsonPrimitive().isString()
                        && array.get(i).getAsString().startsWith("/")) {
                    array.set(i, new JsonPrimitive(url + array.get(i).getAsString()));
                } else {
                    prepare(array.get(i), url, now);
                }
            }
        } else if (e.isJsonObject()) {
            for (Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                String key = field.getKey();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/") && !key.equals("courseIntroduction")) {
                    field.setValue(new JsonPrimitive(url + v.getAsString()));
                } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && Math.abs(v.getAsLong()) < 10_000_000
                        && (key.endsWith("Time") && !key.equals("seekTime") || key.equals("deadline") || key.equals("registrationDeadline"))) {
                    field.setValue(new JsonPrimitive(v.getAsLong() == 0 ? 0 : now + v.getAsLong() * 60_000));
                } else {
                    prepare(v, url, now);
                }
            }
        }
    }

    /** Every lesson of a course, across its tab roots and chapters (the nodes with a "list"). */
    static JsonArray lessons(JsonObject course) {
        return lessons(course.getAsJsonArray("schedule"), new JsonArray());
    }

    /** A course's start time: its first lesson's, or now when that has none. */
    static long startTime(JsonObject course, long now) {
        JsonObject first = lessons(course).get(0).getAsJsonObject();
        return first.has("startTime") ? first.get("startTime").getAsLong() : now;
    }

    private static JsonArray lessons(JsonArray nodes, JsonArray all) {
        for (JsonElement node : nodes) {
            if (node.getAsJsonObject().has("list")) {
                lessons(node.getAsJsonObject().getAsJsonArray("list"), all);
            } else {
                all.add(node);
            }
        }
        return all;
    }

    /** A course as the lists show it (CourseInfo): bought ones only, expired or not, when "expired" is given. */
    private static JsonArray cards(JsonArray courses, Boolean expired) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : courses) {
            JsonObject course = e.getAsJsonObject();
            if (expired == null || course.get("isBuy").getAsInt() == 1 && course.has("expired") == expired) {
                cards.add(card(course));
            }
        }
        return cards;
    }

    private static JsonObject card(JsonObject course) {
        JsonObject card = new JsonObject();
        for (Entry<String, JsonElement> field : course.entrySet()) {
            if (!field.getKey().equals("schedule") && !field.getKey().equals("isBuy")) {
                card.add(field.getKey(), field.getValue());
            }
        }
        card.addProperty("isBuy", course.get("isBuy").getAsInt() == 1);
        card.add("teacher", course.get("teacherList"));
        card.addProperty("totalCourses", lessons(course).size());
        card.addProperty("live", 0);
        for (JsonElement e : lessons(course)) {
            JsonObject lesson = e.getAsJsonObject();
            if (lesson.get("type").getAsInt() == 0 && lesson.get("status").getAsInt() != 2 && !card.has("lessonId")) {
                card.add("lesson", lesson.get("title"));
                card.add("lessonId", lesson.get("id"));
                card.add("liveId", lesson.get("liveId"));
                card.add("nextLiveTime", lesson.get("startTime"));
                card.addProperty("live", lesson.get("status").getAsInt() == 4 ? 1 : 0);
            }
        }
        return card;
    }

    private static Calendar day(StandInServer.Request r) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(r.intParam("year", 1970), r.intParam("month", 1) - 1, r.intParam("day", 1));
        return day;
    }

    /** The live lessons of the bought courses on the given day (CalendarCourseModel). */
    private static JsonArray lives(JsonArray courses, Calendar day) {
        JsonArray lives = new JsonArray();
        for (JsonElement c : courses) {
            JsonObject course = c.getAsJsonObject();
            for (JsonElement e : course.get("isBuy").getAsInt() == 1 ? lessons(course) : new JsonArray()) {
                JsonObject lesson = e.getAsJsonObject();
                Calendar start = Calendar.getInstance();
                if (lesson.get("type").getAsInt() != 0) {
                    continue;
                }
                start.setTimeInMillis(lesson.get("startTime").getAsLong());
                if (start.get(Calendar.YEAR) == day.get(Calendar.YEAR) && start.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                    JsonObject live = new JsonObject();
                    live.addProperty("courseId", course.get("courseId").getAsInt());
                    live.addProperty("lessonId", lesson.get("id").getAsInt());
                    live.add("liveId", lesson.get("liveId"));
                    live.add("courseTitle", course.get("courseTitle"));
                    live.add("lessonTitle", lesson.get("title"));
                    live.add("lessonStartTime", lesson.get("startTime"));
                    live.add("status", lesson.get("status"));
                    lives.add(live);
                }
            }
        }
        return lives;
    }

    /** A page of ten comments of a topic (Comment), the earlier term's ones for the history; a failure when it has none. */
    private static JsonObject comments(JsonArray comments, StandInServer.Request r, boolean history) {
        JsonArray of = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("topicId").getAsString().equals(r.param("topicId")) && comment.has("history") == history) {
                of.add(comment);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", of.size() > 0);
        if (of.size() == 0) {
            return answer;
        }
        int current = r.intParam("page", 1);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("pageLen", 10);
        page.addProperty("totalNum", of.size());
        page.addProperty("totalPage", (of.size() + 9) / 10);
        answer.add("page", page);
        answer.add("result", page(of, current, 10, 1));
        return answer;
    }

    static void clear(JsonArray array) {
        while (array.size() > 0) {
            array.remove(0);
        }
    }

    static StandInServer.Response html(String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + text + "</p></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain 64x64 square, its colour picked by the name. */
    private static byte[] png(String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The form of a request as one record. */
    static JsonObject record(Map<String, String> params) {
        JsonObject record = new JsonObject();
        for (Entry<String, String> p : params.entrySet()) {
            record.addProperty(p.getKey(), p.getValue());
        }
        return record;
    }
}
