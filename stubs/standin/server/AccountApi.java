// Part of the stand-in of the app's servers (see StandInServer): the paths of the "account" area: sign-in
// (LoginConsts of ydaccount: the mail account's password, the SSO and session answers with their cookies),
// profile, nickname and avatar, bound phone, the voice review permission, addresses, coupons, orders and
// payments (the orders stay unpaid), messages and key points.
// A coupon applies within its courses or categories, from its "minPrice", as an amount (category 1) or a share of
// the price (2); an order keeps the price and coupon of its form; both coupon checks read the codes of "couponCodes".
// The sample user's password is its "password" field; a wrong one gets the account server's 460 code.
// /login/sso takes only a token that /login/urs issued, /login/sso/wx any WeChat code but an empty or
// "null" one; the session keeps the type of its sign-in ("from"; the web sign-in's is the "tp" of /login/tp),
// and the user id of a mail account's session is its mail address.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static standin.server.StandInServer.error;
import static standin.server.StandInServer.find;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.slice;

class AccountApi {

    static void register(StandInServer server) {
        JsonObject a = server.data("account");
        JsonObject user = a.getAsJsonObject("user");
        JsonArray addresses = a.getAsJsonArray("addresses");
        JsonArray orders = a.getAsJsonArray("orders");
        JsonArray keyPoints = a.getAsJsonArray("keyPoints");
        String pc = pc(a);
        Set<String> issued = new HashSet<>();

        server.on("/login/urs", r -> {
            if (!user.get("username").getAsString().equals(r.param("username"))) {
                return failure("420");
            }
            if (!md5(user.get("password").getAsString()).equals(r.param("password"))) {
                return failure("460");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", "urs-" + UUID.randomUUID());
            issued.add(token.get("token").getAsString());
            return token;
        });
        server.on("/login/sso", r -> issued.contains(r.param("at", "")) ? signIn(a, r) : failure("420"));
        server.on("/login/sso/wx", r -> r.param("code", "null").equals("null") ? failure("420") : signIn(a, r));
        server.on("/login/cq", r -> session(a, pc.equals(r.header("DICT-PC"))));
        server.on("/login/rp", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("DICT-PC", pc);
            answer.add("imageurl_big", user.get("avatar"));
            return answer;
        });
        server.on("/login/tp", r -> {
            a.addProperty("from", r.param("tp", "urstoken"));
            return CourseApi.html("<a href=\"" + server.url() + "/login/tp/done?pc=" + pc + "\">登录</a>");
        });
        server.on("/login/tp/done", r -> CourseApi.html("登录成功"));
        server.on("/login/profile", r -> {
            JsonObject profile = new JsonObject();
            profile.add("nickname", user.get("nickname"));
            profile.add("imageurl", user.get("avatar"));
            return profile;
        });
        server.on("/reg163", r -> CourseApi.html("注册网易邮箱帐号"));
        server.on("/forget163", r -> CourseApi.html("找回网易邮箱密码"));
        server.on("/xue/agreement.html", r -> CourseApi.html("用户协议与隐私政策"));

        server.on("/user/profile.json", r -> {
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            profile.addProperty("couponCount", String.valueOf(a.getAsJsonObject("coupons").getAsJsonArray("available").size()));
            return profile;
        });
        server.on("/user/mobile.json", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("result", user.get("mobile"));
            return answer;
        });
        server.on("/tiku/voice/permission.json", r -> a.get("voicePermission"));
        server.on("/user/update.json", r -> {
            if (r.param("nickname") != null) {
                user.addProperty("nickname", r.param("nickname"));
            }
            if (r.param("avatar") != null) {
                user.addProperty("avatar", r.param("avatar"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.addProperty("nickFlag", true);
            return answer;
        });
        server.on("/user/authcode/get.json", r -> {
            a.addProperty("authCode", String.format("%06d", new Random().nextInt(1_000_000)));
            a.addProperty("authMobile", r.param("mobile"));
            return ok(null);
        });
        server.on("/user/authcode/verify.json", r -> {
            if (!a.has("authCode") || !a.get("authCode").getAsString().equals(r.param("code"))
                    || !a.get("authMobile").getAsString().equals(r.param("mobile"))) {
                return error(0, "验证码错误");
            }
            user.addProperty("mobile", r.param("mobile"));
            a.remove("authCode");
            return ok(null);
        });

        server.on("/address/list.json", r -> ok(addresses));
        server.on("/address/add.json", r -> {
            JsonObject address = JsonParser.parseString(r.param("address")).getAsJsonObject();
            int id = 500;
            for (JsonElement e : addresses) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            address.addProperty("id", String.valueOf(id + 1));
            address.addProperty("isDefault", addresses.size() == 0 || address.has("isDefault") && address.get("isDefault").getAsBoolean());
            addresses.add(address);
            onlyDefault(addresses, address);
            return ok(address);
        });
        server.on("/address/update.json", r -> {
            JsonObject address = JsonParser.parseString(r.param("address")).getAsJsonObject();
            JsonObject old = find(addresses, "id", address.get("id").getAsString());
            if (old == null) {
                return error(0, "地址不存在");
            }
            address.addProperty("isDefault", Boolean.parseBoolean(r.param("isDefault")));
            addresses.set(indexOf(addresses, old), address);
            onlyDefault(addresses, address);
            return ok(address);
        });
        server.on("/address/delete.json", r -> {
            JsonObject old = find(addresses, "id", r.param("id", ""));
            if (old != null) {
                addresses.remove(old);
                if (old.get("isDefault").getAsBoolean() && addresses.size() > 0) {
                    addresses.get(0).getAsJsonObject().addProperty("isDefault", true);
                }
            }
            return ok(null);
        });
        server.on("/address/default.json", r -> result(find(addresses, "isDefault", "true")));
        server.on("/address/get.json", r -> result(find(addresses, "id", r.param("id", ""))));

        server.on("/coupon/list.json", r -> ok(a.get("coupons")));
        server.on("/order/list.json", r -> ok(slice(orders, r.intParam("start", 0), r.intParam("count", 10))));
        server.on("/order/detail.json", r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            return order == null ? error(0, "订单不存在") : ok(order);
        });
        server.on("/order/address.json", r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            if (order == null) {
                return error(0, "订单不存在");
            }
            order.add("address", JsonParser.parseString(r.param("address")));
            return ok(order);
        });
        server.on("/order/cancel.json", r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", order != null && order.get("status").getAsInt() == 10);
            if (answer.get("success").getAsBoolean()) {
                order.addProperty("status", 12);
                order.addProperty("statusTxt", "已取消");
            }
            return answer;
        });
        server.on("/order/cancel/survey.json", r -> server.data("course").get("cancelSurvey"));
        server.on("/order/cancel/choice.json", r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            if (order != null) {
                order.addProperty("cancelChoice", r.intParam("choiceId", 0));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", order != null);
            return answer;
        });
        server.on("/order/refund.html", r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            return CourseApi.html(order == null || !order.has("detail") ? "暂无退款记录"
                    : "订单 " + order.get("orderId").getAsString() + "：" + order.get("refundStatusTxt").getAsString()
                    + "，退款金额 " + order.getAsJsonObject("detail").get("refundAmount").getAsString() + " 元");
        });

        JsonArray courses = server.data("course").getAsJsonArray("courses");
        server.on("/pay/detail.json", r -> {
            JsonObject course = find(courses, "courseId", r.param("itemId", ""));
            if (course == null) {
                return error(0, "课程不存在");
            }
            JsonObject info = new JsonObject();
            info.add("courseTitle", course.get("courseTitle"));
            info.add("courseSalePrice", course.get("courseSalePrice"));
            info.add("startTime", course.get("courseTime"));
            info.add("teacherString", course.getAsJsonArray("teacherList").get(0).getAsJsonObject().get("name"));
            info.addProperty("addressUsable", true);
            info.addProperty("couponUsable", true);
            JsonObject payment = new JsonObject();
            payment.addProperty("itemId", r.param("itemId"));
            payment.addProperty("itemType", r.intParam("itemType", 1));
            payment.add("mobile", user.get("mobile"));
            payment.add("course", info);
            JsonArray usable = new JsonArray();
            for (JsonElement e : a.getAsJsonObject("coupons").getAsJsonArray("available")) {
                if (applies(e.getAsJsonObject(), course)) {
                    usable.add(e);
                }
            }
            payment.add("availableCoupon", usable);
            return ok(payment);
        });
        server.on("/pay/voucher/validate.json", r -> {
            JsonObject coupon = find(a.getAsJsonObject("coupons").getAsJsonArray("available"), "id", r.param("couponId", ""));
            JsonObject code = find(a.getAsJsonArray("couponCodes"), "code", r.param("code", ""));
            JsonObject course = find(courses, "courseId", r.param("itemId", ""));
            boolean known = course != null && (coupon != null || code != null)
                    && (r.param("couponId") == null || coupon != null && applies(coupon, course)) && (r.param("code") == null || code != null);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", known ? 0 : 1);
            answer.addProperty("code", r.param("code"));
            if (known) {
                double codePrice = code == null ? 0 : code.get("promotionPrice").getAsDouble();
                double couponPrice = coupon == null ? 0 : discount(coupon, course);
                answer.addProperty("codePromotionPrice", codePrice);
                answer.addProperty("couponPromotionPrice", couponPrice);
                answer.addProperty("actualPrice", course.get("courseSalePrice").getAsDouble() - codePrice - couponPrice);
                answer.addProperty("multiple", code != null && code.get("multiple").getAsBoolean());
            }
            return answer;
        });
        server.on("/pay/free.json", r -> {
            JsonObject course = find(courses, "courseId", r.param("itemId", ""));
            if (course == null || course.get("courseSalePrice").getAsDouble() > 0) {
                return error(0, "该课程不是免费课程");
            }
            course.addProperty("isBuy", 1);
            return ok(null);
        });
        StandInServer.Handler pay = r -> {
            JsonObject order = find(orders, "orderId", r.param("orderId", ""));
            if (order == null) {
                JsonObject course = find(courses, "courseId", r.param("itemId", r.param("courseId", "")));
                if (course == null) {
                    return error(0, "课程不存在");
                }
                order = order(course, orders.size() + 1001);
                JsonElement form = r.param("order") == null ? null : JsonParser.parseString(r.param("order"));
                JsonObject sent = form != null && form.isJsonObject() ? form.getAsJsonObject() : new JsonObject();
                if (sent.has("address")) {
                    order.add("address", sent.get("address"));
                }
                // The price and coupon of the order form (PaymentSubmitModel; the older checkout sends its code as "code").
                if (sent.has("price")) {
                    order.addProperty("payPrice", String.format("%.2f", sent.get("price").getAsDouble()));
                }
                JsonObject coupon = sent.has("couponId")
                        ? find(a.getAsJsonObject("coupons").getAsJsonArray("available"), "id", sent.get("couponId").getAsString()) : null;
                if (coupon != null) {
                    order.add("couponDescription", coupon.get("description"));
                }
                String code = sent.has("couponCode") ? sent.get("couponCode").getAsString() : sent.has("code") ? sent.get("code").getAsString() : "";
                if (!code.isEmpty()) {
                    order.addProperty("codeDescription", "优惠码 " + code);
                }
                orders.add(order);
            }
            return ok(payment(order, r.path.contains("epay") ? server.url() + "/wap/pay/" : "pay:orderId="));
        };
        for (String path : new String[]{"/pay/alipay.json", "/pay/weixin.json", "/pay/huawei.json", "/pay/alipay/resume.json",
                "/pay/weixin/resume.json", "/pay/huawei/resume.json", "/order/alipay.json", "/order/epay.json",
                "/course/alipay.json", "/course/epay.json"}) {
            server.on(path, pay);
        }
        server.on("/course/payment.json", r -> {
            JsonObject course = find(courses, "courseId", r.param("courseId", ""));
            if (course == null) {
                return error(0, "课程不存在");
            }
            JsonObject info = new JsonObject();
            info.add("courseImgUrl", course.get("courseImgUrl"));
            info.add("courseTitle", course.get("courseTitle"));
            info.add("courseSalePrice", course.get("courseSalePrice"));
            info.add("mobile", user.get("mobile"));
            info.addProperty("promotion", true);
            info.addProperty("address", true);
            return ok(info);
        });
        server.on("/course/coupon/check.json", r -> {
            JsonObject code = find(a.getAsJsonArray("couponCodes"), "code", r.param("code", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", code != null ? -1 : 3);
            if (code != null) {
                answer.addProperty("price", code.get("promotionPrice").getAsString());
            }
            return answer;
        });

        server.on("/message/list.json", r -> {
            long end = Long.parseLong(r.param("endTime", String.valueOf(Long.MAX_VALUE)));
            JsonArray older = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("messages")) {
                if (e.getAsJsonObject().get("sendTime").getAsLong() < end) {
                    older.add(e);
                }
            }
            return ok(slice(older, 0, r.intParam("size", 20)));
        });

        server.on("/collect/courses.json", r -> ok(page(keyPoints, r.intParam("page", 0), r.intParam("size", 10), 0)));
        server.on("/collect/add.json", r -> {
            JsonObject lesson = keyLesson(server, keyPoints, r.param("courseId", ""), r.param("lessonId", ""));
            if (lesson == null) {
                return error(0, "课程不存在");
            }
            JsonObject point = new JsonObject();
            point.addProperty("seekTime", Long.parseLong(r.param("seekTime", "0")));
            point.addProperty("recordImgUrl", server.url() + "/img/key" + r.param("lessonId") + "-" + r.param("seekTime") + ".png");
            lesson.getAsJsonArray("collectList").add(point);
            return ok(point);
        });
        server.on("/collect/cancel.json", r -> {
            JsonObject lesson = keyLesson(server, keyPoints, r.param("courseId", ""), r.param("lessonId", ""));
            if (lesson != null) {
                lesson.getAsJsonArray("collectList").remove(find(lesson.getAsJsonArray("collectList"), "seekTime", r.param("seekTime", "")));
            }
            return ok(null);
        });
        server.on("/collect/review/remove.json", r -> {
            JsonObject item = find(keyPoints, "courseId", r.param("courseId", ""));
            if (item != null) {
                item.addProperty("isReview", true);
            }
            return ok(null);
        });
    }

    /**
     * Whether a coupon applies to a course: the course is in its course or category list (both empty: every course)
     * and the sale price reaches its "minPrice".
     */
    private static boolean applies(JsonObject coupon, JsonObject course) {
        JsonObject scope = coupon.getAsJsonObject("availableDetail");
        JsonArray ids = scope.has("course_id") ? scope.getAsJsonArray("course_id") : new JsonArray();
        JsonArray categories = scope.has("course_category") ? scope.getAsJsonArray("course_category") : new JsonArray();
        boolean inScope = ids.size() + categories.size() == 0 || ids.contains(course.get("courseId"))
                || categories.contains(new JsonPrimitive(course.get("categoryId").getAsString()));
        return inScope && course.get("courseSalePrice").getAsDouble() >= (coupon.has("minPrice") ? coupon.get("minPrice").getAsDouble() : 0);
    }

    /** What a coupon takes off a course: its amount (category 1), or its share of the sale price (category 2). */
    private static double discount(JsonObject coupon, JsonObject course) {
        double value = coupon.get("promotionPrice").getAsDouble();
        return coupon.get("category").getAsInt() == 2 ? course.get("courseSalePrice").getAsDouble() * value : value;
    }

    /** A new unpaid order of a course (OrderInfoModel). */
    private static JsonObject order(JsonObject course, int number) {
        JsonObject category = new JsonObject();
        category.add("categoryId", course.get("categoryId"));
        category.add("categoryName", course.get("categoryName"));
        JsonObject item = new JsonObject();
        item.add("courseTitle", course.get("courseTitle"));
        item.add("courseImage", course.get("courseAppImage"));
        item.add("courseCategory", category);
        item.addProperty("startTime", CourseApi.startTime(course, System.currentTimeMillis()));
        item.add("teacherList", course.get("teacherList"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "A" + number);
        order.add("itemId", course.get("courseId"));
        order.addProperty("itemType", 1);
        order.add("item", item);
        order.addProperty("payPrice", String.format("%.2f", course.get("courseSalePrice").getAsDouble()));
        order.add("salePrice", order.get("payPrice"));
        order.addProperty("status", 10);
        order.addProperty("statusTxt", "待支付");
        order.addProperty("orderTime", System.currentTimeMillis());
        order.addProperty("orderType", "course");
        return order;
    }

    /**
     * What the payment SDKs (or the web payment page, after the result's prefix) are started with for an
     * order (PaymentResultModel); the order stays unpaid.
     */
    private static JsonObject payment(JsonObject order, String result) {
        String orderId = order.get("orderId").getAsString();
        JsonObject params = new JsonObject();
        params.addProperty("prepayid", "prepay-" + orderId);
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("noncestr", orderId);
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("sign", "stand-in");
        JsonObject payment = new JsonObject();
        payment.addProperty("orderId", orderId);
        payment.addProperty("result", result + orderId);
        payment.addProperty("partnerid", "stand-in");
        payment.add("payParams", params);
        payment.addProperty("merchantId", "stand-in");
        payment.addProperty("merchantName", "精品课");
        payment.addProperty("applicationID", "stand-in");
        payment.add("amount", order.get("payPrice"));
        payment.add("productName", order.getAsJsonObject("item").get("courseTitle"));
        payment.add("productDesc", order.getAsJsonObject("item").get("courseTitle"));
        payment.addProperty("requestId", orderId);
        payment.addProperty("sdkChannel", 1);
        payment.addProperty("urlver", "2");
        payment.addProperty("sign", "stand-in");
        return payment;
    }

    /** Signs in with the request's account type ("tp"), which the session keeps. */
    private static StandInServer.Response signIn(JsonObject a, StandInServer.Request r) {
        a.addProperty("from", r.param("tp", "urstoken"));
        return session(a, true);
    }

    /** The sign-in answer: the user and its session cookies, or "not signed in". */
    private static StandInServer.Response session(JsonObject a, boolean signedIn) {
        JsonObject user = a.getAsJsonObject("user");
        String pc = pc(a);
        JsonObject answer = new JsonObject();
        answer.addProperty("login", signedIn);
        if (signedIn) {
            answer.add("username", user.get("username"));
            answer.addProperty("userid", userId(a));
            answer.addProperty("DICT-PC", pc);
            answer.add("imageurl_big", user.get("avatar"));
            answer.addProperty("from", from(a));
        }
        StandInServer.Response response = StandInServer.Response.of(answer);
        return signedIn ? response.header("Set-Cookie", "DICT_SESS=sess-" + pc + "; Path=/\nDICT_LOGIN=login-" + pc + "; Path=/") : response;
    }

    private static String pc(JsonObject a) {
        return "pc-" + a.getAsJsonObject("user").get("userid").getAsString();
    }

    /** The account type of the last sign-in: the sample user's own (a mail account) until one is made. */
    private static String from(JsonObject a) {
        return a.has("from") ? a.get("from").getAsString() : "urstoken";
    }

    /** The user id of the session: a mail account's is its mail address. */
    static String userId(JsonObject a) {
        return a.getAsJsonObject("user").get(from(a).equals("urstoken") ? "username" : "userid").getAsString();
    }

    /** The user id of the session whose cookie the request carries, or null when it carries none. */
    static String sessionUser(JsonObject a, StandInServer.Request r) {
        String cookie = r.header("Cookie");
        return cookie != null && cookie.contains("DICT_SESS=sess-" + pc(a)) ? userId(a) : null;
    }

    /** The account server's refusal, its code in "tpcode" (420 no such user, 460 wrong password). */
    private static StandInServer.Response failure(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("tpcode", code);
        return new StandInServer.Response(400, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** {"success":true,"result":record}, an empty result when there is none. */
    private static JsonObject result(JsonObject record) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("result", record == null ? new JsonObject() : record);
        return answer;
    }

    private static void onlyDefault(JsonArray addresses, JsonObject address) {
        if (address.get("isDefault").getAsBoolean()) {
            for (JsonElement e : addresses) {
                e.getAsJsonObject().addProperty("isDefault", e == address);
            }
        }
    }

    private static int indexOf(JsonArray array, JsonElement e) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == e) {
                return i;
            }
        }
        return -1;
    }

    /** The key-point entry of a lesson, made from the course record when it has none yet. */
    private static JsonObject keyLesson(StandInServer server, JsonArray keyPoints, String courseId, String lessonId) {
        JsonObject course = find(server.data("course").getAsJsonArray("courses"), "courseId", courseId);
        JsonObject lesson = course == null ? null : find(CourseApi.lessons(course), "id", lessonId);
        if (lesson == null) {
            return null;
        }
        JsonObject item = find(keyPoints, "courseId", courseId);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("courseId", courseId);
            item.add("courseName", course.get("courseTitle"));
            item.addProperty("isOverdue", course.has("expired"));
            item.addProperty("isReview", true);
            item.add("lessonList", new JsonArray());
            keyPoints.add(item);
        }
        JsonObject entry = find(item.getAsJsonArray("lessonList"), "lessonId", lessonId);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("lessonId", lessonId);
            entry.add("lessonName", lesson.get("title"));
            entry.addProperty("expireTime", 0);
            entry.add("collectList", new JsonArray());
            item.getAsJsonArray("lessonList").add(entry);
        }
        return entry;
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
