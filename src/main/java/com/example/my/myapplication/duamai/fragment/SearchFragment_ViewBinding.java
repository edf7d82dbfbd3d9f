/*
 * Connects SearchFragment's fields to views in its layout and routes taps on the clear-history
 * button to onViewClicked. The constructor looks up each view by id, failing if one is missing or
 * of the wrong type, and wraps the click in a debouncing listener. unbind can run only once: it
 * nulls the fragment's view fields, detaches the listener and throws on a second call.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.FlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View clearHistoryView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.hotFlow = Utils.findRequiredViewAsType(source, R.id.search_hot_flow, "field 'hotFlow'", FlowLayout.class);
    target.mSearchRecyclerHistory = Utils.findRequiredViewAsType(source, R.id.search_recycler_history, "field 'mSearchRecyclerHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_clear_history, "field 'mSearchClearHistory' and method 'onViewClicked'");
    target.mSearchClearHistory = Utils.castView(view, R.id.search_clear_history, "field 'mSearchClearHistory'", Button.class);
    // Kept so unbind can detach the click listener.
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.search_hot_text = Utils.findRequiredView(source, R.id.search_hot_text, "field 'search_hot_text'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotFlow = null;
    target.mSearchRecyclerHistory = null;
    target.mSearchClearHistory = null;
    target.search_hot_text = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
