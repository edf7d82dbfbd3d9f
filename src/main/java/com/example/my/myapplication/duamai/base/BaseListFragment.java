/*
 * A paged list fragment: start is the row offset, refreshing resets it to 0 and calls onRefresh,
 * and loadMore advances it by limit and calls onLoadMore. Subclasses send responses to
 * SuccessResult, which takes either a JSON string whose "rows" array Gson turns into T objects, or
 * an already built List. The first non-empty response creates the adapter through setAdapter.
 * Later ones go to addData, which replaces the items when start is 0 and appends them otherwise.
 * Empty responses go to handNoData and failures to ErrorResult/handleException, which close the
 * pull state and on load-more failure roll start back.
 */
package com.example.my.myapplication.duamai.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.iview.ListPageView;
import com.example.my.myapplication.duamai.listener.RefreshView;
import com.example.my.myapplication.duamai.listener.ScrollListener;
import com.example.my.myapplication.duamai.fragment.AttentionFragment;
import com.example.my.myapplication.duamai.fragment.HomeGoodsFragment;
import com.example.my.myapplication.duamai.fragment.SearchResultFragment;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.example.my.myapplication.duamai.view.GridDividerDecoration;
import com.example.my.myapplication.duamai.view.ListDataLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Fragment中使用list
 */
public abstract class BaseListFragment<T> extends BaseFragment implements ListPageView, ScrollListener, RefreshView {

    /**
     * Stays null until the first non-empty response; SuccessResult uses null to choose between
     * building the list and updating it.
     */
    public BaseAdapter adapter;
    /**
     * Offset of the page being requested; 0 means first page or refresh. With limit 10, two
     * loadMore calls give 20, and a failure on that page rolls it back to 10.
     */
    public int start;
    private int limit; //每次上拉刷新加载的条数
    /**
     * Both result callbacks reset this to false once a response or failure has been handled.
     */
    public boolean isGetData;

    /**
     * Shows the parent's error prompt first, then closes the refresh or load-more state through
     * handleException.
     */
    public class ErrorResult extends ErrorPromptAction { //请求失败后的处理
        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            handleException(throwable);
            isGetData = false;
        }
    }

    public int getClickText(){
        return R.string.click_goto_list;
    } //如果无数据， 返回空的提示点击刷新还是点击去看看其他的

    /**
     * 0 means no override, so handNoData falls back to the prompt passed to it.
     */
    public int getNoDataPrompt() { return 0; }

    @Override
    public void handNoData(int noDataPrompt) { //当私有数据请求结束后如果数据为空的时候展示控件等的处理
        // An empty first page shows the empty view in place of the list; an empty later page only
        // ends the load-more, with the third flag true, unlike addData's false.
        if (start == 0) {
            showEmptyView(getNoDataPrompt() != 0 ? getNoDataPrompt() : noDataPrompt, getClickText());
            listView.finishRefresh(true);
        } else {
            listView.finishLoadMore(0, true, true);
        }
    }

    public void addData(List<T> datas) { //得到新的数据添加到列表上的的处理
        // On the first page the adapter contents are replaced, so a refresh drops the old items
        // instead of duplicating them.
        if (start == 0) {
            this.hideEmpty();
            adapter.update(datas);
            listView.finishRefresh(true); //刷新完成之后使用
        } else {
            adapter.addDatas(datas); //给独一数据加上数据
            listView.finishLoadMore(0, true, false); //上拉刷新后使用
        }
    }

    public abstract BaseAdapter getAdapter(List<T> datas); //获取Adapter

    public void afterLoadSuccess() {} //请求成功后的处理

    /**
     * E is either a JSON String or a List<T>; clazz is the array type Gson needs to build T
     * elements from "rows".
     */
    public class SuccessResult<E> implements Action1<E> {
        Class<T[]> clazz;

        public SuccessResult(Class<T[]> clz) {
            this.clazz = clz;
        }

        @Override
        public void call(E ts) {
            if (ts instanceof String) {
                String result = (String) ts;
                Logger.logError(result);
                // The literal "[]" is treated as no data before any parsing; any other string must
                // be an object holding a "rows" array.
                if (result.equals("[]"))
                    handNoData(getNoDataPrompt());
                else {
                    try {
                        List<T> datas = stringToListDatas(result, clazz);
                        if( datas == null || datas.size() <= 0 ){
                            handNoData(getNoDataPrompt());
                        }else {
                            // First data: a linear list gets a divider decoration, otherwise a
                            // 2-column grid whose divider takes isHasHeader into account.
                            if (adapter == null) {
                                BaseListFragment.this.hideEmpty();
                                boolean isLinearLayout = isLinearLayoutManager();
                                setAdapter(isLinearLayout ?
                                                new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2),
                                        isLinearLayout ?
                                                new DividerItemDecoration(getContext(), 1, R.drawable.shape_rectange_gray_divider)
                                                :
                                                new GridDividerDecoration(getContext(), isHasHeader(), R.drawable.shape_grid_divider),
                                        getAdapter(datas));
                                listView.closeHeaderOrFooter();
                                afterLoadSuccess();
                            } else {
                                addData(datas);
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures are printed and then handled like a failed request.
                        e.printStackTrace();
                        handleException(e);
                    }
                }
            } else if (ts != null) {
                if (adapter == null) {
                    BaseListFragment.this.hideEmpty();
                    boolean isLinearLayout = isLinearLayoutManager();
                    setAdapter(isLinearLayout ?
                                    new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2),
                            isLinearLayout ?
                                    new DividerItemDecoration(getContext(), 1, R.drawable.shape_rectange_gray_divider)
                                    :
                                    new GridDividerDecoration(getContext(), isHasHeader(), R.drawable.shape_grid_divider),
                            getAdapter((List<T>) ts));
                    listView.closeHeaderOrFooter();
                    afterLoadSuccess();
                }  else {
                    addData((List<T>)ts);
                }
            }  else {
                // A null result counts as a login timeout when the application reports login is
                // needed; otherwise it is shown as no data.
                if (SampleApplicationLike.mInstance.isNeedLogin()) {
                    ToastUtil.show(getContext(), R.string.login_timeout);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    handNoData(getNoDataPrompt());
                }
            }
            // Runs after every branch, including a parse failure, because that exception is caught
            // inside the string branch.
            isGetData = false;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView() {
        // limit is read once here, so getLimit must already return the page size when the view is
        // set up.
        limit = getLimit();

        //上拉刷新的时候的显示的颜色
        listView.setOnUpRefreshDownLoadListener(this);
        listView.setOnScrollListener(this);
        // The home goods, search result and attention fragments keep the layout's default refresh
        // colors; all others get gray_shallow and colorPrimaryDark.
        if (! (this instanceof HomeGoodsFragment || this instanceof SearchResultFragment || this instanceof AttentionFragment )) {
            int colors[] = {getContext().getResources().getColor(R.color.gray_shallow),
                    getContext().getResources().getColor(R.color.colorPrimaryDark)};
            listView.setPrimaryColors(colors);
        }
    }

    @BindView(R.id.base_list_view)
    public ListDataLayout listView;
    /**
     * Looked up lazily on the first showEmptyView and cached for later calls.
     */
    private ViewStub viewStub;

    @Override
    public void setAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration, BaseAdapter adapter) {
        this.adapter = adapter;
        listView.configureRecyclerView(layoutManager, itemDecoration, adapter);
    }

    @Override
    public void hideEmpty() {
        // Returns early when the list is already showing, so hideEmptyView only runs after the
        // empty view replaced the list.
        if (listView.getVisibility() == View.VISIBLE) return;
        listView.setVisibility(View.VISIBLE);
        hideEmptyView();
    }

    @Override
    public void showEmptyView(int emptyId, int btnTextId) {
        if (viewStub == null) viewStub = (ViewStub) rootView.findViewById(R.id.base_list_viewstub);
        listView.setVisibility(View.GONE);
        showEmptyView(emptyId, btnTextId, viewStub);
    }

    @Override
    public boolean onScroll(int dy) {
        return false;
    }

    @Override
    public void loadMore() {
        // The offset is advanced before onLoadMore so the subclass builds its request from the new
        // start, e.g. 0 becomes 10 with limit 10.
        start += limit;
        onLoadMore();
    }

    @Override
    public void clickEmptyFresh() { //没有网络数据时候的点击刷新处理
        // Makes the list visible again before autoRefresh so the pull header can be seen.
        listView.setVisibility(View.VISIBLE);
        this.hideEmptyView();
        listView.autoRefresh();
    }

    @Override
    public void canShowScrollTopButton() {
        showGo2TopView(true);
    }

    @Override
    public void handleException(Throwable throwable) {
        // A failed first page shows the error view only when nothing is displayed, so items
        // already loaded stay visible after a failed pull-to-refresh.
        if (start == 0) {
            listView.finishRefresh(false);
            if (adapter == null || adapter.getItemCount() == 0)
                showEmptyView(ErrorPromptAction.getPromptTextId(throwable), R.string.click_refresh);
        } else {
            // Undo loadMore's advance so the next pull asks for the same page again: with limit
            // 10, start goes from 20 back to 10.
            start -= limit;
            listView.finishLoadMore(false);
        }
    }

    @Override
    public void showGo2TopView(boolean show) {
        // The button is inflated on the first show: into the root when it is a FrameLayout, else
        // into its parent, which must then be a FrameLayout. Its click scrolls the RecyclerView to
        // position 0.
        if (ivGo2Top == null && show) {
            if (rootView instanceof FrameLayout) {
                LayoutInflater.from(getContext()).inflate(R.layout.view_top_img, (ViewGroup) rootView, true);
                ivGo2Top = rootView.findViewById(R.id.img_scroll_top);
            } else {
                FrameLayout layout = (FrameLayout) rootView.getParent();
                LayoutInflater.from(getContext()).inflate(R.layout.view_top_img, layout, true);
                ivGo2Top = layout.findViewById(R.id.img_scroll_top);
            }
            ivGo2Top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.recyclerView.scrollToPosition(0);
                }
            });
        } else {
            // Later calls only toggle visibility; hiding before the button exists does nothing.
            if (ivGo2Top != null)
                ivGo2Top.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void listScrollToTop() {
        showGo2TopView(false);
    }

    private ImageView ivGo2Top;

    /**
     * Throws JSONException when result is not an object or lacks "rows"; e.g.
     * {"rows":[{...},{...}]} yields a list of 2.
     */
    public List<T> stringToListDatas(String result, Class<T[]> clz) throws JSONException {
        JSONObject object = new JSONObject(result);
        Gson gson = new Gson();
        T[] datas = gson.fromJson(object.getJSONArray("rows").toString(), clz);
        List<T> allDatas = new ArrayList<>();
        for (T data : datas) allDatas.add(data);
        return allDatas;
    }

    public abstract int getLimit();

    public abstract void onRefresh(); //刷新列表

    public abstract void onLoadMore(); //上拉获取更多数据

    public abstract boolean isLinearLayoutManager(); //返回布局的排列方式

    /**
     * Passed to GridDividerDecoration when the grid layout is built.
     */
    public boolean isHasHeader() { //用于判断是否是有列表头来调整网格显示的间隔
        return false;
    }

    @Override
    public void noMore() {

    }

    @Override
    public void headerShowScale(float scale) {
    }

    @Override
    public void refreshing() {
        // Resetting to 0 first makes the refreshed results go through the replace path in addData
        // and handNoData.
        start = 0;
        onRefresh();
    }

    @Override
    public void canLetGo(boolean canLetGo) {
    }

    @Override
    public void canLoadMore() {
    }

    @Override
    public void pullDown() {
    }

    @Override
    public void pullUp() {
    }
}
