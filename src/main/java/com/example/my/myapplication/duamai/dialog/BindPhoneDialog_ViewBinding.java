/*
 * Assigns BindPhoneDialog's six view fields from the inflated dialog layout and sets them back to
 * null on unbind.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.example.my.myapplication.duamai.view.RippleTextView;

/**
 * Drops the target reference in unbind, so each instance can release its bindings only once.
 */
public class BindPhoneDialog_ViewBinding implements Unbinder {

    private BindPhoneDialog target;

    @UiThread
    public BindPhoneDialog_ViewBinding(BindPhoneDialog target, View view) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the requested type, so the
        // layout must contain all six ids, including the password fields even when they stay
        // hidden.
        target.et_phone2 =  Utils.findRequiredViewAsType(view, R.id.et_phone2, "field 'et_phone2'", EditText.class);
        target.et_yanzhengma = Utils.findRequiredViewAsType(view, R.id.et_yanzhengma, "field 'et_yanzhengma'", EditText.class);

        target.psw_edit = Utils.findRequiredViewAsType(view, R.id.psw_edit, "field 'psw_edit'", EditText.class);
        target.psw_confirm_edit = Utils.findRequiredViewAsType(view, R.id.psw_confirm_edit, "field 'psw_confirm_edit'", EditText.class);

        target.tv_huoqu = Utils.findRequiredViewAsType(view, R.id.tv_huoqu, "field 'tv_huoqu'", CountDownView.class);
        target.tv_btn_queren = Utils.findRequiredViewAsType(view, R.id.tv_btn_queren, "field 'tv_btn_queren'", RippleTextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        BindPhoneDialog target = this.target;
        // Calling unbind twice throws IllegalStateException instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields lets the dialog drop its view references once the bindings are
        // released.
        target.et_phone2 = null;
        target.et_yanzhengma = null;

        target.psw_edit = null;
        target.psw_confirm_edit = null;

        target.tv_huoqu = null;
        target.tv_btn_queren = null;

    }
}
