/*
 * Reuses the search layout for a title-keyword search. A SearchFragment created with searchType 2
 * fills the content area, and a submitted keyword shows an AttentionFragment with flag -1 in its
 * place. A submit comes from the keyboard's search action or the search button, and empty text
 * only prompts. Back returns from the results to the search fragment, then closes the activity.
 * Result code 1 from a started activity, under either of two request codes, reloads the list and
 * makes finish return RESULT_OK with type -1.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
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
import com.example.my.myapplication.duamai.fragment.AttentionFragment;
import com.example.my.myapplication.duamai.fragment.SearchFragment;
import com.example.my.myapplication.duamai.util.FragmentSwitcher;
import com.example.my.myapplication.duamai.util.ToastUtil;

public class SearchAttentionActivity extends BaseActivity {
  @BindView(R.id.title_public_back)
  ImageButton mTitlePublicBack;
  @BindView(R.id.title_edit_text)
  EditText mEditText;
  @BindView(R.id.search_btn)
  TextView searchBtn;
  @BindView(R.id.search_btn_history)
  TextView search_btn_history;

  private SearchFragment searchFragment;

  /**
   * Null until the first submit; each showAttentionResult call reloads it from the fragment
   * manager.
   */
  public AttentionFragment attentionFragment;
  /**
   * Set through setNeedResult and read only in finish, where it decides whether a result is
   * returned.
   */
  private boolean needResult;

  @Override
  protected int setLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  protected void initView() {

    searchFragment = new SearchFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("searchType", 2);
    searchFragment.setArguments(bundle);
    FragmentSwitcher.replace(R.id.search_content, getSupportFragmentManager(), searchFragment);

    mEditText.setHint("请输入标题关键字");

    search_btn_history.setVisibility(View.GONE);

    mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent kEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // The keyboard is hidden before the submit. Returning true consumes the search action,
          // while other actions keep their default handling.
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
    // When the SearchFragment is hidden, back shows it again in place of the AttentionFragment
    // instead of finishing.
    if (searchFragment.isHidden()) {
      FragmentSwitcher.hideAndShow(getSupportFragmentManager(), attentionFragment, searchFragment);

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
    // Empty text only prompts. Text made only of spaces is not empty, so it is searched.
    if (key.isEmpty()) {
      ToastUtil.show("请输入搜索关键字");
    } else {
      ToastUtil.show(key);
      showAttentionResult(key);
    }
  }

  public void showAttentionResult(String keyword) {
    // The lookup uses the class's simple name as the tag. A new fragment receives the keyword and
    // flag -1 as arguments; an existing one only gets the new keyword through setKeyWord before it
    // is shown.
    attentionFragment = (AttentionFragment) getSupportFragmentManager()
        .findFragmentByTag(AttentionFragment.class.getSimpleName());
    if (attentionFragment == null) {
      attentionFragment = new AttentionFragment();

      Bundle bundle = new Bundle();
      bundle.putString("keyWord", keyword);
      bundle.putInt("flag", -1);
      attentionFragment.setArguments(bundle);

      FragmentSwitcher.hideAndAdd(R.id.search_content, getSupportFragmentManager(),
          searchFragment, attentionFragment);
    } else {
      attentionFragment.setKeyWord(keyword);
      FragmentSwitcher.hideAndShow(getSupportFragmentManager(), searchFragment,
          attentionFragment);
    }
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  public void setNeedResult(boolean needResult) {
    this.needResult = needResult;
    // The flag is stored first. The reload happens only once a results fragment exists.
    if (attentionFragment != null) {
      attentionFragment.reloadList();
    }
  }

  @Override
  public void finish() {
    // Without needResult, the caller receives the platform default, RESULT_CANCELED with no data.
    if (needResult) {
      Intent data = new Intent();
      data.putExtra("type", -1);
      setResult(Activity.RESULT_OK, data);
    }
    super.finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both branches act the same: result code 1 with request code 10086 or 1 calls
    // setNeedResult(true). Other combinations change nothing.
    if (requestCode == 10086 && resultCode == 1) {
      setNeedResult(true);
    } else if (requestCode == 1 && resultCode == 1) {
      setNeedResult(true);
    }
  }
}
