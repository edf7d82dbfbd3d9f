/*
 * Shows an account score taken from the host activity's "info" extra, and lets the user open a web
 * page in GoShoppingActivity to fetch a new score. The returned score is written back to the
 * screen and to that same extra. initView reads the extra and wires the button, and
 * onActivityResult handles request 10087. onResume and onPause show and hide a guide button in the
 * host's title bar, and that button also sends its clicks to this fragment's onClick.
 */
package com.example.my.myapplication.duamai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.GuideActivity;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.view.RippleTextView;

import java.util.Locale;

/**
 * 淘宝信誉分查询 页面
 */
public class TbScoreFragment extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.tv_taobao_score)
  TextView tv_taobaao_score;

  @BindView(R.id.btn_taobao_score)
  View btn_taobao_score;

  /**
   * Read from the host intent in initView. It stays null when the extra is absent, and then a
   * returned score only updates the text view.
   */
  private PersonalInfo personalInfo;

  @Override
  public int setLayoutId() {
    return R.layout.fragment_taobao_score;
  }

  @Override
  public void initView() {
    Intent intent = getActivity().getIntent();
    if (intent != null && intent.hasExtra("info")) {
      personalInfo = intent.getParcelableExtra("info");
    }

    // An empty value or "0" leaves the layout's default text in place.
    if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getTaobaoValue()) && !"0".equals(personalInfo.getTaobaoValue())) {
      tv_taobaao_score.setText(personalInfo.getTaobaoValue());
    }

    btn_taobao_score.setOnClickListener(this);

    // The flag is stored as false before the guide starts, so the guide opens by itself only on
    // the first visit; after that only the title-bar button opens it.
    if (((Boolean) SpUtils.get(getActivity(), "need_show_taobao_score_guide", true))) {
      // 第一次进入淘宝信誉分页面引导
      SpUtils.put(getActivity(), "need_show_taobao_score_guide", false);
      GuideActivity.startFirstGuide(getActivity());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_taobao_score:
        Intent webIntent = new Intent(getActivity(), GoShoppingActivity.class);
        webIntent.putExtra("url", "https://i.taobao.com/my_taobao.htm");
        webIntent.putExtra("title", "淘宝认证");
        // onActivityResult checks the same request code and ignores results that carry any other
        // code.
        startActivityForResult(webIntent, 10087);
        break;
      case R.id.title_right_text:
        GuideActivity.startFirstGuide(getActivity());
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10087 && resultCode == Activity.RESULT_OK && data != null) {
      String score = data.getStringExtra("score");
      String userName = data.getStringExtra("userName");
      String nickName = data.getStringExtra("nickName");
      tv_taobaao_score.setText(score);

      if (personalInfo != null) {
        personalInfo.setTaobaoValue(score);
        // Writing the updated object back into the host activity's intent lets a later initView
        // that reads "info" see the new score instead of the old one.
        Intent intent = getActivity().getIntent();
        intent.putExtra("info", personalInfo);
      }
      Logger.logError(String.format(Locale.ENGLISH, "onActivityResult score:%s userName:%s nickName:%s", score, userName, nickName));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FragmentActivity activity = getActivity();
    if (activity instanceof TitlePublicActivity) {
      ((TitlePublicActivity) activity).setTtile(R.string.taobao_score);

      // The cast expects title_right_text in the TitlePublicActivity layout to be a
      // RippleTextView; its clicks reach the title_right_text case in onClick.
      RippleTextView textView = (RippleTextView) activity.findViewById(R.id.title_right_text);
      activity.findViewById(R.id.layout_title_right).setVisibility(View.VISIBLE);
      textView.setVisibility(View.VISIBLE);
      textView.setText(R.string.taobao_score_guide);
      textView.setOnClickListener(this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    FragmentActivity activity = getActivity();
    if (activity instanceof TitlePublicActivity) {
      // Only the container is hidden, so the title-bar button stays hidden while this fragment is
      // paused; onResume shows it again.
      activity.findViewById(R.id.layout_title_right).setVisibility(View.GONE);
    }
  }
}
