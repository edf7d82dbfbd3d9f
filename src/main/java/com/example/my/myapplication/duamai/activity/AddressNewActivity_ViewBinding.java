/*
 * Binds the views of AddressNewActivity's layout to its public fields and clears them again on
 * unbind, for the activity's @BindView fields.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class AddressNewActivity_ViewBinding implements Unbinder {
    private AddressNewActivity target;

    @UiThread
    public AddressNewActivity_ViewBinding(AddressNewActivity target) {
        // Without an explicit root, lookups start from the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressNewActivity_ViewBinding(AddressNewActivity target, View source) {
        this.target = target;

        // Each required lookup throws when its id is missing or has another view type, with the
        // quoted field name in the message, so a layout change fails at bind time rather than
        // later through a null field.
        target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
        target.layout_title_right = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layout_title_right'");
        target.layoutAddress = Utils.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
        target.edit_area = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'edit_area'", TextView.class);
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressNewActivity target = this.target;
        // A second unbind is rejected; the target reference is cleared before the fields so this
        // binding holds no activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_right_text = null;
        target.layout_title_right = null;
        target.layoutAddress = null;
        target.edit_area = null;
        target.editAddress = null;
        target.editName = null;
        target.editPhone = null;
    }
}
