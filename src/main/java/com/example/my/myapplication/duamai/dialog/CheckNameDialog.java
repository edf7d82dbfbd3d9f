/*
 * Shows a dialog that asks the user to type one hidden character of a shop name and checks the
 * answer with the server. onCreateView reads the GoodsDetailInfo argument, builds a masked name
 * with getSearchShopName, and picks one asterisk at random with getShopNameIndex. It then shows
 * the text before and after that asterisk around an input box. The OK button passes the chosen
 * index and the typed text to validateTrailQuota, which calls DuamaiApi.checkShopName through the
 * host BaseActivity. On a "1" result it notifies the listener and dismisses.
 */
package com.example.my.myapplication.duamai.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 店铺名称校验
 */
public class CheckNameDialog extends DialogFragment {
    /**
     * Filled from the "goodsDetailInfo" argument at the start of onCreateView, and every other
     * method dereferences it, so the fragment must be created with that Parcelable in its
     * arguments.
     */
    private GoodsDetailInfo goodsDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.layout_check_name, container, false);

        goodsDetailInfo = getArguments().getParcelable("goodsDetailInfo");

        String shopName = getSearchShopName();
        // Runs after goodsDetailInfo is set, because both helpers read it indirectly through the
        // masked name.
        int index = getShopNameIndex(shopName);
        // With no masked name or no asterisk, the bare layout is returned with no text and no
        // click handler, so the dialog shows but nothing can be submitted.
        if (TextUtils.isEmpty(shopName) || index == -1) return view;

        TextView tvTips = view.findViewById(R.id.shop_name_tips);
        TextView tvStart = (TextView) view.findViewById(R.id.shop_name_start);
        TextView tvEnd = (TextView) view.findViewById(R.id.shop_name_end);
        final EditText etName = (EditText) view.findViewById(R.id.shop_name);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        // For the masked name "a*b*c" and index 3, start is "a*b" and end is "c". The chosen
        // asterisk is replaced by the input box, and any other asterisks stay visible in the
        // surrounding text.
        tvStart.setText(index == 0 ? "" : shopName.substring(0, index));
        tvEnd.setText(index != shopName.length() ? shopName.substring(index + 1) : "");
        StringBuilder sb = new StringBuilder();
        TextFormatUtils.appendColoredText(sb, "(请输入店铺名称中的第", "#000000");
        // The prompt shows the 1-based position in red, so index 3 is presented as the 4th
        // character, while the server later receives the 0-based index.
        TextFormatUtils.appendColoredText(sb, String.valueOf(index + 1), "#FF0000");
        TextFormatUtils.appendColoredText(sb, "个字符)", "#000000");
        tvTips.setText(Html.fromHtml(sb.toString()));
        etName.requestFocus();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etName.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("请补全店铺名");
                    return;
                }
                // index is the value picked when the view was built, so the same position is
                // checked on every retry.
                validateTrailQuota(index, text);
            }
        });
        return view;
    }

    /**
     * Sources 1, 2, 4, 12 and 13 use getSearchShopName2 and all others use getSearchShopName. If
     * that is empty, the real shop name is masked here: "abcdef" becomes "a*c*ef", "abc" becomes
     * "a*c" and "ab" becomes "a*". A one-character or empty name leaves the result empty, which
     * onCreateView treats as nothing to check.
     */
    private String getSearchShopName() {
        // The source is compared in its decimal text form, so source 12 matches "12".
        String source = String.valueOf(goodsDetailInfo.getSource());
        boolean useSearchShopName2 = "1".equals(source) || "2".equals(source) || "4".equals(source)
                || "12".equals(source) || "13".equals(source);
        String shopName;
        if (useSearchShopName2) {
            shopName = goodsDetailInfo.getSearchShopName2();
        } else {
            shopName = goodsDetailInfo.getSearchShopName();
        }
        //若为空，则从店铺名称处取，取店铺名称第2，第4个字符位置
        if (TextUtils.isEmpty(shopName)) {
            String realShopName = goodsDetailInfo.getShopName();
            if (!TextUtils.isEmpty(realShopName)) {
                if (realShopName.length() >= 4) {
                    shopName = realShopName.substring(0, 1) + "*" + realShopName.substring(2, 3) + "*" + realShopName.substring(4);
                } else if (realShopName.length() >= 2) {
                    shopName = realShopName.substring(0, 1) + "*" + realShopName.substring(2);
                }
            }
        }
        return shopName;
    }

    /**
     * Checks the trial ID, goods ID and typed text in that order, and the first missing value
     * shows a toast and stops. Otherwise a wait dialog is shown and the request carries the
     * 0-based index as a string. Both callbacks hide the wait dialog. Any result other than "1"
     * only toasts a failure and leaves the dialog open for another try.
     */
    private void validateTrailQuota(int index, String shopName) {
        String trialId = goodsDetailInfo.getTrialId();
        if (TextUtils.isEmpty(trialId)) {
            ToastUtil.show("参数异常:无特惠ID");
            return;
        }
        String goodsId = goodsDetailInfo.getGoodsId();
        if (TextUtils.isEmpty(goodsId)) {
            ToastUtil.show("参数异常:无商品ID");
            return;
        }
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.show("参数异常:校验信息异常");
            return;
        }
        // The host must be a BaseActivity; the cast fails otherwise. The subscription is handed to
        // it through addSubscription.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.showWaitDialog(false);
        activity.addSubscription(DuamaiApi.checkShopName(trialId, goodsId, String.valueOf(index), shopName, new Action1<String>() {
            @Override
            public void call(String result) {
                activity.hideWaitDialog();
                //1-校验通过成功
                if ("1".equals(result)) {
                    ToastUtil.show("验证成功");
                    if (listener != null) {
                        // Only the goods ID matters here; the float argument is always 0.0F.
                        listener.onValueChanged(goodsDetailInfo.getGoodsId(), 0.0F);
                    }
                    dismiss();
                } else {
                    ToastUtil.show("验证失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // Runs ErrorPromptAction's own handling before hiding the wait dialog.
                super.call(throwable);
                activity.hideWaitDialog();
            }
        }));
    }


    /**
     * Optional callback; when it is null, a successful check only toasts and dismisses.
     */
    private NameValueListener listener;

    public NameValueListener getListener() {
        return listener;
    }

    public void setListener(NameValueListener listener) {
        this.listener = listener;
    }

    /**
     * 获取星号位置,随机1个
     */
    private int getShopNameIndex(String shopName) {

        // Collects every asterisk position and returns one at random. For "a*c*ef" the list is [1,
        // 3], and Math.random() * 2 truncates to 0 or 1. The early -1 return means the list is
        // never empty at the get call.
        if (TextUtils.isEmpty(shopName) || !shopName.contains("*")) return -1;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < shopName.length(); i++) {
            char ch = shopName.charAt(i);
            if ("*".equals(String.valueOf(ch))) {
                list.add(i);
            }
        }
        return list.get((int) (Math.random() * list.size()));
    }
}
