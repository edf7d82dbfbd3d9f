/*
 * Grid cell for one share option. bindShare loads the option's icon through Glide and shows its
 * name, and a tap on item_view passes that name to the listener given at construction. The click
 * listener is attached once in the constructor, so item_view must already be non-null when
 * super(itemView) returns. shareBtn holds the option that was bound most recently.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ShareButtonAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ShareBtnBean;

public class ShareGirdHolder extends BaseHolder implements View.OnClickListener{

    @BindView(R.id.share_icon)
    ImageView share_icon;
    @BindView(R.id.share_name)
    TextView share_name;
    @BindView(R.id.item_view)
    LinearLayout item_view;

    private Context context;
    private ShareBtnBean shareBtn;
    private ShareButtonAdapter.OnShareSelectListener listener;
    @Override
    public void setData(Object data) {
        bindShare((ShareBtnBean) data);
    }

    public ShareGirdHolder(Context context,View itemView,ShareButtonAdapter.OnShareSelectListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        item_view.setOnClickListener(this);
    }

    public void bindShare(ShareBtnBean share){
        shareBtn = share;
        // getIcon is parsed with Integer.valueOf, so it must be a decimal integer string, or a
        // NumberFormatException is thrown. Glide then loads that integer as a resource id.
        Glide.with(context).load(Integer.valueOf(share.getIcon())).into(share_icon);
        share_name.setText(share.getName());

    }

    @Override
    public void onClick(View view) {
        listener.selectToShare(shareBtn.getName());
    }
}
