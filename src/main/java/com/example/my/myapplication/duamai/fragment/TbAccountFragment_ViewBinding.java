/*
 * Connects TbAccountFragment's fields to views in its layout by id and sends taps on the add,
 * delete and save views to the fragment's onClick. Each lookup fails if the view is missing or,
 * for the six text fields, is not an EditText. The three clickable views are kept in their own
 * fields so unbind can remove their listeners. unbind nulls every bound field of the fragment and
 * throws if run a second time.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class TbAccountFragment_ViewBinding implements Unbinder {
  private TbAccountFragment target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View addView;
  private View deleteView;
  private View saveView;

  @UiThread
  public TbAccountFragment_ViewBinding(final TbAccountFragment target, View source) {
    this.target = target;

    View view;
    target.edit_account1 = Utils.findRequiredViewAsType(source, R.id.edit_account1, "field 'edit_account1'", EditText.class);
    target.edit_account2 = Utils.findRequiredViewAsType(source, R.id.edit_account2, "field 'edit_account2'", EditText.class);
    target.edit_order1_1 = Utils.findRequiredViewAsType(source, R.id.edit_order1_1, "field 'edit_order1_1'", EditText.class);
    target.edit_order1_2 = Utils.findRequiredViewAsType(source, R.id.edit_order1_2, "field 'edit_order1_2'", EditText.class);
    target.edit_order2_1 = Utils.findRequiredViewAsType(source, R.id.edit_order2_1, "field 'edit_order2_1'", EditText.class);
    target.edit_order2_2 = Utils.findRequiredViewAsType(source, R.id.edit_order2_2, "field 'edit_order2_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = view;
    addView = view;
    // All three listeners forward to the same onClick, which tells the views apart by id. The
    // debouncing wrapper keeps a quick burst of taps from being handled as several clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Looked up without a type check because the fragment only changes its visibility.
    target.layout_account2 = Utils.findRequiredView(source, R.id.layout_account2, "field 'layout_account2'");
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = view;
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = view;
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TbAccountFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_account1 = null;
    target.edit_account2 = null;
    target.edit_order1_1 = null;
    target.edit_order1_2 = null;
    target.edit_order2_1 = null;
    target.edit_order2_2 = null;
    target.add = null;
    target.layout_account2 = null;
    target.btn_delete = null;
    target.btn_save = null;

    // Removing each listener drops its reference to the fragment before the view field is cleared.
    addView.setOnClickListener(null);
    addView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
