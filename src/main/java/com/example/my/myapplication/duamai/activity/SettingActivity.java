/*
 * Account settings screen that shows login state, avatar, user id and the binding rows, and sends
 * each tap through clickView to another screen, a web page or a dialog. onResume and the EventBus
 * login-state event fill the header from SpUtils and call loadBindStatus. Its server reply sets
 * bindStatus, and the QQ, WeChat and phone taps branch on that field. Binding QQ or WeChat runs
 * authorize, then fetchUserInfo, then bindThirdParty. An avatar change goes album chooser, square
 * UCrop crop, upload in onActivityResult, then a header refresh broadcast over EventBus.
 * onActivityResult also forwards results to the share API and installs a downloaded update only
 * when its package and signatures match this app.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.BindPhoneDialog;
import com.example.my.myapplication.duamai.dialog.ChoiceDialog;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.AppUpdater;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.StorageUtil;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置界面
 */

public class SettingActivity extends TitlePublicActivity {

    @BindView(R.id.setting_quit)
    RippleTextView setting_quit;
    @BindView(R.id.my_QRcode)
    View QRcode;
    @BindView(R.id.setting_account)
    TextView accountName;
    @BindView(R.id.head_img)
    ImageView headImgView;

    @BindView(R.id.layout_top)
    View layout_top;
    @BindView(R.id.layout_id)
    View layout_id;
    @BindView(R.id.setting_account_id)
    TextView setting_account_id;

    @BindView(R.id.phone)
    GroupTextView phone;
    @BindView(R.id.setting_feeback)
    GroupTextView setting_feeback;
    @BindView(R.id.find_login_psw)
    GroupTextView find_login_psw;
    @BindView(R.id.find_pay_password)
    GroupTextView find_pay_password;
    @BindView(R.id.bind_wx)
    GroupTextView bind_wx;
    @BindView(R.id.bind_qq)
    GroupTextView bind_qq;

    @BindView(R.id.setting_clear_cache)
    GroupTextView setting_clear_cache;
    @BindView(R.id.setting_about)
    GroupTextView setting_about;
    @BindView(R.id.setting_vfans)
    GroupTextView setting_vfans;
    @BindView(R.id.setting_user)
    GroupTextView setting_user;
    @BindView(R.id.setting_privacy)
    GroupTextView setting_privacy;
    @BindView(R.id.help_center)
    GroupTextView help_center;

    @BindView(R.id.setting_logoff)
    GroupTextView setting_logoff;
    @BindView(R.id.text_change)
    TextView text_change;

    /**
     * Mobile number from the last bind-info reply or from a successful bind dialog, passed to
     * ChangePhoneActivity under "mobile"; it is not cleared on logout.
     */
    private String boundPhone;
    /**
     * Full nickname of the bound account; null or empty makes a tap on the row start authorization
     * instead of toggling the mask, and it is reset to null whenever the logged-out state is
     * drawn.
     */
    private String wxNickName;
    private String qqNickName;
    /**
     * Created lazily by authorize, so it stays null until the first bind attempt; onActivityResult
     * checks it before forwarding results.
     */
    private UMShareAPI shareApi;
    /**
     * Written by loadBindStatus (reset to 0 before parsing and on request failure), set to 3 by a
     * successful bind dialog and reset to 0 on logout; while it is 0 the QQ, WeChat and phone taps
     * do nothing.
     */
    private int bindStatus;//绑定状态(0:未知,1:未设置登录密码,2:未绑定手机号,3:帐号已完善)

    /**
     * Each listed view sends its tap to clickView through this activity's listener. The EventBus
     * registration here is paired with the unregister in onDestroy. The cache row starts with the
     * size StorageUtil reports, and avatarSize holds the 80dp avatar edge in pixels for Glide's
     * override.
     */
    @Override
    protected void initContentView() {
        setting_quit.setOnClickListener(this);
        QRcode.setOnClickListener(this);
        find_login_psw.setOnClickListener(this);
        find_pay_password.setOnClickListener(this);
        setting_feeback.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setting_vfans.setOnClickListener(this);
        bind_qq.setOnClickListener(this);
        bind_wx.setOnClickListener(this);
        phone.setOnClickListener(this);
        help_center.setOnClickListener(this);
        layout_top.setOnClickListener(this);
        setting_logoff.setOnClickListener(this);
        EventBus.getDefault().register(this);

        setting_clear_cache.setRightTextView(StorageUtil.getCacheSize(getApplicationContext()));
        avatarSize = DensityUtils.dp2px(80.0F);

        setting_user.setOnClickListener(this);
        setting_privacy.setOnClickListener(this);
    }

    /**
     * Set in initContentView; both Glide loads resize the avatar to this square.
     */
    private int avatarSize;
    /**
     * Redraws the header on every return to the screen. When logged in, the two recovery rows are
     * hidden first and only shown again by loadBindStatus once the reply allows it; when logged
     * out, cached nicknames and bindStatus are cleared so the binding taps stay inert.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!SampleApplicationLike.mInstance.isNeedLogin()) {
            accountName.setText((String) SpUtils.get(getApplicationContext(), "userName", ""));
            setting_quit.setText(R.string.setting_loginout);
            layout_id.setVisibility(View.VISIBLE);
            setting_account_id.setText(SampleApplicationLike.mInstance.getUserId());
            find_login_psw.setVisibility(View.GONE);
            find_pay_password.setVisibility(View.GONE);
            // Memory and disk caching are both off, so each load fetches whatever the URL saved
            // under "img" serves now rather than a stored copy.
            Glide.with(this)
                    .load(SpUtils.get(this, "img", ""))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.login_default)
                    .error(R.drawable.login_default)
                    .into(headImgView);
            setting_logoff.setVisibility(View.VISIBLE);
            loadBindStatus();
            text_change.setVisibility(View.VISIBLE);
        } else {
            setting_quit.setText(R.string.setting_login);
            accountName.setText(R.string.login_null);
            layout_id.setVisibility(View.GONE);
            headImgView.setImageResource(R.drawable.no_login_head);
            setting_logoff.setVisibility(View.GONE);
            wxNickName = null;
            qqNickName = null;
            bindStatus = 0;
            phone.setLeftViewText("设置密码");
            text_change.setVisibility(View.GONE);
        }

    }

    /**
     * Dispatches by view id; actions that need an account check isNeedLogin first and send a
     * logged-out user to LoginActivity instead.
     */
    @Override
    protected void clickView(int viewId) {
        switch (viewId) {
            case R.id.my_QRcode:
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                } else {
                    Intent intent = new Intent(activity, PosterSharingActivity.class);
                    intent.putExtra("isFromPopularizeEarn", false);
                    startActivity(intent);
                }
                break;
            // The same button logs in or out depending on state; logging out resets every row to
            // the same logged-out look onResume draws, then calls loginOut.
            case R.id.setting_quit: // 退出登录
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                } else {
                    setting_quit.setText(R.string.setting_login);
                    accountName.setText(R.string.login_null);
                    layout_id.setVisibility(View.GONE);
                    headImgView.setImageResource(R.drawable.no_login_head);
                    setting_logoff.setVisibility(View.GONE);
                    find_login_psw.setVisibility(View.GONE);
                    find_pay_password.setVisibility(View.GONE);

                    phone.setRightTextView("");
                    bindStatus = 0;
                    bind_wx.setRightTextView("未绑定");
                    bind_qq.setRightTextView("未绑定");
                    wxNickName = null;
                    qqNickName = null;
                    SampleApplicationLike.mInstance.loginOut();
                    text_change.setVisibility(View.GONE);
                }
                break;
            case R.id.find_login_psw: // 找回登录密码
                startFindPassword(1);
                break;
            case R.id.find_pay_password: //找回支付密码
                // Recovery of the pay password (type 2) opens when the account is complete or the
                // row is visible; loadBindStatus shows the row for status 3 and for status 2 with
                // an email on file, so an account with an email but no phone can still recover.
                if (bindStatus == 3 || find_pay_password.getVisibility() == View.VISIBLE) {
                    startFindPassword(2);
                } else if (bindStatus == 1) {
                    ToastUtil.show("请先设置您的登录密码");
                } else if (bindStatus == 2) {
                    ToastUtil.show("请先绑定您的手机号");
                }

                break;
            // These rows open fixed web pages through UrlRouter without any login check.
            case R.id.help_center:   //帮助
                UrlRouter.openWeb(this, "http://help.app.example/web/indexPhone", null);
                break;
            case R.id.setting_feeback: // 问题反馈
                startActivityOrLogin(FeedbackActivity.class);
                break;
            case R.id.setting_clear_cache: // 清除缓存
                showClearCacheDialog(getResources().getString(R.string.setting_clear_title), getResources().getString(R.string.setting_clear_hint1));
                break;
            case R.id.setting_about: // 关于我们
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            // With a complete account, an empty nickname starts QQ authorization; a stored one
            // makes the tap toggle between masked and full form, detected by a "*" in the shown
            // text. Example: "abcd" shows "a***d", a tap shows "abcd", the next shows "a***d"
            // again. Status 1 or 2 names the missing step instead.
            case R.id.bind_qq:
                if (bindStatus == 3) {
                    if (TextUtils.isEmpty(qqNickName)) {
                        authorize(SHARE_MEDIA.QQ);
                    } else {
                        if (bind_qq.getRightTextView().contains("*")) {
                            bind_qq.setRightTextView(qqNickName);
                        } else {
                            bind_qq.setRightTextView(maskAccount(qqNickName));
                        }
                    }
                } else if (bindStatus == 1) {
                    ToastUtil.show("请先设置您的登录密码");
                } else if (bindStatus == 2) {
                    ToastUtil.show("请先绑定您的手机号");
                }
                break;
            // Same flow as the QQ row, using wxNickName and the WeChat platform.
            case R.id.bind_wx:
                if (bindStatus == 3) {
                    if (TextUtils.isEmpty(wxNickName)) {
                        authorize(SHARE_MEDIA.WEIXIN);
                    } else {
                        if (bind_wx.getRightTextView().contains("*")) {
                            bind_wx.setRightTextView(wxNickName);
                        } else {
                            bind_wx.setRightTextView(maskAccount(wxNickName));
                        }
                    }
                } else if (bindStatus == 1) {
                    ToastUtil.show("请先设置您的登录密码");
                } else if (bindStatus == 2) {
                    ToastUtil.show("请先绑定您的手机号");
                }
                break;
            case R.id.setting_vfans:
                UrlRouter.openWeb(this,"https://login.app.example/vfensprotocol.jsp",null);
                break;
            // Status 1 or 2 opens the bind dialog, in password-setup mode when 1; a complete
            // account goes to ChangePhoneActivity with the current number; status 0 does nothing.
            case R.id.phone:
                if (bindStatus == 1 || bindStatus == 2) {
                    showBindPhoneDialog();
                } else if (bindStatus == 3) {
                    Intent intent1 = new Intent(this, ChangePhoneActivity.class);
                    intent1.putExtra("mobile", boundPhone);
                    startActivity(intent1);
                }
                break;
            // The header opens the avatar picker for a logged-in user.
            case R.id.layout_top:
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showAlbumChooser();
                }
                break;
            case R.id.setting_user:
                UrlRouter.openWeb(this, "https://login.app.example/userprotocol.jsp", null);
                break;
            case R.id.setting_privacy:
                UrlRouter.openWeb(this,"https://login.app.example/privacypolicy.jsp",null);
                break;
            case R.id.setting_logoff:
                startActivity(new Intent(this,LogOffActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Offers a single album option; the image chooser opens only when the storage-read permission
     * check returns true at tap time, otherwise this listener does nothing more.
     */
    private void showAlbumChooser() {
        new ChoiceDialog(this, "相册", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                if (AppUtils.checkAndRequestPermission(activity,
                        permission, getResources().getString(R.string.permission_write_external_storage))) {
                    ImageUtils.openImageChooser(activity, 1, true);
                }
            }
        }, null).show();
    }

    /**
     * Passes whether a login password still has to be set (status 1). On success the account
     * counts as complete at once: status 3, the phone row shows "修改绑定" and both recovery rows
     * appear, without waiting for a new bind-info reply.
     */
    private void showBindPhoneDialog() {

        BindPhoneDialog.start(getSupportFragmentManager(), bindStatus == 1, new BindPhoneDialog.OnSuccessListener() {
            @Override
            public void success(String mobile) {
                boundPhone = mobile;
                phone.setRightTextView("修改绑定");
                bindStatus = 3;
                find_login_psw.setVisibility(View.VISIBLE);
                find_pay_password.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns null for a null object or key, a missing key, or a value getString rejects; the
     * exception is swallowed so callers only test for empty.
     */
    private String getJsonString(JSONObject json, String key) {
        if (json == null || key == null) return null;
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * For any length above 2 it keeps the first and last characters with three asterisks between,
     * since the loop runs from len-2 to len inclusive; "abcdefg" gives "a***g". For length 1 or 2
     * every occurrence of the last character is replaced: "ab" gives "a*", "aa" gives "**". null
     * gives "".
     */
    private String maskAccount(String account) {
        if (account == null) return "";

        int len = account.length();
        if (len > 2) {
            StringBuilder builder = new StringBuilder(account.substring(0, 1));
            String lastWord = account.substring(len - 1);

            int dotStart = len - 2;
            for (int i = dotStart; i <= len; i++) {
                builder.append("*");
            }

            builder.append(lastWord);

            return builder.toString();
        } else {
            return account.replace(account.substring(account.length() - 1), "*");
        }

    }

    /**
     * Fetches bind info and redraws the QQ, WeChat, phone and recovery rows from it; the request
     * is tracked through addSubscription.
     */
    private void loadBindStatus() {

        Action1<String> onSuccess = new Action1<String>() {
            @Override
            public void call(String t) {
                applyBindStatus(t);
            }

            public void applyBindStatus(String s) {
                Logger.logError("设置===>" + s);
                // Reset first, so a reply that fails to parse, or throws before a branch assigns a
                // status, leaves it unknown and the binding taps inert.
                bindStatus = 0;
                try {
                    JSONObject json = new JSONObject(s);
                    // -1 means not bound; any other value counts as bound and shows the masked
                    // nickname, or "已绑定" when none came back. getInt throws on a missing key,
                    // which skips every later row.
                    if (json.getInt("isBindQQ") == -1) {
                        bind_qq.setRightTextView("未绑定");
                        bind_qq.setClickable(true);
                    } else {
                        qqNickName = getJsonString(json, "QqNickName");
                        if (TextUtils.isEmpty(qqNickName)) {
                            bind_qq.setRightTextView("已绑定");
                        } else {
                            bind_qq.setRightTextView(maskAccount(qqNickName));
                        }
                    }

                    if (json.getInt("isBindWechat") == -1) {
                        bind_wx.setRightTextView("未绑定");
                        bind_wx.setClickable(true);
                    } else {
                        wxNickName = getJsonString(json, "WxNickName");
                        if (TextUtils.isEmpty(wxNickName)) {
                            bind_wx.setRightTextView("已绑定");
                        } else {
                            bind_wx.setRightTextView(maskAccount(wxNickName));
                        }
                    }

                    // A missing login password (status 1) is checked before the phone: the row
                    // becomes "设置密码" and recovery is hidden. With the isBindPsw extra true the
                    // bind dialog opens by itself, and again on every reload while that extra
                    // stays on the intent.
                    if (json.getInt("isBindPwd") == -1) {
                        phone.setLeftViewText("设置密码");
                        phone.setRightTextView("");
                        phone.setClickable(true);
                        find_login_psw.setVisibility(View.GONE);
                        find_pay_password.setVisibility(View.GONE);
                        bindStatus = 1;

                        if (getIntent().getBooleanExtra("isBindPsw", false)) {
                            showBindPhoneDialog();
                        }
                    } else {
                        // Once a password exists, a missing "mobile" or "email" key throws and
                        // leaves bindStatus at 0. An empty number means status 2, where the
                        // recovery rows show only if an email is on file.
                        boundPhone = json.getString("mobile").trim();
                        phone.setLeftViewText("绑定手机号");

                        if (TextUtils.isEmpty(boundPhone)) {
                            phone.setRightTextView("未绑定");

                            String email = json.getString("email").trim();

                            if (TextUtils.isEmpty(email)) {
                                find_login_psw.setVisibility(View.GONE);
                                find_pay_password.setVisibility(View.GONE);
                            } else {
                                find_login_psw.setVisibility(View.VISIBLE);
                                find_pay_password.setVisibility(View.VISIBLE);
                            }

                            phone.setClickable(true);
                            bindStatus = 2;

                            if (getIntent().getBooleanExtra("isBindPsw", false)) {
                                showBindPhoneDialog();
                            }
                        } else {
                            // A non-empty number means the account is complete (status 3).
                            phone.setRightTextView("修改绑定");
                            phone.setClickable(true);
                            find_login_psw.setVisibility(View.VISIBLE);
                            find_pay_password.setVisibility(View.VISIBLE);
                            bindStatus = 3;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // On request failure the status falls back to unknown, so the binding taps stay inert
        // while the rows keep what they last showed.
        ErrorPromptAction onFailed = new ErrorPromptAction() {
            @Override
            public void call(Throwable t) {
                t.printStackTrace();
                bindStatus = 0;

            }
        };
        addSubscription(DuamaiApi.getBindInfo(onSuccess, onFailed));
    }

    // 授权。如果授权成功，则获取用户信息
    private void authorize(final SHARE_MEDIA platform) {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(SettingActivity.this);
        }
        shareApi.doOauthVerify(this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA media) {
                Toast.makeText(getApplicationContext(), R.string.authorization_start, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                fetchUserInfo(platform);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), R.string.authorization_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                Toast.makeText(getApplicationContext(), R.string.authorization_cancel, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 获取登录用户的信息
    private void fetchUserInfo(final SHARE_MEDIA platform) {
        // Scans the returned profile map for openid, screen_name, profile_image_url and unionid;
        // openid is only logged, and the name shown in the header is sent as the base account.
        shareApi.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
                Toast.makeText(getApplicationContext(), R.string.get_user_information_start, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                if (data != null) {
                    String uid = null;
                    String displayName = null;
                    String avatar = null;
                    String wxUnionId = null;

                    for (String key : data.keySet()) {

                        if (key.equals("openid")) {
                            uid = data.get(key);
                        }

                        if (key.equals("screen_name")) {
                            displayName = data.get(key);
                        }

                        if (key.equals("profile_image_url")) {
                            avatar = data.get(key);
                        }

                        if (key.equals("unionid")) {
                            wxUnionId = data.get(key);
                        }
                    }
                    Logger.logError("openid=" + uid);
                    Logger.logError("unionid=" + wxUnionId);
                    String base = accountName.getText().toString().trim();

                    // The unionid fills the QQ slot for QQ and the WeChat slot otherwise;
                    // bindThirdParty later uses whichever slot is non-null to choose the row to
                    // mark.
                    if(platform == SHARE_MEDIA.QQ){
                        bindThirdParty(base, displayName, avatar, null, wxUnionId);
                    }else{
                        bindThirdParty(base, displayName, avatar, wxUnionId, null);
                    }

                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), R.string.get_user_information_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                Toast.makeText(getApplicationContext(), R.string.get_user_information_cancel, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 绑定第三方平台信息
    private void bindThirdParty(final String base, String displayName, String avatar, final String wxUnionId, final String qqUnionId) {
        // Both callbacks hide this wait dialog. The reply's msg is toasted whatever postResult is,
        // and postResult 1 marks the matching row "已绑定" and makes it unclickable. A reply missing
        // either key throws JSONException, which is caught before hideWaitDialog, so the dialog
        // still closes.
        showWaitDialog(false);
        addSubscription(DuamaiApi.bindThirdAccount(base, displayName, avatar,  wxUnionId, qqUnionId, new Action1<String>() {
            @Override
            public void call(String s) {
                applyBindResult(s);
            }

            public void applyBindResult(String s) {
                Logger.logError(s+"");

                try {
                    JSONObject json = new JSONObject(s);
                    int postResult = json.getInt("postResult");
                    if (postResult == 1) {
                        if (qqUnionId != null) {
                            bind_qq.setRightTextView("已绑定");
                            bind_qq.setClickable(false);
                        }
                        if (wxUnionId != null) {
                            bind_wx.setRightTextView("已绑定");
                            bind_wx.setClickable(false);
                        }
                    }

                    String msg = json.getString("msg");
                    ToastUtil.show(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable t) {
                super.call(t);
                hideWaitDialog();
            }
        }));

    }

    /**
     * Opens the given screen for a logged-in user and LoginActivity otherwise.
     */
    private void startActivityOrLogin(Class activityClass) {
        if (!SampleApplicationLike.mInstance.isNeedLogin()) {
            Intent intent = new Intent(this, activityClass);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    //找回密码
    private void startFindPassword(int passwordType) {
        Intent intent = new Intent(this, FindPassWordActivity.class);
        intent.putExtra("passwordType", passwordType);
        startActivity(intent);
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int setTitleText() {
        return R.string.setting;
    }

    /**
     * Receives any String posted on the default EventBus, on the main thread. An empty string or a
     * logged-out state is ignored; "NOT_ONLINE" refreshes everything except the shown name.
     * Posting the stored userName, as the avatar upload does, reloads the avatar from "img" and
     * fetches bind status again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(String UserName) {
        if (!UserName.equals("") && !SampleApplicationLike.mInstance.isNeedLogin()) {
            if (!UserName.equals("NOT_ONLINE")) {
                accountName.setText(UserName);
            }
            Glide.with(this)
                    .load(SpUtils.get(this, "img", ""))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.login_default)
                    .error(R.drawable.login_default)
                    .into(headImgView);
            layout_id.setVisibility(View.VISIBLE);
            setting_account_id.setText(SampleApplicationLike.mInstance.getUserId());
            setting_quit.setText(R.string.setting_loginout);
            loadBindStatus();
        }
    }

    /**
     * On confirm, clearAppData runs on an io thread and the single true value is handled on the
     * main thread, which toasts, shows "0KB" and closes the wait dialog.
     */
    private void showClearCacheDialog(String title, String value) {
        DialogHelper.getDialog(this, title, value, getString(R.string.cancel), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                SettingActivity.this.showWaitDialog(false, "清除中...");

                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        StorageUtil.clearAppData(getApplicationContext());
                        subscriber.onNext(true);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                onCacheCleared(aBoolean);
                            }

                            public void onCacheCleared(Boolean aBoolean) {
                                ToastUtil.showToast(getApplicationContext(), "缓存清除成功");
                                setting_clear_cache.setRightTextView("0KB");
                                SettingActivity.this.hideWaitDialog();
                            }
                        });

            }
        }, null);

    }

    private void checkUpdate() {
        AppUpdater updater = new AppUpdater(this);

        Subscription s = updater.checkUpdate(true);
        addSubscription(s);
    }

    /**
     * Three flows: a successful UCrop result uploads the cropped file, request code 0 starts
     * cropping an album image, and any other request code goes to the share API and, for code 2,
     * to the update install check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop target in the request-code-0 branch is this same download/temp.bin, so the
            // file just cropped is the one sent here.
            File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "download", "temp.bin");

            showWaitDialog(false);
            // The cropped file's path is passed to requestPublicKey with a progress listener that
            // ignores progress.
            Subscription s = DuamaiApi.requestPublicKey(destination.getAbsolutePath(), new ProgressListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                }
            }, new Action1<String>() {
                @Override
                public void call(String s) {
                    handleUploadResult(s);
                }

                public void handleUploadResult(String imgPath) {

                    // Hidden before parsing, so every outcome of the reply closes the wait dialog.
                    hideWaitDialog();

                    Logger.logError("upLoadUserHeader:" + imgPath);

                    try {
                        JSONObject json = new JSONObject(imgPath);
                        // Success needs a true "result" field; anything else, including unparsable
                        // text, shows the failure dialog.
                        if (json.has("result") && json.getBoolean("result")) {
                            ToastUtil.showSuccess("上传成功");

                            // This broadcast refreshes the header with the URL currently stored;
                            // the one below repeats it after getUserHeader has saved the new
                            // address.
                            EventBus.getDefault().post(SpUtils.get(getApplicationContext(), "userName", ""));
                            addSubscription(DuamaiApi.getUserHeader(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    onHeaderRefreshed(s);
                                }

                                public void onHeaderRefreshed(String s) {
                                    // The new avatar's address goes where the screens load it from.
                                    try {
                                        SpUtils.putValues(getApplicationContext(), "img", new JSONObject(s).getString("img"));
                                        EventBus.getDefault().post(SpUtils.get(getApplicationContext(), "userName", ""));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new ErrorPromptAction() {
                                // A failed header refresh is ignored; the upload has already been
                                // reported as successful.
                                @Override
                                public void call(Throwable t) {
                                }
                            }));
                        } else {
                            DialogHelper.getDialog(activity, "温馨提示", "上传失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper.getDialog(activity, "温馨提示", "上传失败");
                    }

                }
            }, new ErrorPromptAction() {
                @Override
                public void call(Throwable t) {
                    super.call(t);
                    hideWaitDialog();
                    DialogHelper.getDialog(activity, "温馨提示", "上传失败");
                }
            });
            addSubscription(s);
        }

        // 从相册选取图片后进入裁剪
        if (requestCode == 0) {

            // Only the first path under "imagePath" is used; it is cropped at a 1:1 ratio into
            // temp.bin, and UCrop reports back under REQUEST_CROP.
            if (data != null) {
                List<String> imgPaths = data.getStringArrayListExtra("imagePath");
                if (imgPaths != null) {
                    String imgPath = imgPaths.get(0);

                    Logger.logError("imgPath:" + imgPath);
                    File sourceFile = new File(imgPath);
                    File destination = new File(Environment.getExternalStorageDirectory() + File.separator + "download", "temp.bin");
                    UCrop.of(Uri.fromFile(sourceFile), Uri.fromFile(destination))
                            .withAspectRatio(1, 1)
                            .start(activity);
                }
            }

        } else {
            // Forwarding lets the share API deliver the authorize and fetchUserInfo callbacks; it
            // is skipped until authorize has created the instance.
            if (shareApi != null) {
                shareApi.onActivityResult(requestCode, resultCode, data);
            }

            // Request code 2 installs the downloaded update.apk, but only after
            // isSignedLikeThisApp accepts it.
            if (requestCode == 2) {
                File apkFile = new File(Environment.getExternalStorageDirectory() + File.separator + "download", "update.apk");
                if (isSignedLikeThisApp(apkFile)) {
                    AppUpdater.startInstallIntent(SettingActivity.this, apkFile);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked: whenever the first permission in a result is granted,
        // update.apk is verified and installed if it passes.
        if (permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 申请的权限成功
            File apkFile = new File(Environment.getExternalStorageDirectory() + File.separator + "download", "update.apk");
            if (isSignedLikeThisApp(apkFile)) {
                AppUpdater.startInstallIntent(SettingActivity.this, apkFile);
            }
        }
    }

    /**
     * Accepts the archive only when it parses, declares this app's package name, and has a
     * signature array equal, element by element in order, to the installed app's. A missing or
     * unreadable file gives a null archive and so false, as does NameNotFoundException.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initContentView, so posted names stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
