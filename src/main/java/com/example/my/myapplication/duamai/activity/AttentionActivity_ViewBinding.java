/*
 * Binds AttentionActivity's title, bottom-bar and delete-button views on top of the fields bound
 * by BaseListActivity_ViewBinding, and clears them again on unbind.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseListActivity_ViewBinding;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class AttentionActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private AttentionActivity target;

    @UiThread
    public AttentionActivity_ViewBinding(AttentionActivity target) {
        // Without an explicit root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttentionActivity_ViewBinding(AttentionActivity target, View source) {
        // The base binding runs first, so the inherited list fields are set before these.
        super(target, source);
        this.target = target;

        // Required lookups throw at bind time when an id is missing from the layout or has another
        // view type; the quoted field name appears in the message.
        target.title_right_text = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'title_right_text'", RippleTextView.class);
        target.layout_title_right = Utils.findRequiredView(source, R.id.layout_title_right, "field 'layout_title_right'");
        target.title_right_icon = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'title_right_icon'", ImageView.class);
        target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
        target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", TextView.class);
        target.btn_smart_delete = Utils.findRequiredViewAsType(source, R.id.btn_smart_delete, "field 'btn_smart_delete'", TextView.class);
    }

    @Override
    public void unbind() {
        AttentionActivity target = this.target;
        // A second unbind is rejected before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_right_text = null;
        target.layout_title_right = null;
        target.title_right_icon = null;
        target.layout_bottom = null;
        target.cb_select_all = null;
        target.btn_delete = null;
        target.btn_smart_delete = null;

        // The base fields are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
