/*
 * Binds TakeCashDialog's four view fields to views in its inflated layout, and clears them again.
 * The constructor looks up each required view by id and casts it, failing if one is missing.
 * unbind nulls the fields and may run only once.
 */
package com.example.my.myapplication.duamai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class TakeCashDialog_ViewBinding implements Unbinder {
	private TakeCashDialog target;

	@UiThread
	public TakeCashDialog_ViewBinding(TakeCashDialog target, View source) {
		this.target = target;
		target.edit_take_cash = Utils.findRequiredViewAsType(source,R.id.edit_take_cash,"field 'edit_take_cash'",EditText.class);
		target.can_take_cash = Utils.findRequiredViewAsType(source,R.id.can_take_cash,"field 'can_take_cash'",TextView.class);
		target.btn_take = Utils.findRequiredViewAsType(source,R.id.btn_take,"field 'btn_take'",RippleTextView.class);
		target.btn_take_all = Utils.findRequiredViewAsType(source,R.id.btn_take_all,"field 'btn_take_all'",TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TakeCashDialog target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.edit_take_cash = null;
		target.can_take_cash = null;
		target.btn_take = null;
		target.btn_take_all = null;
	}
}
