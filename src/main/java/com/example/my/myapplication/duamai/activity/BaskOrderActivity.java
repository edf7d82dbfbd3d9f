/*
 * Lets the user submit proof for an order in one of two modes, chosen by isBaskGoods: a photo of
 * the received goods with a written text, or a screenshot of a review. Both modes also need a star
 * level. initContentView reads the intent extras and fills the prompts for the chosen mode. The
 * upload base class supplies imgPath and uploadUrl once an image is picked. checkInputIsLegel
 * gates commitData, which reads the image size and calls one of two DuamaiApi endpoints.
 * ResponseAction reads the reply and then does one of three things: returns the result to the
 * caller through setResult, forces a new login, or shows a failure toast.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseUploadActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.listener.EmptyCallback;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.CountDownView;
import com.example.my.myapplication.duamai.view.StartLevelView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 晒单评价
 */

public class BaskOrderActivity extends BaseUploadActivity {
    @BindView(R.id.bask_title_text)
    TextView titleTv;
    @BindView(R.id.bask_evaluate_hint)
    TextView contentHint;//评价详情   提示
    @BindView(R.id.bask_prompt)
    TextView promptTv;
    @BindView(R.id.bask_prompt2)
    TextView promptTv2;
    @BindView(R.id.bask_prompt3)
    TextView promptTv3;
    @BindView(R.id.operation_1)
    TextView btn_delete;
    @BindView(R.id.operation_2)
    TextView btn_big;
    @BindView(R.id.timer)
    CountDownView timer;
    @BindView(R.id.bask_star)
    StartLevelView startLevelView;
    @BindView(R.id.bask_one)
    TextView bask_one;

    /**
     * Filled from intent extras in initContentView; joinId is also part of the card decryption key
     * in handleResponse, and title is sent only with review commits.
     */
    private String title, joinId;
    private String goodsId, seller, sellerId;
    private boolean isBaskGoods;//true 晒单   false 晒评论
    private long countDown;
    private int days;

    /**
     * Returns 0 here because the screen title is set in initContentView through setTtile, once the
     * mode is known.
     */
    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_bask_order;
    }

    @Override
    protected void initContentView() {
        // Runs before the mode-specific setup below, which relies on editText from the base class.
        super.initContentView();
        Intent intent = getIntent();
        joinId = intent.getStringExtra("joinid");
        goodsId = intent.getStringExtra("goodsid");
        seller = intent.getStringExtra("seller");
        sellerId = intent.getStringExtra("sellerId");
        title = intent.getStringExtra("title");
        countDown = intent.getLongExtra("countDown", 0);
        titleTv.setText(title);
        // A missing extra defaults to goods mode.
        isBaskGoods = intent.getBooleanExtra("isBaskGoods", true);
        // Review mode hides the text box, because checkInputIsLegel asks for text only in goods
        // mode.
        if (!isBaskGoods) {
            setTtile(R.string.bask_evaluate_prompt);
            bask_one.setText("1、当前选择晒评价，请上传5星好评并且5个字以上的有效评价截图；");
            promptTv.setText(R.string.bask_prompt_three);
            contentHint.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            promptTv2.setVisibility(View.VISIBLE);
            promptTv2.setText(R.string.bask_prompt_four);
            promptTv3.setText(R.string.bask_prompt_five);
        } else {
            bask_one.setText("1、当前选择晒实物，请上传收到的商品照片；");
            promptTv.setText(R.string.bask_prompt_two);
            promptTv2.setVisibility(View.GONE);
            promptTv3.setVisibility(View.GONE);
            setTtile(R.string.bask_goods);
        }
        btn_delete.setOnClickListener(this);
        btn_big.setOnClickListener(this);
        // The 10-step reading countdown appears only while showNum is 0; %d in the text is the
        // remaining count.
        if (SampleApplicationLike.mInstance.showNum == 0) {
            timer.setVisibility(View.VISIBLE);
            timer.setCount(10);
            timer.setCountText("请您仔细阅读晒单规则%d");
            timer.setOnFinishListener(new EmptyCallback() {
                @Override
                public void onTap() {
                    // The finish callback can fire after the activity is finishing or the bindings
                    // were cleared, so both cases are checked before touching the view.
                    if (!isFinishing() && timer != null) {
                        timer.setVisibility(View.GONE);
                    }
                }
            });
            timer.start();
        }
    }


    @Override
    public int getUploadImgId() {
        return R.id.bask_upload;
    }

    @Override
    public int getUploadBtnId() {
        return R.id.bask_commit;
    }

    @Override
    public int getProgressId() {
        return R.id.bask_order_progress;
    }

    @Override
    public int getEditId() {
        return R.id.bask_evaluate_edit;
    }

    @Override
    protected String getConfigName() {
        // Each mode keeps its image save path under its own config name.
        return isBaskGoods ? "orderImgSavePath" : "appraiseImgSavePath";
    }

    @Override
    protected String getBuyername() {
        return (String) SpUtils.getValue(getApplicationContext(), "userName", "");
    }

    /**
     * operation_1 clears both the local path and the uploaded URL and restores the placeholder, so
     * the check then fails on please_choice_picture. operation_2 previews the chosen image. Any
     * other id, such as the commit button, is passed to the base class.
     */
    @Override
    protected void clickView(int id) {
        if (id == R.id.operation_1) {
            if (imgPath != null) {
                imgPath = null;
                uploadUrl = null;
                Glide.with(this).load(R.drawable.imgupload).into(uploadImg);
            }
        } else if (id == R.id.operation_2) {
            if (imgPath != null) {
                Intent intent = new Intent(this, PictureShowActivity.class);
                intent.putExtra("path", imgPath);
                startActivity(intent);
            }
        } else {
            super.clickView(id);
        }
    }

    /**
     * Returns the string resource of the first failed check, or 0 when the input is valid. The
     * checks run in order: image, then text (goods mode only, after removing '<' and '>'), then
     * star level. For example, goods mode with the text "<>" strips to empty and returns
     * please_input_content.
     */
    @Override
    protected int checkInputIsLegel() {//true 晒单   false 晒评论
        if (imgPath == null) {
            return R.string.please_choice_picture;
        } else if (isBaskGoods && editText.getText().toString().trim().replace("<", "").replace(">", "").isEmpty()) {
            return R.string.please_input_content;
        }
        if (startLevelView.level == 0) {
            return R.string.bask_please_level;
        }
        return 0;
    }

    @Override
    public void commitData() {
        showWaitDialog(false, R.string.bask_commiting);
        // With inJustDecodeBounds set, decodeFile reads only the image's width and height into
        // options, without loading the pixels; these two values are sent with the commit.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        if (isBaskGoods) {
            // The text is stripped of '<' and '>' exactly as in checkInputIsLegel, so what was
            // checked is what gets sent.
            addSubscription(DuamaiApi.commitBaskGoods(goodsId, joinId, options.outWidth,
                    options.outHeight, editText.getText().toString().trim().replace("<", "").replace(">", ""), uploadUrl, startLevelView.level,
                    new ResponseAction(), new ErrorAction()));
        } else {
            addSubscription(DuamaiApi.commitBaskEvaluate(goodsId, days + "",
                    joinId, options.outWidth, options.outHeight, title, sellerId,
                    seller, uploadUrl, startLevelView.level,
                    new ResponseAction(), new ErrorAction()));
        }

    }

    /**
     * Uses -1 in resultMsg as a marker for an expired session; any other value is a string
     * resource to show.
     */
    class ResponseAction implements Action1<String> {
        @Override
        public void call(String response) {
            handleResponse(response);
        }

        public void handleResponse(String response) {
            hideWaitDialog();
            int resultMsg;
            int singleShowCash = 0;
            String cardId = "-1";
            try {
                JSONObject object = new JSONObject(response);
                // Two reply formats are handled, chosen by whether the raw text contains "result".
                // An int result of 1 means success, -1 means an expired session, and anything else
                // means failure. Without it, login_out "true" means the session is still valid,
                // and then status "y" means success; any other login_out counts as expired.
                if (response.contains("result")) {
                    int result = object.getInt("result");
                    if (result == 1) {
                        resultMsg = R.string.write_sucess;
                    } else if (result == -1) {
                        resultMsg = -1;
                    } else {
                        resultMsg = R.string.write_failt;
                    }
                } else {
                    String loginOut = object.getString("login_out");
                    if (loginOut.equals("true")) {
                        String status = object.getString("status");
                        if (status.equals("y")) {
                            resultMsg = R.string.write_sucess;
                        } else {
                            resultMsg = R.string.write_failt;
                        }
                    } else {
                        resultMsg = -1;
                    }
                }
                // Only review mode reads the extra fields. getString throws when "card" is absent,
                // which sends control to the catch and turns even a successful result into
                // write_failt.
                if (!isBaskGoods) {
                    if (object.has("isShowCash") && object.getBoolean("isShowCash")) {
                        if (object.has("singleShowCash")) {
                            singleShowCash = object.getInt("singleShowCash");
                        }
                    }

                    String cardIdString = object.getString("card");
                    if (!"".equals(cardIdString)) {
                        String userId = SampleApplicationLike.mInstance.getUserId();
                        // The DES key is built as digest(digest(joinId + userId) +
                        // digest(userId)). An empty card leaves cardId at "-1".
                        String pass = joinId + userId;
                        pass = DigestUtil.digest(pass);
                        String p = DigestUtil.digest(String.valueOf(userId));
                        pass = pass + p;
                        String ret = DesCipher.decrypt(cardIdString, DigestUtil.digest(pass));
                        cardId = ret;
                    }
                    // The toast shows only for a positive vDiamond count.
                    if (object.has("vDiamond") && object.getInt("vDiamond") > 0) {
                        ToastUtil.showMessage("恭喜获得" + object.getInt("vDiamond") + "V钻~");
                    }
                }
            } catch (JSONException e) {
                // Any parse error reports failure, overriding a result already read.
                resultMsg = R.string.write_failt;
            }
            // On success the caller receives type 14 for goods or 15 for a review, together with
            // days, the cash amount (0 unless isShowCash is true) and the card id.
            if (resultMsg == R.string.write_sucess) {
                ToastUtil.showRes(getApplicationContext(), resultMsg);
                Intent intent = new Intent();
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("type", isBaskGoods ? 14 : 15);
                intent.putExtra("days", days);
                intent.putExtra("singleShowCash", singleShowCash);
                intent.putExtra("cardId", cardId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (resultMsg == -1) {
                SampleApplicationLike.mInstance.loginOut();
                ToastUtil.showText(getApplicationContext(),
                        getString(R.string.login_timeout));
                startActivity(new Intent(BaskOrderActivity.this,
                        LoginActivity.class));
                finish();
            } else {
                ToastUtil.showRes(getApplicationContext(), resultMsg);
            }
        }
    }

    /**
     * Shows the base class's error prompt, then dismisses the wait dialog opened in commitData.
     */
    class ErrorAction extends ErrorPromptAction {

        @Override
        public void call(Throwable throwable) {
            super.call(throwable);
            hideWaitDialog();
        }
    }
}
