/*
 * Shows a dialog fragment with one button that opens the phone dialer with a fixed number filled
 * in. ACTION_DIAL only opens the dialer, so placing the call is left to the user.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.my.myapplication.duamai.R;

public class ContactUsDialog extends DialogFragment implements View.OnClickListener {

    private TextView contactTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = inflater.inflate(R.layout.dialog_contact_us, container, false);

        // Every tap on this button goes to onClick, which opens the dialer.
        contactTv = view.findViewById(R.id.text_contact_btn);

        contactTv.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        callPhone();
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "000-0000000");
        intent.setData(data);
        // startActivity throws ActivityNotFoundException when no installed app handles
        // ACTION_DIAL.
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty array, as after a cancelled request, does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone();
        }
    }
}
