/*
 * Finds the eighteen views QualityDetailActivity uses by id, assigns them to its fields, and sets
 * every one back to null on unbind; one instance can be unbound only once. Each lookup needs the
 * view to exist and to have the declared type, so a layout change that drops or retypes one of
 * these ids fails here, before initView runs.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.CustomScrollView;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class QualityDetailActivity_ViewBinding implements Unbinder {
  private QualityDetailActivity activity;

  @UiThread
  public QualityDetailActivity_ViewBinding(QualityDetailActivity activity) {
    // Binds against the window's decor view, so the content layout must already be inflated when
    // this constructor runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public QualityDetailActivity_ViewBinding(QualityDetailActivity activity, View source) {
    this.activity = activity;

    // goodsImg must sit inside a LinearLayout, because loadData casts its layout params to
    // LinearLayout.LayoutParams to make it square.
    activity.goodsImg = Utils.findRequiredViewAsType(source, R.id.quality_detail_img, "field 'goodsImg'", ImageView.class);
    activity.headImg = Utils.findRequiredViewAsType(source, R.id.qulity_detail_head, "field 'headImg'", ImageView.class);
    activity.qualityImg = Utils.findRequiredViewAsType(source, R.id.quality_detail_resonimg, "field 'qualityImg'", ImageView.class);
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.quality_detail_goodstitle, "field 'titleTv'", TextView.class);
    activity.numTv = Utils.findRequiredViewAsType(source, R.id.quality_detail_num, "field 'numTv'", TextView.class);
    activity.num2Tv = Utils.findRequiredViewAsType(source, R.id.quality_detail_num2, "field 'num2Tv'", TextView.class);
    activity.num3Tv = Utils.findRequiredViewAsType(source, R.id.quality_detail_num3, "field 'num3Tv'", TextView.class);
    activity.resonTv = Utils.findRequiredViewAsType(source, R.id.quality_detail_reson, "field 'resonTv'", TextView.class);
    activity.reason2Tv = Utils.findRequiredViewAsType(source, R.id.quality_detail_reson2, "field 'reason2Tv'", TextView.class);
    activity.reson3Tv = Utils.findRequiredViewAsType(source, R.id.quality_detail_reson3, "field 'reson3Tv'", TextView.class);
    activity.nameT = Utils.findRequiredViewAsType(source, R.id.qulity_detail_name, "field 'nameT'", TextView.class);
    activity.detailBtn = Utils.findRequiredViewAsType(source, R.id.go_detail, "field 'detailBtn'", RippleTextView.class);
    // resonLinear holds the comment section, which loadData leaves visible only for rank 2.
    activity.resonLinear = Utils.findRequiredViewAsType(source, R.id.quality_good_linear, "field 'resonLinear'", LinearLayout.class);
    // reson2Linear holds the bad-reason section, which loadData makes visible for every rank other
    // than 2.
    activity.reson2Linear = Utils.findRequiredViewAsType(source, R.id.quality_bad_linear, "field 'reson2Linear'", LinearLayout.class);
    // The horizontal picture list; loadData gives it a layout manager and adapter only when the
    // bean has images.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.quality_detail_recycler, "field 'recyclerView'", RecyclerView.class);
    activity.headlineView = Utils.findRequiredViewAsType(source, R.id.quality_detail_title, "field 'headlineView'", TextView.class);
    // Bound as ImageButton; the activity keeps its original drawable and swaps icons on it while
    // scrolling.
    activity.backView = Utils.findRequiredViewAsType(source, R.id.quality_detail_back, "field 'backView'", ImageButton.class);
    // Has to be the CustomScrollView type, because the activity registers itself as its scroll
    // listener to fade the headline.
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.quality_detail_scroll, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  @CallSuper public void unbind() {
    QualityDetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of silently nulling the
    // fields again.
    this.activity = null;

    // After this, every bound field of the activity is null, so code that still runs on the
    // activity must not touch these views.
    activity.goodsImg = null;
    activity.headImg = null;
    activity.qualityImg = null;
    activity.titleTv = null;
    activity.numTv = null;
    activity.num2Tv = null;
    activity.num3Tv = null;
    activity.resonTv = null;
    activity.reason2Tv = null;
    activity.reson3Tv = null;
    activity.nameT = null;
    activity.detailBtn = null;
    activity.resonLinear = null;
    activity.reson2Linear = null;
    activity.recyclerView = null;
    activity.headlineView = null;
    activity.backView = null;
    activity.scrollView = null;
  }
}
