package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP back end, which can't be had: a small server on 127.0.0.1 that keeps users, goods,
 * orders and the rest in memory (seeded from stubs/server/data/seed.json) and answers each request from that state
 * and the request's own values. Start it alone with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=server.DuamaiServer}
 * (port 8090, or -Dduamai.port=N); the app finds it through the system property duamai.server.
 */
public class DuamaiServer {

    /** One request as the routes see it. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        final Store store;

        Call(String path, Store store) {
            this.path = path;
            this.store = store;
        }

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user of the userKey header, or null. */
        public JsonObject user() {
            JsonObject u = store.userByKey(headers.get("userkey"));
            if (u != null) store.deviceUsers.put(headers.get("mcode"), u.get("userName").getAsString());
            return u;
        }

        /** The logged-in user; answers isLogin: false (the app's "403") when there is none. */
        public JsonObject login() {
            JsonObject u = user();
            if (u == null) throw new NotLoggedIn();
            return u;
        }
    }

    public interface Route {
        Object handle(Call call) throws Exception;
    }

    static class NotLoggedIn extends RuntimeException {
    }

    public static final Gson GSON = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    public final Store store;

    public DuamaiServer(int port, File dataDir) throws Exception {
        store = new Store(dataDir);
        Routes.registerAll(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public DuamaiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app takes through -Dduamai.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(path, store);
        ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        parseBody(type, body, call);
        int status = 200;
        String answer;
        Route route = routes.get(path);
        // A route registered as "dir/*" serves every path below dir/.
        for (int i = path.lastIndexOf('/'); route == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            route = routes.get(path.substring(0, i + 1) + "*");
        }
        try {
            if (route == null) {
                status = 404;
                answer = "{\"msg\":\"no such path\"}";
            } else {
                Object out;
                synchronized (store) {
                    out = route.handle(call);
                }
                answer = out instanceof String ? (String) out
                        : out instanceof byte[] ? null : GSON.toJson(out);
                if (answer == null) {
                    send(ex, 200, (byte[]) out);
                    return;
                }
            }
        } catch (NotLoggedIn e) {
            ex.getResponseHeaders().add("isLogin", "false");
            answer = "{}";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = "{\"msg\":\"" + e + "\"}";
        }
        System.out.println("[server] " + ex.getRequestMethod() + " /" + path + " " + call.params + " -> " + status
                + " " + (answer.length() > 300 ? answer.substring(0, 300) + "..." : answer));
        ex.getResponseHeaders().add("Content-Type", (answer.startsWith("<html") ? "text/html" : "application/json") + "; charset=utf-8");
        send(ex, status, answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private static void parseBody(String type, byte[] body, Call call) {
        if (body.length == 0) return;
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type, body, call);
        } else if (text.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                call.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                        ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseQuery(text, call.params);
        }
    }

    /** Splits a multipart body into text fields (params) and files. */
    private static void parseMultipart(String type, byte[] body, Call call) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*?[;\\s]name=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name, bytes);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("duamai.port", 8090);
        DuamaiServer s = new DuamaiServer(port, new File(System.getProperty("duamai.data", "stubs/server/data")));
        s.start();
        System.out.println("duamai server on " + s.baseUrl());
    }

    static List<String> list(String... s) {
        return java.util.Arrays.asList(s);
    }
}
