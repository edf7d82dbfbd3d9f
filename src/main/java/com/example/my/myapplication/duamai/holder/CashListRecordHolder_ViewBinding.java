/*
 * Wires the six views of a cash record row into CashListRecordHolder by id, and clears them on
 * unbind. Each lookup throws when the id is absent from the row or the view has another class,
 * naming the field in the message. unbind can run only once: it drops its holder reference before
 * nulling the fields, and a repeated call throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class CashListRecordHolder_ViewBinding implements Unbinder {
    private CashListRecordHolder holder;

    @UiThread
    public CashListRecordHolder_ViewBinding(CashListRecordHolder holder, View source) {
        this.holder = holder;

        holder.cash_record_title = Utils.findRequiredViewAsType(source, R.id.cash_record_title, "field 'cash_record_title'", TextView.class);
        holder.cash_record_time = Utils.findRequiredViewAsType(source, R.id.cash_record_time, "field 'cash_record_time'", TextView.class);
        holder.cash_record_money = Utils.findRequiredViewAsType(source, R.id.cash_record_money, "field 'cash_record_money'", TextView.class);
        holder.iv_red_envelopes = Utils.findRequiredViewAsType(source, R.id.iv_red_envelopes, "field 'iv_red_envelopes'", ImageView.class);
        holder.cash_hb = Utils.findRequiredViewAsType(source, R.id.cash_hb, "field 'cash_hb'", TextView.class);
        // The container for the bonus amount, shown or hidden together with the envelope image in
        // bindData.
        holder.cash_hb_layout = Utils.findRequiredViewAsType(source, R.id.cash_hb_layout, "field 'cash_hb_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashListRecordHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // After this the holder's view fields are null, so binding data into that holder would
        // fail.
        holder.cash_record_title = null;
        holder.cash_record_time = null;
        holder.cash_record_money = null;
        holder.iv_red_envelopes = null;
        holder.cash_hb = null;
        holder.cash_hb_layout = null;
    }
}
