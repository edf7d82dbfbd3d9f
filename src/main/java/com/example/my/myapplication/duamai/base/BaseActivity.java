/*
 * Abstract base for the app's activities. onCreate picks the content from setLayoutId or
 * setLayoutView, binds views with ButterKnife and then calls the subclass's initView. It
 * implements LoadingView with one reusable wait dialog, and keeps RxJava subscriptions in a lazily
 * created CompositeSubscription that onDestroy cancels. It saves and restores the user id held by
 * SampleApplicationLike, and forwards analytics and share callbacks only while
 * SampleApplicationLike.mInstance.showPrivacyPolicy is false. It also offers a permission request
 * helper that may show a rationale dialog first, and pins the font scale to 1.0 in getResources.
 */
package com.example.my.myapplication.duamai.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.c.a.c;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.WaitProgressDialog;
import com.example.my.myapplication.duamai.iview.LoadingView;
import com.example.my.myapplication.duamai.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    /**
     * ButterKnife binding created in onCreate after the content view is set, and released in
     * onDestroy.
     */
    private Unbinder unbind;

    /**
     * Created on first show and reset to null by hideWaitDialog, so the next show builds a new
     * one.
     */
    private WaitProgressDialog waitDialog;

    /**
     * Created by the first addSubscription or delaySubscription call. Everything added to it is
     * unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * Reference to this activity for subclasses and inner classes, assigned at the start of
     * onCreate.
     */
    protected BaseActivity activity;

    /**
     * Holds the last dialog built by showAlertDialog so onStop can dismiss it. Earlier dialogs are
     * no longer tracked once a newer one replaces them.
     */
    private AlertDialog mAlertDialog;

    /**
     * Plain holders exposed through the accessors below; nothing in this class reads them.
     */
    private View flowView;

    private boolean flowWindowStarted;


    @Override
    protected void onStop() {
        super.onStop();
        // Only the alert from the most recent showAlertDialog call is dismissed here.
        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Restores the user id written by onSaveInstanceState when the activity is recreated. A
        // missing key leaves the current value in SampleApplicationLike untouched.
        if (savedInstanceState != null) {
            String userId = savedInstanceState.getString("userid");
            if (userId != null) {
                SampleApplicationLike.mInstance.setUserId(userId);
            }
        }
        // A non-zero setLayoutId wins, and setLayoutView is consulted only when it returns 0.
        // setLayoutId is called twice, so it should return the same value each time.
        if (setLayoutId() != 0) {
            setContentView(setLayoutId());
        } else {
            View view = setLayoutView();
            // With neither a layout id nor a view, onCreate stops here: there is no ButterKnife
            // binding, initView is not called and unbind stays null.
            if (view == null) {
                return;
            }
            setContentView(view);
        }
        c.a(this, getResources().getColor(R.color.colorPrimaryDark), 0);
        // Binding must follow setContentView so the annotated views exist to be found. initView
        // then runs with the fields already bound.
        unbind = ButterKnife.bind(this);
        initView();
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Every call returns the delegate from SkinAppCompatDelegateImpl in place of AppCompat's
        // default one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    protected void setStatusBarTransparent() {

        // Does nothing below API 21, where setOnApplyWindowInsetsListener and setStatusBarColor
        // are unavailable.
        if (Build.VERSION.SDK_INT >= 21) {

            View decorView = getWindow().getDecorView();

            decorView.setOnApplyWindowInsetsListener((v, insets) -> {

                // The default inset handling runs first, then the top system inset is replaced
                // with 0 while left, right and bottom are kept. The layout is therefore not padded
                // for the status bar and can draw beneath it.
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);

                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });

            // Asks for insets to be dispatched again, so the listener applies to the current
            // layout instead of waiting for the next inset change.
            ViewCompat.requestApplyInsets(decorView);

            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public File getFilesDir() {
        return super.getFilesDir();
    }

    /**
     * Called once at the end of onCreate after views are bound, but not when onCreate returned
     * early.
     */
    protected abstract void initView();

    @Override
    public void showWaitDialog(boolean cancelable) {
        // All three overloads funnel into showProgressDialog; this one uses the R.string.loading
        // text.
        showProgressDialog(cancelable, getResources().getString(R.string.loading));
    }

    @Override
    public void showWaitDialog(boolean cancelable, int resId) {
        showProgressDialog(cancelable, getResources().getString(resId));
    }

    @Override
    public void showWaitDialog(boolean cancelable, String message) {
        showProgressDialog(cancelable, message);
    }

    @Override
    public void hideWaitDialog() {
        // Nulling the field forces the next show to build a fresh dialog, which is also the only
        // point where a new cancelable flag takes effect.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Creates the dialog on first use with the given cancel flag, while a dialog that still exists
     * only gets its message replaced. Example: showWaitDialog(false) then showWaitDialog(true,
     * "x") shows "x" in the dialog created with cancel false.
     */
    private void showProgressDialog(boolean cancel, String message) {
        if (waitDialog == null) {
            waitDialog = DialogHelper.getProgressDialog(this, message, cancel);
        } else {
            waitDialog.setMessage(message);
        }
        waitDialog.show();
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        // A null subscription is ignored, though the composite has still been created.
        if (s != null)
            this.subscriptions.add(s);
    }

    /**
     * Calls action1 on the main thread with time as its argument, about time milliseconds after
     * this call; for example, delaySubscription(500, a) calls a with 500 roughly half a second
     * later. It emits once and never completes, and because it sits in the composite it is
     * cancelled if onDestroy comes first.
     */
    public void delaySubscription(long time, Action1<Long> action1) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(time);
            }
        }).delay(time, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1));
    }

    /**
     * Runs func1.call("") on an io thread, then hands its result to action1 on the main thread and
     * completes. A null func1 is logged and nothing is scheduled.
     */
    public void addSubscription(final Func1 func1, Action1<Object> action1) {
        if (func1 == null) {
            Logger.logError("addSubscription func1 == null");
            return;
        }
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Object model = func1.call("");
                subscriber.onNext(model);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Share results reach UMShareAPI only while showPrivacyPolicy is false. The same flag
        // gates the MobclickAgent calls in onResume and onPause.
        if (!SampleApplicationLike.mInstance.showPrivacyPolicy)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the wait dialog before the activity is torn down.
        hideWaitDialog();
        super.onDestroy();
        // Unsubscribing the composite cancels pending delayed and background work, so no callback
        // reaches a destroyed activity. hasSubscriptions skips this when nothing is held.
        if (this.subscriptions != null)
            if (this.subscriptions.hasSubscriptions())
                this.subscriptions.unsubscribe();
        unbind.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!SampleApplicationLike.mInstance.showPrivacyPolicy)
            MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!SampleApplicationLike.mInstance.showPrivacyPolicy)
            MobclickAgent.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "userid" key.
        outState.putString("userid", SampleApplicationLike.mInstance.getUserId());
    }

    /**
     * Subclasses override one of these two hooks; the defaults, 0 and null, mean there is no
     * content.
     */
    protected int setLayoutId() {
        return 0;
    }

    protected View setLayoutView() {
        return null;
    }

    public View getFlowView() {
        return flowView;
    }

    public void setFlowView(View flowView) {
        this.flowView = flowView;
    }

    public boolean isFlowWindowStarted() {
        return flowWindowStarted;
    }

    public void setFlowWindowStarted(boolean flowWindowStarted) {
        this.flowWindowStarted = flowWindowStarted;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Forces fontScale back to 1.0 on the resources' configuration whenever it differs, so
        // text sizes ignore the system font size setting. BaseApplication does the same for the
        // application's resources.
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration.fontScale != 1.0f) {
                //rollback font size to 1.0
                configuration.fontScale = 1.0f;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        // Back presses that arrive while the activity is already finishing are dropped.
        if (!isFinishing())
            super.onBackPressed();
    }

    /**
     * Request codes for requestPermission callers. The permission result arrives with the same
     * code.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // If the system says a rationale should be shown, the request waits behind a dialog:
        // confirm requests the permission, and cancel closes the dialog with no request. Otherwise
        // the request is made at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.confirm), null, getString(R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // builder.show() creates and shows the dialog in one step, and keeping the result lets
        // onStop dismiss it.
        mAlertDialog = builder.show();
    }
}
