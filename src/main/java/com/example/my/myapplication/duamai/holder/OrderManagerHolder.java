/*
 * Renders one order row in a list. bind copies an OrderListInfo into the views and picks labels,
 * integer tags and visibility for four action buttons from the order's state, action, audit state,
 * flag and dispute fields. Along the way it writes a countdown deadline and prompt back into the
 * order, and bindWithCountDown then shows them in the TimeTextView, so bind must run before
 * setCountDownView. Button clicks become ItemButtonClickEvent posts on the default EventBus
 * carrying the button's tag and the row position, after a login check and an app-version check.
 * When the countdown ends, event code 12 is posted. In manage mode the buttons are hidden and a
 * click on the whole row hands the goods id back to OrderManagerActivity.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.ItemButtonClickEvent;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.TimeTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单管理列表项
 */
public class OrderManagerHolder extends BaseHolder implements View.OnClickListener, TimeTextView.OnTimeEndListener {
    @BindView(R.id.order_imge)
    ImageView imgView;//商品图片
    @BindView(R.id.order_title)
    TextView titleView;//商品名称
    @BindView(R.id.order_time)
    TimeTextView timeView;//倒计时
    @BindView(R.id.order_money)
    TextView moneyView;//消费金额
    @BindView(R.id.order_back_money)
    TextView backView;//返现金额
    @BindView(R.id.order_number)
    TextView orderText;//订单编号
    @BindView(R.id.order_copy_number)
    TextView order_copy_number;//复制订单编号
    /**
     * Container of the four operation buttons; hidden only in manage mode.
     */
    @BindView(R.id.order_operation)
    LinearLayout operLayout;
    /**
     * Each operation button carries an Integer tag that onClick forwards in ItemButtonClickEvent.
     * bind resets all four to visible with tags 1 to 4 on every call, then each branch relabels,
     * retags or hides them.
     */
    @BindView(R.id.operation_1)
    TextView operation1;
    @BindView(R.id.operation_2)
    TextView operation2;
    @BindView(R.id.operation_3)
    TextView operation3;
    @BindView(R.id.operation_4)
    TextView operation4;
    /**
     * Status label. It opens the help page on click only while a flag-6 branch has set this holder
     * as its listener.
     */
    @BindView(R.id.order_state)
    TextView order_state;
    /**
     * Shown when isShowActivity() is true. It has no tag set here, so its clicks fall into the
     * generic button branch of onClick.
     */
    @BindView(R.id.share_btn)
    View share_btn;
    /**
     * Extra label ("详情" or "示例") shown only by the flag-6 and payment-screenshot branches.
     */
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    /**
     * The order from the last bind. bind writes countdown values and prompts into this same
     * object, and onClick reads its ids and fields.
     */
    private OrderListInfo order;
    private BaseActivity activity;
    /**
     * Edge length in pixels passed to Glide's override, so images load as imageSize by imageSize
     * squares.
     */
    private int imageSize;
    /**
     * Fixed at construction time: true only when the host is an OrderManagerActivity whose
     * isFromActivity() returns true.
     */
    private boolean inManageMode;
    /**
     * Set only by bindWithCountDown; binding through setData keeps the previous value, which
     * starts at 0. It is sent with every posted event.
     */
    private int position;
    /**
     * Picks the bask label with tag 8 when true, or the check label with tag 9 when false,
     * wherever the order has already been shown (isShowOrder > 0).
     */
    private boolean canBask;

    /**
     * Binds without touching the countdown view or position. Passing anything other than an
     * OrderListInfo throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bind((OrderListInfo) data);
    }

    /**
     * Manage mode is read from the activity once, here, so a holder keeps the mode it was built
     * with for every later bind.
     */
    public OrderManagerHolder(BaseActivity activity, int imageSize, View root) {
        super(root);
        this.imageSize = imageSize;
        this.activity = activity;
        if (activity instanceof OrderManagerActivity) {
             inManageMode=((OrderManagerActivity)activity).isFromActivity();
        } else {
            inManageMode = false;
        }
    }

    /**
     * Full row binding. bind fills the countdown prompt and value on the order first, and this
     * method then reads them, so the two steps cannot be swapped.
     */
    public void bindWithCountDown(OrderListInfo order, int position, long current) {
        this.position = position;
        bind(order);
        // Flag 5 always shows the completion text with no running timer, whatever bind stored on
        // the order.
        String prompt = order.getFlag() == 5 ? activity.getString(R.string.order_complete) : order.getCountDownPrompt();
        // Remaining time is the stored countdown minus the milliseconds elapsed since
        // getCurrentTime(). For example, a countdown of 60000 with getCurrentTime() taken 10000 ms
        // ago leaves 50000 ms, shown as 50 seconds.
        long countDown = order.getFlag() == 5 ? 0 : order.getCountDown() - (System.currentTimeMillis() - order.getCurrentTime());
        setCountDownView(prompt, countDown);
    }

    public void bind(OrderListInfo order) {
        this.order = order;
        // Glide shows the placeholder while loading and the error drawable on failure, both scaled
        // to imageSize.
        Glide.with(activity).load(order.getImg()).override(imageSize, imageSize).placeholder(R.drawable.glide_empty).error(R.drawable.glide_err).into(imgView);
        titleView.setText(order.getGoodstitle());
        moneyView.setText(order.getCostmoney());
        backView.setText(order.getBackMoney());
        // The order number and copy button are hidden first and shown again only for a non-empty
        // trade number, so a reused holder does not keep a previous order's number.
        orderText.setVisibility(View.GONE);
        order_copy_number.setVisibility(View.GONE);
        // The listener is attached on every bind, but the copy view can only be tapped when a
        // trade number made it visible.
        order_copy_number.setOnClickListener(this);
        if (!TextUtils.isEmpty(order.getTradeNo())) {
            orderText.setVisibility(View.VISIBLE);
            orderText.setText("订单号:" + order.getTradeNo());
            order_copy_number.setVisibility(View.VISIBLE);
        }
        share_btn.setOnClickListener(this);
        share_btn.setVisibility(order.isShowActivity() ? View.VISIBLE : View.GONE);
        // In manage mode no operation listeners are attached, so only the row click and the copy
        // and share views respond.
        if (inManageMode) {
            operLayout.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        } else {
            // Reset to a known baseline before the state branches, since each branch only changes
            // the buttons it cares about.
            operation1.setVisibility(View.VISIBLE);
            operation1.setTag(1);
            operation2.setVisibility(View.VISIBLE);
            operation2.setTag(2);
            operation3.setVisibility(View.VISIBLE);
            operation3.setTag(3);
            operation4.setVisibility(View.VISIBLE);
            operation4.setTag(4);
            order_state.setVisibility(View.GONE);
            tv_detail.setVisibility(View.GONE);
            // Resetting the colour and clearing the status click listener undoes the highlighted,
            // clickable help label that a flag-6 branch may have set on an earlier bind. The
            // colour set two lines later is the one that stays.
            order_state.setTextColor(activity.getResources().getColor(R.color.white_color));
            order_state.setOnClickListener(null);

            order_state.setTextColor(activity.getResources().getColor(R.color.white));
            Resources res = activity.getResources();
            //纠纷
            boolean noStarted = order.getBuyerAppealId() == 0 && order.getBuyerGetReAppealId() == 0 && order.getSellerGetReAppealId() == 0
                    && order.getSellerLastReTime() == 0 && order.getSellerAppealId() == 0 ? true : false;

            // Milliseconds from the server's system time to the close-post deadline, which is
            // given in seconds. It becomes the countdown for the upload and fill-in steps below.
            long countDown = DateUtils.secondsToDate(order.getClosePostTime()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime());

            // State "0" and state "1" are checked before any action or trade-number test, so they
            // take precedence over every later branch.
            String state = order.getState();
            // State "0": give up, go to shop, a tag-17 button, and complaint or complaint detail
            // on button 3.
            if ("0".equals(state)) {//未提审
                operation1.setText(res.getString(R.string.give_up));
                operation4.setText(res.getString(R.string.go_to_shop));
                operation2.setText(R.string.on_trial_set_name);
                operation2.setTag(17);
                if (!noStarted) {
                    operation3.setText(res.getString(R.string.complaint_detail_title));
                    operation3.setTag(13);
                    // Runs after the tag is set and may replace the countdown and prompt with a
                    // dispute reply timer.
                    updateReplyCountDown();
                } else {
                    operation3.setText(res.getString(R.string.complaint));
                    operation3.setTag(3);
                }
                order_state.setVisibility(View.VISIBLE);
                order_state.setText("待补全");
            } else if ("1".equals(state)) {//待审核
                operation1.setText(res.getString(R.string.give_up));
                operation2.setVisibility(View.GONE);
                operation4.setVisibility(View.GONE);
                if (!noStarted) {
                    operation3.setText(res.getString(R.string.complaint_detail_title));
                    operation3.setTag(13);
                    updateReplyCountDown();
                } else {
                    operation3.setVisibility(View.GONE);
                }
                order_state.setVisibility(View.VISIBLE);
                order_state.setText("审核中");
            } else if (order.getAction() != 0 && TextUtils.isEmpty(order.getTradeNo())) {
                if (order.getAction() == 1 || order.getAction() == 2) {

                    // Evidence not yet uploaded.
                    if (order.getIsUpVoucher() == 0) {//待上传凭证
                        operation4.setVisibility(View.VISIBLE);
                        operation1.setText(res.getString(R.string.give_up));
                        operation2.setText(res.getString(R.string.upload_evidence));
                        order_state.setVisibility(View.VISIBLE);
                        order_state.setText("待上传凭证");
                        operation2.setTag(5);
                        operation4.setText(res.getString(order.getAction() == 1 ? R.string.go_collect : R.string.go_join_cartshorp));
                        // Action 1 gets a tag-10 button and action 2 a tag-11 button, each with
                        // its own label.
                        operation4.setTag(order.getAction() == 1 ? 10 : 11);
                        this.order.setCountDownPrompt("上传凭证倒计时：");
                        this.order.setCountDown(countDown);

                        // updateReplyCountDown runs after the upload deadline is stored, so an
                        // active dispute overrides the countdown with its reply timer.
                        if (!noStarted) {
                            operation3.setText(res.getString(R.string.complaint_detail_title));
                            operation3.setTag(13);
                            updateReplyCountDown();
                        } else {
                            operation3.setText(res.getString(R.string.complaint));
                            operation3.setTag(3);
                        }

                    } else if (order.getAuditState() == 0) {

                        // A getNum() below 2 still offers altering the evidence (tag 6) with
                        // fill-in on button 3; otherwise fill-in moves to button 2 and button 3 is
                        // hidden.
                        if (order.getNum() < 2) {
                            operation1.setText(res.getString(R.string.give_up));
                            operation2.setText(res.getString(R.string.alter_evidence));
                            operation2.setTag(6);
                            operation3.setText(res.getString(R.string.write_order_number));
                            operation3.setTag(2);
                            this.order.setCountDownPrompt("待填写单号倒计时：");
                            this.order.setCountDown(countDown);

                            if (!noStarted) {
                                operation4.setText(res.getString(R.string.complaint_detail_title));
                                operation4.setTag(13);
                                updateReplyCountDown();
                            } else {
                                operation4.setText(res.getString(R.string.complaint));
                                operation4.setTag(3);
                            }
                        } else {
                            operation1.setText(res.getString(R.string.give_up));
                            operation2.setText(res.getString(R.string.write_order_number));
                            operation2.setTag(2);
                            operation3.setVisibility(View.GONE);
                            this.order.setCountDownPrompt("待填写单号倒计时：");
                            this.order.setCountDown(countDown);

                            if (!noStarted) {
                                operation4.setText(res.getString(R.string.complaint_detail_title));
                                operation4.setTag(13);
                                updateReplyCountDown();
                            } else {
                                operation4.setText(res.getString(R.string.complaint));
                                operation4.setTag(3);
                            }
                        }
                        order_state.setVisibility(View.VISIBLE);
                        order_state.setText("待填单号");

                    } else if (order.getAuditState() == 1) {
                        // Audit state 1 sets no status text of its own; order_state stays hidden
                        // unless the dispute checks show it.
                        operation1.setText(res.getString(R.string.give_up));
                        operation2.setText(res.getString(R.string.alter_evidence));
                        operation2.setTag(6);
                        this.order.setCountDownPrompt("待填写单号倒计时：");
                        this.order.setCountDown(countDown);

                        if (!noStarted) {
                            operation4.setText(res.getString(R.string.complaint_detail_title));
                            operation4.setTag(13);
                            updateReplyCountDown();
                        } else {
                            operation4.setText(res.getString(R.string.complaint));
                            operation4.setTag(3);
                        }
                        operation3.setText(res.getString(R.string.write_order_number));
                        operation3.setTag(2);
                    } else if (order.getAuditState() == 2) {
                        // Audit state 2 leaves only give-up and fill-in, and no complaint button.
                        operation1.setText(res.getString(R.string.give_up));
                        operation2.setText(res.getString(R.string.write_order_number));
                        operation2.setTag(2);
                        operation3.setVisibility(View.GONE);
                        operation4.setVisibility(View.GONE);
                        this.order.setCountDownPrompt("待填写单号倒计时：");
                        this.order.setCountDown(countDown);
                        order_state.setVisibility(View.VISIBLE);
                        order_state.setText("待填单号");
                    } else {
                        // Any other audit state falls back to the flag-driven defaults.
                        setDefaultOperations(res);
                    }
                } else {
                    // Action 16 is driven by getPnum() and getPstate(). These branches store no
                    // countdown and never call updateReplyCountDown.
                    if (order.getAction() == 16) {
                        // With pnum 0, buttons 2 and 4 both carry tag 14, so both post the same
                        // event code.
                        if (order.getPnum() == 0) {
                            operation4.setVisibility(View.VISIBLE);
                            operation1.setText(res.getString(R.string.give_up));
                            operation2.setText(res.getString(R.string.upload_evidence));
                            operation2.setTag(14);
                            operation4.setText(res.getString(R.string.go_first_payment));
                            operation4.setTag(14);

                            if (!noStarted) {
                                operation3.setText(res.getString(R.string.complaint_detail_title));
                                operation3.setTag(13);
                            } else {
                                operation3.setText(res.getString(R.string.complaint));
                                operation3.setTag(3);
                            }
                        } else if (order.getPstate() == 0) {
                            // Pstate 0: the tag-100 button's label comes from the application-wide
                            // preSalebtn, with null shown as an empty string. A pnum of 2 or more
                            // hides alter-evidence.
                            if (order.getPnum() < 2) {
                                operation1.setText(res.getString(R.string.give_up));
                                operation2.setText(res.getString(R.string.alter_evidence));
                                operation2.setTag(6);
                                operation3.setText(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalebtn));
                                operation3.setTag(100);
                                operation4.setVisibility(View.GONE);
                            } else {
                                operation1.setText(res.getString(R.string.give_up));
                                operation2.setVisibility(View.GONE);
                                operation2.setTag(6);
                                operation3.setText(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalebtn));
                                operation3.setTag(100);
                                operation4.setVisibility(View.GONE);
                            }
                        } else if (order.getPstate() == 1) {
                            // Pstate 1: alter evidence, complaint or complaint detail, and the
                            // tag-14 payment button.
                            operation1.setText(res.getString(R.string.give_up));
                            operation2.setText(res.getString(R.string.alter_evidence));
                            operation2.setTag(6);
                            if (!noStarted) {
                                operation3.setText(res.getString(R.string.complaint_detail_title));
                                operation3.setTag(13);
                            } else {
                                operation3.setText(res.getString(R.string.complaint));
                                operation3.setTag(3);
                            }
                            operation4.setText(res.getString(R.string.go_first_payment));
                            operation4.setTag(14);
                        } else if (order.getPstate() == 2) {
                            // Pstate 2 shows a single preSalebtn button with tag 101.
                            operation1.setVisibility(View.GONE);
                            operation2.setVisibility(View.GONE);
                            operation3.setText(TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalebtn));
                            operation3.setTag(101);
                            operation4.setVisibility(View.GONE);
                        } else if (order.getPstate() == 3) {
                            // Pstate 3 goes to the defaults, whose flag-0 test also matches action
                            // 16 with pstate 3 and no trade number and relabels button 4 as the
                            // final-payment action with tag 14.
                            setDefaultOperations(res);
                        } else {
                            setDefaultOperations(res);
                        }
                    } else {
                        setDefaultOperations(res);
                    }
                }

            } else if ((order.getAction() == 1 || order.getAction() == 2) && !TextUtils.isEmpty(order.getTradeNo())) {

                // Action 1 or 2 with a trade number. Audit state 0 and every case not matched
                // below use the defaults.
                int flag = this.order.getFlag();
                String source = order.getSource();
                if (order.getAuditState() == 0) {
                    setDefaultOperations(res);
                } else if (order.getAuditState() == 1 && !(("8".equals(source) || "12".equals(source) || "13".equals(source)) && "1".equals(order.getJstate()))) {
                    // Flag 1 with isUpdateOrderNo "0" hides give-up and offers only alter evidence
                    // plus complaint. The next branch adds the tag-16 order fix on button 4.
                    if (flag == 1 && this.order.getIsUpdateOrderNo().equals("0")) {
                        operation1.setText(res.getString(R.string.give_up));
                        operation1.setVisibility(View.GONE);
                        operation2.setText(res.getString(R.string.alter_evidence));
                        operation2.setTag(6);
                        this.order.setCountDownPrompt("凭证审核不通过，请重新上传：");
                        // The re-upload deadline comes from getTouchTimeStamp(), in seconds,
                        // measured against the server system time.
                        this.order.setCountDown(DateUtils.secondsToDate(order.getTouchTimeStamp()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));

                        if (!noStarted) {
                            operation3.setText(res.getString(R.string.complaint_detail_title));
                            operation3.setTag(13);
                            updateReplyCountDown();
                        } else {
                            operation3.setText(res.getString(R.string.complaint));
                            operation3.setTag(3);
                        }
                        operation4.setVisibility(View.GONE);
                    } else if (flag == 1 && !this.order.getIsUpdateOrderNo().equals("0")) {
                        operation1.setText(res.getString(R.string.give_up));
                        operation1.setVisibility(View.GONE);
                        operation2.setText(res.getString(R.string.alter_evidence));
                        operation2.setTag(6);
                        this.order.setCountDownPrompt("凭证审核不通过，请重新上传：");

                        this.order.setCountDown(DateUtils.secondsToDate(order.getTouchTimeStamp()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
                        if (!noStarted) {
                            operation3.setText(res.getString(R.string.complaint_detail_title));
                            operation3.setTag(13);
                            updateReplyCountDown();
                        } else {
                            operation3.setText(res.getString(R.string.complaint));
                            operation3.setTag(3);
                        }
                        operation4.setText(res.getString(R.string.order_fix));
                        operation4.setTag(16);
                    } else if (flag == 6) {
                        // Flag 6 makes the status label a clickable, highlighted help link and
                        // counts down to getErrorordertime().
                        order_state.setVisibility(View.VISIBLE);
                        tv_detail.setVisibility(View.VISIBLE);
                        tv_detail.setText("详情");
                        order_state.setText(R.string.order_error_help);
                        order_state.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        order_state.setOnClickListener(this);
                        operation1.setText(res.getString(R.string.give_up));
                        operation2.setText(res.getString(R.string.alter_evidence));
                        operation2.setTag(6);
                        this.order.setCountDownPrompt("剩余修改时间：");
                        this.order.setCountDown(DateUtils.secondsToDate(order.getErrorordertime()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
                        if (!noStarted) {
                            operation3.setText(res.getString(R.string.complaint_detail_title));
                            operation3.setTag(13);
                            updateReplyCountDown();
                        } else {
                            operation3.setText(res.getString(R.string.complaint));
                            operation3.setTag(3);
                        }
                        operation4.setText(res.getString(R.string.order_fix));
                        operation4.setTag(16);
                    } else if (flag == 2) {

                        setDefaultOperations(res);
                    } else {
                        setDefaultOperations(res);
                    }
                } else {
                    setDefaultOperations(res);
                }
            } else {
                setDefaultOperations(res);
            }

            // Runs after every branch and overrides any status text when any of these six dispute
            // fields is non-zero. Unlike noStarted, this test also includes getBuyerLastReTime.
            if (order.getSellerLastReTime() != 0 || order.getSellerAppealId() != 0 ||
                    order.getBuyerAppealId() != 0 || order.getSellerGetReAppealId() != 0 ||
                    order.getBuyerGetReAppealId() != 0 || order.getBuyerLastReTime() != 0) {
                order_state.setVisibility(View.VISIBLE);
                order_state.setText(R.string.complainning);
            }
            // These listeners are attached only outside manage mode, so the image click, which
            // opens the goods or rule page, works only here.
            operation1.setOnClickListener(this);
            operation2.setOnClickListener(this);
            operation3.setOnClickListener(this);
            operation4.setOnClickListener(this);
            imgView.setOnClickListener(this);
        }
    }

    /**
     * Replaces the order's countdown with a dispute timer. Every caller has checked !noStarted, so
     * at least one of the fields tested here is non-zero and one of the two branches always runs.
     */
    private void updateReplyCountDown() {
        if (order.getSellerLastReTime() != 0 || order.getSellerAppealId() != 0 ||
                order.getBuyerAppealId() != 0 || order.getBuyerLastReTime() != 0) {
            // A non-zero seller reply time wins over the buyer's. The deadline is that time in
            // seconds, converted to milliseconds, minus the server system time.
            order.setCountDown(DateUtils.secondsToDate(order.getSellerLastReTime() != 0 ? order.getSellerLastReTime() : order.getBuyerLastReTime()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
            order.setCountDownPrompt(order.getSellerLastReTime() != 0 ? "卖家回应倒计时：" : "买家回应倒计时：");
            order_state.setVisibility(View.VISIBLE);
            order_state.setText(R.string.complainning);
        } else if (order.getSellerGetReAppealId() != 0 || order.getBuyerGetReAppealId() != 0) {
            // A countdown of -1 becomes 0 seconds after integer division in setCountDownView, so
            // only the static prompt is shown.
            order.setCountDown(-1);
            order_state.setVisibility(View.VISIBLE);
            order.setCountDownPrompt(order.getBuyerGetReAppealId() != 0 ? "卖家已回应" : "买家已回应");
        }
    }

    /**
     * Fallback button layout chosen mainly by getFlag(). It reads and writes the same order and
     * views as bind and relies on bind's baseline of visible buttons with tags 1 to 4.
     */
    private void setDefaultOperations(Resources res) {
        int flag = this.order.getFlag();
        String source = order.getSource();
        String jstate = order.getJstate();
        // Same five-field dispute test as in bind, recomputed because it is local there.
        boolean noStarted = order.getBuyerAppealId() == 0 && order.getBuyerGetReAppealId() == 0 && order.getSellerGetReAppealId() == 0
                && order.getSellerLastReTime() == 0 && order.getSellerAppealId() == 0 ? true : false;


        // Flag 5 (completed) offers only bask or check. When called through bindWithCountDown,
        // setCountDownView runs afterwards with a non-null prompt and makes timeView visible
        // again.
        if (flag == 5) {
            timeView.setVisibility(View.GONE);

            // getIsShowOrder() is parsed as an int; a non-numeric value throws
            // NumberFormatException out of bind.
            if (Integer.parseInt(this.order.getIsShowOrder()) > 0) {
                operation1.setText(res.getString(canBask ? R.string.bask_order : R.string.check_bask));
                operation1.setTag(canBask ? 8 : 9);
            } else {
                operation1.setText(res.getString(R.string.bask_order));
                operation1.setTag(8);
            }

            operation2.setVisibility(View.GONE);
            operation3.setVisibility(View.GONE);
            operation4.setVisibility(View.GONE);
        } else if (flag == 0 || ((order.getAction() == 16 && order.getPstate() == 3) && TextUtils.isEmpty(order.getTradeNo()))) {
            // Flag 0, or action 16 with pstate 3 and no trade number: give up, fill in the order
            // number, complaint, and button 4.
            operation1.setText(res.getString(R.string.give_up));
            operation2.setText(res.getString(R.string.write_order_number));
            operation2.setTag(2);
            if (!noStarted) {
                operation3.setText(res.getString(R.string.complaint_detail_title));
                operation3.setTag(13);
            } else {
                operation3.setText(res.getString(R.string.complaint));
                operation3.setTag(3);
            }
            // Button 4 keeps tag 4 from bind's reset; only the action-16 pstate-3 case below
            // retags it to 14.
            operation4.setText(res.getString(R.string.go_to_order));

            order_state.setVisibility(View.VISIBLE);
            order_state.setText("待填单号");
            if (order.getAction() == 16 && order.getPstate() == 3) {

                operation4.setText("去付尾款");

                operation4.setTag(14);
            }

        } else if (flag == 6) {//修改订单
            // Flag 6 (order correction): the clickable help label, with complaint on button 2 and
            // order fix (tag 16) on button 3.
            order_state.setVisibility(View.VISIBLE);
            tv_detail.setVisibility(View.VISIBLE);
            tv_detail.setText("详情");
            order_state.setText(R.string.order_error_help);
            order_state.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            order_state.setOnClickListener(this);
            operation1.setText(res.getString(R.string.give_up));
            if (!noStarted) {
                operation2.setText(res.getString(R.string.complaint_detail_title));
                operation2.setTag(13);
            } else {
                operation2.setText(res.getString(R.string.complaint));
                operation2.setTag(3);
            }
            operation3.setText(res.getString(R.string.order_fix));
            operation3.setTag(16);
            operation4.setVisibility(View.GONE);
        } else {
            // All other flags. Button 4 becomes complaint detail only when a dispute exists and is
            // hidden otherwise.
            if (!noStarted) {
                operation4.setText(res.getString(R.string.complaint_detail_title));
                operation4.setTag(13);
            }

            operation4.setVisibility(!noStarted ? View.VISIBLE : View.GONE);

            // True for source "8", "12" or "13" with jstate "1". It switches the row to the
            // fix-payment-screenshot layout with tag 18.
            boolean isPaymentImageError = (("8".equals(source) || "12".equals(source) || "13".equals(source)) && "1".equals(jstate));
            // Flag 1: button 1 is hidden when isUpdateOrderNo is "0", otherwise it is order fix
            // with tag 16.
            if (flag == 1) {
                if (this.order.getIsUpdateOrderNo().equals("0")) {
                    operation1.setVisibility(View.GONE);
                } else {
                    operation1.setText(res.getString(R.string.order_fix));
                    operation1.setTag(16);
                }
                if (isPaymentImageError) {//付款截图有误
                    operation2.setText("修改截图凭证");
                    operation2.setTag(18);
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_detail.setText("示例");
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText("付款截图有误");
                    // The screenshot deadline uses getTouchTimeStamp1(), a separate field from the
                    // evidence deadline.
                    this.order.setCountDown(DateUtils.secondsToDate(order.getTouchTimeStamp1()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
                    this.order.setCountDownPrompt("修改付款截图倒计时：");
                    operation4.setVisibility(View.VISIBLE);
                    if (!noStarted) {
                        operation4.setText(res.getString(R.string.complaint_detail_title));
                        operation4.setTag(13);
                    } else {
                        operation4.setText(res.getString(R.string.complaint));
                        operation4.setTag(3);
                    }
                } else if (this.order.getIsShowOrder().equals("0")) {
                    // Bask is offered only once more than a day has passed since
                    // getOrderDateline() and the order is not yet shown (isShowOrder "0").
                    if (this.isOverOneDay(order.getOrderDateline(), DateUtils.parseDateTimeMillis(order.getSystemtime()))) {
                        String noRedBag = res.getString(R.string.bask_order);
                        // With getLastShowCashNum() above 0, the label reads "晒评价，赚红包" plus
                        // getSingleShowCash() plus "元"; otherwise it is the plain bask string.
                        String enventBuy = this.order.getLastShowCashNum() > 0 ? "晒评价，赚红包" + this.order.getSingleShowCash() + "元" : noRedBag;
                        operation2.setText(enventBuy);
                        operation2.setTag(8);
                    } else {
                        operation2.setVisibility(View.GONE);
                    }
                } else {
                    operation2.setVisibility(View.GONE);
                }
                // An order already shown gets the bask or check button on button 3; otherwise
                // button 3 is hidden.
                if (Integer.parseInt(this.order.getIsShowOrder()) > 0) {
                    operation3.setText(res.getString(canBask ? R.string.bask_order : R.string.check_bask));
                    operation3.setTag(canBask ? 8 : 9);
                } else {
                    operation3.setVisibility(View.GONE);
                }

            } else if (flag == 2 || flag == 4) {

                // Flags 2 and 4: an unshown order past one day gets the bask button on button 1;
                // otherwise button 2 shows bask or check, and button 1 is hidden.
                if (this.order.getIsShowOrder().equals("0") && this.isOverOneDay(order.getOrderDateline(), DateUtils.parseDateTimeMillis(order.getSystemtime()))) {//0是未晒单并过了一天
                    String noRedBag = res.getString(R.string.bask_order);
                    String enventBuy = this.order.getLastShowCashNum() > 0 ? "晒评价，赚红包" + this.order.getSingleShowCash() + "元" : noRedBag;
                    operation1.setText(enventBuy);
                    operation1.setTag(8);
                    operation2.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(this.order.getIsShowOrder()) > 0) {
                        operation2.setText(res.getString(canBask ? R.string.bask_order : R.string.check_bask));
                        operation2.setTag(canBask ? 8 : 9);
                    } else {
                        operation2.setVisibility(View.GONE);
                    }
                    operation1.setVisibility(View.GONE);
                }
                // Only flag 2 adds the status text and a countdown to getBackmoneydate().
                if (flag == 2) {
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText(R.string.order_right);
                    this.order.setCountDown(DateUtils.secondsToDate(order.getBackmoneydate()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
                    this.order.setCountDownPrompt("返优惠金倒计时：");
                }
                operation3.setVisibility(View.GONE);
                operation4.setVisibility(!noStarted ? View.VISIBLE : View.GONE);
                // The payment-screenshot case comes last and overrides the buttons, status, detail
                // label and countdown set just above it.
                if (isPaymentImageError) {
                    operation4.setVisibility(View.GONE);
                    operation2.setVisibility(View.VISIBLE);
                    operation2.setText("修改截图凭证");
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_detail.setText("示例");
                    operation2.setTag(18);
                    order_state.setVisibility(View.VISIBLE);
                    order_state.setText("付款截图有误");
                    this.order.setCountDown(DateUtils.secondsToDate(order.getTouchTimeStamp1()).getTime() - DateUtils.parseDateTimeMillis(order.getSystemtime()));
                    this.order.setCountDownPrompt("修改付款截图倒计时：");
                    operation3.setVisibility(View.VISIBLE);
                    if (!noStarted) {
                        operation3.setText(res.getString(R.string.complaint_detail_title));
                        operation3.setTag(13);
                    } else {
                        operation3.setText(res.getString(R.string.complaint));
                        operation3.setTag(3);
                    }
                }

            }

        }
    }

    /**
     * Shows either a static prompt or a running countdown. It registers this holder as the end
     * listener only when the timer starts.
     */
    private void setCountDownView(String prompt, long millisInFuture) {
        // Integer division truncates: 1500 ms gives 1 second and runs, while 999 ms or any
        // negative value gives 0 or less and shows static text.
        long seconds = millisInFuture / 1000;
        if (seconds <= 0) {
            timeView.setCanRun(false);
            // A null prompt with no time left hides the view entirely.
            if (prompt == null) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(prompt);
            }
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.startCountdown(prompt, seconds);
            timeView.setOnTimeEndListener(this);
        }
    }

    /**
     * dis1 is in seconds and dis2 in milliseconds. The result is true only when dis2 is strictly
     * more than 86,400,000 ms after dis1. For example, 25 hours later gives true, and exactly 24
     * hours gives false.
     */
    private boolean isOverOneDay(long dis1, long dis2) {
        long orderDis = DateUtils.secondsToDate(dis1).getTime();
        if (orderDis + (24 * 3600 * 1000) < dis2)
            return true;
        else
            return false;
    }


    /**
     * Routes clicks by view. The image, the row, the copy view and the status label are handled
     * directly; every other view is treated as a tagged operation button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_imge) {
            String source = order.getSource();
            String jstate = order.getJstate();
            // jstate "1" opens a payment-rule web page, chosen by whether the source is "8",
            // except for flag-6 orders, which always open goods detail.
            if ("1".equals(jstate) && order.getFlag() != 6) {//修改订单时不进这个判断
                if ("8".equals(source)) {
                    UrlRouter.openWeb(activity, "http://www.shop.example/web/paymentrule.htm", null);
                } else {
                    UrlRouter.openWeb(activity, "http://www.shop.example/web/paymentrule_tb.htm", null);
                }
            } else {
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goodsid", order.getGoodsid());
                intent.putExtra("tradeNo", order.getTradeNo());
                // Tells the detail screen whether it was opened from an order in correction (flag
                // 6).
                intent.putExtra("isFromOrder", order.getFlag() == 6);//是否是从修改订单过来
                // activity is typed BaseActivity, so this test is false only when activity is
                // null. Request code 1 identifies the result.
                if (activity instanceof BaseActivity) {
                    activity.startActivityForResult(intent, 1);
                }
            }
        } else if (view == itemView) {
            // Row clicks are attached only in manage mode; they return the goods id to the host
            // activity.
            if (activity instanceof OrderManagerActivity) {
                ((OrderManagerActivity) activity).finishWithGoodsId(order.getGoodsid());
            }

        } else if (view == order_copy_number) {
            // Copies getTradeNo() using the application context, then confirms with a toast.
            DensityUtils.copyToClipboard(SampleApplicationLike.mInstance.getApplication(), order.getTradeNo());
            ToastUtil.show("已复制");
        } else if (view == order_state) {
            // Reached only while a flag-6 branch has set this listener on order_state.
            UrlRouter.openWeb(activity, "http://help.shop.example/web/selectDetailByContentId?contentId=407&titleTop2=抢购流程", null);
        } else {


            // Login is checked first, so a logged-out user never reaches the version check or the
            // event post.
            if (SampleApplicationLike.mInstance.isNeedLogin()) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                // If the order requires a newer app version, a hint dialog is shown instead of
                // posting the event.
                if (isAppUpdateRequired()) {
                    DialogHelper.getDialog(activity, activity.getResources().getString(R.string.warm_hint), activity.getResources().getString(R.string.new_step_prompt));
                } else {
                    // The view's Integer tag, set by bind, becomes the event code, sent together
                    // with position.
                    ItemButtonClickEvent event = new ItemButtonClickEvent((Integer) view.getTag(), position);
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    @Override
    public void onTimeEnd() {
        ItemButtonClickEvent event = new ItemButtonClickEvent(12, position);
        EventBus.getDefault().post(event);
    }

    /**
     * Compares the installed version name with getApp_version() part by part and returns true as
     * soon as the required part is greater. An empty required version returns false at once.
     */
    private boolean isAppUpdateRequired() {
        if (TextUtils.isEmpty(order.getApp_version())) {
            return false;
        }
        try {
            String versionName = AppUtils.getVersionName();

            // The major and minor parts are cut at each string's own dot positions; the last part
            // uses positions from the installed version string for both strings. Any parse or
            // index failure lands in the catch and returns false, so the update dialog is not shown.
            int currentMaxVersion = Integer.parseInt(versionName.substring(0, versionName.indexOf(".")));

            int maxWillVersion = Integer.parseInt(order.getApp_version().substring(0, order.getApp_version().indexOf(".")));

            // Installed "2.3.4" and required "3.0.0" give 3 > 2, so the result is true at once.
            if (maxWillVersion > currentMaxVersion) {
                return true;
            }
            currentMaxVersion = Integer.parseInt(versionName.substring(versionName.indexOf(".") + 1, versionName.lastIndexOf(".")));
            maxWillVersion = Integer.parseInt(order.getApp_version().substring(order.getApp_version().indexOf(".") + 1, order.getApp_version().lastIndexOf(".")));

            // Installed "2.3.4" and required "2.4.0": the majors are equal, and the minors give 4
            // > 3, so the result is true.
            if (maxWillVersion > currentMaxVersion) {
                return true;
            }

            // Installed "2.3.4" and required "2.3.5": the last part is "4" versus substring(4, 5)
            // of "2.3.5", which is "5", so the result is true.
            currentMaxVersion = Integer.parseInt(versionName.substring(versionName.length() - 1, versionName.length()));
            maxWillVersion = Integer.parseInt(order.getApp_version().substring(versionName.lastIndexOf(".") + 1, versionName.length()));

            if (maxWillVersion > currentMaxVersion) {
                return true;
            }

        } catch (Exception e) {

        }
        // Also reached when every part is equal or lower, for example installed and required both
        // "2.3.4".
        return false;
    }
}
