/*
 * Builds the pages of a ViewPager showing user show posts one per page: an image carousel when
 * showType is 0, otherwise a video view whose first media path is queued for preloading.
 * instantiateItem takes a view from recycledViews or inflates one, finds its ItemHolder through
 * the view tag, binds the bean, and adds it to the container; destroyItem removes it, drops the
 * video preload, and puts it back in recycledViews for the next page. Clicks on goods, like, share
 * and delete go to the ItemActionListener, which has to be set with setListener before the user
 * can tap. The items list is read by position in both methods, so it must not change between
 * creating and destroying a page.
 */
package com.example.my.myapplication.duamai.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.cache.ImageLoader;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.example.my.myapplication.duamai.view.TikTokView;

import java.util.ArrayList;
import java.util.List;

public class VFanShowPagerAdapter extends PagerAdapter {

    private List<VFanShowBean> items;
    /**
     * Detached page views kept for reuse; each carries its ItemHolder as its tag.
     */
    private List<View> recycledViews = new ArrayList<>();

    public VFanShowPagerAdapter(List<VFanShowBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();
        View view = null;
        // Reuses the oldest recycled view first; its holder was stored by the ItemHolder
        // constructor.
        if (recycledViews.size() > 0){
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }
        final ItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new ItemHolder(view);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        view.setId(position +500);
        final VFanShowBean bean = items.get(position);

        if (bean.getShowType() == 0){
            holder.pagerView.setVisibility(View.VISIBLE);
            holder.tikTokView.setVisibility(View.GONE);
        final List<VFanShowBean.MediasBean> medias =  bean.getMediaList();
            // One carousel adapter is kept in a shared field and replaced for every image page
            // bound.
            if (mediaAdapter != null){
                mediaAdapter = null;
            }
            mediaAdapter = new ImagePagerAdapter(context,medias);
            // The counter starts at the first image, e.g. "1/4" for four images, and
            // onPageSelected turns index 2 into "3/4".
            holder.indexText.setText("1/"+medias.size());
            holder.picturePager.setAdapter(mediaAdapter);
            holder.picturePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    holder.indexText.setText(""+(position+1)+"/"+medias.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }else{
            holder.pagerView.setVisibility(View.GONE);
            holder.tikTokView.setVisibility(View.VISIBLE);
            // Queues the first media file for preloading under this position; destroyItem removes
            // the same URL when the page goes away.
            ImageLoader.getInstance(context).addPreloadTask(SampleApplicationLike.mInstance.getVShowUrl()+bean.getMediaList().get(0).getPath(), position);
        }
        // A reused holder may still run the previous page's spinner, so it is stopped before a new
        // one starts.
        if (holder.thumbAnimator != null){
            holder.thumbAnimator.cancel();
        }
        // Cycles the thumbnail drawable's level from 0 to 10000 every 800ms, forever, as the
        // loading animation; both Glide callbacks cancel it.
        final ObjectAnimator animator = ObjectAnimator.ofInt(holder.thumbImage, "ImageLevel", 0, 10000);
        holder.thumbAnimator = animator;
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        // CENTER while loading keeps the placeholder at its own size; updateFaceScale picks the
        // final scale type once loading ends.
        holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context)
                .load(SampleApplicationLike.mInstance.getVShowUrl() + bean.getFaceImg())
                .placeholder(R.drawable.loading_anim)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        animator.cancel();
                        updateFaceScale(bean, holder);
                        // Returning false lets Glide still display the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        animator.cancel();
                        updateFaceScale(bean, holder);
                        // Returning false lets Glide set the loaded image on the view itself.
                        return false;
                    }
                })
                .error(R.drawable.vshow_err)
                .into(holder.thumbImage);
        Logger.logError("isFromOrder" + bean.isFromOrder());
        // State 0 shows the under-review notice, 1 hides the notice, and any other value shows the
        // rejected notice.
        if(bean.getState() == 0){
            holder.vshowStateText.setVisibility(View.VISIBLE);
            holder.vshowStateText.setText("V粉秀审核中,请耐心等待");
        }else if(bean.getState() ==1){
            holder.vshowStateText.setVisibility(View.GONE);
        }else{
            holder.vshowStateText.setVisibility(View.VISIBLE);
            holder.vshowStateText.setText("V粉秀审核不通过,请删除后重新上传");
        }
        // Posts opened from an order hide the goods bar and show a delete button; share and like
        // appear only once the post is approved (state 1).
        if(bean.isFromOrder()){
            holder.bottomView.setVisibility(View.GONE);
            if(bean.getState() ==1){
                holder.shareLikeView.setVisibility(View.VISIBLE);
            }else{
                holder.shareLikeView.setVisibility(View.GONE);
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs listener to be set, or the click throws.
                    listener.onDelete(bean);
                }
            });

        }else{
            holder.shareLikeView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            // postType 0 shows the goods bar with image, title, price and a buy label; other types
            // show only a details label, and hide the whole bar when there is no detail URL.
            if ( bean.getPostType() == 0){
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.goodsImage.setVisibility(View.VISIBLE);
                holder.goodsPrice.setVisibility(View.VISIBLE);
                holder.goodsTitle.setVisibility(View.VISIBLE);
                RequestManager glideRequest = Glide.with(context);
                String base = SampleApplicationLike.mInstance.getShowGoodsUrl();
                String s = ImageUrlUtils.getSquareResizeUrl(bean.getImg(), 187);
                glideRequest.load(base + s)
                        .placeholder(R.drawable.favorite_empty_view)
                        .error(R.drawable.favorite_empty_view)
                        .into(holder.goodsImage);
                holder.goodsTitle.setText(bean.getGoodstitle());
                holder.goodsPrice.setText("¥"+bean.getCostMoney());
                holder.buyButton.setText("立即购买");
            }else{
                if (TextUtils.isEmpty(bean.getDetailUrl())){
                    holder.bottomView.setVisibility(View.GONE);
                }else{
                    holder.goodsImage.setVisibility(View.GONE);
                    holder.goodsPrice.setVisibility(View.GONE);
                    holder.goodsTitle.setVisibility(View.GONE);
                    holder.bottomView.setVisibility(View.VISIBLE);
                    holder.buyButton.setText("查看详情");
                }
            }
        }
        // The avatar is loaded by buyer uid and cropped to a circle.
        Glide.with(context)
                .load("http://uc.shop.example/avatar.php?&size=middle"+"&uid="+bean.getBuyerUid())
                .transform(new CircleTransform(context))
                .into(holder.userIcon);
        holder.descShowText.setText(bean.getContent());
        holder.descHideText.setText(bean.getContent());
        // Line count is known only after layout, so the check runs after the text view has been
        // laid out; text that wraps past one line switches to the other description view and shows
        // the toggle button.
        holder.descShowText.post(new Runnable() {
            @Override
            public void run() {
                if(holder.descShowText.getLineCount()>1){
                    holder.descShowText.setVisibility(View.GONE);
                    holder.descHideText.setVisibility(View.VISIBLE);
                    holder.hideTextButton.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.up_icon).into(holder.hideTextButton);
                }else{
                    holder.descShowText.setVisibility(View.VISIBLE);
                    holder.descHideText.setVisibility(View.GONE);
                    holder.hideTextButton.setVisibility(View.GONE);
                }
            }
        });
        holder.hideTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button swaps which description view is visible and flips its arrow icon to
                // match.
                if (holder.descShowText.getVisibility() == View.VISIBLE){
                    holder.descShowText.setVisibility(View.GONE);
                    holder.descHideText.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.up_icon).into(holder.hideTextButton);
                }else{
                    holder.descHideText.setVisibility(View.GONE);
                    holder.descShowText.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.down_icon).into(holder.hideTextButton);
                }
            }
        });
        holder.goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(bean);
            }
        });
        holder.bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(bean);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(bean);

            }
        });
        holder.likesCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so this puts the check back to
                // the bean's current like state; the listener decides the new state and can
                // refresh the page.
                if(bean.getIsLikes() == 0){
                    holder.likesCheckBox.setChecked(false);
                }else{
                    holder.likesCheckBox.setChecked(true);
                }
                listener.onLikeClick(bean,position);
            }
        });
        // With zero likes a label is shown instead of the number.
        if(bean.getLikes() == 0){
            holder.likesCheckBox.setText("点赞");
        }else{
            holder.likesCheckBox.setText(String.valueOf(bean.getLikes()));
        }
        if(bean.getIsLikes() == 1){
            holder.likesCheckBox.setChecked(true);
        }else{
            holder.likesCheckBox.setChecked(false);
        }
        holder.position = position;

        container.addView(view);
        return view;
    }

    // the face image name carries its size as name_width_height.ext
    private void updateFaceScale(VFanShowBean bean, ItemHolder holder) {
        // Example: a name like a_720_1600.jpg gives width 720 and height 1600, so rate is about
        // 2.22, above the 16:9 ratio (1.7777778), and the image is cropped to fill; a 1080 by 1080
        // image (rate 1) is fitted whole instead.
        if (bean.getFaceImg().contains("_")){
            String[] strs =     bean.getFaceImg().split("_");
            if (strs.length>2){
                float width = TextFormatUtils.parseFloat(strs[1]);
                float height = TextFormatUtils.parseFloat(strs[2].split("\\.")[0]);
                float rate = height / width;
                if (rate> 1.7777778F){
                    holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else{
                    holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }
    }





    /**
     * Caches the views of one page so that a recycled page can be bound again without searching
     * the tree.
     */
    public static class ItemHolder {
        public TikTokView tikTokView;
        public ImageButton hideTextButton;
        public TextView buyButton;
        public TextView shareButton;
        public CheckBox likesCheckBox;
        public TextView descShowText;
        public TextView descHideText;
        public ImageView goodsImage;
        public TextView goodsTitle;
        public TextView goodsPrice;
        public ImageView userIcon;
        public RelativeLayout bottomView;
        public RippleTextView deleteButton;
        public LinearLayout shareLikeView;
        public TextView vshowStateText;
        public ImageView thumbImage;
        public FrameLayout container;
        public TextView titleText;
        public TextView priceText;
        public RelativeLayout pagerView;
        public ViewPager picturePager;
        public TextView indexText;
        public int position;
        /**
         * Spinner animation running on thumbImage; kept so that a reused holder can stop it.
         */
        ObjectAnimator thumbAnimator;

        ItemHolder(View view) {
            tikTokView =  view.findViewById(R.id.tiktok_View);
            hideTextButton = view.findViewById(R.id.hide_text_btn);
            buyButton = view.findViewById(R.id.buy_btn);
            shareButton = view.findViewById(R.id.share_btn);
            likesCheckBox = view.findViewById(R.id.likes_btn);
            descShowText = view.findViewById(R.id.desc_text_show);
            descHideText = view.findViewById(R.id.desc_text_hide);
            goodsImage = view.findViewById(R.id.goods_img);
            goodsTitle = view.findViewById(R.id.goods_title);
            goodsPrice = view.findViewById(R.id.goods_price);
            userIcon = view.findViewById(R.id.user_icon);
            bottomView = view.findViewById(R.id.view_bottom);
            deleteButton = view.findViewById(R.id.delete_btn);
            shareLikeView = view.findViewById(R.id.share_like_view);
            vshowStateText = view.findViewById(R.id.vshow_state);
            // The thumbnail is looked up inside the video view, not in the page root.
            thumbImage = tikTokView.findViewById(R.id.iv_thumb);
            container = view.findViewById(R.id.container);
            pagerView = view.findViewById(R.id.pager_view);
            picturePager = view.findViewById(R.id.pictrue_page);
            indexText = view.findViewById(R.id.index_of_count);
            // The tag is how instantiateItem gets this holder back from a recycled view.
            view.setTag(this);
        }
    }

    private ItemActionListener listener;
    private ImagePagerAdapter mediaAdapter;


    /**
     * Callbacks from page controls; each passes the bound bean, and likes also pass the page
     * position.
     */
    public interface ItemActionListener{

        void onGoodsClick(VFanShowBean bean);

        void onLikeClick(VFanShowBean bean, int position);

        void onShare(VFanShowBean bean);

        void onDelete(VFanShowBean bean);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Besides removing the view, stops the preload queued for video pages (showType 1) and keeps
     * the view for reuse.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        View view = (View) object;
        container.removeView(view);
        VFanShowBean bean = items.get(position);
        if (bean.getShowType() == 1){
            ImageLoader.getInstance(container.getContext()).removePreloadTask(SampleApplicationLike.mInstance.getVShowUrl()+bean.getMediaList().get(0).getPath());
        }

        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return view == object;
    }
}
