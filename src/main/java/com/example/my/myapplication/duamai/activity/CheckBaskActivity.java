/*
 * Shows one bask record, loaded by goodsid and joinId, and lets the user delete it. The
 * isBaskGoods extra selects between the goods and evaluation variants: it picks the title, the
 * image URL base and the API variant for both requests. initContentView reads the extras, sets the
 * title and calls loadBask, which fills the image, text and star rating from the JSON reply.
 * Deleting goes through confirmDelete and then deleteBask, and a successful delete returns joinid
 * to the caller with RESULT_OK before closing.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.StartLevelView;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 查看晒单
 * */
public class CheckBaskActivity extends TitlePublicActivity{

    @BindView(R.id.check_bask_upload)
    ImageView imgview;
    @BindView(R.id.check_bask_evaledit)
    TextView evalTv;
    @BindView(R.id.check_bask_commit)
    TextView delectTv;
    @BindView(R.id.bask_star_linear)
    LinearLayout starLinear;
    @BindView(R.id.bask_star)
    StartLevelView startLevelView;

    /**
     * baskGoods defaults to true when the extra is missing; imageName stays null until loadBask
     * reads it, which keeps the image click inert.
     */
    private boolean baskGoods;
    private String imageName;
    private String joinId;

    @Override
    protected void initContentView() {
        // The delete view is routed to clickView through this listener; the image gets the same
        // listener only after load data arrives.
        delectTv.setOnClickListener(this);
        Intent intent = getIntent();
        joinId = intent.getStringExtra("joinid");
        baskGoods = intent.getBooleanExtra("isBaskGoods", true);
        setTtile(baskGoods? R.string.order_bask_goods:R.string.order_bask_evaluate);
        loadBask(intent.getStringExtra("goodsid"));
    }

    @Override
    protected int setTitleText() {
        // Returns 0 because the title is set in initContentView according to baskGoods.
        return 0;
    }

    @Override
    protected void clickView(int viewId) {
        if(R.id.check_bask_commit == viewId){
            confirmDelete();
        }else{
            if(imageName!=null){
                Intent intent = new Intent(this, PictureShowActivity.class);
                intent.putExtra("path",baskGoods? SampleApplicationLike.mInstance.getShowOrderUrl()
                        +imageName:SampleApplicationLike.mInstance.getShowAppraiseImgUrl()+imageName);
                startActivity(intent);
            }
        }
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_check_bask;
    }

    public void loadBask(String goodsid){
        showWaitDialog(false);
        addSubscription(DuamaiApi.getBaskDetail(goodsid, joinId, baskGoods, new Action1() {
            @Override
            public void call(Object o) {
                handleLoadResult((String) o);
            }

            public void handleLoadResult(String resultStr) {
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // A missing key throws and skips the remaining fields. The catch reports it and
                    // still reaches hideWaitDialog.
                    imageName = json.getString("img");
                    if (!TextUtils.isEmpty(imageName)) {
                        // The image is shown in a square of this device-dependent size, loaded
                        // from a copy resized to width 215.
                        int lable = DensityUtils.getImageSize(getApplicationContext());
                        Glide.with(CheckBaskActivity.this).load(
                                (baskGoods ? SampleApplicationLike.mInstance.getShowOrderUrl() : SampleApplicationLike.mInstance.getShowAppraiseImgUrl()) +
                                        ImageUrlUtils.getResizeUrlByWidth(imageName, 215))
                                .override(lable, lable).placeholder(R.drawable.glide_empty).error(R.drawable.glide_err).into(imgview);
                    }
                    // The listener is attached even when img is empty; clickView still checks
                    // imageName before opening anything.
                    imgview.setOnClickListener(CheckBaskActivity.this);
                    // content is read only for goods records; evaluation records show fixed text.
                    if (baskGoods) {
                        String cont = json.getString("content");
                        evalTv.setText(cont);
                    } else {
                        evalTv.setText("无评价内容");
                    }
                    int qscore = json.getInt("qualityScore");
                    // Stars are shown only for a positive score; otherwise starLinear keeps its
                    // layout visibility.
                    if (qscore > 0) {
                        starLinear.setVisibility(View.VISIBLE);
                        startLevelView.updateStars(qscore);
                    }
                } catch (Exception e) {
                    ToastUtil.showOn(getApplicationContext(), "晒单信息加载失败");
                }
                hideWaitDialog();
            }
        }, new ErrorPromptAction(){
          @Override
          public void call(Throwable e) {
              super.call(e);
              hideWaitDialog();
          }
        }));
    }

    public void deleteBask() {
        showWaitDialog(false, R.string.deleting);
        addSubscription(DuamaiApi.deleteBask(joinId, baskGoods, new Action1() {
            @Override
            public void call(Object o) {
                handleDeleteResult((String) o);
            }

            public void handleDeleteResult(String resultStr) {
                // The wait dialog is hidden before parsing so every outcome below leaves it
                // closed.
                hideWaitDialog();
                try{
                    JSONObject json = new JSONObject(resultStr);
                    int result = json.getInt("result");
                    if(result==1){
                        // joinid is returned so the caller can tell which record was deleted.
                        Intent intent = new Intent();
                        intent.putExtra("joinid",joinId);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }else{
                        // Any other result is reported as the record not existing.
                        ToastUtil.showOn(getApplicationContext(), "晒单信息不存在");
                    }
                }catch (Exception e){
                    // Reached when the reply is not JSON or lacks the result key.
                    ToastUtil.showOn(getApplicationContext(), "删除晒单失败");
                }
            }
        }, new ErrorPromptAction(){
            @Override
            public void call(Throwable e) {
                super.call(e);
                hideWaitDialog();
            }
        }));
    }

    private void confirmDelete() {
        // Deletion runs only from the confirm button; the cancel listener is empty.
        DialogHelper.getDialog(this, getString(R.string.delect_bask),
                "您确定删除该晒单吗？", getString(R.string.cancel), getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBask();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

}
