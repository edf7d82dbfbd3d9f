/*
 * Builds a goods-category filter popup. The constructor inflates the layout, fills the category
 * grid from a string array resource, and wraps the view in a PopupWindow sized to the screen width
 * and the screen height minus the status bar. Callers open it under an anchor view with show,
 * check it with isShow and close it with dismiss. Tapping confirm only shows a toast with the
 * adapter's selected position. Every dismissal, whether by dismiss, an outside touch or the back
 * key, reports (-1, -1, null) to the listener set through setOnPopGoodsClassifyDismissListener.
 */
package com.example.my.myapplication.duamai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ScreenSourceAdapter;
import com.example.my.myapplication.duamai.adapter.TypeScreenAdapter;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;
import com.example.my.myapplication.duamai.listener.ResultListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.SpaceItemDecoration2;

import java.util.List;

/**
 * 商品分类的弹窗
 *
 */

public class PopGoodsClassify implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;

    private RecyclerView mTypeGridView,mSourceGridView,mOrderGridView;
    private TypeScreenAdapter typeAdapter;
    private ScreenSourceAdapter sourceAdapter,orderAdapter;

    private List<ScreenSourceBean> sourceList,orderList;



    private ResultListener listener;

    /**
     * typeDatas holds the category labels loaded in initTypeGridView and handed to the type
     * adapter.
     */
    private String[] typeDatas,sourceDatas,orderDatas;
    @SuppressLint("WrongConstant")
    public PopGoodsClassify(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_classify, null);


        // Each grid's setup method runs right after its findViewById, because it reads the field
        // just assigned.
        mTypeGridView = (RecyclerView) rootView.findViewById(R.id.gv_goods_type);
        initTypeGridView();

        mSourceGridView = (RecyclerView) rootView.findViewById(R.id.gv_source_type);
        initSourceGridView();


        mOrderGridView = (RecyclerView) rootView.findViewById(R.id.gv_order_type);
        initOrderGridView();

        int width = DensityUtils.getScreenWidth(context);
        // The height leaves out the status bar, e.g. a 1920 screen with a 60 status bar gives a
        // 1860 popup.
        int height = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight();

        popupWindow = new PopupWindow(rootView, width, height);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so the popup responds to outside touches and the back key
        // for dismissal.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.classify_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is optional, and (-1, -1, null) is the only result this class ever
                // sends it.
                if (listener != null) listener.onResult(-1,-1,null);
            }
        });
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(this);

    }

    private void initTypeGridView(){
        //商品分类
        typeDatas = context.getResources().getStringArray(R.array.tab_classify);
        // Three columns, laid out vertically.
        mTypeGridView.setLayoutManager(new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL));
        mTypeGridView.addItemDecoration(new SpaceItemDecoration2(8));
        // The adapter receives the label array and 0 as its third argument.
        typeAdapter = new TypeScreenAdapter(context, typeDatas, 0);
        mTypeGridView.setAdapter(typeAdapter);
    }



    private void initOrderGridView() {
        //排序分类
    }

    public void show( View view){
        // Opens the popup anchored below the given view.
        popupWindow.showAsDropDown(view);

    }
    public boolean isShow(){
        return popupWindow.isShowing();
    }

    public void dismiss(){
       popupWindow.dismiss();
    }

    private void initSourceGridView(){
        //来源分类

    }

    /**
     * This listener is told only about dismissals, not about confirmed choices.
     */
    public void setOnPopGoodsClassifyDismissListener(ResultListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                confirmData();
                break;
        }

    }

    private void confirmData() {
        // Reads the selection straight from the adapter; nothing goes to the listener and the
        // popup stays open.
        ToastUtil.showToast("选择分类:"+typeAdapter.getSelectedPosition());

    }

}
