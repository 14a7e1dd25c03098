/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of the private funds' lists, detail, booking, signing online and private assets,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.BiFunction;

class PrivateServerHandlers {

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // PrivateSearchActivity: products whose name or code holds the key
        api.put("sm_data/sms_search", (p, base) -> {
            String key = p.getOrDefault("key", "");
            JSONArray data = new JSONArray();
            for (String[] pr : PRIVATES) {
                if (!key.isEmpty() && (pr[1].contains(key) || pr[0].contains(key))) {
                    data.add(h.shown(item(pr), p));
                }
            }
            return ok().fluentPut("data", data);
        });
        // the star of the rank, search and watchlist: optional 1 adds the product to the user's watchlist, 0 removes it
        api.put("sm_data/add_mine_list", (p, base) -> h.withUser(p, u -> withProduct(p, "fund_code", pr -> {
            if ("1".equals(p.get("optional"))) {
                u.priWatch.add(pr[0]);
            } else {
                u.priWatch.remove(pr[0]);
            }
            return ok();
        })));
        // PubAndPriOptionalActivity's 私募 page (the private tab's 自选): the user's watchlist
        api.put("sm_data/get_mine_list", (p, base) -> h.withUser(p, u -> {
            JSONArray data = new JSONArray();
            for (String code : u.priWatch) {
                String[] pr = product(code);
                double[] navs = navs(pr);
                JSONObject o = item(pr).fluentPut("y_rate", pr[4]).fluentPut("ty_rate", pr[4]).fluentPut("sin_rate", pr[5]).fluentPut("can_purchase", "1")
                        .fluentPut("found_time", "2022-03-15").fluentPut("fund_state", "0").fluentPut("manager", MANAGERS.get(pr[3]));
                for (int m : new int[]{1, 3, 6}) {
                    o.put(m == 1 ? "m_rate" : "m" + m + "_rate", money((navs[NAV_POINTS - 1] / navs[NAV_POINTS - 1 - m] - 1) * 100));
                }
                data.add(o);
            }
            return ok().fluentPut("data", data);
        }));
        addDetail(api, h);
        addBooking(api, h);
        addSignOnline(api, h);
        addAssets(api, h);
        // PrivateChooseActivity: the strategies ("全部" first), and a strategy's products by page
        api.put("sm/sm_data/V4/policy_list", (p, base) -> {
            JSONArray data = new JSONArray().fluentAdd(ALL);
            for (String[] pr : PRIVATES) {
                if (!data.contains(pr[2])) {
                    data.add(pr[2]);
                }
            }
            return ok().fluentPut("data", data);
        });
        api.put("sm/sm_data/V4/get_fund_all_v4", (p, base) -> {
            String policy = p.getOrDefault("policy", ALL);
            int page = intOf(p.get("page"), 1);
            JSONArray data = new JSONArray();
            for (String[] pr : PRIVATES) {
                if (policy.isEmpty() || ALL.equals(policy) || pr[2].equals(policy)) {
                    data.add(h.shown(item(pr).fluentPut("y_rate", pr[4]), p));
                }
            }
            int from = Math.min(data.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
            return ok().fluentPut("page_size", PAGE_SIZE)
                    .fluentPut("data", new JSONArray(data.subList(from, Math.min(data.size(), from + PAGE_SIZE))));
        });
    }

    /** PrivateDetailActivity: the product, its net values and the figures computed from them */
    static void addDetail(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        api.put("sm_data/fund_detail_v2", (p, base) -> withProduct(p, "fund_code", pr -> {
            JSONArray managers = new JSONArray();
            for (String name : MANAGERS.getOrDefault(pr[3], "").split(" ")) {
                managers.add(new JSONObject().fluentPut("name", name).fluentPut("position", "投资总监").fluentPut("logo_url", img(base, "mgr_" + pr[0]))
                        .fluentPut("info", name + "，" + pr[3] + pr[2] + "策略负责人"));
            }
            JSONArray same = new JSONArray();
            for (String[] o : PRIVATES) {
                if (o[2].equals(pr[2]) && !o[0].equals(pr[0]) || o[3].equals(pr[3]) && !o[0].equals(pr[0])) {
                    same.add(h.shown(item(o), p));
                }
            }
            return ok().fluentPut("data", item(pr).fluentPut("y_rate", pr[4]).fluentPut("sin_rate", pr[5]).fluentPut("net_date", day(NAV_POINTS - 1))
                    .fluentPut("company_info", new JSONObject().fluentPut("name", pr[3]).fluentPut("founded_at", "2015-06-18")
                            .fluentPut("registered_capital", "1000万元").fluentPut("fund_amount", "52亿元"))
                    .fluentPut("manager_infos", managers).fluentPut("policy_funds", same)
                    .fluentPut("product_elements", new JSONObject().fluentPut("found_date", "2022-03-15").fluentPut("custodian", "招商证券")
                            .fluentPut("open_day", "每月15日").fluentPut("min_amount", "100万元").fluentPut("subscribe_fee", "1.00%")
                            .fluentPut("manage_fee", "1.50%")));
        }));
        api.put("sm_data/r_fund_net", (p, base) -> withProduct(p, "fund_code", pr -> {
            JSONArray data = new JSONArray();
            double[] navs = navs(pr);
            for (int i = 0; i < NAV_POINTS; i++) { // the newest last, as PrivateHistoryRateFragment reads them
                data.add(new JSONObject().fluentPut("net_date", day(i)).fluentPut("pemet_value", String.format("%.4f", navs[i]))
                        .fluentPut("total_net", String.format("%.4f", navs[i])).fluentPut("is_open_day", i % 3 == 0 ? "1" : "0"));
            }
            return ok().fluentPut("data", data);
        }));
        api.put("sm_data/V4/r_date_step_all", (p, base) -> withProduct(p, "smCode", pr -> {
            JSONArray data = new JSONArray();
            double[] navs = navs(pr);
            String[][] steps = {{"近3月", "m3", "3"}, {"近6月", "m6", "6"}, {"近1年", "y", "12"}};
            for (String[] st : steps) {
                int from = NAV_POINTS - 1 - Integer.parseInt(st[2]);
                String rise = money((navs[NAV_POINTS - 1] / navs[from] - 1) * 100);
                data.add(new JSONObject().fluentPut("stepStr", st[0]).fluentPut("stepType", st[1]).fluentPut("start_date", day(from))
                        .fluentPut("end_date", day(NAV_POINTS - 1)).fluentPut("riseRate", rise).fluentPut("riseRateLJ", rise));
            }
            return ok().fluentPut("data", data);
        }));
        api.put("sm_data/V4/r_percent_fq", (p, base) -> withProduct(p, "smCode", pr -> {
            JSONArray data = new JSONArray();
            double[] navs = navs(pr);
            int from = index(p.get("startDate")), to = index(p.get("endDate"));
            for (int i = from; i <= to; i++) {
                String per = money((navs[i] / navs[from] - 1) * 100);
                data.add(new JSONObject().fluentPut("netDate", day(i)).fluentPut("smPer", per).fluentPut("smTotalPer", per)
                        .fluentPut("hsPer", money((i - from) * 0.25)));
            }
            return ok().fluentPut("base_type", "沪深300").fluentPut("data", data);
        }));
        api.put("sm_data/V4/r_back_fq", (p, base) -> withProduct(p, "smCode", pr -> {
            JSONArray points = new JSONArray();
            double[] navs = navs(pr);
            int from = index(p.get("startDate")), to = index(p.get("endDate")), worst = from;
            double max = 0, maxBack = 0;
            for (int i = from; i <= to; i++) {
                max = Math.max(max, navs[i]);
                double back = (navs[i] / max - 1) * 100;
                if (back < maxBack) {
                    maxBack = back;
                    worst = i;
                }
                points.add(new JSONObject().fluentPut("netDate", day(i)).fluentPut("smBack", money(back)).fluentPut("smTotalBack", money(back))
                        .fluentPut("hsBack", "0.00").fluentPut("total_amount", money(navs[i] * 5000)));
            }
            return ok().fluentPut("base_type", "沪深300").fluentPut("data", new JSONObject().fluentPut("maxBack", money(maxBack))
                    .fluentPut("maxBackDate", day(worst)).fluentPut("maxTotalBack", money(maxBack)).fluentPut("maxTotalBackDate", day(worst))
                    .fluentPut("points", points));
        }));
        api.put("sm_data/earn_info/r_earn_chance", (p, base) -> withProduct(p, "fund_code", pr -> {
            double[] navs = navs(pr);
            int up = 0;
            for (int i = 1; i < NAV_POINTS; i++) {
                up += navs[i] > navs[i - 1] ? 1 : 0;
            }
            return ok().fluentPut("data", money(up * 100.0 / (NAV_POINTS - 1)));
        }));
        api.put("sm_data/earn_info/r_fix_md", (p, base) -> withProduct(p, "fund_code", pr -> {
            double[] navs = navs(pr);
            int back = DIP + 1;
            while (back < NAV_POINTS - 1 && navs[back] < navs[DIP - 1]) {
                back++;
            }
            return ok().fluentPut("data", String.valueOf((back - DIP) * 30)); // days from the dip to the former high
        }));
        api.put("sm_data/earn_info/r_new_high_count", (p, base) -> withProduct(p, "fund_code", pr -> {
            double[] navs = navs(pr);
            int highs = 0;
            double max = navs[0];
            for (double nav : navs) {
                if (nav > max) {
                    highs++;
                    max = nav;
                }
            }
            return ok().fluentPut("data", String.valueOf(highs));
        }));
        api.put("sm_data/earn_info/r_year_rate", (p, base) -> withProduct(p, "fund_code", pr -> {
            double y = Double.parseDouble(pr[4]), sin = Double.parseDouble(pr[5]);
            // launched in 2022: the years before this one share what the product made before it
            double before = (1 + sin / 100) / (1 + y / 100);
            double perYear = Math.pow(before, 1 / 3.0) - 1;
            JSONObject years = new JSONObject(new java.util.LinkedHashMap<>());
            for (int year = 2026; year >= 2023; year--) {
                years.put(String.valueOf(year), money(year == 2026 ? y : perYear * 100));
            }
            return ok().fluentPut("data", years);
        }));
    }

    /** monthly net values of the last year: rising to 1 + the return since launch, with a dip after the DIP-th month as deep as the product's volatility */
    static final int NAV_POINTS = 13;
    static final int DIP = 6;
    static final Map<String, String> MANAGERS = new java.util.HashMap<>();

    static {
        MANAGERS.put("天朗资产", "陈立 孙悦");
        MANAGERS.put("恒远投资", "周航");
        MANAGERS.put("衡石资本", "吴凡");
    }

    static double[] navs(String[] pr) {
        double end = 1 + Double.parseDouble(pr[5]) / 100, start = end / (1 + Double.parseDouble(pr[4]) / 100);
        double[] navs = new double[NAV_POINTS];
        for (int i = 0; i < NAV_POINTS; i++) {
            navs[i] = start + (end - start) * i / (NAV_POINTS - 1) - (i == DIP ? start * Double.parseDouble(pr[6]) / 100 : 0);
        }
        return navs;
    }

    /** the i-th month end of the net values (the last is 2026-12-10) */
    static String day(int i) {
        return java.time.LocalDate.of(2026, 12, 10).minusMonths(NAV_POINTS - 1 - i).toString();
    }

    static int index(String date) {
        for (int i = 0; i < NAV_POINTS; i++) {
            if (day(i).equals(date)) {
                return i;
            }
        }
        return date == null || date.compareTo(day(0)) < 0 ? 0 : NAV_POINTS - 1;
    }

    static JSONObject withProduct(Map<String, String> p, String field, java.util.function.Function<String[], JSONObject> answer) {
        for (String[] pr : PRIVATES) {
            if (pr[0].equals(p.get(field))) {
                return answer.apply(pr);
            }
        }
        return fai("产品不存在", "no_fund");
    }

    /** OrderPrivateActivity and OrderPrivateInfoActivity: booking a product, the user's bookings and their progress */
    static void addBooking(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // a web page's 预约 (WebViewModel.orderFundPri, ApiUrls.PRI_DETAIL_INFO): the product's name and code, then its booking
        api.put("fund/r_detail_info", (p, base) -> withProduct(p, "fund_code", pr -> ok().fluentPut("data", item(pr))));
        api.put("sm/sm_data/V3/sms_order/r_fund_detail", (p, base) -> withProduct(p, "fund_code", pr -> ok().fluentPut("data",
                new JSONObject().fluentPut("fund_name", pr[1]).fluentPut("min_amount", MIN_AMOUNT).fluentPut("add_min_amount", ADD_MIN_AMOUNT))));
        api.put("ufx/sm_asset/assets_fund", (p, base) -> h.withUser(p, u -> ok().fluentPut("hold", u.priHoldings.containsKey(p.get("fund_code")))));
        api.put("sm/sm_data/fund_detail_v2", (p, base) -> withProduct(p, "fund_code", pr -> ok().fluentPut("data", item(pr))));
        api.put("sm/user_address/get", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject().fluentPut("name", u.name)
                .fluentPut("phone", u.mobile).fluentPut("address", "上海市浦东新区世纪大道100号"))));
        api.put("sm/order/add", (p, base) -> h.withUser(p, u -> withProduct(p, "fund_code", pr -> {
            boolean hold = u.priHoldings.containsKey(pr[0]);
            double amount = parse(p.get("res_amount"));
            if (!u.qualified) {
                return fai("您尚未完成合格投资者认证，暂不能预约私募产品", "not_qualified");
            } else if (amount < Double.parseDouble(hold ? ADD_MIN_AMOUNT : MIN_AMOUNT)) {
                return fai("预约金额不能低于" + (hold ? ADD_MIN_AMOUNT : MIN_AMOUNT) + "万元", "amount_error");
            } else if (isEmpty(p.get("s_name")) || isEmpty(p.get("s_address"))) {
                return fai("请填写收件人信息", "param_error");
            }
            String id = String.valueOf(u.priOrders.size() + 1001);
            u.priOrders.add(new JSONObject().fluentPut("id", id).fluentPut("f_name", pr[1]).fluentPut("f_code", pr[0])
                    .fluentPut("amount", (int) amount).fluentPut("buy_type", hold ? "2" : "1").fluentPut("type", hold ? "追加预约" : "购买预约")
                    .fluentPut("op_s", "待签约").fluentPut("op_date", java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString())
                    .fluentPut("s_name", p.get("s_name")).fluentPut("s_phone", p.get("s_phone")).fluentPut("s_address", p.get("s_address"))
                    .fluentPut("bank_name", p.get("bank_name")).fluentPut("bank_acco", p.get("bank_acco"))
                    .fluentPut("ttd_order_id", "TTD" + id).fluentPut("ttd_userno", "U1001").fluentPut("ttd_order_status", "10001")
                    .fluentPut("addi_file_status", "1").fluentPut("ttd_visit_status", "0").fluentPut("visit_time", ""));
            return ok().fluentPut("id", id);
        })));
        api.put("sm/sm_data/V3/sms_order/getOwnList", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONArray(new java.util.ArrayList<>(u.priOrders)))));
        // OrderPriSucActivity (ApiUrls.PRI_SCHEDULE)
        api.put("order/r_schedule", (p, base) -> h.withUser(p, u -> {
            JSONArray data = new JSONArray();
            for (JSONObject o : u.priOrders) {
                if (isEmpty(p.get("id")) || o.getString("id").equals(p.get("id"))) {
                    data.add(new JSONObject(new java.util.LinkedHashMap<>(o)).fluentPut("id", o.getIntValue("id")).fluentPut("is_ensure", "0")
                            .fluentPut("curr_step", 1).fluentPut("step_type", 1).fluentPut("op_logs", new JSONArray()
                                    .fluentAdd(new JSONObject().fluentPut("s_msg", "提交预约").fluentPut("m_msg", "预约已提交").fluentPut("op_date", o.getString("op_date")))
                                    .fluentAdd(new JSONObject().fluentPut("s_msg", o.getString("op_s")).fluentPut("m_msg", "").fluentPut("op_date", o.getString("op_date")))));
                }
            }
            return ok().fluentPut("data", data);
        }));
    }

    /** PriSignOnlineListActivity: the to-dos of the asset proof and of the bookings, which signing, recording and the visit move on */
    static void addSignOnline(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // Mine asks for the count only (just_count "1"), the list for everything
        api.put("sm/order/get_todo", (p, base) -> h.withUser(p, u -> {
            JSONArray orders = new JSONArray();
            int count = "0".equals(u.proveStatus) ? 1 : 0;
            for (JSONObject o : u.priOrders) {
                orders.add(new JSONObject(new java.util.LinkedHashMap<>(o)).fluentPut("order_id", o.getString("id")).fluentPut("fund_name", o.getString("f_name")));
                count += "10007".equals(o.getString("ttd_order_status")) && !"1".equals(o.getString("ttd_visit_status")) ? 0 : 1;
            }
            JSONObject data = new JSONObject().fluentPut("count", String.valueOf(count));
            if (!"1".equals(p.get("just_count"))) {
                data.fluentPut("prove_info", new JSONObject().fluentPut("id", "P" + u.mobile).fluentPut("status", u.proveStatus))
                        .fluentPut("order_infos", orders);
            }
            return ok().fluentPut("data", data);
        }));
        // PriSignOnlineUploadFilesActivity: a file uploaded is the proof's once related to it; committed with one at least, the proof is submitted
        api.put("sm/prove/upload_files", (p, base) -> h.withUser(p, u -> isEmpty(p.get("file")) ? fai("请选择文件", "param_error") : ok().fluentPut("data", new JSONObject()
                .fluentPut("suc", new JSONArray().fluentAdd(proveFile(u, base, p.get("file")))))));
        api.put("sm/prove/self_relate_prove", (p, base) -> h.withUser(p, u -> {
            for (JSONObject f : u.proveFiles) {
                f.put("related", f.getBooleanValue("related") || f.getString("file_url").equals(p.get("file_url")));
            }
            return ok();
        }));
        api.put("sm/prove/get", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", related(u))));
        api.put("sm/prove/del_files", (p, base) -> h.withUser(p, u -> {
            u.proveFiles.forEach(f -> f.put("related", f.getBooleanValue("related") && !f.getString("id").equals(p.get("file_id"))));
            return ok();
        }));
        api.put("sm/prove/commit", (p, base) -> h.withUser(p, u -> {
            if (related(u).isEmpty()) {
                return fai("请上传资产证明文件", "no_file");
            }
            u.proveStatus = "1";
            return ok().fluentPut("msg", "提交成功，请等待审核");
        }));
        // the recording service reports a booking recorded ("TTD order no_serial no"): only its files remain to sign
        VideoServerHandlers.recorded = serialNo -> h.users.values().forEach(u -> u.priOrders.forEach(o -> {
            if (serialNo.startsWith(o.getString("ttd_order_id") + "_")) {
                o.fluentPut("ttd_order_status", "10002").fluentPut("addi_file_status", "0");
            }
        }));
        api.put("sm/ttd/get_order_files", (p, base) -> withOrder(h, p, "ttd_order_id", (u, o) -> ok().fluentPut("data", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("fileId", "B4001")).fluentAdd(new JSONObject().fluentPut("fileId", "B4002")))));
        api.put("sm/ttd/qa", (p, base) -> withOrder(h, p, "order_id", (u, o) -> ok().fluentPut("data", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("question", "您是否本人预约" + o.getString("f_name") + "？").fluentPut("answers", new JSONArray().fluentAdd("是的")))
                .fluentAdd(new JSONObject().fluentPut("question", "您是否已阅读并理解产品风险揭示书？").fluentPut("answers", new JSONArray().fluentAdd("是的"))))));
        // signed: the order is complete; the visit is due after a 24 hours' cooling-off
        api.put("sm/ttd/update_order_status", (p, base) -> withOrder(h, p, "ttd_order_id", (u, o) -> {
            o.fluentPut("ttd_order_status", "10007").fluentPut("addi_file_status", "1").fluentPut("ttd_visit_status", "1")
                    .fluentPut("ttd_visit_code", "V" + o.getString("id")).fluentPut("op_s", "冷静期回访")
                    .fluentPut("visit_time", iso(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)));
            return ok();
        }));
        api.put("sm/ttd/update_order_visit", (p, base) -> withOrder(h, p, "order_id", (u, o) -> {
            o.fluentPut("ttd_visit_status", "2").fluentPut("op_s", "预约成功");
            return ok();
        }));
    }

    /** PrivateHoldingDetailActivity and TradeRecordPriActivity: a holding and the confirmed purchase that made it */
    static void addAssets(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        api.put("hs_proxy/sm/assets_fund", (p, base) -> h.withUser(p, u -> withProduct(p, "fund_code", pr -> {
            double[] v = u.priHoldings.get(pr[0]);
            if (v == null) {
                return fai("您未持有该产品", "no_holding");
            }
            double nav = Double.parseDouble(nav(pr));
            return ok().fluentPut("data", new JSONObject().fluentPut("ensure_amount", money(v[0])).fluentPut("m_value", money(v[1]))
                    .fluentPut("income", money(v[1] - v[0])).fluentPut("rate", money((v[1] - v[0]) * 100 / v[0]))
                    .fluentPut("share", money(v[1] / nav)).fluentPut("div_mode", "1".equals(u.priDivModes.get(pr[0])) ? "现金分红" : "红利再投资"));
        })));
        // PriDividendSettingsActivity, PriDividendChangeTypeActivity: the holding's dividend way (0 reinvested, 1 cash), changed with the trade password
        api.put("ufx/sm_trade/dividend_list", (p, base) -> h.withUser(p, u -> !u.priHoldings.containsKey(p.get("fund_code")) ? fai("您未持有该产品", "no_holding")
                : ok().fluentPut("data", new JSONObject().fluentPut("accos", new JSONArray().fluentAdd(new JSONObject().fluentPut("bank_name", MineServerHandlers.bank(u))
                        .fluentPut("t_acco", MineServerHandlers.tradeAcco(u)).fluentPut("m_type", u.priDivModes.getOrDefault(p.get("fund_code"), "0"))
                        .fluentPut("m_chg", "1").fluentPut("in_process", false)))
                        .fluentPut("tradeDay", new JSONObject().fluentPut("effect_data", MineServerHandlers.nextTradeDay().toString())))));
        api.put("ufx/sm_trade/change_bonus_type", (p, base) -> h.withUser(p, u -> {
            String code = p.get("fund_code"), type = p.get("m_type");
            if (!u.priHoldings.containsKey(code) || !MineServerHandlers.tradeAcco(u).equals(p.get("t_acco"))) {
                return fai("您未持有该产品", "no_holding");
            }
            JSONObject wrong = PublicTradeServerHandlers.wrongPwd(u, p.get("tradepwd"));
            if (wrong != null) {
                return wrong;
            } else if (!"0".equals(type) && !"1".equals(type)) {
                return fai("分红方式有误", "param_error");
            }
            u.priDivModes.put(code, type);
            return ok();
        }));
        api.put("ufx/sm_trade/trade_confirm_list", (p, base) -> h.withUser(p, u -> {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, double[]> e : u.priHoldings.entrySet()) {
                String[] pr = product(e.getKey());
                if (isEmpty(p.get("fund_code")) || pr[0].equals(p.get("fund_code"))) {
                    double bought = e.getValue()[0], nav = Double.parseDouble(nav(pr)) / (1 + Double.parseDouble(pr[4]) / 100);
                    data.add(new JSONObject().fluentPut("fund_name", pr[1]).fluentPut("fund_code", pr[0]).fluentPut("apply_date", "2025-12-08")
                            .fluentPut("confirm_date", "2025-12-10").fluentPut("confirm_balance", money(bought)).fluentPut("confirm_shares", money(bought / nav))
                            .fluentPut("nv", String.format("%.4f", nav)).fluentPut("bank_name", "招商银行").fluentPut("bank_account", "6225880012345678")
                            .fluentPut("fund_busin_code", "120").fluentPut("fund_busin_code_text", "认购").fluentPut("confirm_flag", "1")
                            .fluentPut("confirm_flag_text", "确认成功"));
                }
            }
            return ok().fluentPut("data", data);
        }));
    }

    static JSONObject proveFile(AppServerHandlers.User u, String base, String name) {
        JSONObject f = new JSONObject().fluentPut("id", "F" + (u.proveFiles.size() + 1));
        u.proveFiles.add(f.fluentPut("file_url", img(base, "prove/" + f.getString("id") + "_" + name)).fluentPut("related", false));
        return f;
    }

    static JSONArray related(AppServerHandlers.User u) {
        JSONArray data = new JSONArray();
        for (JSONObject f : u.proveFiles) {
            if (f.getBooleanValue("related")) {
                data.add(new JSONObject().fluentPut("id", f.getString("id")).fluentPut("file_url", f.getString("file_url")));
            }
        }
        return data;
    }

    /** one of the user's bookings, by its id or its sign order's id */
    static JSONObject withOrder(AppServerHandlers h, Map<String, String> p, String field,
                                java.util.function.BiFunction<AppServerHandlers.User, JSONObject, JSONObject> answer) {
        return h.withUser(p, u -> {
            for (JSONObject o : u.priOrders) {
                if (o.getString("ttd_order_id").equals(p.get(field)) || o.getString("id").equals(p.get(field))) {
                    return answer.apply(u, o);
                }
            }
            return fai("订单不存在", "no_order");
        });
    }

    /** booking amounts, in 10 000 yuan: the first one, and one more of a product held */
    static final String MIN_AMOUNT = "100";
    static final String ADD_MIN_AMOUNT = "10";

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static final String ALL = "全部";
    static final int PAGE_SIZE = 20;

    /** unit net value of a product: 1 plus its return since launch */
    static String nav(String[] pr) {
        return String.format("%.4f", 1 + Double.parseDouble(pr[5]) / 100);
    }

    /** a product as the lists show it */
    static JSONObject item(String[] pr) {
        return new JSONObject().fluentPut("fund_code", pr[0]).fluentPut("fund_name", pr[1]).fluentPut("fund_policy", pr[2])
                .fluentPut("fm", pr[3]).fluentPut("pemet_value", nav(pr)).fluentPut("net_date", iso(java.time.LocalDate.of(2026, 12, 10)))
                .fluentPut("cycle_rate", pr[4]).fluentPut("base_cycle", "近一年").fluentPut("optional", "0");
    }
}
