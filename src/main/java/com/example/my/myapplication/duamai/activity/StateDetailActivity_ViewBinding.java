/*
 * Connects StateDetailActivity's view fields to the views of its layout and releases them again. A
 * constructor looks up each view by resource id under a root view and writes it straight into the
 * activity's field, so those fields must stay visible within the package. unbind() later sets
 * every field back to null and forgets the activity. The two must run in that order, once each,
 * and the views are usable only between binding and unbinding.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class StateDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind() has run, which is how a second
   * unbind() is detected.
   */
  private StateDetailActivity target;

  @UiThread
  public StateDetailActivity_ViewBinding(StateDetailActivity target) {
    // Searches the window's decor view, the root of the whole window, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StateDetailActivity_ViewBinding(StateDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field, taken from the quoted description, if the
    // id is absent under source or the view is not of the given class. A layout change that drops
    // one of these ids therefore fails here, at binding time.
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.complaint_close_time, "field 'timeTv1'", TextView.class);
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.complaint_detail_time, "field 'timeTv2'", TextView.class);
    target.contentTv1 = Utils.findRequiredViewAsType(source, R.id.complaint_close_content, "field 'contentTv1'", TextView.class);
    target.contentTv2 = Utils.findRequiredViewAsType(source, R.id.complaint_detail_content, "field 'contentTv2'", TextView.class);
    target.notTv = Utils.findRequiredViewAsType(source, R.id.complaint_not_up, "field 'notTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.comp_detail_title, "field 'titleTv'", TextView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.deal_with, "field 'resultTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.complaint_commit, "field 'commitBtn'", RippleTextView.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.complaint_cancle, "field 'cancleBtn'", RippleTextView.class);
    target.feedEdit = Utils.findRequiredViewAsType(source, R.id.complaint_feedback_edit, "field 'feedEdit'", EditText.class);
    target.getRecy = Utils.findRequiredViewAsType(source, R.id.com_get_resylerView, "field 'getRecy'", RecyclerView.class);
    target.sendRecy = Utils.findRequiredViewAsType(source, R.id.com_send_resylerView, "field 'sendRecy'", RecyclerView.class);
    target.feedBakLinear = Utils.findRequiredViewAsType(source, R.id.feedBack_linear, "field 'feedBakLinear'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.complaint_feedback_list, "field 'listView'", LinearLayout.class);
    target.complaint_up_image = Utils.findRequiredViewAsType(source, R.id.complaint_up_image, "field 'complaint_up_image'", TextView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    // Looked up with no class check, unlike the lookups above.
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StateDetailActivity target = this.target;
    // Guards against unbinding twice; the reference is cleared on the first call, so a repeat
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbinding.
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.contentTv1 = null;
    target.contentTv2 = null;
    target.notTv = null;
    target.titleTv = null;
    target.resultTv = null;
    target.commitBtn = null;
    target.cancleBtn = null;
    target.feedEdit = null;
    target.getRecy = null;
    target.sendRecy = null;
    target.feedBakLinear = null;
    target.listView = null;
    target.complaint_up_image = null;
    target.goods_title = null;
    target.layout_bottom = null;
  }
}
