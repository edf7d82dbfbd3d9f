package com.cyranor.camera.network;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Process-wide holder of one OkHttpClient and the in-flight calls, keyed by the full URL string.
 */
public class HttpClientHolder {
    private static HttpClientHolder instance;

    private OkHttpClient client;
    /**
     * Two concurrent calls to the same URL share one key, so the later one replaces the earlier
     * entry.
     */
    private Map<String, Call> activeCalls;

    private HttpClientHolder() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        activeCalls = Collections.synchronizedMap(new HashMap<String, Call>());
    }

    public static HttpClientHolder getInstance() {
        if (null == instance) {
            synchronized (HttpClientHolder.class) {
                if (null == instance) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Internal use, for getting response & adding a record to activeCalls
     */
    public Response executeCall(Request request) throws IOException {
        // Blocking. The call is recorded so cancelCall can cancel it by URL, and the caller must
        // remove the entry (both shown callers do so in finally).
        Call call = client.newCall(request);
        activeCalls.put(request.url().toString(), call);
        return call.execute();
    }

    /**
     * Get Response.body().string(), for getting response & releasing activeCalls record
     */
    public String executeForString(Request request)
            throws ApiException, IOException {
        // A non-2xx response throws ApiException carrying the status code. The entry is removed on
        // every path.
        try {
            Response response = executeCall(request);

            if (!response.isSuccessful()) {
                response.close();
                throw new ApiException(String.valueOf(response.code()));
            }

            return response.body().string();
        } catch (IOException e) {
            throw e;
        } finally {
            activeCalls.remove(request.url().toString());
        }
    }

    private static HashSet<String> getHostVariants(String u) {
        HashSet<String> hosts = new HashSet<String>();

        String host = Uri.parse(u).getHost();
        hosts.add(host);
        hosts.add("." + host);

        // With two or more dots, the suffix from the first dot is also added; "a.b.c" gives
        // "a.b.c", ".a.b.c" and ".b.c".
        if (host.indexOf(".") != host.lastIndexOf(".")) {
            hosts.add(host.substring(host.indexOf('.')));
        }

        return hosts;
    }

    /**
     * A null body builds a GET, otherwise a POST, tagged with the URL. JSON headers are added
     * except for the two hosts checked below.
     */
    public static Request buildRequest(String url, RequestBody body) {

        Request.Builder builder = new Request.Builder();
        // 添加请求头
        if (!(url.contains("portal.site-one.example")) && !(url.contains("gateway.site-two.example"))) {
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-Type", "application/json");
        }
        if (body == null) {

            builder.url(url).tag(url);
            return builder.build();
        }

        builder.url(url)
                .post(body)
                .tag(url);

        return builder.build();
    }

    private static String guessContentType(String file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        String type = null;
        try {
            type = fileNameMap.getContentTypeFor(URLEncoder.encode(file, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (type == null) {
            type = "application/octet-stream";
        }
        return type;
    }
    /**
     * The tag is the URL string used as the key in executeCall.
     */
    public void cancelCall(String tag) {
        Call c = activeCalls.get(tag);
        if (c != null) {
            c.cancel();
            activeCalls.remove(tag);
        }
    }

    /**
     * if you need remove call from call cache
     */
    public void removeCall(String tag) {
        activeCalls.remove(tag);
    }
}
