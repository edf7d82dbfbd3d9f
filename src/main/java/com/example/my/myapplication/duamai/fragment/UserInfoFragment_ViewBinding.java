/*
 * Binds UserInfoFragment's annotated view fields to views found in a layout, and clears them
 * again. The constructor looks up each id under source and assigns the field. unbind nulls those
 * same fields, so both methods must cover the same set.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.GroupTextView;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    @UiThread
    public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the quoted field name appears in that error.
        target.view_sex = Utils.findRequiredViewAsType(source, R.id.view_sex, "field 'view_sex'", GroupTextView.class);
        target.view_label = Utils.findRequiredViewAsType(source, R.id.view_label, "field 'view_label'", GroupTextView.class);
        target.view_province = Utils.findRequiredViewAsType(source, R.id.view_province, "field 'view_province'", GroupTextView.class);
        target.view_birthday = Utils.findRequiredViewAsType(source, R.id.view_birthday, "field 'view_birthday'", GroupTextView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.detail_viewstub = Utils.findRequiredViewAsType(source, R.id.detail_viewstub, "field 'detail_viewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoFragment target = this.target;
        // A second unbind is rejected because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_sex = null;
        target.view_label = null;
        target.view_province = null;
        target.view_birthday = null;
        target.tv_save = null;
        target.detail_viewstub = null;
    }
}
