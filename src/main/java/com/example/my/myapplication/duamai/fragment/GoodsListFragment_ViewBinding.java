/*
 * Binds GoodsListFragment's layout views to its fields after the base list bindings are made, and
 * clears them again on unbind. Utils.findRequiredView throws when an id is missing, so each of
 * these ids must exist in the fragment's layout.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;
import com.flyco.tablayout.CommonTabLayout;

public class GoodsListFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private GoodsListFragment target;

    @UiThread
    public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
        super(target, source);
        this.target = target;
        // drawerLayout is not set here; initView looks it up from the activity instead.
        target.sortTablayout = Utils.findRequiredViewAsType(source, R.id.goods_sort_tab, "field 'sortTablayout'", CommonTabLayout.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", FrameLayout.class);
        target.stateTab = Utils.findRequiredViewAsType(source, R.id.state_tab, "field 'stateTab'", CommonTabLayout.class);
        target.classifyBtn = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'classifyBtn'", ImageButton.class);
        target.quality_btn = Utils.findRequiredView(source, R.id.quality_btn, "field 'quality_btn'");
        target.sort_tab_layout = Utils.findRequiredView(source, R.id.sort_tab_layout, "field 'sort_tab_layout'");
        target.goods_view = Utils.findRequiredViewAsType(source, R.id.goods_view, "field 'goods_view'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GoodsListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sortTablayout = null;
        target.listLayout = null;
        target.stateTab = null;
        target.classifyBtn = null;
        target.quality_btn = null;
        target.sort_tab_layout = null;
        target.goods_view = null;
        // This class clears its own fields first, then the base class clears the shared list
        // bindings.
        super.unbind();
    }
}
