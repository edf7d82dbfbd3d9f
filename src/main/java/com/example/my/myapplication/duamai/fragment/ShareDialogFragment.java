/*
 * A dialog with five share buttons; each click maps the button id to a SHARE_MEDIA platform and
 * calls share. onCreateView wires the buttons and copies the share data from the arguments. share
 * builds a Umeng ShareAction with one of three payloads. With an image path, it sends a web link,
 * or, for Sina, text plus the image. Without one, it uses the bitmap set earlier by
 * setShareBitmap: as a link card when title, desc and url are all set, and otherwise as a 99 by 99
 * image. A wait dialog on the host BaseActivity is shown before each share and hidden when the
 * share starts or when no bitmap is available; onDestroy releases the share API.
 */
package com.example.my.myapplication.duamai.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener{
    private TextView shareWeixin,shareQq,shareQzone,shareSina,shareWeixinCircle;
    private String imagePath;
    private String goodsId;
    private String uid;
    private String CostMoney;
    private String price;
    private String url;
    private String title;
    private String desc;
    private String Goodstitle;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar and sets an empty BitmapDrawable as the window background, so only
        // the inflated layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.share_dilog_layout,container,false);
        shareWeixin = (TextView) view.findViewById(R.id.share_weixin);
        shareQq = (TextView) view.findViewById(R.id.share_qq);
        shareQzone = (TextView) view.findViewById(R.id.share_qzone);
        shareSina = (TextView) view.findViewById(R.id.share_sina);
        shareWeixinCircle = (TextView) view.findViewById(R.id.share_weixin_circle);
        shareWeixin.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareSina.setOnClickListener(this);
        shareWeixinCircle.setOnClickListener(this);
        // The arguments are read each time the view is created. getArguments() must be non-null,
        // and any absent key leaves its field null.
        goodsId = getArguments().getString("goodsid");
        imagePath = getArguments().getString("path");
        uid = getArguments().getString("uid");
        CostMoney = getArguments().getString("CostMoney");
        price = getArguments().getString("price");
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        desc = getArguments().getString("desc");
        Goodstitle = getArguments().getString("Goodstitle");
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_weixin://微信分享
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_qq://qq好友
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone://QQ空间
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_sina://新浪微博
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.share_weixin_circle://微信朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        ((BaseActivity)getActivity()).showWaitDialog(false,R.string.share_wait);
        ShareAction shareAction = new ShareAction(getActivity());
        if (imagePath!=null){
            UMImage image = new UMImage(getActivity(), imagePath);
            image.setThumb(new UMImage(getActivity(),R.drawable.thumb));
            StringBuilder stringBuider = new StringBuilder();
            // A fallback link built from goodsId and uid, used only when no url argument was
            // given.
            String shares_url ="http://wx.shop.example/web/vblgoods/info/goodsid/" +goodsId +".htm"+"?share=open&uid="+uid;
            String routeurl=url==null?shares_url:url;
            UMWeb web = new UMWeb(routeurl);

            if (platform!= SHARE_MEDIA.SINA){
                float orgPrice = TextFormatUtils.parseFloat(price);
                // CostMoney must be non-null and non-empty, because its last character is removed
                // before parsing. Example: price "100" and CostMoney "20" plus one trailing
                // character give costPrice 20 and tigerPrice 80, which is shown as the amount
                // saved.
                float costPrice = TextFormatUtils.parseFloat(CostMoney.substring(0, CostMoney.length() - 1));
                float tigerPrice = orgPrice - costPrice;
                stringBuider.setLength(0);
                // The promotional text is built only when desc is null. When desc is set, the
                // description stays empty, because the builder was just cleared and desc is not
                // used in this branch.
                if (desc==null){
                    stringBuider.append("哇！我在优品商城只花").append(CostMoney).append("就能买价值")
                            .append(price).append("元的东西，足足省了").append(TextFormatUtils.formatFloat(tigerPrice)).append("元");
                }
                web.setThumb(image);
                // Without a title argument, the title is CostMoney in 【】 brackets followed by
                // Goodstitle.
                web.setTitle(title==null?"【" + CostMoney + "】" + Goodstitle:title);//标题
                web.setDescription(stringBuider.toString());//描述
                shareAction.withMedia(web);
            }else {
                // Sina gets plain text plus the image instead of a web link. A title argument
                // replaces the generated text entirely.
                String htmlcontent="";
                stringBuider.setLength(0);
                String content = stringBuider.append("我发现一个非常便宜的商品:")
                        .append(Goodstitle)
                        .append(",价格:")
                        .append(CostMoney)
                        .append(",点击马上抢购!\thttp://wx.shop.example/web/goodsdetail/goodsid/")
                        .append(goodsId).append(".htm")
                        .append("?share=open")
                        .append("(下载优品商城app，抢购更多折扣商品:http://download.shop.example/")
                        .toString();
                htmlcontent=title==null?content:title;
                shareAction.withText(htmlcontent).withMedia(image);
            }
        }else {
            // This branch requires setShareBitmap to have been called before the click. Otherwise
            // it only hides the wait dialog and shows the failure toast.
            if (shareBitmap==null){
                ((BaseActivity)getActivity()).hideWaitDialog();
                Toast.makeText(getActivity(),R.string.share_fail,Toast.LENGTH_SHORT).show();
                return;
            }
            // title, desc and url are all needed for a link card with the bitmap as its thumbnail.
            // Otherwise the bitmap itself is shared after scaleThumbnail.
            if (title!=null&&desc!=null&&url!=null){
                UMImage image = new UMImage(getActivity(),shareBitmap);
                UMWeb umWeb = new UMWeb(url);
                umWeb.setThumb(image);//设置缩略图
                umWeb.setTitle(title);//设置标题
                umWeb.setDescription(desc);//设置描述
                shareAction.withMedia(umWeb);
            }else {
                UMImage umImage = new UMImage(getActivity(),scaleThumbnail(shareBitmap));
                umImage.setThumb(new UMImage(getActivity(),R.drawable.thumb));
                shareAction.withMedia(umImage);
            }
        }
        shareAction.setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ((BaseActivity)getActivity()).hideWaitDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(getActivity(),R.string.share_success,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(getActivity(),R.string.share_fail,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        shareAction.share();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity!=null){
            UMShareAPI.get(activity).release();
        }
    }

    /**
     * Set by the caller before a button is clicked. share reads it only when imagePath is null.
     */
    private Bitmap shareBitmap;
    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap=shareBitmap;
    }

    /**
     * 必须构建成正方形bitmap
     * @param bitmap
     */
    public Bitmap scaleThumbnail(Bitmap bitmap){
        // Scales each axis separately to exactly 99 pixels, so a non-square bitmap is stretched
        // into a square. Example: a 198x396 bitmap gives scales of 0.5 and 0.25.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float newWidth = 99;
        float newHeight = 99;
        // 计算缩放比例
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);
        Bitmap resize = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        return resize;
    }
}
