/*
 * Attaches the two views TbScoreFragment uses from its inflated layout and detaches them again.
 * The constructor looks up each id in the source view and fails if a required view is missing, and
 * unbind sets the fields back to null.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class TbScoreFragment_ViewBinding implements Unbinder {
  private TbScoreFragment target;

  @UiThread
  public TbScoreFragment_ViewBinding(TbScoreFragment target, View source) {
    this.target = target;

    target.tv_taobaao_score = Utils.findRequiredViewAsType(source, R.id.tv_taobao_score, "field 'tv_taobaao_score'", TextView.class);
    target.btn_taobao_score = Utils.findRequiredView(source, R.id.btn_taobao_score, "field 'btn_taobao_score'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TbScoreFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_taobaao_score = null;
    target.btn_taobao_score = null;
  }
}
