package com.example.my.myapplication.duamai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.AddressAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.BaseResultBean;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The user's delivery addresses: add (AddressNewActivity), edit, delete and set as default. With
 * the "isShowSelect" extra the screen also picks one: tap a row, then the title's confirm button
 * returns the chosen AddressBean as the "data" extra with RESULT_OK.
 */
public class AddressActivity extends TitlePublicActivity {

    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;

    private final List<AddressBean> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private TextView emptyView;
    private boolean isShowSelect;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setTtile("收货地址");
        isShowSelect = getIntent().getBooleanExtra("isShowSelect", false);
        if (isShowSelect) {
            View layoutTitleRight = findViewById(R.id.layout_title_right);
            TextView confirmView = (TextView) findViewById(R.id.title_right_text);
            layoutTitleRight.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            confirmView.setText("确定");
            confirmView.setOnClickListener(this);
        }
        emptyView = (TextView) findViewById(R.id.address_list_empty);
        findViewById(R.id.address_list_add).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.address_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this, addresses);
        recyclerView.setAdapter(adapter);
        loadAddresses();
    }

    @Override
    protected void clickView(int id) {
        if (id == R.id.address_list_add) {
            startActivityForResult(new Intent(this, AddressNewActivity.class), REQUEST_ADD);
        } else if (id == R.id.title_right_text) {
            returnSelected();
        }
    }

    private void returnSelected() {
        for (AddressBean address : addresses) {
            if (address.isSelected()) {
                Intent data = new Intent();
                data.putExtra("data", address);
                setResult(RESULT_OK, data);
                finish();
                return;
            }
        }
        ToastUtil.showToast("请选择收货地址");
    }

    private void loadAddresses() {
        showWaitDialog(false);
        addSubscription(DuamaiApi.getAddressList(new Action1() {
            @Override
            public void call(Object response) {
                hideWaitDialog();
                List<AddressBean> list = null;
                try {
                    list = new Gson().fromJson((String) response, new TypeToken<List<AddressBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("加载失败");
                    return;
                }
                addresses.clear();
                if (list != null) {
                    addresses.addAll(list);
                }
                showAddresses();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    private void showAddresses() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the form with the address filled in; the list reloads after a save.
     */
    public void editAddress(AddressBean address) {
        Intent intent = new Intent(this, AddressNewActivity.class);
        intent.putExtra("data", address);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Saves the default flag the row has just set on the address. On success the other addresses
     * lose the flag; on failure the flag is put back.
     */
    public void setDefaultAddress(final AddressBean address) {
        showWaitDialog(false);
        addSubscription(DuamaiApi.updateAddress(address, new Action1() {
            @Override
            public void call(Object response) {
                hideWaitDialog();
                BaseResultBean result = parseResult((String) response);
                if (result != null && result.getResult() == 1) {
                    if (address.getIsDefault() == 1) {
                        adapter.markDefaultAddress(address);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    revertDefault(address);
                    ToastUtil.showToast(result != null && result.getMsg() != null ? result.getMsg() : "操作失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
                revertDefault(address);
            }
        }));
    }

    private void revertDefault(AddressBean address) {
        address.setIsDefault(address.getIsDefault() == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation, then deletes the address on the server and from the list.
     */
    public void deleteAddress(final AddressBean address) {
        // The helper puts the right text on the positive button with the left listener.
        DialogHelper.getDialog(this, "温馨提示", "确定删除该收货地址吗？", "取消", "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestDelete(address);
                    }
                }, null);
    }

    private void requestDelete(final AddressBean address) {
        showWaitDialog(false);
        addSubscription(DuamaiApi.deleteAddress(String.valueOf(address.getAddressId()), new Action1() {
            @Override
            public void call(Object response) {
                hideWaitDialog();
                BaseResultBean result = parseResult((String) response);
                if (result != null && result.getResult() == 1) {
                    addresses.remove(address);
                    showAddresses();
                    ToastUtil.showToast("删除成功");
                } else {
                    ToastUtil.showToast(result != null && result.getMsg() != null ? result.getMsg() : "删除失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    private static BaseResultBean parseResult(String response) {
        try {
            return new Gson().fromJson(response, BaseResultBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) && resultCode == RESULT_OK) {
            loadAddresses();
        }
    }
}
