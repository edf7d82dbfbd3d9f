/*
 * Drives a search page RecyclerView whose row 0 is a header of hot-word tags in a FlexboxLayout
 * and whose other rows are search history entries. getItemViewType picks the header type for
 * position 0 and the history type for the rest. onCreateViewHolder inflates the matching layout,
 * and history rows are bound with their position minus one. Tapping a tag or a history row shows a
 * toast with the word and calls showResult, which needs the context to be a BaseActivity.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.fragment.SearchResultFragment;
import com.example.my.myapplication.duamai.util.FragmentSwitcher;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchHeaderAdapter extends RecyclerView.Adapter {
    Context context;
    List<String> hotWords, historyWords;
    /**
     * Header type; only position 0 uses it.
     */
    static int headerViewType = 0;
    static int itemViewType = 1;

    public SearchHeaderAdapter(List<String> hotWords, List<String> historyWords, Context appContext) {
        this.hotWords = hotWords;
        this.historyWords = historyWords;
        this.context = appContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the header gets a history row.
        if (viewType == headerViewType) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_search_heardview, parent, false));
        }
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.fillHotWords();
        } else {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            // Offset by one because the header takes position 0: adapter position 3 binds
            // historyWords index 2.
            viewHolder.bind(historyWords.get(position - 1), position - 1);
        }

    }

    @Override
    public int getItemCount() {
        // History size plus one for the header; 4 history words give 5 rows, and null history
        // gives only the header.
        int itemCount = 0;
        if (historyWords != null) {
            itemCount = historyWords.size();
        }
        itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    /**
     * A tag or history click opens a new SearchResultFragment for the keyword under the
     * "SearchFragment" tag.
     */
    private void showResult(String keyword) {
        SearchResultFragment resultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", keyword);
        resultFragment.setArguments(bundle);
        // Casts the context to BaseActivity to get its fragment manager, so the adapter must be
        // built with a BaseActivity or this cast throws ClassCastException.
        FragmentSwitcher.hideByTagAndAdd(R.id.search_content, ((BaseActivity) context).getSupportFragmentManager(), "SearchFragment",
                resultFragment);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        FlexboxLayout tagLayout;
        FlexboxLayout.LayoutParams tagParams;
        boolean headerLoaded = false;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.search_heard_flex);
            tagParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 10 on each side, and this one params object is reused for
            // every tag view.
            int interval = 10;
            tagParams.setMargins(interval, interval, interval, interval);
        }

        void fillHotWords() {
            // headerLoaded belongs to this holder, so tags are added only once even if the header
            // is bound again. With no hot words it stays false.
            if (!headerLoaded) {
                for (int i = 0; i < hotWords.size(); i++) {
                    // Each hot word becomes a TextView styled by HotButtonTextViewStyle through
                    // the four-argument constructor.
                    TextView textView = new TextView(context, null, 0, R.style.HotButtonTextViewStyle);
                    textView.setLayoutParams(tagParams);
                    String keyword = hotWords.get(i);
                    textView.setText(keyword);
                    textView.setBackground(context.getResources().getDrawable(R.drawable.corners_white_bottom_8));
                    //定义监听
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // keyword is captured per loop pass, so each tag searches its own
                            // word.
                            ToastUtil.show(keyword);
                            showResult(keyword);
                        }
                    });
                    this.tagLayout.addView(textView);
                    headerLoaded = true;
                }
            }
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView deleteView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.search_history_text);
            deleteView = itemView.findViewById(R.id.search_history_delete);
        }

        /**
         * index is the position in historyWords, not the adapter position.
         */
        void bind(String title, int index) {
            titleView.setText(title);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(title);
                    // A history row click searches its title, the same as a tag click.
                    showResult(title);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping delete shows a toast with the history index.
                    ToastUtil.show("delete=" + index);
                }
            });
        }
    }
}
