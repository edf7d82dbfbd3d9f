/*
 * Connects SearchOrderActivity's back button, edit text and search button to its fields, and
 * routes clicks on the back, search and history buttons to its onViewClicked method. The clicked
 * views are also kept in this object's own fields, so unbind can remove their listeners and then
 * clear the activity's fields.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  private SearchOrderActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners; the history button
   * has no activity field and is reachable only through searchHistoryView.
   */
  private View backView;
  private View searchView;
  private View searchHistoryView;

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_public_back, "field 'mTitlePublicBack' and method 'onViewClicked'");
    target.mTitlePublicBack = Utils.castView(view, R.id.title_public_back, "field 'mTitlePublicBack'", ImageButton.class);
    backView = view;
    // Butter Knife's DebouncingOnClickListener filters out rapid repeated clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The history button is bound for its click only and gets no field, so its description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.search_btn_history, "method 'onViewClicked'");
    searchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlePublicBack = null;
    target.mEditText = null;
    target.searchBtn = null;

    // Each listener is removed before its view reference is dropped, so those views stop calling
    // into the activity once it is unbound.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    searchHistoryView.setOnClickListener(null);
    searchHistoryView = null;
  }
}
