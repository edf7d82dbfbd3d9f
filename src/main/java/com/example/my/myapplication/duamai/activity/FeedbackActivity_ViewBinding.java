/*
 * Binds the feedback screen's views. The constructor looks up each required view by id under the
 * given root and stores it in the matching FeedbackActivity field. unbind clears those fields
 * again. The quoted field names are passed to findRequiredViewAsType, which reports them when a
 * view is missing or has the wrong type.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the activity's decor view as the root, so any view in the window can be found; the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.type1Tv = Utils.findRequiredViewAsType(source, R.id.feedback_type1, "field 'type1Tv'", TextView.class);
    target.type2Tv = Utils.findRequiredViewAsType(source, R.id.feedback_type2, "field 'type2Tv'", TextView.class);
    target.type3Tv = Utils.findRequiredViewAsType(source, R.id.feedback_type3, "field 'type3Tv'", TextView.class);
    target.type4Tv = Utils.findRequiredViewAsType(source, R.id.feedback_type4, "field 'type4Tv'", TextView.class);
    target.type5Tv = Utils.findRequiredViewAsType(source, R.id.feedback_type5, "field 'type5Tv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.feedback_edit1, "field 'contentEt'", EditText.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.feedback_edit2, "field 'contactEt'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.feed_back_btn, "field 'commitBtn'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type1Tv = null;
    target.type2Tv = null;
    target.type3Tv = null;
    target.type4Tv = null;
    target.type5Tv = null;
    target.contentEt = null;
    target.contactEt = null;
    target.commitBtn = null;
  }
}
