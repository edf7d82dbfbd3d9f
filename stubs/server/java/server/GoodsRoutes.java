package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.AccountRoutes.num;
import static server.StartRoutes.has;
import static server.StartRoutes.page;
import static server.StartRoutes.rows;
import static server.StartRoutes.str;

/**
 * Part of the server stand-in: goods (table "goods", fields as GoodsDetailInfo), their lists, detail with the
 * user's buy state, buying and trial quotas (each makes a record through OrderRoutes.newOrder), evaluations, quality reports, seller
 * activities and the collect (follow) list per user (table "collects").
 * Goods state: 1 on sale, 0 coming, 6 waiting for added quantity, 8 off the shelf. Action bits: 1 collect and add to
 * cart, 16 pre-sale, 64 collect, 128 trial.
 */
class GoodsRoutes {

    static void register(DuamaiServer s) {
        final Store st = s.store;
        // Seed times are hours from the server's start; the goods keep seconds, as the app reads them.
        long now = nowS();
        for (JsonElement e : st.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (String f : new String[]{"action", "display", "orderType", "num", "lastNum"}) {
                if (!g.has(f)) g.addProperty(f, 0);
            }
            if (!g.has("state")) g.addProperty("state", 1);
            if (!g.has("source")) g.addProperty("source", 1);
            if (!g.has("upInHours") && !g.has("upTime")) g.addProperty("upTime", now);
            if (!g.has("endInHours") && !g.has("endDate")) g.addProperty("endDate", now + 7 * 86400);
            String[][] times = {{"upInHours", "upTime"}, {"endInHours", "endDate"}, {"addInHours", "nextSplitUplineDate"}};
            for (String[] t : times) {
                if (g.has(t[0])) {
                    g.addProperty(t[1], now + (long) (g.get(t[0]).getAsDouble() * 3600));
                    g.remove(t[0]);
                }
            }
        }

        s.route("goods/list", c -> {
            List<JsonObject> found = new ArrayList<>();
            String kw = c.p("keyword").trim();
            for (JsonElement e : st.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (set(c.p("cat")) && !c.p("cat").equals(str(g, "classParentid"))) continue;
                if (set(c.p("subCat")) && !c.p("subCat").equals(str(g, "classid"))) continue;
                // State "0" (coming) is a state; "-1" or none means every state but off the shelf.
                boolean anyState = c.p("state").isEmpty() || "-1".equals(c.p("state"));
                if (!anyState && !c.p("state").equals(str(g, "state"))) continue;
                if (anyState && g.get("state").getAsInt() == 8) continue;
                if (c.i("action", 0) > 0 && (g.get("action").getAsInt() & c.i("action", 0)) == 0) continue;
                if (!kw.isEmpty() && !str(g, "goodstitle").contains(kw) && !str(g, "keyword").contains(kw)) continue;
                // The drawer filter (FilterPopup) sends the chosen sources as "brand", the order types as
                // "priceRange" (both comma lists) and the price bounds "low_high" as "sortKey".
                if (set(c.p("brand")) && !java.util.Arrays.asList(c.p("brand").split(",")).contains(str(g, "source"))) continue;
                if (set(c.p("priceRange")) && !java.util.Arrays.asList(c.p("priceRange").split(",")).contains(str(g, "orderType"))) continue;
                double cost = num(str(g, "costMoney"));
                String[] r = c.p("sortKey").split("_");
                if (r.length == 2 && (cost < num(r[0]) || (num(r[1]) > 0 && cost > num(r[1])))) continue;
                found.add(g);
            }
            sort(found, c.p("sortA"), "costMoney");
            sort(found, c.p("sortB"), "sold");
            sort(found, c.p("sortC"), "upTime");
            sort(found, c.p("sortD"), "singleCash");
            return rows(page(listBeans(st, c.user(), found), c.i("start", 0), c.i("limit", 20)));
        });

        s.route("goods/home", c -> {
            JsonObject out = new JsonObject();
            JsonObject u = c.user();
            for (String tab : new String[]{"1", "2", "3", "4"}) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : st.table("goods")) {
                    if (tab.equals(str(e.getAsJsonObject(), "homeTab"))) found.add(e.getAsJsonObject());
                }
                out.add(tab, page(listBeans(st, u, found), 0, "1".equals(c.p("firstPage")) ? 10 : 20));
            }
            return out;
        });

        // 0-yuan goods (the whole price paid back) or, else, the goods whose sale ends first.
        s.route("goods/homeList", c -> {
            boolean zero = "1".equals(c.p("zeroBuy"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("state").getAsInt() != 1) continue;
                if (zero ? num(str(g, "costMoney")) > 0 : g.get("endDate").getAsLong() - nowS() > 3 * 86400) continue;
                found.add(g);
            }
            found.sort(Comparator.comparingLong(g -> g.get("endDate").getAsLong()));
            return rows(page(listBeans(st, c.user(), found), c.i("start", 0), 20));
        });

        s.route("goods/brands", c -> rows(st.table("brands")));

        s.route("goods/detail", c -> {
            JsonObject u = c.user();
            JsonObject g = st.find("goods", "goodsId", c.p("goodsId"));
            String out = g == null ? "{}" : detail(st, u, g).toString().replace("{base}", StartRoutes.base(c));
            // Logged out, the app keys on the user name it kept, sent nowhere: that of the device's last user.
            String name = u == null ? st.deviceUsers.getOrDefault(c.headers.get("mcode"), "") : str(u, "userName");
            return Crypto.des(out, Crypto.k1(c.p("token"), name));
        });

        s.route("goods/buy", c -> {
            JsonObject u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("login_out", u != null);
            JsonObject g = st.find("goods", "goodsId", c.p("goodsId"));
            String refused = u == null ? "请先登录" : g == null ? "活动不存在" : refuse(st, u, g);
            if (refused == null) {
                newOrder(st, u, g, false).addProperty("orderUrl", str(g, "orderUrl").replace("{base}", StartRoutes.base(c)));
                o.addProperty("bool", true);
                o.addProperty("content", "抢购成功，请在规定时间内下单并填写订单号");
            } else {
                o.addProperty("bool", false);
                o.addProperty("content", refused);
            }
            return o;
        });

        s.route("goods/trialQuota", c -> {
            JsonObject u = c.login();
            JsonObject g = st.find("goods", "goodsId", c.p("goodsId"));
            JsonObject o = new JsonObject();
            o.addProperty("tips", "");
            String refused = g == null ? "活动不存在" : (g.get("action").getAsInt() & 128) == 0 ? "该活动不是试用活动" : null;
            if (refused == null) {
                JsonObject p = u.has("profile") ? u.getAsJsonObject("profile") : new JsonObject();
                if (!has(p, "sex") || !has(p, "province")) {
                    o.addProperty("tips", "个人资料");
                    refused = "请先完善个人资料";
                } else if (g.has("lastTrialNum") && g.get("lastTrialNum").getAsInt() <= 0) {
                    refused = "试用名额已被抢完";
                } else {
                    refused = refuse(st, u, g);
                }
            }
            if (refused == null) {
                if (g.has("lastTrialNum")) g.addProperty("lastTrialNum", String.valueOf(g.get("lastTrialNum").getAsInt() - 1));
                newOrder(st, u, g, true).addProperty("orderUrl", str(g, "orderUrl").replace("{base}", StartRoutes.base(c)));
            }
            o.addProperty("bool", refused == null);
            o.addProperty("content", refused == null ? "申请成功" : refused);
            return o;
        });

        s.route("goods/evaluates", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("evaluates")) {
                if (str(e.getAsJsonObject(), "goodsid").equals(c.p("goodsId"))) out.add(e);
            }
            return rows(out);
        });

        s.route("goods/buyNumbers", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("orders")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "goodsid").equals(c.p("goodsId")) || OrderRoutes.bool(r, "_removed")) continue;
                JsonObject b = new JsonObject();
                b.addProperty("buyername", str(r, "buyername"));
                b.addProperty("tradeNo", str(r, "tradeNo"));
                b.addProperty("flag", str(r, "flag"));
                out.add(b);
            }
            return rows(page(out, c.i("start", 0), c.i("limit", 20)));
        });

        s.route("goods/quality", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("quality")) {
                if (!set(c.p("pager")) || c.p("pager").equals(str(e.getAsJsonObject(), "pager"))) out.add(e);
            }
            return rows(page(out, c.i("start", 0), c.i("limit", 15)));
        });

        // The logged-in seller's own activities.
        s.route("activity/list", c -> {
            JsonObject u = c.login();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "userid").equals(str(u, "userid"))) continue;
                // goodsType -1 (the first page of the seller's activity pager) lists them all.
                if (set(c.p("goodsType")) && !"-1".equals(c.p("goodsType"))
                        && !c.p("goodsType").equals(str(g, "goodsType"))) continue;
                JsonObject a = new JsonObject();
                a.addProperty("goodsid", str(g, "goodsId"));
                a.addProperty("userid", str(g, "userid"));
                a.addProperty("username", str(g, "userName"));
                a.addProperty("goodstitle", str(g, "goodstitle"));
                a.addProperty("lastNum", str(g, "lastNum"));
                a.addProperty("num", str(g, "num"));
                a.addProperty("price", str(g, "price"));
                a.addProperty("costmoney", str(g, "costMoney"));
                a.addProperty("goodsType", g.has("goodsType") ? g.get("goodsType").getAsInt() : 0);
                a.addProperty("img", firstImg(g));
                a.addProperty("discount", str(g, "discount"));
                a.addProperty("status", g.get("state").getAsInt());
                a.addProperty("systime", nowS());
                a.addProperty("sellDate", g.get("upTime").getAsLong());
                a.addProperty("lastOrderDateline", g.get("endDate").getAsLong());
                a.addProperty("lapseTime", g.get("endDate").getAsLong());
                out.add(a);
            }
            return rows(page(out, c.i("start", 0), c.i("limit", 15)));
        });

        s.route("activity/addTime", c -> {
            JsonObject u = c.login();
            JsonObject g = st.find("goods", "goodsId", c.p("goodsid"));
            JsonObject o = new JsonObject();
            int days = c.i("day", 0);
            if (g == null || !str(g, "userid").equals(str(u, "userid")) || days <= 0 || days > 30) {
                o.addProperty("result", -1);
                return o;
            }
            g.addProperty("endDate", Math.max(g.get("endDate").getAsLong(), nowS()) + days * 86400L);
            o.addProperty("result", 1);
            return o;
        });

        // ---- collects (follows) of the logged-in user

        s.route("collect/check", c -> {
            JsonObject u = c.user();
            JsonObject k = u == null ? null : collect(st, u, c.p("goodsId"));
            return k == null ? "0" : str(k, "id");
        });

        s.route("collect/add", c -> {
            JsonObject u = c.user();
            JsonObject o = new JsonObject();
            if (u == null) {
                o.addProperty("result", -3);
                return o;
            }
            JsonObject g = st.find("goods", "goodsId", c.p("goodsId"));
            if (g == null) {
                o.addProperty("result", -1);
                return o;
            }
            if (collect(st, u, c.p("goodsId")) != null) {
                o.addProperty("result", 0);
                return o;
            }
            JsonObject k = new JsonObject();
            k.addProperty("id", String.valueOf(st.newId()));
            k.addProperty("userid", str(u, "userid"));
            k.addProperty("goodsid", c.p("goodsId"));
            k.addProperty("time", StartRoutes.now());
            st.table("collects").add(k);
            o.addProperty("result", str(k, "id"));
            return o;
        });

        s.route("collect/delete", c -> {
            JsonObject u = c.user();
            if (u == null) return boolAnswer(false, "请先登录");
            int n = removeCollects(st, u, java.util.Collections.singletonList(c.p("id")), false);
            return boolAnswer(n > 0, n > 0 ? "已取消关注" : "关注记录不存在");
        });

        // type 1: the ids given; type 2: every follow whose goods can no longer be bought; type 3: all.
        s.route("collect/batchDelete", c -> {
            JsonObject u = c.user();
            if (u == null) return boolAnswer(false, "请先登录");
            boolean smart = "2".equals(c.p("type"));
            int n = removeCollects(st, u, "3".equals(c.p("type")) ? null : java.util.Arrays.asList(c.p("ids").split(",")), smart);
            return boolAnswer(n > 0, n > 0 ? "已删除" + n + "个宝贝" : "没有可删除的宝贝");
        });

        s.route("collect/list", c -> {
            JsonObject u = c.login();
            JsonArray out = new JsonArray();
            String kw = c.p("keyword").trim();
            JsonArray all = st.table("collects");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject k = all.get(i).getAsJsonObject();
                if (!str(k, "userid").equals(str(u, "userid"))) continue;
                JsonObject g = st.find("goods", "goodsId", str(k, "goodsid"));
                if (g == null || (!kw.isEmpty() && !str(g, "goodstitle").contains(kw))) continue;
                JsonObject b = new JsonObject();
                b.addProperty("id", str(k, "id"));
                b.addProperty("price", str(g, "price"));
                b.addProperty("source", str(g, "source"));
                b.addProperty("goodsid", str(g, "goodsId"));
                b.addProperty("goodstitle", str(g, "goodstitle"));
                b.addProperty("lastnum", g.get("lastNum").getAsInt());
                b.addProperty("costmoney", str(g, "costMoney"));
                b.addProperty("num", g.get("num").getAsInt());
                b.addProperty("img", firstImg(g));
                b.addProperty("sign", str(g, "sign"));
                b.addProperty("app_version", str(g, "app_version"));
                b.addProperty("upTime", g.get("upTime").getAsLong());
                b.addProperty("systemtime", OrderRoutes.sysTime());
                b.addProperty("nextsplituplinenum", (int) num(str(g, "nextSplitUplineNum")));
                b.addProperty("enddate", OrderRoutes.dateTime(g.get("endDate").getAsLong()) + ".000");
                b.addProperty("nextsplituplinedate", g.has("nextSplitUplineDate") ? g.get("nextSplitUplineDate").getAsLong() : 0);
                b.addProperty("state", g.get("state").getAsInt());
                b.addProperty("buystate", buyState(st, u, g));
                b.addProperty("currentTime", System.currentTimeMillis());
                out.add(b);
            }
            return rows(page(out, c.i("start", 0), c.i("limit", 20)));
        });
    }

    static long nowS() {
        return System.currentTimeMillis() / 1000;
    }

    /** A filter value that means something ("", "0" and "-1" mean all). */
    static boolean set(String v) {
        return !v.isEmpty() && !"0".equals(v) && !"-1".equals(v) && !"null".equals(v);
    }

    /** Stable sort by a field: "1" ascending, "0" descending, anything else leaves the order. */
    static void sort(List<JsonObject> list, String flag, String field) {
        if (!"1".equals(flag) && !"0".equals(flag)) return;
        Comparator<JsonObject> by = Comparator.comparingDouble(g -> "sold".equals(field)
                ? num(str(g, "num")) - num(str(g, "lastNum")) : num(str(g, field)));
        list.sort("1".equals(flag) ? by : by.reversed());
    }

    static String firstImg(JsonObject g) {
        JsonArray img = g.getAsJsonArray("img");
        return img == null || img.size() == 0 ? "" : img.get(0).getAsString();
    }

    /** The user's live trial record or order on the goods (OrderRoutes' rows), or null. */
    static JsonObject order(Store st, JsonObject u, JsonObject g) {
        return u == null ? null : OrderRoutes.joinOf(st, u, str(g, "goodsId"));
    }

    /** The buy state GoodsDetailParser reads, for this user. */
    static int buyState(Store st, JsonObject u, JsonObject g) {
        JsonObject r = order(st, u, g);
        // trial waiting for the shop name -21, trial under review 7, order waiting for its number 4, bought 5
        if (r != null) return "0".equals(str(r, "state")) ? -21 : "1".equals(str(r, "state")) ? 7
                : str(r, "tradeNo").isEmpty() || "6".equals(str(r, "flag")) ? 4 : 5;
        int state = g.get("state").getAsInt();
        if (state == 8) return 8;
        if (state == 0 || g.get("upTime").getAsLong() > nowS()) return 2;
        if (state == 6 || g.get("lastNum").getAsInt() <= 0) return 9;
        if (g.get("endDate").getAsLong() <= nowS()) return 8;
        if ((g.get("action").getAsInt() & 128) != 0) return -2;
        return 3;
    }

    /** Why the user can't take a unit of the goods now, or null. */
    static String refuse(Store st, JsonObject u, JsonObject g) {
        if (order(st, u, g) != null) return "您已抢购过该活动";
        if (g.get("state").getAsInt() != 1 || g.get("upTime").getAsLong() > nowS()) return "活动还未开始";
        if (g.get("endDate").getAsLong() <= nowS()) return "活动已结束";
        if (g.get("lastNum").getAsInt() <= 0) return "差一点就被你抢到啦!";
        if (str(g, "userid").equals(str(u, "userid"))) return "不能抢购自己发布的活动";
        return null;
    }

    /** Takes a unit: the goods' remaining count drops and the user gets a record in OrderRoutes' "orders". */
    static JsonObject newOrder(Store st, JsonObject u, JsonObject g, boolean trial) {
        g.addProperty("lastNum", g.get("lastNum").getAsInt() - 1);
        return OrderRoutes.newOrder(st, u, g, trial);
    }

    static JsonArray listBeans(Store st, JsonObject u, List<JsonObject> goods) {
        JsonArray out = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject b = new JsonObject();
            b.addProperty("price", str(g, "price"));
            b.addProperty("source", g.get("source").getAsInt());
            b.addProperty("goodsid", str(g, "goodsId"));
            b.addProperty("goodstitle", str(g, "goodstitle"));
            b.addProperty("lastnum", g.get("lastNum").getAsInt());
            b.addProperty("costmoney", str(g, "costMoney"));
            b.addProperty("num", str(g, "num"));
            b.addProperty("img", firstImg(g));
            b.addProperty("singlecash", g.has("singleCash") ? g.get("singleCash").getAsInt() : 0);
            b.addProperty("singleShowCash", g.has("singleShowCash") ? g.get("singleShowCash").getAsInt() : 0);
            b.addProperty("nextsplituplinenum", (int) num(str(g, "nextSplitUplineNum")));
            b.addProperty("sign", str(g, "sign"));
            b.addProperty("state", g.get("state").getAsInt());
            b.addProperty("rank", g.has("rank") ? g.get("rank").getAsInt() : 0);
            b.addProperty("buystate", buyState(st, u, g));
            b.addProperty("app_version", str(g, "app_version"));
            out.add(b);
        }
        return out;
    }

    /** The goods as GoodsDetailInfo, with this user's buy state and join. */
    static JsonObject detail(Store st, JsonObject u, JsonObject g) {
        JsonObject d = g.deepCopy();
        for (String f : new String[]{"homeTab", "zeroBuy", "brand"}) d.remove(f);
        d.addProperty("id", str(g, "goodsId"));
        d.addProperty("systemtime", nowS());
        d.addProperty("buystate", buyState(st, u, g));
        JsonObject r = order(st, u, g);
        d.addProperty("joinid", r == null ? "" : str(r, "joinid"));
        d.addProperty("joinId", r == null ? 0 : (int) num(str(r, "joinid")));
        d.addProperty("tradeNo", r == null ? "" : str(r, "tradeNo"));
        d.addProperty("trialId", r == null || has(r, "joinid") ? "" : str(r, "id"));
        if (r != null) {
            for (String f : new String[]{"flag", "pnum", "pstate", "isUpVoucher", "auditState", "closePostTime"}) d.add(f, r.get(f));
            d.addProperty("jstate", str(r, "jstate"));
            d.addProperty("jnum", str(r, "jnum"));
            d.addProperty("payImg", str(r, "_payImg"));
            d.addProperty("isUpdateOrderNo", str(r, "isUpdateOrderNo"));
        }
        if (!d.has("nextSplitUplineNum")) d.addProperty("nextSplitUplineNum", "0");
        if (!d.has("nextSplitUplineDate")) d.addProperty("nextSplitUplineDate", 0);
        return d;
    }

    static JsonObject collect(Store st, JsonObject u, String goodsId) {
        for (JsonElement e : st.table("collects")) {
            JsonObject k = e.getAsJsonObject();
            if (str(k, "userid").equals(str(u, "userid")) && str(k, "goodsid").equals(goodsId)) return k;
        }
        return null;
    }

    static int removeCollects(Store st, JsonObject u, List<String> ids, boolean ended) {
        JsonArray all = st.table("collects");
        int n = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject k = all.get(i).getAsJsonObject();
            if (!str(k, "userid").equals(str(u, "userid"))) continue;
            boolean drop;
            if (ended) {
                JsonObject g = st.find("goods", "goodsId", str(k, "goodsid"));
                drop = g == null || g.get("state").getAsInt() == 8 || g.get("endDate").getAsLong() <= nowS()
                        || g.get("lastNum").getAsInt() <= 0;
            } else {
                drop = ids == null || ids.contains(str(k, "id"));
            }
            if (drop) {
                all.remove(i);
                n++;
            }
        }
        return n;
    }

    static JsonObject boolAnswer(boolean ok, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("bool", ok);
        o.addProperty("content", content);
        return o;
    }
}
