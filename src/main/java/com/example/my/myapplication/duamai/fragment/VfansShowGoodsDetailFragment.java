/*
 * Loads the evaluations for one goods item and shows them in a vertical list, or shows a prompt
 * instead. initView reads goodsId and calls loadDetail. Non-empty "rows" fill the RecyclerView,
 * empty rows show a prompt without a retry button, and parse or request errors show an error
 * prompt with a refresh button. The prompt view is inflated from a ViewStub the first time it is
 * needed, and tapping its text calls loadDetail again.
 */
package com.example.my.myapplication.duamai.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.EvaluateAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseFragment;
import com.example.my.myapplication.duamai.bean.EvaluateInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.view.DividerItemDecoration;
import com.example.my.myapplication.duamai.view.EmptyView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VfansShowGoodsDetailFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.detail_viewstub)
    ViewStub viewStub;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * Stays null until the first showEmptyPrompt(true, ...) call inflates the stub; a ViewStub
     * inflates only once, so later calls reuse this reference.
     */
    private EmptyView emptyView;

    private String goodsId;
    private Gson gson;


    @Override
    public void initView() {
        // getArguments() must be non-null; if the key is missing, goodsId is null and is passed to
        // the API as null.
        goodsId = getArguments().getString("goodsId");
        // One Gson instance is created here and reused by every response parse.
        gson = new Gson();

        loadDetail();
    }


    private void loadDetail() {
        addSubscription(DuamaiApi.getGoodsEvaluates(goodsId, new Action1<String>() {
            @Override
            public void call(String json) {
                parseResponse(json);
            }

            public void parseResponse(String result) {
                Logger.logError(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Type type = new TypeToken<List<EvaluateInfo>>() {
                    }.getType();

                    // Expects a "rows" array. If the key is missing, JSONException is thrown and
                    // the error prompt with a click_refresh button is shown.
                    List<EvaluateInfo> list = gson.fromJson(jsonObject.getJSONArray("rows").toString(), type);
                    // A null or empty list leads to a prompt with 0 as the button text id.
                    if (list == null || list.size() <= 0) {
                        listView.setVisibility(View.GONE);
                        showEmptyPrompt(true, R.string.order_bask_prompt, 0);
                    } else {
                        // Shows the list again and hides any prompt left from an earlier empty or
                        // failed load.
                        listView.setVisibility(View.VISIBLE);
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        // The layout manager, divider and adapter are set only here, so the
                        // RecyclerView is configured once data exists.
                        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        listView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.shape_rectange_divider));
                        listView.setAdapter(new EvaluateAdapter(getActivity(), list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.setVisibility(View.GONE);
                    // getPromptTextId picks the prompt text from the exception, and click_refresh
                    // is used as the retry button text.
                    showEmptyPrompt(true, ErrorPromptAction.getPromptTextId(e), R.string.click_refresh);
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                listView.setVisibility(View.GONE);
                // Request failures take the same path as parse errors: the list is hidden and the
                // retry prompt is shown.
                showEmptyPrompt(true, getPromptTextId(throwable), R.string.click_refresh);
            }
        }));
    }


    /**
     * The first call with isShow true inflates the stub, wires the retry click and sets the text.
     * Later calls only toggle visibility and update the text. A call with isShow false before
     * inflation does nothing.
     */
    private void showEmptyPrompt(boolean isShow, int resId, int btTectId) {
        if (isShow && emptyView == null) {
            // inflate() puts the inflated layout in the stub's place in the view tree; the cast
            // requires the layout's root to be an EmptyView.
            emptyView = (EmptyView) viewStub.inflate();
            emptyView.setBackgroundColor(Color.WHITE);
            emptyView.setOnTextClickListener(new EmptyView.OnTextClickListener() {
                @Override
                public void onClick() {
                    // A retry runs the whole request and response handling again.
                    loadDetail();
                }
            });
            emptyView.setPrompt(resId, btTectId);
        } else if (emptyView != null) {
            emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            emptyView.setPrompt(resId, btTectId);
        }
    }


    @Override
    public int setLayoutId() {
        return R.layout.layout_vshow_list_goodsdetail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
