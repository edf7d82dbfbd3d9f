/*
 * List adapter that cycles endlessly through a list of strings shown in item_zhongjiang_mingdan
 * rows. It reports Integer.MAX_VALUE rows and wraps every position modulo the list size, recycling
 * rows through a ViewHolder tag. The list must be non-empty, because every access divides by its
 * size.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

import java.util.List;

public class WinnerListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;

    public WinnerListAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * With three names, for example, position 7 maps to 7 % 3 = 1, the second name.
     */
    @Override
    public Object getItem(int position) {
        return items.get( position % items.size() );
    }

    @Override
    public long getItemId(int position) {
        // Ids repeat every cycle, so rows that show the same name share an id.
        return position % items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params from the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_zhongjiang_mingdan, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_zhongjiang_mingdan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText( items.get( position % items.size() ) );
        return convertView;
    }
    static class ViewHolder {
        TextView text;
    }
}
