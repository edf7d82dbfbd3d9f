/*
 * Shows goods search results for a keyword and an optional class id, loading 20 rows per request.
 * Unlike the other list fragments, it builds its adapter itself. getAdapter returns null, and the
 * first non-empty response creates a SearchGoodsAdapter through setAdapter; later responses are
 * appended with addData. The host can rerun a search in place through searchByKey or
 * searchByKeyAndClass, which reset start, clear the list and reload. After each shown result, the
 * keyword is sent back to SearchActivity when no class id is set. The wait dialog is shown before
 * the initial load and before empty-state retries, and is hidden after success, after an error and
 * on pause.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.SearchActivity;
import com.example.my.myapplication.duamai.adapter.SearchGoodsAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.GoodsListBean;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class SearchResultFragment extends BaseListFragment<GoodsListBean>{
    private String searchKey;
    private String classId;
    private String action;

    @Override
    public void initView() {
        super.initView();
        Bundle arguments = getArguments();
        searchKey = arguments.getString("searchKey");
        classId = arguments.getString("classid");
        action = arguments.getString("action");
        // A missing action argument becomes "-2", which is passed as the action parameter of
        // fetchGoodsList.
        if (action==null){
            action="-2";
        }
        // Only a visible instance loads at once. A hidden one stays empty until a search, a
        // refresh or a retry triggers loadData.
        if (!isHidden()){
            showWaitDialog(false);
            loadData();
        }


    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public int getLimit() {
        // Matches the 20 rows requested in loadData.
        return 20;
    }

    @Override
    public int getClickText() {
        return R.string.click_refresh;
    }


    @Override
    public boolean isLinearLayoutManager() {
        return false;
    }

    /**
     *  关键词搜索
     * @param searchKey
     */
    public void searchByKey(String searchKey) {
        searchByKeyAndClass(searchKey,null);
    }

    /**
     * A null classId, as passed by searchByKey, lets updateSearchTitle forward the keyword to
     * SearchActivity. removeAll empties the existing adapter but keeps it, so the next non-empty
     * result is appended through addData and not through setAdapter.
     */
    public void searchByKeyAndClass(String searchKey, String classId) {
        this.searchKey = searchKey;
        start = 0;
        this.classId = classId;
        hideEmpty();
        if (adapter!=null){
            adapter.removeAll();
        }
        loadData();
    }

    @Override
    public void clickEmptyFresh() {
        // If login is needed, the empty-state click opens LoginActivity without reloading.
        // Otherwise it retries the search behind the wait dialog.
        if (SampleApplicationLike.mInstance.isNeedLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            showWaitDialog(false);
            loadData();
        }
    }

    private void loadData() {
        // The fixed string arguments are sent as given. Only start, classId, action and searchKey
        // vary between calls.
        Subscription subscription = DuamaiApi.fetchGoodsList(start, 20, null,
                classId, "1", "2", "2", "0", "0", "0", "2", "2", action,searchKey,
                new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The success value is cast to String, so the API must deliver the raw
                        // response body to this action.
                        parseGoodsResult((String)o);
                    }
                    public void parseGoodsResult(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Because getString is used, a missing rows key raises JSONException,
                            // which the catch below passes to handleException.
                            List<GoodsListBean> list = new Gson().fromJson(jsonObject.getString("rows"),new TypeToken<List<GoodsListBean>>(){}.getType());
                            // Gson yields null when "rows" is JSON null. That case and an empty
                            // list both show the no-data prompt. A parse failure is logged and
                            // handled as an error, and the wait dialog is still hidden below.
                            if(list!=null&&list.size()>0) {
                                // adapter is null only before the first non-empty result, because
                                // searchByKeyAndClass clears the adapter but keeps it. That first
                                // page creates the adapter together with a gray divider
                                // decoration.
                                if (adapter == null){
                                    hideEmpty();
                                    setAdapter(new LinearLayoutManager(getContext()),
                                            new DividerItemDecoration(getContext(),
                                                    1,R.drawable.shape_rectange_gray_divider),
                                            new SearchGoodsAdapter(getActivity(), list));
                                    updateSearchTitle();
                                }else {
                                    addData(list);
                                    updateSearchTitle();
                                }
                            }else {
                                handNoData(R.string.empty_prompt4);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleException(e);
                        }
                        hideWaitDialog();
                    }
                },new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // Errors first get ErrorPromptAction's own handling, then handleException. The
                // wait dialog is then hidden, as on the success path.
                handleException(throwable);
                hideWaitDialog();
            }
        });
        this.addSubscription(subscription);
    }

    private void updateSearchTitle() {
        // Only keyword searches without a class update the title. The cast requires the host
        // activity to be a SearchActivity.
        if (classId==null){
            ((SearchActivity)getActivity()).searchKeyword(searchKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any wait dialog still open if the fragment pauses before a response arrives.
        hideWaitDialog();
    }

    @Override
    public BaseAdapter getAdapter(List<GoodsListBean> listBeen) {
        // Returns null because this fragment creates its adapter in loadData on the first
        // non-empty result.
        return null;
    }
}
