/*
 * An order-management screen built on BaseTabListActivity, with a pager of order fragments under
 * scrollable tabs. The title's search icon opens SearchOrderActivity for a result. The title text
 * toggles between two labels and triggers a refresh. refreshFragments is the common refresh path:
 * it reloads the per-status badge counts through loadTabCounts and notifies every
 * OrderListFragment. A notice banner, shown when a stored preference is set, can be slid out of
 * view by hideNoticeAnimated.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.FlagPagerAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseTabListActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.dialog.DrawCardDialog;
import com.example.my.myapplication.duamai.fragment.OrderListFragment;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class OrderManagerActivity extends BaseTabListActivity {

    @BindView(R.id.view_notice)
    TextView view_notice;
    /**
     * onActivityResult matches this code to recognise results coming back from the search screen.
     */
    private static final int REQUEST_CODE_SEARCH = 10016;

    @Override
    protected int setTitleText() {
        return R.string.my_order;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        title_right_icon.setVisibility(View.VISIBLE);
        title_right_icon.setImageResource(R.drawable.ic_action_search);
        title_right_icon.setOnClickListener(this);
        // A missing extra or 0 keeps whatever tab the base class selects by default.
        int tabValue = getIntent().getIntExtra("tab",0);
        if (tabValue > 0) {
            setCurrentTab(tabValue);
        }

        boolean isShowNotice = (boolean) SpUtils.get(getApplicationContext(),"isShowNotice", false);
        if (isShowNotice) {
            view_notice.setVisibility(View.VISIBLE);
        }
        // Both title views use this activity as their click listener, and clickView below handles
        // their ids.
        title_right_text.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
    }

    private Handler handler = new Handler();
    /**
     * Only ever set to true, so the slide-out runs at most once per activity instance.
     */
    private boolean noticeShowing;
    /**
     * Moves the banner up 5 px every 10 ms until its top margin reaches -50dp, then hides it. For
     * example, at density 2 the distance is 100 px, so starting from margin 0 it takes 20 steps,
     * about 200 ms. The cast assumes the banner sits in a LinearLayout.
     */
    public void hideNoticeAnimated() {
        if (!noticeShowing && view_notice.getVisibility() == View.VISIBLE) {
            noticeShowing = true;
            final int distance = DensityUtils.dp2px(50.0F);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_notice.getLayoutParams();
                    params.topMargin -= 5;
                    view_notice.setLayoutParams(params);
                    if (params.topMargin > -distance) {
                        handler.postDelayed(this, 10);
                    } else {
                        view_notice.setVisibility(View.GONE);
                    }

                }
            }, 10);

        }
    }
    @Override
    protected void clickView(int id) {
        super.clickView(id);
        switch (id) {
            case R.id.title_right_icon:
                startActivityForResult(new Intent(this, SearchOrderActivity.class), REQUEST_CODE_SEARCH);
                break;
            case R.id.title_right_text:
                String text = title_right_text.getText().toString();
                // The label alternates between the two texts, and each click triggers a refresh
                // with null ids and type -1.
                if ("历史数据".equals(text)) {
                    title_right_text.setText("现有数据");
                } else {
                    title_right_text.setText("历史数据");
                }
                refreshFragments(null, null,-1);
                break;

        }
    }

    public String getRequestType() {
        // A fixed "0" is sent as the type for the badge-count request.
        return "0";
    }

    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        return new FlagPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public int getTabStringArrayId() {
        return R.array.tab_order;
    }

    @Override
    public boolean tabModeIsFixed() {
        // false gives scrollable tabs rather than tabs of fixed width.
        return false;
    }

    public boolean isFromActivity() {
        return getIntent().getBooleanExtra("isActivity", false);
    }


    public void finishWithGoodsId(String goodsId) {
        // The result code 0x0001 is positive, so a caller handling results as onActivityResult
        // here does would treat it as an order change.
        Intent intent = new Intent();
        intent.putExtra("goodsId", goodsId);
          /* 设置回传数据,和意图一起回传给前面的 Activity */
        setResult(0x0001, intent);
    /* finish掉当前的Activity */
        finish();
    }

    @Override
    public int[] getTabDrawableId() {
        return null;
    }

    /**
     * If the app needs a login, it shows a timeout toast, opens LoginActivity and finishes instead
     * of requesting. loadingCounts drops overlapping calls. The flag is reset both after parsing,
     * even when parsing throws JSONException, and in the error callback, so a failed request does
     * not block later ones.
     */
    public void loadTabCounts() {
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            ToastUtil.show(getApplicationContext(), R.string.login_timeout);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (loadingCounts) {
            return;
        }
        loadingCounts = true;
        addSubscription(DuamaiApi.getOrderCounts( getRequestType(),new Action1() {
            @Override
            public void call(Object o) {
                String data = (String) o;
                parseCounts(data);
            }

            public void parseCounts(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each response key fills one fixed badge position, 1 through 8. If a key is
                    // missing, getInt throws and the badges after it are not updated.
                    tabLayout.showBadge(jsonObject.getInt("-1"), 1);
                    tabLayout.showBadge(jsonObject.getInt("0"), 2);
                    tabLayout.showBadge(jsonObject.getInt("3"), 3);
                    tabLayout.showBadge(jsonObject.getInt("6"), 4);
                    tabLayout.showBadge(jsonObject.getInt("13"), 5);
                    tabLayout.showBadge(jsonObject.getInt("8"), 6);
                    tabLayout.showBadge(jsonObject.getInt("9"), 7);
                    tabLayout.showBadge(jsonObject.getInt("5"), 8);
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
                loadingCounts = false;
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                loadingCounts = false;
            }
        }));
    }

    private boolean loadingCounts;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            refreshFragments(data.getStringExtra("goodsId"),data.getStringExtra("joinid"), data.getIntExtra("type",-1) );
            return;
        }
        if (resultCode > 0) {
            refreshFragments(data.getStringExtra("goodsId"), data.getStringExtra("joinid"), data.getIntExtra("type", -1));
            int isBaskGoods = data.getIntExtra("isBaskGoods",14);
            String cardId = data.getStringExtra("cardId");
            Logger.logError(isBaskGoods + "<===>" + cardId);
            if (isBaskGoods == 15 && !"-1".equals(cardId)) {
                new DrawCardDialog(this).showDialog(cardId, "3", data.getStringExtra("joinId"));
            }
        }
    }

    /**
     * Badge counts reload on every refresh. The change is then passed to each OrderListFragment
     * currently held by the support fragment manager, and other fragment types are skipped.
     */
    public void refreshFragments(String goodsId, String joinid, int type) {
        loadTabCounts();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {

            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderListFragment) {
                    ((OrderListFragment) fragment).onOrderChanged(goodsId, joinid, type);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }
}
