/*
 * Shows a dialog fragment whose OK button gets a keyword for the goods from KeywordCopier and
 * copies it to the clipboard. setText and setInfo must be called before the view is built. The
 * label is read once in onCreateView, and info also decides whether the check-name area is
 * visible. The copy result comes back through a callback that copies, toasts and dismisses.
 */
package com.example.my.myapplication.duamai.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.keyword.BaseKeywordCopier;
import com.example.my.myapplication.duamai.keyword.KeywordCopier;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class ChoiceTaoBaoDialog extends DialogFragment {

    /**
     * Read only in onCreateView, so changing it after the view exists has no effect on the button.
     */
    private CharSequence text;
    private BaseActivity activity;
    private GoodsDetailInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.dialog_choice_taobao, container, false);
        RippleTextView okBtn = (RippleTextView) view.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setInfo the tap does nothing.
                if (activity == null || info == null) return;
                KeywordCopier keywordCopier = new KeywordCopier(activity, info);
                keywordCopier.setCallback(new BaseKeywordCopier.CopyCallback() {
                    @Override
                    public void onCopied(String topKeyword) {
                        DensityUtils.copyToClipboard(getActivity(), topKeyword);
                        ToastUtil.show("复制成功");
                        // Guards dismiss in case the dialog is no longer showing when the callback
                        // runs.
                        if (isVisible()) {
                            dismiss();
                        }
                    }

                    // A failure shows nothing and leaves the dialog open.
                    @Override
                    public void onCopyFailed(String errorMessage) {

                    }
                });
                keywordCopier.start();
            }

        });

        okBtn.setText(text);
        View checkName = view.findViewById(R.id.check_name);
        // The check-name area is visible only when getSearchShopName2 is non-empty; a null info
        // hides it.
        if (info != null && !TextUtils.isEmpty(info.getSearchShopName2())) {
            checkName.setVisibility(View.VISIBLE);
        } else {
            checkName.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Both values are read on each click, so the activity passed here is the one KeywordCopier
     * works with.
     */
    public void setInfo(BaseActivity activity, GoodsDetailInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
