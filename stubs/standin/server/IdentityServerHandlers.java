/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of personal info, real name, risk assessment, qualified investor, mobile and email,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 * A verification code sent to a mobile or email is the six digits of its hash (the test's stand-in for the message).
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

class IdentityServerHandlers {
    /** qualified investor statement: each must be answered A (是) for the user to be qualified */
    static final String[] STATEMENTS = {"本人金融资产不低于300万元或最近三年个人年均收入不低于50万元",
            "本人具有2年以上投资经历", "本人以自己的名义投资，不存在代他人持有的情形"};
    static final String STATEMENT_EVA = "SM_CQI_1";
    /** risk questions: question, then options whose mark is their number (A 1 ... D 4) */
    static final String[][] RISK_QUESTIONS = {
            {"您的年龄是？", "60岁以上", "46-60岁", "31-45岁", "18-30岁"},
            {"您的投资经验有多少年？", "没有经验", "1-3年", "3-5年", "5年以上"},
            {"您可用于投资的资产占家庭总资产的比例？", "10%以下", "10%-30%", "30%-50%", "50%以上"},
            {"您能承受的最大投资亏损是？", "不能亏损", "10%以内", "10%-30%", "30%以上"},
            {"您的投资目标是？", "保本保息", "稳健增值", "较高收益", "高收益"},
    };
    /** the added question, asked when the last answer is A; it is not scored */
    static final String[] RISK_EXTRA = {"您是否了解本金可能全部损失？", "了解", "不了解"};
    /** levels C1-C5 with the lowest score of each */
    static final int[] RISK_SCORES = {0, 8, 11, 14, 17};
    static final String[] RISK_NAMES = {"保守型", "谨慎型", "稳健型", "积极型", "激进型"};

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // codes sent, by tok + what they were sent to
        Map<String, String> sent = new ConcurrentHashMap<>();
        // personal info: what the user set, kept in User.info under the request's field names
        // the same address answers a fund's detail when asked with a fund_code (PublicDetailModel.requestInfo)
        BiFunction<Map<String, String>, String, JSONObject> fundInfo = api.get("user/info/get_info");
        api.put("user/info/get_info", (p, base) -> p.containsKey("fund_code") ? fundInfo.apply(p, base) : h.withUser(p, u -> ok().fluentPut("data", new JSONObject()
                .fluentPut("nickname", u.info.getOrDefault("nickname", u.name)).fluentPut("reserved_info", u.info.get("reserved_info"))
                .fluentPut("icard", new JSONObject().fluentPut("hasAuth", String.valueOf(u.idNo != null)).fluentPut("name", u.name))
                .fluentPut("valid_mobile", masked(u.mobile)).fluentPut("valid_email", u.info.get("email"))
                .fluentPut("career", u.info.get("career")).fluentPut("i_yield", u.info.get("i_yield"))
                .fluentPut("tax_info", new JSONObject().fluentPut("type", u.info.get("tax_type")))
                .fluentPut("bad_credit", u.info.get("bad_credit"))
                .fluentPut("address", new JSONObject().fluentPut("full_addr", u.info.get("full_addr"))))));
        api.put("user/info/modify_nickname", (p, base) -> h.withUser(p, u -> set(u, "nickname", info(p, "nickname"), "昵称修改成功")));
        api.put("user/info/modify_reserved", (p, base) -> h.withUser(p, u -> isEmpty(p.get("tradepwd")) ? fai("请输入交易密码", "param_error")
                : PublicTradeServerHandlers.withPwd(u, p.get("tradepwd"), () -> set(u, "reserved_info", info(p, "reserved_info"), "预留信息修改成功"))));
        api.put("user/info/job_list", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAddAll(java.util.Arrays.asList(JOBS))));
        api.put("user/info/submit_job", (p, base) -> h.withUser(p, u -> java.util.Arrays.asList(JOBS).contains(p.get("career"))
                ? set(u, "career", p.get("career"), "职业提交成功") : fai("请选择职业", "param_error")));
        api.put("user/info/update_yield", (p, base) -> h.withUser(p, u -> "1".equals(p.get("i_yield")) || "0".equals(p.get("i_yield"))
                ? set(u, "i_yield", p.get("i_yield"), "提交成功") : fai("参数错误", "param_error")));
        api.put("user/info/get_address", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject(new java.util.HashMap<>(u.info)))));
        api.put("user/info/submit_address", (p, base) -> h.withUser(p, u -> {
            for (String k : new String[]{"province", "city", "county", "detail"}) {
                if (isEmpty(p.get(k))) {
                    return fai("地址不完整", "param_error");
                }
                u.info.put(k, p.get(k));
            }
            return set(u, "full_addr", p.get("province") + p.get("city") + p.get("county") + p.get("detail"), "联系地址提交成功");
        }));
        // the selects of PersonInfoMoreActivity (ApiService ufx/open/*)
        api.put("ufx/open/r_get_nations", (p, base) -> ok().fluentPut("data", codes(NATIONS)));
        api.put("ufx/open/r_prof_code", (p, base) -> ok().fluentPut("data", codes(PROFS)));
        api.put("ufx/open/r_income_code", (p, base) -> ok().fluentPut("data", codes(INCOMES)));
        api.put("ufx/open/r_bad_integrity_code", (p, base) -> ok().fluentPut("data", codes(BAD_INTEGRITY)));
        api.put("ufx/open/r_get_province", (p, base) -> ok().fluentPut("data", region("")));
        api.put("ufx/open/r_get_city_county", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("city", region(p.get("p_code")))));
        api.put("ufx/open/r_get_county", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("county", region(p.get("c_code")))));
        // the CRS info PersonInfoMoreActivity (and Home's check) reads: as the user saved it, else what the user's info holds
        api.put("ufx/open/get_crs_info", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject()
                .fluentPut("need_update", false).fluentPut("can_close", true).fluentPut("is_open", !u.pubHoldings.isEmpty())
                .fluentPut("data", u.info.containsKey("crs") ? JSON.parseObject(u.info.get("crs")) : new JSONObject()
                        .fluentPut("account_info", new JSONObject().fluentPut("live_nation", "CHN").fluentPut("e_mail", u.info.get("email"))
                                .fluentPut("myselfiscontroler", "1").fluentPut("myselfisbfcy", "1").fluentPut("bad_credit_record", "0"))
                        .fluentPut("tax_info", new JSONObject().fluentPut("tax_resident", "1"))))));
        // saved as sent ({account_info, tax_info} in the field account_info); 个人资料 shows its tax residence, beneficiary and bad credit (get_info)
        api.put("ufx/open/crs_info", (p, base) -> h.withUser(p, u -> {
            JSONObject crs = JSON.parseObject(isEmpty(p.get("account_info")) ? "{}" : p.get("account_info"));
            Object tax = JSONPath.eval(crs, "$.tax_info.tax_resident"), self = JSONPath.eval(crs, "$.account_info.myselfisbfcy"),
                    bad = JSONPath.eval(crs, "$.account_info.bad_credit_record");
            if (!java.util.Arrays.asList("1", "2", "3").contains(tax) || !"1".equals(self) && !"0".equals(self) || isEmpty((String) bad)) {
                return fai("参数错误", "param_error");
            }
            u.info.put("tax_type", TAX_RESIDENTS[Integer.parseInt((String) tax) - 1]);
            u.info.put("i_yield", (String) self);
            u.info.put("bad_credit", (String) bad);
            return set(u, "crs", p.get("account_info"), "保存成功");
        }));
        // real name, risk assessment, qualified investor (ApiService)
        api.put("user/icard/id2meta", (p, base) -> h.withUser(p, u -> verified(u, p.get("userName"), p.get("identifyNum"))));
        api.put("ufx/risks/r_get_risk_eva", (p, base) -> ok().fluentPut("data", riskQuestions()));
        api.put("ufx/risks/check_ans", (p, base) -> h.withUser(p, u -> scored(p, "测评答案有效")));
        api.put("ufx/risks/add_ans", (p, base) -> h.withUser(p, u -> {
            JSONObject answer = scored(p, "风险测评提交成功");
            if ("suc".equals(answer.getString("status"))) {
                u.riskLevel = "C" + p.get("risk_level");
                u.riskDate = LocalDate.now(ZoneOffset.UTC);
            }
            return answer;
        }));
        api.put("ufx/risks/r_get_statement_eva", (p, base) -> ok().fluentPut("data", statements()));
        api.put("ufx/risks/statement_status", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                new JSONObject().fluentPut("statement_status", String.valueOf(u.qualified)))));
        api.put("ufx/risks/r_get_statement_ques", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("eva_no", STATEMENT_EVA).fluentPut("questions", statements())));
        api.put("ufx/risks/statement_set", (p, base) -> h.withUser(p, u -> qualify(u, p.get("ans"))));
        // the statement for one fund (QualifiedInvestorIdentificationOneActivity): the questions asked, answered in their order
        api.put("ufx/risks/statement_modify", (p, base) -> h.withUser(p, u -> STATEMENT_EVA.equals(p.get("eva_no"))
                && java.util.stream.IntStream.rangeClosed(1, STATEMENTS.length).mapToObj(String::valueOf)
                .collect(java.util.stream.Collectors.joining(",")).equals(p.get("ques_no")) ? qualify(u, p.get("ans")) : fai("参数错误", "param_error")));
        api.put("ufx/risks/confirm_agreement", (p, base) -> h.withUser(p, u -> isEmpty(p.get("agreements")) ? fai("参数错误", "param_error") : ok()));
        // mobile and email: a code is sent, then checked; the old mobile's check comes before a new one is bound
        api.put("user/mobile/send_old_code", (p, base) -> h.withUser(p, u -> send(sent, p, u.mobile)));
        api.put("user/mobile/send_code", (p, base) -> h.withUser(p, u -> send(sent, p, u.mobile)));
        api.put("user/mobile/check_old_code", (p, base) -> h.withUser(p, u -> check(sent, p, u.mobile, p.get("code"))));
        api.put("user/mobile/check_code", (p, base) -> h.withUser(p, u -> check(sent, p, u.mobile, p.get("code"))));
        BiFunction<Map<String, String>, String, JSONObject> sendNew = (p, base) -> h.withUser(p, u -> {
            String mobile = p.get("v_mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fai("请输入正确的手机号", "param_error");
            }
            boolean taken = h.users.values().stream().anyMatch(o -> o.mobile.equals(mobile));
            return taken ? fai("该手机号已注册", "mobile_exists") : send(sent, p, mobile);
        });
        api.put("user/mobile/send_code_new", sendNew);
        api.put("user/mobile/send_new_code", sendNew);
        api.put("user/mobile/submit_new", (p, base) -> h.withUser(p, u -> {
            JSONObject answer = check(sent, p, p.get("v_mobile"), p.get("v_code"));
            if ("suc".equals(answer.getString("status"))) {
                u.mobile = p.get("v_mobile");
            }
            return answer;
        }));
        BiFunction<Map<String, String>, String, JSONObject> sendEmail = (p, base) -> h.withUser(p, u -> {
            String email = p.get("email");
            return email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]+") ? fai("请输入正确的邮箱", "param_error") : send(sent, p, email);
        });
        api.put("user/email/send_new_code", sendEmail);
        api.put("user/email/send_code", sendEmail);
        api.put("user/email/bind", (p, base) -> h.withUser(p, u -> {
            JSONObject answer = check(sent, p, p.get("v_email"), p.get("v_code"));
            return "suc".equals(answer.getString("status")) ? set(u, "email", p.get("v_email"), "邮箱绑定成功") : answer;
        }));
    }

    static JSONObject verified(User u, String name, String num) {
        if (isEmpty(name) || name.length() < 2) {
            return fai("请输入真实姓名", "param_error");
        }
        if (!validIdNumber(num)) {
            return fai("身份证号码有误，请核对后重新输入", "id_error");
        }
        u.idNo = num.toUpperCase();
        return ok().fluentPut("msg", "身份信息核验通过");
    }

    /** 18 characters: 17 digits with a valid birth date, then the ISO 7064 MOD 11-2 check character */
    static boolean validIdNumber(String num) {
        if (num == null || !num.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(num.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (num.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(num.charAt(17));
    }

    static JSONArray statements() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < STATEMENTS.length; i++) {
            list.add(new JSONObject().fluentPut("ques_no", i + 1).fluentPut("question", STATEMENTS[i]));
        }
        return list;
    }

    /** answers "A,B,...": all A qualifies */
    static JSONObject qualify(User u, String ans) {
        String all = String.join(",", java.util.Collections.nCopies(STATEMENTS.length, "A"));
        if (!all.equals(ans)) {
            return fai("您不符合合格投资者条件，合格投资者认定未能通过。", "not_qualified");
        }
        u.qualified = true;
        return ok().fluentPut("msg", "合格投资者认定通过");
    }

    static JSONObject riskQuestions() {
        JSONArray ques = new JSONArray();
        for (int q = 0; q < RISK_QUESTIONS.length; q++) {
            ques.add(riskQuestion(q + 1, RISK_QUESTIONS[q], true));
        }
        JSONArray phases = new JSONArray();
        for (int l = 0; l < RISK_SCORES.length; l++) {
            phases.add(new JSONObject().fluentPut("eva_no", 1).fluentPut("id", l + 1).fluentPut("risk_level", l + 1)
                    .fluentPut("risk_level_des", RISK_NAMES[l]).fluentPut("score", RISK_SCORES[l]));
        }
        return new JSONObject().fluentPut("ques", ques).fluentPut("risk_level_phase", phases)
                .fluentPut("extra_ques", new JSONArray().fluentAdd(riskQuestion(RISK_QUESTIONS.length + 1, RISK_EXTRA, false)));
    }

    static JSONObject riskQuestion(int no, String[] q, boolean scored) {
        JSONArray opts = new JSONArray();
        for (int o = 1; o < q.length; o++) {
            opts.add(new JSONObject().fluentPut("opt", q[o]).fluentPut("opt_no", o).fluentPut("opt_id", no * 10 + o)
                    .fluentPut("mark", scored ? o : 0).fluentPut("hs_ans", String.valueOf((char) ('A' + o - 1))));
        }
        return new JSONObject().fluentPut("ques_no", no).fluentPut("question", q[0]).fluentPut("opts", opts);
    }

    /** qus_ans "no&letter|..." scored; the caller's score and level must be the answers' */
    static JSONObject scored(Map<String, String> p, String msg) {
        Map<String, String> answers = new java.util.HashMap<>();
        for (String a : String.valueOf(p.get("qus_ans")).split("\\|")) {
            String[] kv = a.split("&");
            if (kv.length == 2) {
                answers.put(kv[0], kv[1]);
            }
        }
        int score = 0;
        for (int q = 0; q < RISK_QUESTIONS.length; q++) {
            String letter = answers.getOrDefault(String.valueOf(q + 1), "");
            int mark = letter.length() == 1 ? letter.charAt(0) - 'A' + 1 : 0;
            if (mark < 1 || mark >= RISK_QUESTIONS[q].length) {
                return fai("第" + (q + 1) + "题未作答", "param_error");
            }
            score += mark;
        }
        int level = 0;
        while (level < RISK_SCORES.length && RISK_SCORES[level] <= score) {
            level++;
        }
        if (!String.valueOf(score).equals(p.get("score")) || !String.valueOf(level).equals(p.get("risk_level"))) {
            return fai("测评得分与答案不符，请重新测评", "param_error");
        }
        return ok().fluentPut("msg", msg);
    }

    /** code lists: value, title */
    static final String[][] NATIONS = {{"CHN", "中国"}, {"HKG", "中国香港"}, {"USA", "美国"}, {"SGP", "新加坡"}};
    static final String[][] PROFS = {{"1", "企业职员"}, {"2", "公务员"}, {"3", "教师"}, {"4", "医生"}, {"5", "自由职业"}, {"6", "退休"}};
    static final String[][] INCOMES = {{"1", "10万元以下"}, {"2", "10-50万元"}, {"3", "50-100万元"}, {"4", "100万元以上"}};
    static final String[][] BAD_INTEGRITY = {{"0", "无不良诚信记录"}, {"1", "有不良诚信记录"}};
    /** tax residence by its code 1-3 (PersonInfoMorePresenter's titles) */
    static final String[] TAX_RESIDENTS = {"仅为中国税收居民", "仅为非居民", "既是中国税收居民又是其他国家（地区）税收居民"};
    /** regions: code, title, the code of the region they lie in ("" for a province) */
    static final String[][] REGIONS = {{"110000", "北京市", ""}, {"310000", "上海市", ""}, {"440000", "广东省", ""},
            {"110100", "北京市", "110000"}, {"310100", "上海市", "310000"}, {"440100", "广州市", "440000"}, {"440300", "深圳市", "440000"},
            {"110105", "朝阳区", "110100"}, {"110108", "海淀区", "110100"}, {"310104", "徐汇区", "310100"}, {"310115", "浦东新区", "310100"},
            {"440106", "天河区", "440100"}, {"440305", "南山区", "440300"}};

    static JSONArray codes(String[][] list) {
        JSONArray data = new JSONArray();
        for (String[] c : list) {
            data.add(new JSONObject().fluentPut("value", c[0]).fluentPut("title", c[1]));
        }
        return data;
    }

    static JSONArray region(String in) {
        return codes(java.util.Arrays.stream(REGIONS).filter(r -> r[2].equals(in == null ? "" : in)).toArray(String[][]::new));
    }

    static final String[] JOBS = {"企业职员", "公务员", "教师", "医生", "自由职业", "退休"};

    /** keeps a non-empty value of the user's info */
    static JSONObject set(User u, String key, String value, String msg) {
        if (isEmpty(value)) {
            return fai("内容不能为空！", "param_error");
        }
        u.info.put(key, value);
        return ok().fluentPut("msg", msg);
    }

    static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** a field of the request's "info" JSON */
    static String info(Map<String, String> p, String key) {
        String info = p.get("info");
        return isEmpty(info) ? null : JSON.parseObject(info).getString(key);
    }

    static String code(String to) {
        return String.format("%06d", Math.abs(to.hashCode()) % 1000000);
    }

    static JSONObject send(Map<String, String> sent, Map<String, String> p, String to) {
        sent.put(p.get("tok") + to, code(to));
        return ok().fluentPut("msg", "验证码已发送至" + (to.contains("@") ? to : masked(to)));
    }

    static JSONObject check(Map<String, String> sent, Map<String, String> p, String to, String code) {
        if (isEmpty(code) || to == null || !code.equals(sent.get(p.get("tok") + to))) {
            return fai("验证码错误", "code_error");
        }
        sent.remove(p.get("tok") + to);
        return ok().fluentPut("msg", "验证成功");
    }
}
