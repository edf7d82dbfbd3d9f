/*
 * Binds AttentionFragment's four bottom-bar views from the inflated layout after the base class
 * binding runs, and clears them on unbind. Each lookup throws, naming the field, if the id is
 * missing or the view has the wrong type. A second unbind throws because target is nulled on the
 * first call.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;

public class AttentionFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private AttentionFragment target;

  @UiThread
  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    super(target, source);
    this.target = target;

    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
    target.btn_smart_delete = Utils.findRequiredViewAsType(source, R.id.btn_smart_delete, "field 'btn_smart_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bottom = null;
    target.cb_select_all = null;
    target.btn_delete = null;
    target.btn_smart_delete = null;

    // Subclass fields are cleared before the base class unbinds, the reverse of the binding order.
    super.unbind();
  }
}
