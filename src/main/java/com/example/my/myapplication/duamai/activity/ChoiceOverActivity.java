/*
 * Acts as a layout-less relay: on create it opens ChoiceImageActivity for a result, passing the
 * "showNumber" extra (default 1), and when that screen returns it joins the picked paths into one
 * comma-separated string and posts it on the default EventBus as a choiceImage EventBean. It
 * finishes itself on every result for its request, whether or not paths came back. On Android 8.0
 * with a translucent window theme it clears the manifest orientation through reflection before
 * super.onCreate and ignores later orientation requests, because that release throws for
 * translucent activities that fix their orientation.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.example.my.myapplication.duamai.bean.EventBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开选图界面，并把选中的图片路径通过 EventBus 发出
 */
public class ChoiceOverActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate, where Android 8.0 checks the requested orientation
        // against the window's translucency.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isWindowTranslucent()) {
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
        int showNumber = 1;
        Intent myIntent = getIntent();
        if (myIntent != null) {
            showNumber = myIntent.getIntExtra("showNumber", 1);
        }
        Intent intent = new Intent(this, ChoiceImageActivity.class);
        intent.putExtra("showNumber", showNumber);
        // With hideNumber false the picker waits for the user to tap the count label instead of
        // returning on the first selection.
        intent.putExtra("hideNumber", false);
        // Request code 0 is the one onActivityResult answers.
        startActivityForResult(intent, 0);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Under the same condition as in onCreate the request is dropped, so the orientation is
        // never fixed for a translucent window on Android 8.0.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isWindowTranslucent()) {
            //Android 8.0 上透明窗口不设置屏幕方向
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the platform's internal Window styleable through reflection, resolves it against the
     * current theme and asks the hidden ActivityInfo.isTranslucentOrFloating for the answer. Any
     * reflection failure is logged and yields false, so the window is then treated as opaque.
     */
    private boolean isWindowTranslucent() {
        try {
            Class<?> styles = Class.forName("com.android.internal.R$styleable");
            Field windowField = styles.getField("Window");
            int[] array = (int[]) windowField.get(null);
            TypedArray typedArray = obtainStyledAttributes(array);
            Method methodUtil = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            methodUtil.setAccessible(true);
            Object invoke = methodUtil.invoke(null, typedArray);
            // The TypedArray is recycled as soon as the result is read.
            typedArray.recycle();
            boolean result = (boolean) invoke;
            methodUtil.setAccessible(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overwrites the screenOrientation of the activity's own ActivityInfo with UNSPECIFIED; it
     * returns true on success and false if the reflection fails.
     */
    private boolean clearFixedOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 2) {
                // Only result code 2, which the picker sends together with its "imagePath" list,
                // carries paths.
                if (data != null && data.hasExtra("imagePath")) {
                    List<String> imagePathList = data.getStringArrayListExtra("imagePath");
                    if (imagePathList != null && imagePathList.size() > 0) {
                        // Empty entries are skipped and commas go only between kept entries, e.g.
                        // ["a.jpg", "", "b.jpg"] becomes "a.jpg,b.jpg".
                        StringBuilder imageUrl = new StringBuilder();
                        for (String image : imagePathList) {
                            if (TextUtils.isEmpty(image)) {
                                continue;
                            }
                            if (imageUrl.length() > 0) {
                                imageUrl.append(",");
                            }
                            imageUrl.append(image);
                        }
                        // Nothing is posted if every entry was empty.
                        if (imageUrl.length() > 0) {
                            EventBean eventBean = new EventBean(EventBean.Msg.choiceImage, imageUrl.toString());
                            EventBus.getDefault().post(eventBean);
                        }
                    }
                }
            }
            // Reached for any result code, including a cancelled picker, so this relay never stays
            // open.
            finish();
        }
    }

    /**
     * Convenience launcher; number becomes the "showNumber" limit passed on to the picker.
     */
    public static void start(Context context, int number) {
        Intent intent = new Intent(context, ChoiceOverActivity.class);
        intent.putExtra("showNumber", number);
        context.startActivity(intent);
    }
}
