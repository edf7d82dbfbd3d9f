package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static server.OrderRoutes.answer;
import static server.OrderRoutes.dateTime;
import static server.OrderRoutes.find;
import static server.OrderRoutes.integer;
import static server.OrderRoutes.mine;
import static server.OrderRoutes.money;
import static server.OrderRoutes.now;
import static server.OrderRoutes.num;
import static server.OrderRoutes.page;
import static server.OrderRoutes.parse;
import static server.OrderRoutes.rows;
import static server.OrderRoutes.rule;
import static server.OrderRoutes.str;
import static server.OrderRoutes.today;
import static server.OrderRoutes.uid;

/**
 * Part of the server stand-in: balances (the user's "availableBalance", "score" and "vjewel"), withdrawals with the
 * payment password ("payPassword", Store.checkPassword) locked for the day after 3 wrong tries and the daily and
 * monthly limits, cash-back records, promotion earnings, perquisite rewards, V-diamonds with the welfare draw, prizes
 * and exchanges.
 */
public class MoneyRoutes {

    static void addBalance(JsonObject user, double d) {
        user.addProperty("availableBalance", money(num(user, "availableBalance") + d));
    }

    static void addVJewel(Store s, JsonObject user, int value, String why) {
        if (value == 0) return;
        user.addProperty("vjewel", integer(user, "vjewel") + value);
        s.table("vjewelLog").add(answer("_uid", uid(user), "dateline", now(), "describe", why, "value", value));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.reverse(l);
        return l;
    }

    static String mask(String s) {
        if (s.length() <= 2) return s.isEmpty() ? s : s.charAt(0) + "*";
        int keep = Math.min(4, s.length() / 3);
        StringBuilder b = new StringBuilder(s.substring(0, keep));
        for (int i = keep; i < s.length() - keep; i++) b.append('*');
        return b.append(s.substring(s.length() - keep)).toString();
    }

    /** Withdrawals of the user, moved on by time: paid out after payoutSeconds, urgeable after urgeSeconds. */
    static List<JsonObject> withdrawals(Store s, JsonObject user) {
        List<JsonObject> list = mine(s, "withdrawals", uid(user));
        long now = now();
        for (JsonObject w : list) {
            if (integer(w, "outState") != 1) continue;
            long at = (long) num(w, "_at");
            if (at + (long) rule(s, integer(w, "urgentState") == 1 ? "urgedPayoutSeconds" : "payoutSeconds") <= now) {
                w.addProperty("outState", 2);
                w.addProperty("stateStr", "已到账");
                w.addProperty("urgentState", 0);
            } else if (integer(w, "urgentState") == 0 && at + (long) rule(s, "urgeSeconds") <= now) {
                w.addProperty("urgentState", 2);
            }
        }
        return list;
    }

    static int countSince(List<JsonObject> withdrawals, String prefix) {
        int n = 0;
        for (JsonObject w : withdrawals) if (str(w, "postTime").startsWith(prefix)) n++;
        return n;
    }

    /** CashAccountInfo of the user. */
    static JsonObject account(Store s, JsonObject user) {
        List<JsonObject> list = withdrawals(s, user);
        double balance = num(user, "availableBalance");
        double faith = rule(s, "faithLimit");
        int today = countSince(list, today());
        int month = countSince(list, today().substring(0, 7));
        return answer("prompt", s.data.getAsJsonObject("rulesB").get("cashPrompt").getAsString(),
                "availableMoney", balance, "integral", integer(user, "score"),
                "mothcount", month,
                "theintegral", (int) rule(s, "feePoints"), "isfaith", faith > 0 ? 1 : 0,
                "faithmaiDecimal", money(Math.max(0, balance + faith)), "showfaith", Math.max(0, balance < 0 ? faith + balance : faith),
                "shcount", Math.max(0, (int) rule(s, "withdrawalsPerDay") - today),
                "alpayminimum", (int) rule(s, "alipayMinimum"), "bankminimum", (int) rule(s, "bankMinimum"));
    }

    static JsonObject boundAccount(Store s, JsonObject user, String payType) {
        return find(mine(s, "cashAccounts", uid(user)), "payType", payType);
    }

    /** An 18-digit resident ID number with its check character. */
    static boolean validIdcode(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** A V-goods row with its state of this moment: it opens each month at its "day hour" (startOnlineTime). */
    static JsonObject vgoods(Store s, String vid) {
        JsonObject g = s.find("vgoods", "vid", vid);
        if (g == null || integer(g, "state") < 0 || integer(g, "state") == 2) return g;
        String[] at = str(g, "startOnlineTime").split(" ");
        String now = dateTime(now());
        int day = Integer.parseInt(now.substring(8, 10));
        int hour = Integer.parseInt(now.substring(11, 13));
        int openDay = Integer.parseInt(at[0]);
        g.addProperty("state", day > openDay || (day == openDay && hour >= Integer.parseInt(at[1])) ? 1 : 0);
        return g;
    }

    /** A prize's address as the prize list splits it: "address|@|name|@|phone". */
    static String prizeAddress(JsonObject a) {
        return str(a, "province") + str(a, "city") + str(a, "area") + str(a, "address") + "|@|" + str(a, "realName")
                + "|@|" + str(a, "mobile");
    }

    static void register(DuamaiServer server) {
        final Store s = server.store;

        // ---- withdrawals

        server.route("cash/account", call -> account(s, call.login()));

        server.route("cash/bindAccounts", call -> {
            JsonObject a = boundAccount(s, call.login(), call.p("payType"));
            if (a == null) return "null";
            JsonArray out = new JsonArray();
            out.add(OrderRoutes.pub(a));
            return out;
        });

        server.route("cash/apply", call -> {
            JsonObject user = call.login();
            String payType = "2".equals(call.p("type")) ? "2" : "1";
            String account = call.p("account").trim();
            String name = call.p("name").trim();
            String idcode = call.p("idcode").trim();
            JsonObject bound = boundAccount(s, user, payType);
            if (integer(user, "lockType") == 6 || integer(user, "lockType") == 7) return "\"locked\"";
            if ("1".equals(payType) && rule(s, "alipayStopped") > 0) return "\"stopalipay\"";
            if ("2".equals(payType) && rule(s, "bankStopped") > 0) return "\"bankerror\"";
            if (account.isEmpty()) return "\"accounterror\"";
            for (JsonElement e : s.table("cashAccounts")) {
                JsonObject other = e.getAsJsonObject();
                if (account.equals(str(other, "account")) && !uid(user).equals(str(other, "_uid"))) return "\"bindpar\"";
            }
            String storedId = "";
            for (JsonObject a : mine(s, "cashAccounts", uid(user))) if (!str(a, "_idcode").isEmpty()) storedId = str(a, "_idcode");
            if (!"1".equals(call.p("idcodeFlag")) || bound == null) {
                if (name.isEmpty()) return "\"idcodeneme\"";
                if (!validIdcode(idcode)) return "\"idcodeerror\"";
                if (!storedId.isEmpty() && !storedId.equalsIgnoreCase(idcode)) return "\"idcodee\"";
                for (JsonElement e : s.table("cashAccounts")) {
                    JsonObject other = e.getAsJsonObject();
                    if (idcode.equalsIgnoreCase(str(other, "_idcode")) && !uid(user).equals(str(other, "_uid"))) return "\"idcodeexist\"";
                }
            }
            JsonObject info = account(s, user);
            double m = parse(call.p("money"));
            int minimum = integer(info, "1".equals(payType) ? "alpayminimum" : "bankminimum");
            if (Double.isNaN(m) || m < Math.max(2, minimum) || m > 5000 || m > parse(str(info, "faithmaiDecimal"))) return "\"moneyerror\"";
            if (integer(info, "shcount") <= 0) return "\"numbererror\"";
            if (bound == null || !account.equals(str(bound, "account"))) {
                if (bound != null) s.table("cashAccounts").remove(bound);
                bound = answer("_uid", uid(user), "_idcode", idcode.isEmpty() ? storedId : idcode, "id", String.valueOf(s.newId()),
                        "name", name, "uId", uid(user), "payType", payType, "bankType", "1".equals(payType) ? "支付宝" : call.p("bankName"),
                        "account", account, "phone", str(user, "mobile"), "nameStr", mask(name), "accountStr", mask(account),
                        "phoneStr", mask(str(user, "mobile")), "isidcode", "1");
                bound.addProperty("idcodeStr", mask(str(bound, "_idcode")));
                s.table("cashAccounts").add(bound);
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            s.table("cashApplies").add(answer("_uid", uid(user), "paySrvice", ticket, "money", money(m), "accountId", str(bound, "id")));
            return answer("paySrvice", ticket);
        });

        server.route("cash/signToken", call -> {
            JsonObject user = call.login();
            String token = UUID.randomUUID().toString().replace("-", "");
            for (JsonObject t : mine(s, "signTokens", uid(user))) s.table("signTokens").remove(t);
            s.table("signTokens").add(answer("_uid", uid(user), "token", token));
            return token;
        });

        server.route("cash/withdraw", call -> {
            JsonObject user = call.login();
            JsonObject token = find(mine(s, "signTokens", uid(user)), "_uid", uid(user));
            if (token != null) s.table("signTokens").remove(token);
            String userKey = call.headers.getOrDefault("userkey", "");
            if (token == null || !Crypto.md5(str(token, "token") + call.p("money") + Crypto.VERSION + userKey).equals(call.p("privatekey"))) {
                return answer("errorpar", "signerror", "returnurl", "请求校验失败，请重新提交");
            }
            String day = today();
            int wrong = day.equals(str(user, "payPasswordErrorDay")) ? integer(user, "payPasswordErrors") : 0;
            int tries = (int) rule(s, "payPasswordTries");
            if (wrong >= tries) return answer("errorpar", "errornumber", "returnurl", "密码输错已超过" + tries + "次，请明天再来转出");
            if (!user.has("payPassword")) return answer("errorpar", "nopassword", "returnurl", "请先设置支付密码");
            if (!s.checkPassword(user, "payPassword", s.plainPassword(call.p("payPassword")))) {
                wrong++;
                user.addProperty("payPasswordErrorDay", day);
                user.addProperty("payPasswordErrors", wrong);
                if (wrong >= tries) return answer("errorpar", "errornumber", "returnurl", "密码输错已超过" + tries + "次，请明天再来转出");
                return answer("errorpar", "passworderror", "returnurl", "支付密码错误，今天还可以输入" + (tries - wrong) + "次");
            }
            user.addProperty("payPasswordErrors", 0);
            JsonObject apply = find(mine(s, "cashApplies", uid(user)), "paySrvice", call.p("paySrvice"));
            if (apply == null) return answer("errorpar", "applyerror", "returnurl", "转出申请已失效，请重新提交");
            double m = parse(call.p("money"));
            if (!money(m).equals(str(apply, "money"))) return answer("errorpar", "moneyerror", "returnurl", "转出金额与申请不一致");
            JsonObject info = account(s, user);
            if (integer(info, "shcount") <= 0) return answer("errorpar", "numbererror", "returnurl", "今天的转出次数已用完");
            if (m > parse(str(info, "faithmaiDecimal"))) return answer("errorpar", "moneyerror", "returnurl", "可转出金额不足");
            JsonObject bound = find(mine(s, "cashAccounts", uid(user)), "id", str(apply, "accountId"));
            if (bound == null) return answer("errorpar", "accounterror", "returnurl", "转出账户不存在");
            s.table("cashApplies").remove(apply);
            double fee = 0;
            String points = "0";
            if (integer(info, "mothcount") >= (int) rule(s, "freeWithdrawalsPerMonth")) {
                int cost = integer(info, "theintegral");
                if ("1".equals(call.p("feeByPoints")) && integer(user, "score") >= cost) {
                    AccountRoutes.addPoints(s, user, "转出手续费", -cost, 0);
                    points = String.valueOf(cost);
                } else {
                    fee = rule(s, "fee");
                }
            }
            addBalance(user, -m);
            String id = String.valueOf(s.newId());
            s.table("withdrawals").add(answer("_uid", uid(user), "_at", now(), "id", Long.parseLong(id), "name", str(bound, "nameStr"),
                    "postTime", dateTime(now()), "account", str(bound, "account"), "banktype", str(bound, "bankType"), "money", m - fee,
                    "serviceCharge", fee, "integral", points, "stateStr", "处理中", "withdrawalId", "W" + id, "failureCause", "",
                    "outState", 1, "urgentState", 0));
            OrderRoutes.message(s, uid(user), "1", "2", "转出申请已提交", "您申请转出" + money(m) + "元到" + str(bound, "bankType")
                    + "，我们会尽快处理", "", "");
            return answer("errorpar", "success", "returnurl", "");
        });

        server.route("cash/records", call -> {
            JsonObject user = call.login();
            int limit = call.i("limit", 20);
            JsonArray rows = page(newestFirst(withdrawals(s, user)), (Math.max(1, call.i("page", 1)) - 1) * limit, limit);
            return Crypto.des(rows("Rows", rows).toString(), Crypto.k4(call.p("token"), str(user, "userName")));
        });

        server.route("cash/listRecords", call -> {
            JsonObject user = call.login();
            OrderRoutes.orders(s, user);
            int limit = call.i("limit", 20);
            JsonArray rows = page(newestFirst(mine(s, "cashbacks", uid(user))), (Math.max(1, call.i("page", 1)) - 1) * limit, limit);
            return Crypto.des(rows("Rows", rows).toString(), Crypto.k4(call.p("token"), str(user, "userName")));
        });

        server.route("cash/urge", call -> {
            int n = 0;
            for (JsonObject w : withdrawals(s, call.login())) {
                if (integer(w, "outState") == 1 && integer(w, "urgentState") == 2) {
                    w.addProperty("urgentState", 1);
                    n++;
                }
            }
            return n == 0 ? "暂无可以加急的转出" : "已为您加急" + n + "笔转出，请留意到账";
        });

        // ---- promotion earnings

        server.route("earn/summary", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            double total = 0, frozen = 0, drawn = 0;
            for (JsonObject e : mine(s, "earnings", uid(user))) {
                total += num(e, "brokerage");
                if (num(e, "_frozenUntil") > now()) frozen += num(e, "brokerage");
            }
            for (JsonObject t : mine(s, "transfers", uid(user))) drawn += num(t, "money");
            return answer("groupAmount", total, "amount", total - frozen, "freezeMoney", frozen, "drawmoney", drawn,
                    "balance", Math.max(0, total - frozen - drawn));
        });

        server.route("earn/list", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            return rows("rows", page(newestFirst(mine(s, "earnings", uid(user))), call.i("start", 0), call.i("limit", 20)));
        });

        server.route("earn/transfers", call -> {
            JsonObject user = call.login();
            return rows("rows", page(newestFirst(mine(s, "transfers", uid(user))), call.i("start", 0), call.i("limit", 20)));
        });

        server.route("earn/transferOut", call -> {
            JsonObject user = call.user();
            if (user == null) return answer("login_out", false);
            OrderRoutes.seed(s, user);
            double total = 0, drawn = 0;
            for (JsonObject e : mine(s, "earnings", uid(user))) if (num(e, "_frozenUntil") <= now()) total += num(e, "brokerage");
            for (JsonObject t : mine(s, "transfers", uid(user))) drawn += num(t, "money");
            double m = parse(call.p("amount"));
            if (Double.isNaN(m) || m <= 0 || m > total - drawn + 1e-6) return answer("login_out", true, "result", 0);
            s.table("transfers").add(answer("_uid", uid(user), "orderNumber", "T" + s.newId(), "money", money(m), "dateText", dateTime(now())));
            addBalance(user, m);
            return answer("login_out", true, "result", 1);
        });

        server.route("earn/records", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            // type 0 all earnings, 1 commissions on friends' discounts, 3 red envelopes
            int type = call.i("type", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : mine(s, "earnings", uid(user))) {
                int kind = integer(e, "_type") == 3 ? 3 : 1;
                if (type != 0 && type != kind) continue;
                out.add(answer("type", kind, "describe", str(e, "_describe"), "goodsId", str(e, "_goodsId"), "goodsTitle",
                        str(e, "_goodsTitle"), "backMoney", str(e, "_backMoney"), "userName", str(e, "username"),
                        "dateline", str(e, "dateline"), "brokerage", money(num(e, "brokerage"))));
            }
            return rows("rows", page(newestFirst(out), call.i("start", 0), call.i("limit", 20)));
        });

        // ---- perquisite rewards

        server.route("reward/detail", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            double total = 0;
            for (JsonObject a : mine(s, "awards", uid(user))) total += num(a, "award");
            double out = num(user, "rewardOut");
            return answer("cumulativeReward", money(total), "limit", money(rule(s, "rewardMinCash")), "rolloffReward", money(out),
                    "remainReward", money(total - out));
        });

        server.route("reward/awards", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            int limit = call.i("limit", 20);
            return answer("awardInfoList", page(newestFirst(mine(s, "awards", uid(user))), (Math.max(1, call.i("page", 1)) - 1) * limit, limit));
        });

        server.route("reward/cash", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            double total = 0;
            for (JsonObject a : mine(s, "awards", uid(user))) total += num(a, "award");
            double remain = total - num(user, "rewardOut");
            double m = parse(call.p("money"));
            if (Double.isNaN(m) || m <= 0) return answer("msg", "请输入正确的金额");
            if (m < rule(s, "rewardMinCash")) return answer("msg", "满" + money(rule(s, "rewardMinCash")) + "元才可以转出");
            if (m > remain + 1e-6) return answer("msg", "可转出的奖励不足");
            user.addProperty("rewardOut", money(num(user, "rewardOut") + m));
            addBalance(user, m);
            return answer("msg", "转出成功，" + money(m) + "元已转入账户余额");
        });

        // ---- V-diamonds, welfare centre, prizes

        // Prize and V-goods pictures: the app asks for them under showGoodsImgUrl + "vdrill/".
        server.route("vdrill/*", call -> StartRoutes.png(call.path));

        // The rules page of the welfare centre, from the draw's rules.
        server.route("vJewel/vJewelRule.do", call -> "<html><body><h3>V钻规则</h3><p>每次抽奖消耗" + (int) rule(s, "drawCost")
                + "V钻。</p><p>中奖后请在" + (int) (rule(s, "prizeAddressSeconds") / 3600) + "小时内填写收货地址，逾期奖品失效。</p>"
                + "<p>V钻可在福利中心兑换商品，每件商品每月定时开启兑换。</p></body></html>");

        server.route("vjewel/records", call -> {
            JsonObject user = call.login();
            return rows("rows", page(newestFirst(mine(s, "vjewelLog", uid(user))), call.i("start", 0), call.i("limit", 20)));
        });

        server.route("vjewel/rewards", call -> {
            JsonObject user = call.login();
            List<JsonObject> list = mine(s, "prizeOrders", uid(user));
            for (JsonObject p : list) {
                if (integer(p, "state") == 0 && num(p, "closeTime") < now()) p.addProperty("state", -1);
            }
            return rows("rows", page(newestFirst(list), call.i("start", 0), call.i("limit", 20)));
        });

        server.route("vjewel/goods", call -> {
            call.login();
            JsonObject g = vgoods(s, call.p("vid"));
            return g == null ? new JsonObject() : OrderRoutes.pub(g);
        });

        server.route("vjewel/exchange", call -> {
            JsonObject user = call.login();
            JsonObject g = vgoods(s, call.p("vid"));
            if (g == null) return answer("result", 0, "msg", "商品不存在");
            if (integer(g, "state") != 1) return answer("result", 0, "msg", "当前不在兑换时间");
            if (integer(g, "lastNum") < 1) return answer("result", 0, "msg", "份数不足");
            // nowMoney is the V-diamond price (the app shows it as "V钻" and "-n钻"), price the market price.
            int price = (int) num(g, "nowMoney");
            if (integer(user, "vjewel") < price) return answer("result", 0, "msg", "V钻不足");
            JsonObject address = OrderRoutes.address(s, user, call.p("addressId"));
            if (address == null) return answer("result", 0, "msg", "请选择收货地址");
            g.addProperty("lastNum", integer(g, "lastNum") - 1);
            addVJewel(s, user, -price, "兑换" + str(g, "goodsTitle"));
            s.table("prizeOrders").add(answer("_uid", uid(user), "vOrderId", s.newId(), "orderDateline", now(), "goodsName",
                    str(g, "goodsTitle"), "source", 2, "state", 1, "closeTime", 0, "address", prizeAddress(address),
                    "expressName", "", "expressNo", ""));
            return answer("result", 1, "msg", "兑换成功");
        });

        server.route("welfare/center", call -> {
            JsonObject user = call.login();
            OrderRoutes.seed(s, user);
            JsonArray prizes = new JsonArray();
            String batch = s.data.get("prizeBatch").getAsString();
            for (JsonElement e : s.data.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                prizes.add(answer("placeId", integer(p, "placeId"), "bNo", batch, "goodsName", str(p, "goodsName"), "img", str(p, "img")));
            }
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.table("vgoods")) {
                JsonObject g = e.getAsJsonObject();
                goods.add(answer("vid", integer(g, "vid"), "goodsTitle", str(g, "goodsTitle"), "img", str(g, "img").split(",")[0],
                        "price", str(g, "price"), "nowMoney", str(g, "nowMoney"), "lastNum", integer(g, "lastNum"), "num", integer(g, "num")));
            }
            return answer("vJewel", integer(user, "vjewel"), "expendVJewel", (int) rule(s, "drawCost"), "prize", prizes, "goods", goods);
        });

        server.route("welfare/draw", call -> {
            JsonObject user = call.login();
            if (!s.data.get("prizeBatch").getAsString().equals(call.p("bNo"))) return answer("result", -1, "msg", "奖品已更新，请刷新后再抽");
            int cost = (int) rule(s, "drawCost");
            if (integer(user, "vjewel") < cost) return answer("result", -1, "msg", "V钻不足，完成订单或晒单可获得V钻");
            JsonArray prizes = s.data.getAsJsonArray("prizes");
            int total = 0;
            for (JsonElement e : prizes) total += integer(e.getAsJsonObject(), "_odds");
            int roll = OrderRoutes.RANDOM.nextInt(Math.max(1, total));
            JsonObject won = prizes.get(prizes.size() - 1).getAsJsonObject();
            for (JsonElement e : prizes) {
                roll -= integer(e.getAsJsonObject(), "_odds");
                if (roll < 0) {
                    won = e.getAsJsonObject();
                    break;
                }
            }
            addVJewel(s, user, -cost, "幸运抽奖");
            int orderId = 0;
            if (!str(won, "goodsName").contains("谢谢参与")) {
                orderId = s.newId();
                s.table("prizeOrders").add(answer("_uid", uid(user), "vOrderId", orderId, "orderDateline", now(), "goodsName",
                        str(won, "goodsName"), "source", 1, "state", 0, "closeTime", now() + (long) rule(s, "prizeAddressSeconds"),
                        "address", "", "expressName", "", "expressNo", ""));
                OrderRoutes.message(s, uid(user), "2", "0", "恭喜中奖", "您在幸运抽奖中抽中了" + str(won, "goodsName") + "，请尽快填写收货地址", "", "");
            }
            return answer("result", 1, "msg", "", "orderId", orderId, "placeId", integer(won, "placeId"));
        });

        server.route("prize/address", call -> {
            JsonObject user = call.login();
            JsonObject p = find(mine(s, "prizeOrders", uid(user)), "vOrderId", call.p("orderId"));
            if (p == null) return answer("result", 0, "msg", "奖品订单不存在");
            if (integer(p, "state") != 0) return answer("result", 0, "msg", "该奖品已填写过地址");
            if (num(p, "closeTime") < now()) {
                p.addProperty("state", -1);
                return answer("result", 0, "msg", "填写地址已超时，奖品已失效");
            }
            JsonObject address = OrderRoutes.address(s, user, call.p("addressId"));
            if (address == null) return answer("result", 0, "msg", "收货地址不存在");
            p.addProperty("address", prizeAddress(address));
            p.addProperty("state", 1);
            return answer("result", 1, "msg", "地址已保存，我们会尽快发货");
        });
    }
}
