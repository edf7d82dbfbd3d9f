/*
 * A paged list of the user's collected items, optionally filtered by a keyword from the fragment
 * arguments. It offers swipe-to-delete and an edit mode with three bulk deletes: selected items,
 * smart delete, or everything. Refresh and load-more both go through requestList, which uses the
 * base class's start offset and a page size of 20; setting start to 0 first reloads from page one.
 * Server replies are JSON with "bool" and "content". A failure whose content mentions login logs
 * the user out and opens LoginActivity. CollectListBean events on EventBus either reload the list
 * (null id) or remove one item by id.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.SearchAttentionActivity;
import com.example.my.myapplication.duamai.adapter.AttentionListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class AttentionFragment extends BaseListFragment<CollectListBean> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private AttentionListAdapter collectAdapter;
    private boolean editMode;
    /**
     * Filter sent with every list request. It is set from the "keyWord" argument and replaced by
     * setKeyWord.
     */
    private String keyWord;
    /**
     * Lives in the host activity and may be absent. setEditMode and updateBottomBar do nothing
     * when it is null.
     */
    private RippleTextView editButton;

    @BindView(R.id.layout_bottom)
    View layout_bottom;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.btn_smart_delete)
    TextView btn_smart_delete;

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; onCollectEvent receives events only
        // between these two calls.
        EventBus.getDefault().register(this);
        layout_bottom.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_smart_delete.setOnClickListener(this);
        cb_select_all.setOnCheckedChangeListener(this);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        keyWord = getArguments().getString("keyWord");
        editButton = getActivity().findViewById(R.id.btn_edit);
        if (editButton != null) editButton.setOnClickListener(this);
        // autoRefresh leads to onRefresh and so to the first requestList with start still at its
        // initial offset.
        listView.autoRefresh();
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_attention;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLimit() {
        // Page size. requestList also passes 20 to the API, so the two values must change
        // together.
        return 20;
    }

    @Override
    public int getNoDataPrompt() {
        return R.string.collect_no_data;
    }

    @Override
    public void onLoadMore() {
        requestList();
    }

    @Override
    public void onRefresh() {
        requestList();
    }

    @Override
    public BaseAdapter getAdapter(List<CollectListBean> mContents) {
        collectAdapter = new AttentionListAdapter(getActivity(), this,mContents);
        return collectAdapter;
    }

    @Override
    public void clickEmptyFresh() {
        // When a login is needed, tapping the empty view opens the login screen instead of
        // retrying the load.
        if (SampleApplicationLike.mInstance.isNeedLogin())
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            super.clickEmptyFresh();
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    private void requestList() {
        // The host is told about the search only on the first page, with a non-empty keyword, and
        // only when it is a SearchAttentionActivity.
        if (start == 0 && !TextUtils.isEmpty(keyWord) && getActivity() instanceof SearchAttentionActivity) {
            ((SearchAttentionActivity) getActivity()).searchKeyword(keyWord);
        }
        // Results go to the base class's SuccessResult, which parses CollectListBean[], and to its
        // ErrorResult.
        addSubscription(DuamaiApi.getCollectList(start, 20, null, keyWord, new SuccessResult(CollectListBean[].class), new ErrorResult()));
    }

    @Override
    public void afterLoadSuccess() {
        // Rows can be swiped left or right to delete them through swipeCallback; then the bottom
        // bar is synced to the new item count.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(listView.recyclerView);
        updateBottomBar();
    }

    /**
     * Drag flags are 0 and onMove returns false, so rows cannot be reordered, only swiped.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The adapter position at swipe time is captured and used both to delete the row and
            // to restore it.
            deleteItem(viewHolder.getAdapterPosition());
        }
    };

    /**
     * The swiped row has already animated away. On any failure notifyItemChanged(pos) redraws it
     * in place. On success the item is removed, and the no-data view is shown if that was the last
     * one.
     */
    private void deleteItem(final int pos) {
        showWaitDialog(false, R.string.deleting);
        addSubscription(DuamaiApi.deleteCollect(collectAdapter.getIdAt(pos), new Action1<Object>() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            void handleResult(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String message = json.getString("content");
                    if (json.getBoolean("bool")) {
                        collectAdapter.removeItem(pos);
                        if (collectAdapter.isEmpty())
                            handNoData(R.string.collect_no_data);
                    } else if (message.contains("登录")) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    // Covers the login case and every other failure, bringing the swiped-away row
                    // back.
                    if (!json.getBoolean("bool")) collectAdapter.notifyItemChanged(pos);
                    ToastUtil.show(getContext(), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON restores the row without a toast.
                    collectAdapter.notifyItemChanged(pos);
                }
                // The wait dialog is hidden on every parse outcome; the error callback below hides
                // it too.
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                collectAdapter.notifyItemChanged(pos);
                hideWaitDialog();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectListBean bean) {
        // A null id means "reload everything" from the first page. Otherwise the matching row is
        // removed locally.
        if (bean.getId() == null) {
            start = 0;
            requestList();
        } else
            collectAdapter.removeById(bean.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Without the activity's edit button, edit mode cannot change and the state is left as it
        // was.
        if (editButton == null) return;
        this.editMode = editMode;
        layout_bottom.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        if (collectAdapter != null) {
            collectAdapter.setSelectMode(this.editMode);
            // When there are no items the button is INVISIBLE, which keeps its layout space.
            editButton.setVisibility(collectAdapter.getItemCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        editButton.setText(editMode ? R.string.btn_edited : R.string.btn_editing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // With select-all checked the request is type "3" (delete everything); otherwise
                // it is type "1" (selected ids).
                batchDelete(cb_select_all.isChecked() ? "3" : "1");
                break;
            case R.id.btn_smart_delete:
                batchDelete("2");
                break;
            case R.id.btn_edit:
                if (isEditMode())
                    setEditMode(false);
                else
                    setEditMode(true);
                break;
        }
    }

    // type "1" deletes the selected items, "2" is the smart delete, "3" deletes everything
    private void batchDelete(String type) {
        // ids stays "0" for types "2" and "3", so only the selected-items delete reads the
        // adapter's selection.
        String ids = "0";
        if ("1".endsWith(type)) {
            ids = collectAdapter.getSelectedIds();
            // With nothing selected a toast is shown and no request or wait dialog is started.
            if (TextUtils.isEmpty(ids)) {
                ToastUtil.show("请先选择宝贝!");
                return;
            }
        }
        showWaitDialog(false, R.string.deleting);
        addSubscription(DuamaiApi.batchDeleteCollect(ids, type, new Action1<Object>() {
            @Override
            public void call(Object o) {
                handleResult((String) o);
            }

            void handleResult(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String message = json.getString("content");
                    if (json.getBoolean("bool")) {
                        // After any successful bulk delete the list reloads from the first page
                        // instead of removing rows locally. For smart delete and delete-all, the
                        // client does not know which items went.
                        start = 0;
                        requestList();
                    } else if (message.contains("登录")) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    ToastUtil.show(getContext(), message);
                } catch (JSONException e) {
                    // A reply that is not valid JSON shows no toast; the wait dialog is still
                    // hidden below.
                    e.printStackTrace();
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all ticks or clears every row in the adapter; setSelectAllChecked changes this
        // box without reaching here.
        collectAdapter.setAllSelected(isChecked);
    }

    @Override
    public void hideEmpty() {
        super.hideEmpty();
        // Called whenever the empty view toggles, so the edit button and bottom bar follow the
        // list's visibility.
        updateBottomBar();
    }

    @Override
    public void showEmptyView(int imageId, int textId) {
        super.showEmptyView(imageId, textId);
        updateBottomBar();
    }

    public void updateBottomBar() {
        if (editButton == null) return;
        // Uses the base class's adapter field. The button is invisible when there is no adapter
        // yet or it holds no items.
        editButton.setVisibility((adapter == null || adapter.getItemCount() == 0) ? View.INVISIBLE : View.VISIBLE);
        // In edit mode the bottom bar copies the list view's visibility, so it hides along with
        // the list when the empty view shows.
        layout_bottom.setVisibility(editMode ? listView.getVisibility() : View.GONE);
    }

    public void setSelectAllChecked(boolean checked) {
        // The listener is detached so that setting the box in code does not call setAllSelected on
        // the adapter. It is reattached afterwards.
        cb_select_all.setOnCheckedChangeListener(null);
        if (checked) {
            cb_select_all.setChecked(true);
        } else if (cb_select_all.isChecked()) {
            cb_select_all.setChecked(false);
        }
        cb_select_all.setOnCheckedChangeListener(this);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        // Reset to the first page so the new keyword's results replace the old ones instead of
        // being appended.
        start = 0;
        listView.autoRefresh();
    }

    public void reloadList() {
        // Does nothing until the base class has created its adapter. setNoMoreData(false)
        // re-enables load-more before the first page is requested again.
        if (adapter == null) return;
        start = 0;
        listView.setNoMoreData(false);
        requestList();
    }
}
