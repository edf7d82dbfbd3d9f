/*
 * Hosts a search screen whose content area first shows a SearchFragment and, after a submit, a
 * SearchResultFragment in its place. A search is submitted from the keyboard's search action or
 * from the search button; empty text only shows a toast. The first result fragment is added with
 * the keyword, class id and the intent's "action" extra as arguments, and later searches reuse it.
 * Back, from the title button or the system key, returns from results to the search fragment, and
 * only from there closes the activity.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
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
import com.example.my.myapplication.duamai.fragment.SearchResultFragment;
import com.example.my.myapplication.duamai.util.FragmentSwitcher;
import com.example.my.myapplication.duamai.util.ToastUtil;

public class SearchActivity extends BaseActivity {
  @BindView(R.id.title_edit_text)
  EditText mEditText;

  /**
   * Null until showResult first runs; each showResult call reloads it from the fragment manager.
   */
  public SearchResultFragment searchResultFragment;

  @BindView(R.id.title_public_back)
  ImageButton mTitlePublicBack;
  @BindView(R.id.search_btn)
  TextView seachBtn;
  @BindView(R.id.search_btn_history)
  View search_btn_history;

  private SearchFragment searchFragment;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  protected void initView() {

    searchFragment = new SearchFragment();
    FragmentSwitcher.replace(R.id.search_content, getSupportFragmentManager(), searchFragment);

    search_btn_history.setVisibility(View.GONE);

    mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent kEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // The keyboard is hidden before the submit. Returning true consumes the search action,
          // while other actions return false and keep their default handling.
          InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);   //隐藏键盘
          }
          onSearchSubmit(view.getText().toString());
          return true;
        }
        return false;
      }
    });

    mEditText.requestFocus();
  }

  @OnClick({R.id.title_public_back, R.id.search_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_public_back:
        handleBack();
        break;
      case R.id.search_btn:
        onSearchSubmit(mEditText.getText().toString());
        break;
    }
  }

  public void handleBack() {
    // When the SearchFragment is hidden, back shows it again in place of the results instead of
    // finishing.
    if (searchFragment.isHidden()) {
      FragmentSwitcher.hideAndShow(getSupportFragmentManager(), searchResultFragment, searchFragment);

    } else {
      finish();
    }
  }

  public void searchKeyword(String keyword) {
    searchFragment.recordSearch(keyword);
  }

  public void showSearchHistory(String userid) {
    searchFragment.deleteHistory(userid);
  }


  public void setKeyword(String keyword) {
    mEditText.setText(keyword);
  }

  private void onSearchSubmit(String key) {
    // Empty input from either entry point only prompts. Text made only of spaces is not empty, so
    // it is searched.
    if (key.isEmpty()) {
      ToastUtil.show("请输入搜索关键字");
    } else {
      ToastUtil.show(key);
      startSearch(key);
    }
  }

  public void startSearch(String key) {
    // 显示搜索结果
    showResult(key, null);
  }

  public void showResult(String keyword, String classid) {
    // The lookup uses the class's simple name as the tag. When none is found, a new fragment is
    // built with arguments and added over the search fragment; otherwise the existing one is
    // queried again and shown.
    searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
        .findFragmentByTag(SearchResultFragment.class.getSimpleName());
    if (searchResultFragment == null) {
      searchResultFragment = new SearchResultFragment();

      Bundle bundle = new Bundle();
      bundle.putString("searchKey", keyword);
      // classid is null for searches started from the keyword box.
      bundle.putString("classid", classid);
      // Forwarded from the launching intent; it is null when the extra is absent.
      bundle.putString("action", getIntent().getStringExtra("action"));
      searchResultFragment.setArguments(bundle);

      FragmentSwitcher.hideAndAdd(R.id.search_content, getSupportFragmentManager(),
          searchFragment, searchResultFragment);
    } else {
      searchResultFragment.searchByKeyAndClass(keyword, classid);
      FragmentSwitcher.hideAndShow(getSupportFragmentManager(), searchFragment,
          searchResultFragment);
    }
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

}
