/*
 * Promotion earnings home screen. initContentView wires the clicks and then starts two requests:
 * loadSummary fills the five money fields, and loadEarnRecords fills the list 20 rows at a time
 * from the inherited start offset. The member grade from the shared user info sets the commission
 * line. clickView sends taps to the poster, cash-list or earn-list screens or to a help page;
 * otherwise it opens TakeCashDialog. An amount chosen there goes to withdrawCash, which on success
 * changes the shown withdrawn and available totals in place instead of reloading the summary. Each
 * request is registered with addSubscription from the base class.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PopularizeAdapter;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.OweMoneyBean;
import com.example.my.myapplication.duamai.bean.OweMoneyListInfo;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.dialog.TakeCashDialog;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.ListDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 推广中心-收益首页
 */

public class PopularizeEarnActivity extends BaseListActivity {
    /**
     * These fields are set by PopularizeEarnActivity_ViewBinding. earnView, takeTotal, totalCash,
     * takedView and couldView receive their amounts from loadSummary, and takedView and couldView
     * are also rewritten after a successful withdrawal.
     */
    @BindView(R.id.earn_money)
    TextView earnView;
    @BindView(R.id.take_total)
    TextView takeTotal;
    @BindView(R.id.total_cash)
    TextView totalCash;
    @BindView(R.id.taked_money)
    TextView takedView;
    @BindView(R.id.could_money)
    TextView couldView;
    @BindView(R.id.earn_icon)
    TextView earn_icon;
    @BindView(R.id.takeCashView)
    TextView takeCashView;
    @BindView(R.id.textGrader)
    TextView textGrader;
    /**
     * Shows a drawable resource loaded through Glide; tapping it opens PosterSharingActivity.
     */
    @BindView(R.id.earn_qr)
    ImageView qrBtn;
    @BindView(R.id.iv_experience_value)
    View iv_experience_value;
    @BindView(R.id.back_cash)
    LinearLayout backCash;
    @BindView(R.id.back_earn)
    LinearLayout backEarn;
    @BindView(R.id.back_out)
    LinearLayout backOut;
    /**
     * This title-bar text is reused here as the "收益明细" link, which opens
     * PopularizeCashListActivity with no tab extra.
     */
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;

    @Override
    protected int setTitleText() {
        return R.string.popularize_obtain;
    }

    @Override
    protected int getLimit() {
        // Matches the page size of 20 written directly into the getEarnList call.
        return 20;
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both call loadEarnRecords; which page comes back depends on the
        // inherited start value.
        loadEarnRecords();
    }

    @Override
    public int getClickText() {
        return R.string.popularize_go;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_popularize_earn;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        takeCashView.setOnClickListener(this);
        earn_icon.setOnClickListener(this);
        qrBtn.setOnClickListener(this);
        iv_experience_value.setOnClickListener(this);
        backCash.setOnClickListener(this);
        backEarn.setOnClickListener(this);
        backOut.setOnClickListener(this);
        // The image is set from a resource id, so no network request is involved.
        Glide.with(activity).load(R.drawable.background_popularize2).into(qrBtn);
        // Both requests start together. loadSummary shows the wait dialog, and both callbacks hide
        // it, so whichever reply arrives first removes it.
        loadSummary();
        loadEarnRecords();
        // The grade line is hidden when no user info is cached; otherwise grades 1 to 6 each pick
        // a percentage text.
        PersonalInfo personInfo = SampleApplicationLike.mInstance.userInfo;
        if (personInfo == null){
            textGrader.setVisibility(View.GONE);
        }else{
            int grader = personInfo.getGrader();
            String value = "";
            switch (grader){
                case 1:
                    value = "0.1";
                    break;
                case 2:
                    value = "0.6";
                    break;
                case 3:
                    value = "0.7";
                    break;
                case 4:
                    value = "0.8";
                    break;
                case 5:
                    value = "0.9";
                    break;
                case 6:
                    value = "1.0";
                    break;
                default:
                    value = "";
                    break;
            }
            // For example, grader 3 gives "V3会员(推广可获得好友优惠金0.7%的提成)". A grade outside 1 to 6 leaves
            // value empty, so the line reads "...优惠金%的提成)".
            textGrader.setText("V"+grader+"会员(推广可获得好友优惠金"+value+"%的提成)");
        }
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("收益明细");
        title_right_text.setBackground(null);
        title_right_text.setOnClickListener(this);
    }

    /**
     * The empty-state action opens PosterSharingActivity instead of reloading the list.
     */
    @Override
    public void clickEmptyFresh() {
        Intent intent2 = new Intent(this, PosterSharingActivity.class);
        startActivity(intent2);
    }

    @Override
    public void onLoadMore() {
        loadEarnRecords();
    }

    public void loadEarnRecords(){
        // The offset start comes from the base class, and 20 rows are requested each time.
        addSubscription(DuamaiApi.getEarnList(start, 20, new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.logError(s);
                // Any reply whose text contains "[]" anywhere takes this path. The list built here
                // is empty, so this path ends in handNoData with the no-promotion hint.
                if(s.contains("[]")){
                    List<OweMoneyListInfo> recordList = new ArrayList<>();
                    if(recordList.size() > 0){
                        if(adapter == null){
                            hideEmpty();
                            setAdapter(new LinearLayoutManager(PopularizeEarnActivity.this), new ListDividerDecoration(PopularizeEarnActivity.this,
                                            1, R.drawable.shape_rectange_gray_divider),
                                    new PopularizeAdapter(PopularizeEarnActivity.this, recordList));
                        }else{
                            addData(recordList);
                        }
                    }else{
                        handNoData(R.string.not_popularize_hint);
                    }
                }else{
                    try{
                        JSONObject json = new JSONObject(s);
                        Gson gson = new Gson();
                        // Rows are read from the "rows" array. A missing key or invalid JSON
                        // throws and is handled in the catch below.
                        List<OweMoneyListInfo> popularizeList = gson.fromJson(json.getJSONArray("rows").toString(),
                                new TypeToken<List<OweMoneyListInfo>>(){}.getType());
                        if(popularizeList != null && popularizeList.size() > 0){
                            // A null adapter means no page has been shown yet, so the first
                            // non-empty page hides the empty view and sets up the list once. Later
                            // pages are appended with addData.
                            if(adapter == null){
                                hideEmpty();
                                setAdapter(new LinearLayoutManager(PopularizeEarnActivity.this), new ListDividerDecoration(PopularizeEarnActivity.this,
                                                1, R.drawable.shape_rectange_gray_divider),
                                        new PopularizeAdapter(PopularizeEarnActivity.this, popularizeList));
                            }else{
                                addData(popularizeList);
                            }
                        }else{
                            // A null or empty list goes to handNoData with the no-promotion hint.
                            handNoData(R.string.not_popularize_hint);
                        }
                    }catch(Exception e){
                        // Parse errors are printed and handled like a request error. The wait
                        // dialog is still hidden below.
                        e.printStackTrace();
                        handleException(e);
                    }
                }
                // This is reached on the success, empty and parse-failure paths alike, so the wait
                // dialog is closed on every path of this callback.
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // For a network error, ErrorPromptAction shows its prompt first; then the base
                // handleException runs and the dialog is closed.
                handleException(throwable);
                hideWaitDialog();
            }
        }));
    }

    private void loadSummary(){
        showWaitDialog(false);
        addSubscription(DuamaiApi.getEarnSummary(new Action1<String>() {
            @Override
            public void call(String s) {
                hideWaitDialog();
                Logger.logError(s);
                // A reply containing "[]" leaves the summary fields as the layout shows them.
                if(s.contains("[]")){
                }else{
                    // Gson maps the JSON object onto OweMoneyBean, and each of the five amounts is
                    // passed through formatMoney before display.
                    OweMoneyBean info = new Gson().fromJson(s, OweMoneyBean.class);
                    earnView.setText(TextFormatUtils.formatMoney(info.getGroupAmount()));
                    takeTotal.setText(TextFormatUtils.formatMoney(info.getAmount()));
                    totalCash.setText(TextFormatUtils.formatMoney(info.getFreezeMoney()));
                    takedView.setText(TextFormatUtils.formatMoney(info.getDrawmoney()));
                    couldView.setText(TextFormatUtils.formatMoney(info.getBalance()));
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * The amount comes from TakeCashDialog and is sent as its String.valueOf text; for example,
     * 12.5F becomes "12.5".
     */
    private void withdrawCash(final float amount){
        showWaitDialog(false);
        addSubscription(DuamaiApi.transferOut(String.valueOf(amount), new Action1<String>() {
            @Override
            public void call(String s) {
                hideWaitDialog();
                Logger.logError(s);
                try{
                    JSONObject json = new JSONObject(s);
                    // When login_out is false, the app session is cleared and the login screen
                    // opens. Otherwise a result of 1 counts as success, and any other value is
                    // reported as a failure.
                    if(!json.getBoolean("login_out")){
                        SampleApplicationLike.mInstance.loginOut();
                        Intent intent = new Intent(PopularizeEarnActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else if(json.getInt("result") == 1){
                        // On success, the two totals are worked out from their displayed text
                        // instead of being reloaded. For example, if takedView parses to 10 and
                        // couldView to 30, withdrawing 5 shows formatMoney(15) and
                        // formatMoney(25).
                        takedView.setText(TextFormatUtils.formatMoney(TextFormatUtils.parseFloat(takedView.getText().toString()) + amount));
                        couldView.setText(TextFormatUtils.formatMoney(TextFormatUtils.parseFloat(couldView.getText().toString()) - amount));
                        ToastUtil.show("转出成功");
                    }else{
                        ToastUtil.show("转出失败");
                    }
                }catch(JSONException e){
                    // A malformed reply is only printed; the wait dialog was already hidden at the
                    // top of this callback.
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * The "tab" extra picks the first tab of PopularizeCashListActivity: 2 for back_cash, 1 for
     * back_earn, and none for the title link.
     */
    @Override
    protected void clickView(int id) {
        if (id == R.id.earn_qr) {
            Intent intent2 = new Intent(this, PosterSharingActivity.class);
            startActivity(intent2);
        }else if (id == R.id.title_right_text){
            Intent intent = new Intent(this, PopularizeCashListActivity.class);
            startActivity(intent);
        } else if (id == R.id.back_cash) {
            Intent intent = new Intent(this, PopularizeCashListActivity.class);
            intent.putExtra("tab", 2);
            startActivity(intent);
        } else if (id == R.id.back_earn) {
            Intent intent = new Intent(this, PopularizeCashListActivity.class);
            intent.putExtra("tab", 1);
            startActivity(intent);
        } else if (id == R.id.back_out) {
            Intent intent = new Intent(this, PopularizeEarnListActivity.class);
            startActivity(intent);
        }else if(id == R.id.earn_icon || id == R.id.iv_experience_value){
            UrlRouter.openWeb(this,
                    "http://help.shop.example/web/selectDetailByContentId?contentId=494&titleTop2=V%E5%8F%8B%E6%A8%A1%E5%9D%97", null);
        }else{
            // takeCashView, and any other id not matched above, opens the withdrawal dialog with
            // the shown available balance, or 0 when that text can't be parsed. The value the
            // dialog returns is passed to withdrawCash.
            TakeCashDialog.show(TextFormatUtils.parseFloatOrDefault(couldView.getText().toString(), 0.0F), getSupportFragmentManager(), new NameValueListener() {
                @Override
                public void onValueChanged(String name, float value) {
                    withdrawCash(value);
                }
            });
        }
    }
}
