/*
 * Connects an AttentionHolder to the views of its row and later releases them. The constructor
 * looks up each of the eight ids in the source view and stores the typed view in the holder's
 * matching field. unbind nulls those same fields and its own holder reference, so it can run only
 * once, and a second call throws. The holder fields must stay visible to this package for these
 * direct assignments.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class AttentionHolder_ViewBinding implements Unbinder {
  private AttentionHolder holder;

  @UiThread
  public AttentionHolder_ViewBinding(AttentionHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is missing from the row or the view is not of the
    // requested class; the quoted field name goes into that error message.
    holder.imgView = Utils.findRequiredViewAsType(source, R.id.collect_imge, "field 'imgView'", ImageView.class);
    holder.titleView = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'titleView'", TextView.class);
    holder.promotionView = Utils.findRequiredViewAsType(source, R.id.collect_promotion, "field 'promotionView'", TextView.class);
    holder.oldView = Utils.findRequiredViewAsType(source, R.id.collect_old, "field 'oldView'", TextView.class);
    holder.surplusView = Utils.findRequiredViewAsType(source, R.id.collect_surplus, "field 'surplusView'", TextView.class);
    holder.goods_state = Utils.findRequiredViewAsType(source, R.id.goods_state, "field 'goods_state'", TimeTextView.class);
    holder.directionButton = Utils.findRequiredViewAsType(source, R.id.collect_derection, "field 'directionButton'", ImageButton.class);
    holder.cb_select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cb_select'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind reaches the exception above.
    this.holder = null;

    holder.imgView = null;
    holder.titleView = null;
    holder.promotionView = null;
    holder.oldView = null;
    holder.surplusView = null;
    holder.goods_state = null;
    holder.directionButton = null;
    holder.cb_select = null;
  }
}
