/*
 * Shows one appeal passed in through the intent, loads its records from DuamaiApi, and lets the
 * user reply with text and optional images or withdraw the appeal. initContentView reads the bean
 * and flags, decides from the appeal state which areas show, then calls loadDetail. In the loaded
 * list, the first record fills the header and each further record becomes a feedback row. A commit
 * click is checked by checkReplyValid; if pictures are picked but not yet uploaded, the
 * ImageUploadAdapter uploads them and calls back onFinish, which stores the URLs and runs
 * submitReply. Reply and withdraw each pick a trial or an order endpoint, and on a result of 1
 * they set result code 1 and finish.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ImageUploadAdapter;
import com.example.my.myapplication.duamai.adapter.PictureRecyclerAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.ComplainDetailBean;
import com.example.my.myapplication.duamai.bean.ComplainListBean;
import com.example.my.myapplication.duamai.holder.StateFeedbackHolder;
import com.example.my.myapplication.duamai.listener.FinishListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.RippleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements FinishListener so that the image adapter can report the end of an upload through
 * onFinish.
 */
public class StateDetailActivity extends TitlePublicActivity implements FinishListener {

    @BindView(R.id.comp_detail_title)
    TextView titleTv;
    @BindView(R.id.complaint_close_time)
    TextView timeTv1;
    @BindView(R.id.complaint_close_content)
    TextView contentTv1;
    @BindView(R.id.complaint_detail_time)
    TextView timeTv2;
    @BindView(R.id.complaint_detail_content)
    TextView contentTv2;
    @BindView(R.id.deal_with)
    TextView resultTv;
    @BindView(R.id.complaint_not_up)
    TextView notTv;

    @BindView(R.id.complaint_up_image)
    TextView complaint_up_image;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.layout_bottom)
    View layout_bottom;

    @BindView(R.id.com_get_resylerView)
    RecyclerView getRecy;
    @BindView(R.id.com_send_resylerView)
    RecyclerView sendRecy;
    /**
     * Created only in showFeedbackArea when the area is shown. The commit path reads its item
     * count only in the same states that show that area, and onActivityResult hands it picked
     * paths or a taken photo.
     */
    private ImageUploadAdapter sendAdapter;
    @BindView(R.id.feedBack_linear)
    LinearLayout feedBakLinear;// 反馈区域
    @BindView(R.id.complaint_feedback_edit)
    EditText feedEdit;
    @BindView(R.id.complaint_feedback_list)
    LinearLayout listView;
    @BindView(R.id.complaint_cancle)
    RippleTextView cancleBtn;
    @BindView(R.id.complaint_commit)
    RippleTextView commitBtn;

    private PictureRecyclerAdapter getAdapter;
    /**
     * Read from the Parcelable extra "bean" and must be present, since it is dereferenced
     * throughout without a null check.
     */
    private ComplainListBean complainBean;
    /**
     * When true, reply and withdraw requests carry role "2"; otherwise they carry "1". Defaults to
     * false when the extra is missing.
     */
    private boolean isSeller;
    /**
     * Defaults to true when the extra is missing. It decides which state allows a reply (0 when
     * true, 1 when false), which of the two usernames a reply carries, and whether the cancel
     * button shows.
     */
    private boolean isGet;
    /**
     * Both usernames come from the first loaded record, so they stay null until loadDetail has
     * bound a non-empty list.
     */
    private String toUsername;
    private String appealUsername;
    /**
     * True from the start of an upload until onFinish, and blocks a second commit in between.
     */
    private boolean uploading;
    /**
     * Upload result stored by onFinish. Null means no upload has finished, so a commit with
     * pictures starts one; a reply sends it as an empty string while null.
     */
    private String imageUrls;
    private String goodsId;

    @Override
    protected int setTitleText() {
        return R.string.complaint_detail_title;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_state_detail;
    }

    @Override
    protected void initContentView() {
        commitBtn.setOnClickListener(this);
        Intent intent = getIntent();
        complainBean = (ComplainListBean) intent.getParcelableExtra("bean");

        isSeller = intent.getBooleanExtra("isSeller", false);
        isGet = intent.getBooleanExtra("isGet", true);

        // When false, the cancel button is shown and wired, and the reply area appears only in
        // state 1; when true, it appears only in state 0. These are the same pairs that
        // checkReplyValid accepts.
        if (!isGet) {
            cancleBtn.setVisibility(View.VISIBLE);
            cancleBtn.setOnClickListener(this);
            showFeedbackArea(complainBean.getState() == 1);
        } else {
            showFeedbackArea(complainBean.getState() == 0);
        }

        // State 2 hides the whole bottom bar; state 3 keeps the bar but relabels the commit
        // button.
        if (complainBean.getState() == 2) {
            layout_bottom.setVisibility(View.GONE);
        } else if (complainBean.getState() == 3) {// 已处理完毕
            commitBtn.setText("已处理完毕");
        }

        Logger.logError(complainBean.toString());
        //复杂的样式需求
        String str = getString(R.string.complaint_up_image);
        String str1 = getString(R.string.complaint_up_image_hint);
        SpannableString spannableString = new SpannableString(str + str1);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Only the hint part is red. With a 6-char label and a 10-char hint, the span covers
        // indices 6 to 16. EXCLUSIVE_INCLUSIVE also colours any text later appended at the end.
        spannableString.setSpan(span, str.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        complaint_up_image.setText(spannableString);


        goods_title.setOnClickListener(this);

        // Loading runs last, after listeners and visibility are set, because its callback writes
        // into these views.
        loadDetail();
    }


    /**
     * Fetches the appeal's records, with isGet selecting the side, and binds them. The
     * subscription goes to addSubscription, and the wait dialog is hidden on both success and
     * error.
     */
    private void loadDetail() {
        showWaitDialog(false);//加载等待中
        Subscription s = DuamaiApi.getComplainDetail(complainBean.getAppealid(), isGet
                , new Action1<List<ComplainDetailBean>>() {

                    @Override
                    public void call(List<ComplainDetailBean> listBean) {
                        bindDetail(listBean);
                    }

                    private void bindDetail(List<ComplainDetailBean> listBean) {
                        // A null or empty list leaves the views untouched and only hides the
                        // dialog.
                        if (listBean != null && listBean.size() > 0) {
                            // Only the first record fills the header, goods link, usernames,
                            // result line and received images; records from index 1 onward form
                            // the feedback thread.
                            ComplainDetailBean firstBean = listBean.get(0);
                            timeTv1.setText(firstBean.getRecordtime());
                            timeTv2.setText(getString(R.string.complaint_detail_time) + firstBean.getRecordtime());
                            titleTv.setText(firstBean.getTitle());
                            contentTv1.setText(firstBean.getContent());

                            {   //复杂的样式需求
                                String str = getString(R.string.complaint_detail_content);
                                SpannableString spannableString = new SpannableString(str + firstBean.getMessage());
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                                spannableString.setSpan(span, str.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                contentTv2.setText(spannableString);
                            }

                            toUsername = firstBean.getTousername();
                            appealUsername = firstBean.getAppealusername();

                            goods_title.setText(firstBean.getGoodstitle());
                            goodsId = firstBean.getGoodsid();

                            // Result line: hidden when the result is empty, plain text when it has
                            // no "http", and otherwise the part from the first "http" onward is
                            // blue and opens through UrlRouter.
                            if (!TextUtils.isEmpty(firstBean.getResult())) {
                                if (firstBean.getResult().contains("http")) {
                                    String urlContent = getString(R.string.deal_result) + firstBean.getResult();
                                    // The search runs on the prefixed text so that one index
                                    // serves both the span and the substring. With a 6-char prefix
                                    // and the result "see http…", start is 10, and characters 10
                                    // to the end become the link.
                                    int start = urlContent.indexOf("http");
                                    if (start > 0) {
                                        final String urlParam = urlContent.substring(start, urlContent.length());
                                        SpannableString spannable = new SpannableString(urlContent);// 待设置样式的文本
                                        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
                                        spannable.setSpan(span, start, spannable.length()
                                                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                        resultTv.setText(spannable);

                                        resultTv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                UrlRouter.openWeb(StateDetailActivity.this, urlParam, null);
                                            }
                                        });
                                    }

                                } else {
                                    resultTv.setText(getString(R.string.deal_result) + firstBean.getResult());
                                }
                            } else {
                                resultTv.setVisibility(View.GONE);
                            }

                            // Received pictures go into a horizontal strip, with 80dp converted to
                            // pixels for the adapter. With no pictures, the strip is hidden while
                            // notTv keeps its layout text.
                            if (firstBean.getImgs() != null && firstBean.getImgs().size() > 0) {
                                notTv.setText(R.string.complaint_detail_image);
                                getAdapter = new PictureRecyclerAdapter(StateDetailActivity.this
                                        , DensityUtils.dp2px(80.0F), firstBean.getImgs());
                                getRecy.setLayoutManager(new LinearLayoutManager(StateDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                getRecy.setAdapter(getAdapter);
                            } else {
                                getRecy.setVisibility(View.GONE);
                            }

                            // Cleared first so that a repeated loadDetail does not append the same
                            // feedback rows twice.
                            listView.removeAllViews();
                            if (listBean.size() > 1) {
                                for (int i = 1; i < listBean.size(); i++) {
                                    listView.addView(StateFeedbackHolder.inflateView(StateDetailActivity.this, listBean.get(i)));
                                }
                            }
                        }

                        hideWaitDialog();
                    }
                }
                , new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }
        );
        addSubscription(s);

    }

    /**
     * Sends the trimmed reply text and any uploaded image URLs. Trial appeals (isTrail, or a
     * trialid above 0) go to replyTrialAppeal and all others to replyOrderAppeal, with identical
     * arguments and result handling.
     */
    private void submitReply() {
        showWaitDialog(false, "回复中...");

        String content = feedEdit.getText().toString().trim();
        if (complainBean.isTrail() ||
                complainBean.getTrialid() > 0) {

            // Only one username is filled: toUsername when isGet, appealUsername otherwise, with
            // the other passed as null.
            Subscription s = DuamaiApi.replyTrialAppeal(complainBean.getAppealid()
                    , isGet ? toUsername : null, !isGet ? appealUsername : null
                    , isSeller ? "2" : "1", content, imageUrls == null ? "" : imageUrls,
                    new Action1<String>() {

                        @Override
                        public void call(String s) {
                            handleReplyResult(s);
                        }

                        private void handleReplyResult(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                // getInt throws JSONException when "result" is missing or not a
                                // number. That path only prints the stack trace, and the dialog is
                                // still hidden below.
                                int n = json.getInt("result");
                                // Code 1 is success and closes the screen with result code 1.
                                // Codes -4 and 0 have fixed messages. Any other code shows the
                                // server's "msg" if present, or a generic failure text.
                                if (n == 1) {
                                    ToastUtil.show(getApplicationContext(), R.string.write_sucess);
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("goodsId", complainBean.getAppealusername());
                                    setResult(1, mIntent);
                                    finish();
                                } else if (n == -4) {
                                    ToastUtil.showError(getApplicationContext(), "回复内容存在敏感词汇");
                                } else if (n == 0) {
                                    ToastUtil.showError(getApplicationContext(), "申诉信息不存在或状态非待处理");
                                } else if (json.has("msg")) {
                                    ToastUtil.show(getApplicationContext(), json.getString("msg"));
                                } else {
                                    ToastUtil.showError(getApplicationContext(), "操作失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    });
            addSubscription(s);
        }else {
            // 订单申诉回复
            Subscription s = DuamaiApi.replyOrderAppeal(complainBean.getAppealid()
                    , isGet ? toUsername : null, !isGet ? appealUsername : null
                    , isSeller ? "2" : "1", content, imageUrls == null ? "" : imageUrls,
                    new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleReplyResult(s);
                        }

                        private void handleReplyResult(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int n = json.getInt("result");
                                // Same result codes and outcomes as in the trial branch above.
                                if (n == 1) {
                                    ToastUtil.show(getApplicationContext(), R.string.write_sucess);
                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("goodsId", complainBean.getAppealusername());
                                    setResult(1, mIntent);
                                    finish();
                                } else if (n == -4) {
                                    ToastUtil.showError(getApplicationContext(), "回复内容存在敏感词汇");
                                } else if (n == 0) {
                                    ToastUtil.showError(getApplicationContext(), "申诉信息不存在或状态非待处理");
                                } else if (json.has("msg")) {
                                    ToastUtil.show(getApplicationContext(), json.getString("msg"));
                                } else {
                                    ToastUtil.showError(getApplicationContext(), "操作失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    });
            addSubscription(s);
        }
    }


    /**
     * Cancels the appeal through the trial or order endpoint, chosen by the same test as in
     * submitReply. Result 1 closes the screen with result code 1, 0 shows the
     * not-found-or-already-answered message, and every other code shows the remaining message.
     */
    private void withdrawAppeal() {
        showWaitDialog(false, "撤销中...");

        if (complainBean.isTrail() ||
                complainBean.getTrialid() > 0) {
            // Unlike a reply, a withdrawal sends only the appeal id and the role.
            Subscription subscribe = DuamaiApi.cancelTrialAppeal(complainBean.getAppealid()
                    , isSeller ? "2" : "1", new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleReplyResult(s);
                        }

                        private void handleReplyResult(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int n = json.getInt("result");
                                if (n == 1) {
                                    ToastUtil.show(getApplicationContext(), R.string.write_sucess);
                                    Intent intent = new Intent();
                                    intent.putExtra("goodsId", complainBean.getAppealusername());
                                    setResult(1, intent);
                                    finish();
                                } else if (n == 0) {
                                    ToastUtil.showError(getApplicationContext(), "申诉信息不存在或该申诉未处理或已回应");
                                } else {
                                    ToastUtil.show(getApplicationContext(), "抢购信息不存在");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    });
            addSubscription(subscribe);
        } else {
            // Order branch: same arguments and result handling as the trial branch.
            Subscription subscribe = DuamaiApi.cancelOrderAppeal(complainBean.getAppealid()
                    , isSeller ? "2" : "1", new Action1<String>() {
                        @Override
                        public void call(String s) {
                            handleReplyResult(s);
                        }

                        private void handleReplyResult(String s) {
                            try {
                                JSONObject json = new JSONObject(s);
                                int n = json.getInt("result");
                                if (n == 1) {
                                    ToastUtil.show(getApplicationContext(), R.string.write_sucess);
                                    Intent intent = new Intent();
                                    intent.putExtra("goodsId", complainBean.getAppealusername());
                                    setResult(1, intent);
                                    finish();
                                } else if (n == 0) {
                                    ToastUtil.showError(getApplicationContext(), "申诉信息不存在或该申诉未处理或已回应");
                                } else {
                                    ToastUtil.show(getApplicationContext(), "抢购信息不存在");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            hideWaitDialog();
                        }
                    }, new ErrorPromptAction() {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            hideWaitDialog();
                        }
                    });
            addSubscription(subscribe);

        }
    }

    /**
     * With isShow, the upload strip gets a horizontal layout and a new ImageUploadAdapter with
     * this activity as its callback, so uploads end in onFinish. Otherwise the whole feedback
     * block is hidden and sendAdapter stays null.
     */
    private void showFeedbackArea(boolean isShow) {
        if (isShow) {
            sendRecy.setLayoutManager(new LinearLayoutManager(StateDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            List<String> photoList = new ArrayList<String>();
            photoList.add("");
            sendAdapter = new ImageUploadAdapter(3, this, "appealImgSavePath");
            sendRecy.setAdapter(sendAdapter);
            sendAdapter.setCallback(StateDetailActivity.this);
        } else {
            feedBakLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks by view id. Any id other than the goods title and the commit button is
     * treated as the cancel button, the third view registered with this activity in
     * initContentView.
     */
    @Override
    protected void clickView(int id) {
        if (id == R.id.goods_title) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", goodsId);
            startActivity(intent);
        } else if (id == R.id.complaint_commit) {// 回复
            if (uploading) {
                ToastUtil.show(this, "图片正在上传");
                return;
            }

            if (checkReplyValid()) {
                // Uploads first when nothing has been uploaded yet and the adapter holds more than
                // one item; onFinish then calls submitReply. Once imageUrls is set, later commits
                // send directly without uploading again.
                if (imageUrls == null && sendAdapter.getItemCount() > 1) {
                    uploading = true;
                    sendAdapter.uploadNext();
                } else {
                    submitReply();
                }
            }
        } else {// 撤销
            // States above 1 are treated as closed, so the withdrawal is refused with a message.
            if (complainBean.getState() > 1) {
                ToastUtil.show(this, "该申诉已关闭，不能重复撤销");
            } else {
                withdrawAppeal();
            }
        }
    }

    /**
     * A reply is allowed only in state 0 when isGet, or in state 1 otherwise, and then only with
     * non-blank text. In other states, a state below 2 gets the wait-for-the-other-side message
     * and 2 or above gets the closed message; both return false.
     */
    private boolean checkReplyValid() {
        if ((isGet && complainBean.getState() == 0) ||
                (!isGet && complainBean.getState() == 1)) {//待我处理；待对方处理
            if (feedEdit.getText().toString().trim().equals("")) {
                ToastUtil.show(getApplicationContext(), "请填写回复内容");
                return false;
            } else {
                return true;
            }
        } else {
            if (complainBean.getState() < 2) {
                ToastUtil.show(getApplicationContext(), "对方回应后才能回复哦！");
            } else {
                ToastUtil.show(getApplicationContext(), "该申诉已关闭，不能回复！");
            }
            return false;
        }
    }


    /**
     * Request code 0 delivers picked image paths under "imagePath" whenever data is present,
     * whatever the result code. Request code 1 with RESULT_OK tells the adapter that a photo was
     * taken. Both rely on sendAdapter, which exists only if the feedback area was shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            ArrayList<String> mList = data.getStringArrayListExtra("imagePath");
            if (mList != null) {
                sendAdapter.addPaths(mList);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            sendAdapter.addTakenPhoto();
        }
    }

    /**
     * Always clears uploading and stores urls, even on failure. A later commit then submits at
     * once if urls is non-null, or starts another upload if it is null.
     */
    @Override
    public void onFinish(boolean success, String urls) {
        uploading = false;
        this.imageUrls = urls;
        if (success) {
            submitReply();
        } else {
            ToastUtil.show("图片上传失败,可点击回复继续提交，也可重新选择图片上传");
        }
    }
}
