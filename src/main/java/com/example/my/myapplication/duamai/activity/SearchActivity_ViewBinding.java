/*
 * Binds SearchActivity's back button, keyword box, search button and history view to views found
 * in a source view, by default the activity's decor view. The back and search buttons get
 * debounced click listeners that both call onViewClicked, which tells them apart by id. The two
 * clicked views are kept so that unbind can detach their listeners and release them along with the
 * activity's fields.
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchBtnView;
  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'seachBtn' and method 'onViewClicked'");
    target.seachBtn = Utils.castView(view, R.id.search_btn, "field 'seachBtn'", TextView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.search_btn_history = Utils.findRequiredView(source, R.id.search_btn_history, "field 'search_btn_history'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlePublicBack = null;
    target.mEditText = null;
    target.seachBtn = null;
    target.search_btn_history = null;

    // Removing the listeners stops clicks after unbinding from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
