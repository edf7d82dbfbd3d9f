/*
 * Shows the search screen's history list and, for product search, a row of hot keywords. It keeps
 * the history in shared preferences as one comma-joined string per search type. initView reads the
 * type from the arguments, loads the matching history into a SearchHistoryAdapter and builds a map
 * from hot-word text to a code string. The host activity then calls recordSearch and
 * deleteHistory, which change the adapter and rewrite the stored string through updateHistory.
 * Taps on a hot word go back to whichever of three search activities hosts the fragment, and the
 * clear button empties both the stored string and the adapter.
 */
package com.example.my.myapplication.duamai.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.SearchActivity;
import com.example.my.myapplication.duamai.activity.SearchAttentionActivity;
import com.example.my.myapplication.duamai.activity.SearchOrderActivity;
import com.example.my.myapplication.duamai.adapter.SearchHistoryAdapter;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.ListDividerDecoration;
import com.example.my.myapplication.duamai.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment implements FlowLayout.OnChildClickListener {

    /**
     * Values of the "searchType" argument. Each one selects a preference key: "record" for
     * TYPE_SHOP, and "record" plus the number otherwise, so 1 gives "record1" and 2 gives
     * "record2".
     */
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_ATTENTION = 2;

    @BindView(R.id.search_hot_flow)
    FlowLayout hotFlow;
    @BindView(R.id.search_recycler_history)
    RecyclerView mSearchRecyclerHistory;
    @BindView(R.id.search_clear_history)
    Button mSearchClearHistory;

    @BindView(R.id.search_hot_text)
    View search_hot_text;


    //搜索热词
    private HashMap<String, String> hotKeywordCodes;
    /**
     * Null until some history exists. It is set by setupHistoryAdapter either on load or on the
     * first recordSearch, and recordSearch and the clear handler check it for null before use.
     */
    private SearchHistoryAdapter adapter;
    /**
     * Set in initView and read by updateHistory and the clear handler to pick the preference key.
     */
    private int searchType;


    @Override
    public void initView() {
        // Missing arguments and a missing "searchType" entry both fall back to product search. A
        // value other than 0, 1 or 2 loads no history at all.
        Bundle bundle = getArguments();
        if (bundle == null) {
            searchType = TYPE_SHOP;
        } else {
            searchType = bundle.getInt("searchType", TYPE_SHOP);
        }
        if (searchType == TYPE_SHOP) {
            //商品搜索
            loadShopHistory();
        } else if (searchType == TYPE_ORDER) {
            //订单搜索
            loadOrderHistory();
        } else if (searchType == TYPE_ATTENTION) {
            //关注搜索
            loadAttentionHistory();
        }
        // Built after the history load but before any hot-word tap can reach onChildClick. Texts
        // found here are sent as a code rather than as a keyword.
        hotKeywordCodes = new HashMap<>();
        hotKeywordCodes.put("女装", "11");
        hotKeywordCodes.put("生活日用品", "59");
        hotKeywordCodes.put("男装", "18");
        hotKeywordCodes.put("男鞋", "24");
        hotKeywordCodes.put("女鞋", "25");
        hotKeywordCodes.put("旅行箱包", "30");
        hotKeywordCodes.put("钱包/卡包", "29");
        hotKeywordCodes.put("女包", "27");
        hotKeywordCodes.put("流行饰品", "32");
        hotKeywordCodes.put("零食", "38");
        hotKeywordCodes.put("地方特产", "41");
        hotKeywordCodes.put("手机数码", "50");
        hotKeywordCodes.put("电脑外设", "54");
        hotKeywordCodes.put("家用电器", "51");
        hotKeywordCodes.put("床上用品", "60");
        hotKeywordCodes.put("办公文具", "61");
        hotKeywordCodes.put("美妆工具", "65");
        hotKeywordCodes.put("护肤", "63");


        mSearchClearHistory.setVisibility(View.VISIBLE);
    }


    private void loadAttentionHistory() {
        // Order and attention searches have no hot words, so the flow layout and its label are
        // hidden.
        hotFlow.setVisibility(View.GONE);
        search_hot_text.setVisibility(View.GONE);
        // Reads the attention history under "record2", the same key updateHistory builds for
        // TYPE_ATTENTION.
        String history_keywords = (String) SpUtils.get(getActivity(), "record2", "");
        mSearchRecyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!TextUtils.isEmpty(history_keywords)) {
            String[] split = history_keywords.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            // The size check matters because a stored string made only of commas splits into zero
            // elements. In that case no adapter is created, and recordSearch builds one later.
            if (list.size() > 0) {
                setupHistoryAdapter(list);
            }

        }
    }


    private void loadOrderHistory() {
        hotFlow.setVisibility(View.GONE);
        search_hot_text.setVisibility(View.GONE);
        String history_keywords = (String) SpUtils.get(getActivity(), "record1", "");
        mSearchRecyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!TextUtils.isEmpty(history_keywords)) {
            String[] split = history_keywords.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            if (list.size() > 0) {
                setupHistoryAdapter(list);
            }
        }
    }

    /**
     * 商品历史
     */

    private void loadShopHistory() {
        // Each entry of the hot-word string array becomes a TextView in the flow layout, and this
        // fragment receives the child taps.
        String[] hotKeywords = getResources().getStringArray(R.array.search_hot);
        for (String str : hotKeywords) {
            hotFlow.addView(createHotTextView(str));
        }
        hotFlow.setOnChildClickListener(this);

        String history_keywords = (String) SpUtils.get(getActivity(), "record", "");
        mSearchRecyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (!TextUtils.isEmpty(history_keywords)) {
            String[] split = history_keywords.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            if (list.size() > 0) {
                setupHistoryAdapter(list);
            }
        }
    }

    /**
     * Wraps the given list in a new adapter and attaches it to the recycler with a vertical
     * divider decoration.
     */
    private void setupHistoryAdapter(List<String> list) {
        adapter = new SearchHistoryAdapter(list, getActivity());
        mSearchRecyclerHistory.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_rectange_divider));
        mSearchRecyclerHistory.setAdapter(adapter);
    }


    /**
     * Adds a keyword to the shown history and to storage. With no adapter yet, one is created
     * holding just that keyword. Otherwise the stored string is rewritten only when
     * adapter.addHistory returns true.
     */
    public void recordSearch(String keyWord) {
        if (adapter == null || adapter.addHistory(keyWord)) {
            if (adapter == null) {
                List<String> list = new ArrayList<>();
                list.add(keyWord);
                setupHistoryAdapter(list);
            }
            updateHistory(keyWord, false);
        }
    }

    /**
     * Needs an adapter already set, since it calls removeHistory on it directly; it then drops the
     * keyword from the stored string.
     */
    public void deleteHistory(String keyWord) {
        adapter.removeHistory(keyWord);
        updateHistory(keyWord, true);
    }

    /**
     * Rewrites the stored history string for the current type. The keyword is searched for in the
     * split list, and temps ends equal to the list size when it is absent. Removal drops the match
     * if there is one. Adding drops the match and puts the keyword at the front, so "a,b,c" with
     * "b" becomes "b,a,c" and with "d" becomes "d,a,b,c".
     */
    public void updateHistory(String keyword, boolean isRemove/*前面的标识是非重复拿，还是删除*/) {
        String key;
        if (searchType == 0) {
            //商品搜索历史
            key = "record";
        } else {
            key = "record" + searchType;
        }

        //从sp里面取
        String history_keywords = (String) SpUtils.get(getActivity(), key, "");
        if (!TextUtils.isEmpty(history_keywords)) {

            String[] split = history_keywords.split(",");

            ArrayList<String> list = new ArrayList<>(Arrays.asList(split));
            int temps;
            if (list.size() > 0) {
                for (temps = 0; temps < list.size(); temps++) {
                    if (keyword.equals(list.get(temps))) {
                        break;
                    }
                }
                //如果没有重复的标记为比历史记录还要多1，标记位>历史记录长度
                if (isRemove) {
                    if (temps != list.size()) {
                        list.remove(temps);
                    }
                } else {
                    if (temps != list.size()) {
                        list.remove(temps);
                    }
                    list.add(0, keyword);
                }

                // Joins with a trailing comma, then cuts off the last character. If removal left
                // the list empty, the builder is empty and the key is set to an empty string; for
                // example, removing "a" from "a".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i) + ",");
                }

                if (sb.length() > 0) {
                    String temp_keyword = sb.substring(0, sb.length() - 1).toString();
                    SpUtils.put(getActivity(), key, temp_keyword);
                } else {
                    SpUtils.put(getActivity(), key, "");
                }
            } else {
                SpUtils.put(getActivity(), key, keyword);
            }
        } else {
            // With nothing stored, the keyword alone becomes the stored string.
            SpUtils.put(getActivity(), key, keyword);
        }
    }

    private TextView createHotTextView(String secondGoodCategoryName) {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 above, 50 to the right and 3 below. The text colour is opaque
        // red in ARGB.
        textParams.setMargins(0, 20, 50, 3);
        textView.setLayoutParams(textParams);
        textView.setTextColor(0xffff0000);
        textView.setText(secondGoodCategoryName);
        return textView;
    }


    @OnClick(R.id.search_clear_history)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_clear_history:
                // With no adapter, or an empty one, there is nothing to clear, so only a toast is
                // shown.
                if (adapter == null || adapter.getItemCount() == 0) {
                    ToastUtil.showToast(getActivity(), R.string.no_history_data_cleared);
                    return;
                }
                String key;
                if (searchType == 0) {
                    //商品搜索历史
                    key = "record";
                } else {
                    key = "record" + searchType;
                }
                // Empties the stored string under the same key updateHistory uses, then empties
                // the adapter.
                SpUtils.put(getActivity(), key, "");
                adapter.removeAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChildClick(String text) {
        // The branch taken depends on the host activity's type. An activity of none of the three
        // types ignores the tap.
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchActivity) {
            String hotKeywordCodeStr;
            String keyword = null;
            // A text found in the map is sent as a code with a null keyword. Any other text is
            // sent as the keyword with a null code.
            hotKeywordCodeStr = hotKeywordCodes.get(text);
            if (hotKeywordCodeStr == null) {
                keyword = text;
            }
            ((SearchActivity) activity).setKeyword(keyword);
            ((SearchActivity) activity).showResult(keyword, hotKeywordCodeStr);
        } else if (activity instanceof SearchOrderActivity) {
            ((SearchOrderActivity) activity).setKeywordText(text);
            ((SearchOrderActivity) activity).showResultFor(text);
        } else if (activity instanceof SearchAttentionActivity) {
            ((SearchAttentionActivity) activity).setKeyword(text);
            ((SearchAttentionActivity) activity).showAttentionResult(text);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_search;
    }
}
