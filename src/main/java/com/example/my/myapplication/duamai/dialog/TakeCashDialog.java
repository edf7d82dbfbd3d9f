/*
 * Dialog fragment for cashing out. It shows the withdrawable amount and lets the user type an
 * amount or fill in the full balance. A valid amount goes to a NameValueListener before the dialog
 * closes. The static show method is the entry point: it puts the balance into the fragment's
 * arguments, and onCreateView reads it back.
 */
package com.example.my.myapplication.duamai.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.listener.NameValueListener;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

public class TakeCashDialog extends DialogFragment implements View.OnClickListener {
	private Unbinder unbinder;

	@BindView(R.id.can_take_cash)
	TextView can_take_cash;
	@BindView(R.id.edit_take_cash)
	EditText edit_take_cash;
	@BindView(R.id.btn_take_all)
	TextView btn_take_all;
	@BindView(R.id.btn_take)
	RippleTextView btn_take;

	/**
	 * Upper limit for a withdrawal, read from the arguments in onCreateView.
	 */
	private float canTakeCashMoney;

	private NameValueListener listener;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// No title bar and a transparent background, so only the inflated layout is visible.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = inflater.inflate(R.layout.dialog_take_cash, container, false);
		// Views must be bound before the lines below use them; the unbinder is kept for onDestroy.
		unbinder = ButterKnife.bind(this, view);
		// Needs arguments containing "canTakeCashMoney", as show provides.
		this.canTakeCashMoney = getArguments().getFloat("canTakeCashMoney");
		btn_take.setOnClickListener(this);
		btn_take_all.setOnClickListener(this);
		can_take_cash.setText(TextFormatUtils.formatFloat(canTakeCashMoney) + "元");
		return view;
	}

	public static void show(float canTakeCashMoney, FragmentManager manager, NameValueListener l) {
		TakeCashDialog cashDialog = new TakeCashDialog();
		Bundle bundle = new Bundle();
		bundle.putFloat("canTakeCashMoney", canTakeCashMoney);
		// The balance travels in the arguments, while the listener is kept only in a field.
		cashDialog.setArguments(bundle);
		cashDialog.setOnSuccessListener(l);
		cashDialog.show(manager, "TakeCashDialog");
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_take_all) {
			// Fills the input with the whole balance; the user still has to tap the take button.
			edit_take_cash.setText(TextFormatUtils.formatFloat(canTakeCashMoney));
		} else {
			String s = edit_take_cash.getText().toString().trim();
			float amount = TextFormatUtils.parseFloat(s);
			// Accepts only amounts where 0 < amount <= balance. With a balance of 50.5, an input
			// of 50.5 passes, while 0 or 60 shows the warning and the dialog stays open.
			if (amount > 0 && amount <= canTakeCashMoney) {
				if(this.listener != null){
					// The name argument is null; only the amount is passed.
					this.listener.onValueChanged(null, amount);
				}
				dismiss();
			} else {
				ToastUtil.showWarning("输入的金额要大于0且小于等于可转出金额");
			}

		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields once the fragment is destroyed.
		unbinder.unbind();
	}

	public void setOnSuccessListener(NameValueListener listener) {
		this.listener = listener;
	}
}
