/*
 * Connects PosterSharingActivity's annotated view fields to the views in its layout, and
 * disconnects them again. The one-argument constructor searches the activity's decor view. Every
 * lookup is required, so a layout missing any of the four ids fails at bind time instead of
 * leaving a field null. unbind clears the same fields and can run only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class PosterSharingActivity_ViewBinding implements Unbinder {
  private PosterSharingActivity target;

  @UiThread
  public PosterSharingActivity_ViewBinding(PosterSharingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterSharingActivity_ViewBinding(PosterSharingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class, so a viewPager id bound to a different
    // view type fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivShare = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare'");
    target.ivCopy = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy'");
    target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterSharingActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivShare = null;
    target.ivCopy = null;
    target.title_right_text = null;
  }
}
