/*
 * Shows one points or experience record in a list row. setData casts the generic item and hands it
 * to bindInfo, which fills the time, description and amount views that
 * IntegralExperienceHolder_ViewBinding injects.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseHolder;
import com.example.my.myapplication.duamai.bean.IntegralExpericenceInfo;
import com.example.my.myapplication.duamai.util.TextFormatUtils;

public class IntegralExperienceHolder extends BaseHolder {
  @BindView(R.id.itg_item_time)
  TextView time;
  @BindView(R.id.itg_item_source)
  TextView source;
  @BindView(R.id.itg_item_itg)
  TextView number;

  @Override
  public void setData(Object object) {
    // The adapter must pass only IntegralExpericenceInfo here; any other object makes this cast
    // throw ClassCastException.
    IntegralExpericenceInfo info = (IntegralExpericenceInfo) object;
    bindInfo(info);
  }

  public IntegralExperienceHolder(View itemView) {
    super(itemView);
  }

  public void bindInfo(IntegralExpericenceInfo info) {
    // Only the time goes through nullToEmpty; the description is passed to setText unchanged.
    time.setText(TextFormatUtils.nullToEmpty(info.getGettime()));
    source.setText(info.getDescribe());
    // Score wins when both values are set. If neither is set, number is cleared.
    if (info.getScore() != null) {
      number.setText(info.getScore());
    } else if (info.getExperience() != null) {
      number.setText(info.getExperience());
    } else {
      // Setting an explicit empty string means this row never keeps an amount from an earlier
      // bind.
      number.setText("");
    }
  }
}
