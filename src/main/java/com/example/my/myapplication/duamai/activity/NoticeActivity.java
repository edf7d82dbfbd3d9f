/*
 * Shows the parcelable list passed under the "notice" extra as a white vertical list with
 * dividers. The layout and title come from the two resource overrides used by TitlePublicActivity.
 * With a missing or empty list the RecyclerView is left without a layout manager or adapter.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.NoticeAdapter;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;

import java.util.ArrayList;

public class NoticeActivity extends TitlePublicActivity {
    @Override
    protected int setContentLayoutId() {
        return R.layout.view_recycler;
    }

    @Override
    protected int setTitleText() {
        return R.string.notice;
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        // The list is read as a raw ArrayList and handed unchanged to NoticeAdapter.
        ArrayList list = intent.getParcelableArrayListExtra("notice");
        if (list != null && list.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // Uses fully opaque white, with alpha 0xff.
            recyclerView.setBackgroundColor(0xffffffff);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_rectange_divider));
            recyclerView.setAdapter(new NoticeAdapter(list, this));
        }
    }

    @Override
    protected void clickView(int id) {

    }
}
