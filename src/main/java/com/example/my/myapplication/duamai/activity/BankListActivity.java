/*
 * Shows bank names grouped by initial and returns the one the user picks to the calling screen.
 * One tab is built for each entry of the initials array. Selecting a tab runs an asynchronous
 * query for that initial, and its callback fills or empties the single ListView adapter. That
 * adapter is created on the first non-empty result and reused afterwards. The user can instead
 * type a name into a dialog opened from the title's right-hand button. Both paths end the same
 * way: result code 1 with the name under "bankName", then finish.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.db.BankQueryRx;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BankListActivity extends TitlePublicActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.bank_tab)
    TabLayout tabLayout;
    @BindView(R.id.bank_list)
    ListView listView;
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;
    @BindView(R.id.layout_title_right)
    public View layout_title_right;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected int setTitleText() {
        return R.string.bank_choice;
    }

    @Override
    protected void initContentView() {

        // Precondition: the array needs at least one entry, because loadBanks(0) below reads tab 0
        // and dereferences it.
        String[] initials = getResources().getStringArray(R.array.bank_initial);
        for (String ini : initials) {
            tabLayout.addTab(tabLayout.newTab().setText(ini));
        }

        // The listener is attached only after every tab exists, so adding the tabs starts no
        // query. The first initial is loaded explicitly on the next line instead.
        tabLayout.setOnTabSelectedListener(this);

        loadBanks(0);

        title_right_text.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        // The right title button becomes a transparent 14sp text button labelled "其它". It opens
        // the dialog for typing a bank name by hand.
        title_right_text.setText("其它");
        title_right_text.setBackgroundColor(getResources().getColor(R.color.transparent));
        title_right_text.setTextSize(14);
    }

    @Override
    protected void clickView(int id) {
        switch (id){
            case R.id.title_right_text:
                View dialog_view = View.inflate(this, R.layout.view_input_bank, null);
                AlertDialog dialog = DialogHelper.getDialog(this, "", dialog_view);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                final EditText nameInput = (EditText) dialog_view.findViewById(R.id.edit_name);
                dialog_view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty rejects only null or zero-length text, so a name made
                        // of spaces passes. On empty input the toast shows and the dialog stays
                        // open.
                        String name = nameInput.getText().toString();
                        if(TextUtils.isEmpty(name)){
                            ToastUtil.showToast("请输入银行名称!");
                        }else {
                            dialog.dismiss();
                            Intent data = new Intent();
                            data.putExtra("bankName", name);
                            // This uses result code 1, not RESULT_OK, with the same "bankName"
                            // extra as a list tap, so the caller gets one format from both paths.
                            setResult(1, data);
                            finish();
                        }
                    }
                });
                // Clearing these two flags lets the dialog window take focus and the input method.
                // The soft-input mode asks for the keyboard to open with it, so the user can type
                // straight away.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                break;
        }
    }

    private void loadBanks(int position) {
        // The tab's own text, taken from the initials array, is the key passed to the query.
        String initial = tabLayout.getTabAt(position).getText().toString();
        Subscription postSubscription = BankQueryRx.queryNamesByInitial(initial, new Action1() {
            @Override
            public void call(Object bankList) {
                onBanksLoaded((List<String>) bankList);
            }
            public void onBanksLoaded(List<String> bankList){
                // A null or empty result empties the list shown for the previous initial.
                if(bankList != null && bankList.size() > 0){
                    showBankList(bankList);
                }else if(listView.getAdapter() != null){
                    ((ArrayAdapter<String>) listView.getAdapter()).clear();
                }
            }
        });

        // The subscription is handed to addSubscription from the base class rather than kept in a
        // field here.
        addSubscription(postSubscription);
    }

    private void showBankList(List<String> bankList) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>)listView.getAdapter();
        if(adapter == null){
            // On the first non-empty result the adapter is created over bankList. Each row
            // inflates view_text_20sp and puts the name into view_text_id.
            adapter = new ArrayAdapter<>(this, R.layout.view_text_20sp, R.id.view_text_id, bankList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    // The name is read back from the clicked row view, so the row layout's root
                    // must be a TextView or this cast fails.
                    data.putExtra("bankName", ((TextView)view).getText().toString());
                    setResult(1, data);
                    BankListActivity.this.finish();
                }
            });
        }else{
            // Later results replace the contents in place and scroll back to the top, so a new
            // initial starts at its first bank.
            adapter.clear();
            adapter.addAll(bankList);
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        loadBanks(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing, so it does not reload the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
