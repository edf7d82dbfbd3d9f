/*
 * Reports taps on a list row, or on a child view inside that row.
 */
package com.example.my.myapplication.duamai.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position);

    void onItemViewClick(View view, int position);
}
