/*
 * Shows the goods count and remaining count passed in the intent, plus a paged list of participant
 * records from DuamaiApi.getBuyNumbers. The initial load, empty-view retry, load-more and refresh
 * all go through loadData, which uses the base class's start offset and a page size of 20. The
 * first non-empty page creates the adapter, later pages are appended with addData, and an empty
 * page goes to handNoData.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.BuyNumberAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.BuyNumberInfo;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class BuyNumberActivity extends BaseListActivity {
    private String goodsId;
    @BindView(R.id.shop_people_number)
    TextView numberTv;
    @BindView(R.id.shop_people_plus)
    TextView plusTv;

    @Override
    protected int setTitleText() {
        return R.string.activity_people;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_buy_num;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsid");
        String num = intent.getStringExtra("num");
        String string = "商品份数：";
        // The extras are joined as text; a missing extra shows as "null".
        numberTv.setText(string + num + "份");
        String lastNum = intent.getStringExtra("lastNum");
        string = "剩余份数：";
        plusTv.setText(string + lastNum + "份");
        loadData();
    }


    @Override
    public void clickEmptyFresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected int getLimit() {
        // Must stay equal to the page size literal passed to getBuyNumbers in loadData.
        return 20;
    }


    private void loadData() {
        // The offset comes from the base class field start, so which page is fetched depends on
        // the base class's paging state when each trigger fires.
        addSubscription(DuamaiApi.getBuyNumbers(
                start, 20, goodsId, new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResponse(s);
                    }

                    public void handleResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            Gson gson=new Gson();
                            // A TypeToken is needed so Gson keeps the element type of the list
                            // when parsing the "rows" array.
                            List<BuyNumberInfo> buyNumberInfos=gson.fromJson(object.getJSONArray("rows").toString()
                                    ,new TypeToken<List<BuyNumberInfo>>(){}.getType());
                            if (buyNumberInfos != null && buyNumberInfos.size() > 0) {
                                // The adapter is still null only before the first non-empty page,
                                // so that page builds the list and hides the empty view.
                                if (adapter == null) {
                                    hideEmpty();
                                    setAdapter(new LinearLayoutManager(
                                                    BuyNumberActivity.this),
                                            new DividerItemDecoration(
                                                    BuyNumberActivity.this,
                                                    1,
                                                    R.drawable.shape_rectange_gray_divider),
                                            new BuyNumberAdapter(
                                                    BuyNumberActivity.this,
                                                    buyNumberInfos));
                                } else {
                                    addData(buyNumberInfos);
                                }
                            } else {
                                handNoData(R.string.not_active_hint_4);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handleException(e);
                        }
                        // Reached after both success and a handled parse failure.
                        hideWaitDialog();
                    }

                },
                new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // A network failure gets the base prompt and the same list error handling
                        // as a parse failure.
                        handleException(throwable);
                        hideWaitDialog();
                    }
                }));
    }


}
