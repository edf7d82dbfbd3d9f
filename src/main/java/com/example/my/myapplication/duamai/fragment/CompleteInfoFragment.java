/*
 * Shows a menu of four rows, each of which replaces the content area with its own sub-fragment
 * when tapped. initView reads a PersonalInfo passed in the activity intent under "info" and uses
 * its values to set row texts and to show or hide the small marker views beside the rows. The
 * account row is driven separately by the account list held on SampleApplicationLike.mInstance.
 * onResume sets the host title each time the fragment comes back.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.bean.TBAccount;
import com.example.my.myapplication.duamai.view.GroupTextView;

import java.util.ArrayList;

public class CompleteInfoFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.taobao_score)
    GroupTextView taobao_score;
    @BindView(R.id.jd_score)
    GroupTextView jd_score;
    @BindView(R.id.user_info)
    GroupTextView user_info;
    @BindView(R.id.tb_account)
    GroupTextView tb_account;
    @BindView(R.id.user_info_num)
    View user_info_num;
    @BindView(R.id.taobao_score_num)
    View taobao_score_num;
    @BindView(R.id.jd_score_num)
    View jd_score_num;
    @BindView(R.id.tb_account_num)
    View tb_account_num;


    private PersonalInfo personalInfo;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_complete_info;
    }

    @Override
    public void initView() {
        taobao_score.setOnClickListener(this);
        user_info.setOnClickListener(this);
        jd_score.setOnClickListener(this);
        tb_account.setOnClickListener(this);

        // When the extra is missing, personalInfo stays null and the three info rows keep their
        // layout defaults.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("info")) {
            personalInfo = intent.getParcelableExtra("info");
        }
        if (personalInfo != null) {
            String taobaoValue = personalInfo.getTaobaoValue();
            // An empty or "0" score shows the marker and leaves the row text unset; otherwise the
            // score is shown and the marker appears only when getIsNeedUp is "1".
            if (TextUtils.isEmpty(taobaoValue) || "0".equals(taobaoValue)) {
                taobao_score_num.setVisibility(View.VISIBLE);

            } else {
                taobao_score.setRightTextView(taobaoValue);
                if ("1".equals(personalInfo.getIsNeedUp())) {
                    taobao_score_num.setVisibility(View.VISIBLE);
                } else {
                    taobao_score_num.setVisibility(View.GONE);
                }
            }
            String jdValue = personalInfo.getJdValue();
            // Same rule as the score above, driven by getIsJDscoreNeedUp.
            if (TextUtils.isEmpty(jdValue) || "0".equals(jdValue)) {
                jd_score_num.setVisibility(View.VISIBLE);
            } else {
                jd_score.setRightTextView(jdValue);
                if ("1".equals(personalInfo.getIsJDscoreNeedUp())) {
                    jd_score_num.setVisibility(View.VISIBLE);
                } else {
                    jd_score_num.setVisibility(View.GONE);
                }
            }
            if ("1".equals(personalInfo.getIsCompleteInfo())) {
                user_info.setRightTextView(getString(R.string.complete_info));
                user_info_num.setVisibility(View.VISIBLE);
            } else {
                user_info_num.setVisibility(View.GONE);
            }

        }

        // Null or empty list shows the marker; exactly one account sets a text but leaves the
        // marker's visibility as it is; two or more set a different text and hide the marker.
        ArrayList<TBAccount> tbAccounts = SampleApplicationLike.mInstance.getTbAccounts();
        if (tbAccounts != null && tbAccounts.size() > 0) {
            //已绑定或者新增淘宝账号
            if (tbAccounts.size() == 1) {
                tb_account.setRightTextView("新增绑定淘宝帐号");
            } else {
                tb_account.setRightTextView("已绑定");
                tb_account_num.setVisibility(View.GONE);
            }

        } else {
            tb_account_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        BaseFragment fragment = null;
        // An id outside these four leaves fragment null, so the tap does nothing.
        switch (v.getId()) {
            case R.id.taobao_score:
                fragment = new TbScoreFragment();
                break;
            case R.id.jd_score:
                fragment = new JdScoreFragment();
                break;
            case R.id.user_info:
                fragment = new UserInfoFragment();
                break;
            case R.id.tb_account:
                fragment = new TbAccountFragment();
                break;
        }
        if (fragment != null) {
            // commitAllowingStateLoss lets the replace run even after the activity has saved its
            // state, at the cost that it may not be restored.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only a TitlePublicActivity host gets its title set; any other host is left alone.
        if (activity instanceof TitlePublicActivity)
            ((TitlePublicActivity) activity).setTtile(R.string.complete_info);
    }

}
