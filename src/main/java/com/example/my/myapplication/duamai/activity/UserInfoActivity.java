/*
 * Hosts one of five profile-related fragments in the content container. The page is picked by the
 * "type" extra, or forced to the score page when the activity is opened through a URI. Static
 * launchers put the PersonalInfo and type, and optionally the account-only flag, into the intent.
 * finish is overridden so that, unless the screen is account-only or URI-opened, closing any other
 * single fragment swaps in CompleteInfoFragment instead. Activity results are forwarded to the
 * sole hosted fragment.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.PersonalInfo;
import com.example.my.myapplication.duamai.fragment.CompleteInfoFragment;
import com.example.my.myapplication.duamai.fragment.JdScoreFragment;
import com.example.my.myapplication.duamai.fragment.TbAccountFragment;
import com.example.my.myapplication.duamai.fragment.TbScoreFragment;
import com.example.my.myapplication.duamai.fragment.UserInfoFragment;
import com.example.my.myapplication.duamai.util.Logger;

public class UserInfoActivity extends TitlePublicActivity {
    /**
     * These values mirror the "type" extra. Any value not listed falls through to
     * CompleteInfoFragment.
     */
    private static final int TYPE_COMPLETE_INFO = 0;
    private static final int TYPE_TB_SCORE = 1;
    private static final int TYPE_USER_INFO = 2;
    private static final int TYPE_JD_SCORE = 3;
    private static final int TYPE_TB_ACCOUNT = 4;
    private int pageType;
    private PersonalInfo personalInfo;
    private FragmentManager fragmentManager;
    private boolean tbAccountOnly;

    private boolean openedByUri;

    @Override
    protected int setTitleText() {
        return R.string.complete_info;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void clickView(int viewId) {

    }

    @Override
    protected void initContentView() {

        Intent intent = getIntent();
        if (intent == null) return;
        // URI data takes precedence over the extras. When neither is present, pageType stays 0 and
        // the complete-info page is shown.
        if (intent.getData() != null) {
            openedByUri = true;
            Logger.logError("UserInfoActivity:" + intent.getData().toString());
            pageType = TYPE_TB_SCORE;
        } else if (intent.hasExtra("info")) {
            personalInfo = intent.getParcelableExtra("info");
            pageType = intent.getIntExtra("type", 0);
        }
        // Read in every case, including URI launches.
        tbAccountOnly = intent.getBooleanExtra("isTbAccountOnly", false);
        BaseFragment fragment;
        switch (pageType) {
            case TYPE_TB_SCORE:
                fragment = new TbScoreFragment();
                break;
            case TYPE_JD_SCORE:
                fragment = new JdScoreFragment();
                break;
            case TYPE_TB_ACCOUNT:
                fragment = new TbAccountFragment();
                break;
            case TYPE_USER_INFO:
                fragment = new UserInfoFragment();
                break;
            default:
                fragment = new CompleteInfoFragment();
                break;
        }
        fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss lets the swap run even after the state has been saved, at the
        // cost of losing it if the activity is restored.
        fragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commitAllowingStateLoss();
    }


    public static void launchWithType(Context context, PersonalInfo info, int type) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    public static void launchWithTypeAndFlag(Context context, PersonalInfo info, int type, boolean tbAccountOnly) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        intent.putExtra("isTbAccountOnly", tbAccountOnly);
        context.startActivity(intent);
    }

    public static void launchCompleteInfo(Context context, PersonalInfo info) {
        launchWithType(context, info, TYPE_COMPLETE_INFO);
    }

    public static void launchTbScore(Context context, PersonalInfo info) {
        launchWithType(context, info, TYPE_TB_SCORE);
    }

    public static void launchTbAccount(Context context, PersonalInfo info,boolean tbAccountOnly) {
        launchWithTypeAndFlag(context, info, TYPE_TB_ACCOUNT,tbAccountOnly);
    }
    public static void launchJdScore(Context context, PersonalInfo info) {
        launchWithType(context, info, TYPE_JD_SCORE);
    }
    public static void launchUserInfo(Context context, PersonalInfo info) {
        launchWithType(context, info, TYPE_USER_INFO);
    }

    @Override
    public void finish() {
        // Example: opened with type 2, the first finish shows CompleteInfoFragment instead of
        // closing. The next finish closes, because the only fragment is now CompleteInfoFragment.
        if (!tbAccountOnly && !openedByUri && fragmentManager.getFragments().size() == 1
                && !(fragmentManager.getFragments().get(0) instanceof CompleteInfoFragment)) {
            CompleteInfoFragment fragment = new CompleteInfoFragment();
            fragmentManager.beginTransaction().replace(R.id.content, fragment)
                    .commitAllowingStateLoss();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when exactly one fragment is attached.
        if (fragmentManager.getFragments().size() == 1
                && fragmentManager.getFragments().get(0) != null) {
            fragmentManager.getFragments().get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
