/*
 * Shows one message in a list row and opens its detail screen when tapped. bindMessage normalises
 * the line break before the send-time label, chooses which parts of the text to colour red and
 * stores the bean. onClick later sends that stored bean to MessageDetailActivity, so the click
 * always opens the message most recently bound to this row.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.MessageDetailActivity;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.MessageBean;

public class MessageHolder extends BaseHolder implements View.OnClickListener {
  /**
   * Kept so that onClick can build the Intent and start the detail activity.
   */
  private Context context;
  private MessageBean bean;

  @BindView(R.id.item_msg_title)
  TextView title;
  @BindView(R.id.item_msg_time)
  TextView time;
  @BindView(R.id.item_msg_content)
  TextView source;

  @Override
  public void setData(Object object) {
    MessageBean bean = (MessageBean) object;
    bindMessage(bean);
  }

  public MessageHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
  }

  public void bindMessage(MessageBean bean) {
    this.bean = bean;
    time.setText(bean.getReadTime());
    // The first replace removes a newline already in front of the send-time label, and the second
    // adds one before every occurrence. Each label therefore ends up with exactly one newline in
    // front. Because the result is written back into the bean, binding the same bean again leaves
    // the text unchanged.
    bean.setSmsMsg(bean.getSmsMsg().replace("\n发件时间", "发件时间").replace("发件时间", "\n发件时间"));

    if (bean.getSmsMsg().contains("处理结果为") && bean.getSmsMsg().contains("具体请到")) {
      SpannableString string = new SpannableString(bean.getSmsMsg());
      // The span runs from the start of the result phrase up to, but not including, the following
      // phrase. For example, with the result phrase at index 10 and the other at 20, characters 10
      // to 19 turn red.
      string.setSpan(new ForegroundColorSpan(Color.RED), bean.getSmsMsg().indexOf("处理结果为"), bean.getSmsMsg().indexOf("具体请到"),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      source.setText(string);
    } else {
      source.setText(bean.getSmsMsg());
    }

    // Highlight the discount amount and the red packet amount in red
    if (bean.getSmsMsg().contains("已存入您的V互通账号")) {
      int start = bean.getSmsMsg().indexOf("已获得优惠金额:");
      // If the discount label is absent, start is -1 and this search starts from index 0. The
      // start > 0 check below then skips the span.
      int end = bean.getSmsMsg().indexOf("元", start);
      SpannableString spannableString = new SpannableString(bean.getSmsMsg());
      if (start > 0 && start < end) {
        // end + 1 includes the currency character itself. For example, with the label at 3, the
        // amount starting at 11 and the currency character at 12, characters 3 to 12 turn red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      start = bean.getSmsMsg().indexOf("红包");
      // lastIndexOf takes the final currency character in the whole message, so this span can run
      // past the red packet amount.
      end = bean.getSmsMsg().lastIndexOf("元");
      if (start > 0 && start < end) {
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      source.setText(spannableString);
    }

    title.setText(bean.getTitle());
    // The listener is set on every bind, but it always reads the bean field, which holds the
    // latest message.
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(context, MessageDetailActivity.class);
    // putExtra sends the whole bean to the detail screen, so MessageBean has to be Serializable or
    // Parcelable.
    intent.putExtra("bean", bean);
    context.startActivity(intent);
  }
}
