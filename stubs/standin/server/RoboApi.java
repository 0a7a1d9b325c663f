// Part of the stand-in of the app's servers (see StandInServer): the paths of the "robo" area.
// The pen workbooks of RoboHttpConsts: books with their section tree (each node's finishCount counts the
// questions submitted in its sections) and titles, page data, submissions (kept, one record for each
// section a submit touches; a submit marks its answers on their pages), corrections, collections (kept; a
// section's, like its submissions, take in its sub-sections),
// handwriting recognition (it recognizes nothing: it answers the record "recognized") and the
// firmware check. Answers come as {"code":0,"message":"","data":...}. The board's picture upload
// is TikuApi's /upload.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class RoboApi {

    static void register(final StandInServer server) {
        final JsonObject robo = server.data("robo");
        final String base = "/tiku/pad/";

        server.on(base + "books/get", r -> {
            JsonArray books = new JsonArray();
            for (JsonElement e : robo.getAsJsonArray("books")) {
                JsonObject book = new JsonObject();
                book.add("id", e.getAsJsonObject().get("id"));
                book.add("name", e.getAsJsonObject().get("name"));
                books.add(book);
            }
            return data(books);
        });
        server.on(base + "book/section", r -> {
            JsonObject book = StandInServer.find(robo.getAsJsonArray("books"), "id", r.param("bookId"));
            if (book == null) {
                return error("没有这本练习册");
            }
            JsonObject detail = book.deepCopy();
            count(robo, r.param("bookId"), detail.getAsJsonObject("tree"));
            return data(detail);
        });
        server.on(base + "book/title", r -> {
            JsonObject book = StandInServer.find(robo.getAsJsonArray("books"), "id", r.param("bookId"));
            return book == null ? error("没有这本练习册") : data(book.get("name"));
        });
        server.on(base + "page/get", r -> {
            JsonObject page = page(robo, r.param("bookId"), r.param("pageId"));
            if (page == null) {
                return error("没有这一页");
            }
            JsonObject data = page.deepCopy();
            data.add("bookTitle", StandInServer.find(robo.getAsJsonArray("books"), "id", r.param("bookId")).get("name"));
            return data(data);
        });
        server.on(base + "writing/update", r -> {
            JsonObject page = page(robo, r.param("bookId"), r.param("pageId"));
            if (page == null) {
                return error("没有这一页");
            }
            page.add("writings", r.bodyJson());
            return data(null);
        });
        server.on(base + "submit", r -> {
            JsonObject submit = r.bodyJson() == null ? null : r.bodyJson().getAsJsonObject();
            if (submit == null || !submit.has("answers")) {
                return error("提交内容有误");
            }
            // one record for each section, with its pages and questions
            Map<String, JsonObject> records = new LinkedHashMap<>();
            for (JsonElement e : submit.getAsJsonArray("answers")) {
                JsonObject answer = e.getAsJsonObject();
                answer.addProperty("submitted", true);
                JsonObject question = question(robo, r.param("bookId"), answer.get("questionId").getAsString());
                if (question != null) {
                    JsonObject record = records.computeIfAbsent(question.get("sectionId").getAsString(), section -> {
                        JsonObject made = new JsonObject();
                        made.addProperty("bookId", Integer.parseInt(r.param("bookId")));
                        made.add("sectionId", question.get("sectionId"));
                        made.addProperty("time", System.currentTimeMillis());
                        made.addProperty("marked", false);
                        made.add("pages", new JsonArray());
                        made.add("questionIds", new JsonArray());
                        return made;
                    });
                    if (!record.getAsJsonArray("pages").contains(question.get("pageId"))) {
                        record.getAsJsonArray("pages").add(question.get("pageId"));
                    }
                    record.getAsJsonArray("questionIds").add(answer.get("questionId"));
                    JsonArray answers = page(robo, r.param("bookId"), question.get("pageId").getAsString()).getAsJsonArray("answers");
                    answers.remove(StandInServer.find(answers, "questionId", answer.get("questionId").getAsString()));
                    answers.add(answer);
                }
            }
            if (records.isEmpty()) {
                return error("提交内容有误");
            }
            records.values().forEach(robo.getAsJsonArray("submissions")::add);
            return data(new JsonPrimitive("提交成功"));
        });
        server.on(base + "submits/section/get", r -> {
            JsonObject node = section(robo, r);
            if (node == null) {
                return error("没有这一节");
            }
            JsonArray submits = within(robo.getAsJsonArray("submissions"), r.param("bookId"), node);
            JsonObject data = new JsonObject();
            data.add("title", node.get("name"));
            data.addProperty("finishCount", finished(submits));
            data.add("questionCount", node.get("questionCount"));
            data.addProperty("collectionSize", within(robo.getAsJsonArray("collections"), r.param("bookId"), node).size());
            data.add("userSubmits", submits);
            return data(data);
        });
        server.on(base + "question/get", r -> {
            JsonObject question = question(robo, r.param("bookId"), r.param("questionId"));
            return question == null ? error("没有这道题") : data(correction(robo, question));
        });
        server.on(base + "collections/section/get", r -> {
            JsonObject node = section(robo, r);
            return collected(robo, r, node == null ? new JsonArray() : within(robo.getAsJsonArray("collections"), r.param("bookId"), node));
        });
        server.on(base + "collections/book/get", r -> collected(robo, r, of(robo.getAsJsonArray("collections"), r.param("bookId"))));
        server.on(base + "collections/add", r -> {
            if (question(robo, r.param("bookId"), r.param("questionId")) == null) {
                return error("没有这道题");
            }
            if (collection(robo, r.param("bookId"), r.param("questionId")) == null) {
                JsonObject record = new JsonObject();
                record.addProperty("bookId", Integer.parseInt(r.param("bookId")));
                record.addProperty("sectionId", Long.parseLong(r.param("sectionId")));
                record.addProperty("questionId", Long.parseLong(r.param("questionId")));
                robo.getAsJsonArray("collections").add(record);
            }
            return data(new JsonPrimitive("收藏成功"));
        });
        server.on(base + "collections/remove", r -> {
            robo.getAsJsonArray("collections").remove(collection(robo, r.param("bookId"), r.param("questionId")));
            return data(new JsonPrimitive("已取消收藏"));
        });
        server.on(base + "update/check", r -> data(LiveApi.hosted(server, robo.get("firmware"))));
        server.on("/recognition/predict", r -> data(robo.get("recognized")));
        server.on("/article/T9instruction.html", r -> CourseApi.html("智能笔使用帮助"));
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject page(JsonObject robo, String bookId, String pageId) {
        for (JsonElement e : robo.getAsJsonArray("pages")) {
            JsonObject page = e.getAsJsonObject();
            if (page.get("bookId").getAsString().equals(bookId) && page.get("pageId").getAsString().equals(pageId)) {
                return page;
            }
        }
        return null;
    }

    private static JsonObject question(JsonObject robo, String bookId, String questionId) {
        JsonObject question = StandInServer.find(robo.getAsJsonArray("questions"), "questionId", questionId);
        return question != null && question.get("bookId").getAsString().equals(bookId) ? question : null;
    }

    private static JsonObject collection(JsonObject robo, String bookId, String questionId) {
        for (JsonElement e : of(robo.getAsJsonArray("collections"), bookId)) {
            if (e.getAsJsonObject().get("questionId").getAsString().equals(questionId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records of a book. */
    private static JsonArray of(JsonArray all, String bookId) {
        JsonArray of = new JsonArray();
        for (JsonElement e : all) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("bookId").getAsString().equals(bookId)) {
                of.add(record);
            }
        }
        return of;
    }

    /** The records (submissions or collections) of a book in the sections of a node of its tree (the node and those below it). */
    private static JsonArray within(JsonArray all, String bookId, JsonObject node) {
        Set<String> sections = new HashSet<>();
        sections(node, sections);
        JsonArray within = new JsonArray();
        for (JsonElement e : of(all, bookId)) {
            if (sections.contains(e.getAsJsonObject().get("sectionId").getAsString())) {
                within.add(e);
            }
        }
        return within;
    }

    private static void sections(JsonObject node, Set<String> into) {
        into.add(node.get("id").getAsString());
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                sections(child.getAsJsonObject(), into);
            }
        }
    }

    /** The number of questions that the submissions finished. */
    private static int finished(JsonArray submits) {
        Set<String> finished = new HashSet<>();
        for (JsonElement e : submits) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("questionIds")) {
                finished.add(id.getAsString());
            }
        }
        return finished.size();
    }

    /** Gives each node of a copy of the book's tree its finishCount. */
    private static void count(JsonObject robo, String bookId, JsonObject node) {
        node.addProperty("finishCount", finished(within(robo.getAsJsonArray("submissions"), bookId, node)));
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                count(robo, bookId, child.getAsJsonObject());
            }
        }
    }

    /** The node that a request names by bookId and sectionId, or null. */
    private static JsonObject section(JsonObject robo, StandInServer.Request r) {
        return section(StandInServer.find(robo.getAsJsonArray("books"), "id", r.param("bookId")), r.param("sectionId"));
    }

    /** The node of the book's tree with the given id, or null. */
    private static JsonObject section(JsonObject book, String id) {
        if (book == null) {
            return null;
        }
        JsonObject node = book.has("tree") ? book.getAsJsonObject("tree") : book;
        if (node.get("id").getAsString().equals(id)) {
            return node;
        }
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                JsonObject found = section(child.getAsJsonObject(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The question with whether it is collected and the answer last submitted for it. */
    private static JsonObject correction(JsonObject robo, JsonObject question) {
        JsonObject correction = question.deepCopy();
        String bookId = question.get("bookId").getAsString();
        String questionId = question.get("questionId").getAsString();
        correction.addProperty("collected", collection(robo, bookId, questionId) != null);
        JsonObject answer = StandInServer.find(page(robo, bookId, question.get("pageId").getAsString()).getAsJsonArray("answers"),
                "questionId", questionId);
        if (answer != null) {
            correction.add("userAnswerResult", answer.get("recognitionResult"));
            correction.add("userAnswerView", answer.get("answerView"));
        }
        return correction;
    }

    /** A page (start, size) of the questions of the given collection records. */
    private static JsonObject collected(JsonObject robo, StandInServer.Request r, JsonArray collections) {
        JsonArray questions = new JsonArray();
        for (JsonElement e : collections) {
            JsonObject question = question(robo, r.param("bookId"), e.getAsJsonObject().get("questionId").getAsString());
            if (question != null) {
                questions.add(correction(robo, question));
            }
        }
        return data(StandInServer.slice(questions, r.intParam("start", 0), r.intParam("size", 10)));
    }
}
