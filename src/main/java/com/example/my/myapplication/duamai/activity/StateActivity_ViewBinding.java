/*
 * Looks up each annotated view of a StateActivity by id, stores it in that activity's fields, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any given root. unbind may run only once per binder.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.NiceSpinner;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class StateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null so that a second unbind can be
   * detected.
   */
  private StateActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public StateActivity_ViewBinding(StateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a view that is absent from source, or is of a different class, makes
   * ButterKnife's Utils throw with the quoted field name in its message.
   */
  @UiThread
  public StateActivity_ViewBinding(StateActivity target, View source) {
    this.target = target;

    target.comTypeNs = Utils.findRequiredViewAsType(source, R.id.complaint_type, "field 'comTypeNs'", NiceSpinner.class);
    target.contractNs = Utils.findRequiredViewAsType(source, R.id.contract_type, "field 'contractNs'", NiceSpinner.class);
    target.contractEdit = Utils.findRequiredViewAsType(source, R.id.contarct_edit, "field 'contractEdit'", EditText.class);
    target.resourceEdit = Utils.findRequiredViewAsType(source, R.id.resource_edit, "field 'resourceEdit'", EditText.class);
    target.edit_area = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'edit_area'", EditText.class);
    target.imageRecy = Utils.findRequiredViewAsType(source, R.id.order_complaint_resylerView, "field 'imageRecy'", RecyclerView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.order_complaint_confirm, "field 'confirmBtn'", RippleTextView.class);
    target.text_tips = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'text_tips'", TextView.class);
    target.text_complaint_help = Utils.findRequiredViewAsType(source, R.id.text_complaint_help, "field 'text_complaint_help'", TextView.class);
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
    // These two are bound as plain View, so the only check is that they exist.
    target.layout_title_right = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layout_title_right'");
    target.layout_area = Utils.findRequiredView(source, R.id.layout_area, "field 'layout_area'");
  }

  /**
   * Clears the stored target before nulling the fields, so a repeated call hits the null check and
   * throws instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    StateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comTypeNs = null;
    target.contractNs = null;
    target.contractEdit = null;
    target.resourceEdit = null;
    target.edit_area = null;
    target.imageRecy = null;
    target.confirmBtn = null;
    target.text_tips = null;
    target.text_complaint_help = null;
    target.title_right_text = null;
    target.layout_title_right = null;
    target.layout_area = null;
  }
}
