/*
 * Transparent trampoline opened with a data URI. It picks a destination screen from the URI's
 * prefix, starts it, and finishes itself on every path. For goods, user info, orders and followed
 * items the URI is forwarded. On Android 8.0 only, when the window theme is translucent or
 * floating, it clears the fixed screen orientation by reflection before super.onCreate and ignores
 * later setRequestedOrientation calls, because that release throws for a fixed orientation on such
 * windows. Both checks rely on isWindowTranslucent, which gives false whenever its reflection
 * fails.
 */
package com.example.my.myapplication.duamai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用于路由跳转的透明界面activity
 */

public class RouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //Android 8.0 上透明或浮动窗口的界面，在 super.onCreate() 之前清除固定的屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            clearFixedOrientation();
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a URI there is nothing to route, so the screen closes at once.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        String url = intent.getData().toString();
        if (url.startsWith("ralvivel://goodsId=")) {
            // 商品详情
            Intent intent2 = new Intent(RouterActivity.this, GoodsDetailActivity.class);
            intent2.setData(intent.getData());
            startActivity(intent2);
        }

        else if (url.startsWith("ralvivel://UserInfoComp"))   {
            // 用户信息编辑
            Intent intent2 = new Intent(RouterActivity.this, UserInfoActivity.class);
            intent2.setData(intent.getData());
            startActivity(intent2);
        } else if (url.startsWith("ralvivel://MyOrderList") && !SampleApplicationLike.mInstance.isNeedLogin()) {
            // 我的订单列表
            Intent intent2 = new Intent(RouterActivity.this, OrderManagerActivity.class);
            intent2.setData(intent.getData());
            startActivity(intent2);
        } else if (url.startsWith("ralvivel://PersonCollection") && !SampleApplicationLike.mInstance.isNeedLogin()) {
            // 我的关注
            Intent intent2 = new Intent(RouterActivity.this, AttentionActivity.class);
            intent2.setData(intent.getData());
            startActivity(intent2);
        } else if (url.startsWith("ralvivel://HomePush")) {
            // 首页推送：零元购或限时
            if (url.contains("isZero=1")) {
                Intent intent2 = new Intent(RouterActivity.this, HomeGoodsListActivity.class);
                intent2.putExtra("isZeroBuy", true);
                startActivity(intent2);
            } else if (url.contains("isLimitTime=1")) {
                Intent intent2 = new Intent(RouterActivity.this, HomeGoodsListActivity.class);
                intent2.putExtra("isIndex", true);
                startActivity(intent2);
            }
        } else if (url.startsWith("ralvivel://MyGiftCenter")) {
            // 福利中心
            Intent intent2 = new Intent(RouterActivity.this, WelfareCenterActivity.class);
            startActivity(intent2);
        } else {
            Intent intent2 = new Intent(RouterActivity.this, MainActivity.class);
            startActivity(intent2);
        }
        // Reached by every branch after the guard, so the router never stays on the back stack.
        finish();
    }

    /**
     * 通过反射清除 ActivityInfo 中固定的屏幕方向
     *
     * @return
     */
    private boolean clearFixedOrientation() {
        try {
            // Reads Activity's private mActivityInfo; any reflection failure is printed and
            // reported as false, leaving the orientation unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            int[] styleableRes;
            // 获取窗口主题的styleable属性
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            styleableRes = (int[]) windowField.get(null);

            TypedArray typedArray = obtainStyledAttributes(styleableRes);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                result = (boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is released even when the reflective call
                // throws.
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
