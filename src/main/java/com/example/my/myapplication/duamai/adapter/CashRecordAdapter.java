/*
 * Binds CashRecordInfo records to RecyclerView rows; BaseAdapter holds the data and this class
 * only builds row holders.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.CashRecordInfo;
import com.example.my.myapplication.duamai.holder.CashRecodHolder;

import java.util.List;

public class CashRecordAdapter extends BaseAdapter<CashRecordInfo> {

    private Context context;

    public CashRecordAdapter(Context context,List<CashRecordInfo> data) {
        super(data);
        this.context = context;
    }

    @Override
    public BaseHolder<CashRecordInfo> getHolder(ViewGroup parent, int viewType) {
        // Every row uses item_cash_record, inflated without attaching, inside a CashRecodHolder
        // that also gets the context.
        return new CashRecodHolder(context, LayoutInflater.from(context).inflate(R.layout.item_cash_record,parent,false));
    }
}
