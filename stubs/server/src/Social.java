// Part of the stand-in for the app's server: fellow villagers and work friends, the work-mates
// circle (forum posts and dynamics), system messages, safety-class videos and safety education.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers, through Server's table and route helpers, the tables and handlers for several
 * features: friends, forum posts and likes, work-mate dynamics with comments and praise, system
 * messages grouped by age, safety-class videos with discussion, votes and reports, and signed
 * safety-education records. Handlers look workers up through Account.worker and mostly answer with
 * a status/info object, failing when the worker or target record is missing. Likes, praise and
 * votes are refused when the same worker already has a matching record, and a friendship is stored
 * once per pair but checked in both directions. List views copy records and add worker names,
 * photos and counts taken from the other tables, so stored rows keep their fields; the exception
 * is qryVideoInfo, which increments readCount on the stored video. register must run before the
 * server starts, because its routes are added there.
 */
public class Social extends Server {

    static void register() {
        table("friend", "id");
        table("forum", "postId");
        table("like", "id");
        table("dynamic", "noticeId");
        table("comment", "id");
        table("praise", "id");
        table("sysmsg", "msgPushId");
        table("video", "videoId");
        table("discuss", "id");
        table("vote", "id");
        table("videoReport", "id");
        table("safeTeach", "id");

        // (6) fellow villagers and work friends
        route("qryRecommendCountrymen", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            return w == null ? fail("用户不存在") : ok(people(countrymen(w), "workerId"));
        });
        route("qryRecommendCountrymenList", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            if (w == null) {
                return fail("用户不存在");
            }
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject f : countrymen(w)) {
                String c = gs(f, "workerName").substring(0, 1).toUpperCase();
                groups.computeIfAbsent(c.matches("[A-Z]") ? c : "#", x -> new JsonArray()).add(person(f, "workerId"));
            }
            JsonArray a = new JsonArray();
            groups.keySet().stream().sorted().forEach(k -> a.add(obj("title", k, "list", groups.get(k))));
            return ok(a);
        });
        route("qryFriendList", q -> {
            String me = q.str("workerId");
            if (Account.worker(me) == null) {
                return fail("用户不存在");
            }
            List<JsonObject> others = t("worker").latest(o -> !eq(o, "workerId", me) && !gs(o, "workerName").isEmpty()
                    && !isFriend(me, gs(o, "workerId")));
            JsonArray group = new JsonArray();
            group.add(obj("list", people(page(others, q.page()), "friendId")));
            return ok(obj("friendList", group));
        });
        route("addFriend", q -> {
            String me = q.str("workerId");
            String other = q.str("frWorkerId");
            if (Account.worker(me) == null || Account.worker(other) == null || me.equals(other)) {
                return obj("status", false, "info", "添加失败", "msg", "添加失败");
            }
            if (isFriend(me, other)) {
                return obj("status", false, "info", "已经是工友了", "msg", "已经是工友了");
            }
            t("friend").add(obj("workerId", Integer.parseInt(me), "frWorkerId", Integer.parseInt(other),
                    "friendServerType", q.str("friendServerType")));
            return obj("status", true, "info", "添加工友成功", "msg", "添加工友成功");
        });

        // (6) work-mates circle: forum posts
        route("addPostForum", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            if (w == null) {
                return fail("用户不存在");
            }
            if (q.str("question_content").isEmpty() && q.str("image_path").isEmpty()) {
                return fail("请输入内容");
            }
            JsonObject post = t("forum").add(obj("workerId", gi(w, "workerId"), "context_text", q.str("question_content"),
                    "imageUrls", q.str("image_path"), "createdDate", now()));
            return obj("status", true, "info", "发布成功", "data", post);
        });
        route("qryPostForumList", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : page(t("forum").latest(o -> true), q.page())) {
                JsonObject v = copy(p);
                JsonObject w = Account.worker(gs(p, "workerId"));
                v.addProperty("postId", gs(p, "postId"));
                v.addProperty("workerName", gs(w, "workerName"));
                v.addProperty("workerPhoto", gs(w, "workerPhoto"));
                v.addProperty("likesNum", likes("1", gs(p, "postId")));
                v.addProperty("isLike", liked(q.str("workerId"), "1", gs(p, "postId")) ? 1 : 0);
                a.add(v);
            }
            return ok(a);
        });
        route("addLikes", q -> {
            String me = q.str("workerId");
            if (Account.worker(me) == null || q.str("otherId").isEmpty()) {
                return fail("点赞失败");
            }
            if (liked(me, q.str("types"), q.str("otherId"))) {
                // the video list reads data on every reply
                return obj("status", false, "info", "您已经点过赞了", "data",
                        obj("likesStatus", false, "likesNum", likes(q.str("types"), q.str("otherId"))));
            }
            t("like").add(put(new JsonObject(), q, "workerId", "types", "otherId"));
            return obj("status", true, "info", "点赞成功", "data",
                    obj("likesStatus", true, "likesNum", likes(q.str("types"), q.str("otherId"))));
        });

        // (6) work-mates circle: dynamics, comments, praise
        route("api/workmateDynamic/add", q -> {
            JsonObject w = Account.worker(q.str("userId"));
            if (w == null) {
                return fail("用户不存在");
            }
            JsonArray images = new JsonArray();
            for (Upload u : q.allFiles()) {
                images.add(save(u));
            }
            if (q.str("content").isEmpty() && images.size() == 0) {
                return fail("请输入内容");
            }
            t("dynamic").add(obj("userId", gi(w, "workerId"), "content", q.str("content"), "villageId", q.str("villageId"),
                    "imageList", images));
            return obj("status", true, "info", "发布成功");
        });
        route("api/workmateDynamic/list", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject d : t("dynamic").latest(o -> true)) {
                a.add(dynamicView(d));
            }
            return ok(a);
        });
        route("api/workmateDynamic/detail", q -> {
            JsonObject d = t("dynamic").get(q.str("noticeId"));
            return d == null ? fail("该动态已不存在") : ok(dynamicView(d));
        });
        route("api/comment/add", q -> {
            JsonObject d = t("dynamic").get(q.str("noticeId"));
            if (d == null || Account.worker(q.str("userId")) == null) {
                return fail("评论失败");
            }
            if (q.str("commentContent").isEmpty()) {
                return fail("请输入评论内容");
            }
            t("comment").add(obj("noticeId", q.i("noticeId"), "userId", q.i("userId"), "toUserId", q.i("toUserId"),
                    "commentContent", q.str("commentContent"), "commentTime", System.currentTimeMillis()));
            return obj("status", true, "info", "评论成功");
        });
        route("api/praise/add", q -> {
            if (t("dynamic").get(q.str("noticeId")) == null || Account.worker(q.str("userId")) == null) {
                return fail("点赞失败");
            }
            if (t("praise").first(o -> eq(o, "noticeId", q.str("noticeId")) && eq(o, "userId", q.str("userId"))) != null) {
                return fail("您已经点过赞了");
            }
            t("praise").add(obj("noticeId", q.i("noticeId"), "userId", q.i("userId")));
            return obj("status", true, "info", "点赞成功");
        });
        route("api/praise/cancel", q -> {
            boolean gone = t("praise").remove(o -> eq(o, "noticeId", q.str("noticeId")) && eq(o, "userId", q.str("userId")));
            return gone ? obj("status", true, "info", "已取消点赞") : fail("没有点过赞");
        });

        // (6) system messages
        route("gyb/getsysmsg", q -> {
            String[] keys = {"today", "yesterday", "thisWeek", "oneMonth", "outOneMonth"};
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (String k : keys) {
                groups.put(k, new JsonArray());
            }
            for (JsonObject m : t("sysmsg").latest(o -> eq(o, "userId", q.str("userId")) && eq(o, "userType", q.str("userType")))) {
                groups.get(keys[age(gs(m, "createDatetime"))]).add(m);
            }
            JsonObject data = new JsonObject();
            for (String k : keys) {
                data.add(k, groups.get(k));
            }
            return ok(data);
        });

        // (7) safety class videos
        route("qryVideoList", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject v : page(t("video").latest(o -> (!q.has("type") || eq(o, "type", q.str("type")))
                    && (!q.has("chairType") || eq(o, "chairType", q.str("chairType")))), q.page())) {
                a.add(videoView(v));
            }
            return ok(a);
        });
        route("qryVideoInfo", q -> {
            JsonObject v = t("video").get(q.str("videoId"));
            if (v == null) {
                return fail("该视频已不存在");
            }
            v.addProperty("readCount", gi(v, "readCount") + 1);
            JsonArray menus = new JsonArray();
            for (JsonElement e : data("voteMenus")) {
                menus.add(obj("menuId", gs(e.getAsJsonObject(), "id"), "menuTitle", e.getAsJsonObject().get("name")));
            }
            JsonArray related = new JsonArray();
            for (JsonObject r : page(t("video").latest(o -> eq(o, "type", gs(v, "type")) && !eq(o, "videoId", gs(v, "videoId"))), 1)) {
                related.add(videoView(r));
            }
            JsonArray discuss = new JsonArray();
            for (JsonObject d : t("discuss").latest(o -> eq(o, "otherId", gs(v, "videoId")))) {
                JsonObject w = Account.worker(gs(d, "workerId"));
                discuss.add(obj("discussContext", gs(d, "discussContext"), "createdDate", gs(d, "createDatetime"),
                        "likeCount", 0, "workerName", gs(w, "workerName"), "workerPhoto", gs(w, "workerPhoto")));
            }
            return ok(obj("menuList", menus, "recommendVideoList", related, "discussList", discuss));
        });
        // The video detail screen reads data (toString) on every reply of addDiscuss and addVote.
        route("addDiscuss", q -> {
            if (Account.worker(q.str("workerId")) == null || t("video").get(q.str("otherId")) == null) {
                return obj("status", false, "info", "评论失败", "data", new JsonObject());
            }
            if (q.str("discussContext").isEmpty()) {
                return obj("status", false, "info", "请输入评论内容", "data", new JsonObject());
            }
            JsonObject d = t("discuss").add(put(new JsonObject(), q, "workerId", "discussContext", "types", "otherId"));
            return obj("status", true, "info", "评论成功", "data", d);
        });
        route("addVote", q -> {
            if (Account.worker(q.str("workerId")) == null || t("video").get(q.str("orthersId")) == null || !q.has("menuId")) {
                return obj("status", false, "info", "投票失败", "data", new JsonObject());
            }
            if (t("vote").first(o -> eq(o, "workerId", q.str("workerId")) && eq(o, "orthersId", q.str("orthersId"))) != null) {
                return obj("status", false, "info", "您已经投过票了", "data", new JsonObject());
            }
            JsonObject v = t("vote").add(put(new JsonObject(), q, "workerId", "menuId", "orthersId"));
            return obj("status", true, "info", "投票成功", "data", v);
        });
        route("reportVideo", q -> {
            if (t("video").get(q.str("videoId")) == null) {
                return obj("status", false, "info", "该视频已不存在", "msg", "该视频已不存在");
            }
            t("videoReport").add(put(new JsonObject(), q, "workerId", "videoId"));
            return obj("status", true, "info", "举报成功", "msg", "举报成功");
        });

        // VideoFaBuActivity publishes here: multipart workerId, titleName, power (who may see it),
        // address and the file "video", kept as a file here. Sent with no type and chairType (as the
        // app sends it), a video goes to the list the safety class opens on (type 1, chairType 2).
        route("addVideo", q -> {
            String path = save(q.file("video"));
            if (Account.worker(q.str("workerId")) == null || path == null) {
                return fail("发布失败");
            }
            JsonObject v = put(obj("type", "1", "chairType", "2"), q, "workerId", "titleName", "type", "chairType", "power", "address");
            v.addProperty("videoUrl", "https://" + q.host + "/" + path);
            v.addProperty("imgUrl", "");
            return ok(t("video").add(v));
        });

        // (7) safety education record with a signature
        route("api/safeTeach/createSafeTeach", q -> {
            if (!q.has("project_name")) {
                return q.has("image") ? obj("status", true, "info", "上传成功") : fail("请填写项目名称");
            }
            if (!Account.code(q.str("stuphone"), q.str("code"))) {
                return fail("验证码错误");
            }
            t("safeTeach").add(put(new JsonObject(), q, "project_name", "org_company", "trainchannel", "traintitle",
                    "datetime", "teacher", "teachtime", "joincount", "content", "stuname", "stucard", "stuphone",
                    "signpath", "workerId"));
            return obj("status", true, "info", "提交成功");
        });
    }

    // ---------------------------------------------------------------- helpers

    /** Other workers with a name from the same service city (fellow villagers). */
    static List<JsonObject> countrymen(JsonObject w) {
        String city = gs(w, "serviceCity");
        return city.isEmpty() ? new ArrayList<>() : t("worker").latest(o -> !eq(o, "workerId", gs(w, "workerId"))
                && !gs(o, "workerName").isEmpty() && eq(o, "serviceCity", city));
    }

    static List<JsonObject> friends(String workerId) {
        return t("friend").where(o -> eq(o, "workerId", workerId) || eq(o, "frWorkerId", workerId));
    }

    static boolean isFriend(String a, String b) {
        return t("friend").first(o -> (eq(o, "workerId", a) && eq(o, "frWorkerId", b))
                || (eq(o, "workerId", b) && eq(o, "frWorkerId", a))) != null;
    }

    static JsonObject person(JsonObject w, String idField) {
        return obj(idField, gs(w, "workerId"), "workerName", gs(w, "workerName"), "workerPhoto", gs(w, "workerPhoto"),
                "workTypeName", gs(w, "workTypeName"), "serviceCity", gs(w, "serviceCity"), "userTel", gs(w, "userTel"));
    }

    static JsonArray people(List<JsonObject> workers, String idField) {
        JsonArray a = new JsonArray();
        for (JsonObject w : workers) {
            a.add(person(w, idField));
        }
        return a;
    }

    static int likes(String types, String otherId) {
        return t("like").where(o -> eq(o, "types", types) && eq(o, "otherId", otherId)).size();
    }

    static boolean liked(String workerId, String types, String otherId) {
        return t("like").first(o -> eq(o, "workerId", workerId) && eq(o, "types", types) && eq(o, "otherId", otherId)) != null;
    }

    /** Adds a system message (type 1: a company invited the worker's team; 2: a worker applied). */
    static void message(String userId, int userType, int type, String content) {
        t("sysmsg").add(obj("userId", Integer.parseInt(userId), "userType", userType, "type", type, "msgContent", content));
    }

    /** 0 today, 1 yesterday, 2 within 7 days, 3 within a month, 4 older. */
    static int age(String datetime) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long days = (f.parse(today()).getTime() - f.parse(datetime.substring(0, 10)).getTime()) / 86400000L;
            return days <= 0 ? 0 : days == 1 ? 1 : days < 7 ? 2 : days < 31 ? 3 : 4;
        } catch (Exception e) {
            return 4;
        }
    }

    static JsonObject dynamicView(JsonObject d) {
        JsonObject v = copy(d);
        JsonObject w = Account.worker(gs(d, "userId"));
        v.addProperty("workerName", gs(w, "workerName"));
        v.addProperty("userPhoto", gs(w, "workerPhoto"));
        v.addProperty("isLike", 0);
        JsonArray comments = new JsonArray();
        for (JsonObject c : t("comment").where(o -> eq(o, "noticeId", gs(d, "noticeId")))) {
            JsonObject cv = copy(c);
            cv.addProperty("workerName", gs(Account.worker(gs(c, "userId")), "workerName"));
            cv.addProperty("toWorkerName", gs(Account.worker(gs(c, "toUserId")), "workerName"));
            comments.add(cv);
        }
        JsonArray praises = new JsonArray();
        for (JsonObject p : t("praise").where(o -> eq(o, "noticeId", gs(d, "noticeId")))) {
            praises.add(obj("userId", p.get("userId")));
        }
        v.add("noticeCommentVOList", comments);
        v.add("noticePraiseVOs", praises);
        v.addProperty("commenetCount", comments.size());
        v.addProperty("praiseCount", praises.size());
        return v;
    }

    static JsonObject videoView(JsonObject v) {
        JsonObject o = copy(v);
        o.addProperty("videoId", gs(v, "videoId"));
        o.addProperty("workerName", gs(Account.worker(gs(v, "workerId")), "workerName"));
        o.addProperty("likesCount", likes("1", gs(v, "videoId")));
        o.addProperty("messageCount", t("discuss").where(x -> eq(x, "otherId", gs(v, "videoId"))).size());
        o.addProperty("readCount", gi(v, "readCount"));
        o.addProperty("shareCount", gi(v, "shareCount"));
        return o;
    }
}
