// Part of the stand-in for the app's server: technical-disclosure sign-off sheets (jsjd), rented and
// second-hand goods, experts and their orders, wallet and withdrawal, settings and feedback.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Registers the key field of seven record tables and binds URL routes to handlers. Each handler
 * reads request fields through q, checks them, and returns a fail message on the first failed
 * check; otherwise it reads or changes rows through t(...) and returns an ok payload or a
 * status/info object. The expert routes share the lookup by worker_id, and expertView counts only
 * paid orders. The wallet and settings routes change the worker or company object in place, and
 * takecash moves the requested fee from currentFee into totalTackCash.
 */
public class Works extends Server {

    static void register() {
        table("jsjd", "jsjdId");
        table("goods", "id");
        table("expert", "id");
        table("question", "id");
        table("order", "id");
        table("cash", "id");
        table("feedback", "id");

        // (8) sign-off sheets
        route("api/findJsjdTypeList", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data("jsjdTypes")) {
                a.add(obj("typeId", e.getAsJsonObject().get("id"), "typeName", e.getAsJsonObject().get("name")));
            }
            return ok(a);
        });
        route("api/findWorkerProjectList", q -> {
            // The projects a worker takes part in: the demands and recruitments the worker applied to.
            JsonArray a = new JsonArray();
            List<JsonObject> rows = Posts.linked("request", "requireId", "workerId", q.str("workerId"));
            for (JsonObject r : Posts.requires(o -> t("apply").first(x -> eq(x, "workerId", q.str("workerId"))
                    && eq(x, "requireId", o.get("requireId"))) != null)) {
                if (!rows.contains(r)) {
                    rows.add(r);
                }
            }
            // pageStart counts pages from 0 (the callers add 1 to load more), pageEnd is the page size
            int size = q.i("pageEnd") > 0 ? q.i("pageEnd") : 50;
            int from = Math.min(rows.size(), Math.max(0, q.i("pageStart")) * size);
            JsonObject worker = Account.worker(q.i("workerId"));
            for (JsonObject r : rows.subList(from, Math.min(rows.size(), from + size))) {
                JsonObject v = Posts.requireView(r);
                a.add(obj("projectId", v.get("requireId"), "projectName", gs(v, "requireName"),
                        "aqyName", gs(v, "companyLinkPerson"), "aqyPersionId", gi(v, "companyId"), "aqyTel", gs(v, "companyTel"),
                        "userName", gs(worker, "workerName"), "userTel", gs(worker, "userTel")));
            }
            return ok(a);
        });
        route("api/getPeopleList", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : page(t("worker").latest(o -> !gs(o, "workerName").isEmpty()), q.page())) {
                JsonObject p = Social.person(w, "workerId");
                p.addProperty("userId", gi(w, "workerId"));
                a.add(p);
            }
            return ok(a);
        });
        route("api/addJsjd", q -> {
            JsonObject j;
            if (q.has("jsjd")) {
                j = Posts.clean(com.google.gson.JsonParser.parseString(q.str("jsjd")).getAsJsonObject());
            } else {
                j = put(new JsonObject(), q, "projectName", "build_company", "monitor_company", "consUnit", "subItem",
                        "project_context", "build_place", "build_date", "content", "jsjdTel", "jdName", "aqyName",
                        "jsjdName", "jsSign", "aqySign");
                putInt(j, q, "aqyPersonId", "jdPersonId");
                // Re-submitted (ReProjectSubmitActivity): it replaces the sheet of the same project and persons,
                // keeps that sheet's type, and goes to the worker whose phone is jsjdTel.
                JsonObject sent = j;
                List<JsonObject> old = t("jsjd").latest(o -> eq(o, "projectName", gs(sent, "projectName"))
                        && eq(o, "jdPersonId", gs(sent, "jdPersonId")) && eq(o, "aqyPersonId", gs(sent, "aqyPersonId")));
                if (!old.isEmpty()) {
                    j.add("typeId", old.get(0).get("typeId"));
                    t("jsjd").remove(o -> o == old.get(0));
                }
                JsonObject receiver = Account.byTel("worker", q.str("jsjdTel"));
                j.addProperty("jsjdPersonId", receiver == null ? "" : gs(receiver, "workerId"));
            }
            if (gs(j, "itemName").isEmpty() && gs(j, "projectName").isEmpty()) {
                return fail("请选择项目");
            }
            if (!j.has("projectName")) {
                j.addProperty("projectName", gs(j, "itemName"));
            }
            String sign = save(q.allFiles().isEmpty() ? null : q.allFiles().get(0));
            if (sign != null) {
                j.addProperty("jsSign", sign);
            }
            String type = Account.refName("jsjdTypes", gs(j, "typeId"));
            j.addProperty("typeName", type == null ? "" : type);
            j.addProperty("createTime", now());
            j.addProperty("updateTime", now());
            t("jsjd").add(j);
            return obj("status", true, "info", "提交成功");
        });
        route("api/getUserJsjdList", q -> {
            String user = q.str("userId");
            List<JsonObject> rows = t("jsjd").latest(o -> (!q.has("typeId") || q.i("typeId") == 0 || eq(o, "typeId", q.str("typeId")))
                    && (eq(o, "jdPersonId", user) || eq(o, "aqyPersonId", user) || Posts.any(gs(o, "jsjdPersonId"), user)));
            JsonArray a = new JsonArray();
            for (JsonObject j : q.has("currentPage") ? page(rows, q.page()) : rows) {
                JsonObject v = copy(j);
                v.addProperty("projectId", gs(j, "projectId"));
                v.addProperty("jsjdPersonId", Home.first(gs(j, "jsjdPersonId")));
                a.add(v);
            }
            return ok(a);
        });

        // (8) rented, sold and second-hand goods
        route("api/rent/add", q -> {
            if (q.str("prodName").isEmpty()) {
                return fail("请输入商品名称");
            }
            JsonObject g = put(new JsonObject(), q, "companyId", "renttype", "prodName", "price", "distribution", "contacts",
                    "telphone", "address", "prodexplain", "spec", "photoUrls");
            StringBuilder photos = new StringBuilder();
            for (Upload u : q.allFiles()) {
                photos.append(photos.length() == 0 ? "" : ",").append(save(u));
            }
            if (photos.length() > 0) {
                g.addProperty("photoUrls", photos.toString());
            }
            g.addProperty("readNum", 0);
            g.addProperty("updatetime", now());
            t("goods").add(g);
            return obj("status", true, "info", "发布成功");
        });
        route("api/rent/list", q -> {
            List<String> types = q.all("rentType");
            JsonArray a = new JsonArray();
            for (JsonObject g : page(t("goods").latest(o -> (types.isEmpty() || types.contains(gs(o, "renttype")))
                    && contains(o, "prodName", q.str("prodName"))), q.page())) {
                a.add(g);
            }
            return ok(a);
        });
        route("api/rent/getRentDetail", q -> {
            JsonObject g = t("goods").get(q.str("id"));
            JsonArray a = new JsonArray();
            if (g != null) {
                a.add(g);
            }
            return g == null ? fail("该商品已不存在") : ok(a);
        });
        route("api/rent/read/add", q -> Home.read(t("goods").get(q.str("id"))));
        route("gyb/agentList", Home::agentList);

        // (9) experts
        route("api/Experts/getExpertsType", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data("expertTypes")) {
                a.add(obj("type_id", gs(e.getAsJsonObject(), "id"), "type_name", e.getAsJsonObject().get("name")));
            }
            return ok(a);
        });
        route("api/Experts/becomeExperts", q -> {
            JsonObject w = Account.worker(q.str("worker_id"));
            if (w == null) {
                return fail("用户不存在");
            }
            if (q.str("expertName").isEmpty()) {
                return fail("请输入姓名");
            }
            JsonObject e = expert(q.str("worker_id"));
            if (e == null) {
                e = t("expert").add(obj("worker_id", gs(w, "workerId")));
            }
            put(e, q, "sex", "expertName", "degree", "company", "professional", "title", "duties", "job_year", "ischeck",
                    "type", "good");
            return obj("status", true, "info", "提交成功");
        });
        route("api/Experts/qryExpertsList", q -> {
            String type = q.str("type");
            boolean known = Account.refName("expertTypes", type) != null;
            JsonArray a = new JsonArray();
            for (JsonObject e : page(t("expert").latest(o -> !known || Posts.any(gs(o, "type"), type)), q.page())) {
                a.add(expertView(e));
            }
            return ok(obj("expertsList", a));
        });
        route("api/Experts/qryExpertsInfoById", q -> {
            JsonObject e = expert(q.str("worker_id"));
            if (e == null) {
                return fail("该专家不存在");
            }
            JsonArray a = new JsonArray();
            a.add(expertView(e));
            a.add(obj("priceList", prices(q.str("worker_id"))));
            return ok(a);
        });
        route("api/Experts/initAskQuestion", q -> {
            if (Account.worker(q.str("workerId")) == null) {
                return fail("用户不存在");
            }
            if (q.str("question_content").isEmpty()) {
                return fail("请输入问题");
            }
            t("question").add(put(new JsonObject(), q, "workerId", "question_content", "image_path"));
            return obj("status", true, "info", "提问成功");
        });
        route("api/Experts/qryCurrentQuestion", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            JsonArray a = new JsonArray();
            for (JsonObject x : page(t("question").latest(o -> eq(o, "workerId", q.str("workerId"))), q.page())) {
                a.add(obj("question_content", gs(x, "question_content"), "created_datetime", gs(x, "createDatetime"),
                        "image_path", gs(x, "image_path"), "experts_name", "", "type_name", "",
                        "workerPhoto", gs(w, "workerPhoto")));
            }
            return ok(a);
        });
        route("api/Experts/initOrderByExperts", q -> {
            // The order is kept unpaid: a WeChat prepay order cannot be made here, so no payment is offered.
            if (Account.worker(q.str("workerId")) == null) {
                return fail("用户不存在");
            }
            if (!q.has("experts_id")) {
                return fail("请选择支付方式");
            }
            t("order").add(put(obj("paid", 0), q, "workerId", "type_id", "experts_id"));
            return fail("暂时无法发起微信支付");
        });
        route("qryExpertPrice", q -> {
            JsonObject e = expert(q.str("workerId"));
            return e == null || !e.has("chatPrice") ? fail("暂未设置价格")
                    : ok(obj("chatPrice", gs(e, "chatPrice"), "phonePrice", gs(e, "phonePrice"), "doorPrice", gs(e, "doorPrice")));
        });
        route("addExpertPrice", q -> {
            JsonObject e = expert(q.str("workerId"));
            return e != null && e.has("chatPrice") ? fail("价格已设置") : price(q);
        });
        route("editExpertPrice", Works::price);

        // (9) wallet
        route("gyb/getworkerwallet", q -> wallet(Account.worker(q.str("workerId"))));
        route("gyb/getcompanywallet", q -> wallet(Account.company(q.str("companyId"))));
        route("gyb/takecash", q -> {
            JsonObject u = q.i("userType") == 1 ? Account.company(q.str("userId")) : Account.worker(q.str("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            double fee = Posts.parse(q.str("takeCashFee"));
            if (fee <= 0) {
                return fail("请输入提现金额");
            }
            if (q.str("weChat").isEmpty()) {
                return fail("请输入微信号");
            }
            if (fee > num(u, "currentFee")) {
                return fail("余额不足");
            }
            u.addProperty("currentFee", num(u, "currentFee") - fee);
            u.addProperty("totalTackCash", num(u, "totalTackCash") + fee);
            t("cash").add(put(new JsonObject(), q, "userId", "userType", "takeCashFee", "weChat"));
            return obj("status", true, "info", "提现申请已提交");
        });

        // (9) settings and feedback
        route("gyb/workerupisStopMsg", q -> stopMsg(Account.worker(q.str("workerId")), q));
        route("gyb/companyupisStopMsg", q -> stopMsg(Account.company(q.str("companyId")), q));
        route("addFeedback", q -> {
            if (q.str("fankuicontent").isEmpty()) {
                return fail("请输入反馈内容");
            }
            t("feedback").add(put(new JsonObject(), q, "workerId", "fankuicontent"));
            return obj("status", true, "info", "感谢您的反馈");
        });
        route("gyb/fankui", q -> {
            if (q.str("fankuicontent").isEmpty()) {
                return fail("请输入反馈内容");
            }
            t("feedback").add(Posts.clean(q.json));
            return obj("status", true, "info", "感谢您的反馈");
        });
        route("gyb/getsysteminfo", q -> ok(DATA.getAsJsonObject("systemInfo").deepCopy()));
    }

    // ---------------------------------------------------------------- helpers

    /** Whether a worker saved something (collectType 1 a worker, 2 a recruitment). */
    static boolean collected(String workerId, String collectType, String collectedId) {
        return t("collect").first(o -> eq(o, "workerId", workerId) && eq(o, "collectedId", collectedId)
                && (collectType == null || eq(o, "collectType", collectType))) != null;
    }

    static JsonObject expert(String workerId) {
        return t("expert").first(o -> eq(o, "worker_id", workerId));
    }

    static JsonObject expertView(JsonObject e) {
        JsonObject w = Account.worker(gs(e, "worker_id"));
        JsonObject v = copy(e);
        v.addProperty("experts_name", gs(e, "expertName"));
        v.addProperty("workerName", gs(w, "workerName"));
        v.addProperty("workerPhoto", gs(w, "workerPhoto"));
        v.addProperty("buy_count", t("order").where(o -> eq(o, "experts_id", gs(e, "worker_id")) && gi(o, "paid") == 1).size());
        return v;
    }

    /** The expert's three services with the prices the expert set. */
    static JsonArray prices(String workerId) {
        JsonObject e = expert(workerId);
        JsonArray a = new JsonArray();
        for (JsonElement x : data("expertServices")) {
            JsonObject s = x.getAsJsonObject();
            a.add(obj("type_id", gs(s, "id"), "type_name", gs(s, "name"), "content", gs(s, "content"),
                    "price", gs(e, gs(s, "priceField"))));
        }
        return a;
    }

    static JsonObject price(Req q) {
        JsonObject e = expert(q.str("workerId"));
        if (e == null) {
            return fail("请先认证专家");
        }
        put(e, q, "chatPrice", "phonePrice", "doorPrice");
        return obj("status", true, "info", "保存成功");
    }

    static double num(JsonObject o, String field) {
        return Posts.parse(gs(o, field));
    }

    static JsonObject wallet(JsonObject u) {
        if (u == null) {
            return fail("用户不存在");
        }
        return ok(obj("currentFee", num(u, "currentFee"), "totalFee", num(u, "totalFee"),
                "totalTackCash", num(u, "totalTackCash")));
    }

    static JsonObject stopMsg(JsonObject u, Req q) {
        if (u == null) {
            return fail("用户不存在");
        }
        u.addProperty("isStopMsg", q.i("isStopMsg"));
        return obj("status", true, "info", "设置成功");
    }
}
