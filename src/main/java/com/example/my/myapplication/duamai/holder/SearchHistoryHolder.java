/*
 * Renders one search-history keyword and routes taps back to whichever search screen owns the
 * list. bind stores the keyword and attaches this holder as the listener on both the text and the
 * delete icon. onClick tells them apart by view id and dispatches on the runtime class of the
 * context to that screen's own methods. A context of any other class makes both taps do nothing.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.SearchActivity;
import com.example.my.myapplication.duamai.activity.SearchAttentionActivity;
import com.example.my.myapplication.duamai.activity.SearchOrderActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;

public class SearchHistoryHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.search_historylist_text)
    TextView historyName;
    @BindView(R.id.search_history_delete)
    ImageView historyImage;

    private Context context;
    /**
     * The keyword bound last; both click paths send it to the screen.
     */
    private String keyword;

    @Override
    public void setData(Object data) {
        bind((String) data);
    }

    public SearchHistoryHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bind(String item) {
        historyName.setText(item);
        this.keyword = item;
        // The row itself gets no listener; only the text and the icon react to taps.
        historyName.setOnClickListener(this);
        historyImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_historylist_text:
                // For a tap on the text, each branch calls two methods of the matching screen in
                // order, both with the keyword.
                if (context instanceof SearchActivity) {
                    ((SearchActivity) context).startSearch(keyword);
                    ((SearchActivity) context).setKeyword(keyword);
                } else if (context instanceof SearchOrderActivity) {
                    ((SearchOrderActivity) context).showResultFor(keyword);
                    ((SearchOrderActivity) context).setKeywordText(keyword);
                } else if (context instanceof SearchAttentionActivity) {
                    ((SearchAttentionActivity) context).showAttentionResult(keyword);
                    ((SearchAttentionActivity) context).setKeyword(keyword);
                }
                break;
            case R.id.search_history_delete:
                // The delete icon calls a single method per screen with the keyword; which method
                // it is differs by screen class.
                if (context instanceof SearchActivity) {
                    ((SearchActivity) context).showSearchHistory(keyword);
                } else if (context instanceof SearchOrderActivity) {
                    ((SearchOrderActivity) context).applyFilter(keyword);
                } else if (context instanceof SearchAttentionActivity) {
                    ((SearchAttentionActivity) context).showSearchHistory(keyword);
                }
                break;
            // Taps from any other view id are ignored.
            default:
        }
    }

}
