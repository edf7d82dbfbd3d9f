/*
 * Fills BaskDialog's seven view fields from the inflated layout and clears them again on unbind,
 * as ButterKnife.bind uses it for that class.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

/**
 * Holds the target only between construction and unbind, so a null target means the bindings were
 * already released.
 */
public class BaskDialog_ViewBinding implements Unbinder {
	private BaskDialog target;

	@UiThread
	public BaskDialog_ViewBinding(BaskDialog target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, if the id is missing from the layout or the view
		// has another type.
		target.goodsBtn = Utils.findRequiredViewAsType(source, R.id.bask_goods,
			"field 'goodsBtn'", RippleTextView.class);
		target.evaluateBtn = Utils.findRequiredViewAsType(source, R.id.bask_evaluate,
			"field 'evaluateBtn'", RippleTextView.class);
		target.prompt1 = Utils.findRequiredViewAsType(source, R.id.bask_prompt1,
			"field 'prompt1'", TextView.class);
		target.prompt2 = Utils.findRequiredViewAsType(source, R.id.bask_prompt2,
			"field 'prompt2'", TextView.class);
		target.prompt3 = Utils.findRequiredViewAsType(source, R.id.bask_prompt3,
			"field 'prompt3'", TextView.class);
		target.prompt4 = Utils.findRequiredViewAsType(source, R.id.bask_prompt4,
			"field 'prompt4'", TextView.class);
		target.prompt5 = Utils.findRequiredViewAsType(source, R.id.bask_prompt5,
			"field 'prompt5'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaskDialog target = this.target;
		// A second unbind throws instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the dialog's view fields are null, so any later access to them throws
		// NullPointerException.
		target.goodsBtn = null;
		target.evaluateBtn = null;
		target.prompt1 = null;
		target.prompt2 = null;
		target.prompt3 = null;
		target.prompt4 = null;
		target.prompt5 = null;
	}
}
