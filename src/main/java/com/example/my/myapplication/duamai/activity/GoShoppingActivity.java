package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.JavaScriptinterface;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * In-app web page for the "url" extra. The page runs with JavaScript, the JS bridge
 * JavaScriptinterface (as window.android), the user agent of the app's API calls and the login
 * cookies HttpManager copied into the web cookie store. The "title" extra, when given, is the
 * screen title; otherwise the page's own title is used. With "isGoJd" (JD) or on a Taobao page the
 * loaded page is handed to the bridge to read the account score (the result comes back through
 * setResult).
 */
public class GoShoppingActivity extends TitlePublicActivity {

    /** Name under which pages reach JavaScriptinterface. */
    public static final String JS_BRIDGE_NAME = "android";

    private ProgressBar progress;
    private WebView webView;

    private boolean fixedTitle;
    private boolean readJdInfo;

    @Override
    protected int setContentLayoutId() {
        return R.layout.view_web;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void clickView(int id) {

    }

    @Override
    protected void initContentView() {
        progress = (ProgressBar) findViewById(R.id.go_shopping_progress);
        webView = (WebView) findViewById(R.id.go_shopping_webview);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            fixedTitle = true;
            setTtile(title);
        }
        readJdInfo = intent.getBooleanExtra("isGoJd", false);
        initWebSettings();
        initWebClients();
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(false);
        // Same user agent as the API requests, so the server sees one client for the session the
        // cookies belong to.
        String userAgent = HttpManager.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        webView.addJavascriptInterface(new JavaScriptinterface(this), JS_BRIDGE_NAME);
    }

    private void initWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!fixedTitle) {
                    setTtile(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this page; other schemes go to the app router.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return UrlRouter.openAnyUrl(GoShoppingActivity.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String method = null;
                if (readJdInfo) {
                    method = "showJdInfo";
                } else if (url != null && url.contains("taobao.com")) {
                    method = "showTaobaoInfo";
                }
                if (method != null) {
                    view.loadUrl("javascript:window." + JS_BRIDGE_NAME + "." + method
                            + "(document.documentElement.outerHTML);");
                }
            }
        });
    }

    @Override
    public void backPress() {
        // Back walks the page history first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
