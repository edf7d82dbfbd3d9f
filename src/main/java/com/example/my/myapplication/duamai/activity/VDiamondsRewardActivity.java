/*
 * Lists the user's V-diamond rewards in pages of 20 and lets a reward be claimed to an address
 * through SelectAddressDialog. offset tracks the next page: onRefresh resets it, and each
 * non-empty page moves it forward. The default address is loaded once at start and pushed into the
 * dialog whenever it exists. An EventBus string event refreshes the list from the first page.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.VDiamondsRewardAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.VDiamondsRewardBean;
import com.example.my.myapplication.duamai.dialog.SelectAddressDialog;
import com.example.my.myapplication.duamai.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VDiamondsRewardActivity extends BaseListActivity<VDiamondsRewardBean> {
    @BindView(R.id.base_list_viewstub)
    ViewStub viewStub;

    @Override
    protected int setTitleText() {
        return R.string.vdiamonds_reward_title;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_vdiamonds_reward;
    }

    /**
     * Row offset of the next page. It is reset to 0 on refresh and grows by 20 after each
     * non-empty page.
     */
    private int offset;
    /**
     * Default address handed to the dialog. It is null until the address list loads, or when the
     * user has none.
     */
    private AddressBean address;
    private SelectAddressDialog addressDialog;
    /**
     * Passed to the adapter when it is first built. setRewardListener must therefore run before
     * the first page arrives.
     */
    private RewardListener rewardListener;

    public interface RewardListener{
        void onReward(VDiamondsRewardBean reward);
    }

    @Override
    protected int getLimit() {
        // Must match the page size of 20 used in loadRewards and in the offset step.
        return 20;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Registration lets onAddressUpdated receive events on the main thread.
        EventBus.getDefault().register(this);
        listView.autoRefresh();
        loadDefaultAddress();
        setRewardListener(new RewardListener() {
            @Override
            public void onReward(VDiamondsRewardBean reward) {
                // The dialog is created once and reused. It gets the current address, which may
                // still be null, along with the reward's order id.
                if(addressDialog == null) {
                    addressDialog = new SelectAddressDialog(VDiamondsRewardActivity.this);
                }
                addressDialog.showDialog(address, reward.getVOrderId());
            }
        });
    }

    /**
     * Uses the same rule as the exchange screen: the first isDefault == 1 entry, else the first
     * entry, else null. The dialog is updated only if it already exists. Otherwise the next
     * showDialog reads address.
     */
    private void loadDefaultAddress() {
        addSubscription(DuamaiApi.getAddressList(new Action1() {
            @Override
            public void call(Object response) {
                onAddressesLoaded((String) response);
            }

            public void onAddressesLoaded(String response) {
                try {
                    Gson gson = new Gson();
                    List<AddressBean> addresses = gson.fromJson(response, new TypeToken<List<AddressBean>>() {
                    }.getType());
                    if (!addresses.isEmpty()) {
                        boolean isSelected = false;
                        for (AddressBean addr : addresses) {
                            if (addr.getIsDefault() == 1) {
                                isSelected = true;
                                addr.setSelected(true);
                                address = addr;
                                break;
                            }
                        }
                        if (!isSelected && !addresses.isEmpty()) {
                            address = addresses.get(0);
                        }
                    } else {
                        address = null;
                    }
                    if(null != addressDialog) {
                        addressDialog.updateAddress(address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }

    @Override
    public void onLoadMore() {
        loadRewards();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadRewards();
    }

    public void loadRewards() {
        addSubscription(DuamaiApi.getVDiamondsRewards(offset, 20, new Action1() {
            @Override
            public void call(Object response) {
                onRewardsLoaded((String) response);
            }

            public void onRewardsLoaded(String respons) {
                Logger.logError("已获奖励:" + respons);
                Gson gson = new Gson();
                try {
                    List<VDiamondsRewardBean> dataList = gson.fromJson(new JSONObject(respons).getJSONArray("rows").toString(), new TypeToken<List<VDiamondsRewardBean>>() {
                    }.getType());
                    // An empty first page shows the empty view. An empty later page appends
                    // nothing and leaves offset unchanged.
                    if (offset == 0 && dataList.isEmpty()) {
                        handNoData(0);
                    } else {
                        if (adapter == null) {
                            setAdapter(new LinearLayoutManager(VDiamondsRewardActivity.this), null,
                                    new VDiamondsRewardAdapter(VDiamondsRewardActivity.this,
                                            dataList, rewardListener));
                        } else {
                            // Offset 0 replaces the adapter data. Any other offset appends to it.
                            if (offset == 0) {
                                adapter.update(dataList);
                            } else {
                                adapter.addDatas(dataList);
                            }
                        }
                        // For example, pages of 20, 20 and 5 rows move offset from 0 to 20, then
                        // 40, then 60.
                        if (dataList.size() > 0) {
                            offset += 20;
                        }
                    }
                    // Runs after both success and a JSON error, so the refresh or load indicator
                    // always stops.
                    closeRefreshOrLoadView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeRefreshOrLoadView();
                }
            }
        }, new ErrorPromptAction()));
    }

    @Override
    protected void clickView(int id) {

    }

    @Override
    public void clickEmptyFresh() {

    }

    @Override
    public void handNoData(int code) {
        // The code is ignored. The stub view replaces the list.
        viewStub.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void handleException(Throwable throwable) {
        super.handleException(throwable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x253a results carry the chosen address in "data". Only the dialog gets it; the address
        // field keeps its old value. With no data the default address is loaded again.
        if (requestCode == 0x253a) {
            if (data != null) {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("data");
                if (null != addressDialog) {
                    addressDialog.updateAddress(addressBean);
                }
            } else {
                loadDefaultAddress();
            }
        }
    }

    public void setRewardListener(RewardListener listener) {
        this.rewardListener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressUpdated(String data){
        if(data == "upadteAddress"){
            // Resetting offset first makes the refresh start from the first page.
            offset = 0;
            listView.autoRefresh();
        }
    }
}
