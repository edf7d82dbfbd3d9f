/*
 * Turns shopping links and shop actions into Android intents that open a matching store app,
 * falling back to a browser or an in-app web screen. openGoodsDetail and routeUrl pass a URL
 * through a chain of try* matchers in a fixed order. Each matcher checks URL substrings, builds a
 * custom-scheme deep link and returns true once it has started an activity; the first true ends
 * the chain, and otherwise openLink hands the raw URL to startBrowser. The open* helpers launch a
 * specific app and catch the failure to open a web fallback. No state is kept between calls.
 */
package com.example.my.myapplication.duamai.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.YiPaiShouBrand;
import com.example.my.myapplication.duamai.bean.YiPaiShouGoodsListInfo;

import java.net.URLEncoder;
import java.util.List;

/**
 * Stateless holder of static routing methods; every method needs a Context able to start
 * activities, and the NEW_TASK flag added on most intents lets non-Activity contexts launch them.
 */
public class UrlRouter {

    /**
     * goodsDetailInfo must be non-null, since getSource is read first. Example: source 10 with
     * site type "10" gives extract false, so tryJdUrl parses a SKU out of the URL; any other site
     * type embeds the URL as is.
     */
    public static void openGoodsDetail(Context context, String url,
                                       GoodsDetailInfo goodsDetailInfo) {
        // Source 10 tries only tryJdUrl; every other source runs the same matcher order as
        // routeUrl.
        if (goodsDetailInfo.getSource() == 10) {
                if (tryJdUrl(context, url,
                        !"10".equals(goodsDetailInfo.getSearchSiteType())))
                    return;
        } else {
                if (tryTaobaoUrl(context, url))
                    return;
                if (tryJdItemUrl(context, url))
                    return;
                if (tryTmallUrl(context, url))
                    return;
                if (tryPinduoduoUrl(context, url))
                    return;
                if (trySuningUrl(context, url))
                    return;
                if (tryVipUrl(context, url))
                    return;
        }
        // Reached when no matcher claimed the URL, so the raw link goes to the system browser.
        openLink(context, url);
    }

    /**
     * Order matters because the matchers overlap: a link containing ".tmall.com" is claimed by
     * tryTaobaoUrl before tryTmallUrl runs. A null link makes each contains-based matcher catch
     * its exception or fail its empty check, so it ends in startBrowser's empty-URL toast.
     */
    public static void routeUrl(Context context, String link) {
        if (tryTaobaoUrl(context, link))
            return;
        if (tryJdItemUrl(context, link))
            return;
        if (tryTmallUrl(context, link))
            return;
        if (tryPinduoduoUrl(context, link))
            return;
        if (trySuningUrl(context, link))
            return;
        if (tryVipUrl(context, link))
            return;
        openLink(context, link);
    }

    /**
     * 打开淘宝
     *
     * @return 是否打开成功
     */
    public static boolean openTaobaoApp(Context context) {
        try {
            Intent taoBao = context.getPackageManager()
                    .getLaunchIntentForPackage("com.taobao.taobao");
            context.startActivity(taoBao);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 打开京东
     *
     * @return 是否打开成功
     */
    public static boolean openJdApp(Context context) {
        try {
            DensityUtils.launchApp(context, "com.jingdong.app.mall");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 打开京东
     *
     * @param context context
     */
    public static void openJdHome(Context context) {
        String scheme = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"myJd\",\"from\":\"myJd\"}";
        final String PNAME = "com.jingdong.app.mall";
        final String CLAZZ = "com.jingdong.app.mall.open.InterfaceActivity";
        try {
            startViewIntent(context, scheme, PNAME, CLAZZ);
        } catch (Exception e) {
            openLink(context, "https://so.m.jd.com/");
        }
    }

    /**
     * 打开苏宁，失败时打开苏宁网页
     */
    public static void openSuningApp(Context context) {
        try {
            Intent taoBao = context.getPackageManager()
                    .getLaunchIntentForPackage("com.suning.mobile.ebuy");
            context.startActivity(taoBao);
        } catch (Exception e) {
            openLink(context, "https://m.suning.com/");
        }
    }

    /**
     * 直接打开taobao的url
     *
     * @return 是否已处理
     */
    private static boolean tryTaobaoUrl(Context context, String url) {
        try {
            if (url.contains("market.m.taobao.com") || url.contains("juhuasuan.com")
                    || url.contains("ju.taobao.com") || url.contains("ju.m.taobao.com")
                    || url.contains("tb.cn")) {
                // Short links and event hosts are pinned to the browser activity of
                // com.taobao.taobao.
                startViewIntent(context, url, "com.taobao.taobao",
                        "com.taobao.browser.BrowserActivity");
                return true;
            } else if (url.contains("s.click.taobao.com")) {
                // The whole original URL becomes a single h5Url value, so it is encoded first;
                // otherwise its own "?" and "&" would split into separate parameters of the tbopen
                // link.
                url = URLEncoder.encode(url, "utf-8");
                url = "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=YOUR_APP_KEY&h5Url=" + url;
                startBrowser(context, url);
                return true;
            } else if (url.contains(".taobao.com")|| url.contains(".tmall.com")
                    || url.contains(".tmall.hk")) {
                if (url.contains("collocation")) {
                    startViewIntent(context, url, "com.taobao.taobao",
                            "com.taobao.browser.BrowserActivity");
                } else {
                    startViewIntent(context, url, "com.taobao.taobao",
                            "com.taobao.browser.BrowserActivity");
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开优惠券链接
     */
    public static void openCouponUrl(Context context, String url) {
        String failUrl;
        if (url.contains(".taobao.com") && (url.contains("/coupon/") || url.contains("/quan/"))) {
            try {
                failUrl = "tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=YOUR_APP_KEY&h5Url=" + URLEncoder.encode(url, "utf-8");
                startBrowser(context, failUrl);
            } catch (Exception e) {
                openLink(context, url);
            }
        } else if (url.contains(".jd.com") && url.contains("coupon.")) {
            failUrl = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"webLandPage\",\"from\":\"search\",\"landpageUrl\":\""
                    + url + "\"}";
            try {
                startBrowser(context, failUrl);
            } catch (Exception e) {
                openLink(context, url);
            }
        } else {
            openLink(context, url);
        }
    }

    /**
     * Builds a browsable VIEW intent for the URL; when both names are non-empty it is pinned to
     * that exact component, otherwise the system resolves any handler. An
     * ActivityNotFoundException from startActivity propagates to the caller, and the callers'
     * catch blocks turn it into false or a fallback.
     */
    private static void startViewIntent(Context context, String url,
                                        String packageName, String clsName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(clsName)) {
            intent.setClassName(packageName, clsName);
        }
        context.startActivity(intent);
    }


    /**
     * 直接打开TMALL
     *
     * @return 是否已处理
     */
    private static boolean tryTmallUrl(Context context, String url) {
        try {
            if (!url.contains("detail.") && url.contains("tmall.com")) {
                url = url.substring(url.indexOf("id="));
                int end = url.indexOf("&");
                url = url.substring(3, end > 0 ? end : url.length());
                startTmallIntent(context,
                        "tmall://page.tm/itemDetail?itemId=" + url);
                return true;
            }
        } catch (Exception utse) {
        }
        return false;
    }

    /**
     * 直接打苏宁
     *
     * @return 是否已处理
     */
    private static boolean trySuningUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.contains("suning.com")) {
            return false;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            url = URLEncoder.encode(url, "utf-8");
            // The encoded original URL is carried whole as the adId value of the index link with
            // adTypeCode 1002.
            intent.setData(Uri.parse("suning://m.suning.com/index?adTypeCode=1002&adId=" + url));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 直接打唯品会
     *
     * @return 是否已处理
     */
    private static boolean tryVipUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.contains(".vip.com")) {
            return false;
        }
        String brandId;
        String productId;
        if (url.contains("detail.vip.com/detail")) {
            int a1 = url.indexOf("detail-") + 7;
            int a2 = url.indexOf("-", a1);
            brandId = url.substring(a1, a2);
            int a3 = ++a2;
            a2 = url.indexOf(".", a3);
            productId = url.substring(a3, a2);
        } else if (url.contains("m.vip.com/product")) {
            // 8 is the length of "product-", just as 7 above is the length of "detail-".
            int a1 = url.indexOf("product-") + 8;
            int a2 = url.indexOf("-", a1);
            brandId = url.substring(a1, a2);
            int a3 = ++a2;
            a2 = url.indexOf(".", a3);
            productId = url.substring(a3, a2);
        } else {
            return false;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri = Uri.parse("vipshop://showGoodsDetail?&goodsType=0&tra_from=tra%3Aob4m5kcx%3A%3A%3A%3A&from=m&device=a&cid=1571125793782_41a0f98f30f0443d15512516e59370a6&f=nature%3A1%3A&other=wxclick&mref=&goodsId="
                    + productId + "&brandId=" + brandId);
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 唯品会搜索
     */
    public static void openVipSearch(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("vipshop://goHome?tra_from=tra%3Aob4m5kcx%3A%3A%3A%3A&from=m&device=a&cid=1571125793782_41a0f98f30f0443d15512516e59370a6&f=nature%3A1%3Ahome_searc&other=wxclick&mref=home_search");
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openLink(context, "https://m.vip.com/searchlist.html?q=" + keyword);
        }
    }

    /**
     * 直接打开拼多多的url
     *
     * @return 是否已处理
     */
    private static boolean tryPinduoduoUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)
                && url.contains("mobile.yangkeduo.com")) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // APK的schema
                if (url.contains("duo_coupon_landing.html")) {
                    // With no "?", indexOf returns -1, startIndex becomes 0, and the whole URL is
                    // appended after the scheme's "?".
                    int startIndex = url.indexOf("?") + 1;
                    url = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?"
                            + url.substring(startIndex);
                    intent.setData(Uri.parse(url));
                    intent.putExtra("splash", false);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                    return true;
                }
                // getQueryParam returns "" rather than null when the key is absent, so the isEmpty
                // check covers both cases.
                String goods_id = getQueryParam(url.trim(), "goods_id");
                if (!TextUtils.isEmpty(goods_id)) {
                    url = "pinduoduo://com.xunmeng.pinduoduo/goods.html?direct_switch_from_wechat=1&_p_utm=other_&goods_id="
                            + goods_id;
                    intent.setData(Uri.parse(url));
                    intent.putExtra("splash", false);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                    return true;
                }
                String subjects_id = getQueryParam(url.trim(), "subjects_id");
                if (!TextUtils.isEmpty(subjects_id)) {
                    String tab_id = getQueryParam(url.trim(), "tab_id");
                    url = "pinduoduo://com.xunmeng.pinduoduo/subjects.html?subjects_id="
                            + subjects_id;
                    if (!TextUtils.isEmpty(tab_id)) {
                        url = url + "&tab_id=" + tab_id;
                    }
                    intent.setData(Uri.parse(url));
                    intent.putExtra("splash", false);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns "" for a null key, an empty url, a url with no "?", or an absent key. Pairs after
     * the first "?" are split on "&" and then "=", and only pairs that split into exactly two
     * parts count, so "a=b=c" and "a=" are skipped. The first matching pair wins, values are not
     * URL-decoded, and a "#fragment" after the last value stays attached to it.
     */
    public static String getQueryParam(String url, String queryKey) {

        if (queryKey == null || TextUtils.isEmpty(url) || !url.contains("?")) {
            return "";
        }

        int startIndex = url.indexOf("?") + 1;
        url = url.substring(startIndex);
        for (String item : url.split("&")) {
            String[] keyValue = item.split("=");
            if (keyValue.length == 2 && queryKey.equals(keyValue[0])) {
                return keyValue[1];
            }
        }
        return "";
    }

    /**
     * Uses a custom action and category instead of ACTION_VIEW, so only an activity registered for
     * that navigation action can receive it; a missing handler throws to the caller.
     */
    private static void startTmallIntent(Context context, String url) {
        Intent intent = new Intent("com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION");
        intent.addCategory("com.tmall.wireless.category.navigator.INTERNAL_NAVIGATION");
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean tryJdUrl(Context context, String url,
                                    boolean extract) {
        try {
            if (url.contains(".jd.com")) {
                // With extract true the original URL is embedded unchanged, without attempting any
                // SKU parsing.
                if (extract) {
                    startBrowser(context, "openapp.jdpingou://virtual?params={\"des\":\"m\",\"url\":\""
                            + url + "\",\"category\":\"jump\",\"msf_type\":\"click\",\"imkParam\":{\"imkUserId\":\"YOUR_IMK_USER_ID\",\"moduleName\":\"item\",\"downloadChannel\":\"jxapp_offical1\",\"os\":\"android\",\"ua\":\"chrome\"}}");
                    return true;
                }
                int s1, s2;
                String productId = null;
                if (url.contains("wqitem.jd.com/item")) {
                    // s1 is moved past the four characters of "sku=" inside the condition, before
                    // the search for the next "&".
                    if ((s1 = url.indexOf("sku=")) != -1) {
                        if ((s2 = url.indexOf("&", s1 += 4)) == -1) {
                            s2 = url.length() - 1;
                        }
                        productId = url.substring(s1, s2);
                    }
                } else if (url.contains("item.jd.com/")) {
                    s1 = url.indexOf("item.jd.com/") + 12;
                    s2 = url.indexOf(".", s1);
                    productId = url.substring(s1, s2);
                } else if (url.contains("item.m.jd.com/product/")) {
                    s1 = url.indexOf("item.m.jd.com/product/") + 22;
                    s2 = url.indexOf(".", s1);
                    productId = url.substring(s1, s2);
                }
                // When no SKU form matched, the original URL is embedded; otherwise a rebuilt
                // jxview item URL carrying the SKU is embedded.
                if (TextUtils.isEmpty(productId)) {
                    startBrowser(context, "openapp.jdpingou://virtual?params={\"des\":\"m\",\"url\":\""
                            + url + "\",\"category\":\"jump\",\"msf_type\":\"click\",\"imkParam\":{\"imkUserId\":\"YOUR_IMK_USER_ID\",\"moduleName\":\"item\",\"downloadChannel\":\"jxapp_offical1\",\"os\":\"android\",\"ua\":\"chrome\"}}");
                } else {
                    startBrowser(context, "openapp.jdpingou://virtual?params={\"des\":\"m\",\"url\":\"https://item.m.jd.com/item/jxview?sku=" + productId
                            + "&jump_rd=17088.23.1\",\"category\":\"jump\",\"msf_type\":\"click\",\"imkParam\":{\"imkUserId\":\"YOUR_IMK_USER_ID\",\"moduleName\":\"item\",\"downloadChannel\":\"jxapp_offical1\",\"os\":\"android\",\"ua\":\"chrome\"}}");
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 打开京东拼购app
     */
    public static void openPinduoduoApp(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.jd.pingou");
            context.startActivity(intent);
        } catch (Exception e) {
            openLink(context, "https://wqs.jd.com/pingou/index.shtml?sceneval=2&fromM=1");
        }
    }

    /**
     * 打开京东商品
     *
     * @return 是否已处理
     */
    private static boolean tryJdItemUrl(Context context, String url) {
        try {
            if (url.contains("item.m.jd.com") || url.contains("item.jd.com")
                    || url.contains("item.jd.hk")
                    || url.contains("mitem.jd.hk")) {
                int start = url.lastIndexOf("/") + 1;
                if (start > 0) {
                    int end = url.indexOf(".html");
                    if (end > start) {
                        String scheme = "openapp.jdmobile://virtual?"
                                + "params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\""
                                + url.substring(start, end) + "\"}";
                        final String PNAME = "com.jingdong.app.mall";
                        final String CLAZZ = "com.jingdong.app.mall.open.InterfaceActivity";
                        startViewIntent(context, scheme, PNAME, CLAZZ);
                        return true;
                    }
                }
            } else if (url.contains(".jd.com")) {
                String scheme = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"webLandPage\",\"from\":\"search\",\"landpageUrl\":\""
                        + url + "\"}";
                startBrowser(context, scheme);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 打开抖音
     */
    public static void openDouyinGoods(Context context, String group_id,
                                       String product_id) {
        if (!isAppInstalled(context, "com.ss.android.ugc.aweme")) {
            Toast.makeText(context, "未安装此应用", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // A null group_id opens the app home; otherwise group_id is sent as promotion_id.
        if (group_id == null) {
            intent.setData(Uri.parse("snssdk1128://home"));
        } else {
            intent.setData(Uri.parse("snssdk1128://ec_goods_detail?promotion_id=" + group_id));
        }
        context.startActivity(intent);
    }

    /**
     * 判断程序是否安装
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager
                .getInstalledPackages(0);
        if (packageInfoList == null || packageInfoList.isEmpty()) {
            return false;
        }
        int size = packageInfoList.size();
        for (int i = 0; i < size; i++) {
            if (packageName.equals(packageInfoList.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The keyword is only displayed; the search deep link carries none, and launch failures are
     * ignored with no fallback.
     */
    public static void openJdSearch(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            String scheme = "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"search\",\"from\":\"search\"}";
            final String PNAME = "com.jingdong.app.mall";
            final String CLAZZ = "com.jingdong.app.mall.open.InterfaceActivity";
            startViewIntent(context, scheme, PNAME, CLAZZ);
        } catch (Exception e) {
        }
    }

    /**
     * The app link carries no keyword, and the web fallback opens the search page with an empty
     * defaultWord.
     */
    public static void openSuningSearch(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse("suning://m.suning.com/index?adTypeCode=1023");
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception e) {
            // 使用打开苏宁官网
            openLink(context, "https://m.suning.com/search.html?defaultWord=");
        }
    }

    public static void openTaobaoSearch(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            long currentsecond = System.currentTimeMillis()/1000L;
            double calcurrentsecond = Math.random() * 80000 + currentsecond;
            String url ="tbopen://m.taobao.com/tbopen/index.html?action=ali.open.nav&module=h5&bootImage=0&source=sb&appkey=YOUR_APP_KEY&smbSid=AsJtFLP02UECAXQIOxNqytT3_"
                    + currentsecond
                    + "1&rbbt=bc.mainSearch.6.0.0&params={\"fid\":\"WTV6G6ZvBWm\",\"mtopCostTime\":\"249\",\"_t\":\""
                    +  calcurrentsecond
                    + "\"}&h5Url=https://s.m.taobao.com/h5entry?point={\"from\":\"h5\",\"h5_uid\":\"AsJtFLP02UECAXQIOxNqytT3\",\"ap_uri\":\"sb_redirect_auto\",\"page\":\"mainSearch\",\"callType\":\"scheme\"}";
            startBrowser(context,url);
        } catch (Exception e) {
            e.printStackTrace();
            openLink(context, "https://m.taobao.com");
        }
    }

    /**
     * 打开拼多多
     */
    public static void openPinduoduoHome(Context context, String keyword) {
        DensityUtils.showText(context, keyword);
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.xunmeng.pinduoduo",
                    "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity"));
            intent.putExtra("back_index", 2);
            intent.putExtra("splash", false);
            intent.setAction(Intent.ACTION_MAIN);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openLink(context, "http://mobile.yangkeduo.com/classification.html");
        }
    }

    /**
     * Picks a target by substring: item and search URLs go to fixed activities in
     * com.taobao.taobao, openapp.jdmobile links go to the interface activity of
     * com.jingdong.app.mall, tmall itemDetail links go through startTmallIntent, and anything else
     * goes to startBrowser. Launch errors are swallowed, and true is returned on every path.
     */
    public static boolean openAnyUrl(Context context, String url) {
        try {
            if (url.contains("item.taobao.com")) {
                startViewIntent(context, url, "com.taobao.taobao",
                        "com.taobao.tao.detail.activity.DetailActivity");
            } else if (url.contains("s.m.taobao.com")) {
                startViewIntent(context, url, "com.taobao.taobao",
                        "com.taobao.search.mmd.SearchResultActivity");
            } else if (url.contains("openapp.jdmobile")) {
                startViewIntent(context, url, "com.jingdong.app.mall",
                        "com.jingdong.app.mall.open.InterfaceActivity");
            } else if (url.contains("tmall://page.tm/itemDetail")) {
                startTmallIntent(context, url);
            } else {
                startBrowser(context, url);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 打开网页
     */
    public static void startBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("跳转地址为空，跳转失败！");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * A failure from DensityUtils.launchApp opens the site's home page in GoShoppingActivity
     * instead.
     */
    public static void openYipaishouApp(Context context) {
        try {
            DensityUtils.launchApp(context, "com.ralvivel.yipaishou");
        } catch (Exception e) {
            openYipaishouWeb(context, "http://wac.yipaishou.com/#/1", null);
        }
    }

    /**
     * 在GoShoppingActivity里打开网页
     */
    public static void openYipaishouWeb(Context context, String url,
                                        String imgUrl) {
        Intent intent = new Intent(context, GoShoppingActivity.class);
        intent.putExtra("url", url);
        if (imgUrl != null) {
            intent.putExtra("imgUrl", imgUrl);
        }
        ((AppCompatActivity) context).startActivityForResult(intent, 1);
    }

    /**
     * Delegates unchanged to openYipaishouWeb, so the same activity-context requirement applies.
     */
    public static void openWebPage(Context context, String url, String imgUrl) {
        openYipaishouWeb(context, url, imgUrl);
    }

    /**
     * Delegates unchanged to openYipaishouWeb, so the same activity-context requirement applies.
     */
    public static void openWeb(Context context, String url, String imgUrl) {
        openYipaishouWeb(context, url, imgUrl);
    }

    /**
     * 打开链接
     */
    public static void openLink(Context context, String url) {
        startBrowser(context, url);
    }


    /**
     * 打开商品详情，失败时打开网页
     */
    public static void openYipaishouGoods(Context context, YiPaiShouGoodsListInfo bean) {

        String schemeUrl = "openyps://detail"
                + "&goodsId=" + bean.getGoodsId()
                + "&activityId=" + bean.getActivityId();

        try {
            final String PNAME = "com.ralvivel.yipaishou";
            final String CLAZZ = "com.ralvivel.yipaishou.activity.DetailActivity";
            startViewIntent(context, schemeUrl, PNAME, CLAZZ);
        } catch (Exception e) {
            e.printStackTrace();
            String url = "http://wac.yipaishou.com/?#/1/detail/"
                    + bean.getGoodsId() + "/" + bean.getActivityId();
            openYipaishouWeb(context, url, null);
        }
    }

    /**
     * The intent is not pinned to a component and has no NEW_TASK flag; a launch failure opens the
     * web list page "…/list/2_<id>" for the same id in GoShoppingActivity.
     */
    public static void openYipaishouBrand(Context context, YiPaiShouBrand bean) {
        try {
            String schemeUrl = "openyps://brandList?specialId=" + bean.getId();

            Intent intent = new Intent();
            intent.setData(Uri.parse(schemeUrl));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = "http://wac.yipaishou.com/?#/1/list/2_"
                    + bean.getId();
            openYipaishouWeb(context, url, null);
        }
    }

    /**
     * 由schemeUrl打开app，失败时打开默认网页
     */
    public static void openYipaishouUrl(Context context, String url) {
        String http = "http://wac.yipaishou.com/#/1";
        openYipaishouScheme(context, url, http);
    }

    /**
     * An empty schemeUrl does nothing. The early return after startActivity limits the web
     * fallback to the failure path.
     */
    public static void openYipaishouScheme(Context context, String schemeUrl,
                                           String http) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        schemeUrl = schemeUrl.replace("openYPS://", "openyps://");
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(schemeUrl));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }
        openYipaishouWeb(context, http, null);
    }

    /**
     * Null gives "", and every non-null result is logged before it is returned.
     */
    public static String appendUserId(String url) {
        if (url == null) {
            return "";
        }
        // The user id is added only to URLs containing "extraectivities" while isNeedLogin is
        // false. Example with id 7: ".../a.htm" becomes ".../a/userid/7.htm", and ".../a?x=1"
        // becomes ".../a?x=1&userid=7".
        if (url.contains("extraectivities")
                && !SampleApplicationLike.mInstance.isNeedLogin()) {
            String userId = SampleApplicationLike.mInstance.getUserId();
            if (url.endsWith(".htm")) {
                url = url.substring(0, url.lastIndexOf(".")) + "/userid/"
                        + userId + ".htm";
            } else {
                url = url + (url.contains("?") ? "&" : "?") + "userid=" + userId;
            }
        }
        Logger.logError("kkkk>" + url);
        return url;
    }
}
