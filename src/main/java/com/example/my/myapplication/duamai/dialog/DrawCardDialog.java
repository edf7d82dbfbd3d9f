/*
 * Runs a three-card draw. The caller's chosen card flag and two other random flags start face up,
 * flip face down and are shuffled by sliding the card frames. One tap then reveals the chosen card
 * on whichever frame was tapped, and the other two flip up grayed. showDialog is the entry point:
 * it builds the hand, inflates the layout, prepares the flip animator sets and schedules the flip
 * and the shuffle with Handler delays. The AnimatorSet pairs are shared by the first flip and the
 * later reveals and are retargeted at front or back views before each start. After a reveal the
 * draw is reported to the server, and a page link and a share sheet become available.
 */
package com.example.my.myapplication.duamai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class DrawCardDialog extends AlertDialog implements View.OnClickListener,ShareBottomDialog.OnClickShareListener{
    /**
     * Each card frame holds a front view (face image) and a back view (card back); only one is
     * visible at a time, and the flip animators swap them.
     */
    private ImageView front1,back1,front2,back2,front3,back3,share_btn,myCard;;
    private FrameLayout card1,card2,card3;
    private TextView ti_shi_text;
    private Context context;
    private BaseActivity activity;
    /**
     * Pool of card flags "0" to "7" that the hand is drawn from; showDialog removes the drawn
     * flags from it.
     */
    private List<String> cardList;
    /**
     * The hand in draw order: index 0 is always the chosen card and indexes 1 and 2 are the random
     * extras, whichever frame ends up showing them.
     */
    private List<String> showCard;
    /**
     * Direction flag for flipCard: false means the next call flips fronts away and backs in; each
     * call toggles it.
     */
    private boolean mIsShowBack = false;
    /**
     * Per-card in/out animator pairs built once with null targets; setTarget is called before
     * every start, so the same pair flips either face.
     */
    private AnimatorSet  inSet1,outSet1;
    private AnimatorSet  inSet2,outSet2;
    private AnimatorSet  inSet3,outSet3;

    private String sType,joinId;
    private ShareBottomDialog shareDialog;
    private String selectCard;


    /**
     * Copies the eight flags into a mutable ArrayList because the list from Arrays.asList cannot
     * shrink, and showDialog removes from it.
     */
    public DrawCardDialog(Context context) {
        super(context);
        this.context = context;
        activity = (BaseActivity) context;
        String[] str = {"0","1","2","3","4","5","6","7",};
        List<String> cards = Arrays.asList(str) ;
        cardList = new ArrayList<>(cards);
        setCanceledOnTouchOutside(false);

    }

    protected DrawCardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * selectCard is expected to be one of the flags still in cardList; the hand is built only in
     * that case. sType and joinId are kept for the draw request sent in openCard.
     */
    public void showDialog(String selectCard,String sType,String joinId){
        this.sType = sType;
        this.joinId = joinId;
        this.selectCard = selectCard;
        if (cardList.contains(selectCard)){
            cardList.remove(selectCard);
            showCard = new ArrayList<>();
            showCard.add(selectCard);
            // After selectCard is removed, 7 flags remain, so the random index range shrinks from
            // 0..6 to 0..5 as each pick is removed. Example with selectCard "3": the pool is
            // [0,1,2,4,5,6,7]; index 2 gives "2", leaving [0,1,4,5,6,7]; index 5 gives "7"; the
            // hand is ["3","2","7"].
            for (int i=0;i<2;i++){
                int ran = (int) (Math.random() * (7-i));
                showCard.add(cardList.get(ran));
                cardList.remove(cardList.get(ran));
            }
            Logger.logError("随即加入:"+showCard.get(0)+","+showCard.get(1)+","+showCard.get(2));
        }

        // On an AlertDialog, show() runs onCreate, which installs the default alert layout;
        // calling setContentView afterwards keeps that default layout from replacing the custom
        // one.
        show();
        setContentView(R.layout.dialog_draw_card);
        front1 = (ImageView) findViewById(R.id.front1);
        back1 = (ImageView) findViewById(R.id.back1);
        front2 = (ImageView) findViewById(R.id.front2);
        back2 = (ImageView) findViewById(R.id.back2);
        front3 = (ImageView) findViewById(R.id.front3);
        back3 = (ImageView) findViewById(R.id.back3);
        card1 = (FrameLayout) findViewById(R.id.card1);
        card2 = (FrameLayout) findViewById(R.id.card2);
        card3 = (FrameLayout) findViewById(R.id.card3);
        myCard = (ImageView) findViewById(R.id.my_card);
        share_btn = (ImageView) findViewById(R.id.share_btn);
        ti_shi_text = (TextView) findViewById(R.id.ti_shi_text);
        ImageView close = (ImageView) findViewById(R.id.close_btn);
        //点击卡牌
        card1.setOnClickListener(this);
        card2.setOnClickListener(this);
        card3.setOnClickListener(this);

        myCard.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        close.setOnClickListener(this);

        // All three fronts start with the normal face images of the hand, so the player sees the
        // three cards before they are flipped face down.
        Glide.with(context).load(getNormalCardDrawableId(showCard.get(0))).into(front1);
        Glide.with(context).load(R.drawable.card_back).into(back1);

        Glide.with(context).load(getNormalCardDrawableId(showCard.get(1))).into(front2);
        Glide.with(context).load(R.drawable.card_back).into(back2);

        Glide.with(context).load(getNormalCardDrawableId(showCard.get(2))).into(front3);
        Glide.with(context).load(R.drawable.card_back).into(back3);

        // Sizes the window to 320x250 dp, centered, and replaces the default dialog background
        // with an empty drawable.
        WindowManager.LayoutParams dialogWindow = getWindow().getAttributes();

        dialogWindow.height = DensityUtils.dp2px(250);
        dialogWindow.width = DensityUtils.dp2px(320);
        dialogWindow.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        getWindow().setAttributes(dialogWindow);
        // 反转动画
        initAnimatorSet1();
        initAnimatorSet2();
        initAnimatorSet3();
        setCameraDistance();
        // Waits 500 ms before the face-down flip; startToAnim then waits another 800 ms, after the
        // 500 ms flip has finished, before shuffling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startToAnim();
            }
        },500);
       // Card taps stay disabled through the flip and the shuffle; the shuffle's end listener
       // enables them again.
       setCardEnabled();

    }

    /**
     * Maps a card flag "0".."7" to its full-color face drawable; any other flag gets 0.
     */
    private int getNormalCardDrawableId(String cardFlag){
        switch (cardFlag){
            case "0":
                return R.drawable.card_xiexie_normal;
            case "1":
                return R.drawable.card_rang_normal;
            case "2":
                return R.drawable.card_gou_normal;
            case "3":
                return R.drawable.card_wu_normal;
            case "4":
                return R.drawable.card_chong_normal;
            case "5":
                return R.drawable.card_man_normal;
            case "6":
                return R.drawable.card_jing_normal;
            case "7":
                return R.drawable.card_xi_normal;
        }
        return 0;
    }

    /**
     * Same mapping as getNormalCardDrawableId but to the grayed face drawables, used for the two
     * cards that were not picked; unknown flags also get 0.
     */
    private int getGrayCardDrawableId(String cardFlag){
        switch (cardFlag){
            case "0":
                return R.drawable.card_xiexie_gray;
            case "1":
                return R.drawable.card_rang_gray;
            case "2":
                return R.drawable.card_gou_gray;
            case "3":
                return R.drawable.card_wu_gray;
            case "4":
                return R.drawable.card_chong_gray;
            case "5":
                return R.drawable.card_man_gray;
            case "6":
                return R.drawable.card_jing_gray;
            case "7":
                return R.drawable.card_xi_gray;
        }
        return 0;
    }
    /**
     * Flips every card face down, then slides the frames in a timed swap sequence; taps are
     * enabled only when that sequence ends.
     */
    public void startToAnim(){
        flipCard();
        // One slot step is one card width plus the 20 dp gap, so translating a frame by offx moves
        // it exactly onto its neighbor's slot.
        final float offx = front1.getWidth()+DensityUtils.dp2px(20);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 三张牌左右交换位置的洗牌动画
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(card1, "translationX", 0,offx);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(card2, "translationX", 0,-offx);
                ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(card3, "translationX", 0,-offx);
                ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(card1, "translationX", offx,2*offx);
                ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(card3, "translationX", -offx,-2*offx);
                ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(card2, "translationX", -offx,0f);
                ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(card2, "translationX", 0,offx);
                ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(card1, "translationX", 2*offx,offx);
                ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(card3, "translationX", -2*offx,0f);
                ObjectAnimator objectAnimator13 = ObjectAnimator.ofFloat(card2, "translationX", offx,-offx);
                ObjectAnimator objectAnimator15 = ObjectAnimator.ofFloat(card2, "translationX", -offx,0f);
                ObjectAnimator objectAnimator16 = ObjectAnimator.ofFloat(card1, "translationX", offx,0f);
                ObjectAnimator objectAnimator17 = ObjectAnimator.ofFloat(card2, "translationX", 0f,offx);
                ObjectAnimator objectAnimator18 = ObjectAnimator.ofFloat(card3, "translationX", 0f,-offx);

                // Seven steps run in order, each moving two frames at the same time with the
                // default ObjectAnimator duration. Tracing the positions in offx units (card1,
                // card2, card3) gives: (1,-1,0), (2,-1,-1), (2,0,-2), (1,1,-2), (1,-1,0), (0,0,0),
                // and finally (0,1,-1). The end result is that card2 and card3 trade places while
                // card1 returns home.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimator1).with(objectAnimator2);
                animatorSet.play(objectAnimator2).before(objectAnimator3);
                animatorSet.play(objectAnimator3).with(objectAnimator4);

                animatorSet.play(objectAnimator4).before(objectAnimator5);
                animatorSet.play(objectAnimator5).with(objectAnimator7);

                animatorSet.play(objectAnimator7).before(objectAnimator8);
                animatorSet.play(objectAnimator8).with(objectAnimator9);
                animatorSet.play(objectAnimator9).before(objectAnimator10);

                animatorSet.play(objectAnimator10).with(objectAnimator13);
                animatorSet.play(objectAnimator13).before(objectAnimator15);

                animatorSet.play(objectAnimator15).with(objectAnimator16);
                animatorSet.play(objectAnimator16).before(objectAnimator17);
                animatorSet.play(objectAnimator17).with(objectAnimator18);
                animatorSet.start();
                // The listener is added after start but is still called when the whole set ends,
                // and re-enables the three frames only at that point.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        card1.setEnabled(true);
                        card2.setEnabled(true);
                        card3.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        },800);
    }

    /**
     * Disables all frames first so that only one pick is possible. Whichever frame is tapped
     * always shows showCard.get(0), the chosen card.
     */
    private void checkImg1() {
        setCardEnabled();
        Glide.with(context).load(getNormalCardDrawableId(showCard.get(0))).into(front1);
        // The in-set targets the front and the out-set targets the back, so this flip turns the
        // tapped card face up.
        inSet1.setTarget(front1);
        outSet1.setTarget(back1);
        inSet1.start();
        outSet1.start();

        // After the 1 s reveal, the other two fronts get grayed faces of the extras, flip up, and
        // the buttons and server report follow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(1))).into(front2);
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(2))).into(front3);

                startAnim2();
                startAnim3();
                showBtn();
            }
        },1000);
    }

    /**
     * Same reveal as checkImg1 for the middle frame: the chosen card goes on front2, and the
     * grayed extras go on front1 and front3.
     */
    private void checkImg2() {
        setCardEnabled();
        Glide.with(context).load(getNormalCardDrawableId(showCard.get(0))).into(front2);
        inSet2.setTarget(front2);
        outSet2.setTarget(back2);
        inSet2.start();
        outSet2.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(1))).into(front1);
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(2))).into(front3);
                startAnim1();
                startAnim3();
                showBtn();

            }
        },1000);

    }

    /**
     * Same reveal for the third frame: the chosen card goes on front3, and the extras go grayed on
     * front1 and front2.
     */
    private void checkImg3() {
        setCardEnabled();
        Glide.with(context).load(getNormalCardDrawableId(showCard.get(0))).into(front3);
        inSet3.setTarget(front3);
        outSet3.setTarget(back3);
        inSet3.start();
        outSet3.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(1))).into(front1);
                Glide.with(context).load(getGrayCardDrawableId(showCard.get(2))).into(front2);
                startAnim1();
                startAnim2();
                showBtn();
            }
        },1000);
    }
    /**
     * Flips card 1 face up; used for the unpicked cards after the tapped one has been revealed.
     */
    private void startAnim1(){
        inSet1.setTarget(front1);
        outSet1.setTarget(back1);
        inSet1.start();
        outSet1.start();
    }

    private void startAnim2(){
        inSet2.setTarget(front2);
        outSet2.setTarget(back2);
        inSet2.start();
        outSet2.start();
    }

    private void startAnim3(){
        inSet3.setTarget(front3);
        outSet3.setTarget(back3);
        inSet3.start();
        outSet3.start();
    }
    /**
     * Despite its name, this disables all three card frames so they ignore taps.
     */
    private void setCardEnabled(){
        card1.setEnabled(false);
        card2.setEnabled(false);
        card3.setEnabled(false);
    }
    /**
     * Swaps the hint text for the my-card and share buttons, then reports the draw to the server.
     */
    private void showBtn() {
        ti_shi_text.setVisibility(View.GONE);
        myCard.setVisibility(View.VISIBLE);
        share_btn.setVisibility(View.VISIBLE);
        openCard();
    }
    /**
     * 3D反转动画
     */
    public void flipCard() {
        // On the first call (flag false), backs rotate in and fronts rotate out, turning all cards
        // face down. The other branch reverses the targets and turns them face up.
        if (!mIsShowBack) {
            inSet1.setTarget(back1);
            outSet1.setTarget(front1);
            inSet2.setTarget(back2);
            outSet2.setTarget(front2);
            inSet3.setTarget(back3);
            outSet3.setTarget(front3);
            mIsShowBack = true;
        } else {
            inSet1.setTarget(front1);
            outSet1.setTarget(back1);
            inSet2.setTarget(front2);
            outSet2.setTarget(back2);
            inSet3.setTarget(front3);
            outSet3.setTarget(back3);
            mIsShowBack = false;
        }
        // All six sets start together, so the three cards flip at the same moment.
        inSet1.start();
        outSet1.start();
        inSet2.start();
        outSet2.start();
        inSet3.start();
        outSet3.start();
    }
    /**
     * 初始化AnimatorSet
     */
    private void initAnimatorSet1() {
        // The in-set rotates from -180 to 0 degrees over 500 ms, while alpha jumps from 0 to 1 at
        // 250 ms, when the view is edge-on at -90 degrees. That hides the card face until it turns
        // toward the viewer.
        inSet1 = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(null, "rotationY", -180, 0);
        oa1.setDuration(500);
        oa1.setStartDelay(0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(null, "alpha", 0f, 1.0f);
        oa2.setStartDelay(250);
        oa2.setDuration(0);
        inSet1.playTogether(oa1, oa2);

        // The out-set mirrors it: it rotates from 0 to 180 degrees, and alpha drops to 0 at the
        // 250 ms edge-on point, so one face vanishes exactly as the other appears.
        outSet1 = new AnimatorSet();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(null, "rotationY", 0, 180);
        oa3.setDuration(500);
        oa3.setStartDelay(0);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f);
        oa4.setStartDelay(250);
        oa4.setDuration(0);
        outSet1.playTogether(oa3, oa4);
    }
    /**
     * 初始化AnimatorSet
     */
    private void initAnimatorSet2() {
        inSet2 = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(null, "rotationY", -180, 0);
        oa1.setDuration(500);
        oa1.setStartDelay(0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(null, "alpha", 0f, 1.0f);
        oa2.setStartDelay(250);
        oa2.setDuration(0);
        inSet2.playTogether(oa1, oa2);

        outSet2 = new AnimatorSet();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(null, "rotationY", 0, 180);
        oa3.setDuration(500);
        oa3.setStartDelay(0);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f);
        oa4.setStartDelay(250);
        oa4.setDuration(0);
        outSet2.playTogether(oa3, oa4);
    }
    /**
     * 初始化AnimatorSet
     */
    private void initAnimatorSet3() {
        inSet3 = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(null, "rotationY", -180, 0);
        oa1.setDuration(500);
        oa1.setStartDelay(0);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(null, "alpha", 0f, 1.0f);
        oa2.setStartDelay(250);
        oa2.setDuration(0);
        inSet3.playTogether(oa1, oa2);

        outSet3 = new AnimatorSet();
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(null, "rotationY", 0, 180);
        oa3.setDuration(500);
        oa3.setStartDelay(0);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0f);
        oa4.setStartDelay(250);
        oa4.setDuration(0);
        outSet3.playTogether(oa3, oa4);
    }
    /**
     * 设置镜头距离
     */
    private void setCameraDistance() {
        // The camera distance is scaled by screen density so the rotationY flips look the same on
        // any density; a larger distance keeps the rotating card from being stretched by
        // perspective.
        int distance = 16000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        front1.setCameraDistance(scale);
        back1.setCameraDistance(scale);
        front2.setCameraDistance(scale);
        back2.setCameraDistance(scale);
        front3.setCameraDistance(scale);
        back3.setCameraDistance(scale);
    }
    @Override
    public void onClick(View view) {
        // Card frames trigger reveals, my_card opens the event page with the user-id path,
        // share_btn opens the share sheet and close_btn dismisses the dialog.
        switch (view.getId()){
            case R.id.card1:
                checkImg1();
                break;
            case R.id.card2:
                checkImg2();
                break;
            case R.id.card3:
                checkImg3();
                break;
            case R.id.my_card:
                UrlRouter.openWebPage(activity,getUrl(DuamaiApi.wxUrl + "extraectivities/e202011/index.htm"), null);
                break;
            case R.id.share_btn:
                toShare();
                break;
            case R.id.close_btn:
                dismiss();
                break;
        }
    }

    /**
     * Returns "" for null. The user segment is added only for URLs containing "extraectivities"
     * when the app reports no login is needed; any other URL is returned unchanged.
     */
    private String getUrl(String url) {
        if (url == null) {
            return "";
        }
        // 传userId
        if (url.contains("extraectivities") && !SampleApplicationLike.mInstance.isNeedLogin()) {
            String temp = SampleApplicationLike.mInstance.getUserId();
            String userName = (String) SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userName", "");
            // Clears the cached user agent so getUserAgent builds it again; the agent string is
            // part of the digest below.
            HttpManager.userAgent = null;
            HttpManager.userAgentInitialized = false;
            String userAgent = HttpManager.getUserAgent();
            Logger.logError("userName:" + userName + " userAgent:" + userAgent);
            // The token is the digest of the user agent, a nested digest of user id plus user
            // name, and a constant suffix; "/" and the plain user id are appended to it.
            String s = DigestUtil.digest(userAgent + DigestUtil.digest(temp + userName) + "SHARE_URL_SALT_PLACEHOLDER") + "/" + temp;
            // ".htm" URLs get the token as a path: ".../index.htm" becomes
            // ".../index/userid/<token>.htm", cut at the last dot. Other URLs get it as a userid
            // query parameter.
            if (url.endsWith(".htm")) {
                url = url.substring(0, url.lastIndexOf(".")) + "/userid/" + s + ".htm";
            } else {
                url = url + "?userid=" + s;
            }
        }
        return url;
    }

    private void toShare() {
        // The share sheet is created lazily once and reused; this dialog receives its choice
        // through shareToWhere.
        if (shareDialog == null) {
            shareDialog = new ShareBottomDialog(context, new int[]{0, 1, 2, 3, 6});
            shareDialog.setOnClinkShareListener(this);
        }
        shareDialog.show();
    }

    /**
     * Sends the draw with the stored sType and joinId and hands the subscription to the activity's
     * addSubscription; the reply string is only logged, and errors go to ErrorPromptAction.
     */
    private void openCard() {
        activity.addSubscription(DuamaiApi.drawCard(sType, joinId, new Action1<String>() {
            @Override
            public void call(String s) {

                logResult(s);
            }


            public void logResult(String data) {
                Logger.logError("翻牌结果:"+data);
            }
        },new ErrorPromptAction()));
    }
    @Override
    public void shareToWhere(int type) {
        // The share sheet reports its choice as a string resource id; four ids map to share
        // platforms, one copies the link, and any other id is ignored.
        switch (type) {
            case R.string.share_to_wx:
                shareVShows(SHARE_MEDIA.WEIXIN);
                break;
            case R.string.share_to_circle:
                shareVShows(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.string.share_to_url:
                copyUrl();
                break;
            case R.string.share_to_qq:
                shareVShows(SHARE_MEDIA.QQ);
                break;
            case R.string.share_to_space:
                shareVShows(SHARE_MEDIA.QZONE);
                break;
        }
    }
    /**
     * Puts the event page URL, with the user id as a uid query parameter, on the clipboard through
     * the text-package ClipboardManager and confirms with a toast.
     */
    private void copyUrl() {
        String url = DuamaiApi.wxUrl + "extraectivities/e202011/index.htm?uid="+SampleApplicationLike.mInstance.getUserId();
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        cmb.setText(url);
        ToastUtil.showToast("链接已经成功复制到粘贴板了!");
    }
    private void shareVShows(SHARE_MEDIA type) {

        String shareurl = DuamaiApi.wxUrl + "extraectivities/e202011/index.htm?uid="+SampleApplicationLike.mInstance.getUserId();
        ShareAction shareAction = new ShareAction(activity);
        if (!TextUtils.isEmpty("")) {
            UMImage umImage = new UMImage(activity, "");
            umImage.setThumb(new UMImage(activity, R.drawable.thumb));
            StringBuilder msg = new StringBuilder();
            UMWeb web = new UMWeb(shareurl);
            if (type == SHARE_MEDIA.SINA) {
                shareAction.withText("我获得了一张特殊卡，马上就能开启红包啦")
                        .withMedia(umImage);
            } else {
                web.setThumb(umImage);
                web.setTitle("我获得了一张特殊卡，马上就能开启红包啦");//标题
                web.setDescription("听说集齐7张能召唤惊喜，快来和我一起集卡吧。");//描述
                shareAction.withMedia(web);
            }
        } else {
            // Builds a web share with the bundled card icon as its thumbnail; if that bitmap
            // cannot be decoded, a failure toast is shown and nothing is shared.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_card_icon);
            if (bitmap == null) {
                Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            if (shareurl != null) {
                UMImage umImage = new UMImage(activity, bitmap);
                UMWeb web = new UMWeb(shareurl);
                web.setThumb(umImage);
                web.setTitle("我获得了一张特殊卡，马上就能开启红包啦");//标题
                web.setDescription("听说集齐7张能召唤惊喜，快来和我一起集卡吧。");//描述
                shareAction.withMedia(web);
            } else {
                UMImage umImage = new UMImage(activity, bitmap);
                umImage.setThumb(new UMImage(activity, R.drawable.thumb));
                shareAction.withMedia(umImage);
            }
        }
        // onStart hides the activity's wait dialog, the result and error callbacks show success or
        // failure toasts, and a cancel does nothing.
        shareAction.setPlatform(type).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                activity.hideWaitDialog();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity, R.string.share_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        })
                .share();
    }
}
