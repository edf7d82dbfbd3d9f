/*
 * Holds direct references to the views of one collected-item row, so that a RecyclerView adapter
 * can fill them without looking them up again. All eight references are resolved once in the
 * constructor from the row view passed in. They are public so the adapter writes to them directly.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;

public class CollectViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView content;
    public TextView promotion;
    public TextView oldPrice;
    public ImageView directionIcon;
    public TextView surplus;
    public TextView deleteBtn;
    public LinearLayout itemLayout;

    /**
     * Each cast assumes the id exists in the inflated row with the matching widget type. A missing
     * id leaves that field null, and a different widget type throws ClassCastException here.
     */
    public CollectViewHolder(View view) {
        super(view);

        coverImage = (ImageView) view.findViewById(R.id.rcl_collect_imge);
        content = (TextView) view.findViewById(R.id.item_content);
        promotion = (TextView) view.findViewById(R.id.rcl_collect_promotion);
        oldPrice = (TextView) view.findViewById(R.id.rcl_collect_old);
        directionIcon = (ImageView) view.findViewById(R.id.rcl_collect_derection);
        surplus = (TextView) view.findViewById(R.id.rcl_collect_surplus);
        deleteBtn = (TextView) view.findViewById(R.id.item_delete);
        itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);

    }
}
