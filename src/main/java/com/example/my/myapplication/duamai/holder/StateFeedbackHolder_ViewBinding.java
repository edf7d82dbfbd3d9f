/*
 * Butter Knife binder for StateFeedbackHolder. It fills contentView, timeView and promptView as
 * TextViews and recyclerView as a RecyclerView from the given root, and each lookup fails on a
 * missing id or a wrong type. unbind nulls the four fields and clears the target reference. A
 * later unbind call then throws IllegalStateException instead of running twice.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class StateFeedbackHolder_ViewBinding implements Unbinder {
  private StateFeedbackHolder target;

  @UiThread
  public StateFeedbackHolder_ViewBinding(StateFeedbackHolder target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.complaint_item_content, "field 'contentView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.complaint_item_time, "field 'timeView'", TextView.class);
    target.promptView = Utils.findRequiredViewAsType(source, R.id.complaint_back_not, "field 'promptView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.com_back_resylerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateFeedbackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.timeView = null;
    target.promptView = null;
    target.recyclerView = null;
  }
}
