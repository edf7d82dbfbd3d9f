/*
 * Shows one reward record row with a goods title, cashback amount, award and award time. setData
 * casts the item to PersuisiteInfo and passes it to bindInfo, which fills the four text views
 * injected by PersuisiteListRecordHolder_ViewBinding. The click listener is set once in the
 * constructor, not on each bind.
 */
package com.example.my.myapplication.duamai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.PersuisiteInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class PersuisiteListRecordHolder extends BaseHolder implements View.OnClickListener {
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.cashbackAmount)
  TextView cashbackAmount;
  @BindView(R.id.award)
  TextView award;
  @BindView(R.id.date)
  TextView date;

  private Context context;

  @Override
  public void setData(Object object) {
    // Items of any other type make this cast throw ClassCastException.
    PersuisiteInfo info = (PersuisiteInfo) object;
    bindInfo(info);
  }

  public PersuisiteListRecordHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    itemView.setOnClickListener(this);
  }

  public void bindInfo(PersuisiteInfo info) {
    // Only the title is run through nullToEmpty. The other three values are concatenated or set
    // directly.
    title.setText(TextFormatUtils.nullToEmpty(info.getGoodsTitle()));
    // The award is shown with a leading plus sign, for example 5 becomes "+5".
    award.setText("+" + info.getAward());
    // The award time is shown after the fixed label 时间：.
    date.setText("时间：" + info.getAwardTime());
    cashbackAmount.setText(info.getCashbackAmount());
  }

  @Override
  public void onClick(View view) {

  }
}
