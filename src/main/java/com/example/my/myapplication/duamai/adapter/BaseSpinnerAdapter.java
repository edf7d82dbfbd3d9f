/*
 * Base for spinner adapters that show each item's toString() in a recycled text row, leaving the
 * item source to subclasses through getItem, getCount and getItemAt. The skipCount field is shared
 * with subclasses, which use it to decide where getItem shifts past a hidden entry.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.my.myapplication.duamai.R;

public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {
    protected Context context;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public abstract int getCount();

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates spinner_list_item only when no view is recycled, and stores the TextView in a
     * SpinnerHolder tag so later calls reuse it without findViewById. getItem must not return
     * null, because its toString() is called.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.spinner_list_item, null);
            textView = (TextView) convertView.findViewById(R.id.tv_tinted_spinner);
            // setBackground exists from API 16 (Jelly Bean), so older devices keep the layout's
            // own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_spinner));

            }
            SpinnerHolder holder = new SpinnerHolder(textView);
            convertView.setTag(holder);
        } else {
            SpinnerHolder holder = (SpinnerHolder) convertView.getTag();
            textView = holder.text;
        }
        textView.setText(getItem(position).toString());

        return convertView;
    }

    /**
     * Position from which subclasses read one entry further along. It defaults to 0.
     */
    protected int skipCount;

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    /**
     * Reads the underlying data at the raw index, without the skipCount shift that getItem
     * applies.
     */
    public abstract T getItemAt(int position);

    protected static class SpinnerHolder {
        public SpinnerHolder(TextView text) {
            this.text = text;
        }

        public TextView text;
    }

}
