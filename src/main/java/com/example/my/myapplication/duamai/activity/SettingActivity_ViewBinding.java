/*
 * Looks up the views of the settings screen by id and stores them in SettingActivity's fields,
 * then clears those fields on unbind. No click listeners are attached here, so any handling of
 * these views is left to the activity. The binding keeps a reference to the activity until unbind,
 * and a second unbind call throws.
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
import com.example.my.myapplication.duamai.view.GroupTextView;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of a different class, makes the lookup
    // throw IllegalStateException naming the field.
    target.headImgView = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImgView'", ImageView.class);
    // accountName is filled from R.id.setting_account, not from an id of the same name.
    target.accountName = Utils.findRequiredViewAsType(source, R.id.setting_account, "field 'accountName'", TextView.class);
    // layout_id, QRcode and layout_top are fetched without a class and stored as plain View, so
    // only their presence is checked.
    target.layout_id = Utils.findRequiredView(source, R.id.layout_id, "field 'layout_id'");
    target.setting_account_id = Utils.findRequiredViewAsType(source, R.id.setting_account_id, "field 'setting_account_id'", TextView.class);
    target.text_change = Utils.findRequiredViewAsType(source, R.id.text_change, "field 'text_change'", TextView.class);
    // QRcode is filled from R.id.my_QRcode.
    target.QRcode = Utils.findRequiredView(source, R.id.my_QRcode, "field 'QRcode'");
    target.find_login_psw = Utils.findRequiredViewAsType(source, R.id.find_login_psw, "field 'find_login_psw'", GroupTextView.class);
    target.find_pay_password = Utils.findRequiredViewAsType(source, R.id.find_pay_password, "field 'find_pay_password'", GroupTextView.class);
    target.setting_feeback = Utils.findRequiredViewAsType(source, R.id.setting_feeback, "field 'setting_feeback'", GroupTextView.class);
    target.setting_clear_cache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'setting_clear_cache'", GroupTextView.class);
    target.setting_about = Utils.findRequiredViewAsType(source, R.id.setting_about, "field 'setting_about'", GroupTextView.class);
    target.setting_logoff = Utils.findRequiredViewAsType(source, R.id.setting_logoff, "field 'setting_logoff'", GroupTextView.class);
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", GroupTextView.class);
    target.bind_wx = Utils.findRequiredViewAsType(source, R.id.bind_wx, "field 'bind_wx'", GroupTextView.class);
    target.bind_qq = Utils.findRequiredViewAsType(source, R.id.bind_qq, "field 'bind_qq'", GroupTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", GroupTextView.class);
    target.setting_vfans = Utils.findRequiredViewAsType(source, R.id.setting_vfans, "field 'setting_vfans'", GroupTextView.class);
    target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    // setting_quit is the one field typed as RippleTextView; the other custom rows here use
    // GroupTextView.
    target.setting_quit = Utils.findRequiredViewAsType(source, R.id.setting_quit, "field 'setting_quit'", RippleTextView.class);
    target.setting_user = Utils.findRequiredViewAsType(source, R.id.setting_user, "field 'setting_user'", GroupTextView.class);
    target.setting_privacy = Utils.findRequiredViewAsType(source, R.id.setting_privacy, "field 'setting_privacy'", GroupTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and then nulls the field, so the guard rejects any later call
    // while the nulling below still reaches the activity.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order; a field added above
    // needs its own line in this list.
    target.headImgView = null;
    target.accountName = null;
    target.layout_id = null;
    target.setting_account_id = null;
    target.text_change = null;
    target.QRcode = null;
    target.find_login_psw = null;
    target.find_pay_password = null;
    target.setting_feeback = null;
    target.setting_clear_cache = null;
    target.setting_about = null;
    target.setting_logoff = null;
    target.help_center = null;
    target.bind_wx = null;
    target.bind_qq = null;
    target.phone = null;
    target.setting_vfans = null;
    target.layout_top = null;
    target.setting_quit = null;
    target.setting_user = null;
    target.setting_privacy = null;
  }
}
