/*
 * Runs an order search screen that switches one container between a search panel and a list of
 * matching orders. initView first shows a SearchFragment created with searchType 1. A search from
 * the keyboard's search action, the search button or the history button passes the edit text's
 * keyword to searchKeyword, which shows the results fragment, creating it the first time and
 * reloading it on later searches. Back returns from results to the search panel, and closes the
 * screen only from the search panel. A refresh flag, set through setNeedRefresh or
 * onActivityResult, makes finish report RESULT_OK with a type extra of -1.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.fragment.SearchFragment;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.example.my.myapplication.duamai.util.FragmentSwitcher;
import com.example.my.myapplication.duamai.util.ToastUtil;

public class SearchOrderActivity extends BaseActivity {

    @BindView(R.id.title_public_back)
    ImageButton mTitlePublicBack;//标题栏的返回
    @BindView(R.id.title_edit_text)
    EditText mEditText;
    @BindView(R.id.search_btn)
    TextView searchBtn;

    /**
     * Created in initView and used unguarded by handleBack, applyKeyword and applyFilter, so those
     * methods depend on initView having run first.
     */
    private SearchFragment searchFragment;//搜索的界面
    /**
     * Null until showResult first runs; setNeedRefresh checks for that before using it.
     */
    public OrderListFragment resultFragment;//显示结果界面

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        //默认搜索界面
        searchFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("searchType", 1);
        searchFragment.setArguments(args);
        FragmentSwitcher.replace(R.id.search_content, getSupportFragmentManager(), searchFragment);
        mEditText.setHint(R.string.search_order);//搜索订单

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; any other action returns
                // false so the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭虚拟键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索
                    searchKeyword(v.getText().toString(), false);
                    return true;//消耗事件
                }
                return false;
            }
        });

        mEditText.requestFocus();
    }

    @OnClick({R.id.title_public_back, R.id.search_btn, R.id.search_btn_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_public_back:
                handleBack();
                break;
            case R.id.search_btn_history:
                // The history button also reads the current edit text, but passes true so the
                // results fragment is told the keyword came from history.
                String keyWord = mEditText.getText().toString();
                searchKeyword(keyWord, true);
                break;
            case R.id.search_btn:
                //搜索
                String searchKeyWord = mEditText.getText().toString();
                searchKeyword(searchKeyWord, false);
                break;
        }
    }

    public void handleBack() {
        // A hidden search panel means results are showing, so back swaps to the search panel
        // instead of leaving; otherwise the activity finishes and runs the refresh check in
        // finish.
        if (searchFragment.isHidden()) {
            FragmentSwitcher.hideAndShow(getSupportFragmentManager(), resultFragment, searchFragment);
        } else {
            finish();
        }
    }

    public void applyKeyword(String sKeyword) {
        searchFragment.recordSearch(sKeyword);
    }

    public void applyFilter(String sKeyword) {
        searchFragment.deleteHistory(sKeyword);
    }

    public void setKeywordText(String sKeyword) {
        mEditText.setText(sKeyword);
    }

    private void searchKeyword(String sKeyword, boolean isHistory) {
        // An empty keyword only shows a prompt and leaves the current fragment unchanged;
        // whitespace-only input is not empty and is searched as typed.
        if (sKeyword.isEmpty()) {
            ToastUtil.show("请输入搜索关键字");
        } else {
            ToastUtil.show(sKeyword);
            showResult(sKeyword, isHistory);
        }
    }

    public void showResult(String sKeyword, boolean isHistory) {
        // Looks up the results fragment by its simple class name tag. If none is found, a new one
        // gets the keyword, flag -1 and the history flag as arguments; if one is found, that
        // instance reloads with the new keyword and is shown instead of a second one being added.
        resultFragment = (OrderListFragment) getSupportFragmentManager().findFragmentByTag(OrderListFragment.class.getSimpleName());
        if (resultFragment == null) {
            resultFragment = new OrderListFragment();
            Bundle args = new Bundle();
            args.putString("keyWord", sKeyword);
            args.putInt("flag", -1);
            args.putBoolean("isHistory", isHistory);
            resultFragment.setArguments(args);
            FragmentSwitcher.hideAndAdd(R.id.search_content, getSupportFragmentManager(), searchFragment, resultFragment);
        } else {
            resultFragment.reloadWithKeyWord(sKeyword, isHistory);
            FragmentSwitcher.hideAndShow(getSupportFragmentManager(), searchFragment, resultFragment);
        }
    }

    public void showResultFor(String sKeyword) {
        showResult(sKeyword, false);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    // 结束界面后的刷新标志

    public void setNeedRefresh(boolean bNeed) {
        // After setting the flag, the results list, if it exists, is told of an order change with
        // null arguments and -1.
        needRefresh = bNeed;
        if (resultFragment != null) {
            resultFragment.onOrderChanged(null, null, -1);
        }
    }

    @Override
    public void finish() {
        // The caller gets RESULT_OK with type -1 only when a refresh was requested; otherwise no
        // result is set here.
        if (needRefresh) {
            Intent data = new Intent();
            data.putExtra("type", -1);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    /**
     * Read by finish to decide whether to report a result to the caller.
     */
    private boolean needRefresh;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of two request codes, each paired with result code 1, marks the caller for
        // refresh; any other combination is ignored.
        if (requestCode == 10086 && resultCode == 1) {
            setNeedRefresh(true);
        } else if (requestCode == 1 && resultCode == 1) {
            setNeedRefresh(true);
        }
    }

}
