/*
 * Binds MessageDetailActivity's nine view fields with ButterKnife so initContentView can use them.
 * The constructor looks each view up by id and checks its type. unbind() nulls all of them and
 * detaches the activity from this binding.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Starts the lookup at the window's decor view, so the ids are searched across the whole
    // inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the view is absent
    // or not of the given class.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.msg_detail_title, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'title2'", TextView.class);
    target.contentTv2 = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'contentTv2'", TextView.class);
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", TextView.class);
    target.skipMoney = Utils.findRequiredViewAsType(source, R.id.skipMoney, "field 'skipMoney'", TextView.class);
    target.smstype12 = Utils.findRequiredViewAsType(source, R.id.smstype12, "field 'smstype12'", LinearLayout.class);
    target.text_goods_title = Utils.findRequiredViewAsType(source, R.id.text_goods_title, "field 'text_goods_title'", TextView.class);
    target.state_result = Utils.findRequiredViewAsType(source, R.id.state_result, "field 'state_result'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Because target is cleared before the fields, calling unbind() twice throws on the second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1 = null;
    target.title2 = null;
    target.contentTv2 = null;
    target.rule = null;
    target.link = null;
    target.skipMoney = null;
    target.smstype12 = null;
    target.text_goods_title = null;
    target.state_result = null;
  }
}
