/*
 * Butter Knife binding that fills the activity's three view fields from a root view after the base
 * binding has run, and nulls them again on unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;
import com.example.my.myapplication.duamai.view.CustomTabLayout;

public class TrialGoodsListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private TrialGoodsListActivity target;

    @UiThread
    public TrialGoodsListActivity_ViewBinding(TrialGoodsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrialGoodsListActivity_ViewBinding(TrialGoodsListActivity target, View source) {
        super(target, source);

        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // of another type.
        target.sortTablayout = Utils.findRequiredViewAsType(source, R.id.goods_sort_tab, "field 'sortTablayout'", CustomTabLayout.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", FrameLayout.class);
        target.classifyBtn = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        TrialGoodsListActivity target = this.target;
        // Unbinding works once; target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sortTablayout = null;
        target.listLayout = null;
        target.classifyBtn = null;

        super.unbind();
    }
}
