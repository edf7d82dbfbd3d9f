/*
 * Shows a fixed server page, the base URL plus the payment-confirm path, in a WebView with
 * JavaScript enabled, and uses each received page title as the screen title. Links with http or
 * https schemes stay inside the WebView. Links with any other scheme are handed to the system as a
 * browsable VIEW intent. Any SSL error cancels the load.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.Logger;

public class WebViewActivity extends TitlePublicActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void clickView(int id) {

    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initContentView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTtile(title);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logError("shouldOverrideUrlLoading:"+url);
                // Returning the default result lets the WebView itself load web links.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                else {
                    // 处理非http和https协议的链接
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector keeps the intent implicit, so only
                    // activities that accept a browsable VIEW for this URL can receive it.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.logError("no activity for:" + url);
                    }
                    // Returns true even when no app handles the scheme, so the WebView never tries
                    // to load it itself.
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is never shown.
                handler.cancel();
            }
        });
        webView.loadUrl(DuamaiApi.baseUrl + "web/seller/payConfirm.htm");
    }
}
