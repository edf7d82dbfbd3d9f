/*
 * Shows a web page in a com.tencent.smtt WebView under the shared title bar, loading the URL from
 * the launching intent's "url" extra. initContentView applies the settings and installs the
 * chrome, view and download clients before the first load. Loading progress drives the progress
 * bar, and the page title becomes the screen title. Links that are not http or https go to
 * UrlRouter, and downloads open a DownLoadFileDialog. Back walks the web history before leaving,
 * and onDestroy clears the cache and history and destroys the view.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DownLoadFileDialog;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ScanResultActivity extends TitlePublicActivity {
  @BindView(R.id.go_shopping_progress)
  ProgressBar progress;
  @BindView(R.id.go_shopping_webview)
  WebView webView;

  @Override
  protected void clickView(int id) {

  }

  @Override
  protected int setContentLayoutId() {
    return R.layout.view_web;
  }

  @Override
  protected int setTitleText() {
    return R.string.scan_result_title;
  }

  @Override
  protected void initContentView() {
    // Settings and clients go in before loadUrl so that the first page already uses them. A
    // missing "url" extra passes null to loadUrl.
    initWebSettings();
    initWebClients();
    Intent intent = getIntent();
    webView.loadUrl(intent.getStringExtra("url"));
  }

  private void initWebSettings() {
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    WebSettings settings = webView.getSettings();
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(false);
    settings.setCacheMode(1);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setAllowFileAccess(true);
    settings.setUseWideViewPort(true);
    settings.setDatabaseEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setDomStorageEnabled(true);

    // Both groups of calls run only at or above the SDK level each condition checks. File URLs are
    // denied access to other files and to other origins, while content-provider URLs are allowed.
    if (Build.VERSION.SDK_INT >= 16) {
      settings.setAllowFileAccessFromFileURLs(false);
      settings.setAllowUniversalAccessFromFileURLs(false);
    }
    if (Build.VERSION.SDK_INT >= 12) {
      settings.setAllowContentAccess(true);
    }
  }

  private void initWebClients() {
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int progress) {
        // unbind sets this field to null, so progress reported after unbinding does nothing.
        if (ScanResultActivity.this.progress == null) {
          return;
        }

        // At 100 the bar is hidden. Any lower value shows it again if it is hidden, so a later
        // load shows the bar again; for example, 100 then 10 goes GONE and then VISIBLE at 10.
        if (progress == 100) {
          ScanResultActivity.this.progress.setVisibility(View.GONE);
        } else {
          if (ScanResultActivity.this.progress.getVisibility() == View.GONE) {
            ScanResultActivity.this.progress.setVisibility(View.VISIBLE);
          }
          ScanResultActivity.this.progress.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
      }

      @Override
      public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Once the page reports its own title, it replaces the title from setTitleText.
        setTtile(title);
      }

    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Web links load in this same WebView and are consumed. For any other scheme, the result
        // of UrlRouter.openAnyUrl decides whether the WebView skips the URL.
        if (url.startsWith("http:") || url.startsWith("https:")) {
          view.loadUrl(url);
          return true;
        }
        return UrlRouter.openAnyUrl(ScanResultActivity.this, url);
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (ScanResultActivity.this.webView != null) {
          // Network images are blocked while a page loads and unblocked in onPageFinished, so they
          // are fetched only after the page finishes.
          ScanResultActivity.this.webView.getSettings().setBlockNetworkImage(true);
        }
      }

      @Override
      public void onPageFinished(WebView webView, String url) {
        if (ScanResultActivity.this.webView != null) {
          ScanResultActivity.this.webView.getSettings().setBlockNetworkImage(false);
        }
      }
    });

    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                  String mimeType, long contentLength) {
        // If checkAndRequestPermission returns false, a toast built from two prompt strings around
        // the permission name is shown and no download starts.
        if (!AppUtils.checkAndRequestPermission(ScanResultActivity.this,
            Manifest.permission.READ_EXTERNAL_STORAGE, null)) {
          ToastUtil.show(getApplicationContext(), getResources().getString(R.string.Prompt)
              + "存储权限" + getResources().getString(R.string.Prompt_two));
          return;
        }
        String fileName;
        // The name is the text after the last "filename=". For example, attachment;
        // filename="a.pdf" splits into two pieces; the last piece is "a.pdf" with quotes, and the
        // quotes are stripped to give a.pdf.
        if (contentDisposition.contains("filename=")) {
          String[] split = contentDisposition.split("filename=");
          fileName = split[split.length - 1];

          // 去掉文件名两端的引号
          if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
            fileName = fileName.substring(1, fileName.length() - 1);
          }
        } else {
          // Otherwise the name is the URL's last path segment, so …/files/report.zip gives
          // report.zip. A segment without a dot ends the download without any message.
          fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
          // 没有扩展名则不下载
          if (!fileName.contains(".")) {
            return;
          }
        }
        new DownLoadFileDialog(ScanResultActivity.this, url, fileName, contentLength).show(webView);
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Only when the WebView has no earlier page is loading stopped and the activity closed.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      webView.stopLoading();
      super.onBackPressed();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a result whose first entry is a granted CAMERA permission reloads the page; any other
    // result is ignored.
    if (permissions.length > 0 && grantResults.length > 0 &&
        permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      webView.reload();
    }
  }

  @Override
  public void finish() {
    ((ViewGroup) getWindow().getDecorView()).removeAllViews();
    super.finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers a WebView field that is already cleared. Cache and history are wiped
    // before destroy because the view must not be used after destroy.
    if (webView != null) {
      webView.clearCache(true);
      webView.clearHistory();
      webView.destroy();
    }
  }

}
