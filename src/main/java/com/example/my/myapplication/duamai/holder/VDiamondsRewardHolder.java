/*
 * Shows one V-diamond reward order and lets the user act on it according to its state. bindReward
 * fills the order id, the order time, the goods name and the origin: source 1 is a draw, and any
 * other value is an exchange. Then it switches visibility by state. State 0 waits for an address
 * with a countdown to closeTime. States 1 and 2 show the shipping address parsed from a delimited
 * string, and state 2 also shows the express details. States 3 and -1 show a final label. Only btn
 * acts on clicks, and all times are Unix seconds.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.VDiamondsRewardActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.VDiamondsRewardBean;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.TimeTextView;

public class VDiamondsRewardHolder extends BaseHolder implements View.OnClickListener{

    @BindView(R.id.order_id)
    TextView order_id;
    @BindView(R.id.time_tv_reward)
    TextView time_tv_reward;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.desc_tv_reward)
    TextView desc_tv_reward;
    @BindView(R.id.countdown)
    TextView countdown;
    @BindView(R.id.time_view)
    TimeTextView timeView;
    @BindView(R.id.address_content)
    RelativeLayout address_content;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.express_name)
    TextView express_name;
    @BindView(R.id.express_id)
    TextView express_id;
    @BindView(R.id.btn)
    TextView btn;

    private Context context;
    private VDiamondsRewardBean reward;
    private VDiamondsRewardActivity.RewardListener listener;
    @Override
    public void setData(Object data) {
        bindReward((VDiamondsRewardBean) data);
    }

    public VDiamondsRewardHolder(Context context,View itemView, VDiamondsRewardActivity.RewardListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Only btn gets the listener here. The item-wide listener set in bindReward also reaches
        // onClick, but the id test there ignores it.
        btn.setOnClickListener(this);
    }

    public void bindReward(VDiamondsRewardBean reward){
        this.reward = reward;
        order_id.setText("订单号"+reward.getVOrderId());
        // Same seconds-to-milliseconds conversion as the record list: appending "000" turns
        // seconds into milliseconds.
        String time = DateUtils.formatDateTime(Long.parseLong(reward.getOrderDateline()+"000"));
        time_tv_reward.setText(time);
        goods_title.setText(reward.getGoodsName());
        desc_tv_reward.setText(reward.getSource()==1?"V钻抽奖":"V钻兑换");
        // State 0 means no address has been given yet. closeTime is compared with the current time
        // in seconds. For example, closeTime 1000 with a current time of 900 leaves 100 seconds
        // for startCountdown, while closeTime 899 shows the expired text and hides the button.
        if(reward.getState()==0){
            address_content.setVisibility(View.GONE);
            express_name.setVisibility(View.GONE);
            express_id.setVisibility(View.GONE);
            if(reward.getCloseTime()<System.currentTimeMillis()/1000){
               countdown.setVisibility(View.VISIBLE);
               timeView.setVisibility(View.GONE);
               countdown.setText("未填地址,奖品已过期");
               btn.setVisibility(View.GONE);
            }else{
                countdown.setVisibility(View.GONE);
                // When closeTime equals the current second, this passes 0, which startCountdown
                // treats as finished: it stops the timer and shows only the prompt.
                startCountdown("填写地址倒计时:",reward.getCloseTime()-System.currentTimeMillis()/1000);
                btn.setVisibility(View.VISIBLE);
                btn.setText("填写地址");
            }
        }else if(reward.getState()==1){//待发货
            timeView.setVisibility(View.GONE);
            countdown.setVisibility(View.VISIBLE);
            // The address is split on the literal "|@|" separator, so "addr|@|name|@|tel" gives
            // the address at index 0, the name at 1 and the phone at 2. Fewer than three parts
            // leave the three text views unchanged.
            String[] str = reward.getAddress().split("\\|@\\|");
            if(str.length>2){
                tv_name.setText(str[1]);
                tv_tel.setText(str[2]);
                tv_address.setText(str[0]);
            }
            countdown.setText("待发货");
            address_content.setVisibility(View.VISIBLE);
            express_name.setVisibility(View.GONE);
            express_id.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }else if(reward.getState()==2){//待收货
            address_content.setVisibility(View.VISIBLE);
            countdown.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            express_name.setVisibility(View.VISIBLE);
            express_id.setVisibility(View.VISIBLE);
            String[] str = reward.getAddress().split("\\|@\\|");
            if(str.length>2){
                tv_name.setText(str[1]);
                tv_tel.setText(str[2]);
                tv_address.setText(str[0]);
            }
            express_name.setText(reward.getExpressName());
            express_id.setText("快递单号"+reward.getExpressNo());
            btn.setVisibility(View.VISIBLE);
            btn.setText("复制");
        }else if(reward.getState()==3){//已完成
            countdown.setVisibility(View.VISIBLE);
            address_content.setVisibility(View.GONE);
            countdown.setText("已完成");
            timeView.setVisibility(View.GONE);
            express_name.setVisibility(View.GONE);
            express_id.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }else if(reward.getState()==-1){//已失效
            countdown.setVisibility(View.VISIBLE);
            address_content.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            countdown.setText("订单已失效");
            express_name.setVisibility(View.GONE);
            express_id.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from itemView also arrive here, but they fail this id test.
        if(view.getId()==R.id.btn){
            if(reward.getState()==0){
                // Expiry is checked again at click time, because the countdown may have run out
                // after binding.
                if(reward.getCloseTime()<System.currentTimeMillis()/1000){
                    ToastUtil.showToast("该订单已失效,无法填写地址");
                }else{
                    listener.onReward(reward);
                }
            }else if(reward.getState()==2){
                // In state 2 the express number goes to the clipboard. Other states do nothing
                // here, and in states 1, 3 and -1 the button is hidden anyway.
                DensityUtils.copyToClipboard(context,(CharSequence) reward.getExpressNo());
                ToastUtil.showToast("快递单号复制成功");
            }
        }
    }

    /**
     * Starts or stops timeView's countdown for the given number of seconds. A positive count shows
     * the view and starts counting with the prompt. Zero or less stops the timer and shows the
     * prompt as static text, or hides the view when the prompt is null.
     */
    private void startCountdown(String prompt,long times){
        if(times<=0){
            timeView.setCanRun(false);
            if(prompt==null)
                timeView.setVisibility(View.GONE);
            else{
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(prompt);
            }
        }else{
            timeView.setVisibility(View.VISIBLE);
            timeView.startCountdown(prompt,times);
        }
    }

}
