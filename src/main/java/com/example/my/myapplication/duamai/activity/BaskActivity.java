/*
 * Shows the bask options for one order, sends the user to the matching screen, then passes a
 * successful outcome back to the caller. Order details arrive as intent extras, along with a
 * BaskInfo whose already and allowed flags decide the state of each tile (evaluation, goods, V
 * show). A tile shows its done state, is greyed out and disabled, or stays active. An
 * application-wide flag can also lock the evaluation tile and show a countdown until the
 * restriction ends. Child screens are started for a result, and any RESULT_OK makes this activity
 * finish with result code 1 and a summary of extras.
 */
package com.example.my.myapplication.duamai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaskInfo;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.TimeTextView;
import com.ralvivel.video.util.PermissionHelper;

public class BaskActivity extends TitlePublicActivity {

    @BindView(R.id.textTips1)
    TextView textTips1;
    @BindView(R.id.textTips2)
    TextView textTips2;
    @BindView(R.id.textTips3)
    TextView textTips3;
    @BindView(R.id.textTips4)
    TextView textTips4;
    @BindView(R.id.textTips5)
    TextView textTips5;
    @BindView(R.id.showErrTime)
    TimeTextView showErrTime;
    @BindView(R.id.textShowTitle)
    TextView textShowTitle;
    @BindView(R.id.textShowClick)
    TextView textShowClick;

    @BindView(R.id.textGoodsTitle)
    TextView textGoodsTitle;
    @BindView(R.id.textGoodsClick)
    TextView textGoodsClick;

    @BindView(R.id.textEvaluateTitle)
    TextView textEvaluateTitle;
    @BindView(R.id.textEvaluateClick)
    TextView textEvaluateClick;

    @BindView(R.id.textEvaluate)
    TextView textEvaluate;
    @BindView(R.id.textGoods)
    TextView textGoods;
    @BindView(R.id.textShow)
    TextView textShow;

    @BindView(R.id.ivShow)
    ImageView ivShow;
    @BindView(R.id.ivGoods)
    ImageView ivGoods;
    @BindView(R.id.ivEvaluate)
    ImageView ivEvaluate;

    @BindView(R.id.banner)
    ImageView banner;

    @BindView(R.id.title_right_text)
     RippleTextView title_right_text;



    /**
     * Required: it is read from the "baskInfo" extra and dereferenced in initContentView without a
     * null check, so callers must always send it.
     */
    private BaskInfo baskInfo;

    private String joinId;
    private String goodsId;
    private String title;
    private String seller;
    private String sellerId;
    /**
     * This is only forwarded to BaskOrderActivity, and it is 0 when the extra is missing.
     */
    private long countDown;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_bask;
    }

    @Override
    protected int setTitleText() {
        return R.string.bask_order;
    }

    @Override
    protected void initContentView() {
        Intent intent   = getIntent();
        Resources res   = getResources();

        title_right_text.setText("我的V粉秀");
        // The right title button gets its text and listener but is hidden, so its branch in
        // clickView only runs if something makes it visible.
        title_right_text.setVisibility(View.GONE);
        title_right_text.setOnClickListener(this);

        joinId = intent.getStringExtra("joinid");
        goodsId = intent.getStringExtra("goodsid");
        title = intent.getStringExtra("title");
        seller = intent.getStringExtra("seller");
        sellerId = intent.getStringExtra("sellerId");
        countDown = intent.getLongExtra("countDown", 0);

        baskInfo = (BaskInfo) intent.getSerializableExtra("baskInfo");

        banner.setOnClickListener(this);

        // Each tile follows the same rule. Already done shows the done title and the "click"
        // label. Otherwise, not allowed greys the image and texts and disables the image, and
        // allowed keeps the layout defaults.
        if (baskInfo.isIsAlreadyComments()) {
            textEvaluateTitle.setText("已晒评价");
            textEvaluateClick.setVisibility(View.VISIBLE);
        } else {
            if (!baskInfo.isIsAllowComments()) {
                ivEvaluate.setImageResource(R.drawable.background_bask3_disable);
                textEvaluate.setTextColor(res.getColor(R.color.gray));
                textEvaluateClick.setTextColor(res.getColor(R.color.gray));
                textEvaluateTitle.setTextColor(res.getColor(R.color.gray));
                // The click listener attached later keeps this disabled state. A disabled view
                // does not run its onClick, so the tile ignores taps.
                ivEvaluate.setEnabled(false);
            }
        }

        if (baskInfo.isIsAlreadyShowInKind()) {
            textGoodsTitle.setText("已晒实物");
            textGoodsClick.setVisibility(View.VISIBLE);
        } else {
            if (!baskInfo.isIsAllowShowInKind()) {
                ivGoods.setImageResource(R.drawable.background_bask2_disable);
                textGoods.setTextColor(res.getColor(R.color.gray));
                textGoodsClick.setTextColor(res.getColor(R.color.gray));
                textGoodsTitle.setTextColor(res.getColor(R.color.gray));
                ivGoods.setEnabled(false);
            }
        }

        if (baskInfo.isIsAlreadyShowVShow()) {
            textShowTitle.setText("已晒V粉秀");
            textShowClick.setVisibility(View.VISIBLE);
        } else {
            if (!baskInfo.isIsAllowShowVShow()) {
                ivShow.setImageResource(R.drawable.background_bask1_disable);

                textShow.setTextColor(res.getColor(R.color.gray));
                textShowClick.setTextColor(res.getColor(R.color.gray));
                textShowTitle.setTextColor(res.getColor(R.color.gray));

                ivShow.setEnabled(false);
            }
        }

        // The goods tile opens the bask form if no goods have been shown yet, otherwise the view
        // of the existing one. It passes isBaskGoods=true either way.
        ivGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!baskInfo.isIsAlreadyShowInKind()) {
                    openActivity(BaskOrderActivity.class, true);
                } else {
                    openActivity(CheckBaskActivity.class, true);
                }
            }
        });

        showErrTime.setVisibility(View.GONE);
        // This check is independent of BaskInfo's allow flag. When the application-level
        // isShowOrderButton is false and no evaluation exists yet, the evaluation tile is locked
        // even if BaskInfo allows it.
        if (!baskInfo.isIsAlreadyComments() && !SampleApplicationLike.mInstance.isShowOrderButton) {
            ivEvaluate.setImageResource(R.drawable.background_bask3_disable);
            textEvaluate.setTextColor(res.getColor(R.color.gray));
            textEvaluateClick.setTextColor(res.getColor(R.color.gray));
            textEvaluateTitle.setTextColor(res.getColor(R.color.gray));

            ivEvaluate.setEnabled(false);


            showErrTime.setVisibility(View.VISIBLE);
            // Remaining lock time in seconds is showErrTime minus the local clock in seconds minus
            // timeDifference. For example, 1000 minus 900 minus 20 gives 80, so the restriction
            // countdown runs. A result of 0 or less shows only the contact-support text.
            long time = SampleApplicationLike.mInstance.showErrTime - System.currentTimeMillis() / 1000
                    - SampleApplicationLike.mInstance.timeDifference;
            if (time <= 0) {
                showErrTime.startCountdown("请联系客服解除限制", "", time);
            } else
                showErrTime.startCountdown("您已被限制\n晒评价请于\n", "\n后重新操作", time);

            showErrTime.setOnTimeEndListener(new TimeTextView.OnTimeEndListener() {
                @Override
                public void onTimeEnd() {
                    // When the countdown ends, only the text is cleared; nothing in this code
                    // re-enables the tile.
                    showErrTime.setText("");
                }
            });
        }

        ivEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!baskInfo.isIsAlreadyComments()) {
                    // The evaluation route mirrors the goods route but passes isBaskGoods=false.
                    openActivity(BaskOrderActivity.class,  false);
                } else {
                    openActivity(CheckBaskActivity.class, false);
                }
            }
        });

        // The five rule texts are set in code, not taken from resources.
        textTips1.setText("晒单分为晒评价与晒实物，买家可以自主选择晒单方式；");
        textTips2.setText("晒评价：在卖家店铺进行5字以上5星好评，截图评价页面晒单，可以缩短该订单返款时间；");
        textTips3.setText("晒评价（有晒单红包）：在卖家店铺进行20字以上评价，并且上传最少2张图片的5星好评，截图评价页面晒单，可以缩短该订单返款时间的同时，可极大概率获得晒单红包；");
        textTips4.setText("晒实物：拍照该订单到货商品晒单，积分+5；");
        textTips5.setText("虚假晒单将被扣积分或延长返款时间。");

        // ivShow is handled in clickView under R.id.ivShow, while ivGoods and ivEvaluate have
        // their own listeners above.
        ivShow.setOnClickListener(this);
    }

    private void openActivity(Class cls, boolean baskGoods) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("joinid", joinId);
        intent.putExtra("goodsid", goodsId);

        // BaskOrderActivity gets request code 10086 plus title, seller, sellerId and countDown,
        // and any other target gets 1. onActivityResult treats 1 and 10086 alike, and 10087 comes
        // only from openVShow.
        int request_code = 1;
        if(cls == BaskOrderActivity.class){
            request_code = 10086;
            intent.putExtra("title", title);
            intent.putExtra("seller", seller);
            intent.putExtra("sellerId", sellerId);
            intent.putExtra("countDown", countDown);
        }
        intent.putExtra("isBaskGoods", baskGoods);
        startActivityForResult(intent, request_code);
    }

    @Override
    protected void clickView(int id) {
        switch (id) {
            case R.id.ivShow:
                openVShow();
                break;
            case R.id.banner:
                startActivity(new Intent(this, VFansShowActivity.class));
                break;
            case R.id.title_right_text:
                startActivity(new Intent(this, MyVShowActivity.class));
                break;
        }
    }

    private void openVShow(){
        // 已晒单
        if(baskInfo.isIsAlreadyShowVShow()){
            Intent intent = new Intent(activity, VideoList2Activity.class);
            int videoId = TextFormatUtils.parseIntSafe(baskInfo.getVideoId());
            intent.putExtra("videoId", videoId);
            startActivityForResult(intent, 10087);
            return;
        }

        // 申请权限
        String[] permissions = {Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // Camera, microphone and storage access are checked before BuyerShowActivity opens. When
        // checkPermissions returns false, the launch happens only from onRequestPermissionsResult.
        if(PermissionHelper.checkPermissions(this, permissions)){
            openActivity(BuyerShowActivity.class, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is PackageManager.PERMISSION_GRANTED. All three results must be granted, matched by
        // position to the order of the permissions array. requestCode is not checked, so any
        // permission result sent to this activity takes this path.
        if(grantResults.length >= 3 && grantResults[0] == 0 && grantResults[1] == 0 && grantResults[2] == 0){
            openActivity(BuyerShowActivity.class, false);
        }else{
            ToastUtil.showMessage("权限被拒绝");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, leaves this screen open.
        if(resultCode == RESULT_OK){
            Intent intent = new Intent();
            intent.putExtra("goodsId", goodsId);
            // "-1" is kept only when no data came back. If data lacks cardId, getStringExtra gives
            // null instead.
            String cardId = "-1";
            if(data != null) {
                intent.putExtra("singleShowCash", data.getIntExtra("singleShowCash", 0));
                cardId = data.getStringExtra("cardId");
                intent.putExtra("isBaskGoods", data.getIntExtra("type",14));
            }
            // Type is 20 after the video list (request 10087) and 14 for every other request code.
            int type = 14;
            if(requestCode == 10087){
                type = 20;
            }
            intent.putExtra("type", type);
            intent.putExtra("cardId", cardId);
            intent.putExtra("joinId", joinId);
            // Result code 1 carries goodsId, type, cardId and joinId, plus singleShowCash and
            // isBaskGoods when data came back.
            setResult(1, intent);
            finish();
        }
    }
}
