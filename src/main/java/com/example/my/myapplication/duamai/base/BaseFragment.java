/*
 * Abstract base for fragments. It inflates setLayoutId once, binds it with ButterKnife and calls
 * initView, then reuses that same root view on every later onCreateView. Wait-dialog calls are
 * forwarded to the host activity, which must be a BaseActivity, and subscriptions are collected in
 * a lazily created CompositeSubscription that onDestroy cancels. An empty view is inflated from a
 * ViewStub on demand. Its text click either opens MainActivity through clickGotoList or calls the
 * clickEmptyFresh hook, depending on the operation id last passed to showEmptyView.
 */
package com.example.my.myapplication.duamai.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MainActivity;
import com.example.my.myapplication.duamai.iview.LoadingView;
import com.example.my.myapplication.duamai.view.EmptyView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements LoadingView {
    private Unbinder unbind;

    private CompositeSubscription subscriptions;

    /**
     * Kept for the fragment's lifetime rather than per view, so the views and bindings survive
     * when the view hierarchy is recreated.
     */
    public View rootView;

    private EmptyView emptyView;

    private int emptyOperationId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused root view may still be attached to an earlier container. It has to be
            // detached first, because a view can only have one parent and adding it to the new one
            // would otherwise fail.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First call only, so initView runs once per fragment instance, not on each view
            // recreation.
            rootView = inflater.inflate(setLayoutId(), container, false);
            unbind = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    public abstract void initView();

    public abstract int setLayoutId();

    @Override
    public void showWaitDialog(boolean cancelable) {
        ((BaseActivity)getActivity()).showWaitDialog(cancelable);
    }

    @Override
    public void showWaitDialog(boolean cancelable, int resId) {
        ((BaseActivity)getActivity()).showWaitDialog(cancelable, resId);
    }

    @Override
    public void showWaitDialog(boolean cancelable, String message) {
        ((BaseActivity)getActivity()).showWaitDialog(cancelable, message);
    }

    @Override
    public void hideWaitDialog() {
        ((BaseActivity)getActivity()).hideWaitDialog();
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    public void clickGotoList() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // Opens MainActivity on tab 1 with the FromRalvivel flag set.
        intent.putExtra("FromRalvivel", true);
        intent.putExtra("tab", 1);
        startActivity(intent);
    }

    /**
     * Does nothing here. Subclasses override it to handle the empty view's click for any operation
     * id other than click_goto_list.
     */
    public void clickEmptyFresh() {

    }

    public void hideEmptyView() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    /**
     * The stub is inflated only on first use and the view is reused afterwards. The click listener
     * acts on the operationId of the latest call.
     */
    public void showEmptyView(int id, final int operationId, ViewStub viewStub) {
        emptyOperationId = operationId;
        if (emptyView == null) {
            // On later calls the viewStub argument is not used at all.
            View view = viewStub.inflate();
            emptyView = (EmptyView) view;
            emptyView.setOnTextClickListener(new EmptyView.OnTextClickListener() {
                @Override
                public void onClick() {
                    if (emptyOperationId == R.string.click_goto_list)
                        clickGotoList();
                    else
                        clickEmptyFresh();
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on every call, so the shown state always matches the latest id and operationId.
        emptyView.setEmptyState(id, operationId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy rather than when the view is destroyed, because
        // rootView and its bound fields are reused across view recreations.
        if (this.subscriptions != null)
            if (this.subscriptions.hasSubscriptions())
                this.subscriptions.unsubscribe();
        if (unbind != null) {
            unbind.unbind();
        }
        unbind = null;
    }
}
