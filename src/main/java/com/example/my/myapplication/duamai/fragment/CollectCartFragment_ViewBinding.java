/*
 * Connects CollectCartFragment to its layout: the constructor lets the base binding fill the
 * inherited fields, then looks up the five views by id in source and assigns them to the
 * fragment's fields. unbind clears those same five fields and then hands off to the base, so the
 * two run in mirror order. Holding target lets unbind detect a second call.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;
import com.example.my.myapplication.duamai.view.CustomTabLayout;
import com.flyco.tablayout.CommonTabLayout;

public class CollectCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private CollectCartFragment target;

    @UiThread
    public CollectCartFragment_ViewBinding(CollectCartFragment target, View source) {
        super(target, source);
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view
        // has the wrong type, so a layout without these ids fails here rather than later.
        target.classifyTablayout = Utils.findRequiredViewAsType(source, R.id.goods_classify_tab, "field 'classifyTablayout'", CustomTabLayout.class);
        target.sortTablayout = Utils.findRequiredViewAsType(source, R.id.goods_sort_tab, "field 'sortTablayout'", CommonTabLayout.class);
        target.classifyLayout = Utils.findRequiredViewAsType(source, R.id.classify_layout, "field 'classifyLayout'", LinearLayout.class);
        target.listLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'listLayout'", FrameLayout.class);
        target.collect_view = Utils.findRequiredViewAsType(source, R.id.collect_view, "field 'collect_view'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        CollectCartFragment target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classifyTablayout = null;
        target.sortTablayout = null;
        target.classifyLayout = null;
        target.listLayout = null;
        target.collect_view = null;
        // Own fields are cleared before the base clears the inherited ones.
        super.unbind();
    }
}
