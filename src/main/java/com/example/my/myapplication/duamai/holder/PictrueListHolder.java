/*
 * Fills one list item from a VFanShowBean and handles the actions on it. bindVShow loads the
 * avatar and goods image with Glide, fills the title and description, puts the media list into an
 * ImagePagerAdapter, sets the like state, routes every click to this holder and reports a browse
 * to the server. onClick sends the item's buttons to the like, open-goods, description-toggle,
 * share and delete actions, and the share dialog calls back into shareToWhere. The bound bean is
 * kept in vShow and is read by most actions, so bindVShow must run before any listener fires.
 * Network calls from DuamaiApi are registered on the host through addSubscription, and every bind
 * casts context to BaseActivity, so context has to be a BaseActivity.
 */
package com.example.my.myapplication.duamai.holder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity;
import com.example.my.myapplication.duamai.activity.GoodsDetailActivity;
import com.example.my.myapplication.duamai.adapter.ImagePagerAdapter;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.ShareBottomDialog;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One instance listens for clicks, touches, pager page changes and share-dialog picks on the item
 * it currently shows.
 */
public class PictrueListHolder extends BaseHolder implements View.OnClickListener,
        View.OnTouchListener,ViewPager.OnPageChangeListener,
        ShareBottomDialog.OnClickShareListener {
    /**
     * The views below are assigned by PictrueListHolder_ViewBinding from the item layout; they are
     * package-visible so that class can set them.
     */
    @BindView(R.id.pic_page)
    ViewPager pic_page;
    @BindView(R.id.index_of_count)
    TextView index_of_count;
    @BindView(R.id.goods_img)
    ImageView goods_img;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.desc_text_show)
    TextView desc_text_show;
    @BindView(R.id.desc_text_hide)
    TextView desc_text_hide;
    @BindView(R.id.hide_text_btn)
    ImageButton hide_text_btn;
    @BindView(R.id.user_icon)
    ImageView user_icon;
    @BindView(R.id.buy_btn)
    TextView buy_btn;
    @BindView(R.id.likes_btn)
    CheckBox likes_btn;
    @BindView(R.id.share_btn)
    TextView share_btn;
    @BindView(R.id.view_bottom)
    RelativeLayout view_bottom;
    @BindView(R.id.delete_btn)
    RippleTextView delete_btn;
    @BindView(R.id.vshow_state)
    TextView vshow_state;

    /**
     * Used for Glide and resources, and cast to BaseActivity for every network call, dialog and
     * navigation.
     */
    private Context context;
    /**
     * Reset to false on each bind and flipped at the end of toggleDesc, which picks the icon and
     * the visible text view from it.
     */
    private boolean descExpanded;
    /**
     * Media of the bound bean; onPageSelected reads its size for the page counter.
     */
    private List<VFanShowBean.MediasBean> mediaList;

    /**
     * Created on the first share and reused for later shares from this holder.
     */
    private ShareBottomDialog shareDialog;
    private String detailUrlPrefix="http://wx.shop.example:8580/web/vfans/recommend/detail/";
    /**
     * shareToPlatform replaces this default with the configured title when that title is
     * non-empty, and the replacement stays for later shares from this holder.
     */
    private String shareTitle = "【省钱日记】分享我的省钱妙方";
    /**
     * Overwritten at the start of every shareToPlatform call, with the configured content or, when
     * that is empty, the bean's own content.
     */
    private String shareContent = "【省钱日记】分享我的省钱妙方";
    /**
     * Decoded only when the bean has no image to share.
     */
    private Bitmap logoBitmap;

    /**
     * Layout mode from the constructor; 1 hides the bottom action bar and shows the delete button
     * and the review-state banner.
     */
    private int type;

    /**
     * Entry point from BaseHolder; data must be a VFanShowBean or the cast throws
     * ClassCastException.
     */
    @Override
    public void setData(Object data) {
        bindVShow((VFanShowBean) data);
    }

    public PictrueListHolder(Context context, View itemView, int type) {
        super(itemView);
        this.context = context;
        this.type = type;
    }

    /**
     * Bean last bound; the like, share, open-goods, delete and copy-link actions read it.
     */
    private VFanShowBean vShow;

    /**
     * Resets the description state, sets type-specific views, loads images, fills the texts and
     * pager, wires the listeners and finally records a browse. When type is not 1, the bottom bar,
     * delete button and state banner are left as the layout or a previous bind set them.
     */
    public void bindVShow(VFanShowBean vShow) {
        this.vShow = vShow;
        //默认描述文本的折叠状态
        descExpanded = false;

        //根据不同类型,显示隐藏不同的布局内容
        if (type == 1) {
            view_bottom.setVisibility(View.GONE);
            delete_btn.setVisibility(View.VISIBLE);

            //如果状态为审核中,则显示警告状态
            if (vShow.getState() == 0) {
                vshow_state.setVisibility(View.VISIBLE);
                vshow_state.setText("V粉秀审核中,请耐心等待");
            } else {
                // State 1 hides the banner; any value other than 0 and 1 shows the rejection text.
                if (vShow.getState() == 1) {
                    vshow_state.setVisibility(View.GONE);
                } else {
                    vshow_state.setVisibility(View.VISIBLE);
                    vshow_state.setText("V粉秀审核不通过,请删除后重新上传");
                }
            }
        }
        // The avatar URL is built from the buyer uid and drawn through CircleTransform.
        Glide.with(context)
                .load("http://uc.shop.example/avatar.php?&size=middle&uid=" + vShow.getBuyerUid())
                .transform(new CircleTransform(context))
                .into(user_icon);

        // The up arrow matches descExpanded being false, as toggleDesc expects.
        hide_text_btn.setImageResource(R.drawable.up_icon);
        // Goods image URL is the application's goods base URL plus a square resize of the bean
        // image at 278; the placeholder also shows on error.
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getShowGoodsUrl()
                        + ImageUrlUtils.getSquareResizeUrl(vShow.getImg(),278))
                .placeholder(R.drawable.favorite_empty_view)
                .error(R.drawable.favorite_empty_view)
                .into(goods_img);

        goods_title.setText(vShow.getGoodstitle());
        // Both description views get the same text; only their visibility differs.
        desc_text_show.setText(vShow.getContent());
        desc_text_hide.setText(vShow.getContent());
        // Line count is known only after layout, so the check is posted to run after the view is
        // measured. More than one line shows desc_text_hide and the toggle button; a single line
        // shows desc_text_show and hides the button.
        desc_text_show.post(new Runnable() {
            @Override
            public void run() {
                if (desc_text_show.getLineCount() > 1) {
                    desc_text_show.setVisibility(View.GONE);
                    desc_text_hide.setVisibility(View.VISIBLE);
                    hide_text_btn.setVisibility(View.VISIBLE);
                } else {
                    desc_text_show.setVisibility(View.VISIBLE);
                    desc_text_hide.setVisibility(View.GONE);
                    hide_text_btn.setVisibility(View.GONE);
                }
            }
        });
        hide_text_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        buy_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        // The media list must not be null here, since size() feeds the counter; it starts at the
        // first page, so three images show 1/3.
        mediaList = vShow.getMediaList();
        index_of_count.setText("1/" + mediaList.size());
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, mediaList);
        pic_page.setAdapter(pagerAdapter);
        // The page listener keeps the counter in step, and the touch listener returns false, so
        // the pager still scrolls.
        pic_page.setOnPageChangeListener(this);
        pic_page.setOnTouchListener(this);

        goods_img.setOnClickListener(this);
        goods_title.setOnClickListener(this);
        likes_btn.setOnClickListener(this);

        // Any non-zero isLikes value shows the box checked.
        if (vShow.getIsLikes() == 0) {
            likes_btn.setChecked(false);
        } else {
            likes_btn.setChecked(true);
        }

        // A count of zero shows a text label instead of the number; the same rule is applied again
        // after an unlike.
        if (vShow.getLikes() == 0) {
            likes_btn.setText("赞");
        } else {
            likes_btn.setText(String.valueOf(vShow .getLikes()));
        }
        //同时记录这次浏览事件
        recordBrowse(vShow.getVideoId());
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; buy button, goods image and goods title all lead to
        // openGoods.
        switch (v.getId()) {
            case R.id.likes_btn:
                likeVShow(vShow);
                break;
            case R.id.goods_img:
            case R.id.goods_title:
            case R.id.buy_btn:
                openGoods();
                break;
            case R.id.hide_text_btn:
                toggleDesc();
                break;
            case R.id.share_btn:
                shareVShow();
                break;
            case R.id.delete_btn:
                deleteVShow();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, then shows a wait dialog and sends the join id, video id and state to
     * the delete call. A result of 1 toasts, sets RESULT_OK on the host and finishes it; any other
     * result toasts the server message.
     */
    private void deleteVShow() {
        // Kept in a local variable so the dialog listener and the callbacks can reach the host.
        BaseActivity activity = (BaseActivity) context;
        DialogHelper.getDialog(activity, null, "确定要删除该V粉秀吗?", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                activity.showWaitDialog(false);
                activity.addSubscription(DuamaiApi.deleteVFanShow(
                        vShow.getJoinid(),
                        vShow.getVideoId(),
                        vShow.getState(),
                        new Action1() {
                    @Override
                    public void call(Object o) {
                        handleDeleteResponse((String) o);
                    }

                    private void handleDeleteResponse(String response) {
                        // Hidden before parsing, so a malformed response still clears the wait
                        // dialog.
                        activity.hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("result") == 1) {
                                ToastUtil.showMessage("删除成功");
                                activity.setResult(Activity.RESULT_OK);
                                // Finishing closes the whole host screen, handing RESULT_OK back
                                // to the screen that started it.
                                activity.finish();
                            } else {
                                ToastUtil.showMessage(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The raw response is logged in every case, including after a parse
                        // failure.
                        Logger.logError("删除==>"+response);
                    }
                }, new ErrorPromptAction(){
                    @Override
                    public void call(Throwable throwable) {
                        // The base ErrorPromptAction handles the error first; the wait dialog is
                        // then hidden.
                        super.call(throwable);
                        activity.hideWaitDialog();
                    }
                }));
            }
        }, null);
    }

    /**
     * Only a bean with state 1 may be shared; the choice comes back through shareToWhere.
     */
    private void shareVShow() {

        //如果没有通过审核,则提示不能分享
        if (vShow.getState() != 1) {
            ToastUtil.showToast("未通过审核的V粉秀不能分享!");
            return;
        }
        if (shareDialog == null) {
            // The int array is passed to ShareBottomDialog as given; this holder registers as its
            // listener once, when the dialog is created.
            shareDialog = new ShareBottomDialog(context,new int[]{0, 1, 2, 3, 6});
            shareDialog.setOnClinkShareListener(this);
        }
        shareDialog.show();

    }

    /**
     * Works on the bean passed in, which onClick takes from the field. On a true result it flips
     * the local like state and moves the count by one, e.g. isLikes 0 with 5 likes becomes isLikes
     * 1 with 6. It then posts the changed bean on EventBus so subscribers can refresh it, and
     * updates the label. On a false result it shows the server message and unchecks the box.
     */
    private void likeVShow(VFanShowBean vShow){
        ((BaseActivity) context).addSubscription(
                DuamaiApi.likeVFanShow(
                        vShow.getVideoId(), new Action1() {
                    @Override
                    public void call(Object o) {
                        handleLikeResponse((String) o);
                    }

                    private void handleLikeResponse(String response) {
                        Logger.logError("点赞:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here result is read as a boolean, while the delete response compares
                            // it to the int 1.
                            if (jsonObject.getBoolean("result")) {
                                if (vShow.getIsLikes() == 0) {
                                    ToastUtil.showToast("点赞成功!");
                                    vShow.setIsLikes(1);
                                    vShow.setLikes(vShow.getLikes() +1);
                                    EventBus.getDefault().post(vShow);
                                    likes_btn.setText(String.valueOf(vShow.getLikes()));
                                } else {
                                    ToastUtil.showToast("取消点赞!");
                                    vShow.setIsLikes(0);
                                    vShow.setLikes(vShow.getLikes() - 1);
                                    EventBus.getDefault().post(vShow);
                                    // Dropping back to zero restores the text label, matching
                                    // bindVShow.
                                    if (vShow.getLikes() == 0) {
                                        likes_btn.setText("赞");
                                    } else {
                                        likes_btn.setText(String.valueOf(vShow.getLikes()));
                                    }
                                }
                            } else {
                                ToastUtil.showToast(jsonObject.getString("msg"));
                                // The box is unchecked whatever its state was before the click.
                                likes_btn.setChecked(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new ErrorPromptAction()));
    }

    /**
     * postType 0 opens GoodsDetailActivity with the goods id; any other value opens
     * GoShoppingActivity with the bean's detail URL.
     */
    private void openGoods() {
        BaseActivity activity = (BaseActivity) context;
        Intent intent;
        if (vShow.getPostType() == 0) {
            intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("goodsid", vShow.getGoodsId());
        } else {
            intent = new Intent(context, GoShoppingActivity.class);
            intent.putExtra("url",vShow.getDetailUrl());
        }
        activity.startActivity(intent);
    }

    /**
     * Loads the arrow for the next state through Glide and swaps which description view is shown;
     * the flag is flipped only after both views are set.
     */
    private void toggleDesc() {
        if (descExpanded) {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.up_icon))
                    .into(hide_text_btn);
            desc_text_hide.setVisibility(View.VISIBLE);
            desc_text_show.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.down_icon))
                    .into(hide_text_btn);
            desc_text_hide.setVisibility(View.GONE);
            desc_text_show.setVisibility(View.VISIBLE);
        }
        descExpanded = !descExpanded;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position starts at zero, so the third page of five shows 3/5.
        index_of_count.setText((position + 1) + "/" + mediaList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void shareToWhere(int which) {
        switch (which) {
            case R.string.share_to_code:
                ToastUtil.showToast("生成二维码");
                break;
            case R.string.share_to_url:
                copyLink();
                break;
            case R.string.share_to_wb:
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.string.share_to_wx:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.string.share_to_circle:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.string.share_to_qq:
                shareToPlatform(SHARE_MEDIA.QQ);
                break;
            case R.string.share_to_space:
                shareToPlatform(SHARE_MEDIA.QZONE);
                break;
        }

    }

    /**
     * Copies the detail link built from DuamaiApi.recommendDetailUrl, the video id and .htm; for
     * example video id 42 gives the prefix followed by 42.htm.
     */
    private void copyLink() {
        if (vShow != null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(DuamaiApi.recommendDetailUrl + vShow.getVideoId()+".htm");
            ToastUtil.showToast("链接已经成功复制到粘贴板了!");
        } else {
            ToastUtil.showToast("复制失败!");
        }
    }


    /**
     * Builds a share in three ways. A bean with an image shares a web card with that image, except
     * the SINA target, which gets the title text and the image alone. A bean without an image uses
     * the decoded logo in a web card, or only as an image when the title, content or prefix is
     * null. The action is sent to the chosen platform with a toast callback.
     */
    private void shareToPlatform(SHARE_MEDIA shareMeida) {
        BaseActivity activity = (BaseActivity) context;
        ShareAction action = new ShareAction(activity);
        //优先使用新的分享内容
        String newTitle = SampleApplicationLike.mInstance.getVShowShareTitle();
        String newContent = SampleApplicationLike.mInstance.getVShowShareContent();
        if (!TextUtils.isEmpty(newTitle)) {
            shareTitle = newTitle;
        }
        if (!TextUtils.isEmpty(newContent)) {
            shareContent = newContent;
        } else {
            shareContent = vShow.getContent();
        }
        //处理 Icon 的圖片;

        String imgUrlFixed = TextUtils.isEmpty(vShow.getImg()) ? "" : SampleApplicationLike.mInstance.getShowGoodsUrl()
                + ImageUrlUtils.getSquareResizeUrl(vShow.getImg(),278);

        if (!TextUtils.isEmpty(imgUrlFixed)) {
            UMImage image = new UMImage(context, imgUrlFixed);
            image.setThumb(new UMImage(context, R.drawable.thumb));
            // detailUrlPrefix is only checked for null here; the link itself comes from
            // DuamaiApi.recommendDetailUrl plus the video id and .htm.
            UMWeb web = new UMWeb(detailUrlPrefix == null
                    ? ""
                    : DuamaiApi.recommendDetailUrl + vShow.getVideoId() +".htm");

            if (shareMeida != SHARE_MEDIA.SINA) {
                web.setThumb(image);
                web.setTitle(shareTitle);
                web.setDescription(shareContent);
                action.withMedia(web);
            } else {
                String title = shareTitle == null ? "" : shareTitle;
                action.withText(title).
                        withMedia(image);
            }
        } else {
            //否则使用默认的Logo作为Icon和缩略图
            logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ralvivel_logo);
            // A failed decode stops the share with a failure toast.
            if (logoBitmap == null) {
                ToastUtil.showToast(R.string.share_fail);
                return;
            }
            if (shareTitle != null
                    && shareContent != null
                    && detailUrlPrefix != null) {
                UMImage image = new UMImage(context, logoBitmap);
                UMWeb web = new UMWeb(DuamaiApi.recommendDetailUrl + vShow.getVideoId()+".htm");
                web.setThumb(image);
                web.setTitle(shareTitle);
                web.setDescription(shareContent);
                action.withMedia(web);

            } else {
                UMImage image = new UMImage(context, logoBitmap);
                image.setThumb(new UMImage(context, R.drawable.thumb));
                action.withMedia(image);
            }
        }
        action.setPlatform(shareMeida)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        activity.hideWaitDialog();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(R.string.share_success);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtil.showToast(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).share();
    }

    /**
     * Reports a view of the given id; the response is only logged, and errors go to the default
     * ErrorPromptAction.
     */
    public void recordBrowse(int vshowId) {
        ((BaseActivity) context).addSubscription(DuamaiApi.browseVFanShow(vshowId, new Action1() {
            @Override
            public void call(Object o) {
                handleBrowseResponse((String) o);
            }

            private void handleBrowseResponse(String response) {
                Logger.logError("浏览量处理" + vshowId + ":" + response);
            }
        }, new ErrorPromptAction()));
    }
    /**
     * Returning false leaves the touch unconsumed, so the ViewPager still gets it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
