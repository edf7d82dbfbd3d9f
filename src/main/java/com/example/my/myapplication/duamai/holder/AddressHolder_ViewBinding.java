/*
 * Connects AddressHolder's view fields to the address row: the constructor finds each id in the
 * source view and assigns it, and unbind releases the fields once.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class AddressHolder_ViewBinding implements Unbinder {
  private AddressHolder target;

  @UiThread
  public AddressHolder_ViewBinding(AddressHolder target, View source) {
    this.target = target;

    // The check icon is looked up as a plain View with no type check, which matches its field
    // type.
    target.icon_checked = Utils.findRequiredView(source, R.id.icon_checked, "field 'icon_checked'");
    // Typed lookups fail at once if the id is absent or the view is not a CheckBox or TextView.
    target.checkDefault = Utils.findRequiredViewAsType(source, R.id.checkDefault, "field 'checkDefault'", CheckBox.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.textMobile, "field 'textMobile'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.textEdit, "field 'textEdit'", TextView.class);
    target.textDel = Utils.findRequiredViewAsType(source, R.id.textDel, "field 'textDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressHolder target = this.target;
    // The first call clears target before the fields, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_checked = null;
    target.checkDefault = null;
    target.textName = null;
    target.textMobile = null;
    target.textAddress = null;
    target.textEdit = null;
    target.textDel = null;
  }
}
