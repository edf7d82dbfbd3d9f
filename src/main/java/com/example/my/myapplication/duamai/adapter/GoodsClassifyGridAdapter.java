/*
 * Backs one section's GridView of subcategory names and forwards cell taps to a single
 * OnClassifyClickListener. Each cell's TextView carries its position as a tag. A tap sends the
 * whole list plus that position, so the listener can identify the section by the list itself.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.GoodsClassifyInfo;

import java.util.List;

public class GoodsClassifyGridAdapter extends BaseAdapter implements View.OnClickListener {

    private OnClassifyClickListener listener;
    private Context context;
    private List<GoodsClassifyInfo> classes;

    public GoodsClassifyGridAdapter(List<GoodsClassifyInfo> classes, Context context) {
        this.context = context;
        this.classes = classes;
    }

    public List<GoodsClassifyInfo> getClasses() {
        return classes;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsClassifyInfo info = classes.get(position);

        // convertView is reused when supplied; text, listener and tag are reset on every call so a
        // recycled cell never keeps an old position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_text_12sp, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_gride_text);
        textView.setText(info.getClassname());
        textView.setOnClickListener(this);
        // Stored as a boxed Integer, which the click handler unboxes with its (int) cast.
        textView.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Taps before setListener is called are ignored.
        if (listener != null) listener.onClassifySelected(classes, (int)v.getTag());
    }

    public void setListener(OnClassifyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped grid's full list and the index of the tapped entry within it.
     */
    public interface OnClassifyClickListener {
        void onClassifySelected(List<GoodsClassifyInfo> selectedClassify, int position);
    }
}
