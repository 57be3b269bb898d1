// Part of the stand-in for the app's server: accounts (login, SMS codes, registration, profile,
// password), certification, wallet and settings paths.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Account extends Server {

    /** The last code sent to each phone; a successful check uses it up. */
    static final Map<String, String> CODES = new HashMap<>();

    static void register() {
        table("worker", "workerId");
        table("company", "companyId");

        // (1) account jobs
        route("gyb/sendSMS", Account::sendSms);
        route("sendSMSCode", Account::sendSms);
        route("gyb/getShowPic", q -> ok(data("banners")));
        route("gyb/getworktype", q -> ok(workTypes()));
        route("gyb/workerlogin", q -> {
            JsonObject u = byTel("worker", q.str("userTel"));
            if (u == null || !eq(u, "passWord", q.str("passWord"))) {
                u = byTel("company", q.str("userTel"));
            }
            if (u == null || q.str("passWord").isEmpty() || !eq(u, "passWord", q.str("passWord"))) {
                return fail("手机号或密码错误");
            }
            return ok(view(u));
        });
        route("gyb/workerWechatLogin", q -> {
            String openid = q.str("openid");
            JsonObject u = openid.isEmpty() ? null : t("worker").first(o -> eq(o, "openid", openid));
            if (u == null && !openid.isEmpty()) {
                u = t("company").first(o -> eq(o, "openid", openid));
            }
            return u == null ? fail("该微信尚未绑定账号") : ok(view(u));
        });
        route("workerloginByCode", q -> {
            JsonObject u = byTel("worker", q.str("userTel"));
            if (u == null) {
                return fail("该手机号尚未注册");
            }
            if (q.str("loginType").equals("1") ? !code(q.str("userTel"), q.str("smsContext"))
                    : q.str("uid").isEmpty() || !eq(u, "openid", q.str("uid"))) {
                return fail("验证码错误");
            }
            return ok(view(u));
        });
        route("gyb/workerBindWechat", q -> bind(q, "worker"));
        route("gyb/companyBindWechat", q -> bind(q, "company"));
        route("gyb/workerreg", q -> reg(q, "worker"));
        route("gyb/companyreg", q -> reg(q, "company"));
        route("gyb/updateuserInfo", Account::updateCompany);
        route("gyb/updateuserInfoad", Account::updateCompany);
        route("gyb/workerupdateuserInfo", Account::updateWorker);
        route("gyb/workerupdateuserInfoad", Account::updateWorker);
        route("gyb/workerResetPassword", q -> reset(q, true));
        route("gyb/resetPassword", q -> reset(q, false));

        // (4) profile and certification
        table("certify", "companyCertifyId");
        route("gyb/updateCompanyInfoNO", Account::updateCompany);
        route("gyb/updateWorkerInfo", Account::updateWorker);
        route("gyb/updateWorkerInfoNO", Account::updateWorker);
        route("uploadImage", q -> {
            String path = save(q.allFiles().isEmpty() ? null : q.allFiles().get(0));
            return path == null ? fail("请选择图片") : obj("status", true, "info", "上传成功", "data", path);
        });
        route("gyb/workerauth", Account::workerAuth);
        route("api/worker/auth", Account::workerAuth);
        route("gyb/companyauth", Account::companyAuth);
        route("api/company/auth", Account::companyAuth);
        route("qryCompanyCertify", q -> {
            JsonObject c = certify(q.str("workerId"));
            return c == null ? fail("暂无企业认证信息") : ok(c);
        });
        route("addCompanyCertify", q -> {
            if (worker(q.str("workerId")) == null) {
                return fail("用户不存在");
            }
            if (certify(q.str("workerId")) != null) {
                return fail("已提交过企业认证");
            }
            JsonObject c = put(new JsonObject(), q, "companyName", "companyLinkName", "companyLinkCardNum",
                    "companyCertificate", "workerId");
            c.addProperty("isV", "3");
            t("certify").add(c);
            return obj("status", true, "info", "认证成功");
        });
        route("editCompanyCertify", q -> {
            JsonObject c = t("certify").get(q.str("companyCertifyId"));
            if (c == null) {
                return fail("暂无企业认证信息");
            }
            put(c, q, "companyName", "companyLinkName", "companyLinkCardNum", "companyCertificate");
            c.addProperty("isV", "3");
            return obj("status", true, "info", "认证成功");
        });
    }

    /** The company certification a worker account filed (qryCompanyCertify), or null. */
    static JsonObject certify(String workerId) {
        return t("certify").first(o -> eq(o, "workerId", workerId));
    }

    /** Real-name certification: kept as the worker's workerAuth; a complete submission is approved at once (isVerify 2). */
    static JsonObject workerAuth(Req q) throws Exception {
        JsonObject u = worker(q.str("workerId"));
        if (u == null) {
            return fail("用户不存在");
        }
        Upload a = q.file("identityImage1");
        Upload b = q.file("identityImage2");
        if (a == null || b == null) {
            return fail("请上传身份证正反面照片");
        }
        JsonObject auth = put(new JsonObject(), q, "workerName", "workerLinkTel", "idCard");
        auth.addProperty("workerId", gi(u, "workerId"));
        auth.addProperty("workerSex", q.i("workerSex"));
        auth.addProperty("identityImage1", save(a));
        auth.addProperty("identityImage2", save(b));
        u.add("workerAuth", auth);
        u.addProperty("isVerify", 2);
        return obj("status", true, "info", "认证成功");
    }

    /** Company certification: kept as the company's companyAuth; a complete submission is approved at once (isVerify 2). */
    static JsonObject companyAuth(Req q) throws Exception {
        JsonObject u = company(q.str("companyId"));
        if (u == null) {
            return fail("用户不存在");
        }
        JsonObject auth = put(new JsonObject(), q, "companyName", "companyLinkPerson", "companyTel", "companyAddr",
                "companyDesc");
        auth.addProperty("companyId", gi(u, "companyId"));
        for (String f : new String[]{"companyImage", "corporateImage1", "corporateImage2"}) {
            String path = save(q.file(f));
            if (path != null) {
                auth.addProperty(f, path);
            }
        }
        if (!auth.has("companyImage")) {
            return fail("请上传营业执照照片");
        }
        u.add("companyAuth", auth);
        u.addProperty("isVerify", 2);
        return obj("status", true, "info", "认证成功");
    }

    // ---------------------------------------------------------------- users

    static JsonObject byTel(String table, String tel) {
        return tel.isEmpty() ? null : t(table).first(o -> eq(o, "userTel", tel));
    }

    static JsonObject worker(Object id) {
        return t("worker").get(id);
    }

    static JsonObject company(Object id) {
        return t("company").get(id);
    }

    /** A user as the app's UserBean reads it: the record less its password. */
    static JsonObject view(JsonObject u) {
        JsonObject v = copy(u);
        v.remove("passWord");
        return v;
    }

    /** The work types as GetWorkType's Jineng items: workTypeId, workTypeName. */
    static JsonArray workTypes() {
        JsonArray a = new JsonArray();
        for (JsonElement e : data("workTypes")) {
            JsonObject o = e.getAsJsonObject();
            a.add(obj("workTypeId", o.get("id"), "workTypeName", o.get("name")));
        }
        return a;
    }

    /** Names of a "1,2," id list, joined the same way ("瓦工,木工,"). */
    static String typeNames(String list, String dataName) {
        StringBuilder sb = new StringBuilder();
        for (String id : list.split(",")) {
            String name = refName(dataName, id.trim());
            if (name != null) {
                sb.append(name).append(',');
            }
        }
        return sb.toString();
    }

    static String refName(String dataName, String id) {
        for (JsonElement e : data(dataName)) {
            if (eq(e.getAsJsonObject(), "id", id)) {
                return gs(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    static JsonObject sendSms(Req q) {
        String tel = q.str("userTel");
        if (!tel.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        CODES.put(tel, code);
        // The code only goes to the log here, unlike the app's server, which texts it to the
        // phone.
        log("SMS " + tel + " " + code);
        return obj("status", true, "info", "验证码已发送");
    }

    /** Checks a code sent to the phone; a right code is used up. */
    static boolean code(String tel, String code) {
        if (!code.isEmpty() && code.equals(CODES.get(tel))) {
            CODES.remove(tel);
            return true;
        }
        return false;
    }

    static JsonObject reg(Req q, String table) {
        String tel = q.str("userTel");
        if (!tel.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (byTel(table, tel) != null) {
            return fail("该手机号已注册");
        }
        if (!code(tel, q.str("smsContext"))) {
            return fail("验证码错误");
        }
        JsonObject u = obj("userTel", tel, "passWord", q.str("passWord"), "introAuthCode", q.str("introAuthCode"),
                "isVerify", 0, "isStopMsg", 0);
        t(table).add(u);
        u.addProperty("authCode", (table.equals("worker") ? "W" : "C") + (100000 + gi(u, t(table).idField)));
        return ok(view(u));
    }

    static JsonObject bind(Req q, String table) {
        String tel = q.str("telephone");
        if (q.str("openid").isEmpty()) {
            return fail("微信授权失败");
        }
        JsonObject u = byTel(table, tel);
        if (u == null) {
            return fail("该手机号尚未注册");
        }
        if (!code(tel, q.str("smsCode"))) {
            return fail("验证码错误");
        }
        u.addProperty("openid", q.str("openid"));
        return ok(view(u));
    }

    static JsonObject reset(Req q, boolean workerOnly) {
        String tel = q.str("userTel");
        JsonObject w = byTel("worker", tel);
        JsonObject c = workerOnly ? null : byTel("company", tel);
        if (w == null && c == null) {
            return fail("该手机号尚未注册");
        }
        if (q.str("passWord").isEmpty()) {
            return fail("请输入密码");
        }
        if (!code(tel, q.str("smsContext"))) {
            return fail("验证码错误");
        }
        for (JsonObject u : new JsonObject[]{w, c}) {
            if (u != null) {
                u.addProperty("passWord", q.str("passWord"));
            }
        }
        return obj("status", true, "info", "密码已修改");
    }

    static JsonObject updateCompany(Req q) throws Exception {
        JsonObject u = company(q.i("companyId"));
        if (u == null) {
            return fail("用户不存在");
        }
        put(u, q, "companyName", "companyLinkPerson", "companyTel");
        String photo = save(q.file("file"));
        if (photo != null) {
            u.addProperty("companyPhoto", photo);
        }
        return ok(view(u));
    }

    static JsonObject updateWorker(Req q) throws Exception {
        JsonObject u = worker(q.i("workerId"));
        if (u == null) {
            return fail("用户不存在");
        }
        put(u, q, "workerName", "workTypeId", "serviceCity", "serviceZone", "workerLinkTel");
        putInt(u, q, "workerSex", "workerAge");
        u.addProperty("workTypeName", typeNames(gs(u, "workTypeId"), "workTypes"));
        String photo = save(q.file("workerPhoto"));
        if (photo != null) {
            u.addProperty("workerPhoto", photo);
        }
        return ok(view(u));
    }
}
