/*
 * Runs a screen with three rows, for messages, appeals and the user's profile, each with an
 * optional count badge. Every onResume reloads the personal info from DuamaiApi when the user is
 * logged in, copies several of its values into the shared SampleApplicationLike instance, and
 * recomputes both badges. When logged out, both badges are hidden. Row taps go to the login screen
 * first whenever login is needed.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.dialog.WarnNoticeDialog;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.google.gson.Gson;

import rx.functions.Action1;

public class MessageListActivity extends TitlePublicActivity {
    @BindView(R.id.message_manager)
    GroupTextView message_manager;
    @BindView(R.id.appeal_manager)
    GroupTextView appeal_manager;
    @BindView(R.id.user_info)
    GroupTextView user_info;
    @BindView(R.id.user_message_num)
    TextView user_message_num;
    @BindView(R.id.user_info_num)
    TextView user_info_num;
    /**
     * Last parsed response. It is null until the first load succeeds and is passed as-is to
     * UserInfoActivity.
     */
    private PersonalInfo personalInfo;

    @Override
    protected int setTitleText() {
        return R.string.message;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initContentView() {
        message_manager.setOnClickListener(this);
        appeal_manager.setOnClickListener(this);
        user_info.setOnClickListener(this);
    }

    @Override
    protected void clickView(int viewId) {
        // Checked before the switch, so while login is needed every row leads to LoginActivity
        // instead.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (viewId) {
            case R.id.message_manager://消息管理
                Intent messageManagerActivity = new Intent(this, MessageManagerActivity.class);
                messageManagerActivity.putExtra("isSeller", false);
                startActivity(messageManagerActivity);
                // Hides the unread badge right away; the next onResume reload sets it again from
                // the server count.
                user_message_num.setVisibility(View.GONE);
                break;
            case R.id.appeal_manager://申述管理
                Intent appealManagerActivity = new Intent(this, StateManagerActivity.class);
                appealManagerActivity.putExtra("isSeller", false);
                startActivity(appealManagerActivity);
                break;
            case R.id.user_info://个人资料
                UserInfoActivity.launchCompleteInfo(this, personalInfo);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the badges reflect changes made on screens opened from this one
        // once the user comes back.
        loadPersonalInfo();
    }

    //加载用户信息
    private void loadPersonalInfo() {
        // 检测用户是否已经登录
        if (!SampleApplicationLike.mInstance.isNeedLogin()) {
            // The callback receives the response as an Object that is cast to String before
            // parsing into PersonalInfo; request errors go to ErrorPromptAction.
            addSubscription(DuamaiApi.getPersonalInfo(true, new Action1() {
                @Override
                public void call(Object o) {
                    handleInfoResponse((String) o);
                }

                public void handleInfoResponse(String rs) {
                    Logger.logError("getInfo:" + rs);
                    Gson gson = new Gson();
                    try {
                        personalInfo = gson.fromJson(rs, PersonalInfo.class);

                        // A false isLogin_out() is treated as an ended session: the app-wide login
                        // is cleared, the badges are reset and the login screen is opened.
                        if(!personalInfo.isLogin_out()) {
                            SampleApplicationLike.mInstance.loginOut();
                            clearLoginState();
                            startActivity(new Intent(MessageListActivity.this, LoginActivity.class));
                        }else{
                            SampleApplicationLike.mInstance.isMustBind =personalInfo.getIsMustBind();
                            SampleApplicationLike.mInstance.experience = TextFormatUtils.parseIntSafe(personalInfo.getExperience());
                            SpUtils.put(MessageListActivity.this, "birthday", personalInfo.getBirthday());
                            SampleApplicationLike.mInstance.appealSampleUrl = personalInfo.getAppealSampleUrl();
                            if (personalInfo.getAlertNum() > 0) {
                                // showWarnMap holds usernames, so the alert dialog is shown once
                                // per username for as long as that name stays in the collection.
                                if(!SampleApplicationLike.mInstance.showWarnMap.contains(personalInfo.getUsername())) {
                                    SampleApplicationLike.mInstance.showWarnMap.add(personalInfo.getUsername());
                                    new WarnNoticeDialog(MessageListActivity.this, R.style.warn_dialog).showDialog(personalInfo.getAlertLink(), personalInfo.getAlertMessage());
                                }
                            }
                            refreshInfoBadge();
                            SampleApplicationLike.mInstance.discardState = personalInfo.getDiscardState();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new ErrorPromptAction()));
        } else {
            user_info_num.setVisibility(View.GONE);
            user_message_num.setVisibility(View.GONE);
        }
    }

    /**
     * The profile badge counts up to three pending items: the getTaobaoValue/getIsNeedUp pair, the
     * getJdValue/getIsJDscoreNeedUp pair, and getIsCompleteInfo. For example, a TaobaoValue of "0"
     * plus IsCompleteInfo "1" gives a count of 2, and the badge shows "2".
     */
    private void refreshInfoBadge() {
        int count = 0;
        if ("0".equals(personalInfo.getTaobaoValue()) || "1".equals(personalInfo.getIsNeedUp())) {
            count++;
        }
        if ("0".equals(personalInfo.getJdValue()) || "1".equals(personalInfo.getIsJDscoreNeedUp())) {
            count++;
        }

        if("1".equals(personalInfo.getIsCompleteInfo())) {
            count++;
        }

        if (count > 0) {
            user_info_num.setText(String.valueOf(count));
            user_info_num.setVisibility(View.VISIBLE);
        } else {
            user_info_num.setVisibility(View.GONE);
        }
        showUnreadCount(personalInfo.getUnReadCount());
    }

    /**
     * Resets both badges to hidden after a forced logout.
     */
    private void clearLoginState() {
        showUnreadCount(0);
        // 清除标识为
        user_info_num.setText("");
        user_info_num.setVisibility(View.GONE);
    }

    /**
     * Counts up to 98 are shown exactly and 99 or more as "99+"; zero or a negative count hides
     * the badge.
     */
    private void showUnreadCount(int count) {
        if (count > 0) {
            user_message_num.setVisibility(View.VISIBLE);
            String num = (count < 99) ? String.valueOf(count) : "99+";
            user_message_num.setText(num);
        } else {
            user_message_num.setVisibility(View.GONE);
        }
    }
}
