/*
 * Attaches a PersonalFragment to the views of an inflated layout and later detaches it. The
 * constructor looks up each view by resource id under a root view, stores most of them in fields
 * of the fragment, and gives the clickable ones a debouncing listener that forwards every click to
 * the fragment's single onClick(View). Each clickable view is also held in a private field here,
 * because unbind needs it to remove the listener, and some clickable views are not held by the
 * fragment at all. Construct this once, after the layout exists, and call unbind once when those
 * views are discarded; a second unbind throws IllegalStateException.
 */
package com.example.my.myapplication.duamai.fragment;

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

/**
 * Holds the fragment and every clickable view between construction and unbind; it has no other
 * state and exposes only unbind.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private PersonalFragment target;

  /**
   * This field and the others like it hold only views that received a click listener, so unbind
   * can detach each listener. Views that the fragment reads but that take no clicks, such as
   * user_id or msg_num, have no field here.
   */
  private View viewHeadImg;

  private View viewPersonalSetting;

  private View viewTextSign;

  private View viewTextVjewel;

  private View viewUserName;

  private View viewExperienceValue;

  private View viewCurrentIntegral;

  private View viewTextGrader;

  private View viewPerquisite;

  private View viewEarnQr;

  private View viewOrderManager;

  private View viewMessageManager;

  private View viewAppealManager;

  private View viewWantCash;

  private View viewIntegralExperience;

  private View viewPopularizeEarn;

  private View viewSellerAdView1;

  private View viewSellerAdView2;

  private View viewGiveupListOrder;

  private View viewUserInfo;

  private View viewCashRecord;

  /**
   * From role_change down to contact_us, the views are bound only for their click and get no field
   * on the fragment, so these private fields are the only references to them that unbind can use.
   */
  private View viewRoleChange;

  private View viewRoleChangeSeller;

  private View viewActivityManager;

  private View viewMessageManagerSeller;

  private View viewAppealManagerSeller;

  private View viewWantCashSeller;

  private View viewIvTask;

  private View viewOrderLayout1;

  private View viewOrderLayout2;

  private View viewOrderLayout3;

  private View viewOrderLayout4;

  private View viewOrderLayout5;

  private View viewSellerOrderLayout2;

  private View viewSellerOrderLayout3;

  private View viewWelfareCenter;

  private View viewWelfareCenterBtn;

  private View viewContactUs;

  /**
   * Runs on the UI thread, with source being the root of the fragment's inflated layout. Each
   * required lookup throws if the id is missing under source or if the view is not of the
   * requested type, so a layout missing any of these ids fails here and not at click time. The
   * quoted description strings only label the binding in those error messages.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused scratch reference. Assigning it inside the lookup call lets one search serve the
    // typed fragment field, the private field and the listener.
    View view;
    // castView checks that the found view is an ImageView before it is stored in headImgView. The
    // description string records that this id feeds both a field and the onClick method.
    target.headImgView = Utils.castView(view = Utils.findRequiredView(source, R.id.head_img, "field 'headImgView' and method 'onClick'"), R.id.head_img, "field 'headImgView'", ImageView.class);
    viewHeadImg = view;
    // The DebouncingOnClickListener subclass drops a click that comes too soon after a previous
    // one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, so the fragment must branch
        // on v.getId() to tell, for example, head_img from personal_setting.
        target.onClick(v);
      }
    });
    target.settingBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.personal_setting, "field 'settingBtn' and method 'onClick'"), R.id.personal_setting, "field 'settingBtn'", ImageView.class);
    viewPersonalSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two containers are stored as plain View with no cast and no listener, so the fragment
    // can only treat them as generic views, for example to show or hide them.
    target.layout_seller = Utils.findRequiredView(source, R.id.layout_seller, "field 'layout_seller'");
    target.layout_buyer = Utils.findRequiredView(source, R.id.layout_buyer, "field 'layout_buyer'");
    // textSign is both displayed and clickable, so it gets a typed field on the fragment and a
    // listener.
    target.textSign = Utils.castView(view = Utils.findRequiredView(source, R.id.textSign, "field 'textSign' and method 'onClick'"), R.id.textSign, "field 'textSign'", TextView.class);
    viewTextSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.text_vjewel = Utils.castView(view = Utils.findRequiredView(source, R.id.text_vjewel, "field 'text_vjewel' and method 'onClick'"), R.id.text_vjewel, "field 'text_vjewel'", TextView.class);
    viewTextVjewel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call. It is used for views
    // that only show data and take no clicks.
    target.appeal_manager_num = Utils.findRequiredViewAsType(source, R.id.appeal_manager_num, "field 'appeal_manager_num'", TextView.class);
    target.userNameView = Utils.castView(view = Utils.findRequiredView(source, R.id.user_name, "field 'userNameView' and method 'onClick'"), R.id.user_name, "field 'userNameView'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // userIdView and graderView take no clicks, so neither gets a field in this class or any
    // listener.
    target.userIdView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdView'", TextView.class);
    target.graderView = Utils.findRequiredViewAsType(source, R.id.ivGrader, "field 'graderView'", ImageView.class);
    target.experienceView = Utils.castView(view = Utils.findRequiredView(source, R.id.experience_value, "field 'experienceView' and method 'onClick'"), R.id.experience_value, "field 'experienceView'", TextView.class);
    viewExperienceValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only TextView. Because it has no listener, unbind only clears the fragment field for
    // it.
    target.text_reward = Utils.findRequiredViewAsType(source, R.id.text_reward, "field 'text_reward'", TextView.class);
    target.integralView = Utils.castView(view = Utils.findRequiredView(source, R.id.current_integral, "field 'integralView' and method 'onClick'"), R.id.current_integral, "field 'integralView'", TextView.class);
    viewCurrentIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four cost and cash TextViews below are display-only and follow the same lookup-and-cast
    // pattern.
    target.orderCostView = Utils.findRequiredViewAsType(source, R.id.order_cost, "field 'orderCostView'", TextView.class);
    target.actualView = Utils.findRequiredViewAsType(source, R.id.actual_cost, "field 'actualView'", TextView.class);
    target.obtainedView = Utils.findRequiredViewAsType(source, R.id.have_obtained_cash, "field 'obtainedView'", TextView.class);
    target.waitObtainView = Utils.findRequiredViewAsType(source, R.id.wating_obtain, "field 'waitObtainView'", TextView.class);
    target.textGrader = Utils.castView(view = Utils.findRequiredView(source, R.id.textGrader, "field 'textGrader' and method 'onClick'"), R.id.textGrader, "field 'textGrader'", TextView.class);
    viewTextGrader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // perquisite is declared as View on the fragment, so no castView is needed. The chained
    // assignment stores the same view in the fragment field and in view.
    target.perquisite = view = Utils.findRequiredView(source, R.id.perquisite, "field 'perquisite' and method 'onClick'");
    viewPerquisite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llperquisite is bound as a plain View without a click handler, unlike perquisite just above
    // it.
    target.llperquisite = Utils.findRequiredView(source, R.id.llperquisite, "field 'llperquisite'");
    target.earn_qr = Utils.castView(view = Utils.findRequiredView(source, R.id.earn_qr, "field 'earn_qr' and method 'onClick'"), R.id.earn_qr, "field 'earn_qr'", TextView.class);
    viewEarnQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // msgNumView takes no clicks, while the message_manager view bound further down does.
    target.msgNumView = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'msgNumView'", TextView.class);
    // cost_show_text must be a LinearLayout in the layout, or castView throws here.
    target.showCostTextLayout = Utils.findRequiredViewAsType(source, R.id.cost_show_text, "field 'showCostTextLayout'", LinearLayout.class);
    // order_manager is typed as a TextView and also routed to onClick.
    target.orderView = Utils.castView(view = Utils.findRequiredView(source, R.id.order_manager, "field 'orderView' and method 'onClick'"), R.id.order_manager, "field 'orderView'", TextView.class);
    viewOrderManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The message, appeal, cash and integral-experience entries are stored as plain View, since
    // the fragment only needs their clicks and visibility.
    target.messageView = view = Utils.findRequiredView(source, R.id.message_manager, "field 'messageView' and method 'onClick'");
    viewMessageManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appealView = view = Utils.findRequiredView(source, R.id.appeal_manager, "field 'appealView' and method 'onClick'");
    viewAppealManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.takeCashView = view = Utils.findRequiredView(source, R.id.want_cash, "field 'takeCashView' and method 'onClick'");
    viewWantCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.inteExperView = view = Utils.findRequiredView(source, R.id.integral_experience, "field 'inteExperView' and method 'onClick'");
    viewIntegralExperience = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // popularize_earn and the two seller ad images must be ImageViews. Each click goes to onClick
    // like the others.
    target.popularizeView = Utils.castView(view = Utils.findRequiredView(source, R.id.popularize_earn, "field 'popularizeView' and method 'onClick'"), R.id.popularize_earn, "field 'popularizeView'", ImageView.class);
    viewPopularizeEarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sellerAdView1 = Utils.castView(view = Utils.findRequiredView(source, R.id.sellerAdView1, "field 'sellerAdView1' and method 'onClick'"), R.id.sellerAdView1, "field 'sellerAdView1'", ImageView.class);
    viewSellerAdView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sellerAdView2 = Utils.castView(view = Utils.findRequiredView(source, R.id.sellerAdView2, "field 'sellerAdView2' and method 'onClick'"), R.id.sellerAdView2, "field 'sellerAdView2'", ImageView.class);
    viewSellerAdView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // giveup_list_order and user_info are plain Views that are both kept on the fragment and
    // clickable.
    target.giveup_list_order = view = Utils.findRequiredView(source, R.id.giveup_list_order, "field 'giveup_list_order' and method 'onClick'");
    viewGiveupListOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.user_info = view = Utils.findRequiredView(source, R.id.user_info, "field 'user_info' and method 'onClick'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The count labels for user info and orders are display-only TextViews. The fragment can fill
    // them without owning any listener.
    target.user_info_num = Utils.findRequiredViewAsType(source, R.id.user_info_num, "field 'user_info_num'", TextView.class);
    target.order_num1 = Utils.findRequiredViewAsType(source, R.id.order_num1, "field 'order_num1'", TextView.class);
    target.order_num3 = Utils.findRequiredViewAsType(source, R.id.order_num3, "field 'order_num3'", TextView.class);
    target.order_num4 = Utils.findRequiredViewAsType(source, R.id.order_num4, "field 'order_num4'", TextView.class);
    target.order_num5 = Utils.findRequiredViewAsType(source, R.id.order_num5, "field 'order_num5'", TextView.class);
    // cash_record is both a fragment field and a click target.
    target.cash_record = view = Utils.findRequiredView(source, R.id.cash_record, "field 'cash_record' and method 'onClick'");
    viewCashRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layout_reward is bound as a plain View without a listener.
    target.layout_reward = Utils.findRequiredView(source, R.id.layout_reward, "field 'layout_reward'");
    // The description names only the method, because role_change is bound just for its click. The
    // only lasting reference to it is viewRoleChange.
    view = Utils.findRequiredView(source, R.id.role_change, "method 'onClick'");
    viewRoleChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The seller-side role change, activity, message, appeal and cash entries below follow the
    // same click-only pattern, and each reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.role_change_seller, "method 'onClick'");
    viewRoleChangeSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_manager, "method 'onClick'");
    viewActivityManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_manager_seller, "method 'onClick'");
    viewMessageManagerSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.appeal_manager_seller, "method 'onClick'");
    viewAppealManagerSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.want_cash_seller, "method 'onClick'");
    viewWantCashSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_task is click-only. Its id is the fragment's only way to recognise it inside onClick.
    view = Utils.findRequiredView(source, R.id.iv_task, "method 'onClick'");
    viewIvTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // orderLayout1 to orderLayout5 are separate click targets. onClick must use their ids to know
    // which one was tapped.
    view = Utils.findRequiredView(source, R.id.orderLayout1, "method 'onClick'");
    viewOrderLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLayout2, "method 'onClick'");
    viewOrderLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLayout3, "method 'onClick'");
    viewOrderLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLayout4, "method 'onClick'");
    viewOrderLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderLayout5, "method 'onClick'");
    viewOrderLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two seller order layouts are click-only too. Their ids must differ from the buyer
    // orderLayout ids for onClick to tell them apart.
    view = Utils.findRequiredView(source, R.id.sellerOrderLayout2, "method 'onClick'");
    viewSellerOrderLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sellerOrderLayout3, "method 'onClick'");
    viewSellerOrderLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // WelfareCenter and WelfareCenter_btn are two distinct ids that both reach onClick, so the
    // fragment can treat them alike or differently.
    view = Utils.findRequiredView(source, R.id.WelfareCenter, "method 'onClick'");
    viewWelfareCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WelfareCenter_btn, "method 'onClick'");
    viewWelfareCenterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contact_us is the last click-only binding. The constructor finishes with all listeners
    // installed, so the fragment can receive clicks as soon as it returns.
    view = Utils.findRequiredView(source, R.id.contact_us, "method 'onClick'");
    viewContactUs = view;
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
    // The target is read into a local and this.target is nulled before any clearing, so a second
    // call fails at the null check instead of dereferencing cleared fields.
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field that the constructor set on the fragment. Fragment code that reads
    // one of these after unbind gets null.
    target.headImgView = null;
    target.settingBtn = null;
    target.layout_seller = null;
    target.layout_buyer = null;
    target.textSign = null;
    target.text_vjewel = null;
    target.appeal_manager_num = null;
    target.userNameView = null;
    target.userIdView = null;
    target.graderView = null;
    target.experienceView = null;
    target.text_reward = null;
    target.integralView = null;
    target.orderCostView = null;
    target.actualView = null;
    target.obtainedView = null;
    target.waitObtainView = null;
    target.textGrader = null;
    target.perquisite = null;
    target.llperquisite = null;
    target.earn_qr = null;
    target.msgNumView = null;
    target.showCostTextLayout = null;
    target.orderView = null;
    target.messageView = null;
    target.appealView = null;
    target.takeCashView = null;
    target.inteExperView = null;
    target.popularizeView = null;
    target.sellerAdView1 = null;
    target.sellerAdView2 = null;
    target.giveup_list_order = null;
    target.user_info = null;
    target.user_info_num = null;
    target.order_num1 = null;
    target.order_num3 = null;
    target.order_num4 = null;
    target.order_num5 = null;
    target.cash_record = null;
    target.layout_reward = null;

    // Each anonymous listener captures the fragment through the final target parameter. Removing
    // the listener from the view drops that reference, and nulling the field releases the view
    // from this object.
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    // The pairs follow the order the views were bound in the constructor. Any new clickable
    // binding needs a matching pair here, or its listener keeps the fragment referenced.
    viewPersonalSetting.setOnClickListener(null);
    viewPersonalSetting = null;
    viewTextSign.setOnClickListener(null);
    viewTextSign = null;
    viewTextVjewel.setOnClickListener(null);
    viewTextVjewel = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewExperienceValue.setOnClickListener(null);
    viewExperienceValue = null;
    viewCurrentIntegral.setOnClickListener(null);
    viewCurrentIntegral = null;
    viewTextGrader.setOnClickListener(null);
    viewTextGrader = null;
    viewPerquisite.setOnClickListener(null);
    viewPerquisite = null;
    viewEarnQr.setOnClickListener(null);
    viewEarnQr = null;
    viewOrderManager.setOnClickListener(null);
    viewOrderManager = null;
    viewMessageManager.setOnClickListener(null);
    viewMessageManager = null;
    viewAppealManager.setOnClickListener(null);
    viewAppealManager = null;
    viewWantCash.setOnClickListener(null);
    viewWantCash = null;
    // These private fields are set in the constructor and are never null before unbind, which is
    // why setOnClickListener is called on them without a null check.
    viewIntegralExperience.setOnClickListener(null);
    viewIntegralExperience = null;
    viewPopularizeEarn.setOnClickListener(null);
    viewPopularizeEarn = null;
    viewSellerAdView1.setOnClickListener(null);
    viewSellerAdView1 = null;
    viewSellerAdView2.setOnClickListener(null);
    viewSellerAdView2 = null;
    viewGiveupListOrder.setOnClickListener(null);
    viewGiveupListOrder = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewCashRecord.setOnClickListener(null);
    viewCashRecord = null;
    // For the click-only views from role_change onward, these two lines are the only cleanup,
    // since the fragment holds no field for them.
    viewRoleChange.setOnClickListener(null);
    viewRoleChange = null;
    viewRoleChangeSeller.setOnClickListener(null);
    viewRoleChangeSeller = null;
    viewActivityManager.setOnClickListener(null);
    viewActivityManager = null;
    viewMessageManagerSeller.setOnClickListener(null);
    viewMessageManagerSeller = null;
    viewAppealManagerSeller.setOnClickListener(null);
    viewAppealManagerSeller = null;
    viewWantCashSeller.setOnClickListener(null);
    viewWantCashSeller = null;
    viewIvTask.setOnClickListener(null);
    viewIvTask = null;
    // The five order layouts are released in the same order they were bound.
    viewOrderLayout1.setOnClickListener(null);
    viewOrderLayout1 = null;
    viewOrderLayout2.setOnClickListener(null);
    viewOrderLayout2 = null;
    viewOrderLayout3.setOnClickListener(null);
    viewOrderLayout3 = null;
    viewOrderLayout4.setOnClickListener(null);
    viewOrderLayout4 = null;
    viewOrderLayout5.setOnClickListener(null);
    viewOrderLayout5 = null;
    // The seller order layouts and the welfare center views are released the same way as the rest.
    viewSellerOrderLayout2.setOnClickListener(null);
    viewSellerOrderLayout2 = null;
    viewSellerOrderLayout3.setOnClickListener(null);
    viewSellerOrderLayout3 = null;
    viewWelfareCenter.setOnClickListener(null);
    viewWelfareCenter = null;
    viewWelfareCenterBtn.setOnClickListener(null);
    viewWelfareCenterBtn = null;
    // The final pair releases contact_us. After this, the object holds no view and no fragment,
    // and any later unbind throws.
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
  }
}
