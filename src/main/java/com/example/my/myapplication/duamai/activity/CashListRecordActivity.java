/*
 * Shows the user's cash-back records as a paged list, twenty per request, on top of
 * BaseListActivity. page tracks the page to ask for: refresh and the empty-view retry reset it to
 * 1, load-more raises it, and loadPage sends it to getCashListRecords. The first non-empty reply
 * creates the adapter, later ones append through addData, and an empty reply shows the no-record
 * hint. Both failure paths step page back, so a failed page is asked for again.
 */
package com.example.my.myapplication.duamai.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.CashListRecordAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.CashListRecordInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class CashListRecordActivity extends BaseListActivity<CashListRecordInfo> {
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;

    @Override
    protected int setContentLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public int getClickText() {
        return 0;
    }

    @Override
    protected int setTitleText() {
        return R.string.cash_list_record;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        showWaitDialog(false);
        loadPage();
    }

    @Override
    protected int getLimit() {
        // Matches the page size of 20 passed to getCashListRecords in loadPage; the two must be
        // changed together.
        return 20;
    }

    @Override
    public void clickEmptyFresh() {
        page = 1;
        showWaitDialog(false);
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and is restored on error, so the next
        // load-more asks for the same page again.
        page++;
        // Load-more opens no wait dialog, unlike the first load, refresh and retry.
        loadPage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        showWaitDialog(false);
        loadPage();
    }

    public void loadPage() {
        Logger.logError("page=" + page);
        addSubscription(DuamaiApi.getCashListRecords(page, 20,
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onResponse(s);
                    }

                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only the top-level "Rows" array is read; a missing key throws
                            // JSONException, which is handled in the catch below.
                            List<CashListRecordInfo> mList = new Gson().fromJson(object.getJSONArray("Rows").toString(), new TypeToken<List<CashListRecordInfo>>() {
                            }.getType());
                            // The first else belongs to the adapter check and the second to this
                            // emptiness check, so a null or empty reply reaches handNoData
                            // whatever the page number.
                            if (mList != null && mList.size() > 0)
                                if (adapter == null) {
                                    hideEmpty();
                                    setAdapter(new LinearLayoutManager(CashListRecordActivity.this),
                                            new DividerItemDecoration(CashListRecordActivity.this, 1, R.drawable.shape_rectange_gray_divider),
                                            new CashListRecordAdapter(CashListRecordActivity.this, mList));
                                } else addData(mList);
                            else handNoData(R.string.cash_record_hint);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rolls back the increment from onLoadMore, e.g. a failed page 3
                            // leaves page at 2, so the next load-more requests 3 again; page 1 is
                            // never lowered.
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
                        // Network or server errors get the same rollback after the base action has
                        // run.
                        if (page > 1) page--;
                        handleException(throwable);
                        hideWaitDialog();
                    }
                }));
    }
}
