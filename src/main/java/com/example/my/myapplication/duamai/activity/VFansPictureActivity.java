/*
 * Shows fan-show items one per screen in a vertical list that snaps one page at a time, and
 * fetches more items from the server as the user nears the end. initView picks the starting point
 * from the intent. A passed item is shown at once and the first page is requested; otherwise the
 * single item is fetched by its id. Both fetches append to the shared items list the adapter draws
 * from and then refresh it. The loading flag gates paging so callers start a new page request only
 * when none is running, and both back and the title button finish with a result code.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.PictureListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 整页滑动浏览粉丝秀列表
 */
public class VFansPictureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.video_list)
    RecyclerView video_list;
    @BindView(R.id.layout_title_right)
    ImageButton layout_title_right;

    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private PictureListAdapter adapter;
    /**
     * Adapter index of the page the list last settled on, updated each time scrolling stops.
     */
    private int position;
    private int videoId;
    private int from,selectType;
    /**
     * Next server page to request. It starts at 1 and advances only when a page returns at least
     * one item, so an empty reply makes the next trigger ask for the same page again.
     */
    private int page = 1;
    private List<VFanShowBean> items = new ArrayList<>();
    /**
     * True while no page request is in flight: loadMore clears it, and both its success and error
     * callbacks set it back.
     */
    private boolean loading = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_list;
    }

    /**
     * Requests page `page` of 20 items for the current videoId and selectType and appends the
     * results to items. When the reply's result flag is false, the server message is shown and
     * nothing is added.
     */
    private void loadMore() {
        loading = false;

        addSubscription(DuamaiApi.fetchFansPage(page, 20, 0, 0, videoId, selectType,"",
                new Action1() {
                    @Override
                    public void call(Object s) {
                        handleFansPage((String) s);
                    }

                    public void handleFansPage(String result) {
                        Logger.logError("result:" + result);
                        // Re-armed before parsing, so a malformed reply, which only prints its
                        // stack trace, still lets the next scroll retry.
                        loading = true;
                        try {
                            JSONObject object = new JSONObject(result);
                            boolean success = object.getBoolean("result");
                            if (success) {
                                Gson gson = new Gson();
                                List<VFanShowBean> additems = gson.fromJson(object.getString("data").toString(), new TypeToken<List<VFanShowBean>>() {
                                }.getType());
                                if (additems.size() > 0) {
                                    page++;
                                    items.addAll(additems);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showToast(object.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new ErrorPromptAction(){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The error path also re-arms paging after the default error prompt, so
                        // scrolling again can retry a failed request.
                        loading = true;
                    }
                }));
    }

    @Override
    protected void initView() {
        layout_title_right.setOnClickListener(this);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(video_list);
        Intent intent = getIntent();
        selectType = intent.getIntExtra("selectType",0);
        // Item passed by the caller. When present it becomes the first page shown and supplies the
        // videoId used for paging.
        VFanShowBean featureBean = (VFanShowBean) intent.getSerializableExtra("data");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        from = intent.getIntExtra("from", 0);
        // The adapter holds the same list instance that the fetch callbacks append to, so those
        // callbacks only need notifyDataSetChanged.
        adapter = new PictureListAdapter(this, items, from);
        if (featureBean != null) {
            videoId = featureBean.getVideoId();
            items.add(featureBean);
            if(loading) {
                loadMore();
            }
        }else{
            videoId = intent.getIntExtra("videoId",0);
            // Without a passed item, only the single detail item is fetched here and no page
            // request is made at this point.
            loadVideoDetail();
        }

        video_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int pos = rv.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                        int lastPosition = position;
                        position = pos;
                        Logger.logError("rv==>position" + pos + "<===>" + adapter.getItemCount());
                        // 滑到倒数第二项时加载下一页
                        if(pos==adapter.getItemCount()-2){
                            // With 21 items (the passed one plus a page of 20), settling on index
                            // 19 starts the next request; the flag check skips it if one is
                            // already running.
                            if(loading)
                                loadMore();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        video_list.setLayoutManager(layoutManager);
        video_list.setAdapter(adapter);
    }

    /**
     * Fetches one item by videoId, marks it with setFromOrder(true) and appends it. A false result
     * shows the server message as an error toast.
     */
    private void loadVideoDetail() {
        addSubscription(DuamaiApi.fetchVideoDetail(videoId, new Action1() {
            @Override
            public void call(Object o) {
                handleVideoDetail((String) o);
            }

            public void handleVideoDetail(String result) {
                Logger.logError("详情" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = object.getBoolean("result");
                    if (success) {
                        Gson gson = new Gson();
                        VFanShowBean item = gson.fromJson(object.getString("data").toString(), VFanShowBean.class);
                        item.setFromOrder(true);
                        List<VFanShowBean> additems = new ArrayList<>();
                        additems.add(item);
                        items.addAll(additems);
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showErrorToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorPromptAction()));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so held-down repeats do not finish the
        // activity again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResultAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setResultAndFinish() {
        // Back and the title button both finish through here, so the caller gets the same result
        // code and an empty intent from either path.
        setResult(12361, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        setResultAndFinish();
    }
}
