/*
 * Connects BuyerShowActivity to its layout. It fills edit_msg and recycleView and routes clicks on
 * five action views to target.onClick through DebouncingOnClickListener. It also keeps those views
 * so unbind can detach the listeners and null every reference.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class BuyerShowActivity_ViewBinding implements Unbinder {
    private BuyerShowActivity target;

    private View view450;
    private View view3d0;
    private View view410;
    private View view3fe;
    private View view3fb;

    @UiThread
    public BuyerShowActivity_ViewBinding(BuyerShowActivity target) {
        // Without an explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyerShowActivity_ViewBinding(final BuyerShowActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is missing from the layout or has the wrong type,
        // so a layout change fails at bind time rather than on first use.
        target.edit_msg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'edit_msg'", EditText.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivPic, "method 'onClick'");
        // Each view is kept in its own field only so unbind can remove its listener later.
        view450 = view;
        // DebouncingOnClickListener filters out repeated clicks that come in quick succession
        // before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTakePic, "method 'onClick'");
        view3d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivEmoji, "method 'onClick'");
        view410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textCommit, "method 'onClick'");
        view3fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textCancel, "method 'onClick'");
        view3fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyerShowActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_msg = null;
        target.recycleView = null;

        view450.setOnClickListener(null);
        view450 = null;
        view3d0.setOnClickListener(null);
        view3d0 = null;
        view410.setOnClickListener(null);
        view410 = null;
        view3fe.setOnClickListener(null);
        view3fe = null;
        view3fb.setOnClickListener(null);
        view3fb = null;
    }
}
