/*
 * Binds the activity's title-right ImageButton by id. The one-argument constructor searches the
 * window's decor view, and the other searches the given view. unbind clears the field and throws
 * if it is called a second time.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class VideoList2Activity_ViewBinding implements Unbinder {
  private VideoList2Activity target;

  @UiThread
  public VideoList2Activity_ViewBinding(VideoList2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoList2Activity_ViewBinding(VideoList2Activity target, View source) {
    this.target = target;

    target.layout_title_right = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layout_title_right'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoList2Activity target = this.target;
    // The target is cleared on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_title_right = null;
  }
}
