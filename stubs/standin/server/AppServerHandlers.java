/*
 * Stand-in for the app's own servers (com.pelranor.tianlang: ApiService/AppApiClient through ApiClient,
 * and the older HttpManager/BaseModel form requests of ApiUrls), for the requests made when the app
 * starts and shows Home and its five tabs (HomeActivity, HomeNewFragment, PublicFragment,
 * NewHomePrivateFundFragment, SoftFragment, MineFragment, and Home's inner WNTJ/DXYX tabs). With "tianlang.server.url" set every server
 * type is this one, so paths are the ApiService/ApiUrls paths at the root.
 * Requests: POST form fields, or a JSON body (ParamsInjectInterceptor turns a field-less POST into JSON),
 * or GET query; each carries the common params tok, __cm_from, _UUID, app_version, system_version, model.
 * Answers are the app's envelope {status:"suc"|"fai", msg, msg_code, ...} with data/record/count/total
 * where the response class has them; msg_code "110" means not logged in. They are computed from the
 * request and a small data set: public funds and themes, private products, articles/videos/lives,
 * columns, ads, notices, and users known by their tok (a token from user/v2/r_token is a guest's).
 * Images named in answers are served under "static/img/" as a PNG of one solid colour, its own for each name,
 * at the shape of its use (IMAGE_SIZES).
 */
package standin.server;

import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import javax.imageio.ImageIO;

public class AppServerHandlers {
    static final String NOT_LOGGED_IN = "您还没有登录，请登录系统。";
    /** current versions: privacy agreement, home function grid (__v), old home grid, latest android app */
    static final String PRIVACY_VERSION = "3";
    static final String FUNCTION_VERSION = "12";
    static final int GRID_VERSION = 5;
    static final String LATEST_APP = "1.0.0";
    /** width and height of the served images by the start of their names: popups, video covers, icons and avatars; others are banners */
    static final Object[][] IMAGE_SIZES = {{"sm_popup", 600, 800}, {"pop_ad", 600, 800}, {"live_", 640, 360}, {"video_", 640, 360},
            {"avatar_", 120, 120}, {"mgr_", 120, 120}, {"fm_ad", 750, 300}, {"fm_", 120, 120}, {"fn_", 96, 96}, {"grid_", 96, 96},
            {"bank_", 64, 64}, {"", 750, 300}};

    // ---------------- data set ----------------

    /** public funds: code, name, type, manager(s), tags (#), rate of the year, theme */
    static final String[][] FUNDS = {
            {"000311", "天朗稳健增长混合", "混合型", "张伟", "绩优#低回撤", "12.35", "均衡配置"},
            {"001552", "天朗科技创新股票", "股票型", "李娜 王强", "高弹性#科技", "28.71", "科技成长"},
            {"002105", "天朗纯债债券A", "债券型", "赵敏", "稳健#低波动", "4.12", "均衡配置"},
            {"003718", "天朗新能源主题", "股票型", "王强", "主题#新能源", "-6.40", "科技成长"},
            {"004406", "天朗价值精选混合", "混合型", "张伟 赵敏", "价值#长期", "9.88", "均衡配置"},
    };

    /** private products: code, name, policy, company, y_rate, sin_rate, volatility, reason */
    static final String[][] PRIVATES = {
            {"SX1201", "天朗量化对冲1号", "市场中性", "天朗资产", "15.62", "48.30", "3.1", "对冲策略，回撤可控"},
            {"SX1305", "天朗成长精选2号", "股票多头", "恒远投资", "32.47", "120.55", "18.6", "聚焦成长赛道"},
            {"SX1407", "天朗稳盈固收", "固定收益", "天朗资产", "6.85", "25.10", "1.2", "票息稳定"},
            {"SX1520", "天朗CTA趋势", "管理期货", "衡石资本", "21.09", "76.42", "11.4", "趋势跟踪，与股债低相关"},
    };

    /** articles and videos: id, title, column, views, publish date, type, speaker */
    static final String[][] READS = {
            {"901", "三季度权益市场展望", "投研观点", "3820", "2026-12-09", "article", ""},
            {"902", "如何看懂基金定投", "投教课堂", "12045", "2026-12-08", "video", "陈晨"},
            {"903", "私募基金合格投资者指南", "投教课堂", "6610", "2026-12-06", "article", ""},
            {"904", "量化策略十分钟入门", "私募学堂", "2290", "2026-12-05", "video", "刘洋"},
    };

    /** lives: title, status text, speaker */
    static final String[][] LIVES = {
            {"年末资产配置直播", "直播中", "周明"},
            {"债市机会解读", "预告", "赵敏"},
    };

    /** paid/free columns: id, name, resource type, price (0 free) */
    static final String[][] COLUMNS = {
            {"c_101", "基金投资入门30讲", "6", "0"},
            {"c_102", "私募配置实战", "6", "99"},
            {"c_103", "每周市场复盘", "8", "0"},
            {"c_104", "资产配置大师课", "6", "199"},
    };

    static final class User {
        String name;
        String mobile;
        String riskLevel;
        LocalDate riskDate;
        /** agreed to view private products above the user's risk level (user/risk/agree_level) */
        boolean acrossRisk;
        boolean qualified;
        /** personal info the user set (IdentityServerHandlers: nickname, email, career, address, ...); the verified ID number */
        final Map<String, String> info = new ConcurrentHashMap<>();
        String idNo;
        /** public holdings: fund code -> market value */
        final Map<String, Double> pubHoldings = new LinkedHashMap<>();
        /** private holdings: product code -> {amount invested, market value} */
        final Map<String, double[]> priHoldings = new LinkedHashMap<>();
        /** private holdings' dividend ways: product code -> "1" cash (else reinvested) */
        final Map<String, String> priDivModes = new HashMap<>();
        /** public trade orders, newest last (the trading screens' and Mine's): allot_no, fund_code, fund_busin_code (022 purchase,
         *  024 redeem, 029 dividend way...), balance, shares, order_datetime, confirm_flag ("5" in process, "1" confirmed, "4" cancelled), confirm_date */
        final List<JSONObject> pubTrades = new ArrayList<>();
        /** to-dos (MineServerHandlers.todo): product risk changes (AAA), the user's own risk change (BBB), plans (090) */
        final List<JSONObject> todos = new ArrayList<>();
        int signTodo;
        /** private bookings (PrivateServerHandlers), and the asset proof's status: 0 to submit, 1 submitted */
        final List<JSONObject> priOrders = new ArrayList<>();
        /** the private watchlist (PrivateServerHandlers): product codes */
        final java.util.Set<String> priWatch = new java.util.LinkedHashSet<>();
        String proveStatus = "0";
        /** the asset proof's files uploaded {id, file_url, related} */
        final List<JSONObject> proveFiles = new ArrayList<>();
        /** trade password; bank cards {t_acco, bank_no, account}; fixed-investment plans (PublicTradeServerHandlers) */
        String tradePwd = "147258";
        /** wrong trade passwords in a row (3: locked until the password is reset) */
        int wrongPwds;
        final List<String[]> cards = new ArrayList<>();
        final List<JSONObject> plans = new ArrayList<>();
        /** paid columns bought (COLUMNS ids) */
        final java.util.Set<String> purchased = new java.util.HashSet<>();
        /** 天狼 software accounts: account -> the product it uses (MineServerHandlers.SOFTWARE) */
        final Map<String, String> tlAccounts = new LinkedHashMap<>();
        /** points and how they were earned: name, comment, date, points */
        int points;
        final List<String[]> pointsLog = new ArrayList<>();

        User(String name, String mobile, String riskLevel, LocalDate riskDate, boolean qualified, int signTodo) {
            this.name = name;
            this.mobile = mobile;
            this.riskLevel = riskLevel;
            this.riskDate = riskDate;
            this.qualified = qualified;
            this.signTodo = signTodo;
        }

        /** the risk assessment is valid for two years */
        boolean riskValid() {
            return riskDate != null && !LocalDate.now(ZoneOffset.UTC).isAfter(riskDate.plusYears(2));
        }
    }

    /** users by tok */
    final Map<String, User> users = new HashMap<>();
    final Map<String, Integer> loginCounts = new ConcurrentHashMap<>();

    public AppServerHandlers() {
        User u1 = new User("张三", "13800000000", "C4", LocalDate.of(2026, 3, 1), true, 1);
        u1.pubHoldings.put("000311", 52000.0);
        u1.pubHoldings.put("002105", 30150.5);
        u1.priHoldings.put("SX1201", new double[]{1000000, 1086200});
        u1.priWatch.addAll(java.util.Arrays.asList("SX1305", "SX1520"));
        u1.pubTrades.add(trade("20261120000311", "000311", "022", 50000, 45871.56, "2026-11-20 10:15:00", "1", "2026-11-23"));
        u1.pubTrades.add(trade("20261125002105", "002105", "022", 30000, 29126.21, "2026-11-25 14:02:00", "1", "2026-11-26"));
        u1.pubTrades.add(trade("20261205002105", "002105", "143", 120.6, 0, "2026-12-05 00:00:00", "1", "2026-12-05"));
        u1.pubTrades.add(trade("20261210004406", "004406", "022", 10000, 0, "2026-12-10 09:40:00", "5", ""));
        u1.cards.add(new String[]{"T1001", "0102", "6222020200116688"});
        u1.cards.add(new String[]{"T1002", "0308", "6225880123459911"});
        u1.purchased.add("c_102");
        u1.tlAccounts.put("TL13800000000", "P2");
        u1.tlAccounts.put("TL13800000001", "P1");
        u1.todos.add(MineServerHandlers.todo("DB0001", "AAA", "000311", "20261120000311"));
        u1.todos.add(MineServerHandlers.todo("DB0002", "BBB", "002105", "20261125002105"));
        u1.idNo = "110101198003150017";
        users.put("tok-13800000000", u1);
        User u2 = new User("李四", "13900000000", "C2", LocalDate.of(2024, 6, 15), false, 0);
        u2.pubHoldings.put("003718", 8000.0);
        u2.cards.add(new String[]{"T2001", "0105", "6217000010087733"});
        u2.idNo = "11010519491231002X";
        users.put("tok-13900000000", u2);
    }

    // ---------------- registration ----------------

    public static void register(StandInServer server) {
        AppServerHandlers h = new AppServerHandlers();
        Map<String, BiFunction<Map<String, String>, String, JSONObject>> api = new LinkedHashMap<>();
        // old form requests (ApiUrls, HttpManager / BaseModel.push, pushWithGet)
        api.put("user/v2/r_token", (p, base) -> ok().fluentPut("tok", "guest-" + UUID.randomUUID()));
        api.put("user/info/get_user_info", h::userInfo);
        api.put("user/v2/login_count", h::loginCount);
        api.put("app/v2/home/r_grid", h::grid);
        api.put("hs_proxy/fund/trade_rule_detail", (p, base) -> tradeRules());
        api.put("app/json/banners.json", (p, base) -> ok().fluentPut("banners", banners(base)));
        api.put("app/json/notice.json", (p, base) -> notices(base, "date"));
        api.put("app/json/ad.json", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(
                new JSONObject().fluentPut("img_url", img(base, "pop_ad")).fluentPut("link_url", base + "h5/year_end.html"))));
        // HomeActivity
        api.put("ufx/risks/get", h::risks);
        api.put("app/init/r_init", (p, base) -> privacy(p.get("version"), base));
        api.put("ufx/do_count", (p, base) -> h.withUser(p, u -> ok().fluentPut("count", u.todos.size())));
        api.put("mine/reg_device", (p, base) -> h.withUser(p, u -> isEmpty(p.get("device_tok"))
                ? fai("设备标识不能为空", "param_error") : ok()));
        api.put("version/v2/r_android", (p, base) -> appUpdate(p.get("app_version"), base));
        api.put("app/json/fund_detail_ad.json", (p, base) -> fundDetailAds(base));
        api.put("app/json/config.json", (p, base) -> ok().fluentPut("desc", ""));
        api.put("app/v2/fund/r_introduce", (p, base) -> introductions(base));
        // HomeNewFragment
        api.put("ad/v3/r_app_head_ad", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(
                startAd("年末理财季", "#C8161D", "000311", img(base, "head_ad"), "", "original_gm_info"))));
        api.put("ad/v3/r_app_rotation_ad", (p, base) -> ok().fluentPut("data", new JSONArray()
                .fluentAdd(startAd("定投课堂", "#2F6FDE", "", img(base, "rotation_1"), base + "h5/aip.html", "web"))
                .fluentAdd(startAd("科技主题", "#13A06B", "001552", img(base, "rotation_2"), "", "original_gm_info"))));
        api.put("conf/v2/r_get_home_grid", (p, base) -> homeFunctions(p.get("__v"), base));
        api.put("app/v2/recommend/r_home_live_list", (p, base) -> ok().fluentPut("data", lives(base)));
        api.put("app/v2/recommend/r_home_list_label", (p, base) -> ok().fluentPut("data", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("label_name", "WNTJ"))
                .fluentAdd(new JSONObject().fluentPut("label_name", "DXYX"))
                .fluentAdd(new JSONObject().fluentPut("label_name", "SFGM"))));
        api.put("app/v2/recommend/r_recommend_gm_list", (p, base) -> recommendFunds(false));
        api.put("app/v2/recommend/r_dx_choose_list", (p, base) -> recommendFunds(true));
        api.put("valvoza/app_home/home_column", (p, base) -> columns(intOf(p.get("page"), 1), intOf(p.get("page_size"), 10), base));
        api.put("a/json/home_notice.json", (p, base) -> notices(base, null));
        // PublicFragment
        api.put("app/v2/theme/r_get_title", (p, base) -> ok().fluentPut("data", new JSONObject().fluentPut("title", "主题基金")));
        api.put("app/v2/theme/r_get_list", (p, base) -> themes(intOf(p.get("page_size"), 3)));
        // NewHomePrivateFundFragment
        api.put("ad/v2/r_sm_top_ad", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("pic_url", img(base, "sm_top")).fluentPut("link_url", "").fluentPut("fund_code", PRIVATES[0][0]))));
        api.put("ad/v2/r_sm_popup_ad", (p, base) -> ok().fluentPut("data", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("pic_url", img(base, "sm_popup")).fluentPut("link_url", base + "h5/aip.html"))));
        api.put("sm_data/V5/r_slide_list", (p, base) -> h.privateSlides(p, base));
        api.put("sm_data/V5/r_rank_list", (p, base) -> h.privateRank(p));
        api.put("sm_data/V5/r_list_earn", (p, base) -> h.privateList(p, "高收益精选", 4, false));
        api.put("sm_data/V5/r_list_wave", (p, base) -> h.privateList(p, "低波动精选", 6, true));
        api.put("video/r_hot_media_list", (p, base) -> hotMedia(base));
        api.put("user/risk/agree_level", (p, base) -> h.withUser(p, u -> {
            u.acrossRisk = "1".equals(p.get("across_risk"));
            return ok();
        }));
        // MineFragment
        api.put("member/v2/get_assets", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                new JSONObject().fluentPut("total", money(pubTotal(u) + priTotal(u))).fluentPut("name", u.name))));
        api.put("ufx/sm_asset/assets", (p, base) -> h.withUser(p, AppServerHandlers::privateAssets));
        api.put("ufx/gm_asset/assets", (p, base) -> h.withUser(p, AppServerHandlers::publicAssets));

        // the rest of the app's requests, over the same data set
        AccountServerHandlers.add(api, h);
        PublicResearchServerHandlers.add(api, h);
        PublicTradeServerHandlers.add(api, h);
        PrivateServerHandlers.add(api, h);
        MineServerHandlers.add(api, h);
        IdentityServerHandlers.add(api, h);
        ContentServerHandlers.add(api, h);

        for (Map.Entry<String, BiFunction<Map<String, String>, String, JSONObject>> e : api.entrySet()) {
            BiFunction<Map<String, String>, String, JSONObject> answer = e.getValue();
            server.register("/" + e.getKey(), exchange -> StandInServer.respond(exchange, 200,
                    "application/json; charset=UTF-8", answer.apply(params(exchange), base(exchange)).toJSONString()));
        }
        server.register("/static/img/", AppServerHandlers::image);
        server.register("/download/", AccountServerHandlers::apk);
        server.register("/h5/aip.html", PublicTradeServerHandlers::aipPage);
    }

    static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
        Object[] size = Arrays.stream(IMAGE_SIZES).filter(s -> name.startsWith((String) s[0])).findFirst().get();
        int width = (int) size[1], height = (int) size[2];
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.HSBtoRGB(((name.hashCode() * 0x9E3779B1) >>> 16) / 65536f, 0.35f, 0.92f));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        StandInServer.respond(exchange, 200, "image/png", png.toByteArray());
    }

    // ---------------- users ----------------

    JSONObject withUser(Map<String, String> p, java.util.function.Function<User, JSONObject> answer) {
        User user = users.get(p.get("tok"));
        return user == null ? fai(NOT_LOGGED_IN, "110") : answer.apply(user);
    }

    JSONObject userInfo(Map<String, String> p, String base) {
        return withUser(p, u -> ok().fluentPut("data", new JSONObject().fluentPut("nickname", u.name)
                .fluentPut("mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7))
                .fluentPut("avatar", img(base, "avatar_" + u.mobile.substring(7))).fluentPut("accounts", String.join(",", u.tlAccounts.keySet()))));
    }

    JSONObject loginCount(Map<String, String> p, String base) {
        if (isEmpty(p.get("tok"))) {
            return fai("参数错误", "param_error");
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("count", loginCounts.merge(p.get("tok"), 1, Integer::sum)));
    }

    /** risk assessment: valid for two years; "will expire" within 30 days of the end */
    JSONObject risks(Map<String, String> p, String base) {
        return withUser(p, u -> {
            JSONObject data = new JSONObject().fluentPut("is_risk", u.riskDate != null).fluentPut("is_id2", u.idNo != null)
                    .fluentPut("fund_open", !u.pubHoldings.isEmpty()).fluentPut("statement", u.qualified)
                    .fluentPut("icard_status", "0").fluentPut("id_expire_time", "2036-05-20");
            if (u.riskDate == null) { // none taken yet
                return ok().fluentPut("data", data);
            }
            LocalDate end = u.riskDate.plusYears(2);
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            String status = !u.riskValid() ? "2" : today.plusDays(30).isAfter(end) ? "1" : "0";
            int level = Integer.parseInt(u.riskLevel.substring(1));
            return ok().fluentPut("data", data.fluentPut("risk_status", status)
                    .fluentPut("risk_level", u.riskLevel).fluentPut("across_risk", u.acrossRisk ? "1" : "0")
                    .fluentPut("expired", "2".equals(status) ? "yes" : "no")
                    .fluentPut("risk_time", iso(u.riskDate)).fluentPut("expire_time", iso(end))
                    .fluentPut("accept_type", "R1" + (level >= 2 ? ",R2" : "") + (level >= 3 ? ",R3" : "")
                            + (level >= 4 ? ",R4" : "") + (level >= 5 ? ",R5" : "")));
        });
    }

    static JSONObject trade(String allotNo, String code, String busin, double balance, double shares, String time, String flag, String date) {
        return new JSONObject().fluentPut("allot_no", allotNo).fluentPut("fund_code", code).fluentPut("fund_busin_code", busin)
                .fluentPut("balance", money(balance)).fluentPut("shares", money(shares)).fluentPut("order_datetime", time)
                .fluentPut("confirm_flag", flag).fluentPut("confirm_date", date);
    }

    static double pubTotal(User u) {
        return u.pubHoldings.values().stream().mapToDouble(Double::doubleValue).sum();
    }

    static double priTotal(User u) {
        return u.priHoldings.values().stream().mapToDouble(v -> v[1]).sum();
    }

    static JSONObject publicAssets(User u) {
        JSONArray funds = new JSONArray();
        double dayIncome = 0;
        for (Map.Entry<String, Double> h : u.pubHoldings.entrySet()) {
            String[] f = fund(h.getKey());
            funds.add(new JSONObject().fluentPut("fund_code", f[0]).fluentPut("fund_name", f[1]));
            dayIncome += income(h.getKey(), h.getValue()) / 250;
        }
        double income = u.pubHoldings.entrySet().stream().mapToDouble(h -> income(h.getKey(), h.getValue())).sum();
        return ok().fluentPut("data", new JSONObject().fluentPut("funds", funds).fluentPut("total", new JSONObject()
                .fluentPut("total_capital", money(pubTotal(u))).fluentPut("total_day_income", money(dayIncome))
                .fluentPut("total_income", money(income))));
    }

    /** a public holding's income: its market value at the fund's return (a day's is 1/250 of it) */
    static double income(String code, double value) {
        return value * Double.parseDouble(fund(code)[5]) / 100;
    }

    static JSONObject privateAssets(User u) {
        JSONArray list = new JSONArray();
        double invested = 0;
        for (Map.Entry<String, double[]> h : u.priHoldings.entrySet()) {
            String[] pr = product(h.getKey());
            double[] v = h.getValue();
            invested += v[0];
            list.add(new JSONObject().fluentPut("fund_code", pr[0]).fluentPut("fund_name", pr[1])
                    .fluentPut("ensure_amount", money(v[0])).fluentPut("income", money(v[1] - v[0]))
                    .fluentPut("rate", money((v[1] - v[0]) * 100 / v[0])));
        }
        double value = priTotal(u);
        return ok().fluentPut("data", list).fluentPut("total", new JSONObject().fluentPut("ensure_amount", money(invested))
                .fluentPut("m_value", money(value)).fluentPut("rate", invested == 0 ? "0.00" : money((value - invested) * 100 / invested)));
    }

    // ---------------- app ----------------

    static JSONObject privacy(String version, String base) {
        if (PRIVACY_VERSION.equals(version)) {
            return fai("无需更新展示", "no_update");
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("privacy", new JSONObject()
                .fluentPut("title", "天朗APP隐私政策").fluentPut("title_color", "#333333").fluentPut("color", "#666666")
                .fluentPut("version", PRIVACY_VERSION)
                .fluentPut("desc", "请您阅读{{0}}与{{1}}，点击同意即表示您已阅读并同意。")
                .fluentPut("params", new JSONArray()
                        .fluentAdd(privacyLink("《隐私政策》", base + "h5/privacy.html"))
                        .fluentAdd(privacyLink("《用户协议》", base + "h5/agreement.html")))
                .fluentPut("button", new JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("key", "不同意").fluentPut("action", "exit"))
                        .fluentAdd(new JSONObject().fluentPut("key", "同意").fluentPut("action", "continue")))));
    }

    static JSONObject privacyLink(String key, String url) {
        return new JSONObject().fluentPut("key", key).fluentPut("color", "#2F6FDE").fluentPut("link_url", url).fluentPut("type", "link");
    }

    /** the latest version; a hint when the caller's app_version is older */
    static JSONObject appUpdate(String appVersion, String base) {
        boolean older = compareVersions(appVersion == null ? "" : appVersion, LATEST_APP) < 0;
        return ok().fluentPut("data", new JSONObject().fluentPut("version", LATEST_APP)
                .fluentPut("url", base + "download/tianlang-" + LATEST_APP + ".apk").fluentPut("is_hint", older ? "1" : "0")
                .fluentPut("force_version", "").fluentPut("msg", older ? "修复已知问题，优化使用体验" : ""));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = intOf(i < x.length ? x[i] : "0", 0) - intOf(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** old home grid: "record" {version, data} when the caller's cached version is older, else empty */
    JSONObject grid(Map<String, String> p, String base) {
        if (intOf(p.get("version"), 0) >= GRID_VERSION) {
            return ok().fluentPut("record", "");
        }
        JSONArray data = new JSONArray();
        String[][] cells = {{"1", "公募基金", "h5/gm.html"}, {"2", "私募基金", "h5/sm.html"}, {"3", "投教课堂", "h5/edu.html"}};
        for (String[] c : cells) {
            data.add(new JSONObject().fluentPut("type", Integer.parseInt(c[0])).fluentPut("title", c[1])
                    .fluentPut("icon", img(base, "grid_" + c[0])).fluentPut("url", base + c[2]).fluentPut("msg", ""));
        }
        return ok().fluentPut("record", new JSONObject().fluentPut("version", GRID_VERSION).fluentPut("data", data));
    }

    static JSONObject tradeRules() {
        JSONArray data = new JSONArray();
        String[][] rules = {{"buy", "T日15:00前买入按T日净值确认"}, {"order", "预约交易在开放日处理"},
                {"trans", "转换按转出基金T日净值计算"}, {"sale", "T日15:00前赎回按T日净值确认"},
                {"sale_alert", "赎回后资金T+1至T+4日到账"}, {"trade_record", "展示近一年交易记录"}};
        for (String[] r : rules) {
            data.add(new JSONObject().fluentPut("tag", r[0]).fluentPut("content", r[1]));
        }
        return ok().fluentPut("record", new JSONObject().fluentPut("data", data));
    }

    static JSONArray banners(String base) {
        JSONArray list = new JSONArray();
        for (String[] r : READS) {
            list.add(new JSONObject().fluentPut("title", r[1]).fluentPut("imageURL", img(base, "banner_" + r[0]))
                    .fluentPut("webURL", base + "news/" + r[0] + ".html"));
        }
        return list;
    }

    /** notices; the old notice.json items carry a date field */
    static JSONObject notices(String base, String dateField) {
        String[][] items = {{"1", "关于元旦假期基金交易安排的公告", "2026-12-10"}, {"2", "天朗科技创新股票基金经理变更公告", "2026-12-03"}};
        JSONArray list = new JSONArray();
        for (String[] n : items) {
            JSONObject o = new JSONObject().fluentPut("type", n[0]).fluentPut("title", n[1])
                    .fluentPut("link", base + "notice/" + n[2] + ".html");
            if (dateField != null) {
                o.put(dateField, n[2]);
            }
            list.add(o);
        }
        return ok().fluentPut("notice_list", list).fluentPut("more", new JSONObject().fluentPut("link", base + "notice/index.html"));
    }

    /** product introductions (fund_intro): the public funds (gm) and private products (sm) of the data set */
    static JSONObject introductions(String base) {
        JSONArray gm = new JSONArray();
        for (String[] f : FUNDS) {
            gm.add(introduction(f[0], f[1] + "：" + f[2] + "，" + f[4].replace('#', '、'), base));
        }
        JSONArray sm = new JSONArray();
        for (String[] f : PRIVATES) {
            sm.add(introduction(f[0], f[1] + "：" + f[2] + "，" + f[7], base));
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("gm", gm).fluentPut("sm", sm));
    }

    static JSONObject introduction(String code, String description, String base) {
        return new JSONObject().fluentPut("fund_code", code).fluentPut("description", description)
                .fluentPut("img_url", img(base, "intro_" + code)).fluentPut("link", base + "h5/fund/" + code + ".html");
    }

    static JSONObject fundDetailAds(String base) {
        JSONArray gm = new JSONArray();
        for (String[] f : FUNDS) {
            gm.add(new JSONObject().fluentPut("description", f[1] + "：" + f[4].replace('#', '、'))
                    .fluentPut("fund_code", f[0]).fluentPut("img_url", img(base, "gm_" + f[0])).fluentPut("link", ""));
        }
        JSONArray sm = new JSONArray();
        for (String[] pr : PRIVATES) {
            sm.add(new JSONObject().fluentPut("description", pr[1] + "：" + pr[7]).fluentPut("fund_code", pr[0])
                    .fluentPut("img_url", img(base, "sm_" + pr[0])).fluentPut("link", ""));
        }
        return ok().fluentPut("fund", new JSONObject().fluentPut("gm", gm).fluentPut("sm", sm));
    }

    // ---------------- home ----------------

    static JSONObject startAd(String name, String color, String code, String img, String link, String jumpType) {
        return new JSONObject().fluentPut("ad_name", name).fluentPut("load_color", color).fluentPut("fund_code", code)
                .fluentPut("img_url", img).fluentPut("link_url", link).fluentPut("jump_type", jumpType);
    }

    /** function grid: empty record when the caller already has the current version (__v) */
    static JSONObject homeFunctions(String version, String base) {
        JSONObject answer = ok().fluentPut("__v", FUNCTION_VERSION);
        if (FUNCTION_VERSION.equals(version)) {
            return answer.fluentPut("record", new JSONArray());
        }
        JSONArray record = new JSONArray();
        String[][] items = {{"基金排行", "rank", "h5/rank.html", "original_fund_list"}, {"定投专区", "aip", "h5/aip.html", "original_fix_funds"},
                {"私募精选", "sm", "h5/sm.html", "web"}, {"投教课堂", "edu", "h5/edu.html", "web"},
                {"风格选基", "style", "h5/style.html", "original_fg_funds"}, {"基金经理", "fm", "h5/fm.html", "original_fund_managers"},
                {"新发基金", "xxzq", "", "original_new_funds"}};
        for (String[] i : items) {
            record.add(new JSONObject().fluentPut("title", i[0]).fluentPut("icon", img(base, "fn_" + i[1]))
                    .fluentPut("url", i[2].isEmpty() ? "" : base + i[2]).fluentPut("type", i[3]));
        }
        return answer.fluentPut("record", record);
    }

    static JSONArray lives(String base) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < LIVES.length; i++) {
            list.add(new JSONObject().fluentPut("live_pic_url", img(base, "live_" + i)).fluentPut("live_link", base + "live/" + i + ".html")
                    .fluentPut("live_status_text", LIVES[i][1]).fluentPut("speaker", LIVES[i][2]));
        }
        return list;
    }

    static JSONObject columns(int page, int pageSize, String base) {
        JSONArray data = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * pageSize; i < Math.min(COLUMNS.length, Math.max(page, 1) * pageSize); i++) {
            String[] c = COLUMNS[i];
            data.add(new JSONObject().fluentPut("img_url", img(base, c[0])).fluentPut("resource_id", c[0]).fluentPut("name", c[1])
                    .fluentPut("resource_type", c[2]).fluentPut("price", c[3]).fluentPut("is_charge", "0".equals(c[3]) ? "0" : "1"));
        }
        return ok().fluentPut("data", data);
    }

    static JSONObject recommendRead(String base) {
        JSONArray data = new JSONArray();
        for (String[] r : READS) { // published at 09:30 in China, sent in UTC as the app reads it
            data.add(new JSONObject().fluentPut("id", r[0]).fluentPut("title", r[1]).fluentPut("columns", r[2]).fluentPut("views", r[3])
                    .fluentPut("pub_time", r[4] + "T01:30:00.000Z").fluentPut("video_pic_url", "video".equals(r[5]) ? img(base, "video_" + r[0]) : "")
                    .fluentPut("url", base + "news/" + r[0] + ".html").fluentPut("speaker", r[6]).fluentPut("type", r[5]));
        }
        return ok().fluentPut("page_size", READS.length).fluentPut("total", READS.length).fluentPut("data", data);
    }

    // ---------------- public funds ----------------

    /** themes in data set order, each with at most page_size of its funds */
    static JSONObject themes(int pageSize) {
        Map<String, JSONArray> byTheme = new LinkedHashMap<>();
        for (String[] f : FUNDS) {
            JSONArray list = byTheme.computeIfAbsent(f[6], k -> new JSONArray());
            if (list.size() < pageSize) {
                list.add(new JSONObject().fluentPut("rate", f[5]).fluentPut("rate_type_desc", "近一年").fluentPut("fund_name", f[1])
                        .fluentPut("fund_code", f[0]).fluentPut("fm", f[3]).fluentPut("dx_ft", f[2]).fluentPut("tags", f[4]));
            }
        }
        JSONArray data = new JSONArray();
        byTheme.forEach((theme, funds) -> data.add(new JSONObject().fluentPut("theme_name", theme).fluentPut("fund_list", funds)));
        return ok().fluentPut("data", data);
    }

    /** Home's inner tabs: WNTJ the three best of the year, DXYX (steady) the funds that are not equity funds */
    static JSONObject recommendFunds(boolean steady) {
        List<String[]> funds = new ArrayList<>();
        for (String[] f : FUNDS) {
            if (!steady || !"股票型".equals(f[2])) {
                funds.add(f);
            }
        }
        if (!steady) {
            funds.sort(Comparator.comparingDouble((String[] f) -> Double.parseDouble(f[5])).reversed());
            funds = funds.subList(0, 3);
        }
        JSONArray data = new JSONArray();
        for (String[] f : funds) {
            data.add(new JSONObject().fluentPut("cycle_rate", f[5]).fluentPut("rate_type_desc", "近一年").fluentPut("fund_name", f[1])
                    .fluentPut("fund_code", f[0]).fluentPut("fm", f[3]).fluentPut("dx_ft", f[2]).fluentPut("fund_tags", f[4]));
        }
        return ok().fluentPut("data", data);
    }

    static String[] fund(String code) {
        for (String[] f : FUNDS) {
            if (f[0].equals(code)) {
                return f;
            }
        }
        throw new IllegalArgumentException(code);
    }

    // ---------------- private products ----------------

    /** products are shown to qualified investors only; others get the reason; optional: in the user's watchlist */
    JSONObject shown(JSONObject o, Map<String, String> p) {
        User u = users.get(p.get("tok"));
        boolean show = u != null && u.qualified;
        return o.fluentPut("optional", u != null && u.priWatch.contains(o.getString("fund_code")) ? "1" : "0")
                .fluentPut("show", show).fluentPut("show_msg", show ? "" : u == null ? "登录并认证后可见" : "合格投资者认证后可见");
    }

    JSONObject privateSlides(Map<String, String> p, String base) {
        JSONArray data = new JSONArray();
        String[] colors = {"#1F3A6E", "#7A2E1F", "#1E5B45", "#4B2C6F"};
        for (int i = 0; i < PRIVATES.length; i++) {
            String[] pr = PRIVATES[i];
            data.add(shown(new JSONObject().fluentPut("fund_name", pr[1]).fluentPut("fund_code", pr[0]).fluentPut("link_url", "")
                    .fluentPut("back_color", colors[i]).fluentPut("e_sign", i % 2 == 0 ? "1" : "0").fluentPut("fund_index", String.valueOf(i + 1))
                    .fluentPut("company_name", pr[3]).fluentPut("policy_name", pr[2]), p));
        }
        return ok().fluentPut("data", data);
    }

    /** ranked by order_by (y_rate or sin_rate), highest first, page_size items */
    JSONObject privateRank(Map<String, String> p) {
        int column = "sin_rate".equals(p.get("order_by")) ? 5 : 4;
        List<String[]> sorted = new ArrayList<>(java.util.Arrays.asList(PRIVATES));
        sorted.sort(Comparator.comparingDouble((String[] pr) -> Double.parseDouble(pr[column])).reversed());
        JSONArray data = new JSONArray();
        for (String[] pr : sorted.subList(0, Math.min(sorted.size(), intOf(p.get("page_size"), 10)))) {
            data.add(shown(new JSONObject().fluentPut("fund_name", pr[1]).fluentPut("fund_code", pr[0]).fluentPut("fund_policy", pr[2])
                    .fluentPut("sin_rate", pr[5]).fluentPut("y_rate", pr[4]), p));
        }
        return ok().fluentPut("data", data);
    }

    /** three products by a column: highest year return, or lowest volatility */
    JSONObject privateList(Map<String, String> p, String title, int column, boolean ascending) {
        List<String[]> sorted = new ArrayList<>(java.util.Arrays.asList(PRIVATES));
        Comparator<String[]> by = Comparator.comparingDouble(pr -> Double.parseDouble(pr[column]));
        sorted.sort(ascending ? by : by.reversed());
        JSONArray data = new JSONArray();
        for (String[] pr : sorted.subList(0, 3)) {
            data.add(shown(new JSONObject().fluentPut("fund_name", pr[1]).fluentPut("fund_code", pr[0]).fluentPut("fund_policy", pr[2])
                    .fluentPut("rate", pr[4]).fluentPut("rate_desc", "近一年收益").fluentPut("recommended_reason", pr[7])
                    .fluentPut("fund_index", pr[6]), p));
        }
        return ok().fluentPut("title", title).fluentPut("data", data);
    }

    static String[] product(String code) {
        for (String[] pr : PRIVATES) {
            if (pr[0].equals(code)) {
                return pr;
            }
        }
        throw new IllegalArgumentException(code);
    }

    /** lives (media_type 1) then videos (media_type 2) */
    static JSONObject hotMedia(String base) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < LIVES.length; i++) {
            data.add(new JSONObject().fluentPut("title", LIVES[i][0]).fluentPut("pic_url", img(base, "live_" + i))
                    .fluentPut("link_url", base + "live/" + i + ".html").fluentPut("media_type", "1"));
        }
        for (String[] r : READS) {
            if ("video".equals(r[5])) {
                data.add(new JSONObject().fluentPut("title", r[1]).fluentPut("pic_url", img(base, "video_" + r[0]))
                        .fluentPut("link_url", base + "news/" + r[0] + ".html").fluentPut("media_type", "2"));
            }
        }
        return ok().fluentPut("total", data.size()).fluentPut("data", data);
    }

    // ---------------- helpers ----------------

    static JSONObject ok() {
        return new JSONObject().fluentPut("status", "suc").fluentPut("msg", "").fluentPut("msg_code", "");
    }

    static JSONObject fai(String msg, String msgCode) {
        return new JSONObject().fluentPut("status", "fai").fluentPut("msg", msg).fluentPut("msg_code", msgCode);
    }

    static String img(String base, String name) {
        return base + "static/img/" + name + ".png";
    }

    static String iso(LocalDate date) {
        return date.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static String base(HttpExchange exchange) {
        return "http://" + header(exchange, "Host") + "/";
    }

    /** query parameters, then the body's: a JSON object or form fields */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        putPairs(query == null ? "" : query, params);
        String body = StandInServer.readBody(exchange).trim();
        String type = header(exchange, "Content-Type");
        if (body.startsWith("{")) {
            JSON.parseObject(body).forEach((k, v) -> params.put(k, v == null ? "" : String.valueOf(v)));
        } else if (type.startsWith("multipart/")) {
            // each part's name and value; a file's value is its file name
            for (String part : body.split("--" + type.replaceAll(".*boundary=", ""))) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*)\r\n", java.util.regex.Pattern.DOTALL).matcher(part);
                if (m.find()) {
                    params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
                }
            }
        } else {
            putPairs(body, params);
        }
        return params;
    }

    static void putPairs(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                try {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IllegalArgumentException | IOException e) {
                    params.put(kv[0], kv.length == 2 ? kv[1] : "");
                }
            }
        }
    }
}
