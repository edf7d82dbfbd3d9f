/*
 * Lists the records of promotion earnings transferred out, 20 per request from the inherited start
 * offset. The first load, a refresh and the empty-state retry all show the wait dialog before
 * calling loadRecords; load-more does not. Every callback path of loadRecords hides the dialog
 * again. The first non-empty page builds an EarnListRecordAdapter, later pages are appended, and
 * an empty page goes to handNoData.
 */
package com.example.my.myapplication.duamai.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.EarnListRecordAdapter;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.ToVpayRecord;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.ListDividerDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 推广中心-收益转出记录
 */

public class PopularizeEarnListActivity extends BaseListActivity<ToVpayRecord> {

    @Override
    protected int setTitleText() {
        return R.string.popularize_list;
    }

    @Override
    protected int getLimit() {
        // Same page size as the 20 passed to getTransferRecords.
        return 20;
    }

    @Override
    public void onRefresh() {
        showWaitDialog(false);
        loadRecords();
    }

    @Override
    public int getClickText() {
        // No text resource, only 0, is given for the empty-state action.
        return 0;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        showWaitDialog(false);
        loadRecords();
    }

    @Override
    public void clickEmptyFresh() {
        // A retry from the empty view reloads with the current start value and shows the dialog
        // first.
        showWaitDialog(false);
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        loadRecords();
    }

    public void loadRecords() {
        // Logs the offset so paging can be followed in the log.
        Logger.logError("start="+start);
        addSubscription(DuamaiApi.getTransferRecords(start, 20, new Action1<String>() {
            @Override
            public void call(String s) {
                try{
                    JSONObject json = new JSONObject(s);
                    Gson gson = new Gson();
                    // The "rows" array is parsed into ToVpayRecord items. A missing key or invalid
                    // JSON throws into the catch below.
                    List<ToVpayRecord> recordList = gson.fromJson(json.getJSONArray("rows").toString(),
                            new TypeToken<List<ToVpayRecord>>(){}.getType());
                    if(recordList != null && recordList.size() > 0){
                        // A null adapter means no page has been shown yet, so the empty view is
                        // hidden and the list is set up once. After that, rows are appended with
                        // addData.
                        if(adapter == null){
                            hideEmpty();
                            setAdapter(new LinearLayoutManager(PopularizeEarnListActivity.this), new ListDividerDecoration(PopularizeEarnListActivity.this,
                                            1, R.drawable.shape_rectange_gray_divider),
                                    new EarnListRecordAdapter(PopularizeEarnListActivity.this, recordList));
                        }else{
                            addData(recordList);
                        }
                    }else{
                        handNoData(R.string.popularize_list_nodata);
                    }
                }catch(Exception e){
                    // Any parse failure, including a missing rows array, is printed and handled like a
                    // request error. The wait dialog is still hidden afterwards.
                    e.printStackTrace();
                    handleException(e);
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // After ErrorPromptAction's own handling, the base handleException runs and the
                // wait dialog is closed, as on the success path.
                handleException(throwable);
                hideWaitDialog();
            }
        }));
    }
}
