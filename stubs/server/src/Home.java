// Part of the stand-in for the app's server: the home page (index, notices, agent check, my page,
// invite page) and finding work and workers (recruit lists, resumes, filters, saves, read counts).
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Home extends Server {

    static void register() {
        table("collect", "id");
        drawBanners();

        // (2) home page
        route("index", q -> {
            JsonArray works = new JsonArray();
            for (JsonObject r : page(Posts.requires(o -> gi(o, "isStop") == 0), 1)) {
                works.add(Posts.recommendView(r));
            }
            JsonArray workers = new JsonArray();
            for (JsonObject w : page(t("worker").latest(o -> gi(o, "hasResume") == 1), 1)) {
                workers.add(resumeView(w));
            }
            JsonArray fellows = new JsonArray();
            for (JsonObject w : page(t("worker").latest(o -> !gs(o, "workerName").isEmpty()), 1)) {
                fellows.add(resumeView(w));
            }
            JsonArray notices = new JsonArray();
            for (JsonElement e : data("notices")) {
                JsonObject n = e.getAsJsonObject();
                notices.add(obj("noticeId", n.get("noticeId"), "title", n.get("title")));
            }
            return ok(obj("bannerList", data("banners"), "noticeList", notices, "recommedWorkList", works,
                    "recommendWrokerList", workers, "fellowWorkerList", fellows));
        });
        route("gyb/getNoticeInfo", q -> {
            for (JsonElement e : data("notices")) {
                if (eq(e.getAsJsonObject(), "noticeId", q.str("noticeId"))) {
                    return Page.html(gs(e.getAsJsonObject(), "title"), gs(e.getAsJsonObject(), "content"));
                }
            }
            return Page.html("公告", "该公告不存在");
        });
        route("gyb/isAgent", q -> {
            boolean agent = Account.company(q.str("companyId")) != null
                    && gi(Account.company(q.str("companyId")), "isAgent") == 1;
            return obj("status", true, "info", agent ? "您已是城市代理" : "", "data", obj("isAgent", agent ? 1 : 0));
        });
        route("gyb/addAgent", q -> {
            JsonObject c = Account.company(q.str("companyId"));
            if (c == null) {
                return fail("用户不存在");
            }
            if (gi(c, "isAgent") == 1) {
                return fail("您已是城市代理");
            }
            c.addProperty("isAgent", 1);
            return obj("status", true, "info", "申请成功");
        });
        route("getMinePage", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            if (w == null) {
                return fail("用户不存在");
            }
            List<JsonObject> fellows = Social.countrymen(w);
            int friends = Social.friends(gs(w, "workerId")).size();
            int notFriends = 0;
            for (JsonObject f : fellows) {
                notFriends += Social.isFriend(gs(w, "workerId"), gs(f, "workerId")) ? 0 : 1;
            }
            JsonObject cert = Account.certify(gs(w, "workerId"));
            JsonObject expert = Works.expert(gs(w, "workerId"));
            return ok(obj("userTel", gs(w, "userTel"), "workerName", gs(w, "workerName"), "workerPhoto", gs(w, "workerPhoto"),
                    "isPerfect", gs(w, "workerName").isEmpty() ? "0" : "1", "type", "2",
                    "doCardCount", "0", "fellowWorkerCount", String.valueOf(fellows.size()),
                    "sameWorkerCount", String.valueOf(friends), "notAddFriend", String.valueOf(notFriends),
                    "company_check", cert == null ? "0" : gs(cert, "isV"),
                    "experts_check", expert == null ? "0" : gs(expert, "ischeck")));
        });
        route("appshare", q -> Page.html("邀请注册", "邀请码：" + q.str("authCode") + "\n注册时填写邀请码即可加入。"));

        // (5) find work
        route("workList", q -> {
            String types = q.str("workTypeId");
            String balances = q.str("balanceTypeId");
            List<JsonObject> rows = Posts.requires(o -> gi(o, "isStop") == 0
                    && (types.replace(",", "").isEmpty() || overlap(types, gs(o, "workTypeId")))
                    && (balances.replace(",", "").isEmpty() || Posts.any(balances, gs(o, "balanceType"))));
            if (q.i("orderType") == 1) {
                rows.sort((a, b) -> gi(b, "readNum") - gi(a, "readNum"));
            }
            JsonArray a = new JsonArray();
            for (JsonObject r : page(rows, q.page())) {
                a.add(Posts.recommendView(r));
            }
            return ok(a);
        });
        route("workTypeList", q -> ok(types("workTypes")));
        route("balanceTypeList", q -> ok(types("balanceTypes")));
        route("workingTypeList", q -> ok(types("workingTypes")));
        route("workMap", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : Posts.requires(o -> gi(o, "isStop") == 0 && Posts.parse(gs(o, "lat")) != 0)) {
                a.add(Posts.recommendView(r));
            }
            return ok(a);
        });
        route("addCollect", q -> {
            if (!q.has("workerId") || !q.has("collectedId")) {
                return fail("参数错误");
            }
            if (Works.collected(q.str("workerId"), q.str("collectType"), q.str("collectedId"))) {
                return fail("您已收藏过");
            }
            t("collect").add(put(new JsonObject(), q, "workerId", "collectType", "collectedId"));
            return obj("status", true, "info", "收藏成功");
        });
        route("require/read/add", q -> read(t("require").get(q.has("requireId") ? q.str("requireId") : q.str("workerId"))));

        // (5) find workers
        route("addMineData", q -> {
            JsonObject w = Account.worker(q.str("workerId"));
            if (w == null) {
                return fail("用户不存在");
            }
            put(w, q, "workerPhoto", "workerName", "workerLinkTel", "cardNum", "serviceCity", "mineDesc", "projectName",
                    "workTypeId");
            putInt(w, q, "workerSex", "workerAge", "workingYears");
            w.addProperty("workTypeName", Account.typeNames(gs(w, "workTypeId"), "workTypes"));
            w.addProperty("workingTypeId", q.str("workingType"));
            String working = Account.refName("workingTypes", q.str("workingType"));
            w.addProperty("workingTypeName", working == null ? "" : working);
            w.addProperty("balanceTypeId", q.str("balanceType"));
            String balance = Account.refName("balanceTypes", q.str("balanceType"));
            w.addProperty("balanceTypeName", balance == null ? "" : balance);
            w.addProperty("hasResume", 1);
            return obj("status", true, "info", "保存成功");
        });
        route("qryMineInfo", q -> {
            boolean other = q.has("otherId");
            // Without otherId it is a company's "received resumes" (its companyId comes as workerId).
            JsonObject w = other ? Account.worker(q.str("otherId")) : received(q.str("workerId"));
            if (w == null) {
                return fail(other ? "用户不存在" : "暂无收到的简历");
            }
            JsonObject v = resumeView(w);
            v.addProperty("collected", other && Works.collected(q.str("workerId"), "1", q.str("otherId")) ? 1 : 0);
            return ok(v);
        });
        // A worker's praise is recorded by no path, so praiseId filters nothing.
        route("workersList", q -> {
            String states = q.str("workingTypeId");
            String balances = q.str("balanceTypeId");
            List<JsonObject> rows = t("worker").latest(o -> gi(o, "hasResume") == 1
                    && (states.replace(",", "").isEmpty() || Posts.any(states, gs(o, "workingTypeId")))
                    && (balances.replace(",", "").isEmpty() || Posts.any(balances, gs(o, "balanceTypeId"))));
            if (q.i("orderType") == 1) {
                rows.sort((a, b) -> gi(b, "readNum") - gi(a, "readNum"));
            }
            JsonArray a = new JsonArray();
            for (JsonObject w : page(rows, q.page())) {
                a.add(resumeView(w));
            }
            return ok(a);
        });
        route("workerSift", q -> {
            JsonArray a = new JsonArray();
            for (String[] g : new String[][]{{"workerPraise", "工人好评"}, {"workingTypes", "求职状态"}, {"balanceTypes", "薪资待遇"}}) {
                a.add(obj("siftName", g[1], "siftList", types(g[0])));
            }
            return ok(a);
        });
        route("workerMap", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject w : t("worker").latest(o -> !gs(o, "lat").isEmpty())) {
                a.add(resumeView(w));
            }
            return ok(a);
        });
        route("api/appIndex", q -> {
            String name = q.str("workerName");
            JsonArray workers = new JsonArray();
            for (JsonObject w : t("worker").latest(o -> !gs(o, "workerName").isEmpty() && contains(o, "workerName", name))) {
                workers.add(listWorker(w));
            }
            JsonArray requires = new JsonArray();
            for (JsonObject r : Posts.requires(o -> gi(o, "isStop") == 0 && !gs(o, "balanceType").isEmpty()
                    && contains(Posts.requireView(o), "requireName", name))) {
                JsonObject v = Posts.requireView(r);
                v.addProperty("workTypeId", first(gs(r, "workTypeId")));
                v.addProperty("balanceType", (int) Posts.parse(gs(r, "balanceType")));
                v.addProperty("averageSalary", (int) Posts.parse(gs(r, "averageSalary")));
                requires.add(v);
            }
            return ok(obj("workerList", workers, "requireList", requires));
        });
        route("worker/read/add", q -> read(Account.worker(q.has("requireId") ? q.str("requireId") : q.str("workerId"))));
    }

    /** The worker who last sent a resume (qryRecruitInfo with workerId) to one of the company's recruitments, or null. */
    static JsonObject received(String companyId) {
        for (JsonObject a : t("apply").latest(o -> true)) {
            JsonObject r = t("require").get(gs(a, "requireId"));
            if (r != null && eq(r, "companyId", companyId)) {
                return Account.worker(gs(a, "workerId"));
            }
        }
        return null;
    }

    /** Draws the banner pictures that data.json names under files/, so the stand-in serves them. */
    static void drawBanners() {
        int n = 0;
        for (JsonElement e : data("banners")) {
            String image = gs(e.getAsJsonObject(), "image");
            if (!image.startsWith("files/")) {
                continue;
            }
            java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(720, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = b.createGraphics();
            g.setColor(n++ % 2 == 0 ? new java.awt.Color(0x2f80ed) : new java.awt.Color(0x27ae60));
            g.fillRect(0, 0, 720, 300);
            g.dispose();
            try {
                javax.imageio.ImageIO.write(b, "png", FILES.resolve(image.substring(6)).toFile());
            } catch (java.io.IOException x) {
                log("ERROR banner " + image + " " + x);
            }
        }
    }

    /**
     * gyb/agentList: the agents (companies that applied through gyb/addAgent), newest first, whose
     * name and phone hold the words sent. ApiService reads its data as one GoodsBean, so the reply
     * is the first of them as one: name, then contact person and phone.
     */
    static JsonObject agentList(Req q) {
        for (JsonObject c : t("company").latest(o -> gi(o, "isAgent") == 1 && contains(o, "companyName", q.str("userName"))
                && contains(o, "companyTel", q.str("phone")))) {
            return ok(obj("id", c.get("companyId"), "prodName", gs(c, "companyName"),
                    "contacts", (gs(c, "companyLinkPerson") + " " + gs(c, "companyTel")).trim()));
        }
        return fail("无数据");
    }

    /** A reference list as {typeId, typeName} items. */
    static JsonArray types(String name) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data(name)) {
            a.add(obj("typeId", gs(e.getAsJsonObject(), "id"), "typeName", e.getAsJsonObject().get("name")));
        }
        return a;
    }

    static boolean overlap(String ids, String list) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && Posts.any(list, id.trim())) {
                return true;
            }
        }
        return false;
    }

    static int first(String ids) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                return (int) Posts.parse(id);
            }
        }
        return 0;
    }

    static JsonObject read(JsonObject o) {
        if (o == null) {
            return fail("该信息已不存在");
        }
        o.addProperty("readNum", gi(o, "readNum") + 1);
        return obj("status", true, "info", "");
    }

    /** A worker with the resume names the worker beans read (balance, workingType are names). */
    static JsonObject resumeView(JsonObject w) {
        JsonObject v = Account.view(w);
        v.remove("workerAuth");
        v.remove("openid");
        v.addProperty("workTypeName", Posts.trim(gs(w, "workTypeName")));
        v.addProperty("balance", gs(w, "balanceTypeName"));
        v.addProperty("workingType", gs(w, "workingTypeName"));
        v.addProperty("workingYears", gi(w, "workingYears"));
        v.addProperty("readNum", gi(w, "readNum"));
        return v;
    }

    /** A worker as WorkerCompanyBean.WorkerListBean (workerAuth is a String there). */
    static JsonObject listWorker(JsonObject w) {
        JsonObject v = resumeView(w);
        v.remove("balance");
        v.remove("totalFee");
        v.remove("currentFee");
        v.remove("totalTackCash");
        v.addProperty("workingYears", gs(w, "workingYears"));
        v.addProperty("workerAge", gs(w, "workerAge"));
        v.addProperty("workerAuth", w.has("workerAuth") ? "1" : "");
        v.addProperty("selfDesc", gs(w, "mineDesc"));
        v.addProperty("doProject", gs(w, "projectName"));
        return v;
    }
}
