/*
 * Collects payment-screenshot images, uploads them one at a time, then submits the comma-joined
 * server paths as a payment voucher for the order in the GoodsDetailInfo argument. Images come
 * back as an EventBus choiceImage event after text_upload opens ChoiceOverActivity. onMsg then
 * rebuilds imagePath and adds a thumbnail whose progress bar is tagged with each path. OK resets
 * the counters and starts the upload chain. Each upload's success or error callback calls
 * uploadImage() again until every path has been tried. The voucher is submitted only if all
 * uploads succeeded. The dialog registers on EventBus in onCreateView and unregisters in
 * onDestroyView.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.ChoiceOverActivity;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.PagerPictureActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.BaseResultMsgBean;
import com.example.my.myapplication.duamai.bean.EventBean;
import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class JDUploadImageDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout layout_image;
    /**
     * Local image paths; each one is also the tag of its thumbnail's ProgressBar.
     */
    private ArrayList<String> imagePath;
    private int index;// 当前上传的图片是第几张
    /**
     * Set by onMsg or the public uploadImage, never by the OK click, so it matches the latest
     * selection.
     */
    private int count;// 总共上传的图片是多少张
    private String joinid;
    private String goodsId;
    /**
     * Blocks a second OK tap while the chain runs; cleared when the chain ends or no activity is
     * found.
     */
    private boolean isLoading;
    /**
     * Only the public uploadImage sets this; otherwise the host activity is used.
     */
    private BaseActivity activity;
    private int finishCount;// 记录上传成功图片的数量
    /**
     * Grows as uploads succeed, for example "a", then "a,b".
     */
    private String uploadPath;// 上传之后返回的路径
    private NameValueListener listener;
    private GoodsDetailInfo info;

    public static void start(FragmentManager fragmentManager, GoodsDetailInfo info, NameValueListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        JDUploadImageDialog dialog = new JDUploadImageDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager,"CheckNameDialog");
        // show only schedules the fragment, and the listener is read only in the voucher callback,
        // so setting it after show is enough.
        dialog.setListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除标题
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());

        View root = inflater.inflate(R.layout.dialog_jd_upload_image, container, false);

        Bundle arguments = getArguments();
        imagePath = new ArrayList<>();
        // With no arguments, source stays 0 and the default payment rule image is kept.
        int source = 0;
        if (arguments == null) {
            ToastUtil.showToast("参数错误");
        }else {
            info = arguments.getParcelable("info");

            joinid = info.getJoinid();
            goodsId = info.getGoodsId();
            source = info.getSource();
        }

        root.findViewById(R.id.text_upload).setOnClickListener(this);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        ImageView paymentrule = root.findViewById(R.id.paymentrule);
        // Sources 12 and 13 swap in the paymentrule_tb image.
        if (12 == source || 13 == source) {
            paymentrule.setImageResource(R.drawable.paymentrule_tb);
        }

        layout_image = root.findViewById(R.id.layout_image);
        // Paired with unregister in onDestroyView, so choiceImage events reach only a live view.
        EventBus.getDefault().register(this);

        View view_view = root.findViewById(R.id.text_view);
        // The button that opens existing payment images shows only when info carries payImg.
        if(TextUtils.isEmpty(info.getPayImg())) {
            view_view.setVisibility(View.GONE);
        }else {
            view_view.setVisibility(View.VISIBLE);
            view_view.setOnClickListener(this);
        }

        return root;
    }

    public NameValueListener getListener() {
        return listener;
    }

    public void setListener(NameValueListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {
            if(imagePath.isEmpty()) {
                ToastUtil.showToast("请选择需要上传的图片");
                return;
            }

            if(isLoading) {

                return;
            }

            // Resets the per-run counters; count is left as onMsg set it.
            isLoading = true;
            index = 0;
            finishCount = 0;
            uploadPath = null;
            uploadImage();
        }else if(v.getId() == R.id.text_upload) {

            // The picked images return through onMsg as an event, not as an activity result.
            ChoiceOverActivity.start(getContext(), 2);
        }else if(v.getId() == R.id.text_view) {

            ArrayList<String> list = new ArrayList<>();
            // Each comma-separated name gets auditOrderUrl prepended, so "a.jpg,b.jpg" gives two
            // URLs for the pager.
            String[] split = info.getPayImg().split(",");
            for (String s : split) {

                list.add(DuamaiApi.auditOrderUrl + s);
            }

            Intent intent = new Intent(getContext(), PagerPictureActivity.class);
            intent.putStringArrayListExtra("path", list);
            intent.putExtra("position", 0);
            startActivity(intent);
        }
    }

    /**
     * Starts the same chain without the picker: it uses the given activity, list and ids, and
     * stores alimamaId as goodsId. The dialog's image layout may hold no matching bars, so
     * progress is skipped.
     */
    public void uploadImage(BaseActivity activity, ArrayList<String> image, String joinid, String alimamaId) {
        this.activity = activity;
        imagePath = image;
        this.joinid = joinid;
        this.goodsId = alimamaId;

        isLoading = true;
        index = 0;
        finishCount = 0;
        uploadPath = null;
        count = imagePath.size();

        uploadImage();
    }

    private void uploadImage() {
        // With count 2: index 0 uploads the first file, index 1 the second, and index 2 gives 3 >
        // 2, which ends the chain.
        if(index + 1 > count) {
            isLoading = false;

            // Any failed or unparsed upload leaves finishCount below count, so nothing is
            // submitted.
            if(finishCount == count) {
                savePaymentVoucher(uploadPath);
            }else {

                ToastUtil.showToast("图片上传失败");
            }
        }else {
            String s = imagePath.get(index);
            uploadImage(s);
        }
    }

    private void uploadImage(String s) {
        // Incremented before the request, so the callback's uploadImage() moves to the next path.
        index++;
        BaseActivity activity = this.activity == null ? (BaseActivity) getActivity() : this.activity;
        if(activity == null) {
            isLoading = false;
            ToastUtil.showToast("图片上传失败!");
            return;
        }

        LinearLayout layout_image = this.layout_image;
        // Finds the thumbnail's bar by its path tag; the bar stays null when no layout exists or
        // no view matches.
        final ProgressBar progressBar = layout_image == null ? null : (ProgressBar) layout_image.findViewWithTag(s);
        activity.addSubscription(DuamaiApi.uploadFile("collectAndPurchImages", null, new File(s),
                new ProgressListener() {
                    @Override
                    public void onRequestProgress(long bytesWrite, long contentLength, boolean isDone) {
                        // Percent of bytes sent: 512 of 2048 gives 25.
                        int progress = (int) (bytesWrite * 100 / contentLength);
                        if(progressBar != null) {

                            progressBar.setProgress(progress);
                        }
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // A response without filepath is not counted, but the chain still
                        // continues.
                        try {
                            String string = new JSONObject(s).getString("filepath");
                            if(uploadPath == null) {
                                uploadPath = string;
                            }else {
                                uploadPath += "," + string;
                            }
                            finishCount++;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        uploadImage();
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // A failed file's bar is hidden, and the chain carries on; the final count
                        // check reports the failure.
                        if(progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        uploadImage();
                    }
                }));
    }

    // 凭证上传
    private void savePaymentVoucher(String path) {
        BaseActivity activity = this.activity;
        if(activity == null) {
            activity = (BaseActivity) getActivity();
        }

        if(activity == null) {
            ToastUtil.showToast("图片上传失败!");
            return;
        }

        // Hidden again in both the success and error callbacks.
        activity.showWaitDialog(false);
        final BaseActivity finalActivity = activity;
        activity.addSubscription(DuamaiApi.submitPaymentVoucher(joinid, path, goodsId, new Action1<String>() {
            @Override
            public void call(String s) {
                finalActivity.hideWaitDialog();
                try {

                    BaseResultMsgBean result = new Gson().fromJson(s, BaseResultMsgBean.class);
                    // A result of 1 notifies the listener with goodsId and 1.0F, then closes the
                    // dialog. A result of -2 opens LoginActivity. A result of -1 shows the server
                    // message or a fallback. Any other code only hides the wait dialog.
                    if(result.getResult() == 1) {

                        ToastUtil.showToast("提交成功");
                        if(listener != null) {
                            listener.onValueChanged(goodsId, 1.0F);
                        }
                        // Dismisses only if the dialog is still visible.
                        if(isVisible()) {
                            dismiss();
                        }

                    }else if(result.getResult() == -2) {

                        finalActivity.startActivity(new Intent(finalActivity, LoginActivity.class));
                        if(isVisible()) {
                            dismiss();
                        }
                    }else if(result.getResult() == -1) {

                        String msg = result.getMsg();
                        if(TextUtils.isEmpty(msg)) {

                            ToastUtil.showToast("上传截图失败");
                        }else {

                            ToastUtil.showToast(msg);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("上传截图失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                finalActivity.hideWaitDialog();
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(EventBean eventBean) {

        if(eventBean == null) { return; }

        // Only choiceImage events with a String payload are handled.
        if(eventBean.getMsg() == EventBean.Msg.choiceImage) {

            Object object = eventBean.getObject();
            if(object instanceof String) {

                // Each new selection replaces the previous images, thumbnails and joined path;
                // finishCount is reset later by OK.
                String[] split = ((String) object).split(",");
                layout_image.removeAllViews();
                imagePath = new ArrayList<>();
                count = split.length;
                uploadPath = null;
                for (String s : split) {

                    imagePath.add(s);
                    View inflate = View.inflate(getContext(), R.layout.item_upload_image, null);
                    ProgressBar progress = inflate.findViewById(R.id.upload_evidence_progress);
                    // This tag lets uploadImage(String) find the bar for the same path.
                    progress.setTag(s);
                    ImageView imageUpload = inflate.findViewById(R.id.image_upload);
                    Glide.with(this).load(s).error(R.drawable.glide_err).into(imageUpload);
                    layout_image.addView(inflate);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
