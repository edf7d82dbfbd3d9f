/*
 * Binds the fourteen views of a PictrueListHolder from a source view and clears them again. The
 * constructor looks each one up by id with Utils.findRequiredViewAsType and assigns it to the
 * holder's package-visible field. unbind drops the holder reference and nulls every one of those
 * fields. It must be built before bindVShow runs, and unbind may be called only once.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class PictrueListHolder_ViewBinding implements Unbinder {
    private PictrueListHolder target;

    /**
     * Each lookup fails with an exception naming the field if the id is not in source or the view
     * is not of the given class, so a layout without one of these ids cannot be bound.
     */
    @UiThread
    public PictrueListHolder_ViewBinding(PictrueListHolder target, View source) {
        this.target = target;

        target.pic_page = Utils.findRequiredViewAsType(source, R.id.pic_page, "field 'pic_page'", ViewPager.class);
        target.index_of_count = Utils.findRequiredViewAsType(source, R.id.index_of_count, "field 'index_of_count'", TextView.class);
        target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
        target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
        target.desc_text_show = Utils.findRequiredViewAsType(source, R.id.desc_text_show, "field 'desc_text_show'", TextView.class);
        target.desc_text_hide = Utils.findRequiredViewAsType(source, R.id.desc_text_hide, "field 'desc_text_hide'", TextView.class);
        target.hide_text_btn = Utils.findRequiredViewAsType(source, R.id.hide_text_btn, "field 'hide_text_btn'", ImageButton.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
        target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", TextView.class);
        target.likes_btn = Utils.findRequiredViewAsType(source, R.id.likes_btn, "field 'likes_btn'", CheckBox.class);
        target.share_btn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'share_btn'", TextView.class);
        target.view_bottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", RelativeLayout.class);
        target.delete_btn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'delete_btn'", RippleTextView.class);
        target.vshow_state = Utils.findRequiredViewAsType(source, R.id.vshow_state, "field 'vshow_state'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PictrueListHolder target = this.target;
        // target is set to null before the fields are cleared, so a second unbind finds it null
        // and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the holder let go of the view hierarchy; using a view after
        // this throws NullPointerException.
        target.pic_page = null;
        target.index_of_count = null;
        target.goods_img = null;
        target.goods_title = null;
        target.desc_text_show = null;
        target.desc_text_hide = null;
        target.hide_text_btn = null;
        target.user_icon = null;
        target.buy_btn = null;
        target.likes_btn = null;
        target.share_btn = null;
        target.view_bottom = null;
        target.delete_btn = null;
        target.vshow_state = null;
    }
}
