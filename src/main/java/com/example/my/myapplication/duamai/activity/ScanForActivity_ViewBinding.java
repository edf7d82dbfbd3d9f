/*
 * Binds the two TextView fields of a ScanForActivity to views found in a source view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity's window decor view
 * as the source, and unbind may run only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class ScanForActivity_ViewBinding implements Unbinder {
  private ScanForActivity target;

  @UiThread
  public ScanForActivity_ViewBinding(ScanForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanForActivity_ViewBinding(ScanForActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not a TextView.
    target.mScanQuXiao = Utils.findRequiredViewAsType(source, R.id.scan_quxiao, "field 'mScanQuXiao'", TextView.class);
    target.mTvGoLogin = Utils.findRequiredViewAsType(source, R.id.tv_gologin, "field 'mTvGoLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanForActivity target = this.target;
    // A second unbind throws because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanQuXiao = null;
    target.mTvGoLogin = null;
  }
}
