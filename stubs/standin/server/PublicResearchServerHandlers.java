/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of the public funds' lists, search, watchlist, detail pages and diagnosis,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 * Net values: each fund grows at its year rate (FUNDS[5]) since its start, with a quarterly wave; the last trading day is LAST.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

class PublicResearchServerHandlers {
    static final LocalDate LAST = LocalDate.of(2026, 12, 10);
    /** per fund of FUNDS (same order): start date, initials of the name, risk level 1-5 */
    static final String[][] MORE = {{"2015-06-18", "TLWJZZHH", "3"}, {"2017-03-09", "TLKJCXGP", "4"},
            {"2016-11-22", "TLCZZQA", "2"}, {"2018-05-30", "TLXNYZT", "4"}, {"2019-08-15", "TLJZJXHH", "3"}};
    static final String[] RISK = {"", "低风险", "中低风险", "中风险", "中高风险", "高风险"};
    static final String COMPANY = "天朗基金管理有限公司";
    static final int PAGE_SIZE = 20;
    static final String NO_HOLDINGS = "您当前无持仓，无法执行持基诊断";

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        Map<String, Set<String>> watch = new ConcurrentHashMap<>();
        BiFunction<Map<String, String>, String, Boolean> watched = (p, code) -> watch.getOrDefault(p.getOrDefault("tok", ""), java.util.Collections.<String>emptySet()).contains(code);
        // FundRankActivity
        api.put("fund/r_types", (p, base) -> ok().fluentPut("data", new JSONArray(new ArrayList<>(types()))));
        api.put("fund/rank/r_screen", (p, base) -> screen());
        api.put("fund/rank/r_list", (p, base) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < FUNDS.length; i++) {
                JSONObject r = row(i, watched.apply(p, FUNDS[i][0]));
                if (FUNDS[i][2].equals(p.get("dx_ft")) && in(p.get("rl"), r.getString("rl")) && in(p.get("fm_c"), FUNDS[i][3])
                        && in(p.get("fc_c"), r.getString("fc_c")) && in(p.get("sel_type"), r.getString("sel_type"))) {
                    rows.add(r);
                }
            }
            return page(sorted(rows, p.get("order")), intOf(p.get("page"), 1));
        });
        // PublicRankActivity's lists, each figure over its period: equity and bond funds by the year, best sellers (held by most
        // users) and most watched (in the run) showing the year, institutions' picks by six months, size by the return since start
        api.put("app/v2/recommend/r_equity_list", (p, base) -> rank(i -> !"债券型".equals(FUNDS[i][2]), null, i -> LAST.minusYears(1), "近一年"));
        api.put("app/v2/recommend/r_bond_list", (p, base) -> rank(i -> "债券型".equals(FUNDS[i][2]), null, i -> LAST.minusYears(1), "近一年"));
        api.put("app/v2/recommend/r_hotfix_list", (p, base) -> rank(i -> true, i -> h.users.values().stream()
                .filter(u -> u.pubHoldings.containsKey(FUNDS[i][0])).count(), i -> LAST.minusYears(1), "近一年"));
        api.put("app/v2/recommend/r_institution_hot_list", (p, base) -> rank(i -> true, null, i -> LAST.minusMonths(6), "近6月"));
        api.put("app/v2/recommend/r_dx_scale_list", (p, base) -> rank(i -> true, null, PublicResearchServerHandlers::since, "成立以来"));
        api.put("app/v2/recommend/r_dx_optional_list", (p, base) -> rank(i -> true, i -> watch.values().stream()
                .filter(s -> s.contains(FUNDS[i][0])).count(), i -> LAST.minusYears(1), "近一年"));
        // RecommendReadingActivity pages Home's reads (Home asks for no page: all of them)
        api.put("app/v2/recommend/r_recommend_read_list", (p, base) -> {
            JSONObject all = recommendRead(base);
            int size = intOf(p.get("page_size"), READS.length);
            int from = Math.min(READS.length, (Math.max(intOf(p.get("page"), 1), 1) - 1) * size);
            return all.fluentPut("page_size", size).fluentPut("data", new JSONArray(all.getJSONArray("data").subList(from, Math.min(READS.length, from + size))));
        });
        // FundByStyleActivity: the funds of a style (1 保守 risk up to 2, 2 稳健 3, 3 进取 4, 4 积极 5) by the asked column, "PN_1Y,-1" highest first
        api.put("app/risk/r_indicator_list", (p, base) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < FUNDS.length; i++) {
                if (Math.max(2, Integer.parseInt(MORE[i][2])) - 1 == intOf(p.get("dxRiskLevel"), 1)) {
                    rows.add(new JSONObject().fluentPut("fundCode", FUNDS[i][0]).fluentPut("fundName", FUNDS[i][1]).fluentPut("endDate", LAST.toString())
                            .fluentPut("unitNv", Math.round(nv(i, LAST) * 10000) / 10000.0).fluentPut("dxRisk", RISK[Integer.parseInt(MORE[i][2])]).fluentPut("dxFt", FUNDS[i][2]).fluentPut("isSel", "1")
                            .fluentPut("PN_1M", num(i, LAST.minusMonths(1))).fluentPut("PN_3M", num(i, LAST.minusMonths(3))).fluentPut("PN_6M", num(i, LAST.minusMonths(6)))
                            .fluentPut("PN_1Y", num(i, LAST.minusYears(1))).fluentPut("PN_2Y", num(i, LAST.minusYears(2))).fluentPut("PN_3Y", num(i, LAST.minusYears(3)))
                            .fluentPut("PN_5Y", num(i, LAST.minusYears(5))).fluentPut("PN_TY", num(i, LocalDate.of(LAST.getYear() - 1, 12, 31))).fluentPut("PN_SY", num(i, since(i))));
                }
            }
            String sort = p.get("sort");
            return ok().fluentPut("size", PAGE_SIZE).fluentPut("list", page(sorted(rows, isEmpty(sort) ? "PN_1Y,-1" : sort), intOf(p.get("page"), 1)).get("data"));
        });
        // FundInvestmentCollegeActivity and SelectedProductsActivity: a banner, the fixed-investment picks (the funds but equity funds) ten a page
        api.put("app/v2/ad/r_banner", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("img_url", img(base, "aip_banner")).fluentPut("link_url", base + "h5/aip.html"))));
        api.put("fund/rank/r_invest", (p, base) -> rank(i -> true, null, i -> LAST.minusYears(1), "近一年"));
        api.put("app/v2/recommend/r_selected", (p, base) -> {
            JSONArray data = new JSONArray();
            for (int i : byRate()) {
                if (!"股票型".equals(FUNDS[i][2]) && intOf(p.get("page"), 1) == 1) {
                    data.add(new JSONObject().fluentPut("fund_name", FUNDS[i][1]).fluentPut("fund_code", FUNDS[i][0]).fluentPut("link_url", ""));
                }
            }
            return ok().fluentPut("page_size", "10").fluentPut("data", data);
        });
        // SearchFundActivity: code, name or initials containing the key
        api.put("fund/search/r_hot", (p, base) -> {
            JSONArray data = new JSONArray();
            for (int i : byRate()) {
                data.add(new JSONObject().fluentPut("fund_code", FUNDS[i][0]).fluentPut("fund_name", FUNDS[i][1]));
            }
            return ok().fluentPut("data", data.subList(0, 3));
        });
        api.put("fund/search/r_init", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("hint", "基金代码/名称/简拼").fluentPut("is_open", true)));
        api.put("fund/search/r_search", (p, base) -> {
            String key = p.getOrDefault("key", "").trim().toUpperCase();
            if (key.isEmpty()) {
                return fai("请输入基金代码、名称或简拼", "param_error");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < FUNDS.length; i++) {
                if (FUNDS[i][0].contains(key) || FUNDS[i][1].contains(key) || MORE[i][1].contains(key)) {
                    rows.add(row(i, watched.apply(p, FUNDS[i][0])));
                }
            }
            return page(rows, intOf(p.get("page"), 1));
        });
        // the watchlist (PubAndPriOptionalActivity; added or removed on a fund's detail, rank or search)
        api.put("app/optional/add", (p, base) -> h.withUser(p, u -> {
            String code = p.get("fund_code");
            if (index(code) < 0) {
                return fai("基金不存在", "param_error");
            }
            Set<String> codes = watch.computeIfAbsent(p.get("tok"), k -> new LinkedHashSet<>());
            if ("1".equals(p.get("optional"))) {
                codes.add(code);
            } else {
                codes.remove(code);
            }
            return ok().fluentPut("data", new JSONObject());
        }));
        api.put("app/optional/get_mine_list", (p, base) -> h.withUser(p, u -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String code : watch.getOrDefault(p.get("tok"), java.util.Collections.<String>emptySet())) {
                int i = index(code);
                if ("1".equals(p.get("is_curr")) == "货币型".equals(FUNDS[i][2])) {
                    rows.add(row(i, true));
                }
            }
            return page(sorted(rows, isEmpty(p.get("order")) ? null : p.get("order")), intOf(p.get("page"), 1));
        }));
        // PublicDetailActivity
        api.put("user/info/get_info", (p, base) -> {
            int i = index(p.get("fund_code"));
            if (i < 0) {
                return fai("基金不存在", "param_error");
            }
            JSONObject r = row(i, watched.apply(p, FUNDS[i][0]));
            long keep = watch.values().stream().filter(s -> s.contains(FUNDS[i][0])).count();
            return ok().fluentPut("data", r.fluentPut("fund_name_full", r.getString("fund_name")).fluentPut("risk_level", "R" + MORE[i][2])
                    .fluentPut("fund_type_desc", "开放申购").fluentPut("is_regular", "1").fluentPut("is_redeem", "1").fluentPut("keep_count", String.valueOf(keep))
                    .fluentPut("minesweep_exist", "1").fluentPut("performance_bench_mark", "沪深300指数收益率×60%+中债总指数收益率×40%")
                    .fluentPut("fm", FUNDS[i][3]).fluentPut("y2_rate", rate(i, LAST.minusYears(2))).fluentPut("y3_rate", rate(i, LAST.minusYears(3))));
        });
        api.put("hs_proxy/fund/trade_rule", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("trad", new JSONObject()
                .fluentPut("buy", rule("买入", "T日")).fluentPut("ensure", rule("确认份额", "T+1日"))
                .fluentPut("earnings", rule("查看收益", "T+2日")))));
        api.put("app/v2/ad/r_single", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("ad_banner", new JSONObject()
                .fluentPut("img_url", img(base, "gm_ad_" + p.get("fund_code"))).fluentPut("link_url", base + "h5/fund_ad.html"))));
        api.put("fnd/v2/fund/r_date_step", (p, base) -> withFund(p, i -> {
            JSONArray records = new JSONArray();
            String[][] steps = {{"近1月", "m", "1"}, {"近3月", "m3", "3"}, {"近6月", "m6", "6"}, {"近1年", "y", "12"}, {"成立以来", "sin", "0"}};
            for (String[] s : steps) {
                LocalDate from = "0".equals(s[2]) ? since(i) : LAST.minusMonths(Integer.parseInt(s[2]));
                records.add(new JSONObject().fluentPut("desc", s[0]).fluentPut("rate", rate(i, from)).fluentPut("type", s[1])
                        .fluentPut("start_date", compact(from)).fluentPut("end_date", compact(LAST))
                        .fluentPut("risk_start_date", compact(from)).fluentPut("risk_end_date", compact(LAST)));
            }
            return ok().fluentPut("data", new JSONObject().fluentPut("records", records));
        }));
        // net values over the asked range, newest first
        api.put("fnd/v2/fund/r_nv", (p, base) -> withFund(p, i -> {
            JSONArray records = new JSONArray();
            List<LocalDate> days = days(i, date(p.get("start_date"), since(i)), date(p.get("end_date"), LAST));
            for (int d = days.size() - 1; d >= 0; d--) {
                records.add(nvRow(i, days.get(d)));
            }
            return ok().fluentPut("records", records);
        }));
        api.put("fnd/v2/fund/r_nv_list", (p, base) -> withFund(p, i -> {
            List<LocalDate> days = days(i, since(i), LAST);
            int size = intOf(p.get("page_size"), 10);
            int end = days.size() - (intOf(p.get("page"), 1) - 1) * size;
            JSONArray records = new JSONArray();
            for (int d = end - 1; d >= Math.max(0, end - size); d--) {
                records.add(nvRow(i, days.get(d)));
            }
            return ok().fluentPut("records", records);
        }));
        // return over the range of the fund, of the index (a 6% year) and of its type's average
        api.put("fnd/v2/fund/r_nv_fq", (p, base) -> withFund(p, i -> {
            JSONArray data = new JSONArray();
            List<LocalDate> days = days(i, date(p.get("start_date"), since(i)), date(p.get("end_date"), LAST));
            for (LocalDate d : days) {
                double avg = 0;
                int n = 0;
                for (int j = 0; j < FUNDS.length; j++) {
                    if (FUNDS[j][2].equals(FUNDS[i][2]) && !d.isBefore(since(j)) && !days.get(0).isBefore(since(j))) {
                        avg += nv(j, d) / nv(j, days.get(0)) - 1;
                        n++;
                    }
                }
                data.add(new JSONObject().fluentPut("tradingDay", d.toString()).fluentPut("unitNVRRate", pct(nv(i, d) / nv(i, days.get(0)) - 1))
                        .fluentPut("hsRate", pct(Math.pow(1.06, ChronoUnit.DAYS.between(days.get(0), d) / 365.0) - 1))
                        .fluentPut("classifyAvgRate", pct(n == 0 ? 0 : avg / n)));
            }
            return ok().fluentPut("data", data);
        }));
        api.put("fnd/v2/asset/r_10_stock", (p, base) -> withFund(p, i -> {
            JSONArray stocks = new JSONArray();
            String[][] held = {{"600519", "贵州茅台", "SH"}, {"300750", "宁德时代", "SZ"}, {"000858", "五粮液", "SZ"}, {"601318", "中国平安", "SH"}};
            for (int s = 0; s < held.length; s++) {
                stocks.add(new JSONObject().fluentPut("stock_code", held[s][0]).fluentPut("secuAbbr", held[s][1]).fluentPut("secuMarket", held[s][2])
                        .fluentPut("ratioInNV", money(9.5 - s * 1.7 - i * 0.3)).fluentPut("changeOfSharesHolding", s % 2 == 0 ? "增持" : "减持"));
            }
            return ok().fluentPut("data", new JSONObject().fluentPut("data", new JSONObject().fluentPut("date", "2026-09-30").fluentPut("data", stocks)));
        }));
        // risk-return scatter: every fund's [return, volatility, code] over the range; the stand point is the index's (6% a year, 2.5% volatility)
        api.put("fnd/v2/analysis/r_get_data_zip", (p, base) -> withFund(p, i -> {
            LocalDate from = date(p.get("start_date"), LAST.minusYears(1));
            JSONArray data = new JSONArray();
            for (int j = 0; j < FUNDS.length; j++) {
                if (j != i) {
                    data.add(point(j, from));
                }
            }
            return ok().fluentPut("data", data).fluentPut("risk_spot", point(i, from)).fluentPut("data_version", "1").fluentPut("end_date", LAST.toString())
                    .fluentPut("indicator", new JSONArray().fluentAdd("收益 " + rate(i, from) + "%").fluentAdd("波动 " + money(vol(i, from))))
                    .fluentPut("stand", new JSONObject().fluentPut("NR", "6.00").fluentPut("trt", "2.50"));
        }));
        // the fund's recent path on the scatter: its [return, volatility] over the asked range ending at each of the last six month ends
        api.put("fnd/v2/analysis/r_get_lately_data", (p, base) -> withFund(p, i -> {
            JSONArray data = new JSONArray();
            for (int k = 5; k >= 0; k--) {
                LocalDate end = LAST.minusMonths(k);
                LocalDate start = "sin".equals(p.get("date_range")) ? since(i) : end.minusMonths(months(p.get("date_range")));
                data.add(new JSONObject().fluentPut("NR", rate(i, start, end)).fluentPut("TRT", money(vol(i, start, end))));
            }
            return ok().fluentPut("data", data);
        }));
        // the sweet point: the best return per unit of volatility of the funds over the range
        api.put("fnd/v2/analysis/r_get_risk_sweet", (p, base) -> {
            LocalDate from = "sin".equals(p.get("date_range")) ? LAST.minusYears(3) : LAST.minusMonths(months(p.get("date_range")));
            LocalDate start = from;
            int best = 0;
            for (int j = 1; j < FUNDS.length; j++) {
                best = sharp(j, start) > sharp(best, start) ? j : best;
            }
            JSONArray b = point(best, start);
            return ok().fluentPut("data", new JSONObject().fluentPut("NR", b.get(0)).fluentPut("TRT", b.get(1)));
        });
        // the detail's pages: the company (FundCompanyActivity), size and holders by quarter (ScaleChangeActivity), dividends and splits
        // (DivideProfitActivity); a fund has (i + 1) * 8 hundred million shares, a tenth more each quarter back
        api.put("fund/company/r_info", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("fund_count", String.valueOf(FUNDS.length))
                .fluentPut("company_info", new JSONObject().fluentPut("InvestAdvisorCode", "TLJJ").fluentPut("InvestAdvisorName", COMPANY)
                        .fluentPut("faction", "中资").fluentPut("approve_date", "2014-09-01").fluentPut("Background", "管理公募基金" + FUNDS.length + "只"))));
        api.put("fund/scale/r_net_change", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarters(p, i, (q, d) -> new JSONObject()
                .fluentPut("reportdate", d.toString()).fluentPut("end", money(shares(i, q) * nv(i, d)))
                .fluentPut("rate", pct(shares(i, q) * nv(i, d) / (shares(i, q + 1) * nv(i, d.minusMonths(3))) - 1))))));
        api.put("fund/scale/r_share_change", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarters(p, i, (q, d) -> new JSONObject()
                .fluentPut("gM", money(shares(i, q))).fluentPut("eND", d.toString()).fluentPut("qD", d.getYear() + "Q" + (d.getMonthValue() / 3))
                .fluentPut("change", money(shares(i, q) - shares(i, q + 1))).fluentPut("rate", pct(shares(i, q) / shares(i, q + 1) - 1))))));
        api.put("fund/scale/r_person_holder", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarters(p, i, (q, d) -> new JSONObject()
                .fluentPut("date", d.toString()).fluentPut("institution", money(20 + 5 * i + q)).fluentPut("professional", money(80 - 5 * i - q)).fluentPut("unit", "%")))));
        // a bonus each year-end the fund's year was up, of a tenth of its gain over the year
        api.put("fund/detail/r_divider", (p, base) -> withFund(p, i -> {
            JSONArray data = new JSONArray();
            for (int y = LAST.getYear() - 1; y > since(i).getYear(); y--) {
                LocalDate end = LocalDate.of(y, 12, 31);
                double gain = nv(i, end) - nv(i, end.minusYears(1));
                if (gain > 0) {
                    data.add(new JSONObject().fluentPut("reg_date", end.toString()).fluentPut("pay_date", end.plusDays(7).toString()).fluentPut("per_bonus", nv4(gain / 10)));
                }
            }
            return ok().fluentPut("data", data);
        }));
        api.put("fund/detail/r_split", (p, base) -> withFund(p, i -> ok().fluentPut("data", new JSONArray())));
        // AssetConfigActivity and HolderStockActivity: the last quarter's mix by the fund's type, its stocks, industries and bonds, the stocks bought and sold
        api.put("fund/asset/r_cake", (p, base) -> withFund(p, i -> {
            double stock = "股票型".equals(FUNDS[i][2]) ? 88 : "混合型".equals(FUNDS[i][2]) ? 60 : 5;
            double bond = "债券型".equals(FUNDS[i][2]) ? 90 : "混合型".equals(FUNDS[i][2]) ? 30 : 5;
            return ok().fluentPut("why_title", "资产配置").fluentPut("why_desc", "按" + FUNDS[i][2] + "基金的季报披露").fluentPut("data", quarterly(p, i, new String[][]{
                    {"assetType", "ratioInNV"}, {"股票", money(stock)}, {"债券", money(bond)}, {"现金", money(100 - stock - bond)}}));
        }));
        api.put("fund/detail/r_holder_stock", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarterly(p, i, new String[][]{
                {"secuAbbr", "sharesHolding", "marketValue", "ratioInNV"}, {"贵州茅台", "12.50", "21500.00", money(9.5 - i * 0.3)},
                {"宁德时代", "48.20", "11800.00", money(7.8 - i * 0.3)}, {"五粮液", "60.10", "8600.00", money(6.1 - i * 0.3)}}))));
        api.put("fund/asset/r_stock", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarterly(p, i, new String[][]{
                {"industryName", "ratioInNV"}, {"食品饮料", money(18 - i)}, {"电力设备", money(12 + i)}, {"非银金融", "6.40"}}))));
        api.put("fund/asset/r_bond", (p, base) -> withFund(p, i -> ok().fluentPut("data", quarterly(p, i, new String[][]{
                {"bondType", "ratioInNV"}, {"国债", money(8 + i)}, {"金融债", "12.30"}, {"企业债", "5.60"}}))));
        api.put("fund/detail/r_holder_stock_change", (p, base) -> withFund(p, i -> {
            JSONObject q = quarterly(p, i, new String[][]{{"secuAbbr", "sharesHolding", "ratioInNV"}});
            q.getJSONObject("data").put("data", new JSONObject()
                    .fluentPut("buy", new JSONArray().fluentAdd(new JSONObject().fluentPut("secuAbbr", "宁德时代").fluentPut("sharesHolding", "8.30").fluentPut("ratioInNV", "1.20")))
                    .fluentPut("sell", new JSONArray().fluentAdd(new JSONObject().fluentPut("secuAbbr", "中国平安").fluentPut("sharesHolding", "15.00").fluentPut("ratioInNV", "0.90"))));
            return ok().fluentPut("data", q);
        }));
        // FinanceReportActivity: the quarter's balance sheet, profit and indicators from the fund's size and returns (hundred millions)
        api.put("fund/finance/r_asset_debt", (p, base) -> withFund(p, i -> finance(p, i, new JSONObject()
                .fluentPut("asset", items("银行存款", money(shares(i, 0) * nv(i, LAST) * 0.1), "交易性金融资产", money(shares(i, 0) * nv(i, LAST) * 0.9)))
                .fluentPut("debt", items("应付管理人报酬", money(shares(i, 0) * nv(i, LAST) * 0.0125 / 4)))
                .fluentPut("total", items("资产总计", money(shares(i, 0) * nv(i, LAST)))))));
        api.put("fund/finance/r_profit_allot", (p, base) -> withFund(p, i -> finance(p, i, new JSONObject()
                .fluentPut("income", items("投资收益", money(shares(i, 0) * nv(i, LAST) * Double.parseDouble(rate(i, LAST.minusMonths(3))) / 100)))
                .fluentPut("expense", items("管理人报酬", money(shares(i, 0) * nv(i, LAST) * 0.0125 / 4)))
                .fluentPut("total_profit", items("利润总额", money(shares(i, 0) * nv(i, LAST) * (Double.parseDouble(rate(i, LAST.minusMonths(3))) - 0.3125) / 100)).get(0)))));
        api.put("fund/r_indicator", (p, base) -> withFund(p, i -> finance(p, i, new JSONObject().fluentPut("total_rate", rate(i, LAST.minusMonths(3)))
                .fluentPut("duration", new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "本期净值增长率").fluentPut("value", rate(i, LAST.minusMonths(3)) + "%")))
                .fluentPut("later", new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "期末基金份额净值").fluentPut("value", nv4(nv(i, LAST))))))));
        // FundManagerActivity: each manager with the fund they have managed longest and its return since then; ten a page
        api.put("fund/manager/r_list", (p, base) -> {
            Map<String, Integer> first = new LinkedHashMap<>();
            for (int i = 0; i < FUNDS.length; i++) {
                for (String m : FUNDS[i][3].split(" ")) {
                    first.merge(m, i, (a, b) -> since(a).isBefore(since(b)) ? a : b);
                }
            }
            JSONArray data = new JSONArray();
            int k = 0;
            for (Map.Entry<String, Integer> e : first.entrySet()) {
                int i = e.getValue();
                if (k++ / 10 + 1 == intOf(p.get("page"), 1)) {
                    data.add(new JSONObject().fluentPut("PersonalCode", "M" + k).fluentPut("name", e.getKey()).fluentPut("avatar_url", img(base, "fm_" + k))
                            .fluentPut("company", COMPANY).fluentPut("title", "基金经理").fluentPut("SecurityCode", FUNDS[i][0]).fluentPut("secu_code", FUNDS[i][0])
                            .fluentPut("ChiNameAbbr", FUNDS[i][1]).fluentPut("AccessionDate", MORE[i][0]).fluentPut("ManagementDate", MORE[i][0])
                            .fluentPut("ManagementTime", ChronoUnit.DAYS.between(since(i), LAST) + "天").fluentPut("Performance", rate(i, since(i)))
                            .fluentPut("net_value", new JSONArray().fluentAdd(nv4(nv(i, LAST.minusYears(1)))).fluentAdd(nv4(nv(i, LAST)))));
                }
            }
            return ok().fluentPut("data", data);
        });
        api.put("app/v2/ad/r_fund_manager", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("img_url", img(base, "fm_ad")).fluentPut("link_url", base + "h5/fund_manager.html"))));
        // PublicRiskDetectionActivity: the year's indicators of the fund against all funds, the detail pages' last quarters (size, shares, holders,
        // asset mix, stocks, industries) and the company's funds' size, each judged (past its limit is a risk); items without data stay unknown
        api.put("fnd/minesweep/r_get_minesweep", (p, base) -> withFund(p, i -> {
            String[] names = {"waveRate", "drawdownRate", "sharpe", "profitDrawdown", "alphaRate", "beta"};
            double[] limits = {20, 5, 0.5, 1, 0, 1.2};
            JSONObject data = new JSONObject();
            for (int k = 0; k < names.length; k++) {
                double[] all = new double[FUNDS.length];
                for (int j = 0; j < FUNDS.length; j++) {
                    all[j] = indicator(j, k);
                }
                boolean lowIsGood = k == 0 || k == 1 || k == 5;
                int rank = 1;
                for (double v : all) {
                    rank += (lowIsGood ? v < all[i] : v > all[i]) ? 1 : 0;
                }
                judge(data, names[k], new JSONObject().fluentPut("val", Math.round(all[i] * 100) / 100.0)
                        .fluentPut("avg", Math.round(Arrays.stream(all).average().orElse(0) * 100) / 100.0).fluentPut("rank", rank).fluentPut("fundCount", FUNDS.length),
                        lowIsGood ? all[i] > limits[k] : all[i] < limits[k]);
            }
            JSONArray managers = new JSONArray();
            for (String m : FUNDS[i][3].split(" ")) {
                managers.add(new JSONObject().fluentPut("name", m).fluentPut("postName", "基金经理").fluentPut("incumbent", "1").fluentPut("accessionDate", iso(since(i))));
            }
            judge(data, "manager", managers, since(i).isAfter(LAST.minusMonths(3)));
            judge(data, "status", new JSONArray().fluentAdd(new JSONObject().fluentPut("desc", "开放申购")), false);
            java.util.function.Function<String, JSONArray> page = path -> api.get(path).apply(p, base).getJSONArray("data");
            java.util.function.Function<String, JSONArray> quarter = path -> api.get(path).apply(p, base).getJSONObject("data").getJSONObject("data").getJSONArray("data");
            JSONArray net = page.apply("fund/scale/r_net_change"), shares = page.apply("fund/scale/r_share_change"), holders = page.apply("fund/scale/r_person_holder");
            JSONArray scale = new JSONArray(), change = new JSONArray(), structure = new JSONArray(), institution = new JSONArray();
            for (int q = 0; q < net.size(); q++) {
                String end = iso(LocalDate.parse(net.getJSONObject(q).getString("reportdate")));
                double inst = holders.getJSONObject(q).getDoubleValue("institution"), gm = shares.getJSONObject(q).getDoubleValue("gM");
                // individual holders: one per ten thousand shares they hold
                scale.add(new JSONObject().fluentPut("endDate", end).fluentPut("assets", net.getJSONObject(q).getDouble("end"))
                        .fluentPut("riseRate", net.getJSONObject(q).getDouble("rate")).fluentPut("holderCount", (int) (gm * (100 - inst) * 100)));
                change.add(new JSONObject().fluentPut("endDate", end).fluentPut("shares", gm).fluentPut("riseRate", shares.getJSONObject(q).getDouble("rate")));
                structure.add(new JSONObject().fluentPut("endDate", end).fluentPut("holdRatio", inst).fluentPut("personalHoldRatio", 100 - inst));
                institution.add(new JSONObject().fluentPut("endDate", end).fluentPut("holdShares", Math.round(gm * inst) / 100.0));
                if (q > 0) {
                    JSONObject later = institution.getJSONObject(q - 1);
                    later.put("riseRate", Math.round((later.getDoubleValue("holdShares") / (gm * inst / 100) - 1) * 10000) / 100.0);
                }
            }
            judge(data, "scale", scale, scale.getJSONObject(0).getDoubleValue("assets") < 0.5 || scale.getJSONObject(0).getIntValue("holderCount") < 200);
            judge(data, "sharesChange", change, change.getJSONObject(0).getDoubleValue("riseRate") < -20);
            judge(data, "institutionHoldRatio", structure, structure.getJSONObject(0).getDoubleValue("holdRatio") > 50);
            judge(data, "institutionHoldShares", institution, institution.getJSONObject(0).getDoubleValue("riseRate") < -20);
            String end = scale.getJSONObject(0).getString("endDate");
            JSONArray mix = quarter.apply("fund/asset/r_cake"), stocks = quarter.apply("fund/detail/r_holder_stock"), top = new JSONArray();
            judge(data, "currencyRatio", new JSONArray().fluentAdd(new JSONObject().fluentPut("endDate", end).fluentPut("stockRatio", mix.getJSONObject(0).getDouble("ratioInNV"))
                    .fluentPut("bondRatio", mix.getJSONObject(1).getDouble("ratioInNV")).fluentPut("currencyRatio", mix.getJSONObject(2).getDouble("ratioInNV"))),
                    mix.getJSONObject(2).getDoubleValue("ratioInNV") > 80);
            for (Object o : stocks) {
                JSONObject st = (JSONObject) o;
                top.add(new JSONObject().fluentPut("stockName", st.getString("secuAbbr")).fluentPut("shares", st.getDouble("sharesHolding"))
                        .fluentPut("marketValue", st.getDouble("marketValue")).fluentPut("ratio", st.getDouble("ratioInNV")));
            }
            double stockSum = stocks.stream().mapToDouble(o -> ((JSONObject) o).getDoubleValue("ratioInNV")).sum();
            judge(data, "keyStockRatio", new JSONArray().fluentAdd(new JSONObject().fluentPut("endDate", end).fluentPut("ratio", Math.round(stockSum * 100) / 100.0).fluentPut("list", top)), stockSum > 80);
            JSONArray industries = new JSONArray();
            quarter.apply("fund/asset/r_stock").forEach(o -> industries.add(new JSONObject().fluentPut("name", ((JSONObject) o).getString("industryName"))
                    .fluentPut("ratio", ((JSONObject) o).getDouble("ratioInNV"))));
            judge(data, "industryRatio", new JSONArray().fluentAdd(new JSONObject().fluentPut("endDate", end).fluentPut("list", industries)), industries.stream()
                    .map(o -> ((JSONObject) o).getDouble("ratio")).sorted(Comparator.reverseOrder()).limit(5).mapToDouble(x -> x).sum() > 80);
            // the company's size (all its funds; the active equity ones: 股票型 and 混合型), the one company of the data set
            JSONArray company = quarters(p, i, (q, d) -> {
                double[] size = new double[4];
                for (int j = 0; j < FUNDS.length; j++) {
                    for (int k = 0; k < (FUNDS[j][2].equals("债券型") ? 1 : 2); k++) {
                        size[2 * k] += shares(j, q) * nv(j, d);
                        size[2 * k + 1] += shares(j, q + 1) * nv(j, d.minusMonths(3));
                    }
                }
                return new JSONObject().fluentPut("endDate", iso(d)).fluentPut("totalFundNV", Math.round(size[0] * 100) / 100.0)
                        .fluentPut("totalRiseRate", Math.round((size[0] / size[1] - 1) * 10000) / 100.0).fluentPut("fundNVRank", 1).fluentPut("fundNVRankRise", 0)
                        .fluentPut("totalAdvisor", 1).fluentPut("activeEFNV", Math.round(size[2] * 100) / 100.0)
                        .fluentPut("activeEFRiseRate", Math.round((size[2] / size[3] - 1) * 10000) / 100.0).fluentPut("activeEFNVRank", 1)
                        .fluentPut("activeEFNVRankRise", 0).fluentPut("advisorOfActiveEF", 1);
            });
            judge(data, "advisorScaleRank", company, company.getJSONObject(0).getDoubleValue("totalRiseRate") < -20
                    || company.getJSONObject(0).getDoubleValue("activeEFRiseRate") < -20);
            long count = data.keySet().stream().filter(k -> k.endsWith("Risk") && "1".equals(data.get(k))).count();
            return ok().fluentPut("data", data.fluentPut("count", count).fluentPut("totalCount", data.keySet().stream().filter(k -> k.endsWith("Risk")).count())
                    .fluentPut("mineSweepLevel", count > 2 ? "高" : count > 0 ? "中" : "低"));
        }));
        // FundAllDiagnosisActivity: the user's holdings by fund type and by fund, as shares of their market value
        api.put("app/fund_diagnosis/fund_type_ratio", (p, base) -> h.withUser(p, u -> {
            Map<String, Double> byType = new LinkedHashMap<>();
            u.pubHoldings.forEach((code, mv) -> byType.merge(fund(code)[2], mv, Double::sum));
            JSONArray data = new JSONArray();
            byType.forEach((type, mv) -> data.add(new JSONObject().fluentPut("type", type).fluentPut("ratio", money(mv / pubTotal(u) * 100))));
            return u.pubHoldings.isEmpty() ? fai(NO_HOLDINGS, "no_holding") : ok().fluentPut("data", data);
        }));
        api.put("app/fund_diagnosis/fund_mv_ratio", (p, base) -> h.withUser(p, u -> {
            JSONArray funds = new JSONArray();
            u.pubHoldings.forEach((code, mv) -> funds.add(new JSONObject().fluentPut("fund_name", fund(code)[1]).fluentPut("fund_code", code)
                    .fluentPut("mv", money(mv)).fluentPut("ratio", money(mv / pubTotal(u) * 100))));
            return u.pubHoldings.isEmpty() ? fai(NO_HOLDINGS, "no_holding")
                    : ok().fluentPut("data", new JSONObject().fluentPut("total", money(pubTotal(u))).fluentPut("funds", funds));
        }));
    }

    // ---------------- rows ----------------

    /** a fund as the rank, search and watchlist rows (FundRankBean, OptionalFundBean) and the detail's info carry it */
    static JSONObject row(int i, boolean optional) {
        String[] f = FUNDS[i];
        int rl = Integer.parseInt(MORE[i][2]);
        JSONArray fmc = new JSONArray();
        fmc.addAll(Arrays.asList(f[3].split(" ")));
        LocalDate prev = days(i, LAST.minusDays(7), LAST).get(days(i, LAST.minusDays(7), LAST).size() - 2);
        return new JSONObject().fluentPut("fund_code", f[0]).fluentPut("fund_name", f[1]).fluentPut("dx_ft", f[2]).fluentPut("secu_code", f[0])
                .fluentPut("nv", nv4(nv(i, LAST))).fluentPut("nv_lj", nv4(nv(i, LAST))).fluentPut("nv_fq", nv4(nv(i, LAST))).fluentPut("nv_date", LAST.toString())
                .fluentPut("d_rate", rate(i, prev)).fluentPut("w_rate", rate(i, LAST.minusWeeks(1))).fluentPut("m_rate", rate(i, LAST.minusMonths(1)))
                .fluentPut("m3_rate", rate(i, LAST.minusMonths(3))).fluentPut("m6_rate", rate(i, LAST.minusMonths(6))).fluentPut("y_rate", rate(i, LAST.minusYears(1)))
                .fluentPut("ty_rate", rate(i, LocalDate.of(LAST.getYear() - 1, 12, 31))).fluentPut("sin_rate", rate(i, since(i)))
                .fluentPut("sharp", money(sharp(i, LAST.minusYears(1)))).fluentPut("md", money(drawdown(i)))
                .fluentPut("rl", String.valueOf(rl)).fluentPut("rl_desc", RISK[rl]).fluentPut("fm", f[3]).fluentPut("fm_c", fmc)
                .fluentPut("fc", COMPANY).fluentPut("fc_abbr", "天朗基金").fluentPut("fc_c", "TLJJ").fluentPut("e_date", MORE[i][0])
                .fluentPut("is_inner", "1").fluentPut("sel_type", "1").fluentPut("sel_type_desc", "开放申购").fluentPut("is_sel", "1")
                .fluentPut("buy_btn_desc", "购买").fluentPut("is_cur", "0").fluentPut("optional", optional ? "1" : "0")
                .fluentPut("keep_y", money(Double.parseDouble(f[5]) * 37 + 1200)).fluentPut("keep_n", money(Double.parseDouble(f[5]) * 3 + 80))
                .fluentPut("dx_keep", money(Double.parseDouble(f[5]) * 52 + 3000)).fluentPut("keep_count", "0");
    }

    /** order "field,1" ascending, "field,-1" descending; none: the year's return, highest first */
    static List<JSONObject> sorted(List<JSONObject> rows, String order) {
        String[] o = isEmpty(order) ? new String[]{"y_rate", "-1"} : order.split(",");
        Comparator<JSONObject> by = Comparator.comparingDouble(r -> {
            try {
                return Double.parseDouble(r.getString(o[0]));
            } catch (Exception e) {
                return 0;
            }
        });
        rows.sort(o.length > 1 && "1".equals(o[1]) ? by : by.reversed());
        return rows;
    }

    /** the funds taken with their return from the day "from" to LAST, highest first by the key (none: the return) */
    static JSONObject rank(java.util.function.IntPredicate taken, java.util.function.IntToDoubleFunction key,
                           java.util.function.IntFunction<LocalDate> from, String desc) {
        List<Integer> funds = new ArrayList<>();
        for (int i = 0; i < FUNDS.length; i++) {
            if (taken.test(i)) {
                funds.add(i);
            }
        }
        funds.sort(Comparator.comparingDouble((Integer i) -> key == null ? Double.parseDouble(rate(i, from.apply(i))) : key.applyAsDouble(i)).reversed());
        JSONArray data = new JSONArray();
        for (int i : funds) {
            data.add(new JSONObject().fluentPut("fund_code", FUNDS[i][0]).fluentPut("fund_name", FUNDS[i][1]).fluentPut("dx_ft", FUNDS[i][2])
                    .fluentPut("rate", rate(i, from.apply(i))).fluentPut("rate_desc", desc));
        }
        return ok().fluentPut("data", data);
    }

    static JSONObject page(List<JSONObject> rows, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return ok().fluentPut("data", new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())))))
                .fluentPut("total", rows.size());
    }

    /** an empty filter takes all, else one of its comma-separated values must be in the value */
    static boolean in(String filter, String value) {
        if (isEmpty(filter)) {
            return true;
        }
        for (String v : filter.split(",")) {
            if (value.contains(v)) {
                return true;
            }
        }
        return false;
    }

    static Set<String> types() {
        Set<String> types = new LinkedHashSet<>();
        for (String[] f : FUNDS) {
            types.add(f[2]);
        }
        return types;
    }

    static JSONObject screen() {
        JSONArray fm = new JSONArray();
        Set<String> names = new LinkedHashSet<>();
        for (String[] f : FUNDS) {
            names.addAll(Arrays.asList(f[3].split(" ")));
        }
        names.forEach(n -> fm.add(new JSONObject().fluentPut("fm_c", n).fluentPut("fm_c_desc", n).fluentPut("fc_c", "TLJJ")));
        JSONArray rl = new JSONArray();
        for (int r = 1; r < RISK.length; r++) {
            rl.add(new JSONObject().fluentPut("rl", r).fluentPut("rl_desc", RISK[r]));
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("fm", fm).fluentPut("rl", rl)
                .fluentPut("fc", new JSONArray().fluentAdd(new JSONObject().fluentPut("fc_c", "TLJJ").fluentPut("fc_c_desc", COMPANY)))
                .fluentPut("sel_type", new JSONArray().fluentAdd(new JSONObject().fluentPut("sel_type", 1).fluentPut("sel_type_desc", "开放申购"))));
    }

    /** the year's indicator k: volatility, drawdown, sharpe, return per drawdown, return over the index's 6%, volatility against the index's 2.5% */
    static double indicator(int i, int k) {
        LocalDate from = LAST.minusYears(1);
        double y = Double.parseDouble(rate(i, from));
        double[] v = {vol(i, from), drawdown(i), sharp(i, from), y / Math.max(drawdown(i), 0.01), y - 6, vol(i, from) / 2.5};
        return v[k];
    }

    /** a risk detection's item: its data and "1" when it is a risk, else "0" */
    static void judge(JSONObject data, String name, Object value, boolean risk) {
        data.fluentPut(name, value).fluentPut(name + "Risk", risk ? "1" : "0");
    }

    static JSONObject rule(String title, String day) {
        return new JSONObject().fluentPut("title", title).fluentPut("desc", day);
    }

    /** {date_arr: the quarter ends, data: {data: rows}}: rows[0] names the fields of the rows after it */
    static JSONObject quarterly(Map<String, String> p, int i, String[][] rows) {
        JSONArray dates = new JSONArray();
        quarters(new java.util.HashMap<>(), i, (q, d) -> new JSONObject().fluentPut("date", d.toString())).forEach(dates::add);
        JSONArray data = new JSONArray();
        for (int r = 1; r < rows.length; r++) {
            JSONObject row = new JSONObject();
            for (int c = 0; c < rows[0].length; c++) {
                row.put(rows[0][c], rows[r][c]);
            }
            data.add(row);
        }
        return new JSONObject().fluentPut("date_arr", dates).fluentPut("data", new JSONObject().fluentPut("date", p.getOrDefault("date", "")).fluentPut("data", data));
    }

    static JSONObject finance(Map<String, String> p, int i, JSONObject report) {
        JSONObject q = quarterly(p, i, new String[][]{{}});
        q.getJSONObject("data").put("data", report);
        return ok().fluentPut("data", q);
    }

    /** report lines: name, value, name, value... */
    static JSONArray items(String... pairs) {
        JSONArray items = new JSONArray();
        for (int k = 0; k + 1 < pairs.length; k += 2) {
            items.add(new JSONObject().fluentPut("left", pairs[k]).fluentPut("right", pairs[k + 1]).fluentPut("list", new JSONArray()));
        }
        return items;
    }

    /** hundred million shares q quarters back */
    static double shares(int i, int q) {
        return (i + 1) * 8 / Math.pow(1.1, q);
    }

    /** the last four quarter ends (of the fund's life), newest first; page 2 on: none */
    static JSONArray quarters(Map<String, String> p, int i, java.util.function.BiFunction<Integer, LocalDate, JSONObject> row) {
        JSONArray data = new JSONArray();
        LocalDate end = LocalDate.of(LAST.getYear(), (LAST.getMonthValue() - 1) / 3 * 3 + 1, 1).minusDays(1);
        for (int q = 0; q < 4 && intOf(p.get("page"), 1) == 1 && !end.minusMonths(3 * q).isBefore(since(i)); q++) {
            LocalDate d = end.minusMonths(3 * q);
            data.add(row.apply(q, d.withDayOfMonth(d.lengthOfMonth())));
        }
        return data;
    }

    static JSONObject nvRow(int i, LocalDate d) {
        List<LocalDate> week = days(i, d.minusDays(7), d);
        double before = week.size() > 1 ? nv(i, week.get(week.size() - 2)) : 1;
        return new JSONObject().fluentPut("date", d.toString()).fluentPut("unitNV", nv4(nv(i, d))).fluentPut("accuNv", nv4(nv(i, d)))
                .fluentPut("dailyPro", pct(nv(i, d) / before - 1)).fluentPut("weekYeild", pct(nv(i, d) / nv(i, d.minusDays(7)) - 1));
    }

    static JSONArray point(int i, LocalDate from) {
        return new JSONArray().fluentAdd(Double.parseDouble(rate(i, from))).fluentAdd(Math.round(vol(i, from) * 100) / 100.0).fluentAdd(FUNDS[i][0]);
    }

    // ---------------- net values ----------------

    static int index(String code) {
        for (int i = 0; i < FUNDS.length; i++) {
            if (FUNDS[i][0].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    static JSONObject withFund(Map<String, String> p, java.util.function.IntFunction<JSONObject> answer) {
        int i = index(p.get("fund_code"));
        return i < 0 ? fai("基金不存在", "param_error") : answer.apply(i);
    }

    static LocalDate since(int i) {
        return LocalDate.parse(MORE[i][0]);
    }

    static double nv(int i, LocalDate d) {
        long t = Math.max(0, ChronoUnit.DAYS.between(since(i), d));
        double wave = Math.sin(2 * Math.PI * 4 * t / 365.0 + i * 1.5) - Math.sin(i * 1.5);
        return Math.exp(Math.log(1 + Double.parseDouble(FUNDS[i][5]) / 100) / 365 * t + 0.02 * wave);
    }

    /** trading days (Monday to Friday) from..to, not before the fund's start */
    static List<LocalDate> days(int i, LocalDate from, LocalDate to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from.isBefore(since(i)) ? since(i) : from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days.add(d);
            }
        }
        return days;
    }

    /** return in % from the day to LAST */
    static String rate(int i, LocalDate from) {
        return rate(i, from, LAST);
    }

    static String rate(int i, LocalDate from, LocalDate to) {
        return pct(nv(i, to) / nv(i, from.isBefore(since(i)) ? since(i) : from) - 1);
    }

    static double vol(int i, LocalDate from) {
        return vol(i, from, LAST);
    }

    /** volatility of daily returns in % a year */
    static double vol(int i, LocalDate from, LocalDate to) {
        List<LocalDate> days = days(i, from, to);
        double sum = 0;
        double sq = 0;
        for (int d = 1; d < days.size(); d++) {
            double r = nv(i, days.get(d)) / nv(i, days.get(d - 1)) - 1;
            sum += r;
            sq += r * r;
        }
        int n = Math.max(1, days.size() - 1);
        return Math.sqrt(Math.max(0, sq / n - sum / n * sum / n) * 250) * 100;
    }

    static double sharp(int i, LocalDate from) {
        return (Double.parseDouble(rate(i, from)) - 2) / Math.max(vol(i, from), 0.01);
    }

    /** the largest fall from a high over the last year, in % */
    static double drawdown(int i) {
        double high = 0;
        double md = 0;
        for (LocalDate d : days(i, LAST.minusYears(1), LAST)) {
            high = Math.max(high, nv(i, d));
            md = Math.max(md, 1 - nv(i, d) / high);
        }
        return md * 100;
    }

    static List<Integer> byRate() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < FUNDS.length; i++) {
            order.add(i);
        }
        order.sort(Comparator.comparingDouble((Integer i) -> Double.parseDouble(FUNDS[i][5])).reversed());
        return order;
    }

    /** months of a range type (m, m3, m6, y) */
    static int months(String range) {
        return "m".equals(range) ? 1 : "m3".equals(range) ? 3 : "m6".equals(range) ? 6 : 12;
    }

    /** the return from the day as a number, none before the fund's start */
    static Object num(int i, LocalDate from) {
        return from.isBefore(since(i)) ? "--" : Double.parseDouble(rate(i, from));
    }

    static String pct(double r) {
        return money(r * 100);
    }

    static String nv4(double v) {
        return String.format("%.4f", v);
    }

    static String compact(LocalDate d) {
        return d.format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** "yyyyMMdd" or "yyyy-MM-dd" */
    static LocalDate date(String s, LocalDate dflt) {
        try {
            return LocalDate.parse(s.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return dflt;
        }
    }
}
