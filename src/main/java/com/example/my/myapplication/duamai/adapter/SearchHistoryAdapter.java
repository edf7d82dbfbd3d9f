/*
 * Keeps a most-recent-first list of search keywords for a RecyclerView of SearchHistoryHolder
 * rows, editing the list given to the constructor and redrawing after each change.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.holder.SearchHistoryHolder;
import com.example.my.myapplication.duamai.util.Logger;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> history;

    public SearchHistoryAdapter(List<String> data, Context context) {
        super(data);
        this.context = context;
        this.history = data;
    }

    /**
     * 添加关键字至首位，若已存在相同的关键字，则将原关键字移到首位
     *
     * @param title
     * @return
     */
    public boolean addHistory(String title) {
        Logger.logError("集合长度=" + history.size());
        int i = 0;
        for (; i < history.size(); i++) {
            String key = history.get(i);
            if (key.equals(title)) {
                break;
            }
        }
        // i equals the size only when no match was found; otherwise the matching entry is removed
        // before the title is put back at the front.
        if (i != history.size()) {
            history.remove(i);
        }
        Logger.logError("add方法中的i=" + i);
        history.add(0, title);//将新的元素添加至下标为0的位置
        notifyDataSetChanged();
        // True when the title was new or already last. With [a,b,c]: adding d gives i=3 and size
        // 4, true; adding b gives i=1 and size 3, false; adding c gives i=2 and size 3, true.
        return i + 1 == history.size();
    }

    /**
     * 根据关键字删除历史中对应的字段
     *
     * @param key
     */
    public void removeHistory(String key) {
        // Redraws only if something was removed; List.remove drops only the first equal entry.
        if (history.remove(key))
            notifyDataSetChanged();
    }

    @Override
    public BaseHolder getHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryHolder(context, LayoutInflater.from(context).inflate(R.layout.recycle_item_search_history, parent, false));
    }
}
