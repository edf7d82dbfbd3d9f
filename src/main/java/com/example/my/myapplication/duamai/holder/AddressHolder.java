/*
 * Shows one saved address in a list and routes its clicks. A tap on the row toggles selection
 * through the adapter, while the default checkbox and the edit and delete links call the owning
 * AddressActivity. bind stores the address that onClick later reads, and it sets the child
 * listeners again each time, so a recycled row acts on its new item.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AddressActivity;
import com.example.my.myapplication.duamai.adapter.AddressAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class AddressHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.icon_checked)
    View icon_checked;

    @BindView(R.id.checkDefault)
    CheckBox checkDefault;

    @BindView(R.id.textName)
    TextView textName;

    @BindView(R.id.textMobile)
    TextView textMobile;

    @BindView(R.id.textAddress)
    TextView textAddress;

    @BindView(R.id.textEdit)
    TextView textEdit;

    @BindView(R.id.textDel)
    TextView textDel;

    /**
     * Adapter that holds selection; only the row click calls it.
     */
    private AddressAdapter listener;

    private AddressBean address;
    private AddressActivity activity;

    @Override
    public void setData(Object data) {
        bind((AddressBean) data);
    }

    /**
     * The row listener is set once here because the item view stays the same across rebinds; the
     * child listeners are set in bind.
     */
    public AddressHolder(final AddressActivity activity, final AddressAdapter listener, View itemView) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    public void bind(AddressBean address) {
        this.address = address;
        // The check icon follows the selection flag and is visible only when the address is
        // selected.
        icon_checked.setVisibility(address.isSelected() ? View.VISIBLE : View.GONE);
        textName.setText(address.getRealName());
        // Province, city and area each turn null into empty and are joined with no separators,
        // then the street address is appended.
        String addressStr = TextFormatUtils.nullToEmpty(address.getProvince())
                + TextFormatUtils.nullToEmpty(address.getCity())
                + TextFormatUtils.nullToEmpty(address.getArea())
                + address.getAddress();
        textAddress.setText(addressStr);
        textMobile.setText(address.getMobile());
        // Only the value 1 counts as default; 0 or any other value shows the set-as-default label.
        if (address.getIsDefault() == 1) {
            checkDefault.setChecked(true);
            checkDefault.setText("默认地址");
        } else {
            checkDefault.setChecked(false);
            checkDefault.setText("设为默认地址");
        }
        checkDefault.setOnClickListener(this);
        textEdit.setOnClickListener(this);
        textDel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            listener.toggleSelected(address);
        } else if (view == checkDefault) {
            // Changes 0 to 1 and any other value to 0, then hands the address to the activity; the
            // label text is not updated here and changes only when bind runs again.
            address.setIsDefault(address.getIsDefault() == 0 ? 1 : 0);
            activity.setDefaultAddress(address);
        } else if (view == textEdit) {
            activity.editAddress(address);
        } else if (view == textDel) {
            activity.deleteAddress(address);
        }
    }

}
