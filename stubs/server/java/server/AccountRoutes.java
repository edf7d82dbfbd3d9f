package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.StartRoutes.base;
import static server.StartRoutes.has;
import static server.StartRoutes.page;
import static server.StartRoutes.rows;
import static server.StartRoutes.str;

/**
 * Part of the server stand-in: accounts (register, log in by password, QQ or WeChat, lockout after three wrong
 * passwords, SMS codes, password reset, phone binding, log-off), the profile, personal data and addresses.
 * Users live in the table "users"; passwords only as salted hashes (fields password, payPassword).
 */
class AccountRoutes {
    static final int MAX_WRONG = 3;
    static final long LOCK_MS = 3600_000L;
    /** Days after a log-off request during which it can still be revoked; after them the account is gone. */
    static final long LOGOFF_MS = 15L * 24 * 3600_000L;
    static final long SMS_INTERVAL_MS = 60_000L;

    static void register(DuamaiServer s) {
        final Store st = s.store;
        final Map<String, Long> smsSent = new HashMap<>();
        // Seed users carry their start passwords in plain text only until here.
        for (JsonElement e : st.table("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String f : new String[]{"password", "payPassword"}) {
                String seed = "initial" + Character.toUpperCase(f.charAt(0)) + f.substring(1);
                if (u.has(seed)) {
                    st.setPassword(u, f, u.get(seed).getAsString());
                    u.remove(seed);
                }
            }
        }

        // ---- log in

        s.route("user/login", c -> {
            JsonObject u = byAccount(st, c.p("userName"));
            if (u == null) return result(-4, "用户不存在");
            JsonObject blocked = blocked(u);
            if (blocked != null) return blocked;
            long now = System.currentTimeMillis();
            if (u.has("lockedUntil") && u.get("lockedUntil").getAsLong() > now) return result(-7, "");
            if (!st.checkPassword(u, "password", st.plainPassword(c.p("password")))) {
                int wrong = (u.has("wrongPasswords") ? u.get("wrongPasswords").getAsInt() : 0) + 1;
                if (wrong >= MAX_WRONG) {
                    u.addProperty("lockedUntil", now + LOCK_MS);
                    u.addProperty("wrongPasswords", 0);
                    return result(-7, "");
                }
                u.addProperty("wrongPasswords", wrong);
                return result(-8, "");
            }
            u.addProperty("wrongPasswords", 0);
            return loggedIn(st, c, u);
        });
        s.route("user/login/qq", c -> thirdLogin(st, c, "qqOpenId", c.p("openId")));
        s.route("user/login/weixin", c -> thirdLogin(st, c, "wxUnionId", c.p("unionId")));

        s.route("user/checkLogin", c -> result(c.user() != null ? 1 : -1, ""));
        s.route("user/refresh", c -> result(c.login() != null ? 1 : -1, ""));

        // ---- register, SMS codes, passwords

        s.route("user/checkName", c -> result(byName(st, c.p("userName").trim()) != null ? 1 : -2, ""));

        s.route("sms/send", c -> {
            String to = c.p("mobile").trim();
            JsonObject o = new JsonObject();
            if (!isPhone(to) && !isEmail(to)) {
                o.addProperty("state", -16);
                return o;
            }
            JsonObject owner = byContact(st, to);
            if ("2".equals(c.p("type")) && owner == null) {
                o.addProperty("state", -103);
                return o;
            }
            if (!"2".equals(c.p("type")) && owner != null) {
                o.addProperty("state", -24);
                return o;
            }
            long now = System.currentTimeMillis();
            Long last = smsSent.get(to);
            if (last != null && now - last < SMS_INTERVAL_MS) {
                o.addProperty("state", -18);
                return o;
            }
            smsSent.put(to, now);
            st.issueSmsCode(to);
            o.addProperty("state", 1);
            return o;
        });

        s.route("user/register", c -> {
            String name = c.p("userName").trim();
            String mobile = c.p("mobile").trim();
            String plain = st.plainPassword(c.p("password"));
            if (name.isEmpty() || plain.isEmpty() || mobile.isEmpty()) return result(-2, "");
            if (c.p("code").trim().isEmpty()) return result(-5, "");
            if (name.matches(".*[<>'\"%&\\\\/].*")) return result(-6, "");
            if (byName(st, name) != null) return result(-7, "");
            if (!isPhone(mobile)) return result(-10, "");
            if (byContact(st, mobile) != null) return result(-12, "");
            if (!st.smsCodes.containsKey(mobile)) return result(-31, "");
            if (!st.checkSmsCode(mobile, c.p("code").trim())) return result(-51, "");
            JsonObject u = newUser(st, name);
            u.addProperty("mobile", mobile);
            st.setPassword(u, "password", plain);
            if (!c.p("inviter").isEmpty() && !"0".equals(c.p("inviter"))) u.addProperty("inviter", c.p("inviter"));
            return result(1, "注册成功");
        });

        s.route("user/query", c -> {
            JsonObject u = byAccount(st, c.p("userName").trim());
            if (u == null) return result(-2, "用户不存在");
            String contact = has(u, "mobile") ? str(u, "mobile") : str(u, "email");
            if (contact.isEmpty()) return result(-1, "该账号未绑定手机或邮箱，请联系客服");
            return result(1, contact);
        });

        s.route("user/resetPassword", c -> {
            String to = c.p("mobile").trim();
            JsonObject u = byContact(st, to);
            if (u == null) return result(-8, "");
            if (!st.smsCodes.containsKey(to)) return result(-5, "");
            if (!st.checkSmsCode(to, c.p("code").trim())) return result(-6, "");
            String plain = st.plainPassword(c.p("password"));
            if (plain.isEmpty()) return result(-1, "密码不能为空");
            boolean pay = "2".equals(c.p("passwordType"));
            st.setPassword(u, pay ? "payPassword" : "password", plain);
            if (!pay) {
                u.remove("lockedUntil");
                u.addProperty("wrongPasswords", 0);
                u.remove("loginKey");
            }
            return result(1, pay ? "支付密码修改成功" : "登录密码修改成功");
        });

        // ---- QQ / WeChat

        s.route("user/bind/qq", c -> bindThirdByPassword(st, c, "qqOpenId", "qqNickName", c.p("openId")));
        s.route("user/bind/weixin", c -> bindThirdByPassword(st, c, "wxUnionId", "wxNickName", c.p("unionId")));
        s.route("user/register/qq", c -> registerThird(st, c, "qqOpenId", "qqNickName", c.p("openId")));
        s.route("user/register/weixin", c -> registerThird(st, c, "wxUnionId", "wxNickName", c.p("unionId")));

        s.route("user/bindThird", c -> {
            JsonObject u = c.login();
            if (!c.p("userName").isEmpty() && !c.p("userName").equals(str(u, "userName"))) return result(-1, "账号不一致");
            boolean wx = !c.p("unionId").isEmpty();
            String id = wx ? c.p("unionId") : c.p("openId");
            if (id.isEmpty()) return result(-1, "授权信息缺失");
            String field = wx ? "wxUnionId" : "qqOpenId";
            JsonObject other = st.find("users", field, id);
            if (other != null && other != u) return result(-1, wx ? "该微信已绑定其他账号" : "该QQ已绑定其他账号");
            u.addProperty(field, id);
            u.addProperty(wx ? "wxNickName" : "qqNickName", c.p("nickName"));
            return result(1, "绑定成功");
        });

        // ---- phone

        s.route("user/bindPhone", c -> {
            JsonObject u = c.login();
            String mobile = c.p("mobile").trim();
            if (!isPhone(mobile)) return result(-1, "手机号码格式不正确");
            JsonObject other = byContact(st, mobile);
            if (other != null && other != u) return result(-1, "该手机号已被其他账号绑定");
            String plain = c.p("password").isEmpty() ? "" : st.plainPassword(c.p("password"));
            if (!c.p("password").isEmpty() && plain.isEmpty()) return result(-1, "密码格式不正确");
            if (!st.checkSmsCode(mobile, c.p("code").trim())) return result(-1, "验证码错误或已过期");
            u.addProperty("mobile", mobile);
            if (!plain.isEmpty()) st.setPassword(u, "password", plain);
            return result(1, "绑定成功");
        });

        s.route("user/mobile/verify", c -> {
            JsonObject u = c.login();
            String old = c.p("mobile").trim();
            if (!old.equals(str(u, "mobile"))) return result(-1, "原手机号不正确");
            if (!st.checkSmsCode(old, c.p("code").trim())) return result(-1, "验证码错误或已过期");
            String token = UUID.randomUUID().toString().replace("-", "");
            u.addProperty("mobileVerifyToken", token);
            return result(1, token);
        });

        s.route("user/mobile/change", c -> {
            JsonObject u = c.login();
            String mobile = c.p("mobile").trim();
            if (!has(u, "mobileVerifyToken") || !str(u, "mobileVerifyToken").equals(c.p("verifyToken"))) {
                return result(-1, "请先验证原手机号");
            }
            if (!isPhone(mobile)) return result(-1, "手机号码格式不正确");
            JsonObject other = byContact(st, mobile);
            if (other != null && other != u) return result(-1, "该手机号已被其他账号绑定");
            if (!st.checkSmsCode(mobile, c.p("code").trim())) return result(-1, "验证码错误或已过期");
            u.addProperty("mobile", mobile);
            u.remove("mobileVerifyToken");
            return result(1, "手机号修改成功");
        });

        // ---- log-off

        s.route("user/logoff", c -> {
            JsonObject u = c.login();
            if ("1".equals(str(u, "discardState"))) return result(-1, "您已提交过注销申请");
            u.addProperty("discardState", "1");
            u.addProperty("logOffAt", System.currentTimeMillis());
            return result(1, "注销申请已提交，" + LOGOFF_MS / (24 * 3600_000L) + "天内可撤销");
        });
        s.route("user/logoff/revoke", c -> {
            JsonObject u = c.login();
            if (!"1".equals(str(u, "discardState"))) return result(-1, "没有待处理的注销申请");
            u.addProperty("discardState", "0");
            u.remove("logOffAt");
            return result(1, "已撤销注销申请");
        });

        // ---- account and personal data (encrypted answers)

        s.route("user/account", c -> {
            JsonObject u = c.login();
            JsonObject o = new JsonObject();
            o.addProperty("lockType", u.has("lockType") ? u.get("lockType").getAsInt() : 0);
            o.addProperty("lockReason", str(u, "lockReason"));
            boolean pwd = has(u, "password");
            o.addProperty("isPutForward", pwd ? 1 : -1);
            o.addProperty("isBindPwd", pwd ? 1 : -1);
            o.addProperty("mobile", str(u, "mobile"));
            o.addProperty("email", str(u, "email"));
            o.addProperty("isBindQQ", has(u, "qqOpenId") ? 1 : -1);
            o.addProperty("isBindWechat", has(u, "wxUnionId") ? 1 : -1);
            o.addProperty("QqNickName", str(u, "qqNickName"));
            o.addProperty("WxNickName", str(u, "wxNickName"));
            return Crypto.des(o.toString(), Crypto.k3(c.p("token"), str(u, "userName")));
        });

        s.route("user/info", c -> {
            JsonObject u = c.login();
            JsonObject o = "0".equals(c.p("buyer")) ? sellerInfo(c, u) : personalInfo(st, u);
            return Crypto.des(o.toString(), Crypto.k1(c.p("token"), str(u, "userName")));
        });

        s.route("user/profile", c -> {
            JsonObject u = c.login();
            JsonObject p = u.has("profile") ? u.getAsJsonObject("profile") : new JsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"sex", "year", "month", "province", "label"}) o.addProperty(f, str(p, f));
            return Crypto.des(o.toString(), Crypto.k2(c.p("token"), str(u, "userName")));
        });

        s.route("user/profile/save", c -> {
            JsonObject u = c.login();
            JsonObject p = new JsonObject();
            for (String f : new String[]{"sex", "year", "month", "province", "label"}) p.addProperty(f, c.p(f));
            if (!c.p("sex").isEmpty() && !c.p("sex").matches("[12]")) return result2(-1, "性别不正确");
            if (!c.p("month").isEmpty() && !c.p("month").matches("0|[1-9]|1[0-2]")) return result2(-1, "月份不正确");
            u.add("profile", p);
            return result2(1, "保存成功");
        });

        s.route("user/header", c -> {
            JsonObject u = c.login();
            JsonObject o = new JsonObject();
            o.addProperty("img", avatar(c, u));
            return o;
        });

        s.route("user/signIn", c -> {
            JsonObject u = c.login();
            JsonObject o = new JsonObject();
            java.time.LocalDate today = java.time.LocalDate.now();
            long last = u.has("lastSignDate") ? u.get("lastSignDate").getAsLong() : 0;
            java.time.LocalDate lastDay = last == 0 ? null
                    : java.time.Instant.ofEpochSecond(last).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            int signDay = u.has("signDay") ? u.get("signDay").getAsInt() : 0;
            if (today.equals(lastDay)) {
                o.addProperty("result", 0);
                o.addProperty("signDay", signDay);
                o.addProperty("score", 0);
                return o;
            }
            signDay = today.minusDays(1).equals(lastDay) ? signDay + 1 : 1;
            int score = Math.min(signDay, 7);
            u.addProperty("signDay", signDay);
            u.addProperty("lastSignDate", System.currentTimeMillis() / 1000);
            addPoints(st, u, "签到第" + signDay + "天", score, 1);
            o.addProperty("result", 1);
            o.addProperty("signDay", signDay);
            o.addProperty("score", score);
            return o;
        });

        s.route("user/points", c -> {
            JsonObject u = c.login();
            boolean integral = !"experience".equals(c.p("type"));
            JsonArray mine = new JsonArray();
            JsonArray all = st.table("points");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject p = all.get(i).getAsJsonObject();
                if (!str(p, "userid").equals(str(u, "userid"))) continue;
                if (integral ? "0".equals(str(p, "score")) : "0".equals(str(p, "experience"))) continue;
                // each tab's rows carry only its own value (the app shows the score when a row has one)
                JsonObject row = p.deepCopy();
                row.remove(integral ? "experience" : "score");
                mine.add(row);
            }
            return rows(page(mine, c.i("start", 0), c.i("limit", 20)));
        });

        // ---- Taobao / JD data

        s.route("user/tbAccounts", c -> {
            JsonObject u = c.login();
            return u.has("tbAccounts") ? u.getAsJsonArray("tbAccounts") : new JsonArray();
        });

        s.route("user/tbAccount/bind", c -> {
            JsonObject u = c.login();
            String account = c.p("account").trim();
            if (account.isEmpty()) return result2(-1, "请输入淘宝账号");
            if (!c.p("order1").matches("\\d{10,20}") || !c.p("order2").matches("\\d{10,20}")) {
                return result2(-1, "请填写两个有效的淘宝订单号");
            }
            if (!u.has("tbAccounts")) u.add("tbAccounts", new JsonArray());
            JsonArray list = u.getAsJsonArray("tbAccounts");
            for (JsonElement e : list) {
                if (account.equals(str(e.getAsJsonObject(), "account"))) return result2(-1, "该淘宝账号已绑定");
            }
            if (list.size() >= 2) return result2(-1, "最多绑定两个淘宝账号");
            for (JsonElement e : st.table("users")) {
                if (e == u || !e.getAsJsonObject().has("tbAccounts")) continue;
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tbAccounts")) {
                    if (account.equals(str(t.getAsJsonObject(), "account"))) return result2(-1, "该淘宝账号已被其他用户绑定");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("account", account);
            t.addProperty("taobaoOrder1", c.p("order1"));
            t.addProperty("taobaoOrder2", c.p("order2"));
            list.add(t);
            return result2(1, "绑定成功");
        });

        s.route("user/taobaoInfo", c -> {
            JsonObject u = keyUser(st, c);
            if (u == null || c.p("taobaoName").isEmpty()) return "0";
            u.addProperty("taobaoId", c.p("taobaoId"));
            u.addProperty("taobaoName", c.p("taobaoName"));
            u.addProperty("taobaoValue", c.p("score"));
            u.addProperty("isNeedUp", "0");
            return "1";
        });

        s.route("user/jdInfo", c -> {
            JsonObject u = keyUser(st, c);
            if (u == null) return result2(-1, "用户不存在");
            if (c.p("jdName").isEmpty()) return result2(-1, "未取得京东账号");
            u.addProperty("jdName", c.p("jdName"));
            u.addProperty("jdValue", c.p("score"));
            u.addProperty("jdPlusClass", "1".equals(c.p("vip")) ? "1" : "0");
            u.addProperty("isJDscoreNeedUp", "0");
            return result2(1, "保存成功");
        });

        // Stand-ins of the Taobao and JD account pages the app reads the credit/value from (table "sites":
        // site, userid, nick, name, score, plus): the page of the account the user is signed in to there.
        s.route("web/taobao/my_taobao.htm", c -> {
            JsonObject a = site(st, c, "taobao");
            if (a == null) return "<html><body><a class=\"site-nav-login-info-nick\">请登录</a></body></html>";
            return "<html><body><a class=\"site-nav-login-info-nick\">" + esc(str(a, "nick")) + "</a>"
                    + "<div class=\"s-name\"><a><em>" + esc(str(a, "name")) + "</em></a></div>"
                    + "<p class=\"level-info tao-score\">淘气值：" + esc(str(a, "score")) + "</p></body></html>";
        });
        s.route("web/jd/newhome.action", c -> {
            JsonObject a = site(st, c, "jd");
            if (a == null) return "<html><body><div>请登录</div></body></html>";
            return "<html><body><div class=\"css-901oao css-bfa6kz\">Hi," + esc(str(a, "nick")) + "</div>"
                    + ("1".equals(str(a, "plus")) ? "<img src=\"https://m.360buyimg.com/mobilecal/jfs/t1/37261/18/5509/5528/5cc007faEdf8d3632/60352b8dc4e470ec.png\">" : "")
                    + "<div class=\"css-1dbjc4n r-1awozwy\"><div>" + esc(str(a, "score")) + "</div></div></body></html>";
        });

        // ---- scan to log in on a PC: state 1 scanned, 2 cancelled; scan/login confirms

        s.route("scan/status", c -> {
            JsonObject u = c.login();
            if (!c.p("code").contains("pclogin")) return "0";
            JsonObject scan = st.find("scans", "code", c.p("code"));
            if (scan == null) {
                scan = new JsonObject();
                scan.addProperty("code", c.p("code"));
                st.table("scans").add(scan);
            }
            if ("3".equals(str(scan, "state"))) return "0";
            scan.addProperty("state", c.p("state"));
            scan.addProperty("userid", str(u, "userid"));
            return "1";
        });
        s.route("scan/login", c -> {
            JsonObject u = c.login();
            JsonObject scan = st.find("scans", "code", c.p("code"));
            if (scan == null || !"1".equals(str(scan, "state")) || !str(u, "userid").equals(c.p("userid"))
                    || !str(scan, "userid").equals(c.p("userid"))) {
                return "0";
            }
            scan.addProperty("state", "3");
            return "1";
        });

        s.route("web/seller/activity/autoLogin.json", c -> {
            JsonObject u = c.login();
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("userid", str(u, "userid"));
            return o;
        });

        // The seller centre page the app opens after autoLogin.json: the seller's activities; tab 0 (待审核) those
        // not yet reviewed (goodsType 0, as ActivityHolder reads it), tab 1 (进行中) the reviewed ones on sale now.
        s.route("web/seller/activity/index.htm", c -> {
            JsonObject u = c.user();
            if (u == null) return "<html><body><p>请先登录</p></body></html>";
            StringBuilder b = new StringBuilder("<html><head><title>活动管理</title></head><body><ul>");
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : st.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "userid").equals(str(u, "userid"))) continue;
                boolean pending = num(str(g, "goodsType")) == 0;
                boolean running = !pending && g.get("state").getAsInt() == 1 && g.get("upTime").getAsLong() <= now
                        && g.get("endDate").getAsLong() > now;
                if (("0".equals(c.p("tab")) && !pending) || ("1".equals(c.p("tab")) && !running)) continue;
                b.append("<li>").append(esc(str(g, "goodstitle"))).append(" ").append(esc(str(g, "lastNum")))
                        .append("/").append(esc(str(g, "num"))).append("</li>");
            }
            return b.append("</ul></body></html>").toString();
        });

        // ---- addresses of the logged-in user

        s.route("address/list", c -> {
            JsonObject u = c.login();
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "userid").equals(str(u, "userid"))) out.add(addressBean(a));
            }
            return out;
        });

        s.route("address/add", c -> {
            JsonObject u = c.login();
            String check = checkAddress(c.p("name"), c.p("mobile"), c.p("province"), c.p("address"));
            if (check != null) return result2(-1, check);
            JsonObject a = new JsonObject();
            a.addProperty("addressId", String.valueOf(st.newId()));
            a.addProperty("userid", str(u, "userid"));
            a.addProperty("realName", c.p("name").trim());
            a.addProperty("mobile", c.p("mobile").trim());
            for (String f : new String[]{"province", "city", "area", "address"}) a.addProperty(f, c.p(f).trim());
            a.addProperty("isDefault", addressesOf(st, u) == 0 ? 1 : 0);
            st.table("addresses").add(a);
            return result2(1, "添加成功");
        });

        s.route("address/update", c -> {
            JsonObject u = c.login();
            JsonObject a = st.find("addresses", "addressId", c.p("addressId"));
            if (a == null || !str(a, "userid").equals(str(u, "userid"))) return result2(-1, "地址不存在");
            String check = checkAddress(c.p("realName"), c.p("mobile"), c.p("province"), c.p("address"));
            if (check != null) return result2(-1, check);
            a.addProperty("realName", c.p("realName").trim());
            a.addProperty("mobile", c.p("mobile").trim());
            for (String f : new String[]{"province", "city", "area", "address"}) a.addProperty(f, c.p(f).trim());
            int isDefault = c.i("isDefault", a.get("isDefault").getAsInt()) == 1 ? 1 : 0;
            for (JsonElement e : st.table("addresses")) {
                JsonObject other = e.getAsJsonObject();
                if (other == a) other.addProperty("isDefault", isDefault);
                else if (isDefault == 1 && str(other, "userid").equals(str(u, "userid"))) other.addProperty("isDefault", 0);
            }
            return result2(1, "保存成功");
        });

        s.route("address/delete", c -> {
            JsonObject u = c.login();
            JsonArray all = st.table("addresses");
            for (int i = 0; i < all.size(); i++) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (!str(a, "addressId").equals(c.p("addressId")) || !str(a, "userid").equals(str(u, "userid"))) continue;
                all.remove(i);
                if (a.get("isDefault").getAsInt() == 1) {
                    for (JsonElement e : all) {
                        if (str(e.getAsJsonObject(), "userid").equals(str(u, "userid"))) {
                            e.getAsJsonObject().addProperty("isDefault", 1);
                            break;
                        }
                    }
                }
                return result2(1, "删除成功");
            }
            return result2(-1, "地址不存在");
        });
    }

    // ---- helpers

    /** LoginResult-shaped answer: postResult and msg. */
    static JsonObject result(int postResult, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("postResult", postResult);
        o.addProperty("msg", msg);
        return o;
    }

    /** BaseResultBean-shaped answer: result and msg. */
    static JsonObject result2(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    static JsonObject byName(Store st, String name) {
        for (JsonElement e : st.table("users")) {
            if (str(e.getAsJsonObject(), "userName").equalsIgnoreCase(name)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject byContact(Store st, String contact) {
        if (contact.isEmpty()) return null;
        JsonObject u = st.find("users", "mobile", contact);
        return u != null ? u : st.find("users", "email", contact);
    }

    /** A user by name, bound phone or e-mail, as the login screen accepts them. */
    static JsonObject byAccount(Store st, String account) {
        JsonObject u = byName(st, account.trim());
        return u != null ? u : byContact(st, account.trim());
    }

    /** The user of the scraping bridge: the logged-in user, or the user id sent as key. */
    static JsonObject keyUser(Store st, DuamaiServer.Call c) {
        JsonObject u = c.user();
        return u != null ? u : st.find("users", "userid", c.p("key"));
    }

    static JsonObject site(Store st, DuamaiServer.Call c, String site) {
        JsonObject u = c.user();
        if (u == null) return null;
        for (JsonElement e : st.table("sites")) {
            JsonObject a = e.getAsJsonObject();
            if (site.equals(str(a, "site")) && str(u, "userid").equals(str(a, "userid"))) return a;
        }
        return null;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The -11 and -9 answers of a log-off that has run its course or a locked account, else null. */
    static JsonObject blocked(JsonObject u) {
        if ("1".equals(str(u, "discardState")) && u.has("logOffAt")
                && System.currentTimeMillis() - u.get("logOffAt").getAsLong() > LOGOFF_MS) {
            return result(-11, "");
        }
        if (u.has("lockType") && u.get("lockType").getAsInt() == 9) {
            JsonObject o = result(-9, "");
            o.addProperty("lockReason", str(u, "lockReason"));
            return o;
        }
        return null;
    }

    static JsonObject loggedIn(Store st, DuamaiServer.Call c, JsonObject u) {
        JsonObject o = result(1, "登录成功");
        o.addProperty("loginKey", st.newLoginKey(u));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("img", avatar(c, u));
        o.addProperty("userid", str(u, "userid"));
        return o;
    }

    static JsonObject thirdLogin(Store st, DuamaiServer.Call c, String field, String id) {
        JsonObject u = id.isEmpty() ? null : st.find("users", field, id);
        if (u == null) return result(-3, "");
        JsonObject blocked = blocked(u);
        return blocked != null ? blocked : loggedIn(st, c, u);
    }

    static JsonObject bindThirdByPassword(Store st, DuamaiServer.Call c, String field, String nickField, String id) {
        JsonObject u = byAccount(st, c.p("userName"));
        if (u == null) return result(-5, "");
        if (id.isEmpty()) return result(-3, "");
        if (!st.checkPassword(u, "password", st.plainPassword(c.p("password")))) return result(-8, "");
        if (has(u, field)) return result(-6, "");
        if (st.find("users", field, id) != null) return result(-7, "");
        u.addProperty(field, id);
        u.addProperty(nickField, c.p("nickName"));
        if (!has(u, "img") && !c.p("headUrl").isEmpty()) u.addProperty("img", c.p("headUrl"));
        return result(1, "绑定成功");
    }

    /** A new account for a QQ/WeChat identity; named after the nickname, without a password. */
    static JsonObject registerThird(Store st, DuamaiServer.Call c, String field, String nickField, String id) {
        if (id.isEmpty()) return result(-4, "");
        if (st.find("users", field, id) != null) return result(-18, "");
        String nick = c.p("nickName").replaceAll("[<>'\"%&\\\\/\\s]", "");
        if (nick.isEmpty()) nick = field.startsWith("qq") ? "qq用户" : "微信用户";
        String name = nick;
        for (int n = 1; byName(st, name) != null; n++) name = nick + n;
        JsonObject u = newUser(st, name);
        u.addProperty(field, id);
        u.addProperty(nickField, c.p("nickName"));
        if (!c.p("headUrl").isEmpty()) u.addProperty("img", c.p("headUrl"));
        return result(1, "注册成功");
    }

    static JsonObject newUser(Store st, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("userid", String.valueOf(st.newId()));
        u.addProperty("userName", name);
        u.addProperty("score", 0);
        u.addProperty("experience", 0);
        u.addProperty("vjewel", 0);
        u.addProperty("availableBalance", "0.00");
        u.addProperty("discardState", "0");
        u.addProperty("regTime", StartRoutes.now());
        st.table("users").add(u);
        return u;
    }

    /** The avatar: an uploaded or third-party image, else one the server draws for the user. */
    static String avatar(DuamaiServer.Call c, JsonObject u) {
        String img = str(u, "img");
        if (img.startsWith("http")) return img;
        return base(c) + (img.isEmpty() ? "img/avatar/" + str(u, "userid") + ".png" : img);
    }

    static void addPoints(Store st, JsonObject u, String describe, int score, int experience) {
        u.addProperty("score", (u.has("score") ? u.get("score").getAsInt() : 0) + score);
        u.addProperty("experience", (u.has("experience") ? u.get("experience").getAsInt() : 0) + experience);
        JsonObject p = new JsonObject();
        p.addProperty("userid", str(u, "userid"));
        p.addProperty("gettime", StartRoutes.now());
        p.addProperty("describe", describe);
        p.addProperty("score", String.valueOf(score));
        p.addProperty("experience", String.valueOf(experience));
        st.table("points").add(p);
    }

    /** Grade V1..V6 by experience. */
    static int grade(int experience) {
        int[] steps = {0, 100, 500, 2000, 5000, 10000};
        int g = 1;
        for (int i = 0; i < steps.length; i++) if (experience >= steps[i]) g = i + 1;
        return g;
    }

    static JsonObject personalInfo(Store st, JsonObject u) {
        JsonObject o = new JsonObject();
        int experience = u.has("experience") ? u.get("experience").getAsInt() : 0;
        // false (a locked or logged-off account) makes the app log out.
        o.addProperty("login_out", blocked(u) == null);
        o.addProperty("username", str(u, "userName"));
        o.addProperty("score", str(u, "score"));
        o.addProperty("experience", String.valueOf(experience));
        o.addProperty("vjewel", str(u, "vjewel"));
        o.addProperty("grader", grade(experience));
        o.addProperty("lastSignDate", u.has("lastSignDate") ? u.get("lastSignDate").getAsLong() : 0);
        o.addProperty("signDay", u.has("signDay") ? u.get("signDay").getAsInt() : 0);
        o.addProperty("availableBalance", str(u, "availableBalance"));
        // Money figures from the user's live orders (OrderRoutes' rows); the rebate is paid once the order is complete (flag 5).
        double price = 0, cost = 0, back = 0, pending = 0;
        for (JsonObject r : OrderRoutes.orders(st, u)) {
            double p = num(str(r, "price")), cm = num(str(r, "costmoney")), bm = num(str(r, "backMoney"));
            price += p;
            cost += cm;
            if ("5".equals(str(r, "flag"))) back += bm;
            else pending += bm;
        }
        o.addProperty("totalPrice", String.format("%.2f", price));
        o.addProperty("totalCostMoney", String.format("%.2f", cost));
        o.addProperty("backMoney", String.format("%.2f", back));
        o.addProperty("pendingMoney", String.format("%.2f", pending));
        int unread = 0;
        for (JsonElement e : st.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "userid").equals(str(u, "userid")) && !has(m, "readTime")) unread++;
        }
        o.addProperty("unReadCount", unread);
        o.addProperty("alertNum", u.has("alertMessage") ? 1 : 0);
        o.addProperty("alertLink", str(u, "alertLink"));
        o.addProperty("alertMessage", str(u, "alertMessage"));
        o.addProperty("appealSampleUrl", "img/appeal/sample.png");
        o.addProperty("taobaoValue", has(u, "taobaoValue") ? str(u, "taobaoValue") : "0");
        o.addProperty("jdValue", has(u, "jdValue") ? str(u, "jdValue") : "0");
        o.addProperty("isNeedUp", has(u, "isNeedUp") ? str(u, "isNeedUp") : "0");
        o.addProperty("isJDscoreNeedUp", has(u, "isJDscoreNeedUp") ? str(u, "isJDscoreNeedUp") : "0");
        JsonObject p = u.has("profile") ? u.getAsJsonObject("profile") : new JsonObject();
        boolean complete = true;
        for (String f : new String[]{"sex", "year", "month", "province", "label"}) complete &= has(p, f) && !"0".equals(str(p, f));
        o.addProperty("isCompleteInfo", complete ? "0" : "1");
        o.addProperty("birthday", str(u, "birthday"));
        o.addProperty("discardState", has(u, "discardState") ? str(u, "discardState") : "0");
        JsonArray tb = u.has("tbAccounts") ? u.getAsJsonArray("tbAccounts") : new JsonArray();
        JsonObject limit = new JsonObject();
        limit.addProperty("taobaoName", tb.size() > 0 ? str(tb.get(0).getAsJsonObject(), "account") : "");
        limit.addProperty("lastSixOrderNo", tb.size() > 0 ? last6(str(tb.get(0).getAsJsonObject(), "taobaoOrder1")) : "");
        o.addProperty("limitInfo", limit.toString());
        o.addProperty("jdValueClass", str(u, "jdValue").isEmpty() ? "0" : str(u, "jdValue"));
        o.addProperty("jdPlusClass", has(u, "jdPlusClass") ? str(u, "jdPlusClass") : "0");
        o.addProperty("isMustBind", tb.size() > 0 ? 0 : -1);
        o.addProperty("isShowSumCashMoney", has(u, "sumCashMoney"));
        o.addProperty("sumCashMoney", has(u, "sumCashMoney") ? str(u, "sumCashMoney") : "0.00");
        o.addProperty("isSixAnniversary", false);
        o.addProperty("isShowOrderButton", true);
        o.addProperty("limitShowOrderDays", 30);
        o.addProperty("showErrTime", 3);
        o.addProperty("showNum", 5);
        o.addProperty("preSalebtn", "上传预售凭证");
        o.addProperty("preSalePassReview", "预售凭证审核已通过");
        o.addProperty("preSalePassReviewPopups", "您的预售凭证已审核通过，请按时支付尾款");
        o.addProperty("preSaleUnderReview", "预售凭证审核中");
        o.addProperty("preSaleUnderReviewPopups", "您的预售凭证正在审核，请耐心等待");
        return o;
    }

    static JsonObject sellerInfo(DuamaiServer.Call c, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("login_out", blocked(u) == null);
        o.addProperty("availableBalance", str(u, "availableBalance"));
        o.addProperty("discardState", has(u, "discardState") ? str(u, "discardState") : "0");
        o.addProperty("centerVipUrl", base(c) + "web/seller/vip.htm");
        o.addProperty("centerOperateUrl", base(c) + "web/seller/operate.htm");
        return o;
    }

    static String last6(String s) {
        return s.length() > 6 ? s.substring(s.length() - 6) : s;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int addressesOf(Store st, JsonObject u) {
        int n = 0;
        for (JsonElement e : st.table("addresses")) if (str(e.getAsJsonObject(), "userid").equals(str(u, "userid"))) n++;
        return n;
    }

    static String checkAddress(String name, String mobile, String province, String address) {
        if (name.trim().isEmpty()) return "请填写收货人";
        if (!isPhone(mobile.trim())) return "手机号码格式不正确";
        if (province.trim().isEmpty()) return "请选择所在地区";
        if (address.trim().isEmpty()) return "请填写详细地址";
        return null;
    }

    static JsonObject addressBean(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"addressId", "realName", "mobile", "province", "city", "area", "address"}) o.addProperty(f, str(a, f));
        o.addProperty("isDefault", a.get("isDefault").getAsInt());
        return o;
    }
}
