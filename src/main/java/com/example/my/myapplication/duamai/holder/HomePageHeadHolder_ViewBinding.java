/*
 * Connects the header layout's views to the fields and click handler of a HomePageHeadHolder,
 * following the ButterKnife generated-binding pattern. The constructor looks up each view by id
 * under the given root, casts it where the target field needs a specific type, and writes it into
 * the holder. Views that must react to taps get a DebouncingOnClickListener that forwards to the
 * holder's single onClick, so that method has to tell taps apart by the view it receives. Each
 * such view is also kept in a private field here so that unbind, which may run once, can detach
 * the listeners and null every holder field it set.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.HorizontalscrollingTextView;
import com.example.my.myapplication.duamai.view.ImageViewPager;

public class HomePageHeadHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; it stays set until unbind, and null afterwards is what marks the
   * bindings as already cleared.
   */
  private HomePageHeadHolder target;

  /**
   * This field and the 22 like it below keep every view that was given a click listener, including
   * views the holder has no field for, so unbind can reach them to remove the listener.
   */
  private View viewHeaderImageTop5;

  private View viewLayoutTab1;

  private View viewLayoutTab2;

  private View viewLayoutTab3;

  private View viewLayoutTab4;

  private View viewBrand1;

  private View viewBrand2;

  private View viewBrand3;

  private View viewBrand4;

  private View viewType5ads1;

  private View viewType5ads2;

  private View viewType5ads3;

  private View viewType5ads4;

  private View viewIvNews;

  private View viewType6view1;

  private View viewType6view2;

  private View viewType6view3;

  private View viewType6view4;

  private View viewHeaderImageTop6;

  private View viewHeaderImageTop7;

  private View viewHeaderImageTop8;

  private View viewHeaderImageTop9;

  private View viewHeaderImageTop10;

  /**
   * Must run on the UI thread after the header layout is inflated. ButterKnife's Utils lookups
   * throw an exception if an id is missing under source or a view is not of the expected class,
   * and the quoted description goes into that message.
   */
  @UiThread
  public HomePageHeadHolder_ViewBinding(final HomePageHeadHolder target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, because that view is needed three times:
    // for the cast, the stored field and the listener.
    View view;
    target.pageImg = Utils.findRequiredViewAsType(source, R.id.header_viewPager, "field 'pageImg'", ImageViewPager.class);
    target.newGoods = Utils.findRequiredViewAsType(source, R.id.Header_imageTop1, "field 'newGoods'", TextView.class);
    target.newNotice = Utils.findRequiredViewAsType(source, R.id.Header_imageTop2, "field 'newNotice'", LinearLayout.class);
    target.goodsShow = Utils.findRequiredViewAsType(source, R.id.Header_imageTop3, "field 'goodsShow'", LinearLayout.class);
    target.ralvivelGoods = Utils.findRequiredViewAsType(source, R.id.Header_imageTop4, "field 'ralvivelGoods'", TextView.class);
    // The description names both the field and the method because this one view feeds both. If the
    // lookup fails, the message says which binding broke.
    view = Utils.findRequiredView(source, R.id.Header_imageTop5, "field 'vfanShow' and method 'onClick'");
    target.vfanShow = Utils.castView(view, R.id.Header_imageTop5, "field 'vfanShow'", LinearLayout.class);
    viewHeaderImageTop5 = view;
    // The anonymous listener captures the final target, so the view keeps a reference to the
    // holder until unbind removes the listener. The debouncing base class merges rapid repeat taps
    // into one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Subtitle text views are only displayed; they get no listener.
    target.tv_sub_title1 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title1, "field 'tv_sub_title1'", TextView.class);
    target.tv_sub_title2 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title2, "field 'tv_sub_title2'", TextView.class);
    target.tv_sub_title3 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title3, "field 'tv_sub_title3'", TextView.class);
    target.tv_sub_title4 = Utils.findRequiredViewAsType(source, R.id.tv_sub_title4, "field 'tv_sub_title4'", TextView.class);
    // The four tab layouts each become a LinearLayout field and also a tap source for the shared
    // onClick.
    view = Utils.findRequiredView(source, R.id.layout_tab1, "field 'layout_tab1' and method 'onClick'");
    target.layout_tab1 = Utils.castView(view, R.id.layout_tab1, "field 'layout_tab1'", LinearLayout.class);
    viewLayoutTab1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab2, "field 'layout_tab2' and method 'onClick'");
    target.layout_tab2 = Utils.castView(view, R.id.layout_tab2, "field 'layout_tab2'", LinearLayout.class);
    viewLayoutTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab3, "field 'layout_tab3' and method 'onClick'");
    target.layout_tab3 = Utils.castView(view, R.id.layout_tab3, "field 'layout_tab3'", LinearLayout.class);
    viewLayoutTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tab4, "field 'layout_tab4' and method 'onClick'");
    target.layout_tab4 = Utils.castView(view, R.id.layout_tab4, "field 'layout_tab4'", LinearLayout.class);
    viewLayoutTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_brand and layout_type5ads are assigned without a cast, so they arrive as plain View
    // and only need findRequiredView.
    target.layout_brand = Utils.findRequiredView(source, R.id.layout_brand, "field 'layout_brand'");
    target.layout_type5ads = Utils.findRequiredView(source, R.id.layout_type5ads, "field 'layout_type5ads'");
    // Brand images are cast to ImageView and made clickable. The same pattern repeats for the four
    // type5ads images below.
    view = Utils.findRequiredView(source, R.id.brand1, "field 'brand1' and method 'onClick'");
    target.brand1 = Utils.castView(view, R.id.brand1, "field 'brand1'", ImageView.class);
    viewBrand1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand2, "field 'brand2' and method 'onClick'");
    target.brand2 = Utils.castView(view, R.id.brand2, "field 'brand2'", ImageView.class);
    viewBrand2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand3, "field 'brand3' and method 'onClick'");
    target.brand3 = Utils.castView(view, R.id.brand3, "field 'brand3'", ImageView.class);
    viewBrand3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand4, "field 'brand4' and method 'onClick'");
    target.brand4 = Utils.castView(view, R.id.brand4, "field 'brand4'", ImageView.class);
    viewBrand4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type5ads1, "field 'type5ads1' and method 'onClick'");
    target.type5ads1 = Utils.castView(view, R.id.type5ads1, "field 'type5ads1'", ImageView.class);
    viewType5ads1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type5ads2, "field 'type5ads2' and method 'onClick'");
    target.type5ads2 = Utils.castView(view, R.id.type5ads2, "field 'type5ads2'", ImageView.class);
    viewType5ads2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type5ads3, "field 'type5ads3' and method 'onClick'");
    target.type5ads3 = Utils.castView(view, R.id.type5ads3, "field 'type5ads3'", ImageView.class);
    viewType5ads3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type5ads4, "field 'type5ads4' and method 'onClick'");
    target.type5ads4 = Utils.castView(view, R.id.type5ads4, "field 'type5ads4'", ImageView.class);
    viewType5ads4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The type6 images are bound as fields only. No listener is attached to them, so their ids
    // never reach onClick from this binding.
    target.type6img1 = Utils.findRequiredViewAsType(source, R.id.type6img1, "field 'type6img1'", ImageView.class);
    target.type6img2 = Utils.findRequiredViewAsType(source, R.id.type6img2, "field 'type6img2'", ImageView.class);
    target.type6img3 = Utils.findRequiredViewAsType(source, R.id.type6img3, "field 'type6img3'", ImageView.class);
    target.type6img4 = Utils.findRequiredViewAsType(source, R.id.type6img4, "field 'type6img4'", ImageView.class);
    // iv_news is both an ImageView field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'iv_news' and method 'onClick'");
    target.iv_news = Utils.castView(view, R.id.iv_news, "field 'iv_news'", ImageView.class);
    viewIvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scrolling notice text is bound with its custom view class; a mismatch in the layout
    // makes the cast fail here.
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", HorizontalscrollingTextView.class);
    // Bound for the method only, with no holder field. The private viewType6view1 field is the
    // only reference kept, and it exists so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.type6view1, "method 'onClick'");
    viewType6view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type6view2, "method 'onClick'");
    viewType6view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type6view3, "method 'onClick'");
    viewType6view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type6view4, "method 'onClick'");
    viewType6view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Header_imageTop6 through Header_imageTop10 follow the same method-only pattern as the
    // type6view containers above.
    view = Utils.findRequiredView(source, R.id.Header_imageTop6, "method 'onClick'");
    viewHeaderImageTop6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Header_imageTop7, "method 'onClick'");
    viewHeaderImageTop7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Header_imageTop8, "method 'onClick'");
    viewHeaderImageTop8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Header_imageTop9, "method 'onClick'");
    viewHeaderImageTop9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Header_imageTop10, "method 'onClick'");
    viewHeaderImageTop10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so the holder is released even though the view
    // fields below are cleared afterwards.
    this.target = null;

    // Nulls every holder field the constructor set, so the holder no longer pins the inflated view
    // tree.
    target.pageImg = null;
    target.newGoods = null;
    target.newNotice = null;
    target.goodsShow = null;
    target.ralvivelGoods = null;
    target.vfanShow = null;
    target.tv_sub_title1 = null;
    target.tv_sub_title2 = null;
    target.tv_sub_title3 = null;
    target.tv_sub_title4 = null;
    target.layout_tab1 = null;
    target.layout_tab2 = null;
    target.layout_tab3 = null;
    target.layout_tab4 = null;
    target.layout_brand = null;
    target.layout_type5ads = null;
    target.brand1 = null;
    target.brand2 = null;
    target.brand3 = null;
    target.brand4 = null;
    target.type5ads1 = null;
    target.type5ads2 = null;
    target.type5ads3 = null;
    target.type5ads4 = null;
    target.type6img1 = null;
    target.type6img2 = null;
    target.type6img3 = null;
    target.type6img4 = null;
    target.iv_news = null;
    target.noticeText = null;

    // Removing each listener breaks the view-to-holder link created by the captured target. Every
    // stored view is assumed non-null here, which holds only when the constructor finished.
    viewHeaderImageTop5.setOnClickListener(null);
    viewHeaderImageTop5 = null;
    viewLayoutTab1.setOnClickListener(null);
    viewLayoutTab1 = null;
    viewLayoutTab2.setOnClickListener(null);
    viewLayoutTab2 = null;
    viewLayoutTab3.setOnClickListener(null);
    viewLayoutTab3 = null;
    viewLayoutTab4.setOnClickListener(null);
    viewLayoutTab4 = null;
    viewBrand1.setOnClickListener(null);
    viewBrand1 = null;
    viewBrand2.setOnClickListener(null);
    viewBrand2 = null;
    viewBrand3.setOnClickListener(null);
    viewBrand3 = null;
    viewBrand4.setOnClickListener(null);
    viewBrand4 = null;
    viewType5ads1.setOnClickListener(null);
    viewType5ads1 = null;
    viewType5ads2.setOnClickListener(null);
    viewType5ads2 = null;
    viewType5ads3.setOnClickListener(null);
    viewType5ads3 = null;
    viewType5ads4.setOnClickListener(null);
    viewType5ads4 = null;
    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewType6view1.setOnClickListener(null);
    viewType6view1 = null;
    viewType6view2.setOnClickListener(null);
    viewType6view2 = null;
    viewType6view3.setOnClickListener(null);
    viewType6view3 = null;
    viewType6view4.setOnClickListener(null);
    viewType6view4 = null;
    viewHeaderImageTop6.setOnClickListener(null);
    viewHeaderImageTop6 = null;
    viewHeaderImageTop7.setOnClickListener(null);
    viewHeaderImageTop7 = null;
    viewHeaderImageTop8.setOnClickListener(null);
    viewHeaderImageTop8 = null;
    viewHeaderImageTop9.setOnClickListener(null);
    viewHeaderImageTop9 = null;
    viewHeaderImageTop10.setOnClickListener(null);
    viewHeaderImageTop10 = null;
  }
}
