/*
 * Offers three contact rows whose clicks all go to clickView by view id. The phone row opens the
 * dialer with a number filled in, the service row opens the chat screen or the login screen when
 * no one is logged in, and the email row copies the address to the clipboard and shows a toast.
 * The static start method opens the screen from any Context.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.chat.ui.ChatActivity;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.SpUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;

public class ContactUsActivity extends TitlePublicActivity {

    @BindView(R.id.contact_us)
    View contact_us;
    @BindView(R.id.contact_server)
    View contact_server;
    @BindView(R.id.contact_email)
    View contact_email;

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_contact_us;
    }

    /**
     * The activity itself is the listener for all three rows.
     */
    @Override
    protected void initContentView() {
        contact_us.setOnClickListener(this);
        contact_server.setOnClickListener(this);
        contact_email.setOnClickListener(this);
    }

    @Override
    protected int setTitleText() {
        return R.string.contact_us;
    }


    @Override
    protected void clickView(int viewId) {
        if (viewId ==R.id.contact_us) {
            String number = "0123-4567890";
            // ACTION_DIAL only fills the number into the dialer; the user places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            startActivity(intent);
        } else if (viewId ==R.id.contact_server) {
            // Without a login the chat is not opened; the login screen is shown and the click ends
            // here.
            if (SampleApplicationLike.mInstance.isNeedLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            // The chat uses the stored user name, or "not_name" when none is saved.
            ChatActivity.start(this, SampleApplicationLike.mInstance.getUserId(), (String) SpUtils.get(this, "userName", "not_name"), false, null, 0);
        } else if (viewId ==R.id.contact_email) {
            // 复制邮箱地址到剪贴板
            DensityUtils.copyToClipboard(this, getString(R.string.contact_email_num));
            ToastUtil.show("邮箱地址复制成功");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }
}
