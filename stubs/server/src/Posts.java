// Part of the stand-in for the app's server: posts. Teams that workers offer (WorkDetails, teamId),
// labour demands and recruitments that companies post (ProjectDetails / recruit beans, requireId),
// interest requests, saved items and reports.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Posts extends Server {

    static void register() {
        table("team", "teamId");
        table("require", "requireId");
        table("request", "id");
        table("store", "id");
        table("report", "id");
        table("apply", "id");

        // (3) posts: publish
        route("gyb/sendteam", q -> {
            if (Account.worker(q.i("workerId")) == null) {
                return fail("该账户不存在，请重新登录");
            }
            JsonObject team = clean(q.json);
            team.addProperty("isStop", 0);
            t("team").add(team);
            return ok(teamView(team));
        });
        route("gyb/companysendrequire", q -> {
            if (Account.company(q.i("companyId")) == null) {
                return fail("该账户不存在，请重新登录");
            }
            JsonObject r = clean(q.json);
            r.addProperty("isStop", 0);
            t("require").add(r);
            return ok(requireView(r));
        });
        route("addRecruitInfo", q -> {
            if (!q.has("workTypeId") || !q.has("balanceType")) {
                return fail("请选择工种和结算方式");
            }
            JsonObject r = put(new JsonObject(), q, "workTypeId", "workerSex", "workLong",
                    "workStartTime", "projectName", "workZone", "workDesc", "workQualification", "projectDesc",
                    "workerId");
            num(r, q, "balanceType", "averageSalary", "workerNumber", "lowAge", "lat", "dimension");
            r.addProperty("companyId", q.i("workerId"));
            r.addProperty("isStop", 0);
            t("require").add(r);
            return obj("status", true, "info", "发布成功");
        });

        // (3) posts: my publications
        route("gyb/gethisteam", q -> list(teams(o -> eq(o, "workerId", q.str("workerId"))), q, false));
        route("gyb/gethisrequire", q -> list(requires(o -> eq(o, "companyId", q.str("companyId"))), q, true));
        route("gyb/restartteam", q -> restart(t("team").get(q.str("teamId")), "workerId", q.str("workerId")));
        route("gyb/restartrequire", q -> restart(t("require").get(q.str("requireId")), "companyId", q.str("companyId")));
        route("gyb/delteam", q -> delete("team", "teamId", q.str("teamId"), "workerId", q.str("workerId")));
        route("gyb/delrequire", q -> delete("require", "requireId", q.str("requireId"), "companyId", q.str("companyId")));
        route("qryRecruitList", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : t("require").latest(o -> eq(o, "workerId", q.str("workerId")))) {
                a.add(recommendView(r));
            }
            return ok(a);
        });
        route("qryRecruitInfo", q -> {
            JsonObject r = t("require").get(q.str("requireIds"));
            if (r == null) {
                return fail("该招聘已不存在");
            }
            JsonObject v = recommendView(r);
            if (q.has("workerId")) {
                if (t("apply").first(o -> eq(o, "workerId", q.str("workerId")) && eq(o, "requireId", r.get("requireId"))) == null) {
                    t("apply").add(obj("workerId", q.str("workerId"), "requireId", r.get("requireId")));
                }
                v.addProperty("collected", Works.collected(q.str("workerId"), "2", q.str("requireIds")) ? 1 : 0);
            }
            return ok(v);
        });

        // (3) posts: search and filter
        route("gyb/searchrequire", q -> list(requires(o -> contains(requireView(o), "workAddress", q.str("workAddress"))
                && (contains(requireView(o), "workTypeName", q.str("workTypeName"))
                || contains(o, "requireName", q.str("workTypeName")))), q, true));
        route("gyb/searchteam", q -> list(teams(o -> contains(o, "workCity", q.str("workerCity"))
                && (contains(teamView(o), "workTypeName", q.str("workTypeName"))
                || contains(o, "teamName", q.str("workTypeName")))), q, false));
        route("gyb/searchrequireinfo", q -> list(requires(o -> screen(requireView(o), q, "workStartTime", "workEndTime")), q, true));
        route("gyb/searchteaminfo", q -> list(teams(o -> screen(teamView(o), q, "workStartDate", "workEndDate")), q, false));

        // (3) posts: interest, save, report
        route("gyb/getWorkerRequestStatus", q -> flag(!has("request", "requireId", q.str("requireId"), "workerId", q.str("workerId"))));
        route("gyb/getWorkerStoreStatus", q -> flag(!has("store", "requireId", q.str("requireId"), "workerId", q.str("workerId"))));
        route("gyb/getCompanyRequestStatus", q -> flag(!has("request", "teamId", q.str("teamId"), "companyId", q.str("companyId"))));
        route("gyb/getCompanyStoreStatus", q -> flag(!has("store", "teamId", q.str("teamId"), "companyId", q.str("companyId"))));
        route("gyb/requestrequireinfo", q -> mark("request", "requireId", q.str("requireId"), "workerId", q.str("workerId"),
                "申请已发送", "您已申请过该需求"));
        route("gyb/requestteaminfo", q -> mark("request", "teamId", q.str("teamId"), "companyId", q.str("companyId"),
                "邀请已发送", "您已邀请过该班组"));
        route("gyb/storerequireinfo", q -> mark("store", "requireId", q.str("requireId"), "workerId", q.str("workerId"),
                "收藏成功", "您已收藏过"));
        route("gyb/storeteaminfo", q -> mark("store", "teamId", q.str("teamId"), "companyId", q.str("companyId"),
                "收藏成功", "您已收藏过"));
        route("gyb/delstorerequire", q -> unmark("requireId", q.str("requireId"), "workerId", q.str("workerId")));
        route("gyb/delStoreTeam", q -> unmark("teamId", q.str("teamId"), "companyId", q.str("companyId")));
        route("gyb/getReport", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : data("reportReasons")) {
                a.add(obj("reportId", e.getAsJsonObject().get("id"), "reportName", e.getAsJsonObject().get("name")));
            }
            return ok(a);
        });
        for (String p : new String[]{"gyb/reportrequireinfo", "gyb/reportteaminfo", "gyb/workerReportCompany",
                "gyb/companyReportWorker"}) {
            route(p, q -> {
                if (q.str("questionDesc").isEmpty()) {
                    return fail("请输入举报原因");
                }
                JsonObject r = clean(q.json);
                r.addProperty("path", p);
                t("report").add(r);
                return obj("status", true, "info", "举报成功");
            });
        }

        // (3) posts: invitations and requests, saved items
        route("gyb/getCompanyRequest", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject team : page(t("team").latest(o -> eq(o, "workerId", q.str("workerId"))), q.page())) {
                List<JsonObject> reqs = t("request").where(o -> eq(o, "teamId", team.get("teamId")));
                if (reqs.isEmpty()) {
                    continue;
                }
                JsonObject v = teamView(team);
                JsonArray companies = new JsonArray();
                for (JsonObject r : reqs) {
                    JsonObject c = companyView(Account.company(gs(r, "companyId")));
                    JsonObject latest = last(requires(o -> eq(o, "companyId", gs(r, "companyId"))));
                    c.add("require", latest == null ? new JsonObject() : requireView(latest));
                    companies.add(c);
                }
                v.add("companyInfo", companies);
                v.addProperty("count", reqs.size());
                a.add(v);
            }
            return ok(a);
        });
        route("gyb/getteamRequest", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : page(t("require").latest(o -> eq(o, "companyId", q.str("companyId"))), q.page())) {
                List<JsonObject> reqs = t("request").where(o -> eq(o, "requireId", r.get("requireId")));
                if (reqs.isEmpty()) {
                    continue;
                }
                JsonObject v = requireView(r);
                JsonArray workers = new JsonArray();
                for (JsonObject x : reqs) {
                    workers.add(workerView(Account.worker(gs(x, "workerId"))));
                }
                v.add("workerInfo", workers);
                v.addProperty("count", reqs.size());
                a.add(v);
            }
            return ok(a);
        });
        route("gyb/getrequestrequirelist", q -> list(linked("request", "requireId", "workerId", q.str("workerId")), q, true));
        route("gyb/getrequestteaminfolist", q -> list(linked("request", "teamId", "companyId", q.str("companyId")), q, false));
        route("gyb/getstorerequireinfo", q -> list(linked("store", "requireId", "workerId", q.str("workerId")), q, true));
        route("gyb/getstoreteaminfo", q -> list(linked("store", "teamId", "companyId", q.str("companyId")), q, false));

        // share pages
        route("getRequireByrequireId", q -> {
            JsonObject r = t("require").get(q.str("requireId"));
            if (r == null) {
                return Page.html("用工需求", "该需求已不存在");
            }
            JsonObject v = requireView(r);
            return Page.html(gs(v, "requireName"), "工种：" + gs(v, "workTypeName") + "\n工作地点：" + gs(v, "workAddress")
                    + "\n工作日期：" + gs(v, "workStartTime") + " 到 " + gs(v, "workEndTime") + "\n" + gs(v, "workDesc"));
        });
        route("getTeamInfo", q -> {
            JsonObject team = t("team").get(q.str("teamId"));
            if (team == null) {
                return Page.html("班组", "该班组已不存在");
            }
            JsonObject v = teamView(team);
            return Page.html(gs(v, "teamName"), "工种：" + gs(v, "workTypeName") + "\n服务区域：" + gs(v, "workCity")
                    + gs(v, "workZone") + "\n工作日期：" + gs(v, "workStartDate") + " 到 " + gs(v, "workEndDate")
                    + "\n" + gs(v, "workSkill"));
        });
    }

    // ---------------------------------------------------------------- helpers

    /** A posted bean's JSON without its empty values and response fields. */
    static JsonObject clean(JsonObject json) {
        JsonObject o = new JsonObject();
        for (String k : json.keySet()) {
            JsonElement e = json.get(k);
            if (!e.isJsonNull() && !k.equals("status") && !k.equals("info") && !k.equals("data")
                    && !k.equals("count") && !k.equals("msg")) {
                o.add(k, e.deepCopy());
            }
        }
        return o;
    }

    /** Copies numeric fields as numbers (whole numbers without a fraction). */
    static void num(JsonObject o, Req q, String... fields) {
        for (String f : fields) {
            try {
                double d = Double.parseDouble(q.str(f));
                o.addProperty(f, d == Math.rint(d) ? (Number) (long) d : (Number) d);
            } catch (NumberFormatException e) {
                o.addProperty(f, 0);
            }
        }
    }

    static List<JsonObject> teams(Predicate<JsonObject> p) {
        return t("team").latest(p);
    }

    static List<JsonObject> requires(Predicate<JsonObject> p) {
        return t("require").latest(p);
    }

    static JsonObject last(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One page of teams or requires as the app's WorkDetails / ProjectDetails list. */
    static JsonObject list(List<JsonObject> rows, Req q, boolean require) {
        JsonArray a = new JsonArray();
        for (JsonObject o : page(rows, q.page())) {
            a.add(require ? requireView(o) : teamView(o));
        }
        return ok(a);
    }

    /** Teams or requires that a user requested or saved. */
    static List<JsonObject> linked(String table, String idField, String userField, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : t(table).latest(o -> eq(o, userField, userId) && o.has(idField))) {
            JsonObject post = t(idField.equals("teamId") ? "team" : "require").get(gs(x, idField));
            if (post != null) {
                out.add(post);
            }
        }
        return out;
    }

    static JsonObject flag(boolean b) {
        return obj("status", true, "info", "", "data", b);
    }

    static boolean has(String table, String idField, String id, String userField, String userId) {
        return t(table).first(o -> eq(o, idField, id) && eq(o, userField, userId)) != null;
    }

    /** Records a request or a save once; answers BaseBean1 (data true when done). */
    static JsonObject mark(String table, String idField, String id, String userField, String userId,
                           String done, String again) {
        boolean worker = userField.equals("workerId");
        if ((worker ? Account.worker(userId) : Account.company(userId)) == null) {
            return obj("status", false, "info", "该账户不存在，请重新登录", "data", false);
        }
        if (t(idField.equals("teamId") ? "team" : "require").get(id) == null) {
            return obj("status", false, "info", "该信息已不存在", "data", false);
        }
        if (has(table, idField, id, userField, userId)) {
            return obj("status", false, "info", again, "data", false);
        }
        t(table).add(obj(idField, Integer.parseInt(id), userField, Integer.parseInt(userId)));
        if (table.equals("request") && worker) {
            JsonObject r = t("require").get(id);
            Social.message(gs(r, "companyId"), 1, 2, gs(Account.worker(userId), "workerName") + "申请了您发布的"
                    + gs(requireView(r), "requireName"));
        } else if (table.equals("request")) {
            JsonObject team = t("team").get(id);
            Social.message(gs(team, "workerId"), 2, 1, gs(Account.company(userId), "companyName") + "邀请了您的"
                    + gs(team, "teamName"));
        }
        return obj("status", true, "info", done, "data", true);
    }

    static JsonObject unmark(String idField, String id, String userField, String userId) {
        boolean gone = t("store").remove(o -> eq(o, idField, id) && eq(o, userField, userId));
        return gone ? obj("status", true, "info", "已取消收藏") : fail("没有收藏过");
    }

    static JsonObject restart(JsonObject post, String ownerField, String owner) {
        if (post == null || !eq(post, ownerField, owner)) {
            return fail("该信息已不存在");
        }
        post.addProperty("isStop", 0);
        post.addProperty("createDatetime", now());
        return obj("status", true, "info", "已重新发布");
    }

    static JsonObject delete(String table, String idField, String id, String ownerField, String owner) {
        boolean gone = t(table).remove(o -> eq(o, idField, id) && eq(o, ownerField, owner));
        if (gone) {
            t("request").remove(o -> eq(o, idField, id));
            t("store").remove(o -> eq(o, idField, id));
        }
        return gone ? obj("status", true, "info", "已删除") : fail("该信息已不存在");
    }

    /** The screening filter of ScreeningActivity: zones, work type ids, dates, verified or not. */
    static boolean screen(JsonObject v, Req q, String startField, String endField) {
        String zones = q.str("workZone");
        if (!zones.isEmpty() && !any(zones, gs(v, "workZone"))) {
            return false;
        }
        String types = q.str("workTypeId");
        if (!types.isEmpty()) {
            boolean hit = false;
            for (String id : types.split(",")) {
                hit |= !id.trim().isEmpty() && any(gs(v, "workTypeId"), id.trim());
            }
            if (!hit) {
                return false;
            }
        }
        if (q.has(startField) && gs(v, endField).compareTo(q.str(startField)) < 0) {
            return false;
        }
        if (q.has(endField) && !gs(v, startField).isEmpty() && gs(v, startField).compareTo(q.str(endField)) > 0) {
            return false;
        }
        int verify = q.i("isVerify");
        return verify == 0 || (verify == 1) == (gi(v, "isVerify") == 2);
    }

    /** Whether one of the comma-separated values equals value. */
    static boolean any(String list, String value) {
        for (String s : list.split(",")) {
            if (s.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Days from start to end, both counted, as "N天"; "" when the dates do not parse. */
    static String days(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long d = (f.parse(end).getTime() - f.parse(start).getTime()) / 86400000L + 1;
            return d > 0 ? d + "天" : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The work types of a "1,2," id list as Jineng items. */
    static JsonArray typeList(String ids) {
        JsonArray a = new JsonArray();
        for (String id : ids.split(",")) {
            String name = Account.refName("workTypes", id.trim());
            if (name != null) {
                a.add(obj("workTypeId", Integer.parseInt(id.trim()), "workTypeName", name));
            }
        }
        return a;
    }

    /** A post whose last work day has passed is over (isStop 1): my posts offer to post it again. */
    static void over(JsonObject v, String endField) {
        String end = gs(v, endField);
        if (gi(v, "isStop") == 0 && end.length() >= 10
                && end.substring(0, 10).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
            v.addProperty("isStop", 1);
        }
    }

    // ---------------------------------------------------------------- views

    /** A team as WorkDetails, with its worker's name, photo, phone and certification. */
    static JsonObject teamView(JsonObject team) {
        JsonObject v = copy(team);
        JsonObject w = Account.worker(gs(team, "workerId"));
        if (w != null) {
            for (String f : new String[]{"workerName", "workerPhoto", "workerSex", "workerAge", "isVerify", "serviceZone"}) {
                if (w.has(f)) {
                    v.add(f, w.get(f));
                }
            }
            v.addProperty("workerLinkTel", gs(w, "workerLinkTel").isEmpty() ? gs(w, "userTel") : gs(w, "workerLinkTel"));
        }
        String names = Account.typeNames(gs(team, "workTypeId"), "workTypes");
        v.addProperty("workTypeName", trim(names));
        v.addProperty("worktypeName", names);
        v.add("workerType", typeList(gs(team, "workTypeId")));
        v.addProperty("workDay", days(gs(team, "workStartDate"), gs(team, "workEndDate")));
        v.addProperty("count", t("request").where(o -> eq(o, "teamId", team.get("teamId"))).size());
        over(v, "workEndDate");
        return v;
    }

    /**
     * A labour demand or a recruitment as ProjectDetails and as the recruit beans: its company's
     * name, phone and photo, type names, and the recruit names of the same fields.
     */
    static JsonObject requireView(JsonObject r) {
        JsonObject v = copy(r);
        JsonObject c = Account.company(gs(r, "companyId"));
        if (c != null) {
            for (String f : new String[]{"companyName", "companyLinkPerson", "companyTel", "companyPhoto", "isVerify", "userTel"}) {
                if (c.has(f) && (!v.has(f) || gs(v, f).isEmpty() || f.equals("isVerify") || f.equals("companyPhoto"))) {
                    v.add(f, c.get(f));
                }
            }
        }
        v.addProperty("requireIds", gs(r, "requireId"));
        v.addProperty("workTypeName", trim(Account.typeNames(gs(r, "workTypeId"), "workTypes")));
        String balance = Account.refName("balanceTypes", gs(r, "balanceType"));
        v.addProperty("balanceTypeName", balance == null ? "" : balance);
        if (!v.has("requireName")) {
            v.addProperty("requireName", gs(r, "projectName"));
        }
        if (!v.has("workAddress")) {
            v.addProperty("workAddress", gs(r, "workZone"));
        }
        if (!v.has("workEndTime")) {
            v.addProperty("workEndTime", "");
        }
        String d = days(gs(r, "workStartTime"), gs(r, "workEndTime"));
        v.addProperty("workDay", d);
        int cycle = d.isEmpty() ? (int) Math.max(0, parse(gs(r, "workLong"))) : Integer.parseInt(d.replace("天", ""));
        v.addProperty("workCycle", cycle);
        v.addProperty("readNum", gi(r, "readNum"));
        v.addProperty("count", t("request").where(o -> eq(o, "requireId", r.get("requireId"))).size());
        over(v, "workEndTime");
        return v;
    }

    /** A require as the recommendation beans read it: balanceType is the type's name there. */
    static JsonObject recommendView(JsonObject r) {
        JsonObject v = requireView(r);
        v.addProperty("balanceType", gs(v, "balanceTypeName"));
        v.addProperty("workTypeName", trim(gs(v, "workTypeName")));
        return v;
    }

    /** A "瓦工,木工," name list without its last comma, for the screens that show it as it is. */
    static String trim(String names) {
        return names.endsWith(",") ? names.substring(0, names.length() - 1) : names;
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A company as the ProjectDetails of an invitation. */
    static JsonObject companyView(JsonObject c) {
        JsonObject v = new JsonObject();
        if (c != null) {
            for (String f : new String[]{"companyId", "companyName", "companyLinkPerson", "companyTel", "companyPhoto", "isVerify", "userTel"}) {
                if (c.has(f)) {
                    v.add(f, c.get(f));
                }
            }
        }
        return v;
    }

    /** A worker as the WorkDetails of a request (worktypeName ends with a comma). */
    static JsonObject workerView(JsonObject w) {
        JsonObject v = new JsonObject();
        if (w != null) {
            for (String f : new String[]{"workerId", "workerName", "workerSex", "workerAge", "workerPhoto", "isVerify",
                    "serviceCity", "serviceZone", "workTypeId", "workTypeName"}) {
                if (w.has(f)) {
                    v.add(f, w.get(f));
                }
            }
            v.addProperty("worktypeName", gs(w, "workTypeName"));
            v.addProperty("workerLinkTel", gs(w, "workerLinkTel").isEmpty() ? gs(w, "userTel") : gs(w, "workerLinkTel"));
        }
        return v;
    }
}
