/*
 * Shows one V-diamond goods item, fetched by the "vGoodsId" extra, and lets the user redeem it to
 * a delivery address. initContentView starts two requests. The goods detail fills the image pager,
 * the texts and the HTML detail, and sets the exchange button state. The address list picks the
 * address shown in the popup. The popup views are inflated before the address request, so
 * showAddress has views to write into. A tap on the exchange button opens the popup once goods has
 * loaded, and confirming there sends the exchange request. A one-shot Timer can turn the button on
 * at the monthly opening hour.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ImagePagerAdapter2;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.AddressBean;
import com.example.my.myapplication.duamai.bean.GoodsExchangeBean;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.dialog.ExchangeSuccessDialog;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * V钻兑换界面
 *
 */
public class VDiamondsExchangeActivity extends TitlePublicActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.indicator_view)
    TextView indicator_view;
    @BindView(R.id.exchange_btn)
    RippleTextView exchange_btn;
    @BindView(R.id.content_view)
    View content_view;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.v_price)
    TextView v_price;
    @BindView(R.id.old_price)
    TextView old_price;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.gz_tv)
    TextView gz_tv;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.buy_btn)
    TextView buy_btn;

    @Override
    protected int setTitleText() {
        return R.string.welfare_title;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_vexchange;
    }

    /**
     * Image list from the goods "img" value split on commas. It stays null until the detail
     * response arrives.
     */
    private String[] images;
    /**
     * Parsed goods detail. clickView checks it for null before opening the popup.
     */
    private GoodsExchangeBean goods;
    private PopupWindow popupWindow;
    private TextView nameView;
    private TextView telView;
    private TextView addressView;
    /**
     * Address used for the exchange request. It comes from the address list or from the address
     * picker result, and is null when the user has none.
     */
    private AddressBean address;
    /**
     * Goods price with trailing decimal zeros removed. It is used for display and for the
     * V-diamond balance check.
     */
    private String price;
    /**
     * Pending one-shot timer, set only when the exchange opens later today. onDestroy cancels it.
     */
    private Timer timer;

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        String vGoodsId = intent.getStringExtra("vGoodsId");
        // Caller-supplied V-diamond balance. It defaults to 0 when the extra is absent, so any
        // positive price then disables the button.
        int mVJewel = intent.getIntExtra("mVJewel", 0);
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        view_pager.setOnPageChangeListener(this);
        ViewGroup.LayoutParams layoutParams = view_pager.getLayoutParams();
        // Width and height are both set to the screen width, so the pager is a square as wide as
        // the screen.
        layoutParams.width = DensityUtils.getScreenWidth(this);
        layoutParams.height = DensityUtils.getScreenWidth(this);
        view_pager.setLayoutParams(layoutParams);

        // The activity itself is the listener. clickView below branches on these view ids.
        exchange_btn.setOnClickListener(this);
        buy_btn.setOnClickListener(this);

        // The success callback parses the detail and sets up the views. Failures go to
        // ErrorPromptAction.
        addSubscription(DuamaiApi.getVGoodsDetail(vGoodsId, new Action1() {
            @Override
            public void call(Object response) {
                onGoodsLoaded((String) response);
            }

            public void onGoodsLoaded(String respons) {
                Logger.logError("详情:" + respons);
                Gson gson = new Gson();
                goods = gson.fromJson(respons, GoodsExchangeBean.class);
                price = goods.getNowMoney();
                // Drops trailing zeros of the decimal part, and the dot if nothing is left after it.
                // For example, "120.00" becomes "120" and "120.50" becomes "120.5".
                if (!TextUtils.isEmpty(price) && price.contains(".")) {
                    price = price.replaceAll("0+$", "").replaceAll("\\.$", "");
                }
                title_tv.setText(goods.getGoodsTitle());
                v_price.setText(price + "V钻");
                v_price.setTypeface(Typeface.DEFAULT_BOLD);
                old_price.setText("市场价:¥" + goods.getPrice());
                count.setText("剩余数量:"+goods.getLastNum()+"/"+goods.getNum());


                // With no purchase URL the buy button is hidden. clickView also checks the URL
                // before opening it.
                if (TextUtils.isEmpty(goods.getGurl())) {
                    buy_btn.setVisibility(View.GONE);
                }

                gz_tv.setText(goods.getRule());
                // Every img tag gets an inline style of full width and auto margin, so detail
                // images scale to the WebView width.
                String html = goods.getDetail()
                        .replace("<img", "<img style=\"width:100%;margin:auto\" ");
                mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                if (!TextUtils.isEmpty(goods.getImg())) {
                    images = goods.getImg().split(",");
                } else {
                    images = new String[0];
                }
                // images is empty when the goods has no img value. The adapter and the indicator
                // text both use it as given.
                ImagePagerAdapter2 imagePagerAdapter = new ImagePagerAdapter2(VDiamondsExchangeActivity.this, images);
                view_pager.setAdapter(imagePagerAdapter);
                indicator_view.setText("1/" + images.length);

                // A stock below 1 disables the button before the state is looked at, whatever the
                // state is.
                if(goods.getLastNum()<1){
                    exchange_btn.setText("份数不足");
                    exchange_btn.setEnabled(false);
                    exchange_btn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                }else{
                    //状态（未开启=0 开启=1 结束=2 屏蔽=-1）
                    if (goods.getState() == 0) {
                        // startOnlineTime holds a day of month and an hour separated by a space.
                        // For example, "15 10" gives date 15 and hour 10, and the label reads
                        // 每月15日10:00开启兑换.
                        String[] splits = goods.getStartOnlineTime().split(" ");
                        int date = Integer.parseInt(splits[0]);
                        int hour = Integer.parseInt(splits[1]);
                        exchange_btn.setText("每月" + date + "日" + hour + ":00开启兑换");
                        exchange_btn.setEnabled(false);
                        exchange_btn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                        // The button stays off, and a timer is set only if the opening time is
                        // later today.
                        scheduleExchange(date, hour);
                    } else if (goods.getState() == 1) {
                        // The price is truncated to an int before the comparison. For example,
                        // "120.5" becomes 120, so a balance of 120 passes. A state of 1 with
                        // enough balance leaves the button as the layout made it.
                        if (mVJewel < (int) Float.parseFloat(price)) {
                            exchange_btn.setText("V钻不足");
                            exchange_btn.setEnabled(false);
                            exchange_btn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                        }
                    } else if (goods.getState() == 2) {
                        exchange_btn.setText("活动已结束");
                        exchange_btn.setEnabled(false);
                        exchange_btn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                    } else if (goods.getState() == -1) {
                        exchange_btn.setText("活动已屏蔽");
                        exchange_btn.setEnabled(false);
                        exchange_btn.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                    }
                }


            }
        }, new ErrorPromptAction()));

        /* 兑换弹出层 */
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_exchange, null);
        View pop_content = inflate.findViewById(R.id.pop_content);
        TextView convert = inflate.findViewById(R.id.exchange);
        nameView = inflate.findViewById(R.id.tv_name);
        telView = inflate.findViewById(R.id.tv_tel);
        addressView = inflate.findViewById(R.id.tv_address);
        ImageView right_icon_btn = (ImageView) inflate.findViewById(R.id.right_icon_btn);
        pop_content.setOnClickListener(this);
        convert.setOnClickListener(this);
        right_icon_btn.setOnClickListener(this);

        int width = DensityUtils.getScreenWidth(this);
        int screenHeight = DensityUtils.getScreenHeight(this);
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        // The popup covers the screen below the status bar.
        int height = screenHeight - statusBarHeight;
        popupWindow = new PopupWindow(inflate, width, height);
        // This must come after the popup views are assigned, because the address callback writes
        // into nameView, telView and addressView.
        loadAddresses();
    }

    /**
     * Schedules enableExchange only when today is the given day and DateUtils.isHourBefore reports
     * the current time before that hour. On any other day nothing is scheduled, and the button
     * stays off until the screen is reopened.
     */
    private void scheduleExchange(int date, int hour) {
        int currDay = DateUtils.getDayOfMonth();
        boolean isBeforeTime = DateUtils.isHourBefore(System.currentTimeMillis(), hour);
        if(currDay == date && isBeforeTime) {
            String todayDate = DateUtils.getTodayDate();
            long settingTime = DateUtils.parseDateTime(todayDate + " " + hour + ":00:00");
            // Delay in milliseconds from now until hour:00:00 today.
            long remainTime = settingTime - System.currentTimeMillis();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // views may only be touched on the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            enableExchange();
                        }
                    });
                    // Cancelling after the single run ends the Timer's background thread.
                    timer.cancel();
                }
            }, remainTime);
        }
    }

    /**
     * Sets the button to its open look: 兑换 text, enabled, red background.
     */
    private void enableExchange() {
        exchange_btn.setText("兑换");
        exchange_btn.setEnabled(true);
        exchange_btn.setBackgroundColor(getResources().getColor(R.color.red));
    }

    /**
     * Picks the first address with isDefault == 1 and marks it selected. Otherwise it takes the
     * first entry, and an empty list gives null. Any parse exception is only printed and leaves
     * address as it was.
     */
    private void loadAddresses() {

        addSubscription(DuamaiApi.getAddressList(new Action1() {
            @Override
            public void call(Object response) {
                onAddressesLoaded((String) response);
            }

            public void onAddressesLoaded(String response) {
                try {
                    Gson gson = new Gson();
                    List<AddressBean> addresses = gson.fromJson(response, new TypeToken<List<AddressBean>>() {
                    }.getType());
                    if (!addresses.isEmpty()) {
                        boolean isSelected = false;
                        for (AddressBean addr : addresses) {
                            if (addr.getIsDefault() == 1) {
                                isSelected = true;
                                addr.setSelected(true);
                                address = addr;
                                break;
                            }
                        }
                        if (!isSelected && !addresses.isEmpty()) {
                            address = addresses.get(0);
                        }
                    } else {
                        address = null;
                    }
                    showAddress(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new ErrorPromptAction()));


    }

    /**
     * A null address shows a prompt in the name line and hides the address line. Otherwise
     * province, city, area and street are joined without separators.
     */
    private void showAddress(AddressBean addressBean) {
        if (addressBean == null) {
            nameView.setText("请选择配送地址");
            telView.setText("");
            addressView.setVisibility(View.GONE);
        } else {
            nameView.setText(addressBean.getRealName());
            telView.setText(addressBean.getMobile());
            addressView.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea() + addressBean.getAddress());
            addressView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void clickView(int id) {
        if (id == R.id.exchange_btn) {
            if (goods == null) {
                ToastUtil.showToast("数据异常");
            } else {
                popupWindow.showAtLocation(content_view, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.pop_content) {
            // pop_content is the popup's background area, so a tap on it closes the popup.
            popupWindow.dismiss();
        } else if (id == R.id.exchange) {
            if (address == null) {
                ToastUtil.showToast("请设置收货地址!");
                return;
            }
            // The wait dialog is hidden in both the success callback and the error action, so it
            // never stays on screen after a reply.
            showWaitDialog(false);
            addSubscription(DuamaiApi.exchangeVGoods(String.valueOf(goods.getVid()), address.getAddressId(), new Action1() {
                @Override
                public void call(Object response) {
                    onExchangeResult((String) response);
                }

                public void onExchangeResult(String respons) {

                    Logger.logError("V钻兑换:" + respons);
                    hideWaitDialog();
                    try {
                        JSONObject result = new JSONObject(respons);
                        // A result of 1 means success. The popup closes, the dialog shows the
                        // price, and the caller receives RESULT_OK with data "success". Any other
                        // result shows the server's msg.
                        if (result.getInt("result") == 1) {
                            popupWindow.dismiss();
                            new ExchangeSuccessDialog(VDiamondsExchangeActivity.this).showDialog(goods.getNowMoney());
                            Intent intent = new Intent();
                            intent.putExtra("data", "success");
                            setResult(RESULT_OK, intent);
                        } else {
                            ToastUtil.showToast("兑换失败," + result.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast("兑换失败");
                    }
                }
            }, new ErrorPromptAction() {
                // Keeps the base error prompt and also hides the wait dialog.
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    hideWaitDialog();
                }
            }));
        } else if (id == R.id.right_icon_btn) {
            Intent intent = new Intent(this, AddressActivity.class);
            intent.putExtra("isShowSelect", true);
            // Request code 0x2538 is matched in onActivityResult.
            startActivityForResult(intent, 0x2538);
        } else if (id == R.id.buy_btn) {
            if (goods != null && !TextUtils.isEmpty(goods.getGurl()))
                UrlRouter.openAnyUrl(this, goods.getGurl());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x2538) {
            if (data != null) {
                // If the picker returns data, its "data" extra becomes the address as is. With no
                // data the list is reloaded, because addresses may have changed in the picker.
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("data");
                address = addressBean;
                showAddress(addressBean);
            } else {
                loadAddresses();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is 0-based and the text is 1-based. For example, position 2 of 5 images
        // shows "3/5".
        indicator_view.setText((position + 1) + "/" + images.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending opening timer so it does not touch views after the activity is gone.
        if(timer != null)timer.cancel();
    }
}
