/*
 * Acts as the app's Tinker application delegate and as its process-wide state holder.
 * onBaseContextAttached installs MultiDex and then Tinker. onCreate reads the privacy flag, sets
 * up LitePal, stores the version code, publishes the instance through mInstance and finally checks
 * the saved login with the server. Login state is split between userId here and
 * HttpManager.userKey, which getUserId loads lazily from SpUtils and loginOut wipes together.
 * Server configuration goes into configMap through putConfig, and the URL getters prefer a
 * non-empty config entry over their built-in default.
 */
package com.example.my.myapplication.duamai.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.bean.LimitInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.TBAccount;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.chat.ui.ChatActivity;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

import rx.functions.Action1;

public class SampleApplicationLike extends DefaultApplicationLike {

    public static final int SUB_VERSION = 6;

    public static final String TAG = "Tinker.SampleApplicationLike";
    /**
     * Default URLs returned by the getters below when configMap has no non-empty entry for the
     * matching key; putConfig overwrites advertUrl directly instead.
     */
    private String advertUrl = "http://img1.shop.example/";//广告url
    private String showAppealUrl = "http://img1.shop.example/";//申诉示例图片url
    private String showGoodsUrl = "http://img1.shop.example/";
    private String showOrderUrl = "http://img1.shop.example/";
    private String showAppraiseImgUrl = "http://img1.shop.example/";

    public String preSalebtn;
    public String preSaleUnderReview;       //预售提示语
    public String preSaleUnderReviewPopups; //预售审核中提示语
    public String preSalePassReview;        //预售审核通过 提示语
    public String preSalePassReviewPopups;  //预售审核通过 弹框 提示语


    //弃单指定的单据
    public ArrayList<String> giveUpOrderTypes;
    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static SampleApplicationLike mInstance;

    public boolean isShowOrderButton;
    public boolean isShowUserInfoDialog;
    public ArrayList<String> showWarnMap;
    public int isMustBind ;// 是否强制绑定

    //服务端下发的配置
    private HashMap<String,String> configMap;
    /**  账户中的经验信息 */
    public int experience;
    /**   限制信息 */
    public LimitInfo limitInfo;
    public String  jdValueClass,jdPlusClass;

    public  PersonalInfo userInfo;
    /**  显示错误时间 */
    public int showErrTime;
    public int limitShowOrderDays;
    public int showNum;

    public String discardState;
    public String appealSampleUrl;
    private String userId;//用户id

    public long timeDifference;
    public boolean showPrivacyPolicy;


    /**
     * @param application                      Application
     * @param tinkerFlags                      tinker支持的类型，dex,library,还是全部都支持！
     * @param tinkerLoadVerifyFlag             加载tinker是否要验证的
     * @param applicationStartElapsedTime      application 启动的时间
     * @param applicationStartMillisTime       application 启动的时间
     * @param tinkerResultIntent               tinker 的加载结果
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //检查隐私政策是否弹出
        showPrivacyPolicy = (boolean) SpUtils.get(getApplication(),"showPrivacyPolicy",true);
        // configMap and giveUpOrderTypes are created before autoLogin because a failed check calls
        // loginOut, which clears giveUpOrderTypes, and the config getters read configMap.
        configMap = new HashMap<>();
        mInstance = this;
        giveUpOrderTypes = new ArrayList<>();
        //打开日志输出
        Logger.setDebug(true);
        //初始化数据库
        LitePal.initialize(getApplication());
        // Sets DuamaiApi.userAgentName before autoLogin issues its request.
        getVersionInfo();
        showWarnMap = new ArrayList<>();
        isShowUserInfoDialog = true;
        isShowOrderButton = true;
        //每次启动app 的时候都验证用户登录状态
        autoLogin();
    }

    private void autoLogin(){
        // Skips the server check when no session is saved locally; isNeedLogin also loads the
        // saved user id and key as a side effect.
        if( isNeedLogin() ) return;
        try {
            DuamaiApi.checkLogin(new Action1<String>() {
                @Override
                public void call(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The reply is a JSON object in which postResult 1 confirms the saved
                        // session. Any other value clears the session with loginOut, while a parse
                        // failure is only printed and leaves the session as it is.
                        if( jsonObject.getInt("postResult")==1 ){
                            Logger.logError("自动登录成功");
                        } else {
                            Logger.logError("自动登录失败,退出登录");
                            loginOut();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            },new ErrorPromptAction(){
                // Request errors do nothing, so without a reply the locally saved login is kept.
                @Override
                public void call(Throwable throwable) {

                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }



    private void getVersionInfo() {
        PackageManager manager = getApplication().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            // The version code becomes a decimal string, for example 42 gives "42". If the package
            // lookup fails, an empty string is used instead.
            DuamaiApi.userAgentName = String.valueOf(info.versionCode);
        } catch (Exception e) {
            DuamaiApi.userAgentName = "";
        }
    }

    /**
     * install multiDex before install tinker
     * so we don't need to put the tinker lib classes in the main dex
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        //MultiDex分包方法 必须最先初始化
        MultiDex.install(base);
        //安装tinker
        Beta.installTinker(this);
    }


    /**
     * The delegate is not itself an Application, so callbacks are registered on the wrapped
     * instance.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }


    private ChatActivity chatActivity;

    public String getUserId() {
        Logger.logError("sss");
        // Prefs are read only while userId is null. A stored empty id is cached as "", so later
        // calls return null without re-reading until loginOut resets userId. The same read
        // refreshes HttpManager.userKey.
        if( userId ==null  ){
            HttpManager.userKey = (String) SpUtils.get(getApplication(),"userKey", "");
            userId = (String)SpUtils.get(getApplication(), "userid", "");
        } return TextUtils.isEmpty(userId) ? null : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public  String getAdvertUrl() {
        return advertUrl;
    }

    public  void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getShowAppealUrl() {
        // Each URL getter treats a missing or empty value alike; for example
        // putConfig("showAppealImgUrl", "") still yields the default showAppealUrl.
        String appealUrl = configMap.get("showAppealImgUrl");
        return TextUtils.isEmpty(appealUrl) ? showAppealUrl : appealUrl ;
    }

    public void setShowAppealUrl(String showAppealUrl) {
        this.showAppealUrl = showAppealUrl;
    }

    public String getShowGoodsUrl() {
        String showGoodsUrl = configMap.get("showGoodsImgUrl");
        return TextUtils.isEmpty(showGoodsUrl) ? this.showGoodsUrl : showGoodsUrl ;
    }

    public void setShowGoodsUrl(String showGoodsUrl) {
        this.showGoodsUrl = showGoodsUrl;
    }

    public String getShowOrderUrl() {
        String url = configMap.get("showOrderImgUrl");
        return TextUtils.isEmpty(url) ? showOrderUrl : url ;
    }

    public void setShowOrderUrl(String showOrderUrl) {
        this.showOrderUrl = showOrderUrl;
    }

    public String getShowAppraiseImgUrl() {
        String appraiseImgUrl = configMap.get("showAppraiseImgUrl");
        return TextUtils.isEmpty(appraiseImgUrl) ? this.showAppraiseImgUrl : appraiseImgUrl ;
    }

    public void setShowAppraiseImgUrl(String showAppraiseImgUrl) {
        this.showAppraiseImgUrl = showAppraiseImgUrl;
    }

    public ChatActivity getChatActivity() {
        return chatActivity;
    }

    public void setChatActivity(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 退登
     */
    public void loginOut() {
        // Overwrites each saved key with an empty string and posts an empty String event on the
        // default EventBus, so String subscribers can react to the logout.
        userId = null;
        SpUtils.putValues(getApplication(),
                "userid", "",
                "security", "",
                "qq", "",
                "weixin", "",
                "birthday", "",
                "userKey", "",
                "img","");
        EventBus.getDefault().post("");
        experience = 0;
        limitInfo = null;
        userInfo = null;
        giveUpOrderTypes.clear();
        tbAccounts = null;
        // Nulling userKey makes isNeedLogin true at once, and any reload would read back the empty
        // values just saved.
        HttpManager.userKey = null;
    }
    //是否需要登录
    public boolean isNeedLogin(){
        // Because || evaluates its left side first, getUserId loads HttpManager.userKey from prefs
        // before the empty check on the right runs.
        return  (getUserId()==null)|| TextUtils.isEmpty(HttpManager.userKey);
    }

    private MainActivity mainActivity;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public ArrayList<TBAccount> tbAccounts;

    public ArrayList<TBAccount> getTbAccounts() {
        return tbAccounts;
    }

    public void setTbAccounts(ArrayList<TBAccount> tbAccounts) {
        this.tbAccounts = tbAccounts;
    }


    /**
     * 获取图片地址
     */
    public String getVShowUrl() {
        String vFensShowImgUrl = configMap.get("vFensShowImgUrl");
        return TextUtils.isEmpty(vFensShowImgUrl) ? DuamaiApi.imageV2Url : vFensShowImgUrl;
    }

    /** 获取图片上传地址  */
    public String getVShowUploadUrl() {
        String showUploadUrl = configMap.get("FileOSSSite");
        return TextUtils.isEmpty(showUploadUrl) ? DuamaiApi.imageUrl : showUploadUrl;
    }

    public void putConfig(String key,String value){
        // advertUrl takes the value even when it is empty, unlike the other URL getters, which
        // skip empty entries.
        if("showAdvertImgUrl".equals(key)){
            advertUrl = value;
        }
        configMap.put(key,value);
    }

    /**
     * 获取vFens 分享的标题
     */
    public  String getVShowShareTitle(){
        // Returns null when no shareTitle was configured, since there is no default.
        return configMap.get("shareTitle");
    }

    /** 获取vFens分享内容*/
    public  String getVShowShareContent(){
        return configMap.get("shareContent");
    }

    public HashMap<String, String> getConfigMap() {
        // Returns the live map, so a caller's changes affect every config getter.
        return configMap;
    }
}
