/*
 * Lists complaint entries through the shared BaseAdapter. Each row is a StateHolder built from the
 * item_state layout and given the owning fragment.
 */
package com.example.my.myapplication.duamai.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.ComplainListBean;
import com.example.my.myapplication.duamai.holder.StateHolder;

import java.util.List;

public class StateAdapter extends BaseAdapter<ComplainListBean> {

    private Fragment fragment;

    public StateAdapter(Fragment fragment, List<ComplainListBean> lists) {
        super(lists);
        this.fragment = fragment;
    }

    @Override
    public BaseHolder<ComplainListBean> getHolder(ViewGroup viewGroup, int viewType) {
        // The layout is inflated with the fragment's activity as context, so this needs the
        // fragment to be attached when rows are created.
        return new StateHolder(fragment, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_state, viewGroup, false));
    }
}
