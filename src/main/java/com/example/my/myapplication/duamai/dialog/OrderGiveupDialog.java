/*
 * Shows a centred, title-less dialog listing six give-up reasons and passes the text of the tapped
 * reason to the subclass through reason(). The constructor inflates the layout, sets its container
 * width to the screen width divided by 1.2 and wires the six reason views; onCreate() later
 * installs that view as the window content. Tapping a reason does not close the dialog, which is
 * left to the reason() implementation.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

public abstract class OrderGiveupDialog extends Dialog implements
		View.OnClickListener {

	private Activity act;
	private LinearLayout mView;

	public OrderGiveupDialog(Context context) {

		super(context, R.style.dialog_msg);
		// The context must be an Activity; any other type makes this cast throw
		// ClassCastException.
		this.act = (Activity) context;
		mView = (LinearLayout) act.getLayoutInflater().inflate(
				R.layout.dialog_order_giveup,
				null);
		// Requested in the constructor, before onCreate() sets the content, since window features
		// must be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On a 1080 px wide display, the container becomes 1080 / 1.2 = 900 px wide.
		changeViewWithWindowWeight(act, mView, 1.2, R.id.alllayout);

		mView.findViewById(R.id.reason1).setOnClickListener(this);
		mView.findViewById(R.id.reason2).setOnClickListener(this);
		mView.findViewById(R.id.reason3).setOnClickListener(this);
		mView.findViewById(R.id.reason4).setOnClickListener(this);
		mView.findViewById(R.id.reason5).setOnClickListener(this);
		mView.findViewById(R.id.reason6).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(true);
		Window dialogWindow = getWindow();
		dialogWindow.setContentView(mView);
		dialogWindow.setGravity(Gravity.CENTER);

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each reason view must be a TextView, because its displayed text is what reason()
		// receives.
		reason(((TextView) v).getText().toString());
	}
	/**
	 * 根据窗口大小 和权重来改变view的宽度
	 * 
	 * @return 返回值为view设置的宽度
	 */
	public double changeViewWithWindowWeight(Activity act, View context,
			double weight, int... ids) {
		// Divides the display width by weight and writes the result, truncated to int, into the
		// width of each listed view found under context; the untruncated value is returned.
		Display display = act.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		double addwidth = width / weight;
		for (int i = 0; i < ids.length; i++) {
			LayoutParams layoutParams = context.findViewById(ids[i])
					.getLayoutParams();
			layoutParams.width = (int) addwidth;
		}
		return addwidth;
	}

	/**
	 * Called with the tapped reason's text on every tap.
	 */
	public abstract void reason(String reason);
}
