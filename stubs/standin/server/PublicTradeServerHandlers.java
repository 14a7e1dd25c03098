/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of buying, redeeming, converting, fixed investment, batch buying and bank cards,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.isEmpty;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

class PublicTradeServerHandlers {

    /** banks: bank_no, name, single limit, day limit, month limit (empty: no limit) */
    static final String[][] BANKS = {
            {"0102", "工商银行", "50000", "200000", "1000000"},
            {"0103", "农业银行", "20000", "100000", "500000"},
            {"0105", "建设银行", "200000", "500000", "5000000"},
            {"0308", "招商银行", "", "", ""},
    };
    static final AtomicInteger ORDER_NO = new AtomicInteger(1000);
    /** cards applied for (apply_add) by serial_no: bank_no, account, mobile the SMS code went to */
    static final Map<String, String[]> APPLIED = new java.util.concurrent.ConcurrentHashMap<>();

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        api.put("app/bank/r_quota_list", (p, base) -> {
            JSONArray data = new JSONArray();
            for (String[] b : BANKS) {
                data.add(new JSONObject().fluentPut("logo_url", img(base, "bank_" + b[0])).fluentPut("title", b[1])
                        .fluentPut("single_limit", b[2]).fluentPut("day_limit", b[3]).fluentPut("b_limit", limitText(b))
                        .fluentPut("capitalmode", "M").fluentPut("bank_code", b[0]));
            }
            return ok().fluentPut("data", data);
        });
        api.put("ufx/gm_bank/bank_list", (p, base) -> h.withUser(p, u -> {
            JSONArray data = cards(u, base);
            data.forEach(c -> ((JSONObject) c).fluentPut("trade_acco", ((JSONObject) c).get("t_acco")).fluentPut("bank_name", ((JSONObject) c).get("title")));
            return ok().fluentPut("data", data);
        }));
        api.put("ufx/gm_bank/unbind_trade_account", (p, base) -> h.withUser(p, u -> {
            String[] card = card(u, p.get("trade_acco"));
            JSONObject wrong = wrongPwd(u, p.get("password"));
            if (wrong != null) {
                return wrong;
            } else if (card == null) {
                return fai("银行卡不存在", "no_card");
            } else if (u.cards.size() == 1 && !u.pubHoldings.isEmpty()) {
                return fai("该卡为您唯一的交易账户且有持仓，暂不能解绑", "card_in_use");
            }
            u.cards.remove(card);
            return ok();
        }));
        api.put("hs_proxy/other/r_get_province_code", (p, base) -> ok().fluentPut("data", IdentityServerHandlers.region("")));
        api.put("hs_proxy/other/r_get_city_code", (p, base) -> ok().fluentPut("data", IdentityServerHandlers.region(p.get("province_code"))));
        api.put("ufx/gm_bank/bank_agreement", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("title", bank(p.get("bank_no"))[1] + "网上支付协议")
                .fluentPut("url", base + "h5/bank_agreement_" + p.get("bank_no") + ".html")));
        api.put("ufx/gm_bank/apply_add", (p, base) -> h.withUser(p, u -> {
            String account = p.getOrDefault("bank_account", ""), mobile = p.getOrDefault("mobile", "");
            if (!account.matches("\\d{16,20}")) {
                return fai("请检查银行卡号", "card_error");
            } else if (u.cards.stream().anyMatch(c -> c[2].equals(account))) {
                return fai("该银行卡已绑定", "card_bound");
            }
            String serial = "S" + ORDER_NO.incrementAndGet(), code = String.format("%06d", new java.util.Random().nextInt(1000000));
            AccountServerHandlers.SMS.put(mobile, code);
            APPLIED.put(serial, new String[]{bank(p.get("bank_no"))[0], account, mobile});
            return ok().fluentPut("msg", "验证码已发送").fluentPut("data", new JSONObject().fluentPut("serial_no", serial));
        }));
        api.put("ufx/gm_bank/add_trade_account", (p, base) -> h.withUser(p, u -> {
            String[] a = APPLIED.get(p.getOrDefault("serial_no", ""));
            JSONObject wrong = wrongPwd(u, p.get("password"));
            if (wrong != null) {
                return wrong;
            } else if (a == null || !p.getOrDefault("mobile_code", "").equals(AccountServerHandlers.SMS.get(a[2]))) {
                return fai("验证码错误，请重新获取", "code_error");
            }
            APPLIED.remove(p.get("serial_no"));
            AccountServerHandlers.SMS.remove(a[2]);
            int last = h.users.values().stream().flatMap(x -> x.cards.stream()).mapToInt(c -> Integer.parseInt(c[0].substring(1))).max().orElse(1000);
            u.cards.add(new String[]{"T" + (last + 1), a[0], a[1]}); // numbered after every card held, so no two cards share a number
            return ok().fluentPut("data", new JSONObject().fluentPut("trade_acco", u.cards.get(u.cards.size() - 1)[0]));
        }));
        api.put("ufx/trade_declare", (p, base) -> h.withUser(p, u -> {
            String[] f = fund(p.get("fund_code"));
            int risk = riskOf(f), level = Integer.parseInt(u.riskLevel.substring(1));
            JSONObject d = new JSONObject().fluentPut("businflag", "022").fluentPut("add_flag", true)
                    .fluentPut("bankList", cards(u, base)).fluentPut("bankListRemit", new JSONArray())
                    .fluentPut("fundInfo", fundInfo(f)).fluentPut("cansub", true)
                    .fluentPut("bottomText", text("基金有风险，投资需谨慎。过往业绩不代表未来表现。", "#999999"))
                    .fluentPut("highRiskText", risk >= 4 ? text("本基金风险等级为{{0}}，属于高风险产品，请审慎投资。", "#666666")
                            .fluentPut("title", "高风险产品警示").fluentPut("params", param("R" + risk, "#C8161D", "text", "")) : false)
                    .fluentPut("ensureText", risk > level ? text("您的风险承受能力为{{0}}，本基金风险等级为R" + risk + "，超出您的风险承受能力。", "#666666")
                            .fluentPut("params", param(u.riskLevel, "#C8161D", "text", "")) : false)
                    .fluentPut("dealText", text("我已阅读并同意{{0}}{{1}}", "#666666").fluentPut("params", new JSONArray()
                            .fluentAdd(param("《基金合同》", "#2F6FDE", "link", base + "h5/contract_" + f[0] + ".html").getJSONObject(0))
                            .fluentAdd(param("《招募说明书》", "#2F6FDE", "link", base + "h5/prospectus_" + f[0] + ".html").getJSONObject(0))));
            return ok().fluentPut("data", d);
        }));
        api.put("ufx/regular_declare", (p, base) -> {
            JSONObject answer = api.get("ufx/trade_declare").apply(p, base);
            return answer.getJSONObject("data") == null ? answer : answer.fluentPut("data", answer.getJSONObject("data").fluentPut("businflag", "039"));
        });
        api.put("hs_proxy/trade/r_regular_rules", (p, base) -> ok().fluentPut("data", firstDay(p.get("c_unit"), p.get("jyrq")).toString()));
        api.put("ufx/gm_trade/add_regular", (p, base) -> h.withUser(p, u -> {
            String[] f = fund(p.get("fund_code"));
            String[] card = card(u, p.get("t_acco"));
            double amount = Double.parseDouble(p.getOrDefault("applysum", "0"));
            JSONObject wrong = wrongPwd(u, p.get("tradepwd"));
            if (wrong != null) {
                return wrong;
            } else if (card == null) {
                return fai("请选择支付银行卡", "no_card");
            } else if (amount < 100) {
                return fai("定投金额不低于100.00元", "amount_min");
            }
            JSONObject plan = new JSONObject().fluentPut("xyh", "X" + ORDER_NO.incrementAndGet()).fluentPut("fund_code", f[0])
                    .fluentPut("fund_name", f[1]).fluentPut("applysum", money(amount)).fluentPut("c_unit", p.get("c_unit"))
                    .fluentPut("jyrq", p.get("jyrq")).fluentPut("cycleUnit", "4".equals(p.get("c_unit")) ? "0" : "1").fluentPut("jyzq", p.get("c_unit")).fluentPut("t_acco", card[0]).fluentPut("state", "A")
                    .fluentPut("next_date", firstDay(p.get("c_unit"), p.get("jyrq")).toString());
            u.plans.add(0, plan);
            return ok().fluentPut("data", plan);
        }));
        api.put("ufx/gm_trade/edit_regular", (p, base) -> h.withUser(p, u -> {
            JSONObject plan = u.plans.stream().filter(x -> x.getString("xyh").equals(p.get("xyh"))).findFirst().orElse(null);
            JSONObject wrong = wrongPwd(u, p.get("tradepwd"));
            if (wrong != null) {
                return wrong;
            } else if (plan == null) {
                return fai("定投计划不存在", "no_plan");
            }
            plan.fluentPut("applysum", money(Double.parseDouble(p.get("applysum")))).fluentPut("c_unit", p.get("c_unit")).fluentPut("cycleUnit", "4".equals(p.get("c_unit")) ? "0" : "1").fluentPut("jyzq", p.get("c_unit"))
                    .fluentPut("jyrq", p.get("jyrq")).fluentPut("next_date", firstDay(p.get("c_unit"), p.get("jyrq")).toString());
            return ok().fluentPut("data", plan);
        }));
        api.put("ufx/gm_trade/pi_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", u.plans.stream()
                .filter(x -> isEmpty(p.get("fund_code")) || x.getString("fund_code").equals(p.get("fund_code")))
                .filter(x -> isEmpty(p.get("xyh")) || x.getString("xyh").equals(p.get("xyh"))).toArray())));
        api.put("app/list/r_get_dx_ft", (p, base) -> ok().fluentPut("data", java.util.Arrays.stream(FUNDS).map(f -> f[2]).distinct().toArray()));
        api.put("ufx/gm_trade/can_pi_list", (p, base) -> funds(p, null, 0, null));
        api.put("ufx/gm_trade/r_pi_recommend", (p, base) -> h.withUser(p, u -> {
            JSONObject answer = funds(p, null, 0, null);
            answer.getJSONArray("data").sort((a, b) -> Double.compare(Double.parseDouble(fund(((JSONObject) b).getString("fund_code"))[5]),
                    Double.parseDouble(fund(((JSONObject) a).getString("fund_code"))[5])));
            answer.getJSONArray("data").forEach(x -> ((JSONObject) x).fluentPut("is_regular",
                    u.plans.stream().anyMatch(plan -> plan.getString("fund_code").equals(((JSONObject) x).getString("fund_code"))) ? "1" : "0"));
            return answer;
        }));
        // FundSelectConversionInActivity's tabs: type hold the user's holdings, chosen their watchlist, all (and the search, no type) every fund
        api.put("ufx/convert_tar_fund_list", (p, base) -> h.withUser(p, u -> {
            java.util.Collection<String> in = "hold".equals(p.get("type")) ? u.pubHoldings.keySet() : !"chosen".equals(p.get("type")) ? null
                    : api.get("app/optional/get_mine_list").apply(java.util.Collections.singletonMap("tok", p.get("tok")), base).getJSONArray("data").stream()
                    .map(x -> ((JSONObject) x).getString("fund_code")).collect(java.util.stream.Collectors.toList());
            return funds(p, p.get("fund_code"), u.pubHoldings.getOrDefault(p.get("fund_code"), 0.0), in);
        }));
        api.put("hs_proxy/trade/get_u_share", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                new JSONObject().fluentPut("available_due_share", u.pubHoldings.getOrDefault(p.get("fund_code"), 0.0)))));
        api.put("ufx/sw_declare", (p, base) -> h.withUser(p, u -> {
            JSONObject answer = api.get("ufx/trade_declare").apply(new java.util.HashMap<String, String>(p) {{ put("fund_code", p.get("tfund_code")); }}, base);
            String[] card = card(u, p.get("t_acco")) == null ? u.cards.get(0) : card(u, p.get("t_acco"));
            answer.getJSONObject("data").fluentPut("assets", new JSONObject().fluentPut("capitalmode", "M").fluentPut("bank_name", bank(card[1])[1])
                    .fluentPut("available_due_share", u.pubHoldings.getOrDefault(p.get("fund_code"), 0.0)));
            return answer;
        }));
        api.put("fnd/v2/fund/r_fee", (p, base) -> {
            String[] f = fund(p.get("fund_code"));
            double rate = rate(f);
            JSONObject sg = new JSONObject().fluentPut("unit", "万元").fluentPut("data", new JSONArray()
                    .fluentAdd(fee(rate, 0.0, 100.0)).fluentAdd(fee(rate * 2 / 3, 100.0, 500.0))
                    .fluentAdd(new JSONObject().fluentPut("chargeRate", "1000").fluentPut("chargeRateSale", "1000")
                            .fluentPut("chargeRateDes", "1000元/笔").fluentPut("chargeRateDesSale", "1000元/笔").fluentPut("stDivStand1", 500.0)));
            return ok().fluentPut("data", new JSONObject().fluentPut("fund_info", fundInfo(f))
                    .fluentPut("fee_info", new JSONObject().fluentPut("sg", sg).fluentPut("rg", sg))
                    .fluentPut("rec_amount", new JSONArray().fluentAdd("1000").fluentAdd("5000").fluentAdd("10000")));
        });
        api.put("fnd/v2/fund/r_trade_rules", (p, base) -> {
            LocalDate t = LocalDate.now(ZoneOffset.UTC);
            return ok().fluentPut("data", new JSONObject().fluentPut("red", new JSONObject()
                    .fluentPut("redeem", rule("今日15:00前提交", workday(t, 0))).fluentPut("ensure", rule("确认份额", workday(t, 1)))
                    .fluentPut("acc", rule("资金到账", workday(t, 3)))));
        });
        api.put("ufx/gm_trade/purchase", (p, base) -> h.withUser(p, u -> {
            String[] f = fund(p.get("fund_code"));
            String[] card = card(u, p.get("trade_acco"));
            double amount = Double.parseDouble(p.getOrDefault("balance", "0"));
            JSONObject wrong = wrongPwd(u, p.get("password"));
            if (wrong != null) {
                return wrong;
            } else if (card == null) {
                return fai("请选择支付银行卡", "no_card");
            } else if (amount < minBuy(f)) {
                return fai("买入金额不低于" + money(minBuy(f)) + "元", "amount_min");
            } else if (!bank(card[1])[2].isEmpty() && amount > Double.parseDouble(bank(card[1])[2])) {
                return fai("买入金额超过" + bank(card[1])[1] + "单笔限额" + bank(card[1])[2] + "元", "amount_max");
            }
            u.pubHoldings.merge(f[0], amount, Double::sum);
            JSONObject order = order(u, f, "022", "申购", card, money(amount), "");
            return ok().fluentPut("data", new JSONObject().fluentPut("allot_no", order.getString("allot_no")));
        }));
        api.put("hs_proxy/batch/r_deal", (p, base) -> ok().fluentPut("data", "批量购买：一次买入同一组合中的多支基金（至多10支），逐支输入交易密码提交，每支与单支申购一样确认。可选组合："
                + String.join("、", java.util.Arrays.stream(FUNDS).map(f -> f[6]).distinct().toArray(String[]::new))));
        api.put("hs_proxy/batch/r_fund_details", (p, base) -> {
            JSONArray list = new JSONArray();
            for (String[] f : FUNDS) {
                if (f[6].equals(p.get("k50_name"))) {
                    list.add(fundInfo(f).fluentPut("fee_sg", String.format("%.2f%%", rate(f) * 100)));
                }
            }
            return list.isEmpty() ? fai("该组合不存在", "no_batch") : ok().fluentPut("data", new JSONObject().fluentPut("k50_name", p.get("k50_name")).fluentPut("fund_list", list));
        });
        api.put("hs_proxy/user_risks", h::risks);
        api.put("hs_proxy/batch/notice", (p, base) -> {
            JSONArray notices = new JSONArray(), special = new JSONArray();
            for (String code : p.getOrDefault("fund_codes", "").split(",")) {
                String[] f = fund(code);
                notices.add(new JSONObject().fluentPut("fund_name", f[1]).fluentPut("fund_code", f[0]).fluentPut("notice", base + "h5/notice_" + f[0] + ".html"));
                if (riskOf(f) >= 4) {
                    special.add(new JSONObject().fluentPut("fund_name", f[1]).fluentPut("fund_code", f[0]).fluentPut("deal_link", base + "h5/risk_" + f[0] + ".html"));
                }
            }
            return ok().fluentPut("data", new JSONObject().fluentPut("fund_notice", notices).fluentPut("risk_deal_special", special)
                    .fluentPut("risk_notice", new JSONObject().fluentPut("url", base + "h5/risk_notice.html").fluentPut("title", "《风险提示函》"))
                    .fluentPut("fee_notice", new JSONObject().fluentPut("url", base + "h5/fee_notice.html").fluentPut("title", "《客户维护费揭示》")));
        });
        api.put("hs_proxy/batch/r_trading_day", (p, base) -> {
            JSONArray data = new JSONArray();
            LocalDate t = LocalDate.now(ZoneOffset.UTC);
            for (String code : p.getOrDefault("fund_codes", "").split(",")) {
                data.add(new JSONObject().fluentPut("fund_code", fund(code)[0]).fluentPut("ensure_date", workday(t, 1).toString()).fluentPut("earnings_date", workday(t, 2).toString()));
            }
            return ok().fluentPut("data", data);
        });
        api.put("ufx/gm_asset/switch_redeem_list", (p, base) -> h.withUser(p, u -> {
            JSONArray data = new JSONArray();
            u.pubHoldings.forEach((code, v) -> data.add(new JSONObject().fluentPut("fund_code", code).fluentPut("fund_name", fund(code)[1])
                    .fluentPut("c_share", money(v)).fluentPut("u_share", money(v))));
            return ok().fluentPut("data", data);
        }));
        // 赎回 and 转换's accounts (PublicSaleListActivity, FundTransformListActivity): the shares left of the holding, on the default card as redeem_declare takes them
        api.put("hs_proxy/income/sale_list", (p, base) -> h.withUser(p, u -> {
            String[] f = fund(p.get("fund_code")), card = u.cards.get(0);
            return !u.pubHoldings.containsKey(f[0]) ? fai("您未持有该基金", "no_holding") : ok().fluentPut("data", new JSONObject().fluentPut("fund_name", f[1])
                    .fluentPut("fund_type", f[2]).fluentPut("accos", new JSONArray().fluentAdd(new JSONObject().fluentPut("t_acco", card[0])
                            .fluentPut("bank_name", cardName(card)).fluentPut("enable_shares", money(u.pubHoldings.get(f[0]))))));
        }));
        api.put("ufx/redeem_declare", (p, base) -> h.withUser(p, u -> {
            String[] f = fund(p.get("fund_code"));
            String[] card = card(u, p.get("t_acco")) == null ? u.cards.get(0) : card(u, p.get("t_acco"));
            double share = u.pubHoldings.getOrDefault(f[0], 0.0);
            return ok().fluentPut("data", new JSONObject()
                    .fluentPut("bankInfo", new JSONObject().fluentPut("bank_name", bank(card[1])[1]).fluentPut("logo_url", img(base, "bank_" + card[1])).fluentPut("capitalmode", "M"))
                    .fluentPut("fundInfo", new JSONObject().fluentPut("fund_name", f[1]).fluentPut("fund_code", f[0]).fluentPut("s_redeem", 10.0).fluentPut("s_redeem_max", share))
                    .fluentPut("assets", new JSONObject().fluentPut("available_due_share", share)));
        }));
        api.put("ufx/gm_trade/redeem", (p, base) -> h.withUser(p, u -> move(u, p, null)));
        api.put("ufx/gm_trade/convert", (p, base) -> h.withUser(p, u -> move(u, p, fund(p.get("tfund_code")))));
        api.put("ufx/gm_trade/withdraw", (p, base) -> h.withUser(p, u -> {
            JSONObject o = u.pubTrades.stream().filter(x -> x.getString("allot_no").equals(p.get("applyserial"))).findFirst().orElse(null);
            JSONObject wrong = wrongPwd(u, p.get("tradepwd"));
            if (wrong != null) {
                return wrong;
            } else if (o == null || !"1".equals(MineServerHandlers.records(u, o::equals).get(0).getString("is_draw"))) {
                return fai("该笔交易不可撤销", "cannot_cancel");
            }
            String code = o.getString("fund_code");
            double v = Double.parseDouble(o.getString("022".equals(o.getString("fund_busin_code")) ? "balance" : "shares"));
            u.pubHoldings.merge(code, "022".equals(o.getString("fund_busin_code")) ? -v : v, Double::sum);
            if (!isEmpty(o.getString("to_fund_code"))) {
                u.pubHoldings.merge(o.getString("to_fund_code"), -v, Double::sum);
            }
            u.pubHoldings.values().removeIf(x -> x < 0.005);
            o.fluentPut("confirm_flag", "4").fluentPut("confirm_flag_text", "已撤销").fluentPut("is_draw", "0");
            return ok();
        }));
        api.put("ufx/v2/gm_trade/last_half_list", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", MineServerHandlers.records(u, t -> true))));
        api.put("ufx/v2/gm_trade/trade_detail", (p, base) -> h.withUser(p, u -> {
            for (JSONObject o : MineServerHandlers.records(u, t -> true)) {
                if (o.getString("allot_no").equals(p.get("allot_no"))) {
                    return ok().fluentPut("data", o);
                }
            }
            return fai("交易记录不存在", "no_order");
        }));
    }

    /** funds (of in, when given) of the type dx_ft (all when empty) whose name or code holds key, with their net values, a page of 20;
     *  but the one converted out of (sw_max its shares) */
    static JSONObject funds(Map<String, String> p, String out, double shares, java.util.Collection<String> in) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < FUNDS.length; i++) {
            String[] f = FUNDS[i];
            String type = p.getOrDefault("dx_ft", ""), key = p.getOrDefault("key", "");
            if (!f[0].equals(out) && (in == null || in.contains(f[0])) && (type.isEmpty() || "推荐".equals(type) || type.equals(f[2])) && (f[0].contains(key) || f[1].contains(key))) {
                data.add(PublicResearchServerHandlers.row(i, false).fluentPut("sw_min", 10.0).fluentPut("sw_max", shares).fluentPut("combine_name", f[1]));
            }
        }
        int page = Math.max(intOf(p.get("page"), 1), 1);
        return ok().fluentPut("page_size", 20).fluentPut("data", new JSONArray(data.subList(Math.min(data.size(), (page - 1) * 20), Math.min(data.size(), page * 20))));
    }

    /** h5/aip.html, Home's 定投课堂: the lesson and a combination of the data set (科技成长) offered for 批量买入, whose button hands the app its id
     *  through the pages' bridge (window.dxhj.showMessage, code 61) */
    static void aipPage(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        StringBuilder funds = new StringBuilder();
        for (String[] f : FUNDS) {
            funds.append("科技成长".equals(f[6]) ? "<li>" + f[1] + "(" + f[0] + ")</li>" : "");
        }
        StandInServer.respond(exchange, 200, "text/html; charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>定投课堂</title></head><body>"
                + "<h3>定投课堂</h3><p>定期买入，摊平成本。一次买入组合「科技成长」的基金：</p><ul>" + funds + "</ul>"
                + "<button data-msg='{\"code\":61,\"id\":\"科技成长\"}' onclick='dxhj.showMessage(this.dataset.msg)'>批量买入</button></body></html>");
    }

    /** a redemption (to null) or a conversion into another fund of a_sum shares (worth one each) of a holding */
    static JSONObject move(User u, Map<String, String> p, String[] to) {
        String[] f = fund(p.get("fund_code"));
        String[] card = card(u, p.get("t_acco")) == null ? u.cards.get(0) : card(u, p.get("t_acco"));
        double share = Double.parseDouble(p.getOrDefault("a_sum", "0")), held = u.pubHoldings.getOrDefault(f[0], 0.0);
        JSONObject wrong = wrongPwd(u, p.get("tradepwd"));
        if (wrong != null) {
            return wrong;
        } else if (share > held + 0.005) {
            return fai("可用份额不足，当前可用" + money(held) + "份", "share_max");
        } else if (share < Math.min(10, held)) {
            return fai("单笔不低于10.00份", "share_min");
        }
        u.pubHoldings.merge(f[0], -share, Double::sum);
        u.pubHoldings.values().removeIf(x -> x < 0.005);
        JSONObject o = order(u, f, to == null ? "024" : "036", to == null ? "赎回" : "转换", card, "", money(share));
        if (to != null) {
            u.pubHoldings.merge(to[0], share, Double::sum);
            o.fluentPut("to_fund_code", to[0]).fluentPut("to_fund_name", to[1]);
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("allot_no", o.getString("allot_no")));
    }

    /** the trade password checked: null when right; a wrong one is 10000, the third wrong in a row 10001, locked (even the right one) until it is reset */
    static JSONObject wrongPwd(User u, String pwd) {
        if (u.wrongPwds < 3 && u.tradePwd.equals(pwd)) {
            u.wrongPwds = 0;
            return null;
        }
        u.wrongPwds = Math.min(3, u.wrongPwds + 1);
        return u.wrongPwds < 3 ? fai("交易密码错误，请重新输入", "10000") : fai("您已连续3次密码输入错误，交易密码已被锁定", "10001");
    }

    /** the answer when the trade password is right, else wrongPwd's */
    static JSONObject withPwd(User u, String pwd, java.util.function.Supplier<JSONObject> answer) {
        JSONObject wrong = wrongPwd(u, pwd);
        return wrong != null ? wrong : answer.get();
    }

    /** a new order, kept with the user: applied now, confirmed on the next workday */
    static JSONObject order(User u, String[] f, String busin, String businText, String[] card, String balance, String shares) {
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JSONObject o = new JSONObject().fluentPut("allot_no", "A" + ORDER_NO.incrementAndGet()).fluentPut("fund_busin_code", busin)
                .fluentPut("fund_busin_code_text", businText).fluentPut("fund_code", f[0]).fluentPut("fund_name", f[1])
                .fluentPut("to_fund_code", "").fluentPut("to_fund_name", "").fluentPut("trade_acco", card[0])
                .fluentPut("bank_name", cardName(card)).fluentPut("capital_mode", "M")
                .fluentPut("confirm_flag", "5").fluentPut("confirm_flag_text", "确认中").fluentPut("deduct_status", "0")
                .fluentPut("is_draw", "1").fluentPut("order_datetime", now).fluentPut("balance", balance).fluentPut("shares", shares)
                .fluentPut("auto_buy", "1").fluentPut("confirm_info", new JSONArray()).fluentPut("steps", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("status", "1").fluentPut("desc", businText + "申请已受理").fluentPut("time", now))
                        .fluentAdd(new JSONObject().fluentPut("status", "0").fluentPut("desc", "基金公司确认")
                                .fluentPut("time", workday(LocalDate.now(ZoneOffset.UTC), 1).toString())));
        u.pubTrades.add(o.fluentPut("confirm_date", "")); // also the transaction records' (MineServerHandlers)
        return o;
    }

    static JSONArray cards(User u, String base) {
        JSONArray list = new JSONArray();
        for (String[] c : u.cards) {
            String[] b = bank(c[1]);
            list.add(new JSONObject().fluentPut("t_acco", c[0]).fluentPut("bank_no", b[0]).fluentPut("title", b[1])
                    .fluentPut("bank_account", "**** " + c[2].substring(c[2].length() - 4)).fluentPut("logo_url", img(base, "bank_" + b[0]))
                    .fluentPut("capitalmode", "M").fluentPut("capitalmode_desc", "银行卡").fluentPut("state", "0")
                    .fluentPut("default_acco", c == u.cards.get(0)).fluentPut("single_limit", b[2]).fluentPut("day_limit", b[3])
                    .fluentPut("month_limit", b[4]).fluentPut("b_limit", limitText(b)).fluentPut("serial_no", c[0]));
        }
        return list;
    }

    /** a card as the orders name it: the bank and the account's last four digits */
    static String cardName(String[] c) {
        return bank(c[1])[1] + "(" + c[2].substring(c[2].length() - 4) + ")";
    }

    static String[] card(User u, String tAcco) {
        return u.cards.stream().filter(c -> c[0].equals(tAcco)).findFirst().orElse(null);
    }

    static String[] bank(String no) {
        for (String[] b : BANKS) {
            if (b[0].equals(no)) {
                return b;
            }
        }
        throw new IllegalArgumentException(no);
    }

    static String limitText(String[] b) {
        return b[2].isEmpty() ? "不限额" : "单笔" + b[2] + "元，单日" + b[3] + "元";
    }

    /** fund risk R1-R5 by type */
    static int riskOf(String[] f) {
        return "股票型".equals(f[2]) ? 4 : "混合型".equals(f[2]) ? 3 : 2;
    }

    /** purchase fee rate by type */
    static double rate(String[] f) {
        return "债券型".equals(f[2]) ? 0.006 : "混合型".equals(f[2]) ? 0.012 : 0.015;
    }

    static double minBuy(String[] f) {
        return "债券型".equals(f[2]) ? 100 : 10;
    }

    static JSONObject fundInfo(String[] f) {
        int risk = riskOf(f);
        return new JSONObject().fluentPut("fund_name", f[1]).fluentPut("fund_code", f[0]).fluentPut("dx_ft", f[2])
                .fluentPut("rl_desc", risk >= 4 ? "中高风险" : risk == 3 ? "中风险" : "中低风险").fluentPut("risk_level", "R" + risk)
                .fluentPut("s_buy", minBuy(f)).fluentPut("s_cast", 100.0);
    }

    static JSONObject text(String desc, String color) {
        return new JSONObject().fluentPut("desc", desc).fluentPut("color", color).fluentPut("pack_up", false);
    }

    static JSONArray param(String key, String color, String type, String link) {
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("key", key).fluentPut("color", color).fluentPut("type", type).fluentPut("link_url", link));
    }

    static JSONObject fee(double rate, Double from, Double to) {
        return new JSONObject().fluentPut("chargeRate", String.valueOf(rate)).fluentPut("chargeRateSale", String.valueOf(rate / 10))
                .fluentPut("chargeRateDes", String.format("%.2f%%", rate * 100)).fluentPut("chargeRateDesSale", String.format("%.2f%%", rate * 10))
                .fluentPut("stDivStand1", from).fluentPut("enDivStand1", to);
    }

    static JSONObject rule(String desc, LocalDate date) {
        return new JSONObject().fluentPut("desc", desc).fluentPut("date", date.toString());
    }

    /** first deduction: c_unit 1 weekly / 2 every two weeks on weekday jyrq (2 Monday ... 6 Friday), 4 monthly on day jyrq */
    static LocalDate firstDay(String cUnit, String jyrq) {
        LocalDate d = LocalDate.now(ZoneOffset.UTC).plusDays(1);
        int day = intOf(jyrq, 2);
        while ("4".equals(cUnit) ? d.getDayOfMonth() != Math.min(day, 28) : d.getDayOfWeek().getValue() != day - 1) {
            d = d.plusDays(1);
        }
        return d;
    }

    /** the n-th workday from the given day (weekends skipped) */
    static LocalDate workday(LocalDate d, int n) {
        while (d.getDayOfWeek().getValue() > 5) {
            d = d.plusDays(1);
        }
        for (int i = 0; i < n; i++) {
            do {
                d = d.plusDays(1);
            } while (d.getDayOfWeek().getValue() > 5);
        }
        return d;
    }
}
