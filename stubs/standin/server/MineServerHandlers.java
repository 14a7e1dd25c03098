/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of Mine's assets, income, transaction records, dividend settings and more business,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 * Each user trades through one account (trade account and bank from the mobile). Transaction records are the user's pubTrades:
 * in process (confirm_flag 5), completed, and special businesses (dividends, transfers: confirmed, codes 1xx). A fund's dividend
 * way is 1 (cash); a change to it is a 029 order in process until the fund company confirms it, from the next trade day.
 * The to-dos (BacklogActivity) are the user's: one handled leaves the list and the count.
 * A holding's cumulative income is the income the assets count (AppServerHandlers.income); the 天狼 software accounts are the user's.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

class MineServerHandlers {
    static final int PAGE_SIZE = 20;
    static final Map<String, String> BUSINESS = new java.util.HashMap<>();

    static {
        String[] names = {"020", "认购", "022", "申购", "024", "赎回", "029", "分红方式", "036", "转换", "039", "定投",
                "127", "托管转入", "128", "托管转出", "143", "红利发放"};
        for (int i = 0; i < names.length; i += 2) {
            BUSINESS.put(names[i], names[i + 1]);
        }
    }

    /** the purchase businesses: 认购, 申购, 定投 */
    static final String[] PURCHASES = {"020", "022", "039"};

    /** 天狼 software products: id, name, price a year (0: free) */
    static final String[][] SOFTWARE = {{"P1", "天狼50免费版", "0"}, {"P2", "天狼50标准版", "1980"}, {"P3", "天狼50专业版", "3980"}};

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // cumulative income (PublicCumulativeIncomeActivity): each holding's income as the assets count it, and a day's of it on each trade day held
        api.put("hs_proxy/all_income_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject()
                .fluentPut("total_income", money(u.pubHoldings.entrySet().stream().mapToDouble(e -> income(e.getKey(), e.getValue())).sum()))
                .fluentPut("list", u.pubHoldings.keySet().stream().map(code -> comeInfo(u, code)).collect(Collectors.toList())))));
        api.put("hs_proxy/income/all_detail", (p, base) -> h.withUser(p, u -> !u.pubHoldings.containsKey(p.get("fund_code"))
                ? fai("您未持有该基金", "no_holding") : ok().fluentPut("data", new JSONObject().fluentPut("comeInfo", comeInfo(u, p.get("fund_code"))))));
        api.put("hs_proxy/income/income_list", (p, base) -> h.withUser(p, u -> {
            String code = p.get("fund_code");
            if (!u.pubHoldings.containsKey(code)) {
                return fai("您未持有该基金", "no_holding");
            }
            JSONArray days = new JSONArray();
            LocalDate from = lots(u, code).stream().map(t -> LocalDate.parse(t.getString("confirm_date"))).min(LocalDate::compareTo).orElse(null);
            for (LocalDate day = LocalDate.now(ZoneOffset.UTC); from != null && !day.isBefore(from) && days.size() < PAGE_SIZE; day = day.minusDays(1)) {
                if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) {
                    days.add(new JSONObject().fluentPut("date", day.toString()).fluentPut("income", money(income(code, u.pubHoldings.get(code)) / 250)));
                }
            }
            return ok().fluentPut("data", days);
        }));
        // a holding's detail (PublicIncomeDetailActivity): its value, income as the assets count it, shares (as share_detail), and its purchases in process
        api.put("hs_proxy/income/detail", (p, base) -> h.withUser(p, u -> !u.pubHoldings.containsKey(p.get("fund_code"))
                ? fai("您未持有该基金", "no_holding") : ok().fluentPut("data", comeInfo(u, p.get("fund_code"))
                .fluentPut("capital", money(u.pubHoldings.get(p.get("fund_code"))))
                .fluentPut("shares", money(lots(u, p.get("fund_code")).stream().mapToDouble(t -> t.getDoubleValue("shares")).sum())))));
        api.put("hs_proxy/income/no_confirm", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject().fluentPut("no_confirm_fund",
                new JSONObject().fluentPut("balance", money(orders(u, p.get("fund_code"), PURCHASES).filter(t -> "5".equals(t.getString("confirm_flag")))
                        .mapToDouble(t -> t.getDoubleValue("balance")).sum()))))));
        // the chart's buy and sell points (PublicIncomeDetailActivity): the days of the user's purchases and of the redemptions and conversions out
        api.put("fund/chart/r_desc_points", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject()
                .fluentPut("buy", days(u, p.get("fund_code"), PURCHASES)).fluentPut("sell", days(u, p.get("fund_code"), "024", "036")))));
        // the user's 天狼 software accounts and the paid products (MineProductActivity)
        api.put("software/get_tl_accounts", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", u.tlAccounts.entrySet().stream()
                .map(a -> new JSONObject().fluentPut("tl_account", a.getKey()).fluentPut("product_name", java.util.Arrays.stream(SOFTWARE)
                        .filter(s -> s[0].equals(a.getValue())).findFirst().get()[1])).collect(Collectors.toList()))));
        api.put("software/get_charging_product", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", java.util.Arrays.stream(SOFTWARE)
                .filter(s -> !"0".equals(s[2])).map(s -> new JSONObject().fluentPut("product_name", s[1]).fluentPut("price", s[2])
                        .fluentPut("account_num", String.valueOf(u.tlAccounts.values().stream().filter(s[0]::equals).count())))
                .collect(Collectors.toList()))));
        // a holding's shares (PublicShareDetailActivity, PublicShareDetailBankActivity): its confirmed purchases, less pending redemptions
        api.put("ufx/gm_asset/share_detail", (p, base) -> h.withUser(p, u -> {
            double all = lots(u, p.get("fund_code")).stream().mapToDouble(t -> t.getDoubleValue("shares")).sum();
            double frozen = u.pubTrades.stream().filter(t -> "024".equals(t.getString("fund_busin_code")) && "5".equals(t.getString("confirm_flag"))
                    && t.getString("fund_code").equals(p.get("fund_code"))).mapToDouble(t -> t.getDoubleValue("shares")).sum();
            return ok().fluentPut("data", all == 0 ? new JSONArray() : new JSONArray().fluentAdd(new JSONObject().fluentPut("t_acco", tradeAcco(u))
                    .fluentPut("bank_name", bank(u)).fluentPut("c_share", money(all)).fluentPut("u_share", money(all - frozen))
                    .fluentPut("total_f_share", money(frozen))));
        }));
        api.put("ufx/gm_asset/share_detail_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", !tradeAcco(u).equals(p.get("trade_acco"))
                ? new JSONArray() : lots(u, p.get("fund_code")).stream().map(t -> new JSONObject().fluentPut("ta_serial_id", t.getString("allot_no"))
                .fluentPut("affirm_date", t.getString("confirm_date")).fluentPut("enable_shares", t.getString("shares"))
                .fluentPut("shareexpire_date", "--").fluentPut("business_frozen_amount", "0.00")).collect(Collectors.toList()))));
        // transaction records (TransactionRecordActivity's tabs)
        api.put("ufx/v2/gm_trade/process_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                records(u, t -> "5".equals(t.getString("confirm_flag")) && ofFund(t, p.get("fund_code"))))));
        api.put("ufx/v2/gm_trade/special_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                records(u, t -> "1".equals(t.getString("confirm_flag")) && special(t) && ofFund(t, p.get("fund_code"))))));
        api.put("ufx/v2/gm_trade/finish_list", (p, base) -> h.withUser(p, u -> {
            List<JSONObject> all = records(u, t -> "1".equals(t.getString("confirm_flag")) && !special(t) && ofFund(t, p.get("fund_code"))
                    && (isEmpty(p.get("confirm_flag")) || p.get("confirm_flag").equals(t.getString("confirm_flag")))
                    && (isEmpty(p.get("fund_busin_code")) || p.get("fund_busin_code").equals(t.getString("fund_busin_code")))
                    && (isEmpty(p.get("trade_acco")) || p.get("trade_acco").equals(tradeAcco(u))));
            int from = (Math.max(intOf(p.get("pageno"), 1), 1) - 1) * PAGE_SIZE;
            return ok().fluentPut("page_size", PAGE_SIZE).fluentPut("data", all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
        }));
        // dividend settings (DividendSettingsActivity, DividendChangeTypeActivity)
        api.put("hs_proxy/bonus/list", (p, base) -> h.withUser(p, u -> {
            if (!u.pubHoldings.containsKey(p.get("fund_code"))) {
                return fai("您未持有该基金", "no_holding");
            }
            JSONObject change = pendingBonusChange(u, p.get("fund_code"));
            return ok().fluentPut("data", new JSONObject().fluentPut("accos", new JSONArray().fluentAdd(new JSONObject()
                            .fluentPut("bank_name", bank(u)).fluentPut("t_acco", tradeAcco(u)).fluentPut("m_type", "1").fluentPut("m_chg", "1")
                            .fluentPut("in_process", change == null ? (Object) false : new JSONObject().fluentPut("m_type", change.getString("m_type")))))
                    .fluentPut("tradeDay", new JSONObject().fluentPut("effect_data", nextTradeDay().toString())));
        }));
        api.put("hs_proxy/bonus/change_type", (p, base) -> h.withUser(p, u -> {
            String code = p.get("fund_code");
            if (!u.pubHoldings.containsKey(code) || !tradeAcco(u).equals(p.get("t_acco"))) {
                return fai("您未持有该基金", "no_holding");
            }
            JSONObject wrong = PublicTradeServerHandlers.wrongPwd(u, p.get("tradepwd"));
            if (wrong != null) {
                return wrong;
            }
            if (!"0".equals(p.get("m_type")) && !"1".equals(p.get("m_type"))) {
                return fai("分红方式有误", "param_error");
            }
            if (pendingBonusChange(u, code) != null) {
                return fai("基金公司确认中，不可再次修改", "in_process");
            }
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
            u.pubTrades.add(trade(now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + code, code, "029", 0, 0,
                    now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "5", "").fluentPut("m_type", p.get("m_type")));
            return ok().fluentPut("data", new JSONObject().fluentPut("effect_data", nextTradeDay().toString()));
        }));
        // to-dos (BacklogActivity): what each says is computed from its fund and the user's risk level
        api.put("user/backlog/list", (p, base) -> h.withUser(p, u -> ok().fluentPut("riskabilitystr", riskName(u)).fluentPut("data",
                u.todos.stream().map(t -> {
                    JSONObject f = PublicTradeServerHandlers.fundInfo(fund(t.getString("fund_code")));
                    return new JSONObject(new java.util.LinkedHashMap<>(t)).fluentPut("fund_name", f.getString("fund_name"))
                            .fluentPut("fund_risk_str", f.getString("rl_desc")).fluentPut("content", "AAA".equals(t.getString("fund_busin_code"))
                                    ? "产品风险等级调整为" + f.getString("risk_level") : "您的风险承受能力为" + u.riskLevel + riskName(u));
                }).collect(Collectors.toList()))));
        api.put("user/backlog/modify", (p, base) -> h.withUser(p, u ->
                u.todos.removeIf(t -> t.getString("todo_serial_no").equals(p.get("todo_serial_no"))) ? ok() : fai("该待办已处理", "no_todo")));
        // assets proof (AssetsProofApplyActivity through CommonLoginPwdActivity: the login password, SHA-1)
        api.put("app/assetcert_v2/getInfo", (p, base) -> h.withUser(p, u -> isEmpty(p.get("hashed_password"))
                ? fai("请输入登录密码", "param_error") : !AccountServerHandlers.PWDS.get(p.get("tok")).equals(p.get("hashed_password"))
                ? fai("登录密码错误，请重新输入", "dx_203") : ok().fluentPut("data", new JSONObject()
                .fluentPut("apply_no", "ZC" + LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.BASIC_ISO_DATE) + u.mobile.substring(7))
                .fluentPut("apply_time", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))))));
        addFundRecord(api, h);
    }

    /** the user's orders, newest first, with what the record lists show of each (an order's own fields first) */
    static List<JSONObject> records(User u, java.util.function.Predicate<JSONObject> which) {
        List<JSONObject> list = u.pubTrades.stream().filter(which).map(t -> {
            String[] f = fund(t.getString("fund_code"));
            boolean done = "1".equals(t.getString("confirm_flag"));
            return new JSONObject(new java.util.LinkedHashMap<>()).fluentPut("fund_name", f[1]).fluentPut("fund_busin_code_text", BUSINESS.get(t.getString("fund_busin_code")))
                    .fluentPut("trade_acco", tradeAcco(u)).fluentPut("bank_name", bank(u)).fluentPut("capital_mode", "M").fluentPut("deduct_status", "0")
                    .fluentPut("confirm_flag_text", done ? "确认成功" : "确认中").fluentPut("confirm_balance", t.getString("balance"))
                    .fluentPut("confirm_shares", t.getString("shares"))
                    .fluentPut("is_draw", !done && !"029".equals(t.getString("fund_busin_code")) ? "1" : "0").fluentPutAll(t);
        }).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    static JSONObject comeInfo(User u, String code) {
        return new JSONObject().fluentPut("fund_code", code).fluentPut("fund_name", fund(code)[1])
                .fluentPut("income", money(income(code, u.pubHoldings.get(code))));
    }

    static JSONObject todo(String serial, String busin, String code, String allotNo) {
        return new JSONObject().fluentPut("todo_serial_no", serial).fluentPut("fund_busin_code", busin).fluentPut("fund_code", code)
                .fluentPut("allot_no", allotNo).fluentPut("warning_type", "1").fluentPut("btn_go", "1");
    }

    static String riskName(User u) {
        return u.riskLevel == null ? null : IdentityServerHandlers.RISK_NAMES[intOf(u.riskLevel.substring(1), 1) - 1]; // none before the first assessment
    }

    /** the user's orders of the fund in these businesses */
    static java.util.stream.Stream<JSONObject> orders(User u, String code, String... busins) {
        return u.pubTrades.stream().filter(t -> t.getString("fund_code").equals(code) && java.util.Arrays.asList(busins).contains(t.getString("fund_busin_code")));
    }

    /** the days (yyyy-MM-dd) of the user's orders of the fund in these businesses */
    static List<String> days(User u, String code, String... busins) {
        return orders(u, code, busins).map(t -> t.getString("order_datetime").substring(0, 10)).distinct().collect(Collectors.toList());
    }

    /** the confirmed purchases of a fund */
    static List<JSONObject> lots(User u, String code) {
        return orders(u, code, PURCHASES).filter(t -> "1".equals(t.getString("confirm_flag"))).collect(Collectors.toList());
    }

    static boolean ofFund(JSONObject trade, String code) {
        return isEmpty(code) || code.equals(trade.getString("fund_code"));
    }

    static boolean special(JSONObject trade) {
        return trade.getString("fund_busin_code").startsWith("1");
    }

    static JSONObject pendingBonusChange(User u, String code) {
        return u.pubTrades.stream().filter(t -> "029".equals(t.getString("fund_busin_code")) && code.equals(t.getString("fund_code"))
                && "5".equals(t.getString("confirm_flag"))).findFirst().orElse(null);
    }

    static String tradeAcco(User u) {
        return "TA" + u.mobile;
    }

    static String bank(User u) {
        return "招商银行(" + u.mobile.substring(7) + ")";
    }

    static LocalDate nextTradeDay() {
        LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        return day;
    }

    // ---- 基金交易记录 (FundRecordActivity, 更多业务's 撤单): the user's orders applied today, in process, confirmed (paged); a cancel ----

    static void addFundRecord(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        api.put("hs_proxy/trade/today_record", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", applied(records(u, t -> !"4".equals(t.getString("confirm_flag"))
                && t.getString("order_datetime").startsWith(LocalDate.now(ZoneOffset.UTC).toString()))))));
        api.put("hs_proxy/trade/unsure_record", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", applied(records(u, t -> "5".equals(t.getString("confirm_flag")))))));
        api.put("hs_proxy/trade/history_record", (p, base) -> h.withUser(p, u -> {
            List<JSONObject> all = records(u, t -> "1".equals(t.getString("confirm_flag")));
            int size = Math.max(intOf(p.get("page_size"), PAGE_SIZE), 1), from = (Math.max(intOf(p.get("page"), 1), 1) - 1) * size;
            return ok().fluentPut("data", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())).stream().map(r -> new JSONObject()
                    .fluentPut("fund_name", r.getString("fund_name")).fluentPut("fund_code", r.getString("fund_code")).fluentPut("businname", busin(r))
                    .fluentPut("confirmstr", r.getString("confirm_flag_text")).fluentPut("applydate", r.getString("order_datetime"))
                    .fluentPut("confirmdate", r.getString("confirm_date")).fluentPut("poundage", 0).fluentPut("tc_bala", r.getDoubleValue("balance"))
                    .fluentPut("tc_share", r.getDoubleValue("shares")).fluentPut("bank_name", r.getString("bank_name")).fluentPut("nv", r.getDoubleValue("shares") == 0
                            ? null : String.format("%.4f", r.getDoubleValue("balance") / r.getDoubleValue("shares")))).collect(Collectors.toList()));
        }));
        // the cancel is the trading screens' withdrawal; the trade password comes AES/ECB-encrypted in hex (AliPay, AesEcbUtils' key)
        api.put("hs_proxy/trade/repeal", (p, base) -> {
            Map<String, String> q = new java.util.HashMap<>(p);
            try {
                byte[] b = new byte[p.get("tradepwd").length() / 2];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) Integer.parseInt(p.get("tradepwd").substring(2 * i, 2 * i + 2), 16);
                }
                javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(bytes16("YOUR_AES_KEY_16B"), "AES"));
                q.put("tradepwd", new String(c.doFinal(b), java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception e) {
                q.remove("tradepwd");
            }
            return api.get("ufx/gm_trade/withdraw").apply(q, base);
        });
    }

    /** orders as FundRecordToDayBeanNew reads them */
    static List<JSONObject> applied(List<JSONObject> records) {
        return records.stream().map(r -> new JSONObject().fluentPut("fund_name", r.getString("fund_name")).fluentPut("fund_code", r.getString("fund_code"))
                .fluentPut("businflagStr", busin(r)).fluentPut("confirmstat", r.getString("confirm_flag_text")).fluentPut("oriapplydate", r.getString("order_datetime"))
                .fluentPut("applysum", r.getDoubleValue("balance")).fluentPut("applyshare", r.getDoubleValue("shares")).fluentPut("is_draw", r.getIntValue("is_draw"))
                .fluentPut("applyserial", r.getString("allot_no")).fluentPut("trade_acco", r.getString("trade_acco"))).collect(Collectors.toList());
    }

    /** the business as these lists name it (a conversion is 基金转换) */
    static String busin(JSONObject r) {
        return "036".equals(r.getString("fund_busin_code")) ? "基金转换" : r.getString("fund_busin_code_text");
    }
}
