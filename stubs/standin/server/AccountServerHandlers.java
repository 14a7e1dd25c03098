/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of log-in, registration, passwords, settings, gesture lock,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 * Every user of the data set starts with the login password FIRST_PWD (the app sends its SHA-1) and the trade password User.tradePwd;
 * an SMS code is six random digits, answered to "send code" and kept on the user's phone (SMS) until it is used.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class AccountServerHandlers {
    public static final String FIRST_PWD = "abc12345";
    /** the users' phones: the last code sent to each mobile */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** the user's token -> SHA-1 of the login password */
    static final Map<String, String> PWDS = new ConcurrentHashMap<>();

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        SMS.clear();
        PWDS.clear();
        Map<String, String> pwds = PWDS;
        h.users.keySet().forEach(tok -> pwds.put(tok, sha1(FIRST_PWD)));
        Random random = new Random();
        BiFunction<Map<String, String>, String, JSONObject> sendCode = (p, base) -> {
            String mobile = p.get("mobile");
            boolean known = tokOf(h, mobile) != null;
            String idNo = known ? h.users.get(tokOf(h, mobile)).idNo : null;
            if (isEmpty(mobile)) {
                return fai("手机号不能为空", "param_error");
            } else if ("register".equals(p.get("action")) && known) {
                return fai("此手机号已注册，请您登录", "dx_203");
            } else if (!"register".equals(p.get("action")) && !known) {
                return fai("此手机号暂未注册，请先注册", "dx_no_mobile");
            } else if (("reset".equals(p.get("action")) || "reset_trade_pwd".equals(p.get("action"))) && idNo != null && !idNo.equalsIgnoreCase(p.get("card"))) {
                return fai("身份证号码有误，请核对后重新输入", "id_error"); // the ID whose tail r_exist gave
            }
            String code = String.format("%06d", random.nextInt(1000000));
            SMS.put(mobile, code);
            return ok().fluentPut("msg", "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7)).fluentPut("data", code);
        };
        api.put("user/v2/r_get_code", sendCode);
        api.put("user/v2/r_get_code_auth", sendCode);
        api.put("user/v2/r_exist", (p, base) -> {
            String mobile = p.getOrDefault("mobile", "");
            return ok().fluentPut("data", tokOf(h, mobile) != null
                    ? new JSONObject().fluentPut("cus_parent_id", "cp" + mobile).fluentPut("card_tail", tail(h, mobile))
                    : new JSONObject().fluentPut("msg", "此手机号暂未注册"));
        });
        api.put("user/v2/r_login", (p, base) -> {
            String mobile = p.getOrDefault("username", ""), tok = tokOf(h, mobile);
            if (tok == null) {
                return fai("此手机号暂未注册，请先注册", "dx_no_mobile");
            }
            boolean byCode = !isEmpty(p.get("v_code"));
            if (byCode ? !p.get("v_code").equals(SMS.remove(mobile)) : !pwds.get(tok).equals(p.get("hashed_password"))) {
                return fai(byCode ? "验证码错误，请重新获取" : "账号或密码错误，请重新输入", "dx_203");
            }
            return loggedIn(h, tok, pwds.get(tok), base);
        });
        api.put("user/v2/r_register", (p, base) -> {
            String mobile = p.getOrDefault("mobile", "");
            if (tokOf(h, mobile) != null) {
                return fai("此手机号已注册，请您登录", "dx_203");
            } else if (isEmpty(p.get("v_code")) || !p.get("v_code").equals(SMS.remove(mobile))) {
                return fai("验证码错误，请重新获取", "dx_203");
            }
            h.users.put("tok-" + mobile, new User("用户" + mobile.substring(7), mobile, null, null, false, 0)); // no risk assessment yet
            pwds.put("tok-" + mobile, p.get("hashed_password"));
            return "true".equals(p.get("auto_login")) ? loggedIn(h, "tok-" + mobile, pwds.get("tok-" + mobile), base) : ok();
        });
        api.put("user/v2/r_reset", (p, base) -> {
            String mobile = p.getOrDefault("mobile", ""), tok = tokOf(h, mobile);
            if (tok == null) {
                return fai("此手机号暂未注册，请先注册", "dx_no_mobile");
            } else if (isEmpty(p.get("v_code")) || !p.get("v_code").equals(SMS.remove(mobile))) {
                return fai("验证码错误，请重新获取", "dx_203");
            }
            pwds.put(tok, p.get("hashed_password"));
            return ok().fluentPut("msg", "密码重置成功，请使用新密码登录");
        });
        api.put("user/logout", (p, base) -> h.withUser(p, u -> ok().fluentPut("msg", "已退出登录")));
        // Home's refresh asks for the account's cancellation (HomeActivity.requestAccountCancellation reads acco_type, status; "2"/"9" is
        // cancelled): no user of the data set applied for one, and nothing here applies (user/v2/cancel/apply is not served)
        api.put("user/v2/cancel/info", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject().fluentPut("acco_type", "").fluentPut("status", ""))));
        // SettingActivity: the login password is checked, then changed (the old one as checked, SHA-1)
        api.put("user/v2/check_pwd", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                new JSONObject().fluentPut("pwd_pass", pwds.get(p.get("tok")).equals(p.get("hashed_password")) ? "1" : "0"))));
        api.put("user/reset/reset_password", (p, base) -> h.withUser(p, u -> {
            if (!pwds.get(p.get("tok")).equals(p.get("old_password"))) {
                return fai("原登录密码错误", "dx_203");
            }
            pwds.put(p.get("tok"), p.get("new_password"));
            return ok().fluentPut("msg", "登录密码设置成功");
        }));
        // the trade password: reset with the code of "reset_trade_pwd", checked by CheckTradePwdActivity
        api.put("ufx/user/reset_pwd", (p, base) -> h.withUser(p, u -> {
            if (isEmpty(p.get("code")) || !p.get("code").equals(SMS.remove(u.mobile))) {
                return fai("验证码错误，请重新获取", "dx_203");
            }
            u.tradePwd = p.getOrDefault("new_password", "");
            u.wrongPwds = 0; // a locked trade password is unlocked
            return ok().fluentPut("msg", "交易密码重置成功");
        }));
        // 忘记手势密码 (GestureInputActivity): the code sent to the mobile given (user/v2/r_get_code, 重发 send_code) is the user's phone's
        api.put("user/gesture/send_code", sendCode);
        api.put("user/gesture/check_code", (p, base) -> h.withUser(p, u -> !isEmpty(p.get("code")) && p.get("code").equals(SMS.remove(u.mobile))
                ? ok() : fai("验证码错误，请重新获取", "dx_203")));
        // AboutActivity's 检查更新 (HomeModel.requestCheckAppVersion); the file it names is served by apk()
        api.put("app/v2/version/r_check", (p, base) -> appUpdate(p.get("app_version"), base));
        api.put("ufx/gm_bank/check_password", (p, base) -> h.withUser(p, u -> PublicTradeServerHandlers.withPwd(u, p.get("password"), AppServerHandlers::ok)));
    }

    /** the last 4 characters of the ID number of the user who has this mobile ("" before the ID check) */
    static String tail(AppServerHandlers h, String mobile) {
        String idNo = h.users.get(tokOf(h, mobile)).idNo;
        return idNo == null ? "" : idNo.substring(14);
    }

    /** the log-in answer: the user, its token (also as tok, which the app saves from any answer) */
    /** the token of the user who has this mobile now (a changed mobile logs in to the same user) */
    static String tokOf(AppServerHandlers h, String mobile) {
        return h.users.entrySet().stream().filter(e -> e.getValue().mobile.equals(mobile)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    static JSONObject loggedIn(AppServerHandlers h, String tok, String hashedPwd, String base) {
        User u = h.users.get(tok);
        String mobile = u.mobile;
        return ok().fluentPut("tok", tok).fluentPut("data", new JSONObject().fluentPut("token", new JSONObject().fluentPut("token", tok))
                .fluentPut("user_info", new JSONObject().fluentPut("valid_mobile", u.mobile).fluentPut("sm_fund", u.qualified && u.riskValid() ? "1" : "0")
                        .fluentPut("gm_fund", u.pubHoldings.isEmpty() ? "0" : "1").fluentPut("avatar_url", img(base, "avatar_" + mobile.substring(7)))
                        .fluentPut("icard", u.pubHoldings.isEmpty() ? "0" : "1").fluentPut("bg_image", "")
                        .fluentPut("cus_parent_id", "cp" + mobile).fluentPut("hashed_password", hashedPwd)));
    }

    /** the latest version's update file (a few bytes made from its name; installing it is the device's part) */
    static void apk(HttpExchange exchange) throws IOException {
        String name = "/download/tianlang-" + LATEST_APP + ".apk";
        byte[] bytes = name.equals(exchange.getRequestURI().getPath()) ? sha1(name).getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
