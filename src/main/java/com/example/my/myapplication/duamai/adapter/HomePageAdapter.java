/*
 * Feeds a RecyclerView of goods in which position 0 is a header row and each later position shows
 * one entry of goodsList, shifted by one. addDatas appends a further page of goods, drops leading
 * entries that repeat the tail already shown, and notifies only the appended range.
 * onCreateViewHolder builds header and item holders from different layouts. onBindViewHolder
 * either refreshes the header or binds the goods at position - 1.
 */
package com.example.my.myapplication.duamai.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.fragment.HomeGoodsFragment;
import com.example.my.myapplication.duamai.holder.HomePageHeadHolder;
import com.example.my.myapplication.duamai.holder.HomePageHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;

import java.util.List;

public class HomePageAdapter extends BaseAdapter<GoodsListBean> {

    private BaseActivity activity;
    private HomeGoodsFragment fragment;

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;
    private int itemWidth;

    /**
     * The same list object is passed to the base class, so items appended here are visible through
     * it as well.
     */
    private List<GoodsListBean> goodsList;

    public HomePageAdapter(BaseActivity activity, HomeGoodsFragment fragment, List<GoodsListBean> list) {
        super(list);
        this.goodsList = list;
        this.activity = activity;
        this.fragment = fragment;
        // Half the screen width after 10dp is taken off, giving two columns; for example, a 1080px
        // screen where dp2px(10) gives 30 yields (1080 - 30) / 2 = 525px per item.
        itemWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(10)) / 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public BaseHolder getHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    public void addDatas(List<GoodsListBean> list) {
        int goodspage = goodsList.size();
        // skip leading new items that already appear among the last five loaded ones
        int begin = 5;
        // Shorter lists compare only what they hold. Example: if the old list ends A B C D E and
        // the new one starts D E F, then D and E match, F does not, and begin becomes 2.
        int last = Math.max(goodspage - 6, -1);
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            String goodsId = list.get(i).getGoodsid();
            int j;
            for (j = goodspage - 1; j > last; j--) {
                Logger.logError(goodsList.get(j).getGoodstitle());
                if (goodsId.equals(goodsList.get(j).getGoodsid())) {
                    break;
                }
            }
            // j reaching last means no loaded item matched this new id, so everything from i on is
            // kept. With an empty goodsList the inner loop does not run and begin becomes 0. If
            // all of the first five new items match, begin stays 5 and only the items after them
            // are appended.
            if (j == last) {
                begin = i;
                break;
            }
        }
        // Appended items land at index goodspage onward, so goodsList.size() - goodspage below is
        // the number actually added, which is zero when every item was skipped.
        for (int i = begin; i < list.size(); i++) {
            goodsList.add(list.get(i));
        }
        // Goods follow the header row, so they sit one position further on.
        notifyItemRangeInserted(goodspage + 1, goodsList.size() - goodspage);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HomePageHeadHolder(fragment, activity, LayoutInflater.from(activity).inflate(R.layout.item_home_head
                    , parent, false));
        } else {
            return new HomePageHolder(activity, itemWidth, LayoutInflater.from(activity).inflate(R.layout.item_home
                    , parent, false), true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item rows use goodsList.get(position - 1) because the header takes position 0.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((HomePageHolder) holder).bindGoods(goodsList.get(position - 1));
        } else if (getItemViewType(position) == TYPE_HEAD) {
            ((HomePageHeadHolder) holder).refresh();
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, which is shown even when no goods are loaded.
        return goodsList.size() + 1;
    }
}
