package com.example.my.myapplication.duamai.activity;

import android.content.pm.ApplicationInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.base.TitlePublicActivity;
import com.example.my.myapplication.duamai.util.AppUtils;

/**
 * About page: the app's icon, name and version.
 */
public class AboutUsActivity extends TitlePublicActivity {

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setTtile("关于我们");
        ApplicationInfo info = getApplicationInfo();
        ((ImageView) findViewById(R.id.about_us_icon)).setImageDrawable(info.loadIcon(getPackageManager()));
        ((TextView) findViewById(R.id.about_us_name)).setText(info.loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.about_us_version)).setText("版本 " + AppUtils.getVersionName());
    }

    @Override
    protected void clickView(int id) {

    }
}
