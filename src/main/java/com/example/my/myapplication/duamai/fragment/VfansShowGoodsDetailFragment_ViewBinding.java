/*
 * Binds VfansShowGoodsDetailFragment's ViewStub and RecyclerView fields by id from the source
 * view. unbind sets both to null, so the fragment keeps no view references afterward.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class VfansShowGoodsDetailFragment_ViewBinding implements Unbinder {

  private VfansShowGoodsDetailFragment target;

  @UiThread
  public VfansShowGoodsDetailFragment_ViewBinding(VfansShowGoodsDetailFragment target, View source) {
    this.target = target;

    // Throws if either id is absent or refers to a view of a different type.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.detail_viewstub, "field 'viewStub'", ViewStub.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VfansShowGoodsDetailFragment target = this.target;
    // target is nulled right after this check, so a second unbind call fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.listView = null;
  }
}
