/*
 * Binds the reward activity's view stub on top of the base list bindings, and clears it again on
 * unbind. The base fields are bound first through the super constructor, and this class releases
 * its own field before the base unbind runs.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;

public class VDiamondsRewardActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private VDiamondsRewardActivity activity;

  @UiThread
  public VDiamondsRewardActivity_ViewBinding(VDiamondsRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDiamondsRewardActivity_ViewBinding(VDiamondsRewardActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.viewStub = Utils.findRequiredViewAsType(source, R.id.base_list_viewstub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    VDiamondsRewardActivity target = this.activity;
    // A second unbind call fails here, because the first call cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.viewStub = null;

    super.unbind();
  }
}
