package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Part of the server stand-in: each user's trial records and orders with their step states (table "orders", owner in
 * "_uid"; fields named as OrderListInfo reads them, internal ones start with "_"), bask, appeals and the reward card.
 * Records move on by the requests that arrive and by their deadlines, checked whenever the user's records are read.
 */
public class OrderRoutes {
    static final TimeZone SHANGHAI = TimeZone.getTimeZone("Asia/Shanghai");
    static final Random RANDOM = new Random();

    // ---- shared helpers (also used by MoneyRoutes and ShowRoutes)

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The server time as the app parses it (DateUtils.parseDateTimeMillis). */
    static String sysTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        f.setTimeZone(SHANGHAI);
        return f.format(new Date());
    }

    static String dateTime(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(SHANGHAI);
        return f.format(new Date(seconds * 1000));
    }

    static String today() {
        return dateTime(now()).substring(0, 10);
    }

    /** A rule of seed-b.json's "rulesB". */
    static double rule(Store s, String name) {
        return s.data.getAsJsonObject("rulesB").get(name).getAsDouble();
    }

    static String uid(JsonObject user) {
        return user.get("userid").getAsString();
    }

    static String str(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull()) {
                JsonElement e = o.get(n);
                if (e.isJsonArray()) return e.getAsJsonArray().size() == 0 ? "" : e.getAsJsonArray().get(0).getAsString();
                return e.getAsString();
            }
        }
        return "";
    }

    static double num(JsonObject o, String name) {
        try {
            return o.has(name) && !o.get(name).isJsonNull() ? Double.parseDouble(o.get(name).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String name) {
        return (int) num(o, name);
    }

    static boolean bool(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** Rows of a table that belong to the user. */
    static List<JsonObject> mine(Store s, String table, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (uid.equals(str(e.getAsJsonObject(), "_uid"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(List<JsonObject> rows, String field, String value) {
        for (JsonObject o : rows) {
            if (!value.isEmpty() && value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** A copy without the internal "_" fields. */
    static JsonObject pub(JsonObject row) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    static JsonArray page(List<JsonObject> rows, int start, int limit) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, start); i < rows.size() && (limit <= 0 || i < start + limit); i++) a.add(pub(rows.get(i)));
        return a;
    }

    static JsonObject rows(String name, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add(name, rows);
        return o;
    }

    static JsonObject answer(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    /** A copy of a seed template with "_uid" set; "xIn" fields become x = now + seconds, "xAt" fields its date text. */
    static JsonObject fromTemplate(JsonObject template, String uid) {
        JsonObject o = new JsonObject();
        o.addProperty("_uid", uid);
        for (Map.Entry<String, JsonElement> f : template.entrySet()) {
            String k = f.getKey();
            if (k.endsWith("In")) {
                o.addProperty(k.substring(0, k.length() - 2), now() + f.getValue().getAsLong());
            } else if (k.endsWith("At")) {
                o.addProperty(k.substring(0, k.length() - 2), dateTime(now() + f.getValue().getAsLong()));
            } else {
                o.add(k, f.getValue().deepCopy());
            }
        }
        return o;
    }

    /** Adds a message to the user's message centre (MessageBean fields). */
    static void message(Store s, String uid, String type, String smsType, String title, String text, String goodsid, String goodstitle) {
        s.table("messages").add(answer("userid", uid, "_id", s.newId(), "userType", "1", "type", type, "smsType", smsType,
                "title", title, "smsMsg", text, "readTime", "", "url", "", "goodsid", goodsid, "goodstitle", goodstitle));
    }

    /** The user's shipping address of that id (table "addresses" of the address routes), or null. */
    static JsonObject address(Store s, JsonObject user, String addressId) {
        JsonObject a = s.find("addresses", "addressId", addressId);
        return a != null && uid(user).equals(str(a, "userid")) ? a : null;
    }

    static String addressText(JsonObject a) {
        return str(a, "realName") + " " + str(a, "mobile") + " " + str(a, "province") + str(a, "city")
                + str(a, "area") + str(a, "address");
    }

    /** DES of a card number with the key the app uses for it: md5(md5(joinid+userid)+md5(userid)). */
    static String cardFor(String joinid, String uid, String card) {
        return Crypto.des(card, Crypto.md5(Crypto.md5(joinid + uid) + Crypto.md5(uid)));
    }

    // ---- the user's records

    /** The user's records, made from the seed templates on first use and moved on by their deadlines. */
    static List<JsonObject> orders(Store s, JsonObject user) {
        String uid = uid(user);
        seed(s, user);
        List<JsonObject> list = mine(s, "orders", uid);
        long now = now();
        for (JsonObject o : list) {
            if (bool(o, "_removed")) continue;
            String state = str(o, "state");
            int flag = integer(o, "flag");
            long close = (long) num(o, "closePostTime");
            if (integer(o, "buyerAppealId") != 0 && num(o, "sellerLastReTime") < now) {
                // the seller let the reply time pass: the buyer's appeal is upheld
                closeAppeal(s, String.valueOf(integer(o, "buyerAppealId")), "卖家超时未回应，申诉成立");
                o.addProperty("buyerAppealId", 0);
                o.addProperty("sellerLastReTime", 0);
            }
            if (integer(o, "sellerAppealId") != 0 && integer(o, "sellerGetReAppealId") == 0 && num(o, "buyerLastReTime") < now) {
                // the buyer let the reply time pass: the seller's appeal is upheld and the order given up
                closeAppeal(s, String.valueOf(integer(o, "sellerAppealId")), "买家超时未回应，申诉成立，订单已放弃");
                o.addProperty("buyerLastReTime", 0);
                remove(o, 1);
                continue;
            }
            boolean appeal = integer(o, "buyerAppealId") != 0 || (integer(o, "sellerAppealId") != 0 && integer(o, "sellerGetReAppealId") == 0);
            if ("1".equals(state) && num(o, "_reviewAt") <= now) {
                // qualification granted: the trial record becomes an order waiting for its number
                o.addProperty("state", "");
                o.addProperty("joinid", String.valueOf(s.newId()));
                o.addProperty("closePostTime", now + (long) rule(s, "orderSeconds"));
                o.addProperty("applyTime", dateTime(now));
                message(s, uid, "1", "1", "资格审核通过", "您申请的" + str(o, "goodstitle") + "已通过资格审核，请在规定时间内下单并填写订单号",
                        str(o, "goodsid"), str(o, "goodstitle"));
            } else if (("0".equals(state) || (flag == 0 && str(o, "tradeNo").isEmpty() && !"1".equals(state)))
                    && close > 0 && close < now && !appeal) {
                remove(o, 0);
            } else if (flag == 6 && num(o, "errorordertime") < now && !appeal) {
                remove(o, 1);
            } else if (str(o, "tradeNo").isEmpty()) {
                int action = integer(o, "action");
                if ((action == 1 || action == 2) && integer(o, "isUpVoucher") == 1 && integer(o, "auditState") == 0
                        && num(o, "_reviewAt") <= now) {
                    o.addProperty("auditState", 2);
                    o.addProperty("closePostTime", now + (long) rule(s, "orderSeconds"));
                } else if (action == 16 && integer(o, "pnum") > 0 && num(o, "_reviewAt") <= now) {
                    if (integer(o, "pstate") == 0) {
                        o.addProperty("pstate", 2);
                        o.addProperty("_reviewAt", now + (long) rule(s, "reviewSeconds"));
                    } else if (integer(o, "pstate") == 2) {
                        o.addProperty("pstate", 3);
                        o.addProperty("closePostTime", now + (long) rule(s, "orderSeconds"));
                    }
                }
            } else if ((flag == 1 || flag == 2 || flag == 4) && num(o, "backmoneydate") <= now && !appeal) {
                // the rebate is paid: the order is complete and the money joins the balance
                o.addProperty("flag", 5);
                double back = num(o, "_back");
                MoneyRoutes.addBalance(user, back);
                s.table("cashbacks").add(answer("_uid", uid, "title", str(o, "goodstitle"), "orderId", str(o, "joinid"),
                        "postTime", dateTime(now), "goodsId", str(o, "goodsid"), "showMoney", money(back), "cashMoney", back));
                message(s, uid, "1", "3", "返款到账", "订单" + str(o, "tradeNo") + "的优惠金额" + money(back) + "元已返到您的账户",
                        str(o, "goodsid"), str(o, "goodstitle"));
            }
        }
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject o : list) if (!bool(o, "_removed")) live.add(o);
        return live;
    }

    static void closeAppeal(Store s, String appealid, String result) {
        for (JsonElement e : s.table("appeals")) {
            JsonObject a = e.getAsJsonObject();
            if (!appealid.equals(str(a, "appealid")) || integer(a, "state") >= 2) continue;
            a.addProperty("state", 3);
            a.addProperty("lastdate", dateTime(now()));
            a.getAsJsonArray("_messages").get(0).getAsJsonObject().addProperty("result", result);
        }
    }

    static void remove(JsonObject o, int type) {
        o.addProperty("_removed", true);
        o.addProperty("_removetype", type);
        o.addProperty("_removetime", dateTime(now()));
    }

    /** First use: a couple of records from the templates, on the goods on sale where the server has them. */
    static void seed(Store s, JsonObject user) {
        String uid = uid(user);
        for (JsonElement e : s.table("seededB")) if (uid.equals(e.getAsString())) return;
        s.table("seededB").add(uid);
        JsonArray goods = new JsonArray();
        for (JsonElement e : s.table("goods")) if ("1".equals(str(e.getAsJsonObject(), "state"))) goods.add(e);
        JsonArray templates = s.data.getAsJsonArray("orderTemplates");
        long now = now();
        JsonObject withAppeal = null;
        for (int i = 0; i < templates.size(); i++) {
            JsonObject t = templates.get(i).getAsJsonObject().getAsJsonObject("order");
            JsonObject g = i < goods.size() ? goods.get(i).getAsJsonObject() : templates.get(i).getAsJsonObject().getAsJsonObject("goods");
            JsonObject o = newOrder(s, user, g, "0".equals(str(t, "state")));
            for (Map.Entry<String, JsonElement> f : fromTemplate(t, uid).entrySet()) o.add(f.getKey(), f.getValue());
            if (withAppeal == null && integer(o, "flag") == 0 && !"0".equals(str(o, "state"))) withAppeal = o;
        }
        if (withAppeal != null) {
            // a seller's appeal against one of the new orders, waiting for the buyer's answer
            JsonObject a = newAppeal(s, withAppeal, str(withAppeal, "sellerid"), str(withAppeal, "seller"), uid,
                    str(user, "userName"), "order", str(s.data.getAsJsonObject("rulesB"), "sellerAppealText"), "", 1);
            withAppeal.addProperty("sellerAppealId", integer(a, "appealid"));
            withAppeal.addProperty("buyerLastReTime", now + (long) rule(s, "appealReplySeconds"));
        }
        for (JsonElement e : s.data.getAsJsonArray("earnTemplates")) s.table("earnings").add(fromTemplate(e.getAsJsonObject(), uid));
        for (JsonElement e : s.data.getAsJsonArray("awardTemplates")) {
            JsonObject a = fromTemplate(e.getAsJsonObject(), uid);
            a.addProperty("userId", uid);
            s.table("awards").add(a);
        }
        MoneyRoutes.addVJewel(s, user, (int) rule(s, "newUserVJewel"), "新人奖励");
        message(s, uid, "2", "0", "欢迎", "欢迎使用，完成特惠任务即可获得优惠金额返款", "", "");
    }

    /**
     * A new trial record (trial: state "0", waiting for the shop name) or a new order (state "", flag 0, waiting for
     * its order number) of the user on the goods row. GoodsRoutes may call this for goods/trialQuota and goods/buy.
     */
    public static JsonObject newOrder(Store s, JsonObject user, JsonObject goods, boolean trial) {
        long now = now();
        JsonObject o = new JsonObject();
        String id = String.valueOf(s.newId());
        o.addProperty("_uid", uid(user));
        o.addProperty("id", id);
        o.addProperty("joinid", trial ? "" : String.valueOf(s.newId()));
        o.addProperty("goodsid", str(goods, "goodsid", "goodsId", "id"));
        o.addProperty("goodstitle", str(goods, "goodstitle", "goodsTitle", "title"));
        o.addProperty("img", str(goods, "img"));
        o.addProperty("price", str(goods, "price"));
        String cost = str(goods, "costmoney", "costMoney");
        o.addProperty("costmoney", cost);
        double back = parse(str(goods, "price")) - parse(cost);
        if (Double.isNaN(back) || back < 0) back = 0;
        o.addProperty("_back", back);
        o.addProperty("backMoney", money(back));
        o.addProperty("backmoney", money(back));
        o.addProperty("source", str(goods, "source").isEmpty() ? "1" : str(goods, "source"));
        o.addProperty("action", integer(goods, "action"));
        o.addProperty("flag", 0);
        o.addProperty("state", trial ? "0" : "");
        o.addProperty("tradeNo", "");
        o.addProperty("closePostTime", now + (long) rule(s, trial ? "trialSeconds" : "orderSeconds"));
        o.addProperty("backmoneydate", 0);
        o.addProperty("errorordertime", 0);
        o.addProperty("orderDateline", 0);
        o.addProperty("buyeruid", uid(user));
        o.addProperty("buyername", str(user, "userName"));
        o.addProperty("sellerid", str(goods, "sellerid", "userid"));
        o.addProperty("seller", str(goods, "seller", "userName", "shopName"));
        o.addProperty("isShowOrder", "0");
        o.addProperty("isUpdateOrderNo", "1");
        o.addProperty("isUpVoucher", 0);
        o.addProperty("auditState", 0);
        o.addProperty("pnum", 0);
        o.addProperty("pstate", 0);
        o.addProperty("jstate", "0");
        o.addProperty("jnum", "0");
        o.addProperty("num", integer(goods, "num"));
        o.addProperty("display", 0);
        o.addProperty("orderUrl", str(goods, "orderUrl"));
        o.addProperty("singleShowCash", str(goods, "singleShowCash").isEmpty() ? "0" : str(goods, "singleShowCash"));
        o.addProperty("lastShowCashNum", integer(goods, "lastShowCashNum"));
        o.addProperty("applyTime", dateTime(now));
        o.addProperty("_buytime", dateTime(now));
        o.addProperty("_shopName", str(goods, "shopName"));
        s.table("orders").add(o);
        return o;
    }

    /**
     * The user's live record on the goods (trial record or order), or null: GoodsRoutes may read its id (trialId),
     * joinid, state, flag, action, tradeNo, isUpVoucher, auditState, pnum and pstate for goods/detail.
     */
    public static JsonObject joinOf(Store s, JsonObject user, String goodsId) {
        JsonObject hit = null;
        for (JsonObject o : orders(s, user)) if (goodsId.equals(str(o, "goodsid"))) hit = o;
        return hit;
    }

    /** The user's live record with that joinid. */
    static JsonObject byJoin(Store s, JsonObject user, String joinid) {
        return find(orders(s, user), "joinid", joinid);
    }

    static boolean finished(JsonObject o) {
        int f = integer(o, "flag");
        return !str(o, "tradeNo").isEmpty() && (f == 1 || f == 2 || f == 4 || f == 5);
    }

    static boolean voucherError(JsonObject o) {
        int a = integer(o, "action");
        return str(o, "tradeNo").isEmpty() && (((a == 1 || a == 2) && integer(o, "isUpVoucher") == 1 && integer(o, "auditState") == 1)
                || (a == 16 && integer(o, "pnum") > 0 && integer(o, "pstate") == 1)) || "1".equals(str(o, "jstate"));
    }

    /** Which records a tab of OrderManagerActivity (FlagPagerAdapter's flags) shows. */
    static boolean inTab(JsonObject o, int tab) {
        int f = integer(o, "flag");
        switch (tab) {
            case -1:
                return true;
            case 0:
                return f == 0;
            case 1:
                return finished(o);
            case 3:
                return finished(o) && f != 5;
            case 6:
                return f == 6;
            case -2:
                return voucherError(o);
            case 7:
                return finished(o) && !o.has("_baskGoods");
            case 8:
                return finished(o) && !o.has("_baskEval");
            case 5:
                return f == 5;
            default:
                return false;
        }
    }

    static List<JsonObject> appealsOf(Store s, String uid, boolean received) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("appeals")) {
            JsonObject a = e.getAsJsonObject();
            if (uid.equals(str(a, received ? "_to" : "_from"))) out.add(a);
        }
        return out;
    }

    static JsonObject newAppeal(Store s, JsonObject order, String from, String fromName, String to, String toName, String kind,
                                String content, String imgs, int typeId) {
        int id = s.newId();
        JsonObject a = answer("_from", from, "_to", to, "_order", str(order, "id"), "_kind", kind, "_typeId", typeId,
                "appealid", String.valueOf(id), "appealusername", fromName, "tousername", toName, "lastdate", dateTime(now()),
                "state", 0, "trialid", "trial".equals(kind) ? integer(order, "id") : 0, "isTrail", "trial".equals(kind),
                "goodstitle", str(order, "goodstitle"), "goodsid", str(order, "goodsid"), "fContent", content);
        JsonArray msgs = new JsonArray();
        msgs.add(answer("appealusername", fromName, "tousername", toName, "message", content, "proof", imgs,
                "recordtime", dateTime(now()), "goodsid", str(order, "goodsid"), "goodstitle", str(order, "goodstitle"), "result", ""));
        a.add("_messages", msgs);
        s.table("appeals").add(a);
        return a;
    }

    static boolean sensitive(Store s, String text) {
        for (JsonElement w : s.data.getAsJsonArray("sensitiveWords")) if (text.contains(w.getAsString())) return true;
        return false;
    }

    static JsonObject orderOfAppeal(Store s, JsonObject a) {
        for (JsonElement e : s.table("orders")) {
            if (str(a, "_order").equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    static void register(DuamaiServer server) {
        final Store s = server.store;

        server.route("order/list", call -> {
            JsonObject user = call.login();
            int tab = call.i("flag", -1);
            String key = call.p("keyWord").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : orders(s, user)) {
                if (!key.isEmpty()) {
                    if (str(o, "goodstitle").contains(key) || str(o, "tradeNo").contains(key) || key.equals(str(o, "goodsid"))) hits.add(o);
                } else if (inTab(o, tab)) {
                    hits.add(o);
                }
            }
            JsonArray rows = page(hits, call.i("start", 0), call.i("limit", 15));
            String time = sysTime();
            for (JsonElement e : rows) e.getAsJsonObject().addProperty("systemtime", time);
            String json = answer("login_out", true, "rows", rows).toString().replace("{base}", StartRoutes.base(call));
            return Crypto.des(json, Crypto.k4(call.p("token"), str(user, "userName")));
        });

        server.route("order/counts", call -> {
            JsonObject user = call.login();
            List<JsonObject> list = orders(s, user);
            int[] tabs = {1, 0, 3, 5, 6, 7, 8, -2};
            String[] keys = {"-1", "0", "3", "5", "6", "8", "9", "13"};
            JsonObject out = new JsonObject();
            for (int i = 0; i < tabs.length; i++) {
                int n = 0;
                for (JsonObject o : list) if (inTab(o, tabs[i])) n++;
                out.addProperty(keys[i], n);
            }
            out.addProperty("10", out.get("6").getAsInt());
            int buyerAppeals = 0;
            for (JsonObject a : appealsOf(s, uid(user), true)) if (integer(a, "state") == 0) buyerAppeals++;
            out.addProperty("11", 0);
            out.addProperty("12", buyerAppeals);
            return out;
        });

        server.route("order/detail", call -> {
            JsonObject user = call.login();
            JsonObject o = null;
            for (JsonObject r : mine(s, "orders", uid(user))) if (call.p("goodsId").equals(str(r, "goodsid"))) o = r;
            JsonObject d = o == null ? new JsonObject()
                    : answer("price", num(o, "price"), "costmoney", num(o, "costmoney"), "backMoney", num(o, "_back"));
            return Crypto.des(d.toString(), Crypto.k3(call.p("token"), str(user, "userName")));
        });

        server.route("order/giveUpTypes", call -> s.data.get("giveUpReasons").getAsString());

        server.route("order/giveUp", call -> {
            JsonObject user = call.login();
            if (!call.p("buyeruid").isEmpty() && !call.p("buyeruid").equals(uid(user))) return answer("result", -6);
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null) return answer("result", 0, "msg", "订单不存在");
            if (integer(o, "flag") == 5) return answer("result", -1, "msg", "订单已完成，不能放弃");
            remove(o, 4);
            o.addProperty("_reason", call.p("reason"));
            return answer("result", 1);
        });

        server.route("order/deleteRecord", call -> {
            JsonObject user = call.login();
            // the app reads -1 as "no such trial record" and -2 as "its state can't be deleted"
            JsonObject o = find(orders(s, user), "id", call.p("id"));
            if (o == null || (!call.p("goodsid").isEmpty() && !call.p("goodsid").equals(str(o, "goodsid")))) return answer("result", -1);
            String state = str(o, "state");
            if (!"0".equals(state) && !"1".equals(state)) return answer("result", -2);
            remove(o, 4);
            o.addProperty("_erased", true);
            return answer("result", 1);
        });

        server.route("order/giveupList", call -> {
            JsonObject user = call.login();
            orders(s, user);
            boolean erased = call.i("tab", 1) == 2;
            boolean auto = "1".equals(call.p("mode"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject o : mine(s, "orders", uid(user))) {
                if (!bool(o, "_removed") || bool(o, "_erased") != erased) continue;
                if (!erased && auto == (integer(o, "_removetype") == 4)) continue;
                hits.add(answer("buytime", str(o, "_buytime"), "goodstitle", str(o, "goodstitle"), "removetime", str(o, "_removetime"),
                        "tradeNo", str(o, "tradeNo"), "goodsimg", str(o, "img"), "price", str(o, "price"), "goodsid", str(o, "goodsid"),
                        "removetype", integer(o, "_removetype"), "backmoney", str(o, "backmoney")));
            }
            return rows("rows", page(hits, call.i("start", 0), call.i("limit", 15)));
        });

        server.route("order/write", call -> {
            JsonObject user = call.login();
            String no = call.p("orderNo").trim();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null || !call.p("goodsId").equals(str(o, "goodsid"))) return answer("result", -2, "msg", "订单不存在", "card", "");
            if (!no.matches("[A-Za-z0-9-]+") || !no.matches(".*\\d{8}.*")) return answer("result", -4, "card", "");
            String source = str(o, "source");
            if (("1".equals(source) || "2".equals(source)) && !no.matches("\\d{15,20}")) return answer("result", -5, "card", "");
            for (JsonElement e : s.table("orders")) {
                JsonObject other = e.getAsJsonObject();
                if (other != o && no.equals(str(other, "tradeNo"))) return answer("result", -7, "card", "");
            }
            int flag = integer(o, "flag");
            int action = integer(o, "action");
            int result;
            if (!"".equals(str(o, "state"))) {
                result = 0;
            } else if (flag == 0 && str(o, "tradeNo").isEmpty()) {
                boolean ready = ((action != 1 && action != 2) || integer(o, "auditState") == 2) && (action != 16 || integer(o, "pstate") == 3);
                result = ready ? 1 : 0;
            } else if (flag == 6) {
                result = 3;
            } else if (flag == 1 && "1".equals(str(o, "isUpdateOrderNo")) && "0".equals(call.p("isWrite"))) {
                result = 2;
                o.addProperty("isUpdateOrderNo", "0");
            } else {
                result = 0;
            }
            if (result == 0) return answer("result", 0, "card", "");
            long now = now();
            o.addProperty("tradeNo", no);
            o.addProperty("flag", 1);
            o.addProperty("orderDateline", now);
            o.addProperty("backmoneydate", now + (long) rule(s, "rebateSeconds"));
            String card = "";
            if (result == 1 && rule(s, "cardActivity") > 0) {
                String drawn = String.valueOf(RANDOM.nextInt(8));
                o.addProperty("_card", drawn);
                card = cardFor(str(o, "joinid"), uid(user), drawn);
            }
            return answer("result", result, "msg", "", "card", card);
        });

        server.route("order/voucher", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null) return answer("result", -1, "msg", "订单不存在");
            if (call.p("paths").trim().isEmpty()) return answer("result", -1, "msg", "请上传付款截图");
            if (integer(o, "flag") == 5) return answer("result", -1, "msg", "订单已完成");
            o.addProperty("_payImg", call.p("paths"));
            o.addProperty("jstate", "0");
            o.addProperty("jnum", String.valueOf(integer(o, "jnum") + 1));
            return answer("result", 1, "msg", "");
        });

        server.route("order/checkShopName", call -> {
            JsonObject user = call.login();
            JsonObject o = null;
            List<JsonObject> list = orders(s, user);
            String trialId = call.p("taskFundsId");
            if (!trialId.isEmpty() && !"0".equals(trialId)) {
                o = find(list, "id", trialId);
                if (o == null || !"0".equals(str(o, "state"))) return "0";
            } else {
                for (JsonObject r : list) if (call.p("goodsId").equals(str(r, "goodsid"))) o = r;
            }
            String shop = o != null ? str(o, "_shopName") : "";
            if (shop.isEmpty()) {
                JsonObject g = s.find("goods", "goodsId", call.p("goodsId"));
                if (g != null) shop = str(g, "shopName");
            }
            int index = call.i("index", -1);
            String typed = call.p("shopName").trim();
            if (index < 0 || index >= shop.length() || !typed.equals(String.valueOf(shop.charAt(index)))) return "0";
            if (o != null && "0".equals(str(o, "state"))) {
                o.addProperty("state", "1");
                o.addProperty("_reviewAt", now() + (long) rule(s, "reviewSeconds"));
                o.addProperty("closePostTime", now() + (long) rule(s, "reviewSeconds"));
            }
            return "1";
        });

        server.route("order/checkShopUrl", call -> {
            JsonObject user = call.login();
            String url = call.p("shopUrl");
            String goodsId = call.p("goodsId");
            if (goodsId.isEmpty() || !url.matches("https?://.*") || !url.matches(".*\\bid=" + java.util.regex.Pattern.quote(goodsId) + "\\b.*")) {
                return answer("result", 0);
            }
            String trialId = call.p("taskFundsId");
            if (!trialId.isEmpty() && !"0".equals(trialId)) {
                JsonObject o = find(orders(s, user), "id", trialId);
                if (o == null || !"0".equals(str(o, "state"))) return answer("result", 0);
                o.addProperty("state", "1");
                o.addProperty("_reviewAt", now() + (long) rule(s, "reviewSeconds"));
                o.addProperty("closePostTime", now() + (long) rule(s, "reviewSeconds"));
            }
            return answer("result", 1);
        });

        server.route("order/evidence", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            int action = o == null ? 0 : integer(o, "action");
            if (o == null || (action != 1 && action != 2) || !str(o, "tradeNo").isEmpty() || integer(o, "auditState") == 2) {
                return answer("result", -2);
            }
            if (call.p("img").trim().isEmpty() || call.p("account").trim().isEmpty()) return answer("result", -1);
            o.addProperty("isUpVoucher", 1);
            o.addProperty("auditState", 0);
            o.addProperty("_evidence", call.p("img"));
            o.addProperty("_account", call.p("account"));
            o.addProperty("_reviewAt", now() + (long) rule(s, "reviewSeconds"));
            return answer("result", 1);
        });

        server.route("order/presaleEvidence", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null) return answer("result", -1);
            if (integer(o, "action") != 16) return answer("result", -2);
            if (integer(o, "pnum") > 0 && integer(o, "pstate") >= 2) return answer("result", -3);
            if (call.p("account").trim().isEmpty()) return answer("result", -4);
            if (call.p("img").trim().isEmpty()) return answer("result", -5);
            if (integer(o, "pnum") >= (int) rule(s, "presaleUploads")) return answer("result", -7);
            o.addProperty("pnum", integer(o, "pnum") + 1);
            o.addProperty("pstate", 0);
            o.addProperty("_evidence", call.p("img"));
            o.addProperty("_account", call.p("account"));
            o.addProperty("_reviewAt", now() + (long) rule(s, "reviewSeconds"));
            return answer("result", 1);
        });

        // ---- bask

        server.route("bask/info", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null) return new JsonObject();
            boolean done = finished(o);
            JsonObject show = ShowRoutes.showOfJoin(s, str(o, "joinid"));
            return answer("isAllowShowInKind", done, "isAlreadyShowInKind", o.has("_baskGoods"),
                    "isAllowComments", done, "isAlreadyComments", o.has("_baskEval"), "showType", show == null ? "" : str(show, "showType"),
                    "videoId", show == null ? "" : str(show, "videoId"), "isAlreadyShowVShow", show != null, "isAllowShowVShow", done);
        });

        server.route("bask/detail", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            String field = "1".equals(call.p("baskGoods")) ? "_baskGoods" : "_baskEval";
            if (o == null || !o.has(field)) return new JsonObject();
            return o.getAsJsonObject(field);
        });

        server.route("bask/delete", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            String field = "1".equals(call.p("baskGoods")) ? "_baskGoods" : "_baskEval";
            if (o == null || !o.has(field)) return answer("result", 0);
            o.remove(field);
            o.addProperty("isShowOrder", String.valueOf(Math.max(0, integer(o, "isShowOrder") - 1)));
            return answer("result", 1);
        });

        server.route("bask/goods", call -> bask(s, call, true));
        server.route("bask/evaluate", call -> bask(s, call, false));

        server.route("activity/drawCard", call -> {
            JsonObject user = call.login();
            JsonObject o = byJoin(s, user, call.p("joinid"));
            if (o == null || !o.has("_card")) return answer("result", 0);
            String card = str(o, "_card");
            o.remove("_card");
            s.table("cards").add(answer("_uid", uid(user), "card", card, "sType", call.p("sType"), "joinid", call.p("joinid"),
                    "time", dateTime(now())));
            return answer("result", 1, "card", card);
        });

        // ---- appeals

        server.route("appeal/types", call -> s.data.getAsJsonArray("appealTypes"));

        server.route("appeal/submit", call -> {
            JsonObject user = call.login();
            boolean trial = "1".equals(call.p("initial"));
            List<JsonObject> list = orders(s, user);
            JsonObject o = trial ? find(list, "id", call.p("id")) : find(list, "joinid", call.p("joinid"));
            if (o == null) return answer("result", -1, "msg", "抢购信息不存在");
            String content = call.p("content").trim();
            if (content.isEmpty()) return answer("result", -2, "msg", "请填写申诉内容");
            if (sensitive(s, content)) return answer("result", -4, "msg", "申诉内容存在敏感词汇");
            if (integer(o, "buyerAppealId") != 0) return answer("result", 0, "msg", "该订单已申诉过");
            int typeId = call.i("typeId", 0);
            JsonObject a = newAppeal(s, o, uid(user), str(user, "userName"), str(o, "sellerid"), str(o, "seller"),
                    trial ? "trial" : "order", content, call.p("imgs"), typeId);
            a.addProperty("_contact", call.p("contact"));
            o.addProperty("buyerAppealId", integer(a, "appealid"));
            o.addProperty("sellerLastReTime", now() + (long) rule(s, "appealReplySeconds"));
            return answer("result", 1, "msg", "");
        });

        server.route("appeal/list", call -> {
            JsonObject user = call.login();
            orders(s, user);
            boolean received = "1".equals(call.p("received"));
            List<JsonObject> list = "2".equals(call.p("userstatus")) ? new ArrayList<>() : appealsOf(s, uid(user), received);
            JsonArray out = page(list, call.i("start", 0), call.i("limit", 15));
            // the app tells a received appeal (StateHolder) by its empty tousername
            if (received) for (JsonElement e : out) e.getAsJsonObject().addProperty("tousername", "");
            return rows("rows", out);
        });

        server.route("appeal/detail", call -> {
            JsonObject user = call.login();
            JsonObject a = find(appealsOf(s, uid(user), "1".equals(call.p("received"))), "appealid", call.p("appealid"));
            JsonArray out = new JsonArray();
            if (a == null) return out;
            for (JsonElement e : a.getAsJsonArray("_messages")) out.add(e.deepCopy());
            return out;
        });

        server.route("appeal/cancel", call -> {
            JsonObject user = call.login();
            JsonObject a = find(appealsOf(s, uid(user), false), "appealid", call.p("appealid"));
            if (a == null || integer(a, "state") >= 2) return answer("result", 0);
            a.addProperty("state", 2);
            a.addProperty("lastdate", dateTime(now()));
            JsonObject o = orderOfAppeal(s, a);
            if (o != null) {
                o.addProperty("buyerAppealId", 0);
                o.addProperty("sellerLastReTime", 0);
                o.addProperty("buyerGetReAppealId", 0);
            }
            return answer("result", 1);
        });

        server.route("appeal/reply", call -> {
            JsonObject user = call.login();
            String id = call.p("appealid");
            JsonObject a = find(appealsOf(s, uid(user), true), "appealid", id);
            boolean received = a != null;
            if (a == null) a = find(appealsOf(s, uid(user), false), "appealid", id);
            if (a == null || integer(a, "state") != (received ? 0 : 1)) return answer("result", 0);
            String content = call.p("content").trim();
            if (content.isEmpty()) return answer("result", -1, "msg", "请填写回复内容");
            if (sensitive(s, content)) return answer("result", -4, "msg", "回复内容存在敏感词汇");
            a.getAsJsonArray("_messages").add(answer("appealusername", str(user, "userName"), "tousername",
                    received ? str(a, "appealusername") : str(a, "tousername"), "message", content, "proof", call.p("imgs"),
                    "recordtime", dateTime(now()), "result", ""));
            a.addProperty("state", received ? 1 : 0);
            a.addProperty("lastdate", dateTime(now()));
            JsonObject o = orderOfAppeal(s, a);
            if (o != null && received) {
                o.addProperty("sellerGetReAppealId", integer(a, "appealid"));
                o.addProperty("buyerLastReTime", 0);
            }
            return answer("result", 1, "msg", "");
        });
    }

    /** bask/goods and bask/evaluate: the answer WriteResultMapper/BaskOrderActivity read (result 1 ok, -1 = logged out). */
    static Object bask(Store s, DuamaiServer.Call call, boolean goods) {
        JsonObject user = call.user();
        if (user == null) return answer("result", -1);
        JsonObject o = byJoin(s, user, call.p("joinid"));
        String field = goods ? "_baskGoods" : "_baskEval";
        if (o == null || !finished(o) || o.has(field) || call.p("img").trim().isEmpty()) {
            return answer("result", 0, "isShowCash", false, "card", "");
        }
        int stars = Math.max(1, Math.min(5, call.i("stars", 5)));
        o.add(field, answer("img", call.p("img"), "content", goods ? call.p("content") : call.p("title"), "qualityScore", stars,
                "width", call.i("width", 0), "height", call.i("height", 0)));
        o.addProperty("isShowOrder", String.valueOf(integer(o, "isShowOrder") + 1));
        int vDiamond = (int) rule(s, goods ? "baskGoodsVDiamond" : "baskEvaluateVDiamond");
        MoneyRoutes.addVJewel(s, user, vDiamond, goods ? "晒实物奖励" : "晒评价奖励");
        boolean cash = false;
        int single = 0;
        String card = "";
        if (!goods) {
            single = integer(o, "singleShowCash");
            cash = integer(o, "lastShowCashNum") > 0 && single > 0;
            if (cash) {
                o.addProperty("lastShowCashNum", integer(o, "lastShowCashNum") - 1);
                MoneyRoutes.addBalance(user, single);
            }
            if (rule(s, "cardActivity") > 0) {
                String drawn = String.valueOf(RANDOM.nextInt(8));
                o.addProperty("_card", drawn);
                card = cardFor(str(o, "joinid"), uid(user), drawn);
            }
        }
        return answer("result", 1, "isShowCash", cash, "singleShowCash", single, "card", card, "vDiamond", vDiamond);
    }
}
