/*
 * Renders QualityListBean items as QualityDetectionHolder rows inflated from
 * fragment_quality_detection, each holder getting the context and a fixed image width.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.QualityListBean;
import com.example.my.myapplication.duamai.holder.QualityDetectionHolder;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.List;

//适配器中前面是继承的父类，中间部分是后面构造函数的数据类型，后面部分是item的layout
public class QualityDetectionAdapter extends BaseAdapter<QualityListBean> {
    private List<QualityListBean> qualityList;
    private Context context;
    private int width;
    public QualityDetectionAdapter(Context context, List<QualityListBean> qualityList) {
        super(qualityList);
        this.qualityList = qualityList;
        this.context = context;
        // 120dp converted to pixels once at construction, so every holder gets the same pixel
        // width no matter when it is created.
        this.width= DensityUtils.dp2px(120);
    }
    @Override
    public BaseHolder<QualityListBean> getHolder(ViewGroup parent, int viewType) {
        return new QualityDetectionHolder(context, width, LayoutInflater.from(context).inflate(R.layout.fragment_quality_detection, parent, false));
    }
}
