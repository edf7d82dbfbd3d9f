/*
 * Shows a full-width birthday popup with an image, today's date and a close button, and plays a
 * pair of effects over its root layout again and again while it is visible. show() builds the
 * content and schedules the first start() after 1000 ms, and start() reschedules itself on the
 * same Handler while isShowing is true. Dismissing or detaching clears isShowing and removes
 * pending callbacks, which ends the loop.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.plattysoft.leonids.d;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 生日弹窗
 */
public class BirthdayDialog extends AlertDialog implements View.OnClickListener {
    private BaseActivity context;
    /**
     * True from show() until dismissal or detach, and start() checks it before scheduling the next
     * round.
     */
    private boolean isShowing;
    private Handler handler;


    public BirthdayDialog(BaseActivity context) {
        super(context, R.style.style_dialog);
        this.context = context;
    }

    @Override
    public void show() {
        // The window size and content are applied after super.show(), on the shown dialog's
        // window.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        setContentView(R.layout.dialog_birthday);
        ImageView image = findViewById(R.id.image);
        ((RequestBuilder) Glide.with(context).load(Integer.valueOf(R.raw.birthday)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(image);

        TextView birthday = findViewById(R.id.birthday);
        // Formats the current date as year-month-day with Locale.ENGLISH, so the digits do not
        // follow the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        birthday.setText(simpleDateFormat.format(new Date()));

        findViewById(R.id.close).setOnClickListener(this);

        isShowing = true;
        handler = new Handler();
        final ViewGroup layoutRoot = findViewById(R.id.layout_root);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start(context, layoutRoot);
            }
        }, 1000);

        // This replaces any dismiss listener set on the dialog earlier.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShowing = false;
        // Removes the pending start() runnable so no round runs after the window is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Picks a random start point about 200 px in from each screen edge and a random targetY, sets
     * up two emitters with identical calls except for the drawable, and schedules the next round.
     * Example: on a 1080 px wide screen, emitterX = 200 + r*680 + 1 lies in 201..880.
     */
    private void start(final Activity activity, final ViewGroup view) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();

        // 屏幕边缘的留白
        int topSpace = 200;

        int emitterX = (int) (topSpace + Math.random() * (display.widthPixels - topSpace * 2) + 1);
        int emitterY = (int) (topSpace + Math.random() * (display.heightPixels - topSpace * 2) + 1);

        // targetY falls in 901..1300. It is passed to both emitters and also sets the delay before
        // the next round, targetY + 1000 ms, so rounds come every 1901 to 2300 ms.
        int targetY = (int) (Math.random() * 400 + 1 + 900);

        d emitter = new d(activity, 100, R.drawable.star_pink, 1000L);
        emitter.a(view);
        emitter.b(0.7f, 1.3f);
        emitter.a(0.1f, 0.25f);
        emitter.c(90.0f, 180.0f);
        emitter.a(200L, new AccelerateInterpolator());

        emitter.a(emitterX, emitterY, 500, targetY);
        d emitter2 = new d(activity, 100, R.drawable.star_white, 1000L);
        emitter2.a(view);
        emitter2.b(0.7f, 1.3f);
        emitter2.a(0.1f, 0.25f);
        emitter2.c(90.0f, 180.0f);
        emitter2.a(200L, new AccelerateInterpolator());
        emitter2.a(emitterX, emitterY, 500, targetY);

        // Once isShowing is false, no further round is scheduled and the loop stops.
        if (isShowing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    start(activity, view);
                }
            }, targetY + 1000);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
