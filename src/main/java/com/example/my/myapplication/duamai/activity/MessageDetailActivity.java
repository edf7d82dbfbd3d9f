/*
 * Shows one message passed in as the "bean" MessageBean extra and turns parts of its text into
 * actions. initContentView picks which action views to show from the bean's SMS type, URL and
 * text, and highlights key phrases in red. clickView then routes taps to other screens or to the
 * message URL. The Boolean tag on state_result, set in initContentView, is what clickView reads to
 * pick the appeal-screen tab.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.bean.MessageBean;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.util.UrlRouter;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class MessageDetailActivity extends TitlePublicActivity {
    @BindView(R.id.msg_detail_title)
    TextView title1;
    @BindView(R.id.msg_time)
    TextView title2;
    @BindView(R.id.msg_content)
    TextView contentTv2;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.link)
    TextView link;
    @BindView(R.id.skipMoney)
    TextView skipMoney;
    @BindView(R.id.smstype12)
    LinearLayout smstype12;
    @BindView(R.id.text_goods_title)
    TextView text_goods_title;
    @BindView(R.id.state_result)
    RippleTextView state_result;
    private MessageBean bean;

    @Override
    protected int setTitleText() {
        return R.string.msg_detail;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_detail_msg;
    }

    @Override
    protected void initContentView() {
        text_goods_title.setVisibility(View.GONE);
        bean = getIntent().getParcelableExtra("bean");
        Log.e("Rowan", bean.toString());
        // Type "12" shows the smstype12 block with its rule and cash-record links; any other type
        // shows the link row only when the URL is non-empty.
        if (bean.getSmsType().equals("12")) {
            smstype12.setVisibility(View.VISIBLE);
            rule.setOnClickListener(this);
            skipMoney.setOnClickListener(this);
        } else {
            if (bean.getUrl().length() > 0) {
                link.setVisibility(View.VISIBLE);
                link.setOnClickListener(this);
            }
        }
        title2.setText(bean.getReadTime());
        // Puts exactly one line break before each 发件时间 label: existing breaks are stripped first,
        // then one is added, so "a\n发件时间" and "a发件时间" both become "a\n发件时间".
        final String content = bean.getSmsMsg().replace("\n发件时间","发件时间").replace("发件时间","\n发件时间");
        // Both markers must be present for the result handling; otherwise the text is shown plain
        // and the tag is false.
        if (!content.contains("处理结果为") || !content.contains("具体请到")) {
            contentTv2.setText(content);
            state_result.setTag(false);
        } else {
            final int start = content.indexOf("处理结果为");
            final int end = content.indexOf("具体请到");
            SpannableString str = new SpannableString(content);
            // Colors from the first character of the 处理结果为 marker up to, but not including, 具体请到;
            // a tap on the text copies this same start..end range.
            str.setSpan(new ForegroundColorSpan(Color.RED), start,
                    end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentTv2.setText(str);
            // True when the text contains 提出的申诉, which clickView turns into tab 1 of
            // StateManagerActivity, otherwise tab 0.
            state_result.setTag(content.contains("提出的申诉"));
            state_result.setOnClickListener(this);
            state_result.setVisibility(View.VISIBLE);
            contentTv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String copy = content.substring(start, end);
                    DensityUtils.copyText(activity, copy);
                    ToastUtil.showToast("已复制");
                }
            });
            if (!TextUtils.isEmpty(bean.getGoodstitle())) {
                text_goods_title.setVisibility(View.VISIBLE);
                text_goods_title.setText(bean.getGoodstitle());
                // The title is underlined and clickable only when there is also a goods id for
                // clickView to open.
                if (!TextUtils.isEmpty(bean.getGoodsid())) {
                    text_goods_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    text_goods_title.setOnClickListener(this);
                }
            }
        }



        title1.setText(bean.getTitle());

        // Builds a new SpannableString from the plain content, so when this branch runs its text
        // replaces what was set on contentTv2 above.
        if(content.contains("已存入您的V互通账号")){
            int index1 = content.indexOf("已获得优惠金额:");
            int index2 = content.indexOf("元",index1);
            SpannableString str1 = new SpannableString(content);
            // The span runs from the label through the first 元 after it, inclusive: label at 10
            // and 元 at 15 give a red range of 10 to 16. A label at index 0 is not colored.
            if(index1>0&&index1<index2){
                str1.setSpan(new ForegroundColorSpan(Color.RED), index1,
                        index2+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // This span runs from the first 红包 through the last 元 in the whole text, and is set
            // only when 红包 comes before that 元 and not at index 0.
            int index3 = content.indexOf("红包");
            int index4 = content.lastIndexOf("元");
            if(index3>0&&index3<index4){
                str1.setSpan(new ForegroundColorSpan(Color.RED), index3,
                        index4+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            contentTv2.setText(str1);
        }
    }

    @Override
    protected void clickView(int viewId) {
        if (R.id.state_result == viewId) {
            if (state_result.getTag() != null) {
                Intent intent = new Intent(this, StateManagerActivity.class);
                intent.putExtra("isSeller", false);
                intent.putExtra("tab", (Boolean) state_result.getTag() ? 1 : 0);
                startActivity(intent);
            }
        } else if (viewId == R.id.text_goods_title) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsid", bean.getGoodsid());
            startActivity(intent);
        } else if (viewId == R.id.rule) {
            UrlRouter.openWebPage(this, bean.getUrl(), null);
        } else if (viewId == R.id.link) {
            UrlRouter.openWebPage(this, bean.getUrl(), null);
        } else if (viewId == R.id.skipMoney) {
            startActivity(new Intent(this, CashRecordActivity.class));
        }
    }
}
