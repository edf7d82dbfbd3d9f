/*
 * Binds SearchAttentionActivity's back button, keyword box, search button and history text view to
 * views found in a source view, by default the activity's decor view. The back and search buttons
 * get debounced click listeners that both forward to onViewClicked, which tells them apart by id.
 * The two clicked views are kept so that unbind can detach their listeners and release them along
 * with the activity's fields.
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

public class SearchAttentionActivity_ViewBinding implements Unbinder {
  private SearchAttentionActivity target;

  private View searchBtnView;
  private View backView;

  @UiThread
  public SearchAttentionActivity_ViewBinding(SearchAttentionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAttentionActivity_ViewBinding(final SearchAttentionActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped so it can take the listener, and castView then checks that it is
    // an ImageButton for the field.
    view = Utils.findRequiredView(source, R.id.title_public_back, "field 'mTitlePublicBack' and method 'onViewClicked'");
    target.mTitlePublicBack = Utils.castView(view, R.id.title_public_back, "field 'mTitlePublicBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the plain search binding, this field is typed, so a history view that is not a
    // TextView throws here.
    target.search_btn_history = Utils.findRequiredViewAsType(source, R.id.search_btn_history, "field 'search_btn_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAttentionActivity target = this.target;
    // A second unbind throws because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlePublicBack = null;
    target.mEditText = null;
    target.searchBtn = null;
    target.search_btn_history = null;

    // Removing the listeners stops clicks after unbinding from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
