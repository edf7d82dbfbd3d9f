/*
 * Binds PopularizeHolder's three text views by id from a source view and sets them back to null on
 * unbind. unbind may run only once: it clears target before the fields, so a second call finds
 * target null and throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class PopularizeHolder_ViewBinding implements Unbinder {
    private PopularizeHolder target;

    /**
     * Each required lookup fails with an exception naming the field when the id is absent from
     * source or its view is not a TextView.
     */
    @UiThread
    public PopularizeHolder_ViewBinding(PopularizeHolder target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.itg_item_time, "field 'time'", TextView.class);
        target.source = Utils.findRequiredViewAsType(source, R.id.itg_item_source, "field 'source'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.itg_item_itg, "field 'number'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PopularizeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.source = null;
        target.number = null;
    }
}
