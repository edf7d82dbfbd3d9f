/*
 * Shows the user's paged list of followed items and lets them delete entries by swipe, by
 * selection, or by the server-side delete types. loadAttentionList fetches a page from the
 * inherited start offset. The first non-empty page creates AttentionListAdapter, applies the
 * current edit mode and attaches swipe handling, while later pages are appended. The title text
 * toggles edit mode, which shows the bottom bar with select-all and the two delete buttons and
 * puts the adapter into select mode. Both callbacks of every request hide the wait dialog, and a
 * login-related delete failure logs the user out and opens LoginActivity.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.AttentionListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseListActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.CollectListBean;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class AttentionActivity extends BaseListActivity<CollectListBean> implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.title_right_icon)
    public ImageView title_right_icon;
    @BindView(R.id.title_right_text)
    public RippleTextView title_right_text;
    @BindView(R.id.layout_title_right)
    public View layout_title_right;
    @BindView(R.id.layout_bottom)
    View layout_bottom;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.btn_smart_delete)
    TextView btn_smart_delete;
    private AttentionListAdapter listAdapter;
    /**
     * True while the bottom bar and the adapter's select mode are shown; onResume resets it to
     * false.
     */
    private boolean editMode;
    // 左右滑动删除单条关注
    private ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        // Dragging is disabled (no drag directions and onMove refuses), so only left or right
        // swipes act.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // The swiped row is removed from view at once; deleteItem restores it with
            // notifyItemChanged if the server refuses or the call fails.
            deleteItem(viewHolder.getAdapterPosition());

        }

    };

    @Override
    protected int setContentLayoutId() {
        return R.layout.layout_attention;
    }

    @Override
    protected int setTitleText() {
        return R.string.attention;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        title_right_icon.setVisibility(View.VISIBLE);
        title_right_icon.setImageResource(R.drawable.ic_action_search);
        title_right_icon.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        layout_title_right.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("管理");
        layout_bottom.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_smart_delete.setOnClickListener(this);
        cb_select_all.setOnCheckedChangeListener(this);
    }

    /**
     * Nothing is done here; this screen's ids are handled in the onClick override.
     */
    @Override
    protected void clickView(int resID) {

    }

    @Override
    protected int getLimit() {
        // Page size; it matches the 20 passed literally to fetchCollectList.
        return 20;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without login the empty view asks the user to sign in; otherwise a refresh runs only
        // when the list is hidden or no adapter exists yet, so returning to a loaded list keeps
        // its contents.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            showEmptyView(R.string.login_null, R.string.login_go);
        } else if (listView.getVisibility() == View.GONE || adapter == null) {
            listView.autoRefresh();
        }
        // Edit mode is always left on resume, which also hides the bottom bar.
        setEditMode(false);
    }

    private void loadAttentionList() {
        // Refresh and load-more both come here, so the refresh or footer indicator must be closed
        // on this early exit too.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            showEmptyView(R.string.login_null, R.string.login_go);
            closeRefreshOrLoadView();
            return;
        }
        // Fetches 20 rows from the current start offset; the two null arguments are left unset.
        addSubscription(DuamaiApi.fetchCollectList(start, 20, null, null, new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((String) o);
            }

            private void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the rows array of the response is mapped; other fields are ignored.
                    List<CollectListBean> list = new Gson().fromJson(jsonObject.getJSONArray("rows").toString(), new TypeToken<List<CollectListBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // The adapter is built once, from the first non-empty page; edit mode and
                        // swipe handling are applied then because both need the adapter to exist.
                        if (listAdapter == null) {
                            hideEmpty();
                            listAdapter = new AttentionListAdapter(AttentionActivity.this, list);
                            setAdapter(new LinearLayoutManager(AttentionActivity.this), new DividerItemDecoration(AttentionActivity.this, 1, R.drawable.shape_rectange_gray_divider), listAdapter);
                            closeRefreshOrLoadView();
                            setEditMode(editMode);
                            setupSwipe();
                        } else {
                            addData(list);
                        }

                    } else {
                        handNoData(R.string.collect_no_data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // On a parse failure only the refresh indicators are closed, and the current
                    // list stays as it is.
                    listView.closeHeaderOrFooter();

                }
                hideWaitDialog();

            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                handleException(throwable);
                hideWaitDialog();

            }
        }));
    }

    public void setupSwipe() {
        // Each call attaches a new ItemTouchHelper; within this class it runs only when the
        // adapter is first created.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(listView.recyclerView);
        refreshBottomBar();
    }

    /**
     * position is captured at swipe time and reused in every callback, so it must still point at
     * the same row when the response arrives.
     */
    private void deleteItem(final int position) {
        showWaitDialog(false, R.string.deleting);
        addSubscription(DuamaiApi.deleteCollect(listAdapter.getIdAt(position), new Action1() {
            @Override
            public void call(Object o) {
                handleDeleteResponse((String) o);
            }

            private void handleDeleteResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("content");
                    // bool is the success flag, and content is the message shown as a toast in
                    // every parsed case.
                    if (jsonObject.getBoolean("bool")) {
                        listAdapter.removeItem(position);
                        if (listAdapter.isEmpty()) {
                            handNoData(R.string.collect_no_data);
                        }
                    } else if (message.contains("登录")) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                    }
                    // Any refusal rebinds the swiped row so that it reappears.
                    if (!jsonObject.getBoolean("bool")) {
                        listAdapter.notifyItemChanged(position);
                    }
                    ToastUtil.showToast(AttentionActivity.this, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listAdapter.notifyItemChanged(position);
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                listAdapter.notifyItemChanged(position);
                hideWaitDialog();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectListBean collect) {
        // A null id reloads from the first page; any other id removes just that item from the
        // adapter.
        if (collect.getId() == null) {
            start = 0;
            loadAttentionList();
        } else {
            listAdapter.removeById(collect.getId());
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        layout_bottom.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
        if (listAdapter != null) {
            listAdapter.setSelectMode(this.editMode);
            // INVISIBLE hides the title text while keeping its space when there are no items.
            title_right_text.setVisibility(listAdapter.getItemCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        title_right_text.setText(editMode ? R.string.btn_edited : R.string.btn_editing);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right_icon:
                startActivity(new Intent(this, SearchAttentionActivity.class));
                break;
            case R.id.title_right_text:
                if (isEditMode()) {
                    setEditMode(false);
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.btn_delete:
                // With select-all checked the delete button sends type 3; otherwise it sends type
                // 1 with the selected ids. Smart delete sends type 2.
                batchDelete(cb_select_all.isChecked() ? "3" : "1");
                break;
            case R.id.btn_smart_delete:
                batchDelete("2");
                break;
        }
    }

    private void batchDelete(String deleteType) {
        String ids = "0";
        // Only type 1 needs ids; for types 2 and 3 the placeholder 0 is sent, e.g.
        // batchDelete("2") skips the check and posts ids 0.
        if ("1".endsWith(deleteType)) {
            ids = listAdapter == null ? null : listAdapter.getSelectedIds();
            if (TextUtils.isEmpty(ids)) {
                ToastUtil.showToast("请先选择宝贝!");
                return;
            }
        }
        showWaitDialog(false, R.string.deleting);
        addSubscription(DuamaiApi.batchDeleteCollect(ids, deleteType, new Action1() {
            @Override
            public void call(Object o) {
                handleBatchResponse((String) o);
            }

            private void handleBatchResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("content");
                    if (jsonObject.getBoolean("bool")) {
                        // After a successful batch delete the list is reloaded from offset 0.
                        start = 0;
                        loadAttentionList();
                    } else if (message.contains("登录")) {
                        SampleApplicationLike.mInstance.loginOut();
                        startActivity(new Intent(AttentionActivity.this, LoginActivity.class));
                    }
                    ToastUtil.showToast(AttentionActivity.this, message);
                } catch (JSONException e) {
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
    public void clickEmptyFresh() {
        // The empty view's action opens login when the user is signed out; otherwise it shows the
        // list again and refreshes.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            listView.setVisibility(View.VISIBLE);
            hideEmptyView();
            listView.autoRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        loadAttentionList();
    }

    @Override
    public void onRefresh() {
        loadAttentionList();
    }

    @Override
    public void hideEmpty() {
        // Both empty-state overrides refresh the bottom bar so it follows the list's visibility.
        super.hideEmpty();
        refreshBottomBar();
    }

    @Override
    public void showEmptyView(int dsStrResID, int actStrResID) {
        super.showEmptyView(dsStrResID, actStrResID);
        refreshBottomBar();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checking select-all selects or clears every item in the adapter.
        if (listAdapter != null) {
            listAdapter.setAllSelected(checked);
        }
    }

    public void refreshBottomBar() {
        // Uses the base class adapter field; in edit mode the bottom bar copies the list's
        // visibility, so it hides together with the list.
        title_right_text.setVisibility((adapter == null || adapter.getItemCount() == 0) ? View.INVISIBLE : View.VISIBLE);
        layout_bottom.setVisibility(editMode ? listView.getVisibility() : View.GONE);
    }

    public void setSelectAllChecked(boolean checked) {
        // The listener is detached while the box changes so that the change doesn't call
        // setAllSelected on the adapter, then reattached. Passing false only unchecks a box that
        // is currently checked.
        cb_select_all.setOnCheckedChangeListener(null);
        if (checked) {
            cb_select_all.setChecked(true);
        } else if (cb_select_all.isChecked()) {
            cb_select_all.setChecked(false);
        }
        cb_select_all.setOnCheckedChangeListener(this);
    }
}
