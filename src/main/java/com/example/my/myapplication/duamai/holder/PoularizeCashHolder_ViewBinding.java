/*
 * Wires the annotated view fields of a PoularizeCashHolder to views found under a source view, and
 * clears them again later. The constructor looks up each view by id and type and fails if one is
 * absent or of the wrong class. unbind nulls every field so the holder no longer keeps the views
 * alive, and it may run only once.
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

public class PoularizeCashHolder_ViewBinding implements Unbinder {
    private PoularizeCashHolder target;

    @UiThread
    public PoularizeCashHolder_ViewBinding(PoularizeCashHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view cannot be cast, so a layout lacking any of these eight ids fails
        // here at construction rather than later in bind.
        target.cash_record_title = Utils.findRequiredViewAsType(source, R.id.cash_record_title, "field 'cash_record_title'", TextView.class);
        target.cash_record_time = Utils.findRequiredViewAsType(source, R.id.cash_record_time, "field 'cash_record_time'", TextView.class);
        target.cash_record_money = Utils.findRequiredViewAsType(source, R.id.cash_record_money, "field 'cash_record_money'", TextView.class);
        target.iv_red_envelopes = Utils.findRequiredViewAsType(source, R.id.iv_red_envelopes, "field 'iv_red_envelopes'", ImageView.class);
        target.goodsTitle_layout = Utils.findRequiredViewAsType(source, R.id.goodsTitle_layout, "field 'goodsTitle_layout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
        target.cash_title = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'cash_title'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        PoularizeCashHolder target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cash_record_title = null;
        target.cash_record_time = null;
        target.cash_record_money = null;
        target.iv_red_envelopes = null;
        target.goodsTitle_layout=null;
        target.title=null;
        target.goods_title=null;
        target.cash_title=null;
    }
}
