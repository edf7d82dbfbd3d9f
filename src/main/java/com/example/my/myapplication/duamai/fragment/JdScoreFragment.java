/*
 * Shows a score read from the PersonalInfo passed in the host activity's intent, and lets the user
 * fetch a fresh score through GoShoppingActivity. initView loads the info and shows a one-time
 * guide; the button starts the browsing screen for a result. onActivityResult writes the returned
 * score into both the view and the intent, so later readers of "info" see it. onResume shows the
 * host title bar's right-hand action, which reopens the guide, and onPause hides it.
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

public class JdScoreFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_taobao_score)
    TextView tv_taobaao_score;

    @BindView(R.id.btn_taobao_score)
    View btn_taobao_score;

    private PersonalInfo personalInfo;
    @Override
    public void initView() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("info")) {
            personalInfo = (PersonalInfo) intent.getParcelableExtra("info");
        }
        // A missing, empty or "0" score leaves the layout's default text in place.
        String score = personalInfo != null ? personalInfo.getJdValue() : null;
        if (personalInfo != null && !TextUtils.isEmpty(score) && !"0".equals(score)) {
            tv_taobaao_score.setText(score);
        }

        btn_taobao_score.setOnClickListener(this);
        // The guide is shown only once: the flag defaults to true and is stored as false before
        // the guide starts.
        Boolean needShow = (Boolean) SpUtils.get(getActivity(),"need_show_jd_score_guide",true);
        if (needShow){
            SpUtils.put(getActivity(),"need_show_jd_score_guide",false);
            GuideActivity.startSecondGuide(getActivity());
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_jd_score;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_taobao_score:
                Intent intent = new Intent(getActivity(),GoShoppingActivity.class);
                intent.putExtra("url","https://home.m.jd.com/myJd/newhome.action");
                intent.putExtra("title","京东认证");
                intent.putExtra("isGoJd",true);
                // 10087 is the request code that onActivityResult checks; the extras tell
                // GoShoppingActivity which page and title to show.
                startActivityForResult(intent,10087);
                break;
            // This id belongs to the title bar view that onResume attaches this listener to.
            case R.id.title_right_text:
                    GuideActivity.startSecondGuide(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with this request code and non-null data updates anything.
        if (requestCode ==10087 && resultCode == Activity.RESULT_OK){
            if (data != null){
                String score = data.getStringExtra("score");
                String userName = data.getStringExtra("userName");
                String nickName = data.getStringExtra("nickName");
                tv_taobaao_score.setText(score);
                if (personalInfo != null){
                    personalInfo.setJdValue(score);
                    // Putting the updated info back into the activity intent means initView reads
                    // the new score if the fragment is rebuilt in the same activity.
                    getActivity().getIntent().putExtra("info",personalInfo);
                }
                Logger.logError(String.format(Locale.ENGLISH,"onActivityResult score:%s userName:%s nickName:%s",
                        score, userName, nickName));
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only a TitlePublicActivity host gets the title and the right-hand action; onPause hides
        // that action so it does not stay visible after this fragment is paused.
        if (activity instanceof TitlePublicActivity){
            ((TitlePublicActivity)activity).setTtile(R.string.jd_score);

            RippleTextView view = (RippleTextView) activity.findViewById(R.id.title_right_text);
            View layoutTitleRight = activity.findViewById(R.id.layout_title_right);
            layoutTitleRight.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            view.setText(R.string.taobao_score_guide);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity instanceof TitlePublicActivity){
            activity.findViewById(R.id.layout_title_right).setVisibility(View.GONE);
        }
    }
}
