/*
 * Shows a paged list of V-diamond records along with the user's balance. A refresh resets the
 * offset start to 0, and each load fetches up to getLimit rows from that offset. The first page
 * replaces the adapter's contents, later pages are appended, and the offset advances only after a
 * non-empty page. An EventBus subscription, active from initView to onDestroy, updates the balance
 * label whenever a myVJewel event arrives.
 */
package com.example.my.myapplication.duamai.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.VDiamondsRecordAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.bean.EventBean;
import com.example.my.myapplication.duamai.bean.VDiamondsRecordBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VDiamondsRecordFragment extends BaseListFragment<VDiamondsRecordBean> {

    @BindView(R.id.my_vjewel)
    TextView my_vjewel;

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so events reach this fragment only
        // between those two calls.
        EventBus.getDefault().register(this);
        listView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    @Override
    public void onLoadMore() {
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Resetting start makes the next result replace the list instead of being appended to it.
        start = 0;
        loadRecords();
    }

    @Override
    public BaseAdapter getAdapter(List datas) {
        return new VDiamondsRecordAdapter(getActivity(), datas);
    }

    private void loadRecords() {
        addSubscription(DuamaiApi.getVDiamondsRecords(start, getLimit(), new Action1<String>() {
            @Override
            public void call(String result) {
                onRecordsLoaded(result);
            }

            private void onRecordsLoaded(String result) {
                try {
                    // Only the "rows" array is read. A body without it throws JSONException, which
                    // just closes the list's header or footer.
                    JSONObject jsonObject = new JSONObject(result);
                    List<VDiamondsRecordBean> datas;
                    datas = new Gson().fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<VDiamondsRecordBean>>() {
                    }.getType());

                    // An empty first page shows the no-data state; an empty later page leaves the
                    // list unchanged.
                    if (start == 0 &&  datas.isEmpty()) {
                        handNoData(0);
                    } else {
                        // The adapter is created from the first non-empty result. After that,
                        // start decides between replacing (a refresh) and appending (load more).
                        if(adapter == null){
                            setAdapter(new LinearLayoutManager(getActivity()), null, getAdapter(datas));
                        } else {
                            if (start == 0) {
                                adapter.update(datas);
                            } else {
                                adapter.addDatas(datas);
                            }
                        }
                        // The offset moves by 20, equal to getLimit, only when rows came back.
                        // After two non-empty pages start is 40, and an empty page leaves it
                        // there, so the next load-more asks for the same offset again.
                        if (datas.size() > 0) {
                            start += 20;
                        }
                    }
                    // Called on every outcome, including parse and request errors, so the header
                    // or footer is always closed.
                    listView.closeHeaderOrFooter();
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.closeHeaderOrFooter();
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable e) {
                super.call(e);
                listView.closeHeaderOrFooter();
            }
        }));
    }

    @Override
    public int getLimit() {
        return 20;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_vdiamonds_record;
    }

    //监听V钻变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyVJewelEvent(EventBean eventBean) {
        // Events are delivered on the main thread, so the TextView can be updated directly. Other
        // message types are ignored, and the payload's toString() follows the prefix, so a payload
        // printing 120 shows 我的V钻:120.
        if(eventBean.getMsg() == EventBean.Msg.myVJewel){
            my_vjewel.setText("我的V钻:"+(eventBean.getObject().toString()));
        }
    }
}
