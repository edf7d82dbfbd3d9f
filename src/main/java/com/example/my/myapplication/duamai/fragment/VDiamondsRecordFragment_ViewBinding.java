/*
 * Binds VDiamondsRecordFragment on top of BaseListFragment_ViewBinding. The super constructor
 * binds the base list fields, and this class adds my_vjewel. unbind clears my_vjewel first, then
 * lets the base class clear its own fields.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;

public class VDiamondsRecordFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private VDiamondsRecordFragment target;

    @UiThread
    public VDiamondsRecordFragment_ViewBinding(VDiamondsRecordFragment target, View source) {
        super(target, source);
        this.target = target;

        target.my_vjewel = Utils.findRequiredViewAsType(source, R.id.my_vjewel, "field 'my_vjewel'", TextView.class);
    }

    @Override
    public void unbind() {
        VDiamondsRecordFragment target = this.target;
        // Rejects a second unbind, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_vjewel = null;

        // The base bindings are released after this class's own field, the reverse of the order
        // used in the constructor.
        super.unbind();
    }
}
