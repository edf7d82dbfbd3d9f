/*
 * Binds and releases the one TextView that IntegralExperienceActivity declares, on top of the base
 * tab activity's binding. The constructor lets the base bind first, and unbind clears this field
 * before handing off to the base.
 */
package com.example.my.myapplication.duamai.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.BaseTabListActivity_ViewBinding;

public class IntegralExperienceActivity_ViewBinding extends BaseTabListActivity_ViewBinding {
  private IntegralExperienceActivity target;

  @UiThread
  public IntegralExperienceActivity_ViewBinding(IntegralExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExperienceActivity_ViewBinding(IntegralExperienceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.integralOrExperience = Utils.findRequiredViewAsType(source, R.id.integral_itg, "field 'integralOrExperience'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralExperienceActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralOrExperience = null;

    super.unbind();
  }
}
