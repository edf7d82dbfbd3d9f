/*
 * Binds the message tab layout of MessageTabFragment after the base list bindings are made, and
 * clears it on unbind. The id must exist in the layout, a second unbind throws
 * IllegalStateException, and the child field is set to null before super.unbind runs.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;
import com.example.my.myapplication.duamai.view.CustomTabLayout;

public class MessageTabFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private MessageTabFragment target;

    @UiThread
    public MessageTabFragment_ViewBinding(MessageTabFragment target, View source) {
        super(target, source);
        this.target = target;
        target.sortTablayout = Utils.findRequiredViewAsType(source, R.id.message_sort_tab, "field 'sortTablayout'", CustomTabLayout.class);
    }

    @Override
    public void unbind() {
        MessageTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sortTablayout = null;
        super.unbind();
    }
}
