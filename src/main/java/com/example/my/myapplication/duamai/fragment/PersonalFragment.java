/*
 * Drives the personal-center tab. It shows the signed-in user's profile, points, level, money
 * totals, sign-in state and order and message badges, and it routes taps to other screens. Data
 * arrives through DuamaiApi calls registered with addSubscription; each callback parses a JSON
 * string, fills views and copies many values onto the shared SampleApplicationLike.mInstance
 * object. Both onResume and String login events from EventBus start loadPersonalInfo. Its buyer
 * branch chains into the user-info badge, the optional user-info dialog and the order-count fetch.
 * The isSeller flag, flipped by the role buttons, decides which layout is visible and which
 * response shape loadPersonalInfo parses.
 */
package com.example.my.myapplication.duamai.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.CashListRecordActivity;
import com.example.my.myapplication.duamai.activity.ContactUsActivity;
import com.example.my.myapplication.duamai.activity.GiveupOrderActivity;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.IntegralExperienceActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.activity.MessageManagerActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.PersuisiteActivity;
import com.example.my.myapplication.duamai.activity.PopularizeEarnActivity;
import com.example.my.myapplication.duamai.activity.PosterSharingActivity;
import com.example.my.myapplication.duamai.activity.SettingActivity;
import com.example.my.myapplication.duamai.activity.StateManagerActivity;
import com.example.my.myapplication.duamai.activity.TakeCashActivity;
import com.example.my.myapplication.duamai.activity.UserInfoActivity;
import com.example.my.myapplication.duamai.activity.WelfareCenterActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.LimitInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.SignInfo;
import com.example.my.myapplication.duamai.bean.TBAccount;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.ErrorMsgDialog;
import com.example.my.myapplication.duamai.dialog.UserInfoDialog;
import com.example.my.myapplication.duamai.dialog.WarnNoticeDialog;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.TextViewFactory;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.user_id)
    TextView userIdView;
    @BindView(R.id.user_name)
    TextView userNameView;

    @BindView(R.id.ivGrader)
    ImageView graderView;
    @BindView(R.id.textGrader)
    TextView textGrader;
    @BindView(R.id.textSign)
    TextView textSign;

    @BindView(R.id.current_integral)
    TextView integralView;
    @BindView(R.id.experience_value)
    TextView experienceView;
    @BindView(R.id.msg_num)
    TextView msgNumView;
    @BindView(R.id.want_cash)
    View takeCashView;
    @BindView(R.id.cost_show_text)
    LinearLayout showCostTextLayout;
    @BindView(R.id.order_cost)
    TextView orderCostView;
    @BindView(R.id.actual_cost)
    TextView actualView;
    @BindView(R.id.wating_obtain)
    TextView waitObtainView;

    @BindView(R.id.have_obtained_cash)
    TextView obtainedView;
    @BindView(R.id.order_manager)
    TextView orderView;

    @BindView(R.id.giveup_list_order)
    View giveup_list_order;

    @BindView(R.id.integral_experience)
    View inteExperView;

    @BindView(R.id.cash_record)
    View cash_record;

    @BindView(R.id.message_manager)
    View messageView;
    @BindView(R.id.appeal_manager)
    View appealView;

    @BindView(R.id.head_img)
    ImageView headImgView;

    @BindView(R.id.popularize_earn)
    ImageView popularizeView;

    @BindView(R.id.sellerAdView1)
    ImageView sellerAdView1;

    @BindView(R.id.sellerAdView2)
    ImageView sellerAdView2;
    @BindView(R.id.personal_setting)
    ImageView settingBtn;

    @BindView(R.id.layout_buyer)
    View layout_buyer;
    @BindView(R.id.layout_seller)
    View layout_seller;

    @BindView(R.id.order_num1)
    TextView order_num1;

    @BindView(R.id.order_num3)
    TextView order_num3;

    @BindView(R.id.order_num4)
    TextView order_num4;

    @BindView(R.id.order_num5)
    TextView order_num5;

    @BindView(R.id.text_vjewel)
    TextView text_vjewel;

    @BindView(R.id.user_info_num)
    TextView user_info_num;
    @BindView(R.id.user_info)
    View user_info;

    @BindView(R.id.layout_reward)
    View layout_reward;

    @BindView(R.id.text_reward)
    TextView text_reward;
    @BindView(R.id.llperquisite)
    View llperquisite;
    @BindView(R.id.perquisite)
    View perquisite;

    @BindView(R.id.appeal_manager_num)
    TextView appeal_manager_num;

    @BindView(R.id.earn_qr)
    TextView earn_qr;

    /**
     * Ad targets for the two seller banners. They stay null until a seller-mode reply carries
     * centerVipUrl or centerOperateUrl, and until then banner taps do nothing because the click
     * cases check for empty text.
     */
    private String sellerAdUrl1;
    private String sellerAdUrl2;

    /**
     * Last parsed buyer profile, null before the first buyer reply. That is why the user_info
     * click checks it, and why updateUserInfoBadge is only reached after it is set.
     */
    private PersonalInfo personalInfo;

    /**
     * Role currently shown; false means buyer, which matches the layouts initView makes visible.
     * It is sent as !isSeller to getPersonalInfo and as the isSeller extra to the message and
     * appeal screens.
     */
    private boolean isSeller;
    /**
     * Set from the profile's last sign date or after a sign-in reply. The textSign click checks it
     * so that a second tap on the same day does not call signIn.
     */
    private boolean signedToday;
    /**
     * One Gson instance shared by every response parser in this fragment, created in initView
     * before any request is made.
     */
    private Gson gson;
    /**
     * The open user-info dialog, or null once its close listener has run. While it is resumed,
     * updateUserInfoBadge refreshes it in place instead of opening another one.
     */
    private UserInfoDialog userInfoDialog;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        gson = new Gson();
        // Paired with the unregister in onDestroy. In between, the String subscriber onLoginEvent
        // receives login changes on the main thread.
        EventBus.getDefault().register(this);
        // The buyer layout is shown first, which agrees with isSeller starting out false.
        layout_buyer.setVisibility(View.VISIBLE);
        layout_seller.setVisibility(View.GONE);

        Glide.with(getActivity()).load(R.drawable.background_popularize).into(popularizeView);
        Glide.with(getActivity()).load(R.drawable.seller_ad1).into(sellerAdView1);
        Glide.with(getActivity()).load(R.drawable.seller_ad2).into(sellerAdView2);
        refresh();
    }

    /**
     * Shows the perquisite row only when the host MainActivity's awardUserFlag equals "1". A
     * detached fragment (null activity) leaves the row unchanged, and the flag itself must be
     * non-null because equals is called on it.
     */
    public void refresh() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            if (mainActivity.awardUserFlag.equals("1")) {
                llperquisite.setVisibility(View.VISIBLE);
            } else {
                llperquisite.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the fresh profile is requested and the cached user name from preferences
        // is shown at once. Otherwise the points, level and badge views are reset to their
        // logged-out look and the activity's message badge is cleared.
        if (!SampleApplicationLike.mInstance.isNeedLogin()) {
            loadPersonalInfo();
            String userName = (String) SpUtils.get(getContext(), "userName", "");
            showUserInfo(userName);
        } else {
            user_info_num.setVisibility(View.GONE);
            layout_reward.setVisibility(View.GONE);
            appeal_manager_num.setVisibility(View.GONE);
            experienceView.setText(getResources().getString(R.string.experience));
            integralView.setText(getString(R.string.current_integral));
            text_vjewel.setText("V钻：" + "0");
            textGrader.setVisibility(View.GONE);
            graderView.setVisibility(View.GONE);
            experienceView.setVisibility(View.GONE);
            integralView.setVisibility(View.GONE);
            ((MainActivity) getActivity()).updateMessageBadge(null);
        }
    }

    private void loadGiveUpOrderTypes() {
        if (!SampleApplicationLike.mInstance.giveUpOrderTypes.isEmpty())
            return;
        addSubscription(DuamaiApi.getGiveUpOrderTypes(new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                try {
                    String[] types = response.split(",");
                    SampleApplicationLike.mInstance.giveUpOrderTypes.addAll(Arrays.asList(types));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.WelfareCenter_btn, R.id.appeal_manager, R.id.message_manager, R.id.user_info
            , R.id.experience_value, R.id.current_integral, R.id.WelfareCenter, R.id.sellerAdView2
            , R.id.sellerAdView1, R.id.orderLayout1, R.id.orderLayout2, R.id.orderLayout3, R.id.personal_setting
            , R.id.want_cash, R.id.order_manager, R.id.giveup_list_order, R.id.integral_experience, R.id.cash_record
            , R.id.role_change, R.id.popularize_earn, R.id.message_manager_seller, R.id.appeal_manager_seller
            , R.id.sellerOrderLayout2, R.id.sellerOrderLayout3, R.id.role_change_seller, R.id.contact_us
            , R.id.want_cash_seller, R.id.activity_manager, R.id.orderLayout4, R.id.orderLayout5, R.id.perquisite
            , R.id.iv_task, R.id.earn_qr, R.id.text_vjewel, R.id.textGrader, R.id.textSign, 2131298209
    })
    public void onClick(View view) {
        // Every tap except the settings button sends a logged-out user to LoginActivity instead of
        // its target.
        if (SampleApplicationLike.mInstance.isNeedLogin() && view.getId() != (R.id.personal_setting)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.activity_manager: {
                openShoppingPage("");
                return;
            }

            case R.id.order_manager: {
                startActivity(new Intent(getActivity(), OrderManagerActivity.class));
                break;
            }
            // Each order row opens OrderManagerActivity on a preset tab through the "tab" extra:
            // 2, 3, 4, 6 and 7 for rows 1 to 5. The order_manager entry opens it with no extra.
            case R.id.orderLayout1: {
                Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
                break;
            }
            case R.id.orderLayout2: {
                Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
                intent.putExtra("tab", 3);
                startActivity(intent);
                break;
            }
            case R.id.orderLayout3: {
                Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
                intent.putExtra("tab", 4);
                startActivity(intent);
                break;
            }
            case R.id.orderLayout4: {
                Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
                intent.putExtra("tab", 6);
                startActivity(intent);
                break;
            }
            case R.id.orderLayout5: {
                Intent intent = new Intent(getActivity(), OrderManagerActivity.class);
                intent.putExtra("tab", 7);
                startActivity(intent);
                break;
            }

            case R.id.WelfareCenter:
            case R.id.WelfareCenter_btn: {
                startActivity(new Intent(getActivity(), WelfareCenterActivity.class));
                break;
            }

            case R.id.perquisite: {
                startActivity(new Intent(getActivity(), PersuisiteActivity.class));
                break;
            }

            case R.id.message_manager:
            case R.id.message_manager_seller: {
                // Also hides the unread-message badge locally. The count comes back on the next
                // profile load if updateMessageCount receives a positive number again.
                Intent intent = new Intent(getActivity(), MessageManagerActivity.class);
                intent.putExtra("isSeller", isSeller);
                startActivity(intent);
                msgNumView.setVisibility(View.GONE);
                break;
            }
            case R.id.appeal_manager:
            case R.id.appeal_manager_seller: {
                Intent intent = new Intent(getActivity(), StateManagerActivity.class);
                intent.putExtra("isSeller", isSeller);
                startActivity(intent);
                break;
            }
            case R.id.integral_experience:
                Intent intent = new Intent(getActivity(), IntegralExperienceActivity.class);
                startActivity(intent);
                break;

            // The points, experience and level views all open the same help page.
            case R.id.current_integral:
            case R.id.experience_value:
            case R.id.textGrader:
                UrlRouter.openWeb(getActivity(), "http://help.app.example/web/selectDetailById?id=79&titleTop1=%E4%B9%B0%E5%AE%B6%E4%B8%AD%E5%BF%83&titleTop2=%E7%A7%AF%E5%88%86%E7%BB%8F%E9%AA%8C", null);
                break;

            case R.id.cash_record:
                Intent cashRecordIntent = new Intent(getActivity(), CashListRecordActivity.class);
                startActivity(cashRecordIntent);
                break;
            case R.id.want_cash:
            case R.id.want_cash_seller:
                launchTakeCash();
                break;

            case R.id.giveup_list_order:
                startActivity(new Intent(getActivity(), GiveupOrderActivity.class));
                break;

            case R.id.popularize_earn:
                startActivity(new Intent(getActivity(), PopularizeEarnActivity.class));
                break;

            case R.id.personal_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.sellerAdView1:
                if (!TextUtils.isEmpty(sellerAdUrl1))
                    UrlRouter.openWeb(getActivity(), sellerAdUrl1, null);
                break;
            case R.id.sellerAdView2:
                if (!TextUtils.isEmpty(sellerAdUrl2))
                    UrlRouter.openWeb(getActivity(), sellerAdUrl2, null);
                break;

            // Needs a loaded buyer profile; before the first reply arrives the tap is ignored.
            case R.id.user_info: {
                if (personalInfo == null)
                    return;
                UserInfoActivity.launchCompleteInfo(getActivity(), personalInfo);
                break;
            }

            case R.id.sellerOrderLayout2: {
                openShoppingPage("?tab=0");
                break;
            }
            case R.id.sellerOrderLayout3: {
                openShoppingPage("?tab=1");
                break;
            }
            case R.id.role_change:
            case R.id.role_change_seller:
                toggleRole();
                break;

            case R.id.contact_us:
                ContactUsActivity.start(getActivity());
                break;

            case R.id.iv_task:
                // Falls back to "0" in the task page path when no user id is available, so the URL
                // is always built.
                String userid = SampleApplicationLike.mInstance.getUserId();
                if (userid == null) {
                    userid = "0";
                }
                UrlRouter.openWeb(getActivity(), DuamaiApi.baseUrl + "web/extraectivities/t112019m/userid/" + userid + ".htm", null);
                break;
            case R.id.text_vjewel:
                UrlRouter.openWeb(getActivity(), "http://help.app.example/web/buyerCenter?contentId=525", null);
                break;

            case R.id.earn_qr:
                Intent intent2 = new Intent(getActivity(), PosterSharingActivity.class);
                intent2.putExtra("isFromPopularizeEarn", false);
                startActivity(intent2);
                break;

            case R.id.textSign:
                // The server is only called while today's sign-in is not recorded. After a reply,
                // signedToday stays true until a later profile load finds a last sign date that is
                // not today.
                if (!signedToday) {
                    signIn();
                }
                break;
        }
    }

    /**
     * Clears HttpManager.userAgentInitialized and userAgent before prepareSellerPage runs. On
     * success it opens GoShoppingActivity at sellerActivityUrl plus params; for example, "?tab=1"
     * gives sellerActivityUrl followed by "?tab=1". The response body itself is not used.
     */
    private void openShoppingPage(final String params) {
        showWaitDialog(false);
        HttpManager.userAgentInitialized = false;
        HttpManager.userAgent = null;
        addSubscription(DuamaiApi.prepareSellerPage(new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                hideWaitDialog();
                Intent intent = new Intent(getActivity(), GoShoppingActivity.class);
                intent.putExtra("url", DuamaiApi.sellerActivityUrl + params);
                startActivity(intent);
            }
        }, new ErrorPromptAction() {
            // Keeps the base prompt from ErrorPromptAction and also closes the wait dialog opened
            // above, which would otherwise stay on screen after a failure.
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * Fetches account info before opening TakeCashActivity. A lockType of 6 or 7 opens it with the
     * lock and lockReason extras. Otherwise an isPutForward of -1 shows a dialog offering
     * SettingActivity with isBindPsw and does not open the cash screen. Any other reply opens the
     * cash screen plainly.
     */
    private void launchTakeCash() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.getAccountInfo(new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                Logger.logError(response);
                try {
                    // The wait dialog is hidden first, so it closes even when parsing fails below.
                    // A key that the chosen branch reads but the reply lacks throws JSONException,
                    // which ends in the failure toast instead of navigation.
                    hideWaitDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    Intent intent = new Intent(getActivity(), TakeCashActivity.class);
                    if (jsonObject.getInt("lockType") == 6 || jsonObject.getInt("lockType") == 7) {
                        intent.putExtra("lock", true);
                        intent.putExtra("lockReason", jsonObject.getString("lockReason"));
                    } else if (jsonObject.getInt("isPutForward") == -1) {
                        DialogHelper.getDialog(getActivity(), null, "为了您账户安全，请先设置密码再进行转出。", "以后再说", "马上去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getActivity(), SettingActivity.class);
                                intent.putExtra("isBindPsw", true);
                                startActivity(intent);
                            }
                        }, null);

                        return;
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("获取用户数据失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
                ToastUtil.show("获取用户数据异常");
            }
        }));
    }

    /**
     * Flips the role, swaps the two layouts and reloads the profile for the new role. Pressing it
     * twice returns to the buyer view and reloads again.
     */
    private void toggleRole() {
        isSeller = !isSeller;

        layout_seller.setVisibility(isSeller ? View.VISIBLE : View.GONE);
        layout_buyer.setVisibility(isSeller ? View.GONE : View.VISIBLE);
        loadPersonalInfo();
    }

    /**
     * Requests the profile for the role current at send time (true means buyer). The reply is
     * parsed according to isSeller as read when the reply arrives, not when the request was sent.
     */
    private void loadPersonalInfo() {
        addSubscription(DuamaiApi.getPersonalInfo(!isSeller, new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                Logger.logError("getInfo:" + response);
                try {
                    // Buyer replies are mapped onto PersonalInfo with Gson; seller replies are
                    // read field by field with JSONObject further down.
                    if (!isSeller) {
                        personalInfo = gson.fromJson(response, PersonalInfo.class);
                        // A false isLogin_out() is handled as logged out. The shared login is
                        // cleared, the views are reset, LoginActivity is opened, and nothing else
                        // from this reply is applied.
                        if (!personalInfo.isLogin_out()) {
                            SampleApplicationLike.mInstance.loginOut();
                            clearLoginState();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            ((MainActivity) getActivity()).updateMessageBadge(null);
                            return;
                        }
                        // These values are stored on the shared application instance. They persist
                        // beyond this fragment's views and are overwritten on every buyer reply.
                        SampleApplicationLike.mInstance.experience = TextFormatUtils.parseIntSafe(personalInfo.getExperience());
                        SampleApplicationLike.mInstance.jdValueClass = personalInfo.getJdValueClass();
                        SampleApplicationLike.mInstance.jdPlusClass = personalInfo.getJdPlusClass();
                        SampleApplicationLike.mInstance.isShowOrderButton = personalInfo.isShowOrderButton();
                        SampleApplicationLike.mInstance.limitShowOrderDays = personalInfo.getLimitShowOrderDays();
                        SampleApplicationLike.mInstance.showErrTime = personalInfo.getShowErrTime();
                        SampleApplicationLike.mInstance.showNum = personalInfo.getShowNum();
                        SampleApplicationLike.mInstance.preSalebtn = personalInfo.getPreSalebtn();
                        SampleApplicationLike.mInstance.preSalePassReview = personalInfo.getPreSalePassReview();
                        SampleApplicationLike.mInstance.preSalePassReviewPopups = personalInfo.getPreSalePassReviewPopups();
                        SampleApplicationLike.mInstance.preSaleUnderReview = personalInfo.getPreSaleUnderReview();
                        SampleApplicationLike.mInstance.preSaleUnderReviewPopups = personalInfo.getPreSaleUnderReviewPopups();
                        SpUtils.put(getActivity(), "birthday", personalInfo.getBirthday());

                        experienceView.setText(getResources().getString(R.string.experience) + personalInfo.getExperience());
                        integralView.setText(getString(R.string.current_integral) + personalInfo.getScore());
                        text_vjewel.setText("V钻：" + personalInfo.getVjewel());
                        // The experience and points listeners are only attached here and are
                        // removed in clearLoginState, so those help links only respond while a
                        // profile is shown.
                        experienceView.setOnClickListener(PersonalFragment.this);
                        integralView.setOnClickListener(PersonalFragment.this);
                        graderView.setVisibility(View.VISIBLE);
                        textGrader.setVisibility(View.VISIBLE);
                        experienceView.setVisibility(View.VISIBLE);
                        integralView.setVisibility(View.VISIBLE);

                        // Levels 2 to 6 each get their own badge image, and every other value (0,
                        // 1, 7 and so on) falls back to personal_v1. The text below prints the raw
                        // number, so a grader of 7 shows the personal_v1 image beside "V7".
                        switch (personalInfo.getGrader()) {
                            case 2:
                                graderView.setImageResource(R.drawable.personal_v2);
                                break;
                            case 3:
                                graderView.setImageResource(R.drawable.personal_v3);
                                break;
                            case 4:
                                graderView.setImageResource(R.drawable.personal_v4);
                                break;
                            case 5:
                                graderView.setImageResource(R.drawable.personal_v5);
                                break;
                            case 6:
                                graderView.setImageResource(R.drawable.personal_v6);
                                break;
                            default:
                                graderView.setImageResource(R.drawable.personal_v1);
                                break;
                        }
                        textGrader.setText("V" + personalInfo.getGrader() + "会员");
                        orderCostView.setText(personalInfo.getTotalPrice());
                        actualView.setText(personalInfo.getTotalCostMoney());
                        obtainedView.setText(personalInfo.getBackMoney());
                        waitObtainView.setText(personalInfo.getPendingMoney());
                        // Sign state comes from the server's last sign date, so coming back to the
                        // screen on a new day sets signedToday to false and allows signing again.
                        signedToday = DateUtils.isToday(personalInfo.getLastSignDate());
                        if (signedToday)
                            textSign.setText("已签到");
                        else
                            textSign.setText("签到");
                        updateMessageCount(personalInfo.getUnReadCount());
                        SampleApplicationLike.mInstance.appealSampleUrl = personalInfo.getAppealSampleUrl();
                        String limitInfo = personalInfo.getLimitInfo();
                        // The limit info arrives as a JSON string inside the profile and is parsed
                        // a second time, into LimitInfo.
                        SampleApplicationLike.mInstance.limitInfo = gson.fromJson(limitInfo, LimitInfo.class);
                        SampleApplicationLike.mInstance.userInfo = personalInfo;

                        // Shows the warning dialog only when alertNum is above zero, and at most
                        // once per user name for as long as showWarnMap holds that name.
                        if (personalInfo.getAlertNum() > 0 && !SampleApplicationLike.mInstance.showWarnMap.contains(personalInfo.getUsername())) {
                            SampleApplicationLike.mInstance.showWarnMap.add(personalInfo.getUsername());
                            new WarnNoticeDialog(getActivity(), R.style.warn_dialog).showDialog(personalInfo.getAlertLink(), personalInfo.getAlertMessage());
                        }

                        // While the user-info dialog may still be shown, the account list is
                        // fetched first and the badge is computed in that callback, so the
                        // empty-list check sees fresh data. Otherwise the badge uses whatever list
                        // is already stored.
                        if (SampleApplicationLike.mInstance.isShowUserInfoDialog) {
                            loadTbAccounts();
                        } else {
                            updateUserInfoBadge();
                        }
                        SampleApplicationLike.mInstance.discardState = personalInfo.getDiscardState();
                        SampleApplicationLike.mInstance.isMustBind = personalInfo.getIsMustBind();
                        // The reward row is only made visible here, when the flag is set and the
                        // amount is non-empty. The amount is wrapped in small and big tags and
                        // rendered with Html.fromHtml.
                        if (personalInfo.isShowSumCashMoney() && !TextUtils.isEmpty(personalInfo.getSumCashMoney())) {
                            layout_reward.setVisibility(View.VISIBLE);
                            String tip = "红包金额：<small>￥</small><big>" + personalInfo.getSumCashMoney() + "</big>";
                            text_reward.setText(Html.fromHtml(tip));
                        }
                        ((MainActivity) getActivity()).updateMessageBadge(personalInfo);
                        // Runs after the buyer views are filled. loadOrderCounts may still skip
                        // its request, depending on login state and the current tab.
                        loadOrderCounts();
                    } else {
                        // A seller reply only updates discardState and the two banner URLs. A
                        // false login_out triggers the same logout path as for buyers.
                        JSONObject jsonObject = new JSONObject(response);
                        if (!jsonObject.getBoolean("login_out")) {
                            SampleApplicationLike.mInstance.loginOut();
                            clearLoginState();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            String availableBalance = jsonObject.getString("availableBalance");
                            SampleApplicationLike.mInstance.discardState = jsonObject.getString("discardState");
                            if (jsonObject.has("centerVipUrl")) {
                                sellerAdUrl1 = jsonObject.getString("centerVipUrl");
                            }
                            if (jsonObject.has("centerOperateUrl")) {
                                sellerAdUrl2 = jsonObject.getString("centerOperateUrl");
                            }
                            boolean bind = !availableBalance.equals("-1");
                        }
                    }
                } catch (Exception e) {
                    // Any parsing or view error in either branch is printed and otherwise ignored,
                    // so the earlier view state is left in place.
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    /**
     * Parses the reply as a JSON array into ArrayList<TBAccount>, stores it on the shared
     * instance, then recomputes the badge. A parse failure skips both steps.
     */
    private void loadTbAccounts() {
        addSubscription(DuamaiApi.getTbAccounts(new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                try {
                    ArrayList<TBAccount> tbAccounts = gson.fromJson(response, new TypeToken<ArrayList<TBAccount>>() {
                    }.getType());
                    SampleApplicationLike.mInstance.setTbAccounts(tbAccounts);
                    updateUserInfoBadge();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    /**
     * Adds one point for each of three profile checks (the first two accept either of two flag
     * values) and one when the stored account list is present but empty; a null list adds nothing.
     * For example, a first check that holds, complete info and an empty list give 2, and the badge
     * shows "2".
     */
    private void updateUserInfoBadge() {
        int num = 0;
        if ("0".equals(personalInfo.getTaobaoValue()) || "1".equals(personalInfo.getIsNeedUp()))
            num++;
        if ("0".equals(personalInfo.getJdValue()) || "1".equals(personalInfo.getIsJDscoreNeedUp()))
            num++;
        if ("1".equals(personalInfo.getIsCompleteInfo()))
            num++;
        ArrayList<TBAccount> tbAccounts = SampleApplicationLike.mInstance.getTbAccounts();
        if (tbAccounts != null && tbAccounts.isEmpty())
            num++;
        if (num > 0) {
            user_info_num.setText(String.valueOf(num));
            user_info_num.setVisibility(View.VISIBLE);
        } else {
            user_info_num.setVisibility(View.GONE);
        }

        // An open, resumed dialog is refreshed with the new profile. Otherwise a new dialog may
        // only open when experience exceeds 10, the shared isShowUserInfoDialog flag is set and
        // this fragment is resumed.
        if (userInfoDialog != null && userInfoDialog.isResumed()) {
            userInfoDialog.updateView(personalInfo);
        } else if (TextFormatUtils.parseIntSafe(personalInfo.getExperience()) > 10 && SampleApplicationLike.mInstance.isShowUserInfoDialog && isResumed()) {
            final int badgeCount = num;
            // The flag is cleared before the request, so later calls skip this branch while the
            // flag stays false, even if this request ends up showing nothing.
            SampleApplicationLike.mInstance.isShowUserInfoDialog = false;
            addSubscription(DuamaiApi.getAccountInfo(new Action1() {
                @Override
                public void call(Object o) {
                    String response = (String) o;
                    boolean unBindPhone = false;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The phone counts as unbound when isBindPwd is not -1 and the trimmed
                        // mobile is empty. Any parse error leaves it false.
                        unBindPhone = jsonObject.getInt("isBindPwd") != -1 && TextUtils.isEmpty(jsonObject.getString("mobile").trim());
                    } catch (Exception e) {
                    }
                    // With the phone bound and a badge count of zero there is nothing to prompt
                    // about, so no dialog opens.
                    if (!unBindPhone && badgeCount <= 0)
                        return;
                    userInfoDialog = UserInfoDialog.show(getActivity().getSupportFragmentManager(), personalInfo, unBindPhone, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the field on close means updateUserInfoBadge stops trying
                            // to refresh a dismissed dialog.
                            userInfoDialog = null;
                        }
                    });
                }
            }, new ErrorPromptAction()));
        }
    }

    /**
     * Posts a sign-in and marks today as signed whatever the outcome. Result 1 with a positive
     * score shows a floating "+score" and adds the score to the shown points. Any other result
     * shows a toast. In both cases the label switches to the signed text.
     */
    private void signIn() {
        showWaitDialog(false, R.string.singing);
        addSubscription(DuamaiApi.signIn(new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                hideWaitDialog();
                SignInfo signInfo = gson.fromJson(response, SignInfo.class);
                signedToday = true;
                if (signInfo.getResult() == 1) {
                    if (signInfo.getScore() > 0) {
                        showScoreFloat("+" + signInfo.getScore());
                        addIntegral(signInfo.getScore());
                    }
                } else {
                    ToastUtil.showText(getContext(), "当日已签到");
                }
                textSign.setText("已签到");
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * Counts from 1 to 98 show as numbers and 99 or more show "99+"; zero or negative hides the
     * badge. For example, 120 shows "99+".
     */
    private void updateMessageCount(int count) {
        Logger.logError("登录之后获取的信息条数count=" + count);
        if (count > 0) {
            msgNumView.setVisibility(View.VISIBLE);
            msgNumView.setText(count < 99 ? String.valueOf(count) : "99+");
        } else {
            msgNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Order counts are fetched only while logged in and, inside MainActivity, only while its personal
     * tab (index 3) is current.
     */
    private void loadOrderCounts() {
        if (SampleApplicationLike.mInstance.isNeedLogin())
            return;
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity && ((MainActivity) activity).getCurrentTabIndex() != 3)
            return;

        addSubscription(DuamaiApi.getOrderCounts("0", new Action1() {
            @Override
            public void call(Object o) {
                String response = (String) o;
                Logger.logError(response);
                try {
                    JSONObject object = new JSONObject(response);

                    // Keys 10, 11 and 12 must be present, or getInt throws and the rest of the
                    // update stops. Key 13 is optional and counts as 0 when absent.
                    int taobao = object.getInt("10");
                    int pdd = object.getInt("11");
                    int jingdong = object.getInt("12");
                    int vipshop = object.has("13") ? object.getInt("13") : 0;
                    // The error dialog opens when any of the four counts is positive. Keys 11 and
                    // 12 are also summed into the appeal badge; for example, 2 and 3 show "5".
                    if (taobao > 0 || (pdd + jingdong > 0) || vipshop > 0) {
                        new ErrorMsgDialog(activity, R.style.ShareDialog).showDialog(taobao, pdd, jingdong, vipshop);
                    }
                    int ero = pdd + jingdong;
                    if (ero > 0) {
                        appeal_manager_num.setVisibility(View.VISIBLE);
                        appeal_manager_num.setText(String.valueOf(pdd + jingdong));
                    } else {
                        appeal_manager_num.setVisibility(View.GONE);
                    }

                    // Keys 0, 6, 8 and 9 feed the four order badges. A zero hides its badge, and
                    // the last two values pass through formatOrderCount.
                    int waitingOrders = object.getInt("0");
                    int completed = object.getInt("6");
                    int received = object.getInt("8");
                    int giveups = object.getInt("9");
                    if (waitingOrders == 0) {
                        order_num1.setVisibility(View.GONE);
                    } else {
                        order_num1.setVisibility(View.VISIBLE);
                        order_num1.setText(String.valueOf(waitingOrders));
                    }
                    if (completed == 0) {
                        order_num3.setVisibility(View.GONE);
                    } else {
                        order_num3.setVisibility(View.VISIBLE);
                        order_num3.setText(String.valueOf(completed));
                    }
                    if (received == 0) {
                        order_num4.setVisibility(View.GONE);
                    } else {
                        order_num4.setVisibility(View.VISIBLE);
                        order_num4.setText(formatOrderCount(received));
                    }
                    if (giveups == 0) {
                        order_num5.setVisibility(View.GONE);
                    } else {
                        order_num5.setVisibility(View.VISIBLE);
                        order_num5.setText(formatOrderCount(giveups));
                    }
                    if (completed == 0) {
                        order_num3.setVisibility(View.GONE);
                    } else {
                        order_num3.setVisibility(View.VISIBLE);
                        order_num3.setText(String.valueOf(completed));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorPromptAction()));
    }

    /**
     * Caps the shown count: 999 shows "999", and 1000 or more also shows "999".
     */
    private String formatOrderCount(int count) {
        return count < 1000 ? String.valueOf(count) : "999";
    }

    private SpannableStringBuilder buildSignDaysText(int signDays) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.sign_day));
        String daysNumText = String.valueOf(signDays < 1000 ? signDays : "999+");
        ssb.append(daysNumText);
        ssb.append(getString(R.string.day));
        ForegroundColorSpan fontSpan = new ForegroundColorSpan(Color.WHITE);

        ssb.setSpan(fontSpan, ssb.length() - daysNumText.length() - 1, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Adds a temporary label to the sign button's parent and moves it from an offset equal to the
     * button's left and top edges up by 100 pixels over 500 ms. The label is removed when the
     * animation ends.
     */
    private void showScoreFloat(String integralText) {
        final ViewGroup parent = (ViewGroup) textSign.getParent();
        final TextView view = TextViewFactory.createTextView(getActivity(), integralText);
        parent.addView(view);
        int[] position = new int[2];
        position[0] = textSign.getLeft();
        position[1] = textSign.getTop();
        TranslateAnimation flyUpAnim = new TranslateAnimation(position[0], position[0], position[1], position[1] - 100);
        flyUpAnim.setDuration(500);
        flyUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(flyUpAnim);
    }

    /**
     * Adds the score to the number after the first "：" in the points label, then pulses the label
     * to 1.5 times its size and back over 200 ms. For example, a label ending in 120 plus a score
     * of 5 becomes the label text followed by 125.0, because the float is printed with
     * String.valueOf.
     */
    public void addIntegral(float score) {
        String integralText = integralView.getText().toString();
        float current = Float.parseFloat(integralText.substring(integralText.indexOf("：") + 1));
        float total = current + score;
        integralView.setText(getString(R.string.current_integral) + String.valueOf(total));
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(integralView, scaleXHolder, scaleYHolder);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Any String posted on the default EventBus arrives here on the main thread. An empty string,
     * or a state that needs login, resets the screen; any other value shows the stored name and
     * reloads the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String name) {
        if (name.equals("") || SampleApplicationLike.mInstance.isNeedLogin()) {
            userIdView.setVisibility(View.GONE);
            clearLoginState();
        } else {
            String userName = (String) SpUtils.get(getActivity(), "userName", "");
            showUserInfo(userName);
            loadPersonalInfo();
        }
    }


    /**
     * Returns every profile-driven view to its logged-out look, clears the badges and order
     * counts, and removes all cookies held by the imported CookieManager.
     */
    private void clearLoginState() {
        userNameView.setText(R.string.click_head_login);
        userNameView.setBackground(getResources().getDrawable(R.drawable.personal_login_bg));
        userNameView.setEnabled(true);
        headImgView.setImageResource(R.drawable.no_login_head);
        experienceView.setText(getResources().getString(R.string.experience));
        integralView.setText(getString(R.string.current_integral));
        text_vjewel.setText("V钻：" + "0");
        experienceView.setOnClickListener(null);
        integralView.setOnClickListener(null);
        graderView.setVisibility(View.GONE);
        textGrader.setVisibility(View.GONE);
        experienceView.setVisibility(View.GONE);
        integralView.setVisibility(View.GONE);
        orderCostView.setText("");
        actualView.setText("");
        obtainedView.setText("");
        waitObtainView.setText("");
        textSign.setText("签到");
        updateMessageCount(0);

        user_info_num.setText("");
        user_info_num.setVisibility(View.GONE);

        appeal_manager_num.setText("");
        appeal_manager_num.setVisibility(View.GONE);

        CookieManager.getInstance().removeAllCookie();
        order_num1.setVisibility(View.GONE);
        order_num3.setVisibility(View.GONE);
        order_num4.setVisibility(View.GONE);
        order_num5.setVisibility(View.GONE);


    }

    /**
     * 清除指定URL下的Cookie
     *
     * @param url Cookie所属的地址
     */
    public void clearCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = cookieManager.getCookie(url);
        if (cookies != null) {
            // Splits the cookie string on ";" into name=value pairs. Each name is written back on
            // every domain variant that getCookieDomains returns, and the manager is flushed after
            // the loop.
            String[] cookieArray = cookies.split(";");
            for (String s : cookieArray) {
                String[] cookie = s.split("=");
                for (String domain : getCookieDomains(url)) {
                    // overwrite the cookie with an empty value
                    cookieManager.setCookie(domain, cookie[0] + "=;");
                }
            }
        }
        cookieManager.flush();
    }

    private static HashSet<String> getCookieDomains(String fullUrl) {
        HashSet<String> result = new HashSet<>();
        Uri uri = Uri.parse(fullUrl);
        String host = uri.getHost();
        result.add(host);
        result.add("." + host);
        if (host.indexOf(".") != host.lastIndexOf(".")) {
            result.add(host.substring(host.indexOf('.')));
        }

        return result;
    }

    /**
     * Shows "ID号：" plus the shared user id and reverses the clickable login look that
     * clearLoginState sets on the name view. The avatar URL is loaded from the "img" preference at
     * 80 dp and circled, with memory and disk caching turned off so a changed avatar is fetched
     * again.
     */
    public void showUserInfo(String userName) {
        String userText = "ID号：" + SampleApplicationLike.mInstance.getUserId();
        userIdView.setText(userText);
        userIdView.setVisibility(View.VISIBLE);
        userNameView.setText(userName);
        userNameView.setText(userName);
        userNameView.setBackground(null);
        userNameView.setEnabled(false);
        int headIconSize = DensityUtils.dp2px(80.0F);
        Glide.with(this).load(SpUtils.get(getContext(), "img", "")).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(headIconSize, headIconSize).transform(new CircleTransform(getContext())).placeholder(R.drawable.login_default)
                .error(R.drawable.login_default).into(headImgView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus stops delivering to this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private String gradeToAmount(int grade) {
        String amount = "";
        switch (grade) {
            case 0:
            case 1:
                amount = "250";
                break;
            case 2:
                amount = "1000";
                break;
            case 3:
                amount = "3000";
                break;
            case 4:
                amount = "10000";
                break;
            case 5:
                amount = "20000";
                break;
        }
        return amount;
    }
}
