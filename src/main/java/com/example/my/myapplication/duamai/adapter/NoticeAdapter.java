/*
 * RecyclerView adapter listing Notice entries, each with an icon and description chosen by the
 * notice type. Tapping a row opens the notice's URL through UrlRouter. onBindViewHolder stores the
 * row's position in the item view's tag, and the shared onClick reads it back to find the notice,
 * so the adapter is the single click listener for every row.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.Notice;
import com.example.my.myapplication.duamai.util.UrlRouter;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private ArrayList<Notice> notices;
    private Context context;

    public NoticeAdapter(ArrayList<Notice> notices, Context context) {
        this.context = context;
        this.notices = notices;
    }


    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NoticeHolder h = (NoticeHolder) holder;
        int type = notices.get(position).getType();
        String title = notices.get(position).getTitle();
        // Type 1 shows the notice icon with an empty description, so a recycled row does not keep
        // an older rule text. Type 2 shows the buyer rules, and any other value falls to the
        // seller rules.
        if (type == 1) {
            h.icon.setImageResource(R.drawable.notice);
            h.content.setText("");
        } else if (type == 2) {
            h.icon.setImageResource(R.drawable.buyer_rule);
            h.content.setText(R.string.buyer_rule);
        } else {
            h.icon.setImageResource(R.drawable.seller_rule);
            h.content.setText(R.string.seller_rule);
        }
        h.title.setText(title);
        // The position at bind time is stored as an Integer tag, and onClick casts it back to look
        // up the notice.
        h.itemView.setTag(position);
        h.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onClick(View v) {
        // Opens the tapped notice's URL, passing null as UrlRouter's third argument.
        UrlRouter.openWebPage(context,notices.get((Integer) v.getTag()).getUrl(),null);
    }

    /**
     * Looks up the row's three child views once per inflated row and keeps them.
     */
    public class NoticeHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        ImageView icon;
        public NoticeHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_notice_title);
            content = (TextView) itemView.findViewById(R.id.tv_notice);
            icon = (ImageView) itemView.findViewById(R.id.iv_notice);
        }
    }
}
