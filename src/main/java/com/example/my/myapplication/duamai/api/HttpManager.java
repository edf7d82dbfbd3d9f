/*
 * Sends HTTP calls through one shared OkHttp client and builds the requests for them. The build
 * methods add the escaped User-Agent, JSON headers, userKey and a device code. executeForBody
 * checks connectivity, runs the call, and turns HTTP failures and a "false" isLogin header into
 * ApiException codes. For the auto-login endpoint it also copies the Set-Cookie values into the
 * WebView cookie store. Running calls are kept by URL so cancelRequest can stop them. userKey,
 * userAgent and deviceCode are static and are used by every request built after they are set.
 */
package com.example.my.myapplication.duamai.api;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
	private OkHttpClient client;
	/**
	 * Keyed by the full URL string, so two running calls to the same URL share one slot and only
	 * the later one can be cancelled.
	 */
	private Map<String, Call> pendingCalls;
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile HttpManager instance;
	public static String userAgent;
	private static String deviceCode;
	public static boolean userAgentInitialized;
	public static String userKey;

	private HttpManager() {
		// Device name built from the model; the request builders fall back to Build.DEVICE if this
		// comes out empty.
		deviceCode=DensityUtils.getDeviceName(android.os.Build.MODEL);
		client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS).writeTimeout(30,TimeUnit.SECONDS).build();
		pendingCalls = Collections.synchronizedMap(new HashMap<String, Call>());
	}

	/**
	 * 单例实现
	 * 
	 * @return HttpManager
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Computes the User-Agent once. The flag is set before the lookup, so a failed or empty result
	 * is not retried and later calls return the same null or empty value.
	 */
	public static String getUserAgent() {
		if(TextUtils.isEmpty(userAgent) && !userAgentInitialized) {
			userAgentInitialized = true;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					userAgent = WebSettings.getDefaultUserAgent(SampleApplicationLike.mInstance.getApplication());
				} catch(Exception e) {
					userAgent = System.getProperty("http.agent");
				}
			} else {
				userAgent = System.getProperty("http.agent");
			}
			if(TextUtils.isEmpty(userAgent)) {
				return null;
			}
			StringBuffer sb = new StringBuffer();
			for(int i = 0, length = userAgent.length(); i < length; i ++) {
				char c = userAgent.charAt(i);
				if(c <= '\u001f' || c >= '\u007f') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			userAgent = sb.toString();
		}
		return userAgent;
	}

	/**
	 * 同步请求
	 * @param request Request
	 * @return Response
	 * @throws IOException
     */
	public Response execute(Request request) throws IOException {
		Call call = client.newCall(request);
		// Registered before running so cancelRequest can reach it. executeForBody removes it in
		// its finally block; a direct caller of execute has to call removeCall, otherwise the
		// entry stays in the map.
		pendingCalls.put(request.url().toString(), call);
		return call.execute();
	}

	/**
	 * 同步请求
	 * @param request Request
	 * @return 响应内容
	 * @throws IOException
     */
	public String executeForBody(Request request) throws ApiException,IOException {
		try {
			// Network type 0 means no connection; ErrorPromptAction reads the "0" message as no
			// network.
			if(DensityUtils.getNetworkType()==0){
				throw new ApiException("0");
			}
			Response response = this.execute(request);
			if (!response.isSuccessful()) {
				if(response.body()!=null)
					Logger.logError("execute error:"+response.body().string());
                // The HTTP status becomes the message; for example a 500 reply throws
                // ApiException("500").
                throw new ApiException(String.valueOf(response.code()));
			}
			// A 2xx reply with isLogin: false is still treated as a login failure and reported as
			// "403".
			if("false".equals(response.header("isLogin"))){
				if(response.body()!=null)
					response.body().close();
				throw new ApiException("403");
			}
			syncLoginCookies(request, response);
			return response.body().string();
		} catch (IOException e) {
			throw e;
		} finally {
			// Runs on success and on every failure, so afterwards the URL no longer maps to a
			// call.
			pendingCalls.remove(request.url().toString());
		}
	}

	/**
	 * 自动登录后把返回的Cookies同步到Webview
	 * @param response Response
     */
	private void syncLoginCookies(Request request, Response response) {
		// Only the auto-login reply has its cookies copied, giving WebView pages on three fixed
		// hosts the same cookies. Each Set-Cookie value is split on ";", and each piece,
		// attributes included, is set as a cookie string of its own.
		if(request.url().toString().contains("web/seller/activity/autoLogin.json")) {
			List<String> cookies = response.headers("Set-Cookie");
			Logger.logError("checkWxCookie:"+cookies.size());

			com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			for (String cookie : cookies) {
				String[] allCookie = cookie.split(";");
				for(String aCookie:allCookie){
					cookieManager.setCookie("http://sub.portal.example",aCookie);
					cookieManager.setCookie("http://mobile.shopapp.example",aCookie);
					cookieManager.setCookie("http://portal.example", aCookie);
				}
			}
			cookieManager.flush();
		}
	}

	/**
	 * 清空在Webview里的Cookies
	 * @param url url
     */
	public void clearCookies(String url) {
		com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String cook = cookieManager.getCookie(url);
		if(cook!=null){
			String[] allCookie = cook.split(";");
			for(String aCookie:allCookie){
				String[] ccc=aCookie.split("=");
				HashSet<String> cookieDomains= getCookieDomains(url);
				for(String sss:cookieDomains){
					cookieManager.setCookie(sss, ccc[0]+"=;");
				}
			}
		}

		cookieManager.flush();
	}

	/**
	 * Lists the domain forms a cookie may be stored under: host "a.b.c" yields "a.b.c", ".a.b.c"
	 * and ".b.c", while "b.c", with one dot, yields only "b.c" and ".b.c". A URL with no host
	 * throws NullPointerException at indexOf.
	 */
	private static HashSet<String> getCookieDomains(String url) {
		HashSet<String> result = new HashSet<>();
		Uri uri=Uri.parse(url);
		String host=uri.getHost();
		result.add(host);
		result.add("."+host);
		if(host.indexOf(".")!=host.lastIndexOf(".")){
			result.add(host.substring(host.indexOf('.')));
		}
		return result;
	}

	public static Request buildPostRequest(String url, RequestBody requestBody) {
		return buildPostRequest(url,requestBody,null);
	}
	/**
	 * Order matters. Caller headers use header(), which replaces earlier values of the same name
	 * such as Accept or userKey. mcode is added after them with addHeader, so a caller's own mcode
	 * would be sent alongside it. With a null body no method is set and the request is a GET. The
	 * URL also serves as the tag.
	 */
	public static Request buildPostRequest(String url, RequestBody requestBody,HashMap<String,String> headers) {
		Request.Builder builder = new Request.Builder();

		String userAgent = HttpManager.getUserAgent();
		if(!TextUtils.isEmpty(userAgent)) {
			builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
		}

		if(!url.contains("support.shopapp.example") && !url.contains("api.auction.example")) {
			builder.addHeader("Accept", "application/json");
			builder.addHeader("Content-Type", "application/json");
		}

		if(TextUtils.isEmpty(deviceCode)){
			deviceCode = DensityUtils.getDeviceName(android.os.Build.DEVICE);
		}
		if(!TextUtils.isEmpty(userKey)) {
			builder.addHeader("userKey",userKey);
		}

		if(headers!=null){
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (value != null) {
                    builder.header(key, value);
                }
            }
        }

		if(!TextUtils.isEmpty(deviceCode)){
			builder.addHeader("mcode",deviceCode);
		}
		if (requestBody == null) {
			return builder.url(url).tag(url).build();
		}
		builder.url(url).post(requestBody).tag(url);
		return builder.build();
	}

	/**
	 * Same headers as buildPostRequest except the caller headers; a null body also gives a GET.
	 */
	public static Request buildPutRequest(String url, RequestBody requestBody) {
		Request.Builder builder = new Request.Builder();

		String userAgent = HttpManager.getUserAgent();
		if(!TextUtils.isEmpty(userAgent)) {
			builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
		}

		if(!url.contains("support.shopapp.example") && !url.contains("api.auction.example")) {
			builder.addHeader("Accept", "application/json");
			builder.addHeader("Content-Type", "application/json");
		}

		if(TextUtils.isEmpty(deviceCode)){
			deviceCode = DensityUtils.getDeviceName(android.os.Build.DEVICE);
		}
		if(!TextUtils.isEmpty(userKey)) {
			builder.addHeader("userKey",userKey);
		}
		if(!TextUtils.isEmpty(deviceCode)){
			builder.addHeader("mcode",deviceCode);
		}
		if (requestBody == null) {
			return builder.url(url).tag(url).build();
		}
		builder.url(url).put(requestBody).tag(url);
		return builder.build();
	}

   public static Request buildDeleteRequest(String url, RequestBody requestBody) {
      Request.Builder builder = new Request.Builder();

      String userAgent = HttpManager.getUserAgent();
      if(!TextUtils.isEmpty(userAgent)) {
         builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
      }

      if(!url.contains("support.shopapp.example") && !url.contains("api.auction.example")) {
         builder.addHeader("Accept", "application/json");
         builder.addHeader("Content-Type", "application/json");
      }

      if(TextUtils.isEmpty(deviceCode)){
         deviceCode = DensityUtils.getDeviceName(android.os.Build.DEVICE);
      }
      if(!TextUtils.isEmpty(userKey)) {
         builder.addHeader("userKey",userKey);
      }
      if(!TextUtils.isEmpty(deviceCode)){
         builder.addHeader("mcode",deviceCode);
      }
      // Unlike the POST and PUT builders, a null body still gives a DELETE, sent without a body.
      if (requestBody == null) {
         return builder.url(url).delete().tag(url).build();
      }
      builder.url(url).delete(requestBody).tag(url);
      return builder.build();
   }

	/**
	 * Builds a multipart upload whose file part is wrapped in ProgressRequestBody so the listener
	 * sees the bytes written. The file name is sent again as a "fileName" field, and buyername
	 * only when it is non-null. None of the User-Agent, userKey or mcode headers from the other
	 * builders are added here.
	 */
	public static Request buildUploadRequest(String url, String buyerName,String fieldName, String filename, File file,
			ProgressListener listener) {

		MultipartBody.Builder builder = new MultipartBody.Builder();

		RequestBody rb = RequestBody.create(MediaType.parse(guessMimeType(filename)), file);
		builder.addFormDataPart(fieldName, filename, new ProgressRequestBody(rb, listener));
		builder.addFormDataPart("fileName", filename);
		if (null != buyerName) {
			builder.addFormDataPart("buyername", buyerName);
		}
		return new Request.Builder().url(url).post(builder.build()).tag(url).build();
	}
	
	/**
	 * The path is URL-encoded before the extension lookup, so "a b.jpg" becomes "a+b.jpg" and
	 * still maps to image/jpeg. An unknown extension falls back to application/octet-stream.
	 */
	private static String guessMimeType(String path) {

		FileNameMap fileNameMap = URLConnection.getFileNameMap();

		String contentType = null;
        try {
            contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		if (contentType == null) {
			contentType = "application/octet-stream";
		}
		return contentType;
	}
	
	/**
	 * Cancels only the call last registered for this exact URL string and drops it from the map;
	 * an unknown URL is ignored.
	 */
	public void cancelRequest(String url) {
		Call call = pendingCalls.get(url);
		if(call != null) {
			call.cancel();
			pendingCalls.remove(url);
		}
	}

	public void removeCall(String url) {
		pendingCalls.remove(url);
	}
}
