/*
 * Shows a full-width holiday greeting dialog whose message and picture depend on the lunar month
 * and day passed in. It then plays a gift-box opening animation and keeps building pairs of d
 * objects over the layout root. show() builds the content and creates a Handler, which one second
 * later runs openBox() and the first start() call. openBox() chains three animation phases and,
 * when all have ended, reveals the blessing area and a second close button. start() reposts itself
 * on the same Handler while the isShowing flag stays true; the dismiss listener and
 * onDetachedFromWindow clear that flag, which ends the loop.
 */
package com.example.my.myapplication.duamai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.plattysoft.leonids.d;

public class NewYearDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Set true in show() and cleared by the dismiss listener or when the window goes. start()
     * reads it to decide whether to schedule the next burst.
     */
    private boolean isShowing;
    /**
     * Second close image; openBox() makes it visible only after the whole animation set ends, and
     * clicking it dismisses like the first close image.
     */
    private ImageView close_btn_layer;
    /**
     * Created anew on every show(); it carries the delayed openBox/start call and every
     * rescheduled start() run.
     */
    private Handler handler;
    /**
     * Kept as BaseActivity for Glide, and passed to start() as the Activity that builds the d
     * objects.
     */
    private BaseActivity context;
    /**
     * Eve greetings; each of the three arrays holds exactly five entries, so randomIndex (0 to 4)
     * is valid for any of them.
     */
    private String[] mNewYearStr1 = new String[]{"星光商城全体员工恭祝您新年快乐，团团圆圆，阖家欢乐，幸福延绵！"
            , "话语虽短情意长，一份祝福一份情。祝除夕快乐，阖家幸福！"
            , "爆竹声声送吉祥，春联句句寓美好，除夕了，祝您幸福平安！新年快乐！"
            , "除夕临近，问候先发声。\n" +
            "字字表深情，愿博您欢心。\n" +
            "祝除夕快乐！"
            , "琼浆玉液举杯干，阖家团圆守岁晓。祝您除夕快乐！欢声笑语过节！"};
    /**
     * Shown when lunar[1] is 1 and lunar[2] is 1.
     */
    private String[] mNewYearStr2 = new String[]{"恭喜发财，财源广进，生意兴隆，万事如意！"
            , "大年初一头一天，吉祥好运送上门。祝您新年新希望，家和人兴事业旺！"
            , "祝您财源滚滚，金钱花不完，前途平坦，事业顺心，日子红红火火倍儿甜！"
            , "祝新春，贺新年，恭喜您好运连连，财源滚滚，大吉大利，新年抢多多<*_*>"
            , "让新春带去我的祝福，祝您身体健康，万事如意，年年如意，岁岁平安！"};
    /**
     * Shown when lunar[1] is 1 and lunar[2] is 15.
     */
    private String[] mNewYearStr3 = new String[]{"祝您阖家团圆，幸福甜蜜，生活五彩缤纷，好运连连，工作顺利万事如意！"
            , "一碗香甜的汤圆，温柔包裹柔情，平安吉祥。愿世间所有的美好伴您左右！元宵节快乐！"
            , "薄利祝您吉祥如意，身体健康，心情舒畅！新的起点，祝您腾飞万里，大展宏图！"
            , "祝好运连连年年发，事业发达步步高。元宵快乐乐逍遥！"
            , "花好月圆之际，欢笑洋洋喜气，身体安康美丽，幸福快乐无比！"};
    /**
     * Only elements 1 and 2 are read, so the array needs at least three elements; element 1 is
     * matched against 12 or 1, and element 2 against 30, 1 or 15.
     */
    private int[] lunar;
    /**
     * Chosen once per dialog, so showing the same instance again gives the same greeting.
     */
    private int randomIndex;

    public NewYearDialog(@NonNull BaseActivity context, int[] lunar) {
        super(context, R.style.style_dialog);
        this.context = context;
        this.lunar = lunar;
        // Math.random() is in [0, 1), so the product is in [0, 5) and the cast yields 0 to 4; for
        // example, 0.73 gives 3.
        randomIndex = (int) (Math.random() * 5);
    }

    @Override
    public void show() {
        // super.show() must run first because it creates the dialog window; the padding, layout
        // params and setContentView below all need that window.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // With decor padding removed and the width set to MATCH_PARENT, the dialog spans the full
        // screen width.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        setContentView(R.layout.dialog_new_year);
        TextView newyear_text = (TextView) findViewById(R.id.newyear_text);
        ImageView tpye_img = (ImageView) findViewById(R.id.tpye_img);
        String userName;
        // A user who still needs to log in gets a generic salutation; otherwise the saved user
        // name is used, or an empty string if none was stored.
        if (SampleApplicationLike.mInstance.isNeedLogin()) {
            userName = "会员朋友";
        } else {
            userName = (String) SpUtils.get(getContext(), "userName", "");
        }
        // The three date checks are separate ifs; when none matches, the text and image keep
        // whatever the layout defines.
        if (lunar[1] == 12 && lunar[2] == 30) {
            newyear_text.setText("亲爱的" + userName + ":\n" + mNewYearStr1[randomIndex]);
            Glide.with(context).load(R.drawable.new_year_eve).into(tpye_img);
        }
        if (lunar[1] == 1 && lunar[2] == 1) {
            newyear_text.setText("亲爱的" + userName + ":\n" + mNewYearStr2[randomIndex]);
            Glide.with(context).load(R.drawable.newyear_1).into(tpye_img);
        }
        if (lunar[1] == 1 && lunar[2] == 15) {
            newyear_text.setText("亲爱的" + userName + ":\n" + mNewYearStr3[randomIndex]);
            Glide.with(context).load(R.drawable.newyear_15).into(tpye_img);
        }
        // Set before the delayed post, so the first start() run, one second later, sees true and
        // schedules the next run.
        isShowing = true;

        // new Handler() binds to the calling thread's looper, so every posted run executes on the
        // thread that called show().
        handler = new Handler();
        final ViewGroup layoutRoot = (ViewGroup) findViewById(R.id.layout_root);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openBox();
                start(context, layoutRoot);
            }
        }, 1000);
        // Dismissing clears the flag so start() stops rescheduling; a run that is already posted
        // still executes once.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });
        // Both close images share this dialog's onClick, which dismisses.
        ImageView close_btn = (ImageView) findViewById(R.id.close_btn);
        close_btn_layer = (ImageView) findViewById(R.id.close_btn_layer);
        close_btn.setOnClickListener(this);
        close_btn_layer.setOnClickListener(this);
    }

    /*
     * 打开礼物盒
     */
    private void openBox() {
        final ImageView gift_box_top = (ImageView) findViewById(R.id.gift_box_top);
        final RelativeLayout box_view = (RelativeLayout) findViewById(R.id.box_view);
        final ImageView newyear_heart = (ImageView) findViewById(R.id.newyear_heart);
        final ImageView tpye_img = (ImageView) findViewById(R.id.tpye_img);
        final RelativeLayout blessing_view = (RelativeLayout) findViewById(R.id.blessing_view);

        // Phase one: the box wobbles from 10° to −10° and back to 0 in 200 ms, repeated 10 more
        // times (about 2200 ms), while it grows to 1.8× over 2000 ms and then holds that size.
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(box_view, "rotation", 10f, -10f, 0f);
        objectAnimator1.setRepeatCount(10);
        objectAnimator1.setDuration(200);
        ObjectAnimator objectAnimatorX1 = ObjectAnimator.ofFloat(box_view, "scaleX", 1f, 1.2f, 1.5f, 1.8f);
        objectAnimatorX1.setDuration(2000);
        ObjectAnimator objectAnimatorY1 = ObjectAnimator.ofFloat(box_view, "scaleY", 1f, 1.2f, 1.5f, 1.8f);
        objectAnimatorY1.setDuration(2000);

        // Phase two, 100 ms: the lid lifts 50 px while the picture inside shrinks to a tenth of
        // its size.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(gift_box_top, "translationY", 0, -50);
        objectAnimator2.setDuration(100);
        ObjectAnimator objectAnimatorX2 = ObjectAnimator.ofFloat(tpye_img, "scaleX", 1f, 0.8f, 0.4f, 0.1f);
        objectAnimatorX2.setDuration(100);
        ObjectAnimator objectAnimatorY2 = ObjectAnimator.ofFloat(tpye_img, "scaleY", 1f, 0.8f, 0.4f, 0.1f);
        objectAnimatorY2.setDuration(100);


        // Phase three: the box shrinks back to 1.0 in 500 ms, while over 1000 ms the lid slides
        // 180 px left, drops to 60 px and tilts to −50°.
        ObjectAnimator objectAnimatorX3 = ObjectAnimator.ofFloat(box_view, "scaleX", 1.8f, 1.5f, 1.3f, 1.0f);
        objectAnimatorX3.setDuration(500);
        ObjectAnimator objectAnimatorY3 = ObjectAnimator.ofFloat(box_view, "scaleY", 1.8f, 1.5f, 1.3f, 1.0f);
        objectAnimatorY3.setDuration(500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(gift_box_top, "translationX", 0, -180);
        objectAnimator3.setDuration(1000);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(gift_box_top, "translationY", -50, 60);
        objectAnimator4.setDuration(1000);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(gift_box_top, "rotation", 0, -50);
        objectAnimator5.setDuration(1000);

        // The pivot sits at the horizontal centre and 20 px above the bottom, so the heart grows
        // from near its base; the size is read at the moment openBox() runs.
        newyear_heart.setPivotX(newyear_heart.getWidth() / 2);
        newyear_heart.setPivotY(newyear_heart.getHeight() - 20);
        // The names are swapped (6X animates scaleY), but both axes go from 0 to 1 over the same
        // 1000 ms.
        ObjectAnimator objectAnimator6X = ObjectAnimator.ofFloat(newyear_heart, "scaleY", 0, 0.05f, 0.1f, 0.3f, 0.5f, 1.0f);
        objectAnimator6X.setDuration(1000);
        ObjectAnimator objectAnimator6Y = ObjectAnimator.ofFloat(newyear_heart, "scaleX", 0, 0.05f, 0.1f, 0.3f, 0.5f, 1.0f);
        objectAnimator6Y.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        // before() waits on the play() anchor, so phase two starts when the repeated wobble ends,
        // not when the shorter scale ends; phase three likewise follows objectAnimator2. The total
        // is about 2200 + 100 + 1000 = 3300 ms.
        animatorSet.play(objectAnimator1).with(objectAnimatorX1).with(objectAnimatorY1).before(objectAnimator2);
        animatorSet.play(objectAnimator2).with(objectAnimatorX2).with(objectAnimatorY2).before(objectAnimatorX3);
        animatorSet.play(objectAnimatorX3).with(objectAnimatorY3).with(objectAnimator3).with(objectAnimator4).with(objectAnimator5).with(objectAnimator6X).with(objectAnimator6Y);
        animatorSet.start();
        // Added after start() but still in time, since onAnimationEnd fires only when the lid lift
        // finishes; it then hides the shrunken picture and shows the heart so that phase three can
        // grow it.
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tpye_img.setVisibility(View.GONE);
                newyear_heart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Fires after the longest phase-three animator has ended.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blessing_view.setVisibility(View.VISIBLE);
                close_btn_layer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShowing = false;
    }

    /**
     * Builds two d objects over the container with the same random point and delay, differing only
     * in drawable, then reposts itself.
     */
    private void start(final Activity activity, final ViewGroup container) {
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 选择一个随机的位置
        int x = (int) (Math.random() * (dm.widthPixels - 400) + 1.0 + 200);
        int y = (int) (Math.random() * (dm.heightPixels - 400) + 1.0 + 200);
        // delay lies in [901, 1301) ms and is passed to both objects; the next run is posted delay
        // + 1000 ms later, so runs are about 1.9 to 2.3 s apart.
        int delay = (int) (Math.random() * (400) + 1.0 + 900);
        d pink = new d(activity, 100, R.drawable.star_pink, 1000);
        pink.a(container);
        pink.b(0.7f, 1.3f);
        pink.a(0.1f, 0.25f);
        pink.c(90, 180);
        pink.a(200, new AccelerateInterpolator());
        pink.a(x, y, 500, delay);
        d white = new d(activity, 100, R.drawable.star_white, 1000);
        white.a(container);
        white.b(0.7f, 1.3f);
        white.a(0.1f, 0.25f);
        white.c(90, 180);
        white.a(200, new AccelerateInterpolator());
        white.a(x, y, 500, delay);
        // Repeat the particle burst while the dialog is still showing
        if (isShowing) {
            // Each run posts at most one follow-up, so each show() call keeps a single chain
            // going.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start(activity, container);
                }
            }, delay + 1000);
        }
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }
}
