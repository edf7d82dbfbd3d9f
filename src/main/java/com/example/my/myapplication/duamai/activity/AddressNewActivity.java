/*
 * Lets the user enter a shipping address, either a new one or an edit of an AddressBean passed in
 * the intent, and submits it to the server. initContentView loads a region tree from the
 * address.json asset into three index-aligned name lists. In edit mode it also prefills the form,
 * and it wires the confirm text and the region row to clickView. On its first click the region row
 * builds a three-level selector over those lists, and the selector's callback writes the chosen
 * province, city and area into shared fields. submitAddress validates the form in order, then
 * calls saveNewAddress or updateAddress, and closes the screen with RESULT_OK when the server
 * reports result 1.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.a.a.b.a_2;
import com.a.a.d.e;
import com.a.a.f.b_2;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.AddressList;
import com.example.my.myapplication.duamai.bean.BaseResultBean;
import com.example.my.myapplication.duamai.util.AssetReader;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.functions.Action1;

public class AddressNewActivity extends TitlePublicActivity {
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;
    @BindView(R.id.layout_title_right)
    public View layout_title_right;
    @BindView(R.id.layoutAddress)
    public View layoutAddress;
    @BindView(R.id.edit_area)
    public TextView edit_area;
    @BindView(R.id.editAddress)
    public EditText editAddress;
    @BindView(R.id.editName)
    public EditText editName;
    @BindView(R.id.editPhone)
    public EditText editPhone;
    /**
     * Parsed region tree; in this class it is read only to build the three name lists below.
     */
    private ArrayList<AddressList> addressList;
    private ArrayList<String> provinceNames;
    /**
     * Indexed as cityNames[p][c] and areaNames[p][c][a], aligned with provinceNames[p], so one
     * triple of selector indices picks one name from each list.
     */
    private ArrayList<ArrayList<String>> cityNames;
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;
    /**
     * The chosen region, set either by the edit-mode prefill or by the selector callback;
     * submitAddress rejects the form while any of the three is empty.
     */
    private String province;
    private String city;
    private String area;
    private b_2 pickerView;
    /**
     * Null for a new address; when set, submit writes the form into this bean and sends it to
     * updateAddress instead of creating a record.
     */
    private AddressBean addressBean;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_address_new;
    }

    @Override
    protected int setTitleText() {
        return R.string.address_new;
    }

    @Override
    protected void initContentView() {
        title_right_text.setOnClickListener(this);
        layoutAddress.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("确定");
        title_right_text.setBackgroundColor(getResources().getColor(R.color.transparent));
        title_right_text.setTextSize(14);
        String address = AssetReader.readAssetAsString(this, "address.json");
        addressList = new Gson().fromJson(address, new TypeToken<ArrayList<AddressList>>() {
        }.getType());
        provinceNames = new ArrayList<String>();
        cityNames = new ArrayList<>();
        areaNames = new ArrayList<>();
        // Flattens the tree: for a province with cities A and B, cityNames gets [A, B] at that
        // province's index and areaNames gets A's and B's area lists in the same order.
        for (AddressList list : addressList) {
            provinceNames.add(list.getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();
            for (AddressList.ListBean listBean : list.getList()) {
                cityList.add(listBean.getName());
                areaList.add(listBean.getList());
            }
            cityNames.add(cityList);
            areaNames.add(areaList);

        }
        Intent intent = getIntent();
        // Edit mode is chosen by the presence of the data extra; the region fields are preset so
        // the address can be resubmitted without reopening the selector.
        if (intent != null && intent.hasExtra("data")) {
            setTtile("修改收货地址");
            addressBean = (AddressBean) intent.getSerializableExtra("data");
            if (addressBean != null) {
                editName.setText(addressBean.getRealName());
                editPhone.setText(addressBean.getMobile());
                editAddress.setText(addressBean.getAddress());
                province = addressBean.getProvince();
                city = addressBean.getCity();
                area = addressBean.getArea();
                // nullToEmpty keeps a missing part from breaking the combined region label.
                edit_area.setText(TextFormatUtils.nullToEmpty(addressBean.getProvince()) + TextFormatUtils.nullToEmpty(addressBean.getCity()) + TextFormatUtils.nullToEmpty(addressBean.getArea()));
            }
        }
    }

    @Override
    protected void clickView(int resID) {
        switch (resID) {
            case R.id.title_right_text:
                submitAddress();
                break;
            case R.id.layoutAddress:
                DensityUtils.hideKeyboard(layoutAddress);
                // 省市区三级选择器，首次点击时创建
                if (pickerView != null) {
                    // Later clicks reuse the already configured instance through d() instead of
                    // rebuilding it with the lists.
                    pickerView.d();
                    return;
                }
                pickerView = new a_2(this, new e() {

                    @Override
                    public void a(int options1, int options2, int options3, View v) {
                        // The indices are applied to the aligned lists, e.g. options (0, 1, 2)
                        // takes the first province, its second city and that city's third area.
                        province = provinceNames.get(options1);
                        city = cityNames.get(options1).get(options2);
                        area = areaNames.get(options1).get(options2).get(options3);
                        edit_area.setText(province + city + area);
                    }
                }).c("").i(20)
                        .j(Color.LTGRAY).a(0, 0, 0)
                        .d(true).c(true).a();
                // The three lists are handed over in the same nesting order the callback uses to
                // index them.
                pickerView.a(provinceNames, cityNames, areaNames);

                pickerView.d();
                break;
        }
    }

    private void submitAddress() {
        // Checks run in a fixed order and stop at the first failure with a toast: name, phone
        // present, phone format, region, street address.
        String name = editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填收货人姓名!");
            return;
        }
        String phoneNo = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showToast("请填写收货人联系电话!");
            return;
        } else if (!TextFormatUtils.matchesRegex(phoneNo, "^1[3|4|5|6|7|8|9][0-9]\\d{8}$")) {
            ToastUtil.showToast("请填写正确的收货人联系电话!");
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            ToastUtil.showToast("请选择所在地区!");
            return;
        }
        String address = editAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请填写详细地址!");
            return;
        }
        Action1 callback = new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((String) o);
            }

            void handleResponse(String response) {
                // The wait dialog is dismissed first, so it closes whether or not the response
                // parses.
                hideWaitDialog();
                try {
                    // A malformed body, or an empty one for which Gson returns null, ends in the
                    // catch block and shows a failure toast.
                    BaseResultBean result = new Gson().fromJson(response, BaseResultBean.class);
                    if (result.getResult() == 1) {
                        ToastUtil.showToast("操作成功!");
                        // RESULT_OK is returned to whichever screen started this one for a result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("操作失败");
                }

            }
        };
        ErrorPromptAction errorAction = new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // The base action reports the error; the dialog opened before the request is
                // closed afterwards.
                super.call(throwable);
                hideWaitDialog();
            }
        };
        // Shown only after validation passes; both callbacks above hide it again.
        showWaitDialog(false);
        if (addressBean == null) {
            addSubscription(DuamaiApi.saveNewAddress(province, city, area, address, name, phoneNo, callback, errorAction));
        } else {
            // In edit mode the validated values are written into the passed bean, and that same
            // bean is sent to updateAddress.
            addressBean.setProvince(province);
            addressBean.setCity(city);
            addressBean.setArea(area);
            addressBean.setAddress(address);
            addressBean.setRealName(name);
            addressBean.setMobile(phoneNo);
            addSubscription(DuamaiApi.updateAddress(addressBean, callback, errorAction));
        }
    }
}
