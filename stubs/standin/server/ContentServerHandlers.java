/*
 * Stand-in for the app's own servers (see AppServerHandlers): the requests of member centre, points, paid columns, Home's search and notices,
 * computed from each request and AppServerHandlers' data set, which they extend; what a request changes is kept for the run.
 */
package standin.server;

import static standin.server.AppServerHandlers.*;
import static standin.server.ServerSupport.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.function.BiFunction;

class ContentServerHandlers {
    /** novice tasks: type, name, points */
    static final String[][] TASKS = {
            {"gm_open", "开通公募账户", "100"}, {"first_buy", "首次基金交易", "200"}, {"bind_gzh", "绑定微信公众号", "50"},
            {"birth", "生日礼包", "88"}, {"regular", "首次定投", "100"},
    };

    /** what each column holds: column id, item (a lesson's title, or a column id in a big column) */
    static final String[][] GOODS = {
            {"c_101", "基金是什么"}, {"c_101", "如何挑选一只基金"}, {"c_101", "定投的方法"}, {"c_102", "私募基金的策略类型"},
            {"c_102", "如何配置私募"}, {"c_103", "c_101"}, {"c_103", "c_104"}, {"c_104", "资产配置的逻辑"}, {"c_104", "全球资产配置"},
    };

    /** new funds in or before their subscription: code, name, type, period, status (1 on sale, 2 coming), notice id, title, content */
    static final String[][] NEW_FUNDS = {
            {"016801", "天朗远见成长混合A", "混合型", "2026-12-07至2026-12-18", "1", "n1", "天朗远见成长混合基金份额发售公告",
                    "本基金自2026年12月7日至12月18日公开发售，认购费率1.2%，单笔最低认购10元。"},
            {"016903", "天朗安心一年持有债券", "债券型", "2026-12-21至2027-01-08", "2", "n2", "天朗安心一年持有债券基金招募说明书",
                    "本基金设一年最短持有期，认购期为2026年12月21日至2027年1月8日。"},
    };

    static void add(Map<String, BiFunction<Map<String, String>, String, JSONObject>> api, AppServerHandlers h) {
        // member centre
        api.put("member/v2/get_offline_url", (p, base) -> h.withUser(p, u -> ok().fluentPut("data",
                new JSONObject().fluentPut("url", base + "h5/member/offline.html?level=" + level(pubTotal(u) + priTotal(u))))));
        // paid columns (xiaoe-tech goods): a free column is open to all, a paid one to who bought it; nothing is sold here
        api.put("valvoza/mine_list", (p, base) -> h.withUser(p, u -> {
            JSONArray data = new JSONArray();
            for (String[] c : COLUMNS) {
                if (u.purchased.contains(c[0])) {
                    data.add(new JSONObject().fluentPut("resource_id", c[0]).fluentPut("resource_type", c[2]).fluentPut("title", c[1])
                            .fluentPut("purchase_at", "2026-11-20"));
                }
            }
            return ok().fluentPut("data", page(data, p.get("page"), p.get("page_size")));
        }));
        api.put("valvoza/good_detail", (p, base) -> {
            String[] c = column(p.get("resource_id"));
            if (c == null) {
                return fai("商品不存在或已下架", "not_found");
            }
            User u = h.users.get(p.get("tok"));
            return ok().fluentPut("data", new JSONObject().fluentPut("title", c[1]).fluentPut("price", c[3])
                    .fluentPut("is_purchased", "0".equals(c[3]) || u != null && u.purchased.contains(c[0])));
        });
        api.put("valvoza/goods_list", (p, base) -> ok().fluentPut("data", page(goods(p.get("product_id")), p.get("page"), p.get("page_size"))));
        api.put("valvoza/task_list", (p, base) -> ok().fluentPut("data", goods(p.get("term_id"))));
        // new funds: Home's 首发公募 tab and the subscription zone
        api.put("app/v2/recommend/r_new_gm_list", (p, base) -> ok().fluentPut("data", newFunds(null)));
        api.put("fund/r_get_subscribe_zone", (p, base) -> ok().fluentPut("data", page(newFunds(p.get("type")), p.get("page"), "10")));
        api.put("fund/r_get_subscribe_notice", (p, base) -> {
            for (String[] f : NEW_FUNDS) {
                if (f[0].equals(p.get("fund_code")) && f[5].equals(p.get("id"))) {
                    return ok().fluentPut("data", new JSONObject().fluentPut("content", f[7]));
                }
            }
            return fai("公告不存在", "not_found");
        });
        // points
        api.put("points/balance", (p, base) -> h.withUser(p, u -> ok().fluentPut("data", new JSONObject().fluentPut("points", u.points))));
        api.put("points/v2/novice_task", (p, base) -> h.withUser(p, ContentServerHandlers::tasks));
        for (String[] t : TASKS) {
            api.put("points/v2/add_" + t[0], (p, base) -> h.withUser(p, u -> claim(u, t)));
        }
        api.put("points/v2/detail", (p, base) -> h.withUser(p, u -> {
            int size = intOf(p.get("pgSize"), 20), from = (Math.max(intOf(p.get("pg"), 1), 1) - 1) * size;
            JSONArray data = new JSONArray();
            for (int i = u.pointsLog.size() - 1 - from; i >= 0 && data.size() < size; i--) {
                String[] l = u.pointsLog.get(i);
                data.add(new JSONObject().fluentPut("name", l[0]).fluentPut("comment", l[1]).fluentPut("updated_at", l[2])
                        .fluentPut("points_count", Integer.parseInt(l[3])));
            }
            return ok().fluentPut("data", data);
        }));
    }

    static String[] column(String id) {
        for (String[] c : COLUMNS) {
            if (c[0].equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** a column's items; in a big column, the columns it holds */
    static JSONArray goods(String id) {
        JSONArray data = new JSONArray();
        for (String[] g : GOODS) {
            if (g[0].equals(id)) {
                String[] inner = column(g[1]);
                data.add(new JSONObject().fluentPut("resource_id", inner == null ? g[0] + "_" + data.size() : inner[0])
                        .fluentPut("title", inner == null ? g[1] : inner[1]));
            }
        }
        return data;
    }

    static JSONArray newFunds(String status) {
        JSONArray data = new JSONArray();
        for (String[] f : NEW_FUNDS) {
            if (status == null || status.equals(f[4])) {
                data.add(new JSONObject().fluentPut("fund_code", f[0]).fluentPut("fund_name", f[1]).fluentPut("fund_type", f[2])
                        .fluentPut("subscribe_date", f[3]).fluentPut("notice_id", f[5]).fluentPut("notice_title", f[6]));
            }
        }
        return data;
    }

    static JSONArray page(JSONArray all, String page, String pageSize) {
        int size = Math.max(intOf(pageSize, 10), 1), from = (Math.max(intOf(page, 1), 1) - 1) * size;
        return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** member level by assets: 0 bronze (< 10000), 1 silver (< 100000), 2 gold */
    static int level(double assets) {
        return assets < 10000 ? 0 : assets < 100000 ? 1 : 2;
    }

    static boolean done(User u, String[] task) {
        return u.pointsLog.stream().anyMatch(l -> l[0].equals(task[1]));
    }

    /** why a task's points can't be had yet, or null */
    static String notYet(User u, String type) {
        switch (type) {
            case "gm_open":
                return u.pubHoldings.isEmpty() ? "您还未开通公募基金账户" : null;
            case "first_buy":
                return u.pubHoldings.isEmpty() ? "您还没有完成首次基金交易" : null;
            case "regular":
                return u.plans.isEmpty() ? "您还没有定投计划，开通定投后即可领取" : null;
            default:
                return null;
        }
    }

    static JSONObject tasks(User u) {
        JSONArray data = new JSONArray();
        for (String[] t : TASKS) {
            data.add(new JSONObject().fluentPut("type", t[0]).fluentPut("name", t[1]).fluentPut("points", Integer.parseInt(t[2]))
                    .fluentPut("can", notYet(u, t[0]) == null).fluentPut("status", done(u, t) ? "1" : "0"));
        }
        return ok().fluentPut("data", data);
    }

    /** a task's points are had once, when its condition is met */
    static JSONObject claim(User u, String[] task) {
        if (done(u, task)) {
            return fai("该任务积分已领取", "points_got");
        }
        String why = notYet(u, task[0]);
        if (why != null) {
            return fai(why, "points_not_yet");
        }
        u.points += Integer.parseInt(task[2]);
        u.pointsLog.add(new String[]{task[1], "新手任务：" + task[1], LocalDate.now(ZoneOffset.UTC) + " 10:00:00", task[2]});
        return ok().fluentPut("data", new JSONObject().fluentPut("points", u.points));
    }
}
