/*
 * A dialog fragment that lists the account tasks still open for the user (bind phone, complete
 * profile, refresh Taobao or JD credentials, add a Taobao account) and shows only the rows whose
 * flags are set. The static show factory fills the flags from a PersonalInfo plus the bind-phone
 * argument, shows the fragment and attaches a close listener. onCreateView inflates the layout and
 * calls updateView, which dismisses the dialog when no flag is set. Row clicks open
 * UserInfoActivity screens or BindPhoneDialog, and a successful bind clears its flag and refreshes
 * the view.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.UserInfoActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.TBAccount;

import java.util.ArrayList;

public class UserInfoDialog extends DialogFragment implements View.OnClickListener{

    private View rootView;
    private PersonalInfo info;

    private boolean isShowBindPhone;//是否显示绑定手机
    private boolean isShowCompleteInfo;// 是否显示完善资料
    private boolean isShowTaoBaoScore;//是否显示更新淘宝电子凭证
    private boolean isShowJDValue;//是否显示更新京东电子凭证
    private boolean isShowTbAccount;
    private FragmentManager manager;
    private View.OnClickListener onCloseListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so the window's default frame is removed
        // and only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        rootView = inflater.inflate(R.layout.dialog_user_info, container, false);
        rootView.findViewById(R.id.exit_button).setOnClickListener(this);
        rootView.findViewById(R.id.go_taobao_score).setOnClickListener(this);
        rootView.findViewById(R.id.complete_info).setOnClickListener(this);
        rootView.findViewById(R.id.go_jd_score).setOnClickListener(this);
        rootView.findViewById(R.id.go_bind).setOnClickListener(this);
        rootView.findViewById(R.id.go_tb_account).setOnClickListener(this);
        // Taps on the root outside any row fall to the default branch of onClick and dismiss the
        // dialog.
        rootView.setOnClickListener(this);
        updateView();
        return rootView;
    }

    private void updateView() {
        // With all five flags false there is nothing to show. This can dismiss the dialog from
        // inside onCreateView, or after the last task is done.
        if (!isShowBindPhone && !isShowCompleteInfo && !isShowTaoBaoScore && !isShowJDValue && !isShowTbAccount) {
            dismiss();
            return;
        }
        rootView.findViewById(R.id.layout_go_bind).setVisibility(isShowBindPhone ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.layout_go_taobao_score).setVisibility(isShowTaoBaoScore ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.layout_go_jd_score).setVisibility(isShowJDValue ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.layout_complete_info).setVisibility(isShowCompleteInfo ? View.VISIBLE : View.GONE);
        ((View) rootView.findViewById(R.id.go_tb_account).getParent()).setVisibility(isShowTbAccount ? View.VISIBLE : View.GONE);
    }

    /**
     * Recomputes every flag except bind-phone, which setInfo leaves alone, then reapplies
     * visibility or dismisses.
     */
    public void updateView(PersonalInfo info) {
        setInfo(info);
        updateView();
    }

    public static UserInfoDialog show(FragmentManager manager, PersonalInfo info, boolean is_show_bind, View.OnClickListener onCloseListener) {
        UserInfoDialog userInfoDialog = new UserInfoDialog();
        userInfoDialog.setArguments(new Bundle());
        userInfoDialog.setInfo(info);
        userInfoDialog.setShowBindPhone(is_show_bind);
        userInfoDialog.setManager(manager);
        // show() commits a fragment transaction that runs later, so the close listener set on the
        // next line is in place before updateView can dismiss and trigger onDismiss.
        userInfoDialog.show(manager, "UserInfoDialog");
        userInfoDialog.onCloseListener = onCloseListener;
        return userInfoDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info://完善资料
                UserInfoActivity.launchUserInfo(getActivity(), info);
                break;
            case R.id.go_bind:
                BindPhoneDialog.start(manager, false, new BindPhoneDialog.OnSuccessListener() {
                    @Override
                    public void success(String mobile) {
                        // After a successful bind the row is hidden. If it was the last visible
                        // task, updateView dismisses the dialog.
                        isShowBindPhone = false;
                        updateView();
                    }
                });
                break;
            case R.id.go_jd_score:
                UserInfoActivity.launchJdScore(getActivity(), info);
                break;
            case R.id.go_taobao_score:
                UserInfoActivity.launchTbScore(getActivity(), info);
                break;
            case R.id.go_tb_account:
                UserInfoActivity.launchTbAccount(getActivity(), info, false);
                break;
            // Reached by exit_button and by the root view.
            default:
                dismiss();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setInfo(PersonalInfo info) {
        this.info = info;
        // info must be non-null. For example, taobaoValue "0" or isNeedUp "1" shows the row, while
        // taobaoValue "85" with isNeedUp "0" hides it. The JD row follows the same rule.
        isShowTaoBaoScore = "0".equals(info.getTaobaoValue()) || "1".equals(info.getIsNeedUp());
        isShowJDValue = "0".equals(info.getJdValue()) || "1".equals(info.getIsJDscoreNeedUp());
        isShowCompleteInfo = "1".equals(info.getIsCompleteInfo());
        ArrayList<TBAccount> accounts = SampleApplicationLike.mInstance.getTbAccounts();
        // A null account list hides the row; only a non-null, empty list shows it.
        isShowTbAccount = accounts != null && accounts.isEmpty();
    }

    public void setShowBindPhone(boolean is_show_bind) {
        this.isShowBindPhone = is_show_bind;
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            // The close listener receives a null view, so it must not rely on its argument.
            onCloseListener.onClick(null);
        }
    }
}
