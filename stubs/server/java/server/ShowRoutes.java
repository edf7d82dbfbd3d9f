package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.OrderRoutes.answer;
import static server.OrderRoutes.integer;
import static server.OrderRoutes.now;
import static server.OrderRoutes.num;
import static server.OrderRoutes.page;
import static server.OrderRoutes.rule;
import static server.OrderRoutes.str;
import static server.OrderRoutes.uid;

/**
 * Part of the server stand-in: the V-fans show (table "vshows": VFanShowBean fields, likes per user, new shows
 * approved after a review time).
 */
public class ShowRoutes {

    static JsonObject showOfJoin(Store s, String joinid) {
        if (joinid.isEmpty()) return null;
        for (JsonElement e : s.table("vshows")) {
            JsonObject v = e.getAsJsonObject();
            if (joinid.equals(str(v, "joinId")) && !v.has("_deleted")) return v;
        }
        return null;
    }

    static JsonObject show(Store s, String videoId) {
        for (JsonElement e : s.table("vshows")) {
            JsonObject v = e.getAsJsonObject();
            if (videoId.equals(str(v, "videoId")) && !v.has("_deleted")) return v;
        }
        return null;
    }

    /** The show as the user sees it: isLikes from its likes; shows waiting for review are approved when their time has come. */
    static JsonObject view(JsonObject v, JsonObject user) {
        if (integer(v, "state") == 0 && num(v, "_reviewAt") <= now()) v.addProperty("state", 1);
        JsonObject o = OrderRoutes.pub(v);
        boolean liked = false;
        if (user != null && v.has("_likedBy")) {
            for (JsonElement e : v.getAsJsonArray("_likedBy")) liked |= uid(user).equals(e.getAsString());
        }
        o.addProperty("isLikes", liked ? 1 : 0);
        return o;
    }

    static String base(DuamaiServer.Call call) {
        return "http://" + call.headers.getOrDefault("host", "127.0.0.1") + "/";
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void register(DuamaiServer server) {
        final Store s = server.store;

        server.route("vshow/list", call -> {
            JsonObject user = call.user();
            boolean mineOnly = call.i("selectType", 1) == 2;
            if (mineOnly && user == null) user = call.login();
            String goodsId = call.p("goodsId");
            String except = call.p("videoId");
            List<JsonObject> hits = new ArrayList<>();
            for (int i = s.table("vshows").size() - 1; i >= 0; i--) {
                JsonObject v = s.table("vshows").get(i).getAsJsonObject();
                if (v.has("_deleted") || except.equals(str(v, "videoId"))) continue;
                JsonObject o = view(v, user);
                if (mineOnly) {
                    if (!uid(user).equals(str(v, "_uid"))) continue;
                } else if (integer(o, "state") != 1 || (call.i("state", 0) == 1 && !OrderRoutes.bool(v, "_recommend"))) {
                    continue;
                }
                if (!goodsId.isEmpty() && !goodsId.equals(str(v, "goodsId"))) continue;
                hits.add(o);
            }
            int limit = call.i("limit", 20);
            return answer("result", true, "msg", "", "data", page(hits, (Math.max(1, call.i("page", 1)) - 1) * limit, limit));
        });

        server.route("vshow/detail", call -> {
            JsonObject v = show(s, call.p("videoId"));
            if (v == null) return answer("result", false, "msg", "该V粉秀不存在或已删除");
            v.addProperty("views", integer(v, "views") + 1);
            return answer("result", true, "msg", "", "data", view(v, call.user()));
        });

        server.route("vshow/like", call -> {
            JsonObject user = call.login();
            JsonObject v = show(s, call.p("videoId"));
            if (v == null) return answer("result", false, "msg", "该V粉秀不存在或已删除");
            if (!v.has("_likedBy")) v.add("_likedBy", new JsonArray());
            JsonArray by = v.getAsJsonArray("_likedBy");
            for (int i = 0; i < by.size(); i++) {
                if (uid(user).equals(by.get(i).getAsString())) {
                    by.remove(i);
                    v.addProperty("likes", Math.max(0, integer(v, "likes") - 1));
                    return answer("result", true, "msg", "取消点赞");
                }
            }
            by.add(uid(user));
            v.addProperty("likes", integer(v, "likes") + 1);
            return answer("result", true, "msg", "点赞成功");
        });

        server.route("vshow/delete", call -> {
            JsonObject user = call.login();
            JsonObject v = show(s, call.p("videoId"));
            if (v == null) return answer("result", 0, "msg", "该V粉秀不存在或已删除");
            if (!uid(user).equals(str(v, "_uid"))) return answer("result", -1, "msg", "只能删除自己发布的V粉秀");
            v.addProperty("_deleted", true);
            return answer("result", 1, "msg", "删除成功");
        });

        server.route("vshow/submit", call -> {
            JsonObject user = call.login();
            JsonObject o = OrderRoutes.byJoin(s, user, call.p("joinid"));
            if (o == null || !OrderRoutes.finished(o)) return answer("result", 0, "msg", "订单不存在或尚未完成");
            if (showOfJoin(s, str(o, "joinid")) != null) return answer("result", -1, "msg", "该订单已发布过V粉秀");
            boolean video = "1".equals(call.p("isVideo"));
            List<String> paths = new ArrayList<>();
            for (String p : call.p("paths").split(",")) if (!p.trim().isEmpty()) paths.add(p.trim());
            String text = call.p("msg").trim();
            if (text.isEmpty()) return answer("result", 0, "msg", "请填写V粉秀内容");
            // a video post sends the video, its cover picture and its animated picture; a picture post 2 or more pictures
            if (video ? paths.size() < 3 : paths.size() < 2) return answer("result", 0, "msg", video ? "请上传视频" : "请至少上传2张图片");
            JsonArray medias = new JsonArray();
            for (String p : video ? paths.subList(0, 1) : paths) medias.add(answer("path", p));
            String cover = paths.get(video ? 1 : 0);
            String gif = video ? paths.get(2) : "";
            int id = s.newId();
            JsonObject v = answer("_uid", uid(user), "_reviewAt", now() + (long) rule(s, "reviewSeconds"), "videoId", id,
                    "dateline", now(), "content", text, "buyerName", str(user, "userName"), "goodsTitle", str(o, "goodstitle"),
                    "img", str(o, "img"), "price", str(o, "price"), "costMoney", str(o, "costmoney"),
                    "faceImg", cover,
                    "buyerUid", intOf(uid(user)), "goodsId", str(o, "goodsid"), "joinId", intOf(str(o, "joinid")), "postType", 0,
                    "gifImg", gif, "showType", video ? 1 : 0, "detailUrl", base(call) + "web/vfans/recommend/detail/" + id + ".htm",
                    "state", 0, "likes", 0, "views", 0, "path", paths.get(0));
            v.add("medias", medias);
            s.table("vshows").add(v);
            return answer("result", 1, "msg", "发布成功，审核通过后展示");
        });

        server.route("vshow/shopStatus", call -> {
            JsonObject user = call.login();
            int n = 0;
            for (JsonElement e : s.table("vshows")) if (uid(user).equals(str(e.getAsJsonObject(), "_uid"))) n++;
            return answer("result", true, "msg", "", "data", n);
        });
    }
}
