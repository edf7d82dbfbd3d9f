/*
 * Lists orders for one tab of an order manager screen or for a search screen, loading pages
 * through one of two DuamaiApi endpoints picked by the "flag" argument. Row buttons arrive as
 * EventBus events while the fragment is resumed; most of them fetch goods detail first and then
 * open a dialog or screen chosen by an action code. After a change, the fragment notifies its
 * host, either OrderManagerActivity through refreshFragments or SearchOrderActivity through
 * setNeedRefresh. The host sends changes back through onOrderChanged, which removes, marks or
 * reloads rows according to a change code.
 */
package com.example.my.myapplication.duamai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.BaskActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.OrderManagerActivity;
import com.example.my.myapplication.duamai.activity.SearchOrderActivity;
import com.example.my.myapplication.duamai.activity.StateActivity;
import com.example.my.myapplication.duamai.activity.StateDetailActivity;
import com.example.my.myapplication.duamai.adapter.FlagPagerAdapter;
import com.example.my.myapplication.duamai.adapter.OrderListAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.mapper.GoodsDetailParser;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseAdapter;
import com.example.my.myapplication.duamai.base.BaseListFragment;
import com.example.my.myapplication.duamai.base.BaskInfo;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.ComplainListBean;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.bean.ItemButtonClickEvent;
import com.example.my.myapplication.duamai.bean.OrderListInfo;
import com.example.my.myapplication.duamai.dialog.CheckNameDialog;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.JDUploadImageDialog;
import com.example.my.myapplication.duamai.dialog.OrderGiveupDialog;
import com.example.my.myapplication.duamai.dialog.WriteOrderDialog;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.LimitOrderChecker;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.TimeTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class OrderListFragment extends BaseListFragment<OrderListInfo> implements NameValueListener {

    /**
     * Copied from the "flag" argument; it picks the endpoint and empty hint, and it is compared
     * against the current pager tab to decide which fragment handles a button event.
     */
    private int type;

    /**
     * Sent with every page request; it stays null when the argument is absent.
     */
    private String keyWord;

    /**
     * Only consulted when the host is SearchOrderActivity, where true becomes historyType "1".
     */
    private boolean isHistory;

    /**
     * Set in getAdapter; onDestroyView and onOrderChanged check for null, while the click handlers
     * assume it is already set.
     */
    private OrderListAdapter adapter;

    /**
     * Only written for actions 2 and 7 in handleOrderAction.
     */
    private String imageUrl;

    @Override
    public void initView(){
        super.initView();
        type = getArguments().getInt("flag");
        keyWord = getArguments().getString("keyWord");
        isHistory = getArguments().getBoolean("isHistory",false);
        listView.autoRefresh();
    }

    /**
     * Resetting start to 0 makes loadOrders treat the reload as a first page, which also pushes
     * the new keyword back to a search host.
     */
    public void reloadWithKeyWord(String word,boolean isHistory){//搜索结果列表刷新某一页面
        this.keyWord = word;
        start = 0;
        this.isHistory = isHistory;
        listView.autoRefresh();
    }

    @Override
    public boolean onScroll(int oldY) {
        // Small scroll offsets below 10 leave the notice in place; every path returns true.
        if (oldY < 10){ // 返回不做操作
            return true;
        }
        if (getActivity() instanceof OrderManagerActivity){
            ((OrderManagerActivity)getActivity()).hideNoticeAnimated();
        }
        return true;
    }


    @Override
    public int getClickText() {
        // Search screens return 0 in place of the base class value.
        if (getActivity() instanceof SearchOrderActivity){
            return 0;
        }
        return super.getClickText();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public int getNoDataPrompt() {
        return getNoOrderHintRes();
    }

    @Override
    public BaseAdapter getAdapter(List<OrderListInfo> datas) {
        adapter = new OrderListAdapter((BaseActivity) getActivity(),datas);
        return adapter;
    }

    @Override
    public int getLimit() {
        return 15;
    }

    @Override
    public boolean isLinearLayoutManager() {
        return true;
    }

    private void loadOrders(){
        // Only the first page syncs the host, so load-more pages do not reapply the keyword or
        // reload tab counts again.
        if (start == 0){
            if (getActivity() instanceof SearchOrderActivity){
                ((SearchOrderActivity)getActivity()).applyKeyword(keyWord);
            } else if (getActivity() instanceof OrderManagerActivity){
                ((OrderManagerActivity)getActivity()).loadTabCounts();
            }
        }
        // Defaults to "0" for any other host; for example, on a search screen with isHistory true
        // it becomes "1", while a manager host supplies its own value through getRequestType.
        String historyType = "0";
        if (getActivity() instanceof SearchOrderActivity){
            if (isHistory){
                historyType = "1";
            }
        } else if (getActivity() instanceof OrderManagerActivity){
            historyType = ((OrderManagerActivity)getActivity()).getRequestType();
        }
        // Both endpoints take the same arguments; only flag 1 uses getEndOrderList.
        if (type == 1){//type为1时使用另一个接口
            addSubscription(DuamaiApi.getEndOrderList(start, getLimit(),type ,historyType ,keyWord,
                    new SuccessResult(OrderListInfo[].class), new ErrorResult()));
        } else {
            addSubscription(DuamaiApi.getOrderList(start, getLimit(),type ,historyType ,keyWord,
                    new SuccessResult(OrderListInfo[].class), new ErrorResult()));
        }
    }

    /**
     * The position indexes the adapter's current rows; each success and error callback hides the
     * wait dialog opened here.
     */
    public void giveUpOrder(int position,String reason){//放弃订单
        final OrderListInfo order = adapter.getOrderAt(position);
        String state = "";
        showWaitDialog(false);
        // A null or empty state stays "" and therefore goes to the give-up branch.
        if(!TextUtils.isEmpty(order.getState())){
            state = order.getState();
        }
        // States "0" and "1" delete the record and ignore the reason; any other state sends the
        // reason through giveUpOrder.
        if("0".equals(state) ||"1".equals(state)){//删除订单记录
            addSubscription(DuamaiApi.deleteOrderRecord(order.getId(),order.getGoodsid(), new Action1<String>() {
                @Override
                public void call(String resultStr) {
                    hideWaitDialog();
                    try {
                        JSONObject object = new JSONObject(resultStr);
                        // A missing or non-numeric "result" throws, and the catch below shows the
                        // generic failure toast.
                        int result = object.getInt("result");
                        if (result == 1) {
                            // Sends change code 1, the code that onOrderChanged treats as removing
                            // a row.
                            if (getActivity() instanceof OrderManagerActivity) {
                                ((OrderManagerActivity) getActivity()).refreshFragments(order.getGoodsid(), null, 1);
                            }else if (getActivity() instanceof SearchOrderActivity){
                                ((SearchOrderActivity) getActivity()).setNeedRefresh(true);
                            }
                            ToastUtil.showRes(getContext(), R.string.delete_success);
                        } else if (result == -1) {
                            ToastUtil.show("试用资格不存在");
                        } else if (result == -2) {
                            ToastUtil.show("当前试用状态不能删除");
                        } else if (result == 0) {
                            ToastUtil.show("操作失败");
                        } else{
                            ToastUtil.show("操作失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("操作失败");
                    }
                }
            }, new ErrorPromptAction(){
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    hideWaitDialog();
                }
            }));
        } else {
            addSubscription(DuamaiApi.giveUpOrder(order.getBuyeruid(), order.getBuyername(), order.getJoinid(), reason,
                    new Action1<String>() {
                        @Override
                        public void call(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int result = object.getInt("result");
                                if (result == 1) {
                                    if (getActivity() instanceof OrderManagerActivity){
                                        ((OrderManagerActivity) getActivity()).refreshFragments(order.getGoodsid(),null,1);
                                    } else if (getActivity() instanceof SearchOrderActivity){
                                        ((SearchOrderActivity) getActivity()).setNeedRefresh(true);
                                    }
                                    ToastUtil.showRes(getContext(), R.string.delete_success);
                                } else if (result == -6) {
                                    SampleApplicationLike.mInstance.loginOut();
                                    ToastUtil.showText(getContext(), getString(R.string.login_timeout));
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    getActivity().finish();
                                } else {
                                    ToastUtil.showRes(getContext(), R.string.delete_fail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showRes(getContext(), R.string.delete_fail);
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction(){
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    }));
        }
    }

    /**
     * Search hosts always get the search hint whatever the flag; otherwise, for example, flag 7
     * maps to hint 6, and unlisted flags such as 1 or 2 fall through to hint 5.
     */
    private int getNoOrderHintRes(){
        if (getActivity() instanceof SearchOrderActivity){
            return R.string.not_order_search;
        }
        if (type == -1){
            return R.string.not_order_hint_1;
        } else if (type == 0){
            return R.string.not_order_hint_2;
        } else if (type == 3){
            return R.string.not_order_hint_3;
        } else if (type == 7){
            return R.string.not_order_hint_6;
        } else if (type == 8){
            return R.string.not_order_hint_7;
        } else if (type == 6){
            return R.string.not_order_hint_4;
        } else if (type == -2){
            return R.string.not_order_hint_8;
        }
        return R.string.not_order_hint_5;
    }

    @Override
    public void onDestroyView() {
        // Timers are stopped before super.onDestroyView while the list views can still be reached.
        if (adapter != null){
            adapter.cancelTimer();
        }
        stopCountDowns();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消所有Item的倒计时
     */
    private void stopCountDowns(){
        // Only rows currently attached to the RecyclerView are visited.
        int count = listView.recyclerView.getChildCount();
        for(int i = 0; i < count; i++){
            TimeTextView textView = listView.recyclerView.getChildAt(i).findViewById(R.id.order_time);
            textView.setCanRun(false);
        }
    }

    /**
     * Fetches goods detail for the row's goods, decodes it with the same time token, and then
     * branches on the action code; codes not listed here do nothing after the fetch.
     */
    private void handleOrderAction(final int position,final int action){
        final OrderListInfo order = adapter.getOrderAt(position);
        showWaitDialog(false,"获取订单信息...");
        // The token is captured once because the request and the decoding of its response must use
        // the same value.
        final String timeToken = DuamaiApi.createTimeToken();
        addSubscription(DuamaiApi.getGoodsDetail(order.getGoodsid(),timeToken, null, new Action1<String>() {
            @Override
            public void call(String des) {
                hideWaitDialog();
                String s = GoodsDetailParser.encrypt(des, timeToken);
                Logger.logError(s);
                final GoodsDetailInfo info = new Gson().fromJson(s,GoodsDetailInfo.class);
                // Actions 2 and 7 replace the detail's image list with the single order image and
                // pass this fragment as the listener, so onValueChanged runs when the dialog
                // reports a change.
                if (action == 2 || action == 7){
                     imageUrl = order.getImg();
                     List<String> listImgs = new ArrayList<>();
                     listImgs.add(imageUrl);
                     info.setImg(listImgs);
                     WriteOrderDialog.show(getActivity(),order.getApp_version(),order.getTradeNo(),order.getJoinid(),info,true,
                             getActivity().getSupportFragmentManager(),OrderListFragment.this);
                } else if (action == 4 || action == 5){
                    // When the limit check passes, shopping starts only from the warning dialog's
                    // click, and the return skips the direct path below; the flag passed is
                    // whether auditState is not 3, with mode 3.
                    if(LimitOrderChecker.isEligibleForLimit(info)){
                        DialogHelper.getWarningDialog(getActivity(),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> listImgs = new ArrayList<>();
                                listImgs.add(order.getImg());
                                info.setImg(listImgs);
                                WriteOrderDialog.startShopping(getActivity(), info, order.getAuditState() != 3,
                                        order.getTradeNo(), 3);
                            }
                        });
                        return;
                    }
                    List<String> listImgs = new ArrayList<>();
                    listImgs.add(order.getImg());
                    info.setImg(listImgs);
                    WriteOrderDialog.startShopping(getActivity(), info, order.getAuditState() != 3,
                            order.getTradeNo(), 3);
                } else if(action == 14){
                    if(LimitOrderChecker.isEligibleForLimit(info)){
                        DialogHelper.getWarningDialog(getActivity(),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> listImgs = new ArrayList<>();
                                listImgs.add(order.getImg());
                                info.setImg(listImgs);
                                WriteOrderDialog.startShopping(getActivity(), info, order.getPstate() != 3,
                                        order.getTradeNo());
                            }
                        });
                        return;
                    }
                    List<String> listImgs = new ArrayList<>();
                    listImgs.add(order.getImg());
                    info.setImg(listImgs);
                    WriteOrderDialog.startShopping(getActivity(), info, order.getPstate() != 3,
                            order.getTradeNo());
                } else if(action == 16){
                    List<String> listImgs = new ArrayList<>();
                    listImgs.add(order.getImg());
                    info.setImg(listImgs);
                    WriteOrderDialog.show(getActivity(),order.getApp_version(),order.getTradeNo(),order.getJoinid(),info,true,
                            getActivity().getSupportFragmentManager(),OrderListFragment.this,1);
                }else if(action == 17){//检查软件名称
                    showCheckNameChoice(info);
                }else if(action == 18){//上传京东图片
                    // After the upload dialog reports back, the list reloads from the first page.
                    JDUploadImageDialog.start(getFragmentManager(),info,new NameValueListener() {
                        @Override
                        public void onValueChanged(String orderId, float orderNumber) {
                            start = 0;
                            loadOrders();
                        }
                    });
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
            }
        }));
    }

    /**
     * Opens a choice dialog first; only when it reports a value does it open CheckNameDialog with
     * the goods detail stored under "goodsDetailInfo". The activity is captured at call time, and
     * a confirmed check refreshes the host with code -1.
     */
    private void showCheckNameChoice(final GoodsDetailInfo detail) {
        final FragmentActivity activity = getActivity();
        new WriteOrderDialog.ChoiceDialog(activity,activity.getSupportFragmentManager(),detail,"",
                new NameValueListener() {
                    @Override
                    public void onValueChanged(String goodsId, float orderNumber) {
                        CheckNameDialog dialog = new CheckNameDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("goodsDetailInfo",detail);
                        dialog.setArguments(bundle);
                        dialog.show(activity.getSupportFragmentManager(), "CheckNameDialog");
                        dialog.setListener(new NameValueListener() {
                            @Override
                            public void onValueChanged(String orderId, float orderNumber) {
                                if (activity instanceof OrderManagerActivity) {
                                    ((OrderManagerActivity) activity).refreshFragments(detail.getGoodsId(), null, -1);
                                }else if (activity instanceof SearchOrderActivity){
                                    ((SearchOrderActivity) activity).setNeedRefresh(true);
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Fetches the review data and launches BaskActivity through the activity's
     * startActivityForResult with request code 1, so the result is delivered to the host activity.
     */
    private void openBaskPage(final OrderListInfo orderListInfo){//打开晒单评价页面
        showWaitDialog(false,"获取订单信息...");
        addSubscription(DuamaiApi.getBaskInfo(orderListInfo.getGoodsid(),
                orderListInfo.getJoinid(), new Action1<String>() {
                    @Override
                    public void call(String s) {
                        hideWaitDialog();
                        try {
                            Logger.logError("晒单评价返回的结果s="+s);
                            // Any parse or launch failure is caught and shown as a generic failure
                            // toast.
                            BaskInfo baskInfo = new Gson().fromJson(s, BaskInfo.class);
                            Intent intent = new Intent(getActivity(), BaskActivity.class);
                            intent.putExtra("baskInfo", baskInfo);
                            intent.putExtra("joinid", orderListInfo.getJoinid());
                            intent.putExtra("goodsid", orderListInfo.getGoodsid());
                            intent.putExtra("title", orderListInfo.getGoodstitle());
                            intent.putExtra("seller", orderListInfo.getSeller());
                            intent.putExtra("sellerId", orderListInfo.getSellerid());
                            // Rows with flag 5 send 0; otherwise the countdown is divided by 1000,
                            // so 90000 becomes 90.
                            intent.putExtra("countDown", orderListInfo.getFlag() == 5? 0L:orderListInfo.getCountDown() / 1000L);
                            getActivity().startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show("操作失败");
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }));
    }

    /**
     * The type parameter shadows the field and is a change code here: -1 reloads everything, 1
     * removes a row, 14 and 15 remove or mark a row, 20 updates its state, and any other code
     * reloads the first page.
     */
    public void onOrderChanged(String goodsId,String joinId,int type) {
        if (type == -1){//刷新所有
            start = 0;
            // Clears the end-of-data state so that load-more works again after a full reload.
            listView.setNoMoreData(false);
            loadOrders();
            return;
        }
        if (adapter == null){
            return;
        }
        int position;
        // Rows are looked up by goods id when one is given, otherwise by join id; no match means
        // the change is ignored.
        if (goodsId != null){
            position = adapter.findPositionByGoodsId(goodsId);
        } else {
            position = adapter.findPositionByJoinId(joinId);
        }
        if (position < 0){
            return;
        }
        if (type == 1){//删除订单
            // removeOrder returning true triggers the empty-list prompt.
            if (adapter.removeOrder(position)){
                handNoData(getNoDataPrompt());
            }
            return;
        }
        if (type == 14 || type == 15){//是否需要从当前列表删除数据
            int pageType = this.type;
            // A tab with flag -1 never removes the row; for example, code 14 on tab 7 removes it,
            // while code 14 on tab 8 only marks it.
            if (pageType != -1){
                if ((type == 14 && pageType == 7) || (type == 15 && pageType == 8)){
                    adapter.removeOrder(position);
                    return;
                }
            }
            adapter.markShowOrder(position);
            return;
        }
        if (type == 20){
            adapter.updateShowOrderState(position,"0");
            return;
        }
        start = 0;
        loadOrders();
    }

    /**
     * Runs on the main thread and only while registered between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemButtonClick(final ItemButtonClickEvent event) {
        // Several tab fragments can be resumed together, so only the one whose flag matches the
        // current pager item handles the event.
        if (getActivity() instanceof OrderManagerActivity){
            if (FlagPagerAdapter.flagForPosition(((OrderManagerActivity) getActivity()).viewPager
                    .getCurrentItem()) != this.type){
                return;
            }
        }
        switch (event.getTag()){
            case 1://放弃
                OrderGiveupDialog dialog = new OrderGiveupDialog(getActivity()) {
                    @Override
                    public void reason(String reason) {
                        giveUpOrder(event.getPosition(),reason);
                        dismiss();
                    }
                };
                dialog.show();
                break;
            case 2:
                performOrderAction(event.getPosition(),2);
                break;
            case 7:
                performOrderAction(event.getPosition(),7);
                break;
            case 4:
                // Stores the row's goods id through SpUtils before running action 4.
                SpUtils.putValues(getContext(),new String[]{"goodsId",adapter.getOrderAt(event.getPosition()).getGoodsid()});
                performOrderAction(event.getPosition(),4);
                break;
            // Tags 10, 11, 5 and 6 all run action 5.
            case 10:
            case 11:
            case 5:
                handleOrderAction(event.getPosition(),5);
                break;
            case 6:
                handleOrderAction(event.getPosition(),5);
                break;
            case 3:
                Intent intent0 = new Intent(getActivity(), StateActivity.class);
                intent0.putExtra("bean",adapter.getOrderAt(event.getPosition()));
                // Uses the fragment's own startActivityForResult with request code 1, unlike
                // openBaskPage.
                startActivityForResult(intent0, 1);
                break;
            case 8:
            case 9:
                openBaskPage(adapter.getOrderAt(event.getPosition()));//打开晒单评价页面
                break;
            // Tag 12 only asks the host to refresh, with code -1 on manager screens.
            case 12:
                boolean isOrderManager = getActivity() instanceof OrderManagerActivity;
                if (isOrderManager){
                    ((OrderManagerActivity) getActivity()).refreshFragments(adapter.getOrderAt(event.getPosition()).getGoodsid(), null, -1);
                }else{
                    if (getActivity() instanceof SearchOrderActivity){
                        ((SearchOrderActivity) getActivity()).setNeedRefresh(true);
                    }
                }
                break;
            case 13://查看申诉详情
                openComplainDetail(event.getPosition());
                break;
            case 18://京东上传图片
                handleOrderAction(event.getPosition(),18);
                break;
            case 100://预售审核中提示
                // The popup text comes from the application instance, and null is turned into an
                // empty string.
                DialogHelper.getDialog(getActivity(),getString(R.string.warm_hint),
                        TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSaleUnderReviewPopups));
                break;
            case 101://预售审核通过提示
                DialogHelper.getDialog(getActivity(),getString(R.string.warm_hint),
                        TextFormatUtils.nullToEmpty(SampleApplicationLike.mInstance.preSalePassReviewPopups));
                break;
            // Any other tag, such as 14, 16 or 17, is passed to handleOrderAction unchanged.
            default:
                handleOrderAction(event.getPosition(),event.getTag());
                break;
        }
    }

    /**
     * The appeal id is the first non-zero of the buyer, buyer re-appeal, seller and seller
     * re-appeal ids. For example, with buyer 0, buyer re-appeal 0, seller 5 and seller re-appeal
     * 0, the id is 5, isGet is true and the state is 0.
     */
    private void openComplainDetail(int position){//打开申诉详情
        ComplainListBean bean = new ComplainListBean();
        OrderListInfo order = adapter.getOrderAt(position);
        int appealId = order.getBuyerAppealId();
        if (appealId == 0){
            appealId = order.getBuyerGetReAppealId();
            if (appealId == 0){
                appealId = order.getSellerAppealId();
                if (appealId == 0){
                    appealId = order.getSellerGetReAppealId();
                }
            }
        }
        boolean isGet = false;
        if (order.getBuyerGetReAppealId() == 0 && (order.getSellerAppealId() != 0
                || order.getSellerGetReAppealId() != 0)){
            isGet = true;
        }
        bean.setAppealid(String.valueOf(appealId));
        // The state is 1 when the re-appeal id on the chosen side (the seller side when isGet is
        // true) is non-zero.
        bean.setState((isGet ? order.getSellerGetReAppealId() != 0 : order.getBuyerGetReAppealId() != 0) ? 1 : 0);
        bean.setAppealusername(order.getGoodsid());
        // Order states "0" and "1" are flagged as trial.
        bean.setTrail("0".equals(order.getState()) || "1".equals(order.getState()));
        Intent intent = new Intent(getActivity(), StateDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("isGet", isGet);
        intent.putExtra("isSeller", false);
        startActivityForResult(intent, 1);
    }

    /**
     * Delegates unchanged to handleOrderAction.
     */
    private void performOrderAction(final int position,final int action){//进行购物操作
        handleOrderAction(position,action);
    }

    @Override
    public void onValueChanged(String goodsId, float value) {
        if (getActivity() instanceof OrderManagerActivity) {
            ((OrderManagerActivity) getActivity()).refreshFragments(goodsId, null, -1);
        } else if (getActivity() instanceof SearchOrderActivity){
            ((SearchOrderActivity) getActivity()).setNeedRefresh(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events reach only a resumed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

}
