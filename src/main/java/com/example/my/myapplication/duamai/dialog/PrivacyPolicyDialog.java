/*
 * Shows a full-width privacy consent dialog that cannot be cancelled, with its layout and click
 * handlers bound at show time. Cancelling ends the process. Accepting stores a flag through
 * SpUtils and hands control to the optional listener. Two text links open the privacy policy and
 * user agreement pages in GoShoppingActivity2.
 */
package com.example.my.myapplication.duamai.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.GoShoppingActivity2;
import com.example.my.myapplication.duamai.util.SpUtils;

public class PrivacyPolicyDialog extends AlertDialog implements View.OnClickListener {

	private Context context;

	private DialogInterface.OnClickListener listener;

	public PrivacyPolicyDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context, R.style.style_dialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void show() {
		// super.show() must come first so the window and its decor view exist before padding, size
		// and content are set.
		super.show();
		// The back key and outside taps are ignored, so the user must pick one of the buttons.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		setContentView(R.layout.dialog_privacypolicy);
		findViewById(R.id.privacypolicy_hint).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.proto_text).setOnClickListener(this);
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				// Declining ends the whole process, not just this screen.
				System.exit(0);
				break;
			case R.id.btn_ok:
				// The flag is saved as false whether or not a listener is set.
				SpUtils.put(context, "showPrivacyPolicy", false);
				// A listener receives this dialog and R.id.btn_ok as which, and decides when to
				// dismiss; without one the dialog closes itself.
				if(listener != null){
					listener.onClick(this, R.id.btn_ok);
				}else {
					dismiss();
				}
				break;
			case R.id.privacypolicy_hint:
				Intent intent1 = new Intent(getContext(), GoShoppingActivity2.class);
				// Opens the page inside the app by passing it to GoShoppingActivity2 in the "url"
				// extra.
				intent1.putExtra("url", "http://login.shop.example/privacypolicy.jsp");
				context.startActivity(intent1);
				break;
			case R.id.proto_text:
				Intent intent2 = new Intent(getContext(), GoShoppingActivity2.class);
				intent2.putExtra("url", "http://login.shop.example/userprotocol.jsp");
				context.startActivity(intent2);
				break;
			default:
				break;
		}
	}
}
