/*
 * Wraps each server endpoint in a static method that encodes its arguments, sends them through
 * RxHttp and returns the RxJava Subscription. Most calls join baseUrl with a path and build the
 * body with form or json. They may pass a Func1 mapper that turns the raw answer into what the
 * Action1 receives, and failures go to the Throwable callback where one is given. Calls whose
 * mapper needs the request's token read getToken once and give that same string to both the form
 * and the mapper. A few calls zip several prepared requests into one List answer. Many public
 * methods are aliases that forward to another method.
 */
package com.example.my.myapplication.duamai.api;

import com.example.my.myapplication.duamai.api.mapper.BindResultFunc;
import com.example.my.myapplication.duamai.api.mapper.ComplainListFunc;
import com.example.my.myapplication.duamai.api.mapper.KeyEncryptFunc;
import com.example.my.myapplication.duamai.api.mapper.KeyUserEncryptFunc;
import com.example.my.myapplication.duamai.api.mapper.KeyUserPairEncryptFunc;
import com.example.my.myapplication.duamai.api.mapper.LoginResponseParser;
import com.example.my.myapplication.duamai.api.mapper.OptionalKeyEncryptFunc;
import com.example.my.myapplication.duamai.api.mapper.OrderListParser;
import com.example.my.myapplication.duamai.api.mapper.PasswordResultMapper;
import com.example.my.myapplication.duamai.api.mapper.RegisterResultFunc;
import com.example.my.myapplication.duamai.api.mapper.RequestEncoder;
import com.example.my.myapplication.duamai.api.mapper.SignedPostFunc;
import com.example.my.myapplication.duamai.api.mapper.SmsCodeResultFunc;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.CashAccountInfo;
import com.example.my.myapplication.duamai.bean.CashBindAccountInfo;
import com.example.my.myapplication.duamai.bean.ComplainDetailBean;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.bean.UserInfo;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.PasswordEncryptor;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The app's one facade to its server: builds each request, sends it through RxHttp/HttpManager and
 * maps the answer. Every base URL derives from the system property "duamai.server"
 * (default http://127.0.0.1:8090/).
 */
public class DuamaiApi {

    /**
     * Computed once when the class loads, so the duamai.server system property must be set before
     * DuamaiApi is first touched. Every URL field below is built from this value at that same
     * moment.
     */
    public static final String server = serverUrl();
    /**
     * Handed to SignedPostFunc as its version argument by withdraw.
     */
    public static String version = "1.0";
    /**
     * Whatever this holds when fetchUpdateInfo runs is what the server receives as versionCode, so
     * it has to be assigned before that call.
     */
    public static String userAgentName = "";
    /**
     * Mutable, and the request helpers below prefix their paths with baseUrl, not server.
     * Reassigning it redirects every later helper call, while wxUrl and the other derived fields
     * keep the start-up server.
     */
    public static String baseUrl = server;
    public static String wxUrl = server + "web/";
    public static String sellerActivityUrl = server + "web/seller/activity/index.htm";
    public static String imageUrl = server + "upload/image";
    public static String imageV2Url = server + "img/vshow/";
    public static String auditOrderUrl = server + "img/audit/";
    public static String recommendDetailUrl = server + "web/vfans/recommend/detail/";
    public static String cancellationUrl = server + "web/cancellation.htm";

    /**
     * Media type for the json bodies; OkHttp takes the charset from it, so the Gson string is
     * written as UTF-8 bytes.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static String serverUrl() {
        String url = System.getProperty("duamai.server", "http://127.0.0.1:8090/");
        // Forces a trailing slash so paths such as user/login can be appended directly. A property
        // value ending in :8090 becomes :8090/, and a value that already ends in / is kept as it
        // is.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Reads nameValues as alternating name and value entries. Names must be Strings or the cast
     * below throws ClassCastException; values may be any object.
     */
    private static FormBody.Builder formBuilder(Object... nameValues) {
        FormBody.Builder builder = new FormBody.Builder();
        // The i + 1 < length test stops at the last complete pair, so a trailing name with no
        // value is ignored: ("a", 1, "b") adds only a=1.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            // Null values are skipped rather than sent, which lets callers pass optional fields
            // straight through. For example, ("a", null, "b", 2) yields just b=2.
            if (nameValues[i + 1] != null) {
                // String.valueOf turns ints and other objects into text, so start 20 is posted as
                // 20 and a Long id as its decimal digits.
                builder.add((String) nameValues[i], String.valueOf(nameValues[i + 1]));
            }
        }
        return builder;
    }

    /**
     * form() with no arguments gives an empty form body, which is what the parameterless endpoints
     * post.
     */
    private static RequestBody form(Object... nameValues) {
        return formBuilder(nameValues).build();
    }

    /**
     * Serializes the whole bean with a fresh Gson, so the JSON keys the server sees are the names
     * Gson derives from the bean's fields.
     */
    private static RequestBody json(Object bean) {
        return RequestBody.create(JSON, new Gson().toJson(bean));
    }

    /**
     * Builds a POST request without sending it. The zip calls collect several of these and pass
     * them to RxHttp.subscribeZip together.
     */
    private static Request request(String path, RequestBody body) {
        return HttpManager.buildPostRequest(baseUrl + path, body);
    }

    /**
     * Every single-request POST funnels here. When a mapper is given, it turns the raw answer
     * before action sees it, so action's element type must match what the mapper returns; the raw
     * types give no compile-time check.
     */
    private static Subscription post(String path, RequestBody body, Func1 mapper, Action1 action, Action1<Throwable> error) {
        return RxHttp.subscribePostWithError(baseUrl + path, body, mapper, action, error);
    }

    /**
     * Overload for endpoints whose answer goes to action without a mapper; it passes null in the
     * mapper slot.
     */
    private static Subscription post(String path, RequestBody body, Action1 action, Action1<Throwable> error) {
        return post(path, body, null, action, error);
    }

    /**
     * GETs baseUrl + path, passing null as subscribeGet's second argument together with the given
     * mapper and callbacks.
     */
    private static Subscription get(String path, Func1 mapper, Action1 action, Action1<Throwable> error) {
        return RxHttp.subscribeGet(baseUrl + path, null, mapper, action, error);
    }

    private static Subscription get(String path, Action1 action, Action1<Throwable> error) {
        return get(path, null, action, error);
    }

    /** Key for an encrypted answer; sent as "token", the answer's DES key derives from it. */
    public static String getToken() {
        // The key is the current time in milliseconds as decimal text, so two calls in the same
        // millisecond return the same string. Calls with a later time give a different string,
        // which is why every caller reads it once and reuses that value for both the form field
        // and the mapper.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Same value source as getToken; either name may be used.
     */
    public static String createTimeToken() {
        return getToken();
    }

    // ---- login, register, account

    public static Subscription loginByPassword(String userName, String password, Action1<String> action, Action1<Throwable> error) {
        // Only PasswordEncryptor's output goes into the form. It needs the application from
        // SampleApplicationLike.mInstance, so that instance must exist before the first login.
        String encrypted = PasswordEncryptor.encrypt(password, SampleApplicationLike.mInstance.getApplication());
        // LoginResponseParser gets null for both social ids here. loginByQQ and loginByWeixin fill
        // in the one that matches their platform.
        return post("user/login", form("userName", userName, "password", encrypted),
                new LoginResponseParser(null, null, null), action, error);
    }

    /**
     * Same request and parser as qqLogin; the only difference is that this result is not passed
     * through loggedInAsOne.
     */
    public static Subscription loginByQQ(String qqId, String nickName, Action1<String> action, Action1<Throwable> error) {
        return post("user/login/qq", form("openId", qqId, "nickName", nickName),
                new LoginResponseParser(null, qqId, null), action, error);
    }

    public static Subscription loginByWeixin(String unionId, String nickName, Action1<String> action, Action1<Throwable> error) {
        return post("user/login/weixin", form("unionId", unionId, "nickName", nickName),
                new LoginResponseParser(null, null, unionId), action, error);
    }

    /**
     * Same endpoint and fields as loginByQQ, but the parser is wrapped by loggedInAsOne, so a
     * parsed 0 reaches action as 1.
     */
    public static Subscription qqLogin(String openId, String nickName, Action1<String> action, Action1<Throwable> error) {
        return post("user/login/qq", form("openId", openId, "nickName", nickName),
                loggedInAsOne(new LoginResponseParser(null, openId, null)), action, error);
    }

    public static Subscription weixinLogin(String unionId, String nickName, Action1<String> action, Action1<Throwable> error) {
        return post("user/login/weixin", form("unionId", unionId, "nickName", nickName),
                loggedInAsOne(new LoginResponseParser(null, null, unionId)), action, error);
    }

    /**
     * Wraps a parser so that a parsed result of "0" is reported as "1", and every other result,
     * including null, passes through unchanged. Example: parse returns "0" and the caller sees
     * "1"; parse returns "2" and the caller sees "2".
     */
    private static Func1<String, String> loggedInAsOne(final LoginResponseParser parser) {
        return new Func1<String, String>() {
            @Override
            public String call(String s) {
                String result = parser.parse(s);
                return "0".equals(result) ? "1" : result;
            }
        };
    }

    public static Subscription refreshAccount(Action1<String> action, Action1<Throwable> error) {
        return post("user/refresh", form(), action, error);
    }

    /**
     * Posts user/checkLogin with an empty form. The checkLogin overload that takes a boolean posts
     * user/info instead.
     */
    public static Subscription checkLogin(Action1<String> action, Action1<Throwable> error) {
        return post("user/checkLogin", form(), action, error);
    }

    public static Subscription checkUsername(String username, Action1<String> action, Action1<Throwable> error) {
        return post("user/checkName", form("userName", username), action, error);
    }

    /**
     * The password is posted exactly as given, under the field password. No PasswordEncryptor call
     * happens here, unlike loginByPassword. A null inviter or code is simply left out of the form.
     */
    public static Subscription register(String username, String email, String encPwd, String inviter, String code, String phone,
                                        Action1<String> action, Action1<Throwable> error) {
        return post("user/register", form("userName", username, "email", email, "password", encPwd,
                "inviter", inviter, "code", code, "mobile", phone), action, error);
    }

    /**
     * SmsCodeResultFunc maps the answer, so action receives an Integer rather than the raw
     * response string.
     */
    public static Subscription sendVerifyCode(String mobile, String type, Action1<Integer> action, Action1<Throwable> error) {
        return post("sms/send", form("mobile", mobile, "type", type), new SmsCodeResultFunc(), action, error);
    }

    /**
     * Forwards unchanged to sendVerifyCode, with contact going out as mobile.
     */
    public static Subscription requestSmsCode(String contact, String smsType, Action1<Integer> action, Action1<Throwable> error) {
        return sendVerifyCode(contact, smsType, action, error);
    }

    /**
     * contact is posted under the field mobile. PasswordResultMapper shapes the answer before
     * action receives it.
     */
    public static Subscription resetPassword(String contact, String encPwd, String code, String passwordType,
                                             Action1<String> action, Action1<Throwable> error) {
        return post("user/resetPassword", form("mobile", contact, "password", encPwd, "code", code,
                "passwordType", passwordType), new PasswordResultMapper(), action, error);
    }

    public static Subscription queryAccount(String name, Action1<String> action, Action1<Throwable> error) {
        return post("user/query", form("userName", name), action, error);
    }

    /**
     * Posts to user/bind/qq. bindByUnionId posts the same fields to user/bind/weixin, with unionId
     * in place of openId and BindResultFunc(2) instead of BindResultFunc(1).
     */
    public static Subscription bindByOpenId(String account, String encPwd, String openId, String nickname, String headUrl,
                                            Action1<Integer> action, Action1<Throwable> error) {
        return post("user/bind/qq", form("userName", account, "password", encPwd, "openId", openId,
                "nickName", nickname, "headUrl", headUrl), new BindResultFunc(1), action, error);
    }

    public static Subscription bindByUnionId(String account, String encPwd, String unionId, String nickname, String headUrl,
                                             Action1<Integer> action, Action1<Throwable> error) {
        return post("user/bind/weixin", form("userName", account, "password", encPwd, "unionId", unionId,
                "nickName", nickname, "headUrl", headUrl), new BindResultFunc(2), action, error);
    }

    /**
     * Uses RegisterResultFunc(1) for the QQ path; registerByUnionId passes 2 to the same mapper
     * type.
     */
    public static Subscription registerByOpenId(String nickname, String headUrl, String openId,
                                                Action1<Integer> action, Action1<Throwable> error) {
        return post("user/register/qq", form("nickName", nickname, "headUrl", headUrl, "openId", openId),
                new RegisterResultFunc(1), action, error);
    }

    public static Subscription registerByUnionId(String nickname, String headUrl, String unionId,
                                                 Action1<Integer> action, Action1<Throwable> error) {
        return post("user/register/weixin", form("nickName", nickname, "headUrl", headUrl, "unionId", unionId),
                new RegisterResultFunc(2), action, error);
    }

    /**
     * wxUnionId goes out as unionId and qqUnionId as openId. formBuilder drops whichever is null,
     * so one call can carry either id or both.
     */
    public static Subscription bindThirdAccount(String account, String nick, String avatar, String wxUnionId, String qqUnionId,
                                                Action1<String> action, Action1<Throwable> error) {
        return post("user/bindThird", form("userName", account, "nickName", nick, "headUrl", avatar,
                "unionId", wxUnionId, "openId", qqUnionId), action, error);
    }

    public static Subscription bindPhone(String phone, String code, String psw, Action1<String> action, Action1<Throwable> error) {
        // An empty psw is posted as it is, without encryption; any other value is encrypted first.
        // psw must not be null, because isEmpty is called on it.
        String encrypted = psw.isEmpty() ? psw : PasswordEncryptor.encrypt(psw, SampleApplicationLike.mInstance.getApplication());
        return post("user/bindPhone", form("mobile", phone, "code", code, "password", encrypted), action, error);
    }

    public static Subscription verifyMobileCode(String code, String oldMobile, Action1<String> action, Action1<Throwable> error) {
        return post("user/mobile/verify", form("code", code, "mobile", oldMobile), action, error);
    }

    public static Subscription changeMobile(String code, String newMobile, String verifyToken, Action1<String> action, Action1<Throwable> error) {
        return post("user/mobile/change", form("code", code, "mobile", newMobile, "verifyToken", verifyToken), action, error);
    }

    public static Subscription submitLogOff(Action1<String> action, Action1<Throwable> error) {
        return post("user/logoff", form(), action, error);
    }

    public static Subscription revokeLogOff(Action1<String> action, Action1<Throwable> error) {
        return post("user/logoff/revoke", form(), action, error);
    }

    public static Subscription getAccountInfo(Action1<String> action, Action1<Throwable> error) {
        // The token sent in the form is the same string handed to KeyUserPairEncryptFunc, which
        // maps this answer.
        String token = getToken();
        return post("user/account", form("token", token), new KeyUserPairEncryptFunc(token), action, error);
    }

    /**
     * Forwards to getAccountInfo, so both names hit user/account.
     */
    public static Subscription getBindInfo(Action1<String> action, Action1<Throwable> error) {
        return getAccountInfo(action, error);
    }

    public static Subscription getPersonalInfo(boolean buyer, Action1<String> action, Action1<Throwable> error) {
        String token = getToken();
        // buyer goes out as 1 or 0. The token pairs with KeyEncryptFunc in the same way
        // getAccountInfo pairs it with its mapper.
        return post("user/info", form("buyer", buyer ? "1" : "0", "token", token), new KeyEncryptFunc(token), action, error);
    }

    public static Subscription getUserInfo(boolean buyer, Action1<String> action, Action1<Throwable> error) {
        return getPersonalInfo(buyer, action, error);
    }

    /**
     * Shares its name with the no-argument checkLogin, but this overload posts user/info through
     * getPersonalInfo.
     */
    public static Subscription checkLogin(boolean buyer, Action1<String> action, Action1<Throwable> error) {
        return getPersonalInfo(buyer, action, error);
    }

    public static Subscription getUserInfo(Action1<String> action, Action1<Throwable> error) {
        // This overload has no buyer flag. It posts user/profile and maps with KeyUserEncryptFunc,
        // while getUserInfo(boolean) goes to user/info.
        String token = getToken();
        return post("user/profile", form("token", token), new KeyUserEncryptFunc(token), action, error);
    }

    public static Subscription submitUserInfo(UserInfo info, Action1<String> action, Action1<Throwable> error) {
        // Sends the UserInfo bean as a JSON body instead of a form, so its Gson field names are
        // the keys.
        return post("user/profile/save", json(info), action, error);
    }

    /**
     * Uploads the file at filePath to user/avatar, with "avatar" as the name argument. listener is
     * passed along to RxHttp with the upload, and the answer reaches action without a mapper.
     */
    public static Subscription requestPublicKey(String filePath, ProgressListener listener, Action1<String> action, Action1<Throwable> error) {
        // Uploads carry no session headers, so the avatar's owner goes in the query.
        return RxHttp.subscribeUploadFile(baseUrl + "user/avatar?userKey=" + HttpManager.userKey, "avatar", new File(filePath),
                listener, action, error);
    }

    public static Subscription getUserHeader(Action1<String> action, Action1<Throwable> error) {
        return post("user/header", form(), action, error);
    }

    public static Subscription scanLogin(String scanResult, String userId, Action1<String> action, Action1<Throwable> error) {
        // scanResult is posted as code and userId as userid. scanStatus sends the same code
        // together with an int state.
        return post("scan/login", form("code", scanResult, "userid", userId), action, error);
    }

    public static Subscription scanStatus(String scanResult, int state, Action1<String> action, Action1<Throwable> error) {
        return post("scan/status", form("code", scanResult, "state", state), action, error);
    }

    public static Subscription uploadTaobaoInfo(String key, String taobaoId, String taobaoName, String score,
                                                Action1<String> action, Action1<Throwable> error) {
        return post("user/taobaoInfo", form("key", key, "taobaoId", taobaoId, "taobaoName", taobaoName, "score", score), action, error);
    }

    public static Subscription uploadJdInfo(String key, String jdName, String nick, String score, String vip,
                                            Action1<String> action, Action1<Throwable> error) {
        return post("user/jdInfo", form("key", key, "jdName", jdName, "nickName", nick, "score", score, "vip", vip), action, error);
    }

    public static Subscription getTbAccounts(Action1<String> action, Action1<Throwable> error) {
        return post("user/tbAccounts", form(), action, error);
    }

    public static Subscription bindTaobaoAccount(String account, String order1, String order2, Action1<String> action, Action1<Throwable> error) {
        return post("user/tbAccount/bind", form("account", account, "order1", order1, "order2", order2), action, error);
    }

    public static Subscription signIn(Action1<String> action, Action1<Throwable> error) {
        return post("user/signIn", form(), action, error);
    }

    public static Subscription getIntegralExperienceList(int start, int limit, boolean isIntegral, Action1<String> action, Action1<Throwable> error) {
        // isIntegral picks the type string: true sends integral and false sends experience. start
        // and limit page the list.
        return post("user/points", form("start", start, "limit", limit, "type", isIntegral ? "integral" : "experience"), action, error);
    }

    public static Subscription prepareSellerPage(Action1<String> action, Action1<Throwable> error) {
        // Posts an empty form to a web path ending in .json under baseUrl, through the same helper
        // as the api paths.
        return post("web/seller/activity/autoLogin.json", form(), action, error);
    }

    // ---- start-up, config, messages, ads

    public static Subscription getConfigList(Action1<String> action, Action1<Throwable> error) {
        // Fetched with GET rather than POST, as are the brands, give-up types and appeal types.
        return get("config/list", action, error);
    }

    public static Subscription fetchUpdateInfo(Action1<String> action, Action1<Throwable> error) {
        return post("app/update", form("versionCode", userAgentName), action, error);
    }

    public static Subscription getSmsNotice(String smsId, Action1<String> action, Action1<Throwable> error) {
        return post("notice/sms", form("smsid", smsId), action, error);
    }

    private static Request adRequest(String position) {
        // Every ad request posts ad/list and differs only in the position value.
        return request("ad/list", form("position", position));
    }

    public static Subscription getStartAds(Action1<List<String>> action, Action1<Throwable> error) {
        // Both start-up ad requests are built first and passed to subscribeZip together, so action
        // receives one List<String> instead of separate callbacks.
        return RxHttp.subscribeZip(null, action, error, adRequest("start"), adRequest("startVisual"));
    }

    public static Subscription getHomeData(Action1<List<String>> action, Action1<Throwable> error) {
        // Zips the banner and float ad positions with notice/list. The notice request is built
        // with a null body.
        return RxHttp.subscribeZip(null, action, error, adRequest("banner"), adRequest("float"), request("notice/list", null));
    }

    public static Subscription getHomeAds(Action1<List<String>> action, Action1<Throwable> error) {
        return RxHttp.subscribeZip(null, action, error, adRequest("top"), adRequest("bottom"));
    }

    public static Subscription fetchHomeBanner(Action1<String> action, Action1<Throwable> error) {
        // A single-position ad fetch with its own String callback, not zipped, as fetchPosters
        // also is.
        return post("ad/list", form("position", "homeBanner"), action, error);
    }

    public static Subscription fetchPosters(Action1<String> action, Action1<Throwable> error) {
        return post("ad/list", form("position", "poster"), action, error);
    }

    public static Subscription getNotices(Action1<String> action) {
        // This call takes no error callback. RxHttp.subscribePost receives only the URL, two nulls
        // and action; fetchArticles has the same shape.
        return RxHttp.subscribePost(baseUrl + "notice/list", null, null, action);
    }

    public static Subscription fetchArticles(Action1<String> action) {
        return RxHttp.subscribePost(baseUrl + "article/list", null, null, action);
    }

    /**
     * Forwards to getResourceList, where type is sent as the types field.
     */
    public static Subscription getStickerResources(String type, Action1<String> action, Action1<Throwable> error) {
        return getResourceList(type, action, error);
    }

    public static Subscription getResourceList(String types, Action1<String> action, Action1<Throwable> error) {
        return post("resource/list", form("types", types), action, error);
    }

    public static Subscription getMessageList(int start, int limit, String userType, String type, String smsType,
                                              Action1<String> action, Action1<Throwable> error) {
        return post("message/list", form("start", start, "limit", limit, "userType", userType, "type", type,
                "smsType", smsType), action, error);
    }

    public static Subscription getMessages(int start, int limit, String userType, String type, String state,
                                           Action1<String> action, Action1<Throwable> error) {
        // state is passed into the smsType position of getMessageList, so it is posted as smsType.
        return getMessageList(start, limit, userType, type, state, action, error);
    }

    public static Subscription submitFeedback(int type, String content, String imgs, String contact,
                                              Action1<String> action, Action1<Throwable> error) {
        // type is an int and is posted as its decimal text. imgs and contact go out as single
        // strings and are dropped when null.
        return post("feedback/submit", form("type", type, "content", content, "imgs", imgs, "contact", contact), action, error);
    }

    public static Subscription fetchShareUrl(Action1<String> action, Action1<Throwable> error) {
        return post("share/url", form(), action, error);
    }

    public static Subscription getQrCodeUrl(Action1<String> action, Action1<Throwable> error) {
        // Forwards to fetchShareUrl, so both names post share/url.
        return fetchShareUrl(action, error);
    }

    public static Subscription drawCard(String sType, String joinId, Action1<String> action, Action1<Throwable> error) {
        // joinId is posted under the lower-case field joinid.
        return post("activity/drawCard", form("sType", sType, "joinid", joinId), action, error);
    }

    // ---- uploads

    public static Subscription uploadImage(String configName, String buyername, File file, ProgressListener listener,
                                           Action1<String> action, Action1<Throwable> error) {
        // Uploads go to the URL that SampleApplicationLike supplies, not to baseUrl, so
        // reassigning baseUrl does not move them. buyername and configName are handed to
        // subscribeUploadImage as given.
        return RxHttp.subscribeUploadImage(SampleApplicationLike.mInstance.getVShowUploadUrl(), buyername, configName,
                file, listener, action, error);
    }

    public static Subscription uploadFile(String configName, String buyername, File file, ProgressListener listener,
                                          Action1<String> action, Action1<Throwable> error) {
        // Forwards to uploadImage with the same arguments.
        return uploadImage(configName, buyername, file, listener, action, error);
    }

    public static Subscription uploadFile(File file, ProgressListener listener, Action1<String> action, Action1<Throwable> error) {
        // Uses the same upload URL as uploadImage, with "file" as the name argument and no buyer
        // or config values.
        return RxHttp.subscribeUploadFile(SampleApplicationLike.mInstance.getVShowUploadUrl(), "file", file, listener, action, error);
    }

    // ---- goods

    private static Subscription goodsList(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                          String minPrice, String maxPrice, String range, String sortC, String sortD,
                                          String action, String keyword, String brand, String priceRange, String sortKey,
                                          Action1 callback, Action1<Throwable> error) {
        // Shared body for every goods/list call. All callers except getGoodsList pass null for
        // brand, priceRange and sortKey, and formBuilder then leaves those fields out.
        return post("goods/list", form("start", start, "limit", limit, "cat", cat, "subCat", subCat, "state", state,
                "sortA", sortA, "sortB", sortB, "minPrice", minPrice, "maxPrice", maxPrice, "range", range,
                "sortC", sortC, "sortD", sortD, "action", action, "keyword", keyword, "brand", brand,
                "priceRange", priceRange, "sortKey", sortKey), callback, error);
    }

    public static Subscription fetchGoods(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                          String minPrice, String maxPrice, String range, String sortC, String sortD,
                                          String action, String keyword, Action1<String> callback, Action1<Throwable> error) {
        // fetchGoodsList, queryGoods, requestGoodsList and loadTrialGoods send this same request
        // and differ only in the callback's type.
        return goodsList(start, limit, cat, subCat, state, sortA, sortB, minPrice, maxPrice, range, sortC, sortD,
                action, keyword, null, null, null, callback, error);
    }

    public static Subscription fetchGoodsList(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                              String minPrice, String maxPrice, String range, String sortC, String sortD,
                                              String action, String keyword, Action1<Object> callback, Action1<Throwable> error) {
        // Identical request to fetchGoods; action is typed to receive Object.
        return goodsList(start, limit, cat, subCat, state, sortA, sortB, minPrice, maxPrice, range, sortC, sortD,
                action, keyword, null, null, null, callback, error);
    }

    public static Subscription queryGoods(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                          String minPrice, String maxPrice, String range, String sortC, String sortD,
                                          String action, String keyword, Action1 callback, Action1<Throwable> error) {
        // Identical request to fetchGoods, with a raw Action1 callback.
        return goodsList(start, limit, cat, subCat, state, sortA, sortB, minPrice, maxPrice, range, sortC, sortD,
                action, keyword, null, null, null, callback, error);
    }

    public static Subscription requestGoodsList(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                                String minPrice, String maxPrice, String range, String sortC, String sortD,
                                                String action, String keyword, Action1<String> callback, Action1<Throwable> error) {
        return goodsList(start, limit, cat, subCat, state, sortA, sortB, minPrice, maxPrice, range, sortC, sortD,
                action, keyword, null, null, null, callback, error);
    }

    public static Subscription loadTrialGoods(int start, int limit, String cat, String subCat, String state, String sortA, String sortB,
                                              String minPrice, String maxPrice, String range, String sortC, String sortD,
                                              String action, String keyword, Action1<String> callback, Action1<Throwable> error) {
        return goodsList(start, limit, cat, subCat, state, sortA, sortB, minPrice, maxPrice, range, sortC, sortD,
                action, keyword, null, null, null, callback, error);
    }

    public static Subscription getGoodsList(boolean showLoading, int start, int limit, String cat, String keyword, String state,
                                            String priceSort, String salesSort, String minPrice, String maxPrice, String range,
                                            String rankSort, String couponSort, String subCat, String action, String brand,
                                            String priceRange, String sortKey, Action1<String> callback, Action1<Throwable> error) {
        // The arguments arrive in a different order and map by position: priceSort to sortA,
        // salesSort to sortB, rankSort to sortC and couponSort to sortD. keyword, brand,
        // priceRange and sortKey then go to their own fields.
        return goodsList(start, limit, cat, subCat, state, priceSort, salesSort, minPrice, maxPrice, range, rankSort, couponSort,
                action, keyword, brand, priceRange, sortKey, callback, error);
    }

    public static Subscription getHomeGoods(boolean firstPage, Action1<String> action, Action1<Throwable> error) {
        // firstPage goes out as 1 or 0.
        return post("goods/home", form("firstPage", firstPage ? "1" : "0"), action, error);
    }

    public static Subscription getHomeGoodsList(int start, boolean isZeroBuy, boolean isIndex, Action1<String> action, Action1<Throwable> error) {
        // Both flags go out as 1 or 0, under the fields zeroBuy and index.
        return post("goods/homeList", form("start", start, "zeroBuy", isZeroBuy ? "1" : "0", "index", isIndex ? "1" : "0"), action, error);
    }

    public static Subscription getBrands(Action1<String> action, Action1<Throwable> error) {
        return get("goods/brands", action, error);
    }

    public static Subscription getGoodsDetail(String goodsId, String token, Func1<String, ?> parser, Action1 action, Action1<Throwable> error) {
        // The caller supplies both the parser and the token, so action's type depends on what
        // parser returns. Unlike the order calls, no getToken call is made here.
        return post("goods/detail", form("goodsId", goodsId, "token", token), parser, action, error);
    }

    public static Subscription applyTrialQuota(String goodsId, Action1<String> action, Action1<Throwable> error) {
        return post("goods/trialQuota", form("goodsId", goodsId), action, error);
    }

    public static Subscription buyGoods(String goodsId, Action1<String> action, Action1<Throwable> error) {
        return post("goods/buy", form("goodsId", goodsId), action, error);
    }

    public static Subscription getEvaluateList(String goodsId, Action1<String> action, Action1<Throwable> error) {
        return post("goods/evaluates", form("goodsId", goodsId), action, error);
    }

    public static Subscription getGoodsEvaluates(String goodsId, Action1<String> action, Action1<Throwable> error) {
        // Forwards to getEvaluateList, so both names post goods/evaluates.
        return getEvaluateList(goodsId, action, error);
    }

    public static Subscription getBuyNumbers(int start, int limit, String goodsId, Action1<String> action, Action1<Throwable> error) {
        // start and limit page the buyer list for the single goodsId.
        return post("goods/buyNumbers", form("start", start, "limit", limit, "goodsId", goodsId), action, error);
    }

    public static Subscription fetchQualityList(int start, int limit, String pager, Action1<String> action, Action1<Throwable> error) {
        return post("goods/quality", form("start", start, "limit", limit, "pager", pager), action, error);
    }

    public static Subscription getActivityList(int start, int limit, String goodsType, Action1<String> action, Action1<Throwable> error) {
        return post("activity/list", form("start", start, "limit", limit, "goodsType", goodsType), action, error);
    }

    public static Subscription addActivityTime(String goodsid, String day, String userid, String username,
                                               Action1<String> action, Action1<Throwable> error) {
        // day is posted as a string. goodsid, userid and username keep their lower-case field
        // names.
        return post("activity/addTime", form("goodsid", goodsid, "day", day, "userid", userid, "username", username), action, error);
    }

    // ---- collects

    public static Subscription checkCollect(String goodsId, Action1<String> action, Action1<Throwable> error) {
        return post("collect/check", form("goodsId", goodsId), action, error);
    }

    public static Subscription addCollect(String goodsId, Action1<String> action, Action1<Throwable> error) {
        return post("collect/add", form("goodsId", goodsId), action, error);
    }

    public static Subscription cancelCollect(String collectId, Action1<Object> action, Action1<Throwable> error) {
        // collectId goes out under the field id, and action is typed Object. deleteCollect
        // forwards here.
        return post("collect/delete", form("id", collectId), action, error);
    }

    public static Subscription deleteCollect(String id, Action1<Object> action, Action1<Throwable> error) {
        return cancelCollect(id, action, error);
    }

    public static Subscription batchDeleteCollect(String ids, String type, Action1<Object> action, Action1<Throwable> error) {
        // ids travels as one string, together with a type.
        return post("collect/batchDelete", form("ids", ids, "type", type), action, error);
    }

    public static Subscription getCollectList(int start, int limit, String type, String keyword, Action1<String> action, Action1<Throwable> error) {
        // A null keyword is dropped from the form, so listing without a search needs no separate
        // call.
        return post("collect/list", form("start", start, "limit", limit, "type", type, "keyword", keyword), action, error);
    }

    public static Subscription fetchCollectList(int start, int limit, String type, String keyword, Action1<String> action, Action1<Throwable> error) {
        return getCollectList(start, limit, type, keyword, action, error);
    }

    // ---- orders

    private static Subscription orderList(int start, int limit, int flag, String historyType, String keyWord, boolean ended,
                                          Action1 action, Action1<Throwable> error) {
        // A single token read serves both the form field and OrderListParser.
        String token = getToken();
        // ended becomes 1 or 0. getOrderList passes false and getEndOrderList passes true, which
        // is the only difference between them.
        return post("order/list", form("start", start, "limit", limit, "flag", flag, "historyType", historyType,
                "keyWord", keyWord, "ended", ended ? "1" : "0", "token", token), new OrderListParser(token), action, error);
    }

    public static Subscription getOrderList(int start, int limit, int flag, String historyType, String keyWord,
                                            Action1<List<OrderListInfo>> action, Action1<Throwable> error) {
        // OrderListParser maps the answer, so action receives a List<OrderListInfo> rather than a
        // string.
        return orderList(start, limit, flag, historyType, keyWord, false, action, error);
    }

    public static Subscription getEndOrderList(int start, int limit, int flag, String historyType, String keyWord,
                                               Action1<List<OrderListInfo>> action, Action1<Throwable> error) {
        return orderList(start, limit, flag, historyType, keyWord, true, action, error);
    }

    public static Subscription getOrderCounts(String requestType, Action1<String> action, Action1<Throwable> error) {
        return post("order/counts", form("requestType", requestType), action, error);
    }

    public static Subscription getOrderDetail(String goodsId, Action1<String> action, Action1<Throwable> error) {
        // The token pairs with RequestEncoder, which maps the detail answer before action sees it.
        String token = getToken();
        return post("order/detail", form("goodsId", goodsId, "token", token), new RequestEncoder(token), action, error);
    }

    public static Subscription getGiveUpOrderTypes(Action1<String> action, Action1<Throwable> error) {
        return get("order/giveUpTypes", action, error);
    }

    public static Subscription abandonJoin(String buyeruid, String buyername, String joinid, String reason,
                                           Action1<String> action, Action1<Throwable> error) {
        // Posted to order/giveUp; giveUpOrder forwards here with the same arguments.
        return post("order/giveUp", form("buyeruid", buyeruid, "buyername", buyername, "joinid", joinid, "reason", reason), action, error);
    }

    public static Subscription giveUpOrder(String buyeruid, String buyername, String joinid, String reason,
                                           Action1<String> action, Action1<Throwable> error) {
        return abandonJoin(buyeruid, buyername, joinid, reason, action, error);
    }

    public static Subscription cancelTrial(String id, String goodsid, Action1<String> action, Action1<Throwable> error) {
        // Posts order/deleteRecord; deleteOrderRecord forwards here unchanged.
        return post("order/deleteRecord", form("id", id, "goodsid", goodsid), action, error);
    }

    public static Subscription deleteOrderRecord(String id, String goodsid, Action1<String> action, Action1<Throwable> error) {
        return cancelTrial(id, goodsid, action, error);
    }

    private static Subscription giveupOrders(int start, int limit, String mode, int tab, Action1 action, Action1<Throwable> error) {
        // tab is fixed by the public wrappers: 1 for getGiveupOrders and 2 for
        // getTabTwoGiveupOrders.
        return post("order/giveupList", form("start", start, "limit", limit, "mode", mode, "tab", tab), action, error);
    }

    public static Subscription getGiveupOrders(int start, int limit, String mode, Action1<String> action, Action1<Throwable> error) {
        return giveupOrders(start, limit, mode, 1, action, error);
    }

    public static Subscription getTabTwoGiveupOrders(int start, int limit, String mode, Action1<String> action, Action1<Throwable> error) {
        return giveupOrders(start, limit, mode, 2, action, error);
    }

    public static Subscription writeOrder(String orderNo, String joinid, String goodsId, boolean isWrite,
                                          Action1<String> action, Action1<Throwable> error) {
        // isWrite goes out as 1 or 0, alongside the order number and ids.
        return post("order/write", form("orderNo", orderNo, "joinid", joinid, "goodsId", goodsId, "isWrite", isWrite ? "1" : "0"), action, error);
    }

    public static Subscription submitPaymentVoucher(String joinid, String paths, String goodsId, Action1<String> action, Action1<Throwable> error) {
        // paths is posted as one string; saveVoucher forwards here.
        return post("order/voucher", form("joinid", joinid, "paths", paths, "goodsId", goodsId), action, error);
    }

    public static Subscription saveVoucher(String joinid, String paths, String goodsId, Action1<String> action, Action1<Throwable> error) {
        return submitPaymentVoucher(joinid, paths, goodsId, action, error);
    }

    public static Subscription checkShopName(String taskFundsId, String goodsId, String starIndex, String shopName,
                                             Action1<String> action, Action1<Throwable> error) {
        // starIndex is posted under the field index, and verifyShopName forwards here.
        return post("order/checkShopName", form("taskFundsId", taskFundsId, "goodsId", goodsId, "index", starIndex,
                "shopName", shopName), action, error);
    }

    public static Subscription verifyShopName(String taskFundsId, String goodsId, String starIndex, String shopName,
                                              Action1<String> action, Action1<Throwable> error) {
        return checkShopName(taskFundsId, goodsId, starIndex, shopName, action, error);
    }

    public static Subscription checkShopUrl(String taskFundsId, String goodsId, int source, String shopUrl,
                                            Action1<String> action, Action1<Throwable> error) {
        // source is an int and is sent as its decimal text.
        return post("order/checkShopUrl", form("taskFundsId", taskFundsId, "goodsId", goodsId, "source", source,
                "shopUrl", shopUrl), action, error);
    }

    public static Subscription submitEvidence(String joinid, String imgUrl, String account, Action1<String> action, Action1<Throwable> error) {
        // imgUrl goes under img.
        return post("order/evidence", form("joinid", joinid, "img", imgUrl, "account", account), action, error);
    }

    public static Subscription savePreSaleEvidence(String joinid, String imgUrl, String account, Action1<String> action, Action1<Throwable> error) {
        // Sends the same fields as submitEvidence, but to order/presaleEvidence.
        return post("order/presaleEvidence", form("joinid", joinid, "img", imgUrl, "account", account), action, error);
    }

    // ---- bask (buyer reviews)

    public static Subscription getBaskInfo(String goodsid, String joinid, Action1<String> action, Action1<Throwable> error) {
        return post("bask/info", form("goodsid", goodsid, "joinid", joinid), action, error);
    }

    public static Subscription getBaskDetail(String goodsid, String joinId, boolean baskGoods, Action1<String> action, Action1<Throwable> error) {
        // baskGoods goes out as 1 or 0. deleteBask sends the same flag for its own endpoint.
        return post("bask/detail", form("goodsid", goodsid, "joinid", joinId, "baskGoods", baskGoods ? "1" : "0"), action, error);
    }

    public static Subscription deleteBask(String joinId, boolean baskGoods, Action1<String> action, Action1<Throwable> error) {
        return post("bask/delete", form("joinid", joinId, "baskGoods", baskGoods ? "1" : "0"), action, error);
    }

    public static Subscription commitBaskGoods(String goodsId, String joinId, int width, int height, String content, String imgUrl,
                                               int stars, Action1<String> action, Action1<Throwable> error) {
        // width, height and stars are ints sent as decimal text, and imgUrl goes under img.
        return post("bask/goods", form("goodsId", goodsId, "joinid", joinId, "width", width, "height", height,
                "content", content, "img", imgUrl, "stars", stars), action, error);
    }

    public static Subscription commitBaskEvaluate(String goodsId, String days, String joinId, int width, int height, String title,
                                                  String sellerId, String seller, String imgUrl, int stars,
                                                  Action1<String> action, Action1<Throwable> error) {
        // sellerId goes under sellerid and imgUrl under img. days is posted as a string.
        return post("bask/evaluate", form("goodsId", goodsId, "days", days, "joinid", joinId, "width", width,
                "height", height, "title", title, "sellerid", sellerId, "seller", seller, "img", imgUrl, "stars", stars), action, error);
    }

    // ---- appeals

    private static Subscription appeal(boolean initial, String content, String imgs, String typeId, String contact, OrderListInfo order,
                                       Action1<String> action, Action1<Throwable> error) {
        // order must not be null, because seven of its fields are read into the form. initial
        // becomes 1 or 0: submitInitialAppeal passes true and submitAppeal passes false.
        return post("appeal/submit", form("initial", initial ? "1" : "0", "content", content, "imgs", imgs, "typeId", typeId,
                "contact", contact, "id", order.getId(), "joinid", order.getJoinid(), "goodsid", order.getGoodsid(),
                "sellerid", order.getSellerid(), "seller", order.getSeller(), "buyeruid", order.getBuyeruid(),
                "buyername", order.getBuyername()), action, error);
    }

    public static Subscription submitInitialAppeal(String content, String imgs, String typeId, String contact, OrderListInfo order,
                                                   Action1<String> action, Action1<Throwable> error) {
        return appeal(true, content, imgs, typeId, contact, order, action, error);
    }

    public static Subscription submitAppeal(String content, String imgs, String typeId, String contact, OrderListInfo order,
                                            Action1<String> action, Action1<Throwable> error) {
        return appeal(false, content, imgs, typeId, contact, order, action, error);
    }

    public static Subscription getAppealTypes(Action1<String> action, Action1<Throwable> error) {
        return get("appeal/types", action, error);
    }

    public static Subscription fetchComplainList(int start, int limit, String userstatus, boolean isReceive,
                                                 Action1<String> action, Action1<Throwable> error) {
        // isReceive goes out under the field received as 1 or 0.
        return post("appeal/list", form("start", start, "limit", limit, "userstatus", userstatus,
                "received", isReceive ? "1" : "0"), action, error);
    }

    public static Subscription getComplainDetail(String appealid, boolean isGet, Action1<List<ComplainDetailBean>> action,
                                                 Action1<Throwable> error) {
        // isGet both sets the received field and configures ComplainListFunc, so action receives a
        // parsed List of ComplainDetailBean.
        return post("appeal/detail", form("appealid", appealid, "received", isGet ? "1" : "0"), new ComplainListFunc(isGet), action, error);
    }

    public static Subscription cancelTrialAppeal(String appealid, String role, Action1<String> action, Action1<Throwable> error) {
        // Trial and order cancellations share appeal/cancel and differ only in the kind value.
        return post("appeal/cancel", form("appealid", appealid, "role", role, "kind", "trial"), action, error);
    }

    public static Subscription cancelOrderAppeal(String appealid, String role, Action1<String> action, Action1<Throwable> error) {
        return post("appeal/cancel", form("appealid", appealid, "role", role, "kind", "order"), action, error);
    }

    public static Subscription replyTrialAppeal(String appealid, String toUser, String appealUser, String role, String content,
                                                String imgs, Action1<String> action, Action1<Throwable> error) {
        // Trial and order replies share appeal/reply, with the same fields, and differ only in
        // kind.
        return post("appeal/reply", form("appealid", appealid, "touser", toUser, "appealuser", appealUser, "role", role,
                "content", content, "imgs", imgs, "kind", "trial"), action, error);
    }

    public static Subscription replyOrderAppeal(String appealid, String toUser, String appealUser, String role, String content,
                                                String imgs, Action1<String> action, Action1<Throwable> error) {
        return post("appeal/reply", form("appealid", appealid, "touser", toUser, "appealuser", appealUser, "role", role,
                "content", content, "imgs", imgs, "kind", "order"), action, error);
    }

    // ---- addresses, prizes, welfare

    public static Subscription getAddressList(Action1<String> action, Action1<Throwable> error) {
        return post("address/list", form(), action, error);
    }

    public static Subscription saveNewAddress(String province, String city, String area, String address, String name, String phone,
                                              Action1<String> action, Action1<Throwable> error) {
        // phone is posted under the field mobile.
        return post("address/add", form("province", province, "city", city, "area", area, "address", address,
                "name", name, "mobile", phone), action, error);
    }

    public static Subscription updateAddress(AddressBean bean, Action1<String> action, Action1<Throwable> error) {
        // Unlike saveNewAddress, an update sends the whole AddressBean as JSON instead of a form.
        return post("address/update", json(bean), action, error);
    }

    public static Subscription deleteAddress(String addressId, Action1<String> action, Action1<Throwable> error) {
        return post("address/delete", form("addressId", addressId), action, error);
    }

    public static Subscription setOrderAddress(String orderId, String addressId, Action1<String> action, Action1<Throwable> error) {
        // Posted to prize/address; submitOrderAddress forwards here.
        return post("prize/address", form("orderId", orderId, "addressId", addressId), action, error);
    }

    public static Subscription submitOrderAddress(String orderId, String addressId, Action1<String> action, Action1<Throwable> error) {
        return setOrderAddress(orderId, addressId, action, error);
    }

    public static Subscription getWelfareCenter(Action1<String> action, Action1<Throwable> error) {
        return post("welfare/center", form(), action, error);
    }

    public static Subscription luckyDraw(String bNo, Action1<String> action, Action1<Throwable> error) {
        return post("welfare/draw", form("bNo", bNo), action, error);
    }

    // ---- cash, earnings, rewards, V-diamonds

    public static Subscription getCashRecords(int page, int limit, Action1<String> action, Action1<Throwable> error) {
        String token = getToken();
        // OptionalKeyEncryptFunc gets the same token that goes into the form. getCashListRecords
        // follows the same pattern against cash/listRecords.
        return post("cash/records", form("page", page, "limit", limit, "token", token), new OptionalKeyEncryptFunc(token), action, error);
    }

    public static Subscription getCashListRecords(int page, int limit, Action1<String> action, Action1<Throwable> error) {
        String token = getToken();
        return post("cash/listRecords", form("page", page, "limit", limit, "token", token), new OptionalKeyEncryptFunc(token), action, error);
    }

    public static Subscription urgeCash(Action1<String> action, Action1<Throwable> error) {
        return post("cash/urge", form(), action, error);
    }

    public static Subscription fetchAccountInfo(Action1<List<String>> action, Action1<Throwable> error) {
        // Three requests are zipped: the account info plus the bound accounts for payType 1 and
        // for payType 2. action receives a List<String> from this single zip.
        return RxHttp.subscribeZip(null, action, error, request("cash/account", form()),
                request("cash/bindAccounts", form("payType", 1)), request("cash/bindAccounts", form("payType", 2)));
    }

    public static Subscription requestWithdraw(int type, int bpartner, String account, String bankName, int isfaith, String money,
                                               String idcodeFlag, String name, String idcode,
                                               Action1<String> action, Action1<Throwable> error) {
        // type, bpartner and isfaith are ints sent as text. idcodeFlag, name and idcode are
        // strings and are dropped when null.
        return post("cash/apply", form("type", type, "bpartner", bpartner, "account", account, "bankName", bankName,
                "isfaith", isfaith, "money", money, "idcodeFlag", idcodeFlag, "name", name, "idcode", idcode), action, error);
    }

    public static Subscription withdraw(boolean isAlipay, int feeByPoints, String payPwd, String money, String paySrvice,
                                        CashAccountInfo accountInfo, CashBindAccountInfo bindInfo,
                                        Action1<String> action, Action1<Throwable> error) {
        // isAlipay picks type 1 or 2. The pay password is encrypted with PasswordEncryptor before
        // it enters the form, and the account fields come from accountInfo and bindInfo, so
        // neither may be null.
        FormBody.Builder builder = formBuilder("type", isAlipay ? 1 : 2, "feeByPoints", feeByPoints,
                "payPassword", PasswordEncryptor.encrypt(payPwd, SampleApplicationLike.mInstance.getApplication()),
                "money", money, "paySrvice", paySrvice, "isfaith", accountInfo.getIsfaith(),
                "accountId", bindInfo.getId(), "account", bindInfo.getAccount(), "bankName", bindInfo.getBankType(),
                "name", bindInfo.getName());
        // A null user key becomes the empty string before it is handed on.
        String userKey = HttpManager.userKey == null ? "" : HttpManager.userKey;
        // The withdraw form is not posted here. This request goes to cash/signToken with an empty
        // form, and the prepared builder, the cash/withdraw URL, money, version and user key are
        // handed to SignedPostFunc, which maps that answer.
        return post("cash/signToken", form(), new SignedPostFunc(baseUrl + "cash/withdraw", builder, money, version, userKey),
                action, error);
    }

    public static Subscription getEarnList(int start, int limit, Action1<String> action, Action1<Throwable> error) {
        return post("earn/list", form("start", start, "limit", limit), action, error);
    }

    public static Subscription getEarnSummary(Action1<String> action, Action1<Throwable> error) {
        return post("earn/summary", form(), action, error);
    }

    public static Subscription getTransferRecords(int start, int limit, Action1<String> action, Action1<Throwable> error) {
        return post("earn/transfers", form("start", start, "limit", limit), action, error);
    }

    public static Subscription transferOut(String amount, Action1<String> action, Action1<Throwable> error) {
        // amount is posted as the string given.
        return post("earn/transferOut", form("amount", amount), action, error);
    }

    public static Subscription getEarnRecordList(int start, int limit, int type, Action1<String> action, Action1<Throwable> error) {
        // type is an int sent as its decimal text next to the paging fields.
        return post("earn/records", form("start", start, "limit", limit, "type", type), action, error);
    }

    public static Subscription getRewardDetail(Action1<String> action, Action1<Throwable> error) {
        return post("reward/detail", form(), action, error);
    }

    public static Subscription getAwardList(int page, int limit, Action1<String> action, Action1<Throwable> error) {
        return post("reward/awards", form("page", page, "limit", limit), action, error);
    }

    public static Subscription submitCash(String money, Action1<String> action, Action1<Throwable> error) {
        return post("reward/cash", form("money", money), action, error);
    }

    public static Subscription getVDiamondsRecords(int start, int limit, Action1<String> action, Action1<Throwable> error) {
        return post("vjewel/records", form("start", start, "limit", limit), action, error);
    }

    public static Subscription getVDiamondsRewards(int offset, int limit, Action1<String> action, Action1<Throwable> error) {
        // offset goes out under the field start, as in the other paged calls.
        return post("vjewel/rewards", form("start", offset, "limit", limit), action, error);
    }

    public static Subscription getVGoodsDetail(String vGoodsId, Action1<String> action, Action1<Throwable> error) {
        // vGoodsId goes under the field vid, the same field exchangeVGoods uses.
        return post("vjewel/goods", form("vid", vGoodsId), action, error);
    }

    public static Subscription exchangeVGoods(String vid, String addressId, Action1<String> action, Action1<Throwable> error) {
        return post("vjewel/exchange", form("vid", vid, "addressId", addressId), action, error);
    }

    // ---- V-fans show

    public static Subscription getVfanShowList(int page, int limit, int state, int type, int videoId, int selectType, String goodsId,
                                               Action1<String> action, Action1<Throwable> error) {
        // All the int filters become decimal text, and goodsId is dropped when null.
        return post("vshow/list", form("page", page, "limit", limit, "state", state, "type", type, "videoId", videoId,
                "selectType", selectType, "goodsId", goodsId), action, error);
    }

    /**
     * Alias of getVfanShowList; fetchFansPage below is another alias with the same arguments.
     */
    public static Subscription loadVideoList(int page, int limit, int state, int type, int videoId, int selectType, String goodsId,
                                             Action1<String> action, Action1<Throwable> error) {
        return getVfanShowList(page, limit, state, type, videoId, selectType, goodsId, action, error);
    }

    public static Subscription fetchFansPage(int page, int limit, int state, int type, int videoId, int selectType, String goodsId,
                                             Action1<String> action, Action1<Throwable> error) {
        return getVfanShowList(page, limit, state, type, videoId, selectType, goodsId, action, error);
    }

    public static Subscription getVShowDetail(int videoId, Action1<String> action, Action1<Throwable> error) {
        // loadVideoDetail, fetchVideoDetail and browseVFanShow all forward here.
        return post("vshow/detail", form("videoId", videoId), action, error);
    }

    public static Subscription loadVideoDetail(int videoId, Action1<String> action, Action1<Throwable> error) {
        return getVShowDetail(videoId, action, error);
    }

    public static Subscription fetchVideoDetail(int videoId, Action1<String> action, Action1<Throwable> error) {
        return getVShowDetail(videoId, action, error);
    }

    public static Subscription browseVFanShow(int vshowId, Action1<String> action, Action1<Throwable> error) {
        return getVShowDetail(vshowId, action, error);
    }

    public static Subscription likeVShow(int videoId, Action1<String> action, Action1<Throwable> error) {
        // likeVFanShow and likeVideo forward here unchanged.
        return post("vshow/like", form("videoId", videoId), action, error);
    }

    public static Subscription likeVFanShow(int videoId, Action1<String> action, Action1<Throwable> error) {
        return likeVShow(videoId, action, error);
    }

    public static Subscription likeVideo(int videoId, Action1<String> action, Action1<Throwable> error) {
        return likeVShow(videoId, action, error);
    }

    public static Subscription deleteVShow(int joinid, int videoId, int state, Action1<String> action, Action1<Throwable> error) {
        // deleteVFanShow and deleteVideo forward here unchanged.
        return post("vshow/delete", form("joinid", joinid, "videoId", videoId, "state", state), action, error);
    }

    public static Subscription deleteVFanShow(int joinid, int videoId, int state, Action1<String> action, Action1<Throwable> error) {
        return deleteVShow(joinid, videoId, state, action, error);
    }

    public static Subscription deleteVideo(int joinid, int videoId, int state, Action1<String> action, Action1<Throwable> error) {
        return deleteVShow(joinid, videoId, state, action, error);
    }

    public static Subscription submitBuyerShow(String goodsId, String joinId, String msg, boolean isVideo, List<String> paths,
                                               Action1<String> action, Action1<Throwable> error) {
        // isVideo goes out as 1 or 0, and paths is flattened by join into one comma-separated
        // string.
        return post("vshow/submit", form("goodsId", goodsId, "joinid", joinId, "msg", msg, "isVideo", isVideo ? "1" : "0",
                "paths", join(paths)), action, error);
    }

    public static Subscription fetchShopStatus(Action1<String> action, Action1<Throwable> error) {
        return post("vshow/shopStatus", form(), action, error);
    }

    /**
     * Joins with commas and no trailing comma: the list [a, b, c] becomes a,b,c. A null or empty
     * list gives an empty string.
     */
    private static String join(List<String> paths) {
        StringBuilder sb = new StringBuilder();
        if (paths != null) {
            for (String path : paths) {
                // A comma is added only once something is already written, so the first path has
                // none in front of it.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(path);
            }
        }
        return sb.toString();
    }
}
