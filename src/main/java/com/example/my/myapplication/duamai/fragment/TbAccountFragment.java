/*
 * Lets the user bind up to two shop accounts, each with an account name and two history order
 * numbers, and shows accounts already bound as locked fields. initView takes the account list from
 * the application instance, and refreshAccountViews lays out the two slots from its size. The add,
 * delete and save buttons all go to onClick. Save runs submitAccount, which checks the fields of
 * the slot being filled and sends them to DuamaiApi.bindTaobaoAccount. On a result of 1 it appends
 * the account to the list and redraws.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.TBAccount;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.functions.Action1;

public class TbAccountFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.edit_account1)
    EditText edit_account1;
    @BindView(R.id.edit_account2)
    EditText edit_account2;
    @BindView(R.id.edit_order1_1)
    EditText edit_order1_1;
    @BindView(R.id.edit_order1_2)
    EditText edit_order1_2;
    @BindView(R.id.edit_order2_1)
    EditText edit_order2_1;
    @BindView(R.id.edit_order2_2)
    EditText edit_order2_2;
    @BindView(R.id.add)
    View add;
    @BindView(R.id.layout_account2)
    View layout_account2;
    @BindView(R.id.btn_delete)
    View btn_delete;
    @BindView(R.id.btn_save)
    View btn_save;
    /**
     * The list held by the application instance. It can be null when no accounts are known, and
     * refreshAccountViews then leaves the first slot empty and editable.
     */
    private ArrayList<TBAccount> tbAccounts;
    private PersonalInfo personalInfo;



    @Override
    public void initView() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("info")) {
            personalInfo = intent.getParcelableExtra("info");
        }
        tbAccounts = SampleApplicationLike.mInstance.getTbAccounts();
        refreshAccountViews();
    }

    private void refreshAccountViews() {
        // Resets to the layout for no accounts, with only the first slot and the save button
        // shown; the size checks below then override it.
        add.setVisibility(View.GONE);
        layout_account2.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);
        btn_save.setVisibility(View.VISIBLE);
        if (tbAccounts == null) return;
        // With one account, its slot is filled and locked, and add is shown so a second can be
        // entered.
        if (tbAccounts.size() > 0) {
            TBAccount tbAccount1 = tbAccounts.get(0);
            edit_account1.setText(tbAccount1.getAccount());
            edit_account1.setEnabled(false);
            edit_order1_1.setText(tbAccount1.getTaobaoOrder1());
            edit_order1_1.setEnabled(false);
            edit_order1_2.setText(tbAccount1.getTaobaoOrder2());
            edit_order1_2.setEnabled(false);
            add.setVisibility(View.VISIBLE);
        }
        // Two accounts fill both slots, so add, delete and save are all hidden and nothing more
        // can be submitted.
        if (tbAccounts.size() > 1) {
            TBAccount tbAccount2 = tbAccounts.get(1);
            edit_account2.setText(tbAccount2.getAccount());
            edit_account2.setEnabled(false);
            edit_order2_1.setText(tbAccount2.getTaobaoOrder1());
            edit_order2_1.setEnabled(false);
            edit_order2_2.setText(tbAccount2.getTaobaoOrder2());
            edit_order2_2.setEnabled(false);
            add.setVisibility(View.GONE);
            layout_account2.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_tb_account;
    }

    @OnClick({R.id.add, R.id.btn_save, R.id.btn_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add opens the second slot along with a delete button to close it again. Delete only
            // hides the slot and leaves its text as typed.
            case R.id.add:
                add.setVisibility(View.GONE);
                layout_account2.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_delete:
                add.setVisibility(View.VISIBLE);
                layout_account2.setVisibility(View.GONE);
                break;
            case R.id.btn_save:
                submitAccount();
                break;
        }
    }

    private void submitAccount() {
        String account;
        String taobaoOrder1;
        String taobaoOrder2;
        // Picks which slot to submit: the first when no account is bound, or the second when one
        // is bound and its slot is open. Otherwise nothing is sent.
        if (tbAccounts == null || tbAccounts.isEmpty()) {
            account = edit_account1.getText().toString();
            taobaoOrder1 = edit_order1_1.getText().toString();
            taobaoOrder2 = edit_order1_2.getText().toString();
        } else if (layout_account2.getVisibility() == View.VISIBLE) {
            account = edit_account2.getText().toString();
            taobaoOrder1 = edit_order2_1.getText().toString();
            taobaoOrder2 = edit_order2_2.getText().toString();
        } else {
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showMessage("请输入淘宝账号");
            return;
        }
        // Each order number needs at least 16 characters, so a 15-character entry is rejected with
        // a message before any request.
        if (TextUtils.isEmpty(taobaoOrder1) || taobaoOrder1.length() < 16) {
            ToastUtil.showMessage("请输入正确的历史订单号1");
            return;
        }
        if (TextUtils.isEmpty(taobaoOrder2) || taobaoOrder2.length() < 16) {
            ToastUtil.showMessage("请输入正确的历史订单号2");
            return;
        }
        // The wait dialog is hidden again in both the success and the error callback.
        showWaitDialog(false);
        final String finalAccount = account;
        final String finalTaobaoOrder1 = taobaoOrder1;
        final String finalTaobaoOrder2 = taobaoOrder2;
        addSubscription(DuamaiApi.bindTaobaoAccount(account,
                taobaoOrder1,
                taobaoOrder2,
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A result of 1 means the bind was accepted. Any other value shows the
                            // server's "msg" if present, and a generic failure otherwise.
                            if (jsonObject.getInt("result") == 1) {
                                // A null list is replaced by a new one, which is also handed to
                                // setTbAccounts on the application instance.
                                if (tbAccounts == null) {
                                    tbAccounts = new ArrayList<>();
                                    SampleApplicationLike.mInstance.setTbAccounts(tbAccounts);
                                }
                                TBAccount tbaccount = new TBAccount();
                                tbaccount.setAccount(finalAccount);
                                tbaccount.setTaobaoOrder1(finalTaobaoOrder1);
                                tbaccount.setTaobaoOrder2(finalTaobaoOrder2);
                                tbAccounts.add(tbaccount);
                                // Redraws from the grown list, which locks the slot just saved.
                                refreshAccountViews();
                                DialogHelper.getDialog(getActivity(), "温馨提示", "添加成功", "确定");
                                // Clears the application's isMustBind flag after a successful
                                // bind.
                                SampleApplicationLike.mInstance.isMustBind = 0;
                            } else {
                                if (jsonObject.has("msg")) {
                                    DialogHelper.getDialog(getActivity(), "温馨提示", jsonObject.getString("msg"), "确定");
                                } else {
                                    DialogHelper.getDialog(getActivity(), "温馨提示", "绑定失败", "确定");
                                }
                            }
                        } catch (Exception exception) {
                            // A response that is not JSON, or that lacks "result", lands here and
                            // is shown as a bind failure.
                            exception.printStackTrace();
                            DialogHelper.getDialog(getActivity(), "温馨提示", "绑定失败", "确定");
                        }
                    }
                },
                new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // Runs the parent action first, then hides the wait dialog.
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }
        ));
    }
}
