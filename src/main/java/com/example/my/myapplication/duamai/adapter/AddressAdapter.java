/*
 * Backs the address list screen with AddressHolder rows and keeps single-choice flags on the
 * shared AddressBean list. markDefaultAddress and toggleSelected both walk that list comparing by
 * object identity, change the flags, then redraw every row, so callers must pass the very instance
 * held in the list and not an equal copy.
 */
package com.example.my.myapplication.duamai.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.AddressActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.holder.AddressHolder;

import java.util.List;

public class AddressAdapter extends BaseAdapter<AddressBean> {
    /**
     * Host activity, used as the inflation context and handed to every holder.
     */
    private AddressActivity activity;
    private List<AddressBean> addresses;
    private boolean editable;

    public AddressAdapter(AddressActivity activity, List<AddressBean> addresses) {
        super(addresses);
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void addDatas(List<AddressBean> datas) {
        super.addDatas(datas);
    }

    @Override
    public void update(List<AddressBean> tList) {
        super.update(tList);
    }

    @Override
    public BaseHolder<AddressBean> getHolder(ViewGroup parent, int viewType) {
        // Each holder gets the activity and this adapter, so a row can call back into
        // markDefaultAddress or toggleSelected.
        return new AddressHolder(activity, this, LayoutInflater.from(activity)
                .inflate(R.layout.item_address, parent, false));
    }

    /**
     * Clears the default flag on every address except the given one and leaves that one's flag as
     * it was, so the caller sets its own value; with an address not in the list, all flags are
     * cleared.
     */
    public void markDefaultAddress(AddressBean address) {
        for (AddressBean addr : addresses) {
            if (addr != address) {
                addr.setIsDefault(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Gives single selection with toggle: the given address flips its flag and all others become
     * unselected. For example, tapping an already selected address leaves nothing selected.
     */
    public void toggleSelected(AddressBean address) {
        for (AddressBean addr : addresses) {
            if (addr == address) {
                addr.setSelected(!addr.isSelected());
            } else {
                addr.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public List<AddressBean> getAddresses() {
        return addresses;
    }
}
