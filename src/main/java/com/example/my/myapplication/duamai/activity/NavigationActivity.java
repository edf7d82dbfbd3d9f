/*
 * A launch screen that either runs a first-run privacy flow or shows stored start-up ads, and then
 * opens MainActivity. The stored "showPrivacyPolicy" preference picks the path. On the first-run
 * path the pager adapter is built without ads, and a privacy dialog is chained to a permission
 * dialog. On the other path two saved JSON ads are parsed and handed to the adapter, and a delayed
 * launch of MainActivity is scheduled from their show times. The public show and skip methods and
 * onSelect share the skipped flag and the skip TextView, and each user-driven exit sets skipped
 * before starting MainActivity.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.c.a.c;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.AdPagerAdapter;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.AdBean;
import com.example.my.myapplication.duamai.dialog.PermissionDialog;
import com.example.my.myapplication.duamai.dialog.PrivacyPolicyDialog;
import com.example.my.myapplication.duamai.listener.IntCallback;
import com.example.my.myapplication.duamai.util.AppUtils;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.google.gson.Gson;

public class NavigationActivity extends AppCompatActivity implements IntCallback {


    private ViewPager viewPager;
    /**
     * Set by each user-driven exit. The countdown tick and the scheduled auto-launch both check it
     * and do nothing once it is true.
     */
    private boolean skipped;
    private Handler handler;
    private TextView skipView;
    /**
     * Seconds still shown on the skip label. showSkipCountdown sets it and each countdownTask tick
     * lowers it by one.
     */
    private int countdown;
    /**
     * Each tick lowers the count, relabels the skip view and reposts itself one second later while
     * the count is above zero. For example, showSkipCountdown(3) shows 3 at once, then 2, 1 and 0
     * at one-second steps, and stops. Reaching zero does not navigate; leaving is left to the
     * auto-launch timer or a click.
     */
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (!skipped) {
                countdown--;
                skipView.setText("跳过"+countdown);
                if (countdown > 0) {
                    handler.postDelayed(countdownTask, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // apply window setting 128 before the content is set
        c.e(this,128);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        skipped = false;
        // The no-argument Handler binds to the looper of the thread running onCreate, so countdown
        // ticks run on the UI thread and may touch views. It must exist before setupPager or
        // showSkipCountdown post anything.
        handler = new Handler();
        skipView = (TextView) findViewById(R.id.text_cancel);
        setupPager();
    }

    private void setupPager() {
        AdPagerAdapter adapter;
        // The default is true, so a missing key, as on a fresh install, takes the first-run path.
        boolean showPrivacyPolicy = (boolean) SpUtils.get(getApplicationContext(), "showPrivacyPolicy", true);
        if (showPrivacyPolicy) {
            // In first-run mode the adapter gets no ad beans and no auto-launch is scheduled, so
            // the screen stays until a callback or a button leads away.
            adapter = new AdPagerAdapter(this,true, null, null);
            showPrivacyPolicy();
        } else {
            Gson gson = new Gson();
            AdBean imageBean = null;
            String imageJson = (String) SpUtils.get(this,"startImage", "");
            if (!TextUtils.isEmpty(imageJson)) {
                // A parse failure is swallowed and leaves the bean null, so the default delay
                // below applies. An empty stored string skips parsing entirely.
                try {
                    imageBean = gson.fromJson(imageJson, AdBean.class);
                }catch (Exception e) {}
            }
            AdBean imageBean2 = null;
            String imageJson2 = (String) SpUtils.get(this,"startAdImage", "");
            if (!TextUtils.isEmpty(imageJson2)) {
                try {
                    imageBean2 = gson.fromJson(imageJson2, AdBean.class);
                }catch (Exception e) {}
            }
            adapter = new AdPagerAdapter(this,false, imageBean, imageBean2);
            // Show times are in seconds and converted to milliseconds. With no start image the
            // base stays 4000 ms. For example, a start image with showtime 3 plus a second ad with
            // showtime 2.5 and a non-empty url gives 3000 + 2500 = 5500 ms. A second ad without a
            // url adds nothing.
            long len = 4000;
            if (imageBean != null) {
                len = (long) (imageBean.getShowtime()*1000);
            }
            if (imageBean2 != null && !TextUtils.isEmpty(imageBean2.getUrl())) {
                len += (long) (imageBean2.getShowtime()*1000);
            }
            // This posts on a separate new Handler rather than the field handler. The skipped
            // check keeps it from launching MainActivity a second time after the user already
            // left.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!skipped) {
                        goToMain();
                    }
                }
            }, len);
        }
        // The listener is set in both branches, so the adapter can reach onSelect on either path.
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the third page, index 2, reveals the continue button.
                if (i == 2) {
                    showContinueButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The dialog's click handler dismisses it and then opens the permission dialog, so the two
     * always appear in that order.
     */
    private void showPrivacyPolicy() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                showPermissionDialog();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showPermissionDialog() {
        // The click handler is empty on purpose, because the real work runs on dismiss.
        final PermissionDialog dialog = new PermissionDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
        // The listener is attached after show(), which is enough because dismissal can only happen
        // later. On dismiss it requests the storage-write permission and clears the
        // showPrivacyPolicy field on the shared application instance.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppUtils.checkAndRequestPermission(NavigationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                SampleApplicationLike.mInstance.showPrivacyPolicy = false;
            }
        });
    }

    private void goToMain() {
        startMainWithClip(null);
    }

    /**
     * Forwards "userid" and "step" from the launching intent, with step defaulting to 0. "clipUrl"
     * is added only when it is non-empty. The tab is derived from the launch URI. finish() removes
     * this screen, so Back from MainActivity does not return here.
     */
    private void startMainWithClip(String clipContent) {
        Intent intent = new Intent(this, MainActivity.class);
        Intent beginIntent = getIntent();
        if (beginIntent != null) {
            intent.putExtra("userid", beginIntent.getStringExtra("userid"));
            intent.putExtra("step", beginIntent.getIntExtra("step",0));
        }
        if (!TextUtils.isEmpty(clipContent)) {
            intent.putExtra("clipUrl", clipContent);
        }
        intent.putExtra("tab", getTabFromUri());
        startActivity(intent);
        finish();
    }

    /**
     * Matches substrings of the whole URI string in a fixed order, and the first match wins. A URI
     * containing both "GoodsList" and "Mine" yields 1. A URI with no data or no match yields 0.
     */
    private int getTabFromUri() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String uriString = uri.toString();
           if (uriString.contains("GoodsList")) {
               return 1;
           }else if (uriString.contains("TreasuresList")) {
               return 2;
           } else if (uriString.contains("PersonCollection")) {
               return 3;
           } else if (uriString.contains("Mine")) {
               return  4;
           }
        }
        return 0;
    }

    @Override
    public void onSelect(int value) {
        skipped = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tab", getTabFromUri());
        startActivity(intent);
        finish();
    }

    public void showCopyright() {
        findViewById(R.id.text_copy_right).setVisibility(View.VISIBLE);
    }

    /**
     * The starting count is shown immediately and the first tick runs one second later. Clicking
     * sets skipped, which also stops further ticks.
     */
    public void showSkipCountdown(int second) {
        countdown = second;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                goToMain();
            }
        });
        skipView.setVisibility(View.VISIBLE);
        handler.postDelayed(countdownTask, 1000);
        skipView.setText("跳过"+countdown);
    }

    public void showContinueButton() {
        // This replaces any earlier click listener on the same view, and its label replaces the
        // countdown text.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                goToMain();
            }
        });
        skipView.setText("点击继续");
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * skipped is set before navigating so the pending auto-launch does nothing.
     */
    public void skipWithClip(String url) {
        skipped = true;
        startMainWithClip(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
