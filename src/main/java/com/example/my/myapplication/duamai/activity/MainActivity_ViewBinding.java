/*
 * Connects MainActivity's fields to the views of its layout through ButterKnife. The constructor
 * finds each view by resource id under a root view and stores it in the matching field. unbind()
 * sets all nine fields back to null so the activity stops holding them.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.LazyViewPager;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id has to exist somewhere in the
    // activity's inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout change fails here at binding time rather than later on use.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'etSearch'", EditText.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchBar'", LinearLayout.class);
    target.scanBar = Utils.findRequiredViewAsType(source, R.id.title_right_icon, "field 'scanBar'", LinearLayout.class);
    target.messageBar = Utils.findRequiredViewAsType(source, R.id.title_message_icon, "field 'messageBar'", RelativeLayout.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", RippleTextView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'mTab'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", LazyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind() throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.searchBar = null;
    target.scanBar = null;
    target.messageBar = null;
    target.tv_message_num = null;
    target.btn_edit = null;
    target.drawer_layout = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
