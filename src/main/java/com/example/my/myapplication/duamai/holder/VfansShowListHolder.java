/*
 * Fills one card of a video show list and handles taps on it. bindData sizes the cover from the
 * screen width and scales its height to the dimensions encoded in the cover file name. It loads
 * the cover or animated image and the buyer avatar with Glide, and shows the like count and state.
 * A tap on the card opens VideoList2Activity with the bound bean and the values given at
 * construction. A tap on the like area either opens login or sends a like request, and a
 * successful result flips the bean's like state and posts the bean on EventBus.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.activity.VideoList2Activity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.transform.RoundedCornersTransform;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class VfansShowListHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.title_text)
    TextView title;

    @BindView(R.id.cover_img)
    ImageView cover;

    @BindView(R.id.click_btn)
    LinearLayout click_btn;
    private Context context;
    private VFanShowBean fanShow;
    @BindView(R.id.to_like)
    LinearLayout to_like;

    @BindView(R.id.likes)
    TextView likes;
    @BindView(R.id.likes_icon)
    ImageView likes_icon;

    @BindView(R.id.list_user_icon)
    ImageView list_user_icon;

    @BindView(R.id.buyer_name)
    TextView buyer_name;
    /**
     * Recomputed on every bind and reused as the width requested from the image server.
     */
    private int coverWidth;
    private int recommend;
    private int selectType;
    private String goodsId;

    @Override
    public void setData(Object data) {
        bindData((VFanShowBean) data);
    }

    /**
     * The listeners are attached right after super(view), so click_btn and to_like must already be
     * bound when it returns, or these calls throw NullPointerException. context is later cast to
     * BaseActivity in toggleLike, so it must be one.
     */
    public VfansShowListHolder(Context context, View view, int recommend, int selectType, String goodsId) {
        super(view);
        this.context = context;
        click_btn.setOnClickListener(this);
        to_like.setOnClickListener(this);
        this.recommend = recommend;
        this.selectType = selectType;
        this.goodsId = goodsId;
    }

    public void bindData(VFanShowBean fanShow) {
        this.fanShow = fanShow;
        // For a screen width of 1080 this gives (1080 - 48) / 2 = 516. The height starts equal to
        // it, making the cover square unless the file name says otherwise.
        coverWidth = (DensityUtils.getScreenWidth(context) - 48) / 2;
        int coverHeight = (DensityUtils.getScreenWidth(context) - 48) / 2;
        title.setText(fanShow.getContent());
        //视频封面图的大小
        if (fanShow.getFaceImg().contains("_")) {
            String[] ss = fanShow.getFaceImg().split("_");
            if (ss.length > 2) {
                int imgWidth = TextFormatUtils.parseIntSafe(ss[1]);
                int imgHeight = TextFormatUtils.parseIntSafe(ss[2].split("\\.")[0]);//为后缀例：.png
                // A width that is not positive leaves the square default, which also avoids
                // dividing by zero.
                if (imgWidth > 0) {
                    coverHeight = coverWidth * imgHeight / imgWidth;
                }
            }
        }
        // Setting explicit layout params before loading reserves the final cell size, so the card
        // does not change height when the image arrives.
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        layoutParams.width = coverWidth;
        layoutParams.height = coverHeight;
        cover.setLayoutParams(layoutParams);
        // Image paths in the bean are relative and get this base URL prefixed.
        String vShowUrl = SampleApplicationLike.mInstance.getVShowUrl();
        // Show type 1 prefers the animated image and falls back to the cover image when no gif
        // path is set. Both branches request the image at coverWidth wide and apply the same
        // top-rounded corners and placeholder.
        if (fanShow.getShowType() == 1) {
            //动图
            String url = "";
            if (TextUtils.isEmpty(fanShow.getGifImg())) {
                url = vShowUrl + fanShow.getFaceImg() + "?x-oss-process=image/resize,m_lfit,h_3000,w_" + coverWidth;
            } else {
                url = vShowUrl + fanShow.getGifImg() + "?x-oss-process=image/resize,m_lfit,h_3000,w_" + coverWidth;

            }
            Logger.logError("imgUrl==>" + url);
            Glide.with(context)
                    .load(url)
                    .transform(new RoundedCornersTransform(context, DensityUtils.dpToPx(5.0F), 0, RoundedCornersTransform.CornerPosition.TOP))
                    .placeholder(R.drawable.favorite_empty_view)
                    .error(R.drawable.favorite_empty_view)
                    .into(cover);

        } else {
            Glide.with(context)
                    .load(vShowUrl + fanShow.getFaceImg() + "?x-oss-process=image/resize,m_lfit,h_3000,w_" + coverWidth)
                    .transform(new RoundedCornersTransform(context, DensityUtils.dpToPx(5.0F), 0, RoundedCornersTransform.CornerPosition.TOP))
                    .placeholder(R.drawable.favorite_empty_view)
                    .error(R.drawable.favorite_empty_view)
                    .into(cover);
        }

        // A count of zero shows the word label instead of the number 0.
        if (fanShow.getLikes() == 0) {
            likes.setText("赞");
        } else {
            likes.setText(String.valueOf(fanShow.getLikes()));
        }
        // Only the value 1 counts as liked; any other value shows the unselected icon.
        if (fanShow.getIsLikes() == 1) {
            likes_icon.setImageResource(R.drawable.like_select);
        } else {
            likes_icon.setImageResource(R.drawable.like_unselect);
        }
        //用户头像
        Glide.with(context)
                .load("http://uc.avatars.example/avatar.php?&size=middle&uid=" + fanShow.getBuyerUid())
                .transform(new CircleTransform(context))
                .into(list_user_icon);
        buyer_name.setText(fanShow.getBuyerName());
    }

    @Override
    public void onClick(View v) {
        // The card tap forwards the bound bean with the recommend, selectType and goodsId values
        // given at construction.
        if (v.getId() == R.id.click_btn) {
            Intent intent = new Intent(context, VideoList2Activity.class);
            intent.putExtra("recommend", recommend);
            intent.putExtra("selectType", selectType);
            intent.putExtra("data", fanShow);
            intent.putExtra("goodsId", goodsId);
            context.startActivity(intent);
        } else if (v.getId() == R.id.to_like) {
            // Users who must log in are sent to login instead of sending the request.
            if (SampleApplicationLike.mInstance.isNeedLogin()) {
                //启动登录
                launchLogin();
            } else {
                toggleLike();
            }
        }
    }

    /**
     * 启动登录界面
     */
    private void launchLogin() {
        // loginType 1 is passed to LoginActivity as an extra.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", 1);
        context.startActivity(intent);
    }

    /**
     * The subscription is registered with the hosting BaseActivity. The same likeVideo request
     * serves both like and unlike; which one happened is decided from the bean's state when the
     * reply arrives.
     */
    private void toggleLike() {
        ((BaseActivity) context).addSubscription(
                DuamaiApi.likeVideo(fanShow.getVideoId(), new Action1() {
                            @Override
                            public void call(Object s) {
                                handleLikeResult((String) s);
                            }

                            // This holder's views are not redrawn here. The updated bean is posted
                            // to EventBus, and subscribers refresh from it.
                            public void handleLikeResult(String s) {
                                Logger.logError("点赞:" + s);
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // With result true, a bean at 0 becomes liked with one more
                                    // like, and any other state becomes unliked with one less
                                    // like. For example, 5 likes not liked becomes 6 liked.
                                    if (jsonObject.getBoolean("result")) {
                                        if (fanShow.getIsLikes() == 0) {
                                            ToastUtil.show("点赞成功!");
                                            fanShow.setIsLikes(1);
                                            fanShow.setLikes(fanShow.getLikes() + 1);
                                            EventBus.getDefault().post(fanShow);
                                        } else {
                                            ToastUtil.show("取消点赞!");
                                            fanShow.setLikes(fanShow.getLikes() - 1);
                                            fanShow.setIsLikes(0);
                                            EventBus.getDefault().post(fanShow);
                                        }
                                    } else {
                                        // With result false, the server's msg is shown as a toast
                                        // and the bean stays unchanged. Malformed JSON is only
                                        // printed, and request errors go to ErrorPromptAction.
                                        ToastUtil.show(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        , new ErrorPromptAction())
        );
    }
}
