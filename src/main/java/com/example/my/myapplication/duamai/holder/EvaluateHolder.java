/*
 * Fills one review row with an avatar, buyer name, time, text and an optional review picture, and
 * opens a picture pager when the picture is tapped. setData casts the item to EvaluateInfo and
 * calls bindEvaluate, which loads both images through Glide at pixel sizes computed once in the
 * constructor. The holder shares the list it was built with. onClick turns every item of that list
 * into an image path and sends them together with the position set by setPosition, so the owner
 * must call setPosition on each bind.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.PagerPictureActivity;
import com.example.my.myapplication.duamai.api.CircleTransform;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.EvaluateInfo;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EvaluateHolder extends BaseHolder implements View.OnClickListener {
    private Context context;
    @BindView(R.id.evaluate_user_head)
    ImageView evaluate_user_head;
    @BindView(R.id.evaluate_user_name)
    TextView evaluate_user_name;
    @BindView(R.id.evaluate_time)
    TextView evaluate_time;
    @BindView(R.id.evaluate_content)
    TextView evaluate_content;
    @BindView(R.id.evaluate_img)
    ImageView evaluate_img;

    private int headSize;
    private int imageSize;
    /**
     * The buyer uid is appended directly to this prefix to form the avatar address.
     */
    public static final String AVATAR_URL_PREFIX = "http://uc.avatar-host.example/avatar.php?&size=small&uid=";
    private String originalImg;
    private List<EvaluateInfo> evaluateList;
    /**
     * Index of this row in evaluateList, sent as the pager's starting position; it stays 0 until
     * setPosition is called.
     */
    private int position;

    @Override
    public void setData(Object data) {
        bindEvaluate((EvaluateInfo) data);
    }

    public EvaluateHolder(View view, Context context, List<EvaluateInfo> evaluateList) {
        super(view);
        this.context = context;
        this.evaluateList = evaluateList;
        headSize = DensityUtils.dp2px(25f);
        imageSize = DensityUtils.dp2px(80f);
    }

    public void bindEvaluate(EvaluateInfo info) {
        Glide.with(context)
                .load(AVATAR_URL_PREFIX + info.getBuyeruid())
                .override(headSize, headSize)
                .transform(new CircleTransform(context))
                .into(evaluate_user_head);
        evaluate_user_name.setText(info.getBuyer());
        evaluate_time.setText(DateUtils.formatDateTime(info.getpTime() * 1000));
        evaluate_content.setText(info.getContent());
        // Without an image, the image view, its listener and originalImg are cleared.
        if (info.getImg() != null) {
            Glide.with(context)
                    .load(info.getImg())
                    .override(imageSize, imageSize)
                    .placeholder(R.drawable.glide_empty)
                    .error(R.drawable.glide_err)
                    .into(evaluate_img);
            evaluate_img.setOnClickListener(this);
            // Only a row with an image gets a click listener and a non-null originalImg, and
            // onClick checks originalImg before opening the pager.
            resolveOriginalPath(info.getImg());
        } else {
            // Cancels any Glide load still pending for an item this recycled view showed before,
            // so that load cannot fill the view after it has been emptied.
            Glide.with(context).clear(evaluate_img);
            evaluate_img.setImageDrawable(null);
            evaluate_img.setOnClickListener(null);
            originalImg = null;
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Strips the text from the last underscore up to the last dot, so "pic/abc_80x80.jpg" becomes
     * "pic/abc.jpg". A path is kept whole if it has no underscore, has its last underscore at
     * index 0, or has no dot after that underscore.
     */
    private void resolveOriginalPath(String path) {
        int end_underline = path.lastIndexOf("_");
        int last_point = path.lastIndexOf(".");
        if (end_underline > 0 && last_point > end_underline) {
            String before = path.substring(0, end_underline);
            String end = path.substring(last_point, path.length());
            originalImg = before + end;
        } else {
            originalImg = path;
        }
    }

    @Override
    public void onClick(View v) {
        if (originalImg != null) {
            // The list is built from every item's getImg() in list order, so position indexes the
            // same order as evaluateList.
            ArrayList<String> pathList = new ArrayList<String>();
            for (EvaluateInfo info : evaluateList) {
                pathList.add(info.getImg());
            }
            Intent intent = new Intent(context, PagerPictureActivity.class);
            intent.putStringArrayListExtra("path", pathList);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }
}
