/*
 * Lists the user's cash withdrawal records a page of twenty at a time on top of BaseListActivity.
 * page holds the page to request: refresh and the empty-view retry reset it to 1, load-more raises
 * it, and loadPage opens the wait dialog, logs the page and calls getCashRecords. A non-empty
 * reply either creates the adapter on the first data or appends to it, and an empty one shows the
 * no-record hint. Each failure lowers page again, so the same page is retried.
 */
package com.example.my.myapplication.duamai.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.CashRecordAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.CashRecordInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class CashRecordActivity extends BaseListActivity<CashRecordInfo> {
    /**
     * One-based number of the page last requested.
     */
    private int page = 1;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected int setTitleText() {
        return R.string.cash_record;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        loadPage();
    }

    @Override
    protected int getLimit() {
        // Kept equal to the 20 sent with each request in loadPage.
        return 20;
    }

    @Override
    public void clickEmptyFresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and restored if the request fails.
        page++;
        loadPage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // The dialog opens inside loadPage, so every load shows it, load-more included, unlike the
        // cash-back list screen, which opens it only outside load-more.
        showWaitDialog(false);
        Logger.logError("page=" + page);
        addSubscription(DuamaiApi.getCashRecords(page, 20,
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onResponse(s);
                    }

                    public void onResponse(String s) {
                        // The raw reply is logged before parsing, so it is recorded even when
                        // parsing then fails.
                        Logger.logError("s=" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // The response must hold a top-level "Rows" array; otherwise the
                            // JSONException is caught, logged and the page restored.
                            List<CashRecordInfo> mList = new Gson().fromJson(object.getJSONArray("Rows").toString(), new TypeToken<List<CashRecordInfo>>() {
                            }.getType());
                            // The nested if-else binds as indented: the first else goes with the
                            // adapter check and the second with this emptiness check.
                            if (mList != null && mList.size() > 0)
                                if (adapter == null) {
                                    hideEmpty();
                                    setAdapter(new LinearLayoutManager(CashRecordActivity.this),
                                            new DividerItemDecoration(CashRecordActivity.this, 1, R.drawable.shape_rectange_gray_divider),
                                            new CashRecordAdapter(CashRecordActivity.this, mList));
                                } else addData(mList);
                            else handNoData(R.string.cash_record_hint);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Undoes onLoadMore's increment, e.g. a failed page 2 returns page to
                            // 1; page never drops below 1.
                            if (page > 1) page--;
                            handleException(e);
                        }
                        hideWaitDialog();
                    }
                },
                new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The error action applies the same rollback after the base action has
                        // run, then closes the dialog.
                        if (page > 1) page--;
                        handleException(throwable);
                        hideWaitDialog();
                    }
                }));
    }
}
