/*
 * Shows short videos in a vertical pager and plays them through one shared VideoView, which
 * playVideoAt moves into whichever page becomes selected. initView either seeds the list with a
 * video passed in the intent and fetches the next page, or loads a single video by id. After that,
 * the page listener starts playback, records a view and fetches another page of 20 once the user
 * settles on the second-to-last page. currentPosition holds the page that carries the player and
 * is read by the page listener, the preload calls and onResume. Item actions from the adapter
 * (buy, like, share, delete) go to the server, and sharing goes through a bottom dialog and the
 * share SDK.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.VFanShowPagerAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.controller.TikTokController;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.ShareBottomDialog;
import com.example.my.myapplication.duamai.util.PlayerUtils;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.util.cache.ImageLoader;
import com.example.my.myapplication.duamai.view.VerticalViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速刷短视频
 */
public class VideoList2Activity extends BaseActivity
        implements View.OnClickListener, VFanShowPagerAdapter.ItemActionListener,
        ShareBottomDialog.OnClickShareListener {
    /**
     * Bound by VideoList2Activity_ViewBinding. It is the only view given this activity as click
     * listener, so onClick finishes the screen.
     */
    @BindView(R.id.layout_title_right)
    ImageButton layout_title_right;
    /**
     * Key under which launch stores the index extra.
     */
    private static final String INDEX_EXTRA = "index";
    /**
     * The same list instance is handed to the adapter, so pager position equals list index. Items
     * are only appended in place, each time followed by notifyDataSetChanged so the pager picks
     * them up.
     */
    private List<VFanShowBean> videoList = new ArrayList<>();
    /**
     * Page whose container currently holds videoView. It is set only by playVideoAt after the
     * player is attached, and starts at 0.
     */
    private int currentPosition;
    private VideoView videoView;
    private TikTokController tikTokController;
    private VFanShowPagerAdapter adapter;
    /**
     * Helper used for proxy play URLs and for pausing, resuming and clearing preloads around
     * currentPosition. It is assigned in initView after the listeners are installed, but the
     * listener only reads it on scroll state changes.
     */
    private ImageLoader playbackHelper;
    /**
     * Direction of the latest scroll relative to the page holding the player. It is passed to the
     * preload calls.
     */
    private boolean scrollingUp;
    private VerticalViewPager viewPager;
    /**
     * 是否推荐
     */
    private int recommendFlag;
    /**
     * 初始视频id
     */
    private int videoId;
    /**
     * 查询类型
     */
    private int selectType;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * U麦分享
     */
    private String shareUrlPrefix = "http://wx.shop.example:8580/web/vfans/recommend/detail/";
    /**
     * Decoded only in shareToPlatform's fallback branch, when the video has no image.
     */
    private Bitmap logoBitmap;
    /**
     * Default title, kept whenever the app supplies no share title. shareToPlatform overwrites the
     * field, so a title once supplied stays for later shares.
     */
    private String shareTitle = "【省钱日记】分享我的省钱妙方";
    /**
     * Only used as initialised until the first share. shareToPlatform then replaces it with the
     * app's share content, or with the video's own content when the app's is empty.
     */
    private String shareContent = "【省钱日记】分享我的省钱妙方";
    /**
     * Created on the first allowed share and reused for every later one.
     */
    private ShareBottomDialog shareDialog;
    /**
     * 当前选中的V粉秀
     */
    private VFanShowBean selectedVideo;
    private int spareCounter;

    /**
     * Puts only the index extra. With neither "data" nor "videoId" present, initView takes the id
     * branch with videoId 0.
     */
    public static void launch(Context context, int index) {
        Intent i = new Intent(context, VideoList2Activity.class);
        i.putExtra(INDEX_EXTRA, index);
        context.startActivity(i);
    }

    /**
     * Fills the list before initViewPager creates the adapter, so the adapter starts with the
     * passed video. The player and helper are created after the pager.
     */
    @Override
    protected void initView() {
        setStatusBarTransparent();
        layout_title_right.setOnClickListener(this);

        Intent intent = getIntent();
        recommendFlag = intent.getIntExtra("recommend", 0);
        selectType = intent.getIntExtra("selectType", 0);
        goodsId = intent.getStringExtra("goodsId");
        VFanShowBean selectedVideo = (VFanShowBean) intent.getSerializableExtra("data");
        if (selectedVideo != null) {
            videoId = selectedVideo.getVideoId();
            videoList.add(selectedVideo);
            // onPageSelected never handles page 0 on first show, so the view of the passed video
            // is counted here.
            recordView(0);
            // canLoadMore still has its initial value true at this point, so the first page is
            // requested right away.
            if (canLoadMore) {
                loadNextPage();
            }
        } else {
            // Falls back to 0 when the extra is missing. loadVideoById then fills the list and
            // starts playback from its callback.
            videoId = intent.getIntExtra("videoId", 0);
            loadVideoById();
        }
        initViewPager();
        initVideoPlayer();
        playbackHelper = ImageLoader.getInstance(this);
        // Only the intent-data branch has an item by now. In the id branch, the list grows inside
        // loadVideoById's callback.
        if (videoList.size() > 0) {
            viewPager.setCurrentItem(0);
            // Posted so the pager has created its page views first, because playVideoAt searches
            // the attached children and does nothing if page 0 is not among them. Only items with
            // showType 1 get the player.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (videoList.get(0).getShowType() == 1) {
                        playVideoAt(0);
                    }
                }
            });
        }
    }

    /**
     * Builds the single player shared by all pages. It is set to loop, and the controller and its
     * components are attached once here.
     */
    private void initVideoPlayer() {
        videoView = new VideoView<>(this);
        videoView.setLooping(true);

        // playVideoAt later switches this between 5 and 0 for each video, based on the cover image
        // size.
        videoView.setScreenScaleType(5);
        tikTokController = new TikTokController(this);
        VodControlView vodControlView = new VodControlView(this);
        PrepareView prepareView = new PrepareView(this);

        ErrorView errorView = new ErrorView(this);
        vodControlView.b(true);
        tikTokController.a(vodControlView);
        tikTokController.a(errorView);

        videoView.setVideoController(tikTokController);
    }

    /**
     * An offscreen limit of 4 keeps several neighbouring pages attached, which playVideoAt needs
     * because it only finds pages that exist as children.
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.vvp);
        viewPager.setOffscreenPageLimit(4);
        adapter = new VFanShowPagerAdapter(videoList);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Recomputed on every scroll frame. For example, dragging from page 3 towards 2
                // reports position 2, and 2 < 3 gives true.
                scrollingUp = position < currentPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that already holds the player resumes it. Page 0 is
                // therefore never started here while currentPosition is still 0; initView and
                // loadVideoById start it instead.
                if (position == currentPosition) {
                    videoView.y();
                    return;
                }
                // Video pages get the player moved into them. Other pages leave it where it is, so
                // currentPosition keeps pointing at the last video page.
                if (videoList.get(position).getShowType() == 1) {
                    playVideoAt(position);
                } else {
                    videoView.b();
                }
                Logger.logError("position==>" + position);
                // Each newly selected page triggers one view request. Reselecting the current page
                // returned above, so it does not count again.
                recordView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_IDLE) {//滚动静止
                    playbackHelper.resumePreload(currentPosition, scrollingUp);
                    //加载更多
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 2
                            && canLoadMore) {
                        loadNextPage();
                    }
                } else {
                    // While dragging or settling, preloading around the current page is held back
                    // until the pager is idle again.
                    playbackHelper.pausePreload(currentPosition, scrollingUp);
                }
            }
        });
    }

    /**
     * Finds the attached page whose holder position matches, detaches the shared player from its
     * previous parent and inserts it at index 0 of that page's container, behind the page's own
     * views. If no attached child matches, nothing changes, including currentPosition.
     */
    private void playVideoAt(int position) {
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = viewPager.getChildAt(i);
            VFanShowPagerAdapter.ItemHolder holder = (VFanShowPagerAdapter.ItemHolder) itemView.getTag();
            if (holder.position != position) continue;
            videoView.A();
            PlayerUtils.removeViewFromParent(videoView);
            VFanShowBean item = videoList.get(position);
            // The cover name is expected to carry pixel size after underscores. For example,
            // "a_1080_2340.jpg" splits into width 1080 and height 2340, which gives a ratio of
            // 2.17, above 1.78, so it uses type 5. "a_720_960.jpg" gives 1.33, so it uses type 0.
            // Names with fewer than three parts keep the type set for the previous video.
            if (item.getFaceImg().contains("_")) {
                String[] split = item.getFaceImg().split("_");
                if (split.length > 2) {
                    //图片宽、高（单位像素）
                    float width = TextFormatUtils.parseFloat(split[1]);
                    float height = TextFormatUtils.parseFloat(split[2].split("\\.")[0]);
                    //图片高宽比大于16/9时填充屏幕，否则不填充
                    if (height / width > 16f / 9f) {
                        videoView.setScreenScaleType(5);
                    } else {
                        videoView.setScreenScaleType(0);
                    }
                }
            }
            // Play URL is the app's video base URL plus the path of the first media entry, which
            // assumes at least one entry. It is routed through the helper's proxy.
            String playUrl = playbackHelper.getProxyUrl(SampleApplicationLike.mInstance.getVShowUrl() + item.getMediaList().get(0).getPath());
            Logger.logError("startPlay: " + "position: " + position + "  url: " + playUrl);
            videoView.setUrl(playUrl);
            tikTokController.a(holder.tikTokView, true);
            holder.container.addView(videoView, 0);
            videoView.a();
            // Updated only after the player is in place, so the page listener and onResume compare
            // against the page that really holds it.
            currentPosition = position;
            break;
        }
    }

    /**
     * 根据ID获取详情
     */
    private void loadVideoById() {
        // Sends the same detail request that recordView uses, so this load also stands for the
        // first view. It does not call loadNextPage, so in this branch more items arrive only once
        // the user reaches the second-to-last page.
        addSubscription(DuamaiApi.loadVideoDetail(videoId,
                result -> {
                    Logger.logError("详情" + result);
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (resultObject.getBoolean("result")) {
                            Gson gson = new Gson();
                            // Here "data" is a single object, unlike the array in loadNextPage.
                            // The bean is flagged as coming from an order before it is added.
                            VFanShowBean bean = gson.fromJson(resultObject.getString("data").toString(), VFanShowBean.class);
                            bean.setFromOrder(true);
                            List<VFanShowBean> list = new ArrayList<>();
                            list.add(bean);
                            videoList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Plays index 0, which assumes the list was empty before this item was
                            // added. It is posted so the pager has laid out the new page first.
                            viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (videoList.get(0).getShowType() == 1) {
                                        playVideoAt(0);
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showErrorToast(resultObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, new ErrorPromptAction()));
    }

    /**
     * 是否还可以加载更多
     */
    private boolean canLoadMore = true;
    /**
     * 分页信息
     */
    private int pageNumber = 1;

    /**
     * Clears canLoadMore before the request so neither initView nor the scroll listener can start
     * a second one. Both the success and error callbacks set it back. Sends page pageNumber with
     * size 20 and the recommend, video, type and goods filters from the intent.
     */
    private void loadNextPage() {
        canLoadMore = false;
        addSubscription(DuamaiApi.loadVideoList(pageNumber,
                20, recommendFlag, -1, videoId, selectType, goodsId,
                result -> {
                    Logger.logError("result:" + result);
                    // Re-enabled before parsing, so a malformed response still allows the next
                    // attempt.
                    canLoadMore = true;
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (resultObject.getBoolean("result")) {
                            Gson gson = new Gson();
                            List<VFanShowBean> resultList = gson.fromJson(resultObject.getString("data").toString(), new TypeToken<List<VFanShowBean>>() {
                            }.getType());
                            // pageNumber advances only on a non-empty page. An empty result leaves
                            // it unchanged, so the next idle stop on the second-to-last page asks
                            // for the same page again.
                            if (resultList.size() > 0) {
                                pageNumber++;
                                videoList.addAll(resultList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(resultObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable e) {
                        super.call(e);
                        // Without this reset, a failed request would block all further paging.
                        canLoadMore = true;
                    }
                }));
    }

    /**
     * 浏览量处理
     *
     * @param position
     */
    public void recordView(int position) {
        //1.添加浏览量
        addSubscription(DuamaiApi.loadVideoDetail(videoList.get(position).getVideoId(),
                result -> {
                    // The response is only logged. Sending the detail request is what counts the
                    // view.
                    Logger.logError("浏览量处理" + position + ":" + result);
                }, new ErrorPromptAction()));
    }

    @Override
    public void onGoodsClick(VFanShowBean video) {
        //马上去购买
        Intent intent;
        // postType 0 opens the in-app goods page by goods id. Any other value opens a web shopping
        // page with the item's detail URL.
        if (video.getPostType() == 0) {//商品详情
            intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", video.getGoodsId());
        } else {//其他购买页面
            intent = new Intent(this, GoShoppingActivity.class);
            intent.putExtra("url", video.getDetailUrl());
        }
        startActivity(intent);
    }

    @Override
    public void onShare(VFanShowBean video) {
        // Only items with state 1 can be shared. Other states get a toast and no dialog.
        if (video.getState() != 1) {
            ToastUtil.showToast("未通过审核的V粉秀不能分享!");
            return;
        }
        // Stored for the dialog callbacks, since shareToWhere, copyShareLink and shareToPlatform
        // all read selectedVideo rather than a parameter.
        selectedVideo = video;
        if (shareDialog == null) {
            shareDialog = new ShareBottomDialog(this, new int[]{0, 1, 2, 3, 6});
            shareDialog.setOnClinkShareListener(this);
        }
        shareDialog.show();
    }

    @Override
    public void onLikeClick(VFanShowBean video, int position) {
        selectedVideo = video;
        // When login is needed, no like request is sent, and nothing retries it after login, so
        // the user has to tap again.
        if (SampleApplicationLike.mInstance.isNeedLogin())
            openLogin();
        else
            toggleLike(video, position);
    }

    @Override
    public void onDelete(VFanShowBean video) {
        // Sends the delete request only after the positive button. It reads "result" as an int
        // here, unlike the boolean elsewhere. The value 1 returns RESULT_OK and closes the screen.
        DialogHelper.getDialog(this, null, "确定要删除该V粉秀吗?", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWaitDialog(false);
                //删除
                addSubscription(DuamaiApi.deleteVideo(video.getJoinid(), video.getVideoId(), video.getState(),
                        result -> {
                            hideWaitDialog();
                            try {
                                JSONObject resultObject = new JSONObject(result);
                                int result2 = resultObject.getInt("result");
                                if (result2 == 1) {
                                    ToastUtil.showErrorToast("删除成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else ToastUtil.showErrorToast(resultObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.logError("删除==>" + result);
                        }, new ErrorPromptAction() {
                            @Override
                            public void call(Throwable e) {
                                super.call(e);
                                // Hides the wait dialog on failure as well, matching the success
                                // path.
                                hideWaitDialog();
                            }
                        }));
            }
        }, null);
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("loginType", 1);
        startActivity(intent);
    }

    //点赞和取消点赞
    private void toggleLike(VFanShowBean videoBean, int position) {
        // The same request serves both like and unlike. The bean's isLikes value before the call
        // decides which way the UI and counts are updated after success.
        addSubscription(DuamaiApi.likeVideo(videoBean.getVideoId(),
                result -> {
                    Logger.logError("点赞:" + result);
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        if (resultObject.getBoolean("result")) {
                            // The holder is taken from the liked page, found by id position + 500.
                            // It is null when that page is no longer attached.
                            View itemView = viewPager.findViewById(position + 500);
                            VFanShowPagerAdapter.ItemHolder holder = itemView == null ? null : (VFanShowPagerAdapter.ItemHolder) itemView.getTag();
                            // For example, isLikes 0 with 4 likes becomes checked, isLikes 1, 5
                            // likes, with the text "5". Unliking a bean with 1 like leaves 0, and
                            // the placeholder text is shown instead of a number.
                            if (videoBean.getIsLikes() == 0) {
                                ToastUtil.showToast("点赞成功!");
                                if (holder != null)
                                    holder.likesCheckBox.setChecked(true);
                                videoBean.setIsLikes(1);
                                videoBean.setLikes(videoBean.getLikes() + 1);
                                // The mutated bean is posted on the EventBus so other subscribers
                                // holding it can update their counts.
                                EventBus.getDefault().post(videoBean);
                                if (holder != null)
                                    holder.likesCheckBox.setText(String.valueOf(videoBean.getLikes()));
                            } else {
                                ToastUtil.showToast("取消点赞!");
                                if (holder != null)
                                    holder.likesCheckBox.setChecked(false);
                                videoBean.setIsLikes(0);
                                videoBean.setLikes(videoBean.getLikes() - 1);
                                EventBus.getDefault().post(videoBean);
                                if (holder != null && videoBean.getLikes() == 0)
                                    holder.likesCheckBox.setText("赞");
                                else if (holder != null)
                                    holder.likesCheckBox.setText(String.valueOf(videoBean.getLikes()));
                            }
                        } else {
                            ToastUtil.showToast(resultObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, new ErrorPromptAction()));
    }

    @Override
    public void shareToWhere(int showNameRestId) {
        switch (showNameRestId) {
            case R.string.share_to_circle://微信朋友圈
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.string.share_to_wx://微信
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.string.share_to_qq://QQ
                shareToPlatform(SHARE_MEDIA.QQ);
                break;
            case R.string.share_to_url://复制链接
                copyShareLink();
                break;
            case R.string.share_to_space://QQ空间
                shareToPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.string.share_to_wb://新浪微博
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.string.share_to_code://生成二维码
                ToastUtil.showToast("生成二维码");
                break;
        }
    }


    /**
     * 复制分享链接
     */
    private void copyShareLink() {
        if (selectedVideo != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Link format is recommendDetailUrl + videoId + ".htm", the same link used by the
            // share web cards.
            cmb.setText(DuamaiApi.recommendDetailUrl + selectedVideo.getVideoId() + ".htm");
            ToastUtil.showToast("链接已经成功复制到粘贴板了!");
        } else {
            ToastUtil.showToast("复制失败!");
        }
    }

    /**
     * Dereferences selectedVideo, so it relies on onShare having set it. Videos with an image get
     * a web card using a 278-pixel square thumbnail of that image. Videos without one fall back to
     * the bundled logo.
     */
    private void shareToPlatform(SHARE_MEDIA media) {
        ShareAction shareMedia = new ShareAction(this);

        String tempTitle = SampleApplicationLike.mInstance.getVShowShareTitle();
        String tempContent = SampleApplicationLike.mInstance.getVShowShareContent();

        shareTitle = TextUtils.isEmpty(tempTitle) ? shareTitle : tempTitle;
        // Title falls back to the current field, but content falls back to the video's own text.
        shareContent = TextUtils.isEmpty(tempContent) ? selectedVideo.getContent() : tempContent;

        String imgUrl = "";
        if (!TextUtils.isEmpty(selectedVideo.getImg()))
            imgUrl = SampleApplicationLike.mInstance.getShowGoodsUrl() + ImageUrlUtils.getSquareResizeUrl(selectedVideo.getImg(), 278);
        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage shareImage = new UMImage(this, imgUrl);//网络图片
            shareImage.setThumb(new UMImage(this, R.drawable.thumb));
            String url = shareUrlPrefix == null ? "" : (DuamaiApi.recommendDetailUrl + selectedVideo.getVideoId() + ".htm");

            UMWeb web = new UMWeb(url);
            //为新浪微博单独处理
            if (media != SHARE_MEDIA.SINA) {
                web.setThumb(shareImage);
                web.setTitle(shareTitle);
                web.setDescription(shareContent);

                shareMedia.withMedia(web);
            } else {
                // For this target, text plus the image is sent instead of a web card.
                shareMedia.withText(shareTitle == null ? "" : shareTitle).withMedia(shareImage);
            }
        } else {
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ralvivel_logo);
            // If the logo cannot be decoded, the share is aborted with a failure toast and nothing
            // is sent.
            if (logoBitmap == null) {
                Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            if (shareTitle != null && shareContent != null && shareUrlPrefix != null) {
                UMImage shareImage = new UMImage(this, logoBitmap);
                UMWeb web = new UMWeb(DuamaiApi.recommendDetailUrl + selectedVideo.getVideoId() + ".htm");
                web.setThumb(shareImage);
                web.setTitle(shareTitle);
                web.setDescription(shareContent);
                shareMedia.withMedia(web);
            } else {
                // Plain image share, used when any of title, content or prefix is null.
                UMImage shareImage = new UMImage(this, logoBitmap);
                shareImage.setThumb(new UMImage(this, R.drawable.thumb));
                shareMedia.withMedia(shareImage);
            }
        }

        shareMedia.setPlatform(media)
                .setCallback(new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        hideWaitDialog();
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(VideoList2Activity.this, R.string.share_success, Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param share_media 平台类型
                     * @param throwable 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(VideoList2Activity.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param share_media 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });

        // Sends the media set up in whichever branch above ran, with the result reported through
        // the toast callbacks.
        shareMedia.share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops every preload task so none keep running for this destroyed screen.
        playbackHelper.removeAllPreloadTask();
        if (videoView != null) {
            videoView.A();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when the visible page is the one holding the player. For example, if the user
        // paused on a non-video page at index 5 while the player stayed at 3, nothing is called.
        if (videoView != null && viewPager.getCurrentItem() == currentPosition) {
            videoView.y();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.b();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when there is no player or its F() returns false.
        if (videoView == null || !videoView.F()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_player;
    }


}
