/*
 * Backs the order management RecyclerView with OrderListInfo rows, each shown by an
 * OrderManagerHolder built from item_order_list. Every batch that enters the adapter (constructor,
 * addDatas, update) has the current time stamped on its items. Binding a row also records that
 * row's countdown, in seconds, in a SparseArray keyed by position. The first bind starts a Timer
 * that lowers every positive entry by one each second on its own thread, so both sides lock the
 * array. The owner should call cancelTimer when the list goes away so that thread stops.
 */
package com.example.my.myapplication.duamai.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.holder.OrderManagerHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单管理列表适配器
 */
public class OrderListAdapter extends BaseAdapter<OrderListInfo> {
    private BaseActivity activity;
    private List<OrderListInfo> orders;
    /**
     * Item image width: 100dp converted to pixels once and handed to every holder.
     */
    private int imageWidth;
    //存储每一项的剩余时间
    private SparseArray<Long> countDowns;
    private Timer timer;
    /**
     * Runs on the Timer's thread each second and locks countDowns, so puts from binding on the UI
     * thread can't interleave with the loop; entries stop at 0 instead of going negative.
     */
    private TimerTask countDownTask = new TimerTask() {
        @Override
        public void run() {
            if (countDowns != null) {
                synchronized (countDowns) {
                    for (int i = 0; i < countDowns.size(); i++) {
                        int key = countDowns.keyAt(i);
                        long l = countDowns.get(key);
                        if (l > 0)
                            countDowns.put(key, l - 1);
                    }
                }
            }
        }
    };

    public OrderListAdapter(BaseActivity activity, List<OrderListInfo> orders) {
        super(orders);
        this.activity = activity;
        this.orders = orders;
        this.imageWidth = DensityUtils.dp2px(100);// 图片宽度
        // One timestamp for the whole batch, so every order in it shares the same current time.
        long currentTimeMillis = System.currentTimeMillis();
        for (OrderListInfo item : orders) {
            item.setCurrentTime(currentTimeMillis);
        }
    }

    public OrderListInfo getOrderAt(int position) {
        // Positions at or past the end yield null instead of throwing; a negative position still
        // reaches List.get.
        if (position >= orders.size())
            return null;
        return orders.get(position);
    }

    public boolean removeOrder(int position) {
        // Does a full refresh and returns true when the removal emptied the list, e.g. removing
        // the only order.
        orders.remove(position);
        notifyDataSetChanged();
        return orders.size() == 0;
    }

    public void markShowOrder(int position) {
        updateShowOrderState(position, "1");
    }

    public void updateShowOrderState(int position, String state) {
        orders.get(position).setIsShowOrder(state);
        //使用局部刷新
        notifyItemChanged(position);
    }

    /**
     * 查找gooodsid对应的position
     *
     * @param goodsid
     * @return
     */
    public int findPositionByGoodsId(String goodsid) {
        // Returns -1 for a null or empty id or when nothing matches; otherwise the first matching
        // index.
        if (TextUtils.isEmpty(goodsid))
            return -1;
        for (int i = 0; i < orders.size(); i++) {
            OrderListInfo bean = orders.get(i);
            if (bean.getGoodsid().equals(goodsid))
                return i;
        }
        return -1;
    }

    /**
     * 查找参数对应的position
     *
     * @param joinid
     * @return
     */
    public int findPositionByJoinId(String joinid) {
        if (TextUtils.isEmpty(joinid))
            return -1;
        for (int i = 0; i < orders.size(); i++) {
            OrderListInfo bean = orders.get(i);
            if (bean.getJoinid().equals(joinid))
                return i;
        }
        return -1;
    }

    @Override
    public BaseHolder<OrderListInfo> getHolder(ViewGroup parent, int viewType) {
        return new OrderManagerHolder(activity, imageWidth, LayoutInflater.from(activity).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderManagerHolder) holder).bindWithCountDown(orders.get(position), position, 0);
        // Re-recorded on every bind, so a recycled row overwrites the value stored for its
        // position; e.g. a countdown of 90500 ms is stored as 90 seconds.
        updateCountDown(position, orders.get(position).getCountDown());
    }

    private void updateCountDown(int position, long countDown) {
        // Lazy start: the SparseArray and the Timer are made on the first bind only, and the task
        // runs at once and then every 1000 ms.
        if (countDowns == null) {
            countDowns = new SparseArray<>();
            timer = new Timer();
            timer.schedule(countDownTask, 0, 1000);
        }
        synchronized (countDowns) {
            countDowns.put(position, countDown / 1000);
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot run again, and because countDowns is already non-null,
            // later binds do not start a new one.
            timer.cancel();
        }
    }

    @Override
    public void addDatas(List<OrderListInfo> items) {
        // The base class handles the list change first; only the new items are then stamped,
        // leaving earlier items' times as they were.
        super.addDatas(items);
        long currentTimeMillis = System.currentTimeMillis();
        for (OrderListInfo item : items) {
            item.setCurrentTime(currentTimeMillis);
        }
    }

    @Override
    public void update(List<OrderListInfo> items) {
        // Only the items passed in get the new timestamp.
        super.update(items);
        long currentTimeMillis = System.currentTimeMillis();
        for (OrderListInfo item : items) {
            item.setCurrentTime(currentTimeMillis);
        }
    }
}
