/*
 * A reward screen that shows a reward summary and a paged list of award records, and lets the user
 * cash out. On start it shows a wait dialog and loads the summary and the first page together. The
 * "take" button opens TakeCashDialog capped by the remaining reward. The chosen amount is
 * submitted, and on success the summary and list are reloaded. Paging follows BaseListActivity
 * callbacks: refresh and empty-retry reset currentPage to 1, load-more raises it, and a failed
 * load-more lowers it again.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PersuisiteListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.PersuisiteInfo;
import com.example.my.myapplication.duamai.dialog.TakeCashDialog;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class PersuisiteActivity  extends BaseListActivity<PersuisiteInfo> {

    /**
     * 1-based page number sent with each list request.
     */
    private int currentPage = 1;
    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_persuisite_list;
    }


    @Override
    protected int setTitleText() {
        return R.string.title_persuisite;
    }


    /**
     * Stays null until a summary is parsed, so the take button does nothing before then.
     */
    String remainingReward = null;
    @Override
    public int getClickText() {
        return 0;
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        showWaitDialog(false);
        loadRewardDetail();
        loadAwardList();
        findViewById(R.id.take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainingReward != null) {
                    // Unparsable text becomes a cap of 0. The chosen float is sent as its string
                    // form, so 12.5f is sent as "12.5".
                    TakeCashDialog.show(TextFormatUtils.parseFloatOrDefault(remainingReward, 0.0F),getSupportFragmentManager(), new NameValueListener() {
                        @Override
                        public void onValueChanged(String name, float value) {
                            submitCash(""+value);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void clickEmptyFresh() {
        currentPage = 1;
        showWaitDialog(false);
        loadAwardList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and is lowered again if the request fails.
        currentPage++;
        loadAwardList();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        showWaitDialog(false);
        loadAwardList();
    }

    @Override
    protected int getLimit() {
        // Page size sent with every list request.
        return 20;
    }

    /**
     * Only the error path hides the wait dialog here. On first load the list request started
     * alongside hides it.
     */
    public void loadRewardDetail() {
        addSubscription(DuamaiApi.getRewardDetail(new Action1() {
            @Override
            public void call(Object o) {
                String data = (String) o;
                parseRewardDetail(data);


            }

            public void parseRewardDetail(String data) {
                Logger.logError("详细数据=" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    ((TextView) findViewById(R.id.cumulativeReward)).setText(object.getString("cumulativeReward"));
                    ((TextView) findViewById(R.id.limit)).setText(object.getString("limit"));
                    ((TextView) findViewById(R.id.rolloffReward)).setText(object.getString("rolloffReward"));
                    ((TextView) findViewById(R.id.remainReward)).setText(object.getString("remainReward"));
                    // Stored only after all four labels are filled, so a missing key keeps the
                    // earlier value.
                    remainingReward = object.getString("remainReward");
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                handleException(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * After a successful response the server's msg is toasted, then the summary is reloaded and
     * the list restarts from page 1.
     */
    public void submitCash(String money) {
        showWaitDialog(true,"提交中");
        addSubscription(DuamaiApi.submitCash(money, new Action1() {
            @Override
            public void call(Object o) {
                String data = (String) o;
                parseSubmitResult(data);


            }

            public void parseSubmitResult(String data) {
                Logger.logError("详细数据=" + data);
                try {
                    JSONObject object = new JSONObject(data);
                   Toast.makeText(PersuisiteActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    loadRewardDetail();
                    onRefresh();
                } catch (Exception err) {
                    err.printStackTrace();
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                handleException(throwable);
                hideWaitDialog();
            }
        }));
    }


    /**
     * The requested page is captured in a final local so each callback knows which page its
     * response belongs to.
     */
    public void loadAwardList() {
        Logger.logError("page=" + currentPage);
        final int page = currentPage;
        addSubscription(DuamaiApi.getAwardList( currentPage, getLimit(),new Action1() {
            @Override
            public void call(Object o) {
                String data = (String) o;
                parseAwardList(data);
            }

            public void parseAwardList(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    List<PersuisiteInfo> infos = new Gson().fromJson(object.getJSONArray("awardInfoList").toString(), new TypeToken<List<PersuisiteInfo>>(){}.getType());
                    // The first non-empty page creates the adapter and later pages are appended.
                    // An empty page shows the cash-record hint.
                    if (infos != null && infos.size() > 0) {

                        if (adapter == null) {
                            hideEmpty();
                            setAdapter(new LinearLayoutManager(PersuisiteActivity.this), null, new PersuisiteListAdapter(PersuisiteActivity.this,infos));
                        } else {
                            addData(infos);
                        }
                    } else {
                       handNoData(R.string.cash_record_hint);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    // The page is rolled back only if it was a load-more and no later call has
                    // moved currentPage. For example, a failed load of page 4 turns 4 back into 3,
                    // but if a refresh already set it to 1, that value is left alone.
                    if (page > 1 && currentPage == page) {
                        currentPage--;
                    }
                    handleException(err);
                }
                hideWaitDialog();

            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // Network failures roll back the page under the same rule as parse failures.
                if (page > 1 && currentPage == page) {
                    currentPage--;
                }
                handleException(throwable);
                hideWaitDialog();
            }
        }));
    }

}
