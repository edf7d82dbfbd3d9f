/*
 * Connects an ImageHolder's image, progress and failure views to the views of its row layout, and
 * later disconnects them. The constructor looks up each required view by id and type and writes it
 * straight into the holder's package-visible fields. unbind then nulls those fields and its own
 * target reference, so it can run only once per binding: a second call throws
 * IllegalStateException.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class ImageHolder_ViewBinding implements Unbinder {
  private ImageHolder target;

  @UiThread
  public ImageHolder_ViewBinding(ImageHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.store_cert, "field 'mImg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.recycle_item_progress, "field 'progressBar'", ProgressBar.class);
    target.failView = Utils.findRequiredViewAsType(source, R.id.recycle_item_fail, "field 'failView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.progressBar = null;
    target.failView = null;
  }
}
