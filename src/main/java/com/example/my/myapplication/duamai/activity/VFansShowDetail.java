/*
 * Shows one post whose id arrives in the starting Intent. initView reads the extras and calls
 * loadDetail, which fetches the post through DuamaiApi. It parses the JSON into the shared `show`
 * field, then showMedia and bindInfo fill the pager, author, goods block, text and like box. Later
 * clicks all go through onClick, which hands off to the share, like, delete, text-toggle and
 * open-goods handlers; these work on the same `show` object, and toggleLike changes it in place.
 * The like and page-change listeners are attached only after `show` is set, so their handlers can
 * read it directly.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.ImagePagerAdapter;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.VFanShowBean;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.dialog.ShareBottomDialog;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.ImageUrlUtils;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The activity is its own click listener, page-change listener (which keeps the image counter
 * current) and share-dialog listener.
 */
public class VFansShowDetail extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener,ShareBottomDialog.OnClickShareListener {

	@BindView(R.id.layout_title_right)
	ImageButton layout_title_right;
	
	@BindView(R.id.pic_viewpager)
	ViewPager viewpager;
	
	@BindView(R.id.show_pic)
	RelativeLayout show_pic;
	
	@BindView(R.id.index_of_count)
	TextView index_of_count;
	
	@BindView(R.id.share_btn)
	TextView share_btn;
	
	@BindView(R.id.hide_text_btn)
	ImageButton hide_text_btn;
	
	@BindView(R.id.desc_text_show)
	TextView desc_text_show;
	
	@BindView(R.id.desc_text_hide)
	TextView desc_text_hide;

	@BindView(R.id.goods_title)
	TextView goods_title;

	@BindView(R.id.likes_btn)
	CheckBox likes_btn;
	
	@BindView(R.id.goods_price)
	TextView goods_price;
	
	@BindView(R.id.user_icon)
	ImageView user_icon;
	
	/**
	 * Bound to the title_public_text id and filled with the author's name.
	 */
	@BindView(R.id.title_public_text)
	TextView userName;
	
	@BindView(R.id.buy_btn)
	TextView buy_btn;
	
	@BindView(R.id.goods_img)
	ImageView goods_img;
	
	/**
	 * Made visible when fromType is 1, which also hides view_bottom.
	 */
	@BindView(R.id.delete_btn)
	RippleTextView delete_btn;

	/**
	 * Tapping it calls openGoods; it is hidden when fromType is 1, or when a post with a non-zero
	 * postType has an empty detail URL.
	 */
	@BindView(R.id.view_bottom)
	RelativeLayout view_bottom;

	@BindView(R.id.vshow_state)
	TextView vshow_state;
	
	@BindView(R.id.share_like_view)
	LinearLayout share_like_view;
	
	/**
	 * Shown instead of pic_view when the detail request fails, is rejected, or returns JSON that
	 * cannot be parsed.
	 */
	@BindView(R.id.err_img)
	ImageView err_img;
	
	@BindView(R.id.pic_view)
	RelativeLayout pic_view;
	
	/**
	 * Stays null until a detail response with result true is parsed; toggleLike changes its like
	 * fields and posts this same object on EventBus.
	 */
	private VFanShowBean show;
	private int videoId;
	/**
	 * Taken from the "from" extra (default 0); the value 1 switches the screen to the delete mode.
	 */
	private int fromType;
	/**
	 * Built on the first allowed share and reused after that.
	 */
	private ShareBottomDialog shareDialog;
	/**
	 * Starts false and is flipped by each call to toggleText.
	 */
	private boolean isTextExpanded;
	
	/**
	 * shareTo only tests this for null; the shared link itself is built from
	 * DuamaiApi.recommendDetailUrl.
	 */
	private String detailUrlPrefix ="http://wx.shop.example:8580/web/vfans/recommend/detail/";
	/**
	 * The default title; shareTo replaces it with the app's configured title when that title is
	 * non-empty.
	 */
	private String shareTitle = "【省钱日记】分享我的省钱妙方";
	private String shareContent ="【省钱日记】分享我的省钱妙方";
	/**
	 * Holds the logo bitmap that shareTo decodes when the post has no image.
	 */
	private Bitmap shareBitmap;

	/**
	 * Inflates the title layout with the content frame as its parent but does not attach it, so it
	 * gets the right layout params; the detail layout is then attached inside it, and the combined
	 * view is returned.
	 */
	@Override
	protected View setLayoutView() {
		FrameLayout rootFrameLayout = (FrameLayout) getWindow().findViewById(android.R.id.content);  
		LinearLayout titleLayout =(LinearLayout) LayoutInflater.from(this).inflate(R.layout.vfanshow_title_layout, rootFrameLayout,false);
		LayoutInflater.from(this).inflate(R.layout.activity_vfanshow_detail, titleLayout,true);
		return titleLayout;
	}

	/**
	 * The listener for likes_btn is not set here; bindInfo sets it once data exists.
	 */
	@Override
	protected void initView() {
		Intent intent = getIntent();
		videoId = intent.getIntExtra("videoId",0);
		fromType = intent.getIntExtra("from",0);
		
		layout_title_right.setOnClickListener(this);
		share_btn.setOnClickListener(this);
		hide_text_btn.setOnClickListener(this);
		view_bottom.setOnClickListener(this);
		delete_btn.setOnClickListener(this);
		loadDetail();
	}

	/**
	 * The wait dialog is hidden on every exit: success, a rejected result, a JSON parse failure
	 * and the network error callback.
	 */
	private void loadDetail() {
		showWaitDialog(false);
		addSubscription(DuamaiApi.getVShowDetail(videoId, new Action1<String>() {
			@Override
			public void call(String retString) {
				parseDetail(retString);
			}
			
			private void parseDetail(String retString) {
				Logger.logError("详情" + retString);
				try {
					hideWaitDialog();
					JSONObject json = new JSONObject(retString);
					// A missing or non-boolean "result" throws JSONException and takes the catch
					// path, which shows the same error image as a rejected result.
					if(json.getBoolean("result")){
						String dataStr = json.getString("data");
						Gson gson = new Gson();
						show =gson.fromJson(dataStr, VFanShowBean.class);
						// This runs before bindInfo, which keeps view_bottom hidden in this mode.
						if(fromType ==1){
							view_bottom.setVisibility(View.GONE);
							delete_btn.setVisibility(View.VISIBLE);
						}
						// State 1 hides the status line; 0 shows the pending message, and any
						// other value (for example 2 or -1) shows the rejection message.
						int state = show.getState();
						if(state == 0){
							vshow_state.setVisibility(View.VISIBLE);
							vshow_state.setText("V粉秀审核中,请耐心等待");
						}else if(state == 1){
							vshow_state.setVisibility(View.GONE);
						}else{
							vshow_state.setVisibility(View.VISIBLE);
							vshow_state.setText("V粉秀审核不通过,请删除后重新上传");
						}
						showMedia();
						bindInfo();
					}else{
						ToastUtil.showMessage(json.getString("msg"));
						pic_view.setVisibility(View.GONE);
						err_img.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideWaitDialog();
					pic_view.setVisibility(View.GONE);
					err_img.setVisibility(View.VISIBLE);
				}
			}
		}, new ErrorPromptAction(){
			
			@Override
			public void call(Throwable t) {
				super.call(t);
				hideWaitDialog();
				pic_view.setVisibility(View.GONE);
				err_img.setVisibility(View.VISIBLE);
			}
		}));
	}
	
	/**
	 * Fills every field that depends on `show`, so it must run only after a successful parse.
	 */
	private void bindInfo() {
		likes_btn.setOnClickListener(this);

		String url = "http://uc.shop.example/avatar.php?&size=middle&uid="+ show.getBuyerUid();
		Glide.with(this).load(url).transform(new CircleTransform(this)).into(user_icon);
		userName.setText(show.getBuyerName());

		// postType 0 is a goods post, which gets a title, an image resized to 278 and a price with
		// the currency sign in front; any other type relies on the detail URL instead.
		if (show.getPostType() == 0) {
			goods_title.setVisibility(View.VISIBLE);
			goods_img.setVisibility(View.VISIBLE);
			goods_price.setVisibility(View.VISIBLE);
			goods_title.setText(show.getGoodstitle());
			String logoUrl = SampleApplicationLike.mInstance
					.getShowGoodsUrl()
					+ ImageUrlUtils.getSquareResizeUrl(
					show.getImg(), 278);
			Glide.with(this).load(logoUrl)
					.placeholder(R.drawable.favorite_empty_view)
					.error(R.drawable.favorite_empty_view).into(goods_img);
			goods_price.setText("¥" + show.getCostMoney());
			
		} else {
			if(TextUtils.isEmpty(show.getDetailUrl())){
				view_bottom.setVisibility(View.GONE);
			}else{
				goods_img.setVisibility(View.GONE);
				goods_price.setVisibility(View.GONE);
				goods_title.setVisibility(View.GONE);
				// fromType 1 keeps the bar hidden even when a detail URL exists.
				view_bottom.setVisibility(fromType == 1 ? View.GONE : View.VISIBLE);
				buy_btn.setText("查看详情");
			}
		}

		desc_text_show.setText(show.getContent());
		desc_text_hide.setText(show.getContent());
		// The check is posted because getLineCount is 0 until the view has been laid out. Content
		// that wraps past one line switches to desc_text_hide and shows the toggle button;
		// single-line content keeps desc_text_show and hides the button.
		desc_text_show.post(new Runnable() {
			
			@Override
			public void run() {
				if(desc_text_show.getLineCount()>1){
					desc_text_show.setVisibility(View.GONE);
					desc_text_hide.setVisibility(View.VISIBLE);
					hide_text_btn.setVisibility(View.VISIBLE);
				}else{
					desc_text_show.setVisibility(View.VISIBLE);
					desc_text_hide.setVisibility(View.GONE);
					hide_text_btn.setVisibility(View.GONE);
				}	
			}
		});
		// A count of 0 shows the placeholder label instead of "0"; a count of 5 shows "5".
		if (show.getLikes() == 0) {
			likes_btn.setText("点赞");
		} else {
			likes_btn.setText(String.valueOf(show.getLikes()));
		}
		// Any non-zero isLikes value counts as liked.
		if (show.getIsLikes() == 0) {
			likes_btn.setChecked(false);
		} else {
			likes_btn.setChecked(true);
		}
	}
	
	private void showMedia() {
		show_pic.setVisibility(View.VISIBLE);
		// The counter starts at the first item, so three media items show "1/3".
		index_of_count.setText("1/" + show.getMediaList().size());
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,show.getMediaList());
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(VFansShowDetail.this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.layout_title_right:
			finish();
			break;
		case R.id.share_btn:
			share();
			break;
		case R.id.hide_text_btn:
			toggleText();
			break;
		case R.id.likes_btn:
			toggleLike();
			break;
		case R.id.view_bottom:
			openGoods();
			break;
		case R.id.delete_btn:
			confirmDelete();
			break;
		}
	}
	
	/**
	 * The listener handed to the dialog helper sends the delete request with joinid, videoId and
	 * state. Here "result" is read as an int, and only 1 means deleted; on success RESULT_OK goes
	 * back to the starting activity before this screen closes.
	 */
	private void confirmDelete() {
		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showWaitDialog(false);
				addSubscription(DuamaiApi.deleteVShow(show.getJoinid(),show.getVideoId(),show.getState(), new Action1<String>() {

					@Override
					public void call(String retString) {
						parseDelete(retString);
					}

					private void parseDelete(String retString) {
						hideWaitDialog();
						try {
							JSONObject json = new JSONObject(retString);
							int result =json.getInt("result");
							if(result == 1){
								ToastUtil.showMessage("删除成功");
								setResult(RESULT_OK);
								finish();
							}else{
								ToastUtil.showMessage(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after both the success and the parse-failure paths, so every
						// response is logged.
						Logger.logError("删除==>" +retString);
					}
				}, new ErrorPromptAction(){
					
					@Override
					public void call(Throwable t) {
						super.call(t);
						hideWaitDialog();
					}
				}));
			}
		};
		DialogHelper.getDialog(this, null, "确定要删除该V粉秀吗?", "取消", "确定", confirmListener, null);
	}

	private void openGoods() {
        if(show == null){
            return;
        }
        Intent intent;
	    // postType 0 opens the goods screen by goods id; other types open the shopping screen with
	    // the detail URL.
	    if(show.getPostType()==0){
            intent = new Intent(VFansShowDetail.this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", show.getGoodsId());
        }else{
            intent = new Intent(VFansShowDetail.this, GoShoppingActivity.class);
            intent.putExtra("url",show.getDetailUrl());
        }
	    startActivity(intent);
	}

	/**
	 * A CheckBox toggles itself before onClick runs, so the box is first reset to the model's
	 * value; it changes only after the server confirms.
	 */
	private void toggleLike() {
		if (show.getIsLikes() == 0) {
			likes_btn.setChecked(false);
		} else {
			likes_btn.setChecked(true);
		}

		// When login is needed, no request is sent; the login screen opens with loginType 1.
		if(SampleApplicationLike.mInstance.isNeedLogin()){
			goLogin();
			return;
		}
		
		addSubscription(DuamaiApi.likeVShow(show.getVideoId(), new Action1<String>() {

			@Override
			public void call(String retString) {
				parseLike(retString);
			}

			private void parseLike(String retString) {
				Logger.logError("点赞:"+retString);
					try {
						JSONObject json = new JSONObject(retString);
						// The new state is derived from the old one. For example, isLikes 0 and
						// likes 4 become isLikes 1 and likes 5, with the box checked and the label
						// "5"; unliking from 1 like gives 0 and the placeholder label.
						if (json.getBoolean("result")) {
							if (show.getIsLikes() == 0) {
								ToastUtil.show("点赞成功!");
								show.setIsLikes(1);
								show.setLikes(show.getLikes() + 1);
								EventBus.getDefault().post(show);
								likes_btn.setChecked(true);
								
							} else {
								ToastUtil.show("取消点赞!");
								show.setIsLikes(0);
								show.setLikes(show.getLikes() - 1);
								EventBus.getDefault().post(show);
								likes_btn.setChecked(false);
							}
							if(show.getLikes()==0){
								likes_btn.setText("点赞");
							}else{
								likes_btn.setText(String.valueOf(show.getLikes()));
							}
						} else {
							ToastUtil.show(json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}, new ErrorPromptAction()));
	}

	/**
	 * On the first call the flag is false, so desc_text_show becomes visible with the down icon;
	 * the next call brings back desc_text_hide with the up icon.
	 */
	private void toggleText() {
		if(isTextExpanded){
			Glide.with(this).load(R.drawable.up_icon).into(hide_text_btn);
			desc_text_hide.setVisibility(View.VISIBLE);
			desc_text_show.setVisibility(View.GONE);
		}else{
			Glide.with(this).load(R.drawable.down_icon).into(hide_text_btn);
			desc_text_hide.setVisibility(View.GONE);
			desc_text_show.setVisibility(View.VISIBLE);
		}
		isTextExpanded = !isTextExpanded;
	}

	private void share() {
		if(show == null){
			return;
		}
		// Only state 1 can be shared; every other state gets a toast and no dialog.
		if(show.getState() != 1){
			ToastUtil.show("未通过审核的V粉秀不能分享!");
			return;
		}
		if(shareDialog==null){
			int[] resList = new int[]{0, 1, 2, 3, 6};
			shareDialog = new ShareBottomDialog(this,resList);
			shareDialog.setOnClinkShareListener(this);
		}
		shareDialog.show();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so position 2 of 5 items shows "3/5".
		index_of_count.setText((position+1) + "/" + show.getMediaList().size());
	}

	@Override
	public void shareToWhere(int res) {
		// Maps the string resource of the chosen option to a share target. The code option only
		// shows a toast, and the link option copies the URL.
		switch(res){
		case R.string.share_to_wx:
			shareTo(SHARE_MEDIA.WEIXIN);
			break;
		case R.string.share_to_circle:
			shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.string.share_to_qq:
			shareTo(SHARE_MEDIA.QQ);
			break;
		case R.string.share_to_space:
			shareTo(SHARE_MEDIA.QZONE);
			break;
		case R.string.share_to_wb:
			shareTo(SHARE_MEDIA.SINA);
			break;
		case R.string.share_to_code:
			ToastUtil.show("生成二维码");
			break;
		case R.string.share_to_url:
			copyLink();
			break;
		}
		
	}
	
	private void copyLink() {
		if(show!=null){
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// The link is the detail prefix plus the id plus ".htm"; for example, id 42 ends in
			// "42.htm".
			cmb.setText(DuamaiApi.recommendDetailUrl+show.getVideoId()+".htm");
			ToastUtil.show("链接已经成功复制到粘贴板了!");
		}else{
			ToastUtil.show("复制失败!");
		}
	}

	/**
	 * The title falls back to the current shareTitle field, and the content falls back to the
	 * post's own content when the configured value is empty. A post image gives a 278-square
	 * remote image, and no image gives the bundled logo bitmap.
	 */
	private void shareTo(SHARE_MEDIA shareMedia) {
		final ShareAction shareAction = new com.umeng.socialize.ShareAction(this);
		String title = SampleApplicationLike.mInstance.getVShowShareTitle();
		String content = SampleApplicationLike.mInstance.getVShowShareContent();
		shareTitle = TextUtils.isEmpty(title)?shareTitle:title;
		shareContent= TextUtils.isEmpty(content)?show.getContent():content;
		
		String logoUrl="";
		if (TextUtils.isEmpty(show.getImg())) {
			logoUrl="";
		}else{
			logoUrl = SampleApplicationLike.mInstance
							.getShowGoodsUrl()
							+ ImageUrlUtils.getSquareResizeUrl(show.getImg(), 278);
			
		}
		if(!TextUtils.isEmpty(logoUrl)){
			UMImage image = new UMImage(this, logoUrl);
			image.setThumb(new UMImage(this, R.drawable.thumb));
			UMWeb web = new UMWeb(detailUrlPrefix==null?"":(DuamaiApi.recommendDetailUrl+show.getVideoId()+".htm"));
			// The SINA target gets the title as text plus the image; every other target gets a web
			// card with thumbnail, title and description.
			if(shareMedia!=SHARE_MEDIA.SINA){
				web.setThumb(image);
				web.setTitle(shareTitle);//标题
				web.setDescription(shareContent);//描述
				shareAction.withMedia(web);
			}else{
				shareAction.withText(shareTitle==null?"":shareTitle).withMedia(image);
			}
		}else{
			shareBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ralvivel_logo);
			// If the logo cannot be decoded, the share stops here with a failure toast.
			if(shareBitmap==null){
				Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// If any of these is null, only the image is shared; otherwise a web card uses the
			// logo as its thumbnail.
			if(shareTitle==null || shareContent==null || detailUrlPrefix == null){
				UMImage image = new UMImage(VFansShowDetail.this,shareBitmap);
				image.setThumb(new UMImage(VFansShowDetail.this, R.drawable.thumb));
				shareAction.withMedia(image);
			}else{
				UMImage image = new UMImage(VFansShowDetail.this, shareBitmap);
				String url = DuamaiApi.recommendDetailUrl+show.getVideoId()+".htm";
				UMWeb web = new UMWeb(url);
				web.setThumb(image);
				web.setTitle(shareTitle);//标题
				web.setDescription(shareContent);//描述
				shareAction.withMedia(web);
			}
		}
		
		// share() launches the chosen platform; the callback hides the wait dialog on start and
		// shows a toast for success, error or cancel.
		shareAction.setPlatform(shareMedia).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				hideWaitDialog();
			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				Toast.makeText(VFansShowDetail.this, R.string.share_success, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				Toast.makeText(VFansShowDetail.this, R.string.share_fail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				Toast.makeText(VFansShowDetail.this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
			}
		}).share();
	}
	
	private void goLogin() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		loginIntent.putExtra("loginType", 1);
		startActivity(loginIntent);
	}
}
