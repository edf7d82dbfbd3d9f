/*
 * Bridges a WebView page's JavaScript to native actions: methods marked @JavascriptInterface let
 * the page open login, route links, save images, start social shares and, through showTaobaoInfo
 * and showJdInfo, parse profile HTML with XPath and upload the extracted fields through DuamaiApi.
 * Every action goes through the Activity given to the constructor. That Activity receives the
 * setResult extras and is finished when an upload reports success. Uploads carry a key that
 * defaults to the current user id but is replaced by the "key" query parameter of the Activity's
 * launching Intent data when that data exists.
 */
package com.example.my.myapplication.duamai.bean;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.spider.selector.Html;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class JavaScriptinterface {
    /**
     * Host Activity used for sharing, setResult, finish and broadcasts; base64StringToImage casts
     * it to BaseActivity, and the upload paths run only when it is one so the request subscription
     * can be registered with it.
     */
    private Activity activity;


    public JavaScriptinterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void startDetail(String infoJson) {
        try {
            JSONObject object = new JSONObject(infoJson);
            // Expects JSON with int index and string title, shareTitle, url and imageUrl; a
            // missing or mistyped key throws JSONException, which is only printed, so no share
            // starts. For example, an index of 3 shares to WEIXIN.
            share(object.getInt("index"), object.getString("title"), object.getString("shareTitle"), object.getString("url"), object.getString("imageUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void startLogin() {
        // LoginActivity is started from the application context, not the Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required; loginType 2 is passed as an extra.
        Intent intent = new Intent(SampleApplicationLike.mInstance.getApplication(), LoginActivity.class);
        intent.putExtra("loginType", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SampleApplicationLike.mInstance.getApplication().startActivity(intent);
    }

    //获取淘宝信息
    @JavascriptInterface
    public void showTaobaoInfo(String html) {
        // Null or empty HTML does nothing.
        if (!TextUtils.isEmpty(html)) {
            Html taohtml = new Html(html);
            // Takes the first text match of the score paragraph and strips its leading label text,
            // leaving only the value.
            String taobaoScore = taohtml.xpath("//p[@class='level-info tao-score']/text()").get().replace("淘气值：", "");//淘气值
            Logger.logError("score:" + taobaoScore);
            String taobaoId = taohtml.xpath("//a[@class='site-nav-login-info-nick']/text()").get();//淘宝昵称
            Logger.logError("userid:" + taobaoId);
            String taobaoName = taohtml.xpath("//div[@class='s-name']/a/em/text()").get();
            // Falls back to the nav-bar nick when the profile name element yields nothing.
            if(TextUtils.isEmpty(taobaoName)){
                taobaoName=taobaoId;
            }
            Logger.logError("nickName:" + taobaoName);
            // Only a non-empty score leads to the result and the upload; the id and name may still
            // be empty.
            if(!TextUtils.isEmpty(taobaoScore)){
                Intent intent = new Intent();
                intent.putExtra("score", taobaoScore);
                intent.putExtra("userName", taobaoId);
                intent.putExtra("nickName", taobaoName);
                // The result is set before the upload, so the caller receives these extras even
                // when the upload later fails.
                activity.setResult(Activity.RESULT_OK, intent);

                //请求服务器接口上传这些信息
                if (activity instanceof BaseActivity) {
                    String key = SampleApplicationLike.mInstance.getUserId();
                    // The launching URI's "key" parameter takes priority over the stored user id.
                    if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                        String keyfrist = activity.getIntent().getData().toString();
                        key = UrlRouter.getQueryParam(keyfrist, "key");
                    }
                    ((BaseActivity) activity).addSubscription(DuamaiApi.uploadTaobaoInfo(key, taobaoId, taobaoName, taobaoScore, new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // This upload treats the raw response body "1" as success; any other
                            // body shows the failure toast and leaves the Activity open.
                            if ("1".equals(s)) {
                                activity.finish();
                                ToastUtil.showToast("获取成功!");
                            } else {
                                ToastUtil.showToast("保存失败!");
                            }

                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            // A request error also leaves the Activity open.
                            ToastUtil.showToast("保存失败!");
                        }
                    }));
                }
            }
        }


    }

    /**
     * 退出登录H5
     */
    @JavascriptInterface
    public void exitH5() {
        // Guards against a missing or already finishing Activity, so repeated calls do nothing.
        if (activity != null && !activity.isFinishing())
            activity.finish();
    }

    /**
     * 加载页面回调
     *
     * @param text
     */
    @JavascriptInterface
    public void showPage(String text) {
        Logger.logError("showPage:" + text);
    }

    @JavascriptInterface
    public void showJdInfo(String html) {
        Log.e("京享值", "扫描");
        Log.e("京享值", html);
        Log.e("京享值", "//*[@class='css-901oao css-bfa6kz']/text()");
        Html jdhtml = new Html(html);
        // Takes the first text match of the name element and removes a "Hi," prefix; for example,
        // "Hi,abc" becomes "abc".
        String jdName = jdhtml.xpath("//*[@class='css-901oao css-bfa6kz']/text()").get().replace("Hi,","");//京东昵称
        Logger.logError("nickName:" + jdName);

        // Plus membership is inferred only from whether the raw HTML contains this exact image
        // URL, and it is sent as "1" or "0".
        boolean vip = html.contains("https://m.360buyimg.com/mobilecal/jfs/t1/37261/18/5509/5528/5cc007faEdf8d3632/60352b8dc4e470ec.png");//是否是plus会员
        Log.e("京享值", "名字：" + jdName);
        String jdScore = jdhtml.xpath("//*[@class='css-1dbjc4n r-1awozwy']/div/text()").get();//京东积分
        Log.e("京享值", "积分：" + jdScore);

        Logger.logError("value:" + jdScore);
        // Both the name and the score must be non-empty.
        if (!TextUtils.isEmpty(jdName) && !TextUtils.isEmpty(jdName) && !TextUtils.isEmpty(jdScore)) {
            // Unlike showTaobaoInfo, the result is set only when the host is a BaseActivity.
            if (activity instanceof BaseActivity) {
                Intent intent = new Intent();
                intent.putExtra("score", jdScore);
                intent.putExtra("userName", jdName);
                intent.putExtra("nickName", jdName);
                activity.setResult(Activity.RESULT_OK, intent);

                String key = SampleApplicationLike.mInstance.getUserId();
                if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                    String keyfrist = activity.getIntent().getData().toString();
                    key = UrlRouter.getQueryParam(keyfrist, "key");
                }
                ((BaseActivity) activity).addSubscription(DuamaiApi.uploadJdInfo(key, jdName, jdName, jdScore, vip ? "1" : "0", new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            // This response is parsed as JSON into BaseResultBean; result 1 means
                            // success, and otherwise the server msg is shown when present. Any
                            // parse exception falls to the catch and shows the generic failure
                            // toast.
                            BaseResultBean result = new Gson().fromJson(s, BaseResultBean.class);
                            if (result.getResult() == 1) {
                                activity.finish();
                                ToastUtil.showToast("获取成功!");
                            } else {
                                ToastUtil.showToast(null == result.getMsg() ? "保存失败!" : result.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("保存失败!");
                        }

                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast("保存失败!");
                    }
                }));

            }
        }
    }

    /**
     * Maps index 1 to QQ, 2 to QZONE, 3 to WEIXIN and 4 to WEIXIN_CIRCLE; any other index does
     * nothing.
     */
    public void share(int index, String title, String shareTitle, String url, String imgurl) {

        switch (index) {
            case 1:
                Share(SHARE_MEDIA.QQ, title, shareTitle, url, imgurl);
                break;
            case 2:
                Share(SHARE_MEDIA.QZONE, title, shareTitle, url, imgurl);
                break;
            case 3:
                Share(SHARE_MEDIA.WEIXIN, title, shareTitle, url, imgurl);
                break;
            case 4:
                Share(SHARE_MEDIA.WEIXIN_CIRCLE, title, shareTitle, url, imgurl);
                break;

        }

    }

    /**
     * Builds a web-link share card with title as its heading and shareTitle as its description.
     */
    private void Share(SHARE_MEDIA platform, String title, String shareTitle, String url, String imgUrl) {
        Logger.logError("图片地址:"+imgUrl);
        ShareAction shareAction = new ShareAction(activity);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(shareTitle);
        // A thumbnail is attached only for a non-null imgUrl, so a null value shares the link
        // without an image.
        if (imgUrl != null) {
            web.setThumb(new UMImage(activity, imgUrl));
        }

        // The listener only reports the outcome through toasts; onStart does nothing.
        shareAction.withMedia(web).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showToast(R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger.logError("throwable==" + throwable.toString());
                ToastUtil.showToast(R.string.share_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showToast(R.string.share_cancel);
            }
        });

        // Starts the share only after the media, platform and callback are all set.
        shareAction.share();
    }

    /**
     * 快速领取跳转淘宝
     *
     * @param taoBaoUrl
     */
    @JavascriptInterface
    public void toTaoBao(String taoBaoUrl) {
        // Routing uses the application context, so it does not depend on the host Activity's
        // state.
        UrlRouter.routeUrl(SampleApplicationLike.mInstance.getApplication(), taoBaoUrl);
    }


    /*
    快速领取跳转拼多多
     */
    @JavascriptInterface
    public void toPdd(String url) {
        UrlRouter.routeUrl(SampleApplicationLike.mInstance.getApplication(), url);
    }

    /**
     * 保存图片，把结果回调给h5
     */
    @JavascriptInterface
    public boolean saveImage(String src) {
        // Returns the save outcome to the calling page as well as showing a toast.
        if (base64StringToImage(src)) {
            ToastUtil.showToast("图片保存成功");
            return true;
        } else {
            ToastUtil.showToast("图片保存失败");
            return false;
        }
    }

    /**
     * base64字符串转图片并保存
     *
     * @param base64String
     */
    private boolean base64StringToImage(String base64String) {
        // When AppUtils.checkAndRequestPermission reports false, nothing is written and false is
        // returned, so the page must call again once permission is granted.
        if (AppUtils.checkAndRequestPermission(((BaseActivity) activity), Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getResources().getString(R.string.permission_write_external_storage))) {
            try {
                // The file name is the current Unix time in seconds, so two saves within one
                // second share a path and the later write replaces the file.
                String fileName = System.currentTimeMillis() / 1000 + ".jpg";
                String fullPath = Environment.getExternalStorageDirectory().getPath() + "/ralvivel/" + fileName;
                File file = new File(fullPath);
                // Creates the target folder under external storage on first use.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // A flag of 0 is Base64.DEFAULT; a decode failure throws, is caught below and
                // returns false.
                byte[] bytes1 = Base64.decode(base64String, 0);

                for (int i = 0; i < bytes1.length; ++i) {
                    if (bytes1[i] < 0) {
                        bytes1[i] += 256;
                    }
                }
                // The stream is closed in finally so that a failed write still releases the file;
                // the exception then reaches the outer catch.
                OutputStream outputStream = new FileOutputStream(fullPath);

                try {
                    outputStream.write(bytes1);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // Asks the media scanner to index the new file so that it becomes visible to
                // gallery apps.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when permission is missing or any step throws.
        return false;
    }
}
