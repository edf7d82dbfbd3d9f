/*
 * Binds the two views that VfansShowFragment adds to its base list layout. It looks them up by id
 * in the source view after the base binding has set its own fields, and unbind clears them again
 * before the base fields are cleared.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListFragment_ViewBinding;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class VfansShowFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private VfansShowFragment target;

  @UiThread
  public VfansShowFragment_ViewBinding(VfansShowFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name is given in the message.
    target.my_show_empty = Utils.findRequiredViewAsType(source, R.id.base_list_viewstub2, "field 'my_show_empty'", LinearLayout.class);
    target.show_btn = Utils.findRequiredViewAsType(source, R.id.show_btn, "field 'show_btn'", RippleTextView.class);
  }

  @Override
  public void unbind() {
    VfansShowFragment target = this.target;
    // Each binding can be unbound only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_show_empty = null;
    target.show_btn = null;

    // This class's fields are cleared first, and then the base class clears its own.
    super.unbind();
  }
}
