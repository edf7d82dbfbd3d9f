/*
 * Drives a filter panel that sits in the host activity's layout: bindViews finds the views, fills
 * four grids from string arrays and restores earlier choices, and the confirm and reset buttons
 * are handled in onClick. Earlier choices and the result share one '@'-separated string. Segment 1
 * is the category position, segments 2 and 3 hold comma-terminated source and order ids, segment 4
 * is "low_high" price, and segment 5 has one 0/1 flag per activity-source item. For example
 * "screenStr:GoodsList@2@3,5,@1,@10_50@1,0," restores category 2, sources 3 and 5, order 1, prices
 * 10 to 50 and the first flag. Confirming posts the string on the default EventBus.
 */
package com.example.my.myapplication.duamai.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.adapter.ScreenTypeAdapter;
import com.example.my.myapplication.duamai.adapter.ScreenSourceAdapter;
import com.example.my.myapplication.duamai.adapter.TypeScreenAdapter;
import com.example.my.myapplication.duamai.bean.ScreenSourceBean;
import com.example.my.myapplication.duamai.listener.PositionCallback;
import com.example.my.myapplication.duamai.view.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterPopup implements View.OnClickListener{
    private Activity activity;
    private String filterParams;
    /**
     * When true, confirming finishes the activity; when false, it closes MainActivity's drawer if
     * the host is one.
     */
    private boolean finishOnConfirm;
    private EditText priceLowEdit;
    private EditText priceHighEdit;

    private String[] classifyNames;
    /**
     * 来源详情
     */
    private String[] sourceNames;
    /**
     * 来源编码
     */
    private String[] sourceIds;
    /**
     * 按钮数组
     */
    private String[] orderNames;
    /**
     * (活动来源)
     */
    private String[] selectNames;

    private RecyclerView goodsTypeView;
    private RecyclerView sourceTypeView;
    private RecyclerView orderTypeView;
    private RecyclerView selectTypeView;
    private TypeScreenAdapter goodsTypeAdapter;
    private ScreenTypeAdapter selectAdapter;
    private ScreenTypeAdapter orderAdapter;

    //来源类型
    private List<ScreenSourceBean> sourceBeans;
    //排序
    private List<ScreenSourceBean> orderBeans;
    //活动来源
    private List<ScreenSourceBean> selectBeans;
    private ScreenSourceAdapter sourceAdapter;


    /**
     * Only stores its arguments; bindViews must run before any click reaches onClick, because that
     * fills the adapters and lists.
     */
    public FilterPopup(Activity activity, String filterParams, boolean finishOnConfirm) {
        this.activity = activity;
        this.filterParams = filterParams;
        this.finishOnConfirm = finishOnConfirm;
    }

    public void bindViews() {
        activity.findViewById(R.id.confirm_btn).setOnClickListener(this);
        activity.findViewById(R.id.reset_btn).setOnClickListener(this);

        goodsTypeView = activity.findViewById(R.id.gv_goods_type);
        sourceTypeView = activity.findViewById(R.id.gv_source_type);
        orderTypeView = activity.findViewById(R.id.gv_order_type);
        selectTypeView = activity.findViewById(R.id.gv_select_type);
        // The four grids must be looked up first, because each setup call sets a layout manager
        // and an adapter on one of them.
        setupClassify();
        setupSource();
        setupOrder();
        setupSelect();
        priceLowEdit = activity.findViewById(R.id.price_low);
        priceHighEdit = activity.findViewById(R.id.price_hei);

        if (!TextUtils.isEmpty(filterParams)) {
            // Restoring requires segment 4 to contain an underscore, as confirmFilters always
            // writes it.
            String priceLow = filterParams.split("@")[4].split("_")[0];
            String priceHei = filterParams.split("@")[4].split("_")[1];
            // "0_0" is what confirmFilters writes for two empty fields, so in that case the fields
            // are left blank.
            if (!("0".equals(priceLow)&&"0".equals(priceHei))){
                priceLowEdit.setText(priceLow);
                priceHighEdit.setText(priceHei);
            }
        }
    }

    private void setupOrder() {
        orderNames = activity.getResources().getStringArray(R.array.screen_order);
        String[] orderIds = activity.getResources().getStringArray(R.array.screen_orderIds);
        orderBeans = new ArrayList<>();
        // Names and ids are paired by index, so the id array must be at least as long as the name
        // array.
        for (int i = 0; i < orderNames.length; i++) {
            ScreenSourceBean bean = new ScreenSourceBean();
            bean.setSourceId(orderIds[i]);
            bean.setSourecName(orderNames[i]);
            if (!TextUtils.isEmpty(filterParams)) {
                // An item is selected when the order segment contains its id followed by a comma,
                // which is how confirmFilters writes each chosen id.
                if (filterParams.split("@")[3].contains(orderIds[i]+",")) {
                    bean.setSelect(true);
                }
            }
            orderBeans.add(bean);
        }
        orderTypeView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        orderTypeView.addItemDecoration(new SpaceItemDecoration2(10));
        orderAdapter = new ScreenTypeAdapter(activity, orderBeans);
        orderTypeView.setAdapter(orderAdapter);
    }

    private void setupSelect() {
        selectNames = activity.getResources().getStringArray(R.array.screen_select);
        String[] selectIds = activity.getResources().getStringArray(R.array.screen_selectId);
        selectBeans = new ArrayList<>();

        for (int i = 0; i < selectNames.length; i++) {
            ScreenSourceBean bean = new ScreenSourceBean();
            bean.setSourceId(selectIds[i]);
            bean.setSourecName(selectNames[i]);
            if (!TextUtils.isEmpty(filterParams)) {
                // Flags are positional; an item with no flag, or with a flag other than "1", stays
                // unselected.
                String[] selectFlags = filterParams.split("@")[5].split(",");
                if (i < selectFlags.length && "1".equals(selectFlags[i])) {
                    bean.setSelect(true);
                }
            }
            selectBeans.add(bean);
        }
        selectTypeView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        selectTypeView.addItemDecoration(new SpaceItemDecoration2(10));
        selectAdapter = new ScreenTypeAdapter(activity, selectBeans);
        selectTypeView.setAdapter(selectAdapter);
    }

    private void setupSource() {
        sourceNames = activity.getResources().getStringArray(R.array.screen_source);
        sourceIds = activity.getResources().getStringArray(R.array.screen_source_id);
        sourceBeans = new ArrayList<>();

        for (int i = 0; i < sourceNames.length; i++) {
            ScreenSourceBean bean = new ScreenSourceBean();
            bean.setSourceId(sourceIds[i]);
            bean.setSourecName(sourceNames[i]);
            if (!TextUtils.isEmpty(filterParams)) {
                // Uses the same id-plus-comma test as setupOrder, applied to segment 2.
                if (filterParams.split("@")[2].contains(sourceIds[i]+",")) {
                    bean.setSelect(true);
                }
            }
            sourceBeans.add(bean);
        }
        sourceTypeView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        sourceTypeView.addItemDecoration(new SpaceItemDecoration2(8));
        sourceAdapter = new ScreenSourceAdapter(activity, sourceBeans, new PositionCallback() {
            @Override
            public void onPageChanged(int selectPosition) {
                Logger.logError("selectPosition:"+selectPosition);
                if (selectPosition == 6){
                    for (int i = 0; i < sourceBeans.size(); i++) {
                        if (i == 6){
                            sourceBeans.get(i).setSelect(!sourceBeans.get(6).isSelect());
                        }else {
                            sourceBeans.get(i).setSelect(false);
                        }
                    }
                }else {
                    if (sourceBeans.get(6).isSelect())
                        sourceBeans.get(6).setSelect(false);
                    sourceBeans.get(selectPosition).setSelect(!sourceBeans.get(selectPosition).isSelect());
                }
                // The whole list is redrawn because several items can change on a single tap.
                sourceAdapter.notifyDataSetChanged();
            }
        });
        sourceTypeView.setAdapter(sourceAdapter);
    }

    private void setupClassify() {
        int defaultSelect = 0;
        if (TextUtils.isEmpty(filterParams)) {
            defaultSelect = 0;
        } else {
            // Segment 1 must be an integer, the adapter position written by confirmFilters.
            defaultSelect = Integer.parseInt(filterParams.split("@")[1]);
        }
        classifyNames = activity.getResources().getStringArray(R.array.tab_classify);
        goodsTypeView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        goodsTypeView.addItemDecoration(new SpaceItemDecoration2(8));
        // The category grid keeps its selection inside the adapter rather than in a bean list,
        // which is why reset and confirm go through the adapter.
        goodsTypeAdapter = new TypeScreenAdapter(activity, classifyNames, defaultSelect);
        goodsTypeView.setAdapter(goodsTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        int get_id = v.getId();
        if (get_id == R.id.confirm_btn) {
            confirmFilters();
        } else if (get_id == R.id.reset_btn) {
            resetFilters();
        }
    }

    /**
     * Clears only the on-screen state; nothing is posted until confirm is tapped.
     */
    void resetFilters() {
        goodsTypeAdapter.clearSelection();
        for (int i = 0; i < sourceBeans.size(); i++) {
            sourceBeans.get(i).setSelect(false);
        }
        sourceAdapter.refresh();
        for (int i = 0; i < orderBeans.size(); i++) {
            orderBeans.get(i).setSelect(false);
        }
        orderAdapter.refresh();
        for (int i = 0; i < selectBeans.size(); i++) {
            selectBeans.get(i).setSelect(false);
        }
        selectAdapter.refresh();

        priceLowEdit.setText("");
        priceHighEdit.setText("");
    }

    private void confirmFilters() {
        int positionType = goodsTypeAdapter.getSelectedPosition();

        String sourceStr = "";
        for (ScreenSourceBean bean : sourceBeans) {
            if (bean.isSelect()){
                // Each chosen id is followed by a comma, including the last one, for example
                // "3,5,", which the contains test in setupSource relies on.
                sourceStr += bean.getSourceId() + ",";
            }
        }

        String orderStr = "";
        for (ScreenSourceBean bean : orderBeans) {
            if (bean.isSelect()){
                orderStr += bean.getSourceId() + ",";
            }
        }

        String selectStr = "";
        for (ScreenSourceBean bean : selectBeans) {
            if (bean.isSelect()){
                // A flag is written for every item, selected or not, so each position matches the
                // item order that setupSelect reads back.
                selectStr += "1,";
            }else {
                selectStr += "0,";
            }
        }

        //价格区间
        int priceLow = TextUtils.isEmpty(priceLowEdit.getText()) ? 0 : Integer.parseInt(priceLowEdit.getText().toString());
        // An empty field counts as 0 here, so blank low and high prices are written as "0_0".
        int priceHei = TextUtils.isEmpty(priceHighEdit.getText()) ? 0 : Integer.parseInt(priceHighEdit.getText().toString());
        // An empty highest price sets no upper bound.
        if (!TextUtils.isEmpty(priceHighEdit.getText()) && priceLow > priceHei){
            ToastUtil.show("最高价的值不能低于最低价!");
            return;
        }

        // The header is segment 0, and the other segments follow in the order that bindViews and
        // the setup methods index them.
        String filterStr = "screenStr:GoodsList"
                +"@"+ positionType
                +"@"+ sourceStr
                +"@"+ orderStr
                +"@"+ priceLow
                +"_"+ priceHei
                +"@"+ selectStr;

        // Any EventBus subscriber to String receives this filter string.
        EventBus.getDefault().post(filterStr);
        if (finishOnConfirm){
            activity.finish();
        }else{
            // Only a MainActivity host gets its drawer closed; any other host stays as it is.
            if(activity instanceof MainActivity) {
                ((MainActivity) activity).closeDrawer();
            }
        }

    }

}
