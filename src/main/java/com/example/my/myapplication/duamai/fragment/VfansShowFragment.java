/*
 * Shows a paged, two-column staggered grid of VFanShowBean items loaded from DuamaiApi, with
 * pull-to-refresh and load-more. initView reads state, selectType and goodsId from the arguments,
 * registers with EventBus and starts a refresh. onRefresh resets page to 1 and onLoadMore keeps
 * it, and both then call loadData. The response parser creates the adapter on the first non-empty
 * page. After that it replaces or appends items depending on page, then advances page.
 * VFanShowBean events posted on EventBus are passed to the adapter's updateBean, and the EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.VfansShowAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.SpaceItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VfansShowFragment extends BaseListFragment<VFanShowBean> implements View.OnClickListener {

    /**
     * state, selectType and goodsId come from the fragment arguments and are sent unchanged to
     * both the API request and the adapter.
     */
    private int state;
    /**
     * 1-based number of the next page to request; it is reset to 1 on refresh and advanced only
     * after a non-empty page arrives.
     */
    private int page;
    private List<VFanShowBean> beans;
    private VfansShowAdapter adapter;
    private int selectType;

    private String goodsId;

    /**
     * Empty layout that handNoData shows when selectType is not 1.
     */
    @BindView(R.id.base_list_viewstub2)
    LinearLayout my_show_empty;

    /**
     * Clicking this button finishes the hosting activity (see onClick).
     */
    @BindView(R.id.show_btn)
    RippleTextView show_btn;

    @Override
    public BaseAdapter getAdapter(List data) {
        return createAdapter(data);
    }

    @Override
    public void initView() {
        super.initView();
        // Without this registration onVfanShowEvent never runs; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // getArguments() must be non-null here; a missing int key reads as 0 and a missing goodsId
        // as null.
        state = bundle.getInt("state");
        selectType = bundle.getInt("selectType");
        goodsId = bundle.getString("goodsId");

        // Set before the refresh starts so that the first response is handled as page 1, which
        // creates or replaces the list rather than appending.
        page = 1;
        listView.autoRefresh();
        listView.setRecyclerViewColor(R.color.gray_2);
        DensityUtils.setScreenSize(DensityUtils.getScreenSize(getActivity()));

        show_btn.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVfanShowEvent(VFanShowBean bean) {
        // The adapter is created only once the first non-empty page has arrived; until then
        // there is nothing to update.
        if (adapter != null) {
            adapter.updateBean(bean);
        }
    }

    @Override
    public boolean isLinearLayoutManager() {
        // Returning false means the grid layout manager is supplied in loadData when the adapter
        // is first created.
        return false;
    }

    @Override
    public void onLoadMore() {
        Logger.logError("onLoadMore");
        // page is not reset here, so after a non-empty response this requests the next page; after
        // an empty response the same page is requested again.
        loadData();
    }

    @Override
    public void onRefresh() {
        Logger.logError("onRefresh");
        // With page at 1, the response replaces the adapter contents instead of being appended.
        page = 1;
        loadData();
    }


    public VfansShowAdapter createAdapter(List<VFanShowBean> beans) {
        // getActivity() must be a BaseActivity, otherwise this cast throws ClassCastException.
        return new VfansShowAdapter((BaseActivity) getActivity(), beans, state, selectType, goodsId);
    }


    public void loadData() {
        // Both callbacks end with closeHeaderOrFooter, so the refresh or load-more indicator is
        // dismissed after success, a false result, a JSON error or a request failure.
        addSubscription(DuamaiApi.getVfanShowList(page, getLimit(), state, -1, 0, selectType,goodsId,
                new Action1<String>() {
                    @Override
                    public void call(String json) {
                        parseResponse(json);
                    }

                    public void parseResponse(String result) {
                        Logger.logError("result:" + result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            // If "result" is missing or is not a boolean, a JSONException is
                            // thrown and caught below, so the list is left unchanged.
                            boolean isSuccess = obj.getBoolean("result");
                            if (isSuccess) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<VFanShowBean> type that Gson needs to build typed elements.
                                Type type = new TypeToken<List<VFanShowBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<VFanShowBean> list = gson.fromJson
                                        (obj.getString("data").toString(), type);
                                if (list.size() > 0) {
                                    // On the first non-empty page the adapter is created and
                                    // installed with a vertical two-column staggered grid and
                                    // 16-unit item spacing; later pages take the else branch.
                                    if (adapter == null) {
                                        adapter = createAdapter(list);
                                        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                        listView.configureRecyclerView(gridLayoutManager, new SpaceItemDecoration(16), adapter);
                                    } else {
                                        // Example: once pages 1 and 2 have loaded, page is 3, so
                                        // load-more appends page 3's items; a refresh sets page
                                        // back to 1 and its items replace the list.
                                        if (page == 1) {
                                            adapter.update(list);
                                        } else {
                                            adapter.addDatas(list);
                                        }
                                    }
                                    // page advances only on non-empty responses, so an empty later
                                    // page leaves page unchanged.
                                    page++;
                                } else {
                                    // The empty prompt appears only when the first page is empty;
                                    // an empty later page simply ends loading.
                                    if (page == 1) {
                                        if (selectType == 1){
                                            handNoData(R.string.empty_prompt5);
                                        }else {
                                            handNoData(R.string.empty_prompt5);
                                        }

                                    }

                                }

                            } else {
                                // When result is false, the server's "msg" is shown as a toast;
                                // the list and page are left as they were.
                                ToastUtil.show(obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        listView.closeHeaderOrFooter();
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Failed requests go to the base class handler and do not change page.
                        handleException(throwable);
                        listView.closeHeaderOrFooter();
                    }
                }));

    }

    /**
     * 没有数据
     */
    @Override
    public void handNoData(int str) {
        // When selectType is 1, the base class's empty handling is used with the given prompt; any
        // other value shows my_show_empty instead and does not use str.
        if (selectType == 1){
            super.handNoData(str);
        }else {
            my_show_empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.layout_vshow_list;
    }


    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }

    @Override
    public int getLimit() {
        // Sent as the page size with each request.
        return 20;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Any click on show_btn ends the hosting activity.
        getActivity().finish();
    }
}
