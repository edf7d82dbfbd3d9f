/*
 * Finds the four views QRCodeActivity needs by id, assigns them to its fields, and sets them back
 * to null on unbind; one instance can be unbound only once.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity activity;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity activity) {
    // Binds against the window's decor view, so the content layout must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity activity, View source) {
    this.activity = activity;

    // A missing id or a view of the wrong type throws here, so the layout has to provide each of
    // these four views.
    activity.shareBtn = Utils.findRequiredViewAsType(source, R.id.code_share, "field 'shareBtn'", RippleTextView.class);
    activity.QRImg = Utils.findRequiredViewAsType(source, R.id.code_upload, "field 'QRImg'", ImageView.class);
    activity.qrcodeName = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcodeName'", TextView.class);
    activity.code_download = Utils.findRequiredViewAsType(source, R.id.code_download, "field 'code_download'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    QRCodeActivity activity = this.activity;
    // The cleared activity reference marks the binding as used, so a second unbind fails at once.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.shareBtn = null;
    activity.QRImg = null;
    activity.qrcodeName = null;
    activity.code_download = null;
  }
}
