/*
 * Lets Html.fromHtml draw <img> tags whose src is a drawable resource id written in decimal.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

/**
 * 用于支持html的img标签，内容为R.drawable.xxx的资源ID
 *
 */
public class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    public HtmlImageGetter(Context context){
        this.context=context;
    }
    @Override
    public Drawable getDrawable(String source) {
        Log.e("图片",source);
        // A non-numeric src throws NumberFormatException and an unknown id throws
        // Resources.NotFoundException. Bounds are set because a drawable without bounds draws
        // nothing.
        int id=Integer.parseInt(source);
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
