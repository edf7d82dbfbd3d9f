/*
 * Binds MessageListActivity's five view fields with ButterKnife. Each view is found by id under a
 * root view and cast to the field's type, and unbind() sets the fields back to null.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.GroupTextView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw IllegalStateException with the
    // quoted field description.
    target.message_manager = Utils.findRequiredViewAsType(source, R.id.message_manager, "field 'message_manager'", GroupTextView.class);
    target.appeal_manager = Utils.findRequiredViewAsType(source, R.id.appeal_manager, "field 'appeal_manager'", GroupTextView.class);
    target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", GroupTextView.class);
    target.user_message_num = Utils.findRequiredViewAsType(source, R.id.user_message_num, "field 'user_message_num'", TextView.class);
    target.user_info_num = Utils.findRequiredViewAsType(source, R.id.user_info_num, "field 'user_info_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // target is nulled first, so only the first unbind() call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message_manager = null;
    target.appeal_manager = null;
    target.user_info = null;
    target.user_message_num = null;
    target.user_info_num = null;
  }
}
