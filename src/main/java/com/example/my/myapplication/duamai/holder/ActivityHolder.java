/*
 * Shows one activity item in a list row: bind loads its image with Glide, fills in title, price,
 * count and discount, and uses the goods type and status to pick which action buttons appear. The
 * holder handles all three button clicks itself, and each click reads the item stored by the
 * latest bind, so it acts on the row's current data. A click opens the buyer list, the add-time
 * dialog or the goods detail page, or shows a delete confirmation that posts the changed item on
 * the default EventBus.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.BuyNumberActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.ActiviInfo;
import com.example.my.myapplication.duamai.dialog.ActiviAddTimeDialog;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;

import org.greenrobot.eventbus.EventBus;

public class ActivityHolder extends BaseHolder implements View.OnClickListener {
    /**
     * Used for Glide, string resources and starting screens; the add-time dialog also needs it to
     * be an AppCompatActivity.
     */
    private Context context;
    @BindView(R.id.activity_imge)
    ImageView networkImageView;
    @BindView(R.id.activity_status)
    TextView statusView;
    @BindView(R.id.activity_number)
    TextView numberView;
    @BindView(R.id.activity_money)
    TextView moneyView;
    @BindView(R.id.activity_discount)
    TextView discountView;
    @BindView(R.id.activity_title)
    TextView titleView;
    @BindView(R.id.activity_check)
    TextView checkBtn;
    @BindView(R.id.activity_people)
    TextView peopleBtn;
    @BindView(R.id.activity_time)
    TextView timeBtn;
    /**
     * Target size in pixels for the image, computed once per holder from 100 dp and passed to
     * Glide's override.
     */
    private int imageSize = DensityUtils.dpToPx(100.0F);

    /**
     * Item from the latest bind; onClick and the delete dialog read it and change it.
     */
    private ActiviInfo activityInfo;

    public ActivityHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void setData(Object data) {
        bind((ActiviInfo) data);
    }

    public void bind(ActiviInfo info) {
        activityInfo = info;
        // The URL is the application instance's base joined with a square-resize path for the
        // image at 278; the placeholder shows while loading and the error image shows on failure.
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(info.getImg(), 278))
                .override(imageSize, imageSize)
                .placeholder(R.drawable.glide_empty)
                .error(R.drawable.glide_err)
                .into(networkImageView);
        titleView.setText(info.getGoodstitle());
        // Every branch sets the visibility of the extra buttons, so a recycled row never keeps
        // button state from its previous item.
        if (info.getGoodsType() == 0) {
            statusView.setText("待审核");
            checkBtn.setText(context.getResources().getString(R.string.activity_delect));
            checkBtn.setOnClickListener(this);
            peopleBtn.setVisibility(View.GONE);
            timeBtn.setVisibility(View.GONE);
        } else {
            checkBtn.setText(context.getResources().getString(R.string.activity_check));
            peopleBtn.setVisibility(View.VISIBLE);
            checkBtn.setOnClickListener(this);
            peopleBtn.setOnClickListener(this);
            statusView.setText("已审核");
            // The add-time button shows only when status is 2 and lapse time is not above zero:
            // status 2 with lapse time 0 shows it, status 2 with lapse time 5 hides it, and any
            // other status hides it.
            if (info.getStatus() == 2) {
                if (info.getLapseTime() > 0) {
                    timeBtn.setVisibility(View.GONE);
                } else {
                    timeBtn.setVisibility(View.VISIBLE);
                    timeBtn.setOnClickListener(this);
                }
            } else {
                timeBtn.setVisibility(View.GONE);
            }
        }
        moneyView.setText("抢购价：" + info.getCostmoney() + "元");
        numberView.setText("份数：" + info.getNum());
        discountView.setText("折扣：" + info.getDiscount());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.activity_people:
                intent = new Intent(context, BuyNumberActivity.class);
                intent.putExtra("goodsid", activityInfo.getGoodsid());
                intent.putExtra("num", activityInfo.getNum());
                intent.putExtra("lastNum", activityInfo.getLastNum());
                context.startActivity(intent);
                break;

            case R.id.activity_time:
                ActiviAddTimeDialog addTimeDialog = new ActiviAddTimeDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", activityInfo);
                addTimeDialog.setArguments(bundle);
                // The cast throws ClassCastException if the holder was built with a context that
                // is not an AppCompatActivity.
                addTimeDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ActiviAddTimeDialog");
                break;

            case R.id.activity_check:
                // The same button deletes unreviewed items (type 0) and opens details otherwise,
                // which matches the label chosen in bind.
                if (activityInfo.getGoodsType() == 0) {
                    showDeleteDialog();
                } else {
                    intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsid", activityInfo.getGoodsid());
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds the confirmation from string resources. The first listener sets the item's status to
     * -1 and posts the item to EventBus subscribers, and the second listener does nothing.
     */
    private void showDeleteDialog() {
        Resources resources = context.getResources();
        String title = resources.getString(R.string.activity_delect);
        String messageStr = resources.getString(R.string.activity_confirm_delect);
        String cancelStr = resources.getString(R.string.cancel);
        String confirmStr = resources.getString(R.string.confirm);
        DialogHelper.getDialog(context, title, messageStr,
                cancelStr, confirmStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activityInfo.setStatus(-1);
                        EventBus.getDefault().post(activityInfo);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
}
