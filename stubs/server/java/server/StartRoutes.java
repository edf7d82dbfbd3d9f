package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the server stand-in: start-up data (config, ads, notices, update), messages, feedback, sharing, uploads and
 * the images and files the server serves back. Values in the seed that hold "{base}" get the base URL the request
 * came in on.
 */
class StartRoutes {

    static void register(DuamaiServer s) {
        final Store st = s.store;
        final Map<String, byte[]> files = new HashMap<>();

        s.route("config/list", c -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : st.config().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("configname", e.getKey());
                o.addProperty("configvalue", e.getValue().getAsString().replace("{base}", base(c)));
                out.add(o);
            }
            return out;
        });

        s.route("app/update", c -> {
            JsonObject u = st.data.getAsJsonObject("update");
            JsonObject o = new JsonObject();
            boolean newer = c.i("versionCode", 0) < u.get("versionCode").getAsInt();
            o.addProperty("version", newer ? u.get("version").getAsString() : "0");
            o.addProperty("content", newer ? u.get("content").getAsString() : "");
            o.addProperty("isMustUpdate", newer ? u.get("isMustUpdate").getAsInt() : 0);
            o.addProperty("path", newer ? u.get("path").getAsString() : "");
            return o;
        });
        // The update file that app/update names (file/download.do?filepath=...).
        s.route("file/download.do", c -> {
            JsonObject u = st.data.getAsJsonObject("update");
            if (!c.p("filepath").equals(u.get("path").getAsString())) return new byte[0];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((u.get("version").getAsString() + "\n" + u.get("content").getAsString())
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        });

        // The notice that pops up once per user until it is confirmed with its smsid.
        s.route("notice/sms", c -> {
            JsonObject u = c.user();
            JsonObject o = new JsonObject();
            o.addProperty("isAwardUser", u != null && has(u, "isAwardUser") ? u.get("isAwardUser").getAsString() : "0");
            JsonObject pending = null;
            for (JsonElement e : st.table("smsNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (u != null && !contains(u, "noticesSeen", n.get("smsid").getAsString())) {
                    pending = n;
                    break;
                }
            }
            if (u != null && !c.p("smsid").isEmpty()) {
                if (!u.has("noticesSeen")) u.add("noticesSeen", new JsonArray());
                if (!contains(u, "noticesSeen", c.p("smsid"))) u.getAsJsonArray("noticesSeen").add(c.p("smsid"));
            }
            o.addProperty("smsid", pending == null ? "" : pending.get("smsid").getAsString());
            o.addProperty("link", pending == null ? "" : pending.get("link").getAsString().replace("{base}", base(c)));
            o.addProperty("smsMsg", pending == null ? "" : pending.get("smsMsg").getAsString());
            o.addProperty("title", pending == null ? "" : pending.get("title").getAsString());
            return o;
        });

        s.route("ad/list", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : st.table("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("position").getAsString().equals(c.p("position"))) continue;
                JsonObject r = new JsonObject();
                for (String f : new String[]{"url", "clickip", "hyperlink", "describe"}) {
                    r.addProperty(f, a.has(f) ? a.get(f).getAsString().replace("{base}", base(c)) : "");
                }
                r.addProperty("showtime", a.has("showtime") ? a.get("showtime").getAsInt() : 3);
                rows.add(r);
            }
            JsonObject o = rows(rows);
            o.addProperty("systemTime", System.currentTimeMillis() / 1000);
            return o;
        });

        s.route("notice/list", c -> st.table("notices"));

        s.route("article/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("articles")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("url", a.get("url").getAsString().replace("{base}", base(c)));
                out.add(a);
            }
            return out;
        });

        s.route("resource/list", c -> {
            JsonArray list = new JsonArray();
            java.util.List<String> types = java.util.Arrays.asList(c.p("types").split(","));
            for (JsonElement e : st.table("resources")) {
                if (types.contains(e.getAsJsonObject().get("type").getAsString())) list.add(e);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            o.add("data", data);
            return o;
        });

        // The user's messages; listing them marks them read.
        s.route("message/list", c -> {
            JsonObject u = c.login();
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("userid").getAsString().equals(u.get("userid").getAsString())) continue;
                if (!c.p("type").isEmpty() && !c.p("type").equals(m.get("type").getAsString())) continue;
                if (!c.p("userType").isEmpty() && m.has("userType") && !c.p("userType").equals(m.get("userType").getAsString())) continue;
                if (!c.p("smsType").isEmpty() && !"-1".equals(c.p("smsType")) && !c.p("smsType").equals(m.get("smsType").getAsString())) continue;
                mine.add(m);
            }
            JsonArray rows = page(mine, c.i("start", 0), c.i("limit", 15));
            for (JsonElement e : rows) {
                JsonObject m = e.getAsJsonObject();
                if (!has(m, "readTime")) m.addProperty("readTime", now());
            }
            return rows(rows);
        });

        s.route("feedback/submit", c -> {
            JsonObject u = c.login();
            JsonObject o = new JsonObject();
            if (c.p("content").trim().isEmpty()) {
                o.addProperty("result", -1);
                return o;
            }
            JsonObject f = new JsonObject();
            int id = st.newId();
            f.addProperty("id", id);
            f.addProperty("userid", u.get("userid").getAsString());
            for (String k : new String[]{"type", "content", "imgs", "contact"}) f.addProperty(k, c.p(k));
            f.addProperty("time", now());
            st.table("feedbacks").add(f);
            o.addProperty("result", id);
            return o;
        });

        s.route("share/url", c -> {
            JsonObject u = c.user();
            return base(c) + "web/register.htm?inviter=" + (u == null ? "0" : u.get("userid").getAsString());
        });

        // Uploads: the first file part is kept and served back under img/upload/.
        s.route("upload/image", c -> {
            JsonObject o = new JsonObject();
            if (c.files.isEmpty()) {
                o.addProperty("msg", "没有上传文件");
                return o;
            }
            Map.Entry<String, byte[]> part = c.files.entrySet().iterator().next();
            String name = c.p("fileName");
            String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
            String path = "img/upload/" + part.getKey().replaceAll("[^A-Za-z0-9]", "") + st.newId() + ext;
            files.put(path, part.getValue());
            o.addProperty("filepath", path);
            return o;
        });
        // The avatar of the logged-in user (SettingActivity).
        s.route("user/avatar", c -> {
            // Uploads come without the userKey header; the app sends it in the query.
            JsonObject u = st.userByKey(c.p("userKey"));
            if (u == null) u = c.login();
            JsonObject o = new JsonObject();
            byte[] img = c.files.get("avatar");
            o.addProperty("result", img != null && img.length > 0);
            if (img != null && img.length > 0) {
                String path = "img/avatar/" + u.get("userid").getAsString() + "_" + st.newId() + ".jpg";
                files.put(path, img);
                u.addProperty("img", path);
            }
            return o;
        });
        // Images: an upload when there is one, else a small PNG drawn from the path (seed images, ads, avatars).
        s.route("img/*", c -> files.containsKey(c.path) ? files.get(c.path) : png(c.path));
    }

    /** A 120 px PNG in a colour taken from the name, so that different images look different. */
    static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(35, 35, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The base URL the request came in on, e.g. http://127.0.0.1:8090/. */
    static String base(DuamaiServer.Call c) {
        String host = c.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1:8090" : host) + "/";
    }

    static JsonObject rows(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return o;
    }

    static JsonArray page(JsonArray all, int start, int limit) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && out.size() < (limit <= 0 ? 20 : limit); i++) out.add(all.get(i));
        return out;
    }

    static boolean has(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() && !o.get(f).getAsString().isEmpty();
    }

    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static boolean contains(JsonObject o, String arrayField, String value) {
        if (!o.has(arrayField)) return false;
        for (JsonElement e : o.getAsJsonArray(arrayField)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
