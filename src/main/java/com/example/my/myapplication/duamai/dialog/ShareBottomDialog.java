/*
 * Bottom sheet that offers share targets. The first constructor builds a grid of buttons from
 * index codes and also wires a fixed set of target buttons. Both routes report the chosen target
 * to an OnClickShareListener as a string resource id, such as R.string.share_to_qq, and close the
 * sheet. The listener must be set with setOnClinkShareListener before any target is tapped,
 * because it is called without a null check.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ShareButtonAdapter;
import com.example.my.myapplication.duamai.bean.ShareBtnBean;
import com.example.my.myapplication.duamai.view.SpaceItemDecoration2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的对话框
 */
public class ShareBottomDialog extends BottomSheetDialog implements View.OnClickListener, ShareButtonAdapter.OnShareSelectListener {
    private Context context;

    private OnClickShareListener listener;

    private List<ShareBtnBean> shareList;
    private TextView cacel_btn;
    private LinearLayout share_code, share_weixin, share_circle, share_qq, share_weibo, share_space, share_url;

    //网格显示分享按钮
    private RecyclerView share_gridview;

    /**
     * shareIcons holds indexes into the seven-entry name and icon tables below; the grid keeps the
     * order of these codes.
     */
    public ShareBottomDialog(@NonNull Context context, int[] shareIcons) {
        super(context);
        this.context = context;
        View shareView = LayoutInflater.from(context).inflate(R.layout.layout_share_posting_dialog, null);

        share_weixin = shareView.findViewById(R.id.share_wx_btn);
        share_circle = shareView.findViewById(R.id.share_circle_btn);
        share_qq = shareView.findViewById(R.id.share_qq_btn);
        share_space = shareView.findViewById(R.id.share_space_btn);
        share_weibo = shareView.findViewById(R.id.share_wb_btn);
        share_code = shareView.findViewById(R.id.share_code_btn);
        share_url = shareView.findViewById(R.id.share_url_btn);

        cacel_btn = shareView.findViewById(R.id.cacel_btn);
        share_gridview = shareView.findViewById(R.id.share_btn_grid);


        // shareNames and iconNames are parallel: entry i of each describes the same target, so
        // both must change together.
        int[] shareNames = {R.string.share_to_wx, R.string.share_to_circle, R.string.share_to_qq, R.string.share_to_space, R.string.share_to_wb, R.string.share_to_code, R.string.share_to_url};
        int[] iconNames = {R.drawable.share_weixin, R.drawable.share_circle, R.drawable.share_qq, R.drawable.share_space, R.drawable.share_weibo, R.drawable.share_code, R.drawable.share_copy_url};
        shareList = new ArrayList<>();
        // For each code, the inner loop scans all seven slots and adds the one whose index
        // matches. Example: {2, 0} yields the qq entry then the wx entry. A code outside 0 to 6
        // adds nothing, and a repeated code adds its entry twice.
        for (int shareIcon : shareIcons) {
            for (int i = 0; i < shareNames.length; i++) {
                if (shareIcon == i) {
                    ShareBtnBean shareBtnBean = new ShareBtnBean();
                    shareBtnBean.setName(shareNames[i]);
                    shareBtnBean.setIcon(iconNames[i]);
                    shareList.add(shareBtnBean);
                }
            }
        }
        ShareButtonAdapter buttonAdapter = new ShareButtonAdapter(context, shareList);
        // Taps on grid buttons arrive in selectToShare.
        buttonAdapter.setSelectListener(this);
        // Four columns laid out vertically, with a spacing value of 0.
        share_gridview.setLayoutManager(new StaggeredGridLayoutManager(4, LinearLayoutManager.VERTICAL));
        share_gridview.addItemDecoration(new SpaceItemDecoration2(0));
        share_gridview.setAdapter(buttonAdapter);
        // The content is set only after the grid has its adapter.
        setContentView(shareView);
        registerClickLintener();
    }

    private void registerClickLintener() {
        share_weixin.setOnClickListener(this);
        share_circle.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_space.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_code.setOnClickListener(this);
        share_url.setOnClickListener(this);
        cacel_btn.setOnClickListener(this);
    }

    /**
     * These constructors skip inflation, so their sheets have none of these views or click
     * listeners.
     */
    public ShareBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wx_btn:
                // The fixed buttons report to the listener before dismissing; the grid path in
                // selectToShare dismisses first.
                listener.shareToWhere(R.string.share_to_wx);
                this.dismiss();
                break;
            case R.id.share_circle_btn:
                listener.shareToWhere(R.string.share_to_circle);
                this.dismiss();
                break;
            case R.id.share_qq_btn:
                listener.shareToWhere(R.string.share_to_qq);
                this.dismiss();
                break;
            case R.id.share_space_btn:
                listener.shareToWhere(R.string.share_to_space);
                this.dismiss();
                break;
            case R.id.share_wb_btn:
                listener.shareToWhere(R.string.share_to_wb);
                this.dismiss();
                break;
            case R.id.share_code_btn:
                listener.shareToWhere(R.string.share_to_code);
                this.dismiss();
                break;
            case R.id.share_url_btn:
                listener.shareToWhere(R.string.share_to_url);
                this.dismiss();
                break;
            // Cancel closes the sheet without calling the listener.
            case R.id.cacel_btn:
                this.dismiss();
                break;
        }
    }


    public interface OnClickShareListener {
        /**
         * which is the string resource id of the target's label, not a list index.
         */
        void shareToWhere(int which);
    }

    public void setOnClinkShareListener(OnClickShareListener onClinkShareListener) {
        this.listener = onClinkShareListener;
    }

    @Override
    public void selectToShare(int resName) {
        // Dismisses the sheet, then passes the label resource id on unchanged.
        this.dismiss();

        listener.shareToWhere(resName);

    }
}
