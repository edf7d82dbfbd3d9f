/*
 * Base activity that places each subclass's content layout under a shared title bar with a back
 * button. initView binds the bar, sets the title and then calls initContentView. Clicks go to
 * backPress for the back button and to clickView for any other id.
 */
package com.example.my.myapplication.duamai.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

public abstract class TitlePublicActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backBtn;
    private TextView titleView;

    /**
     * 标题栏布局中加入内容布局
     */
    @Override
    protected View setLayoutView() {
        // The content frame supplies layout params only, and the subclass layout is attached
        // inside the LinearLayout, so it sits after the title bar.
        FrameLayout parent = (FrameLayout) getWindow().findViewById(android.R.id.content);
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_title_public, parent, false);
        LayoutInflater.from(this).inflate(setContentLayoutId(), view, true);
        return view;
    }

    protected abstract int setContentLayoutId();

    @Override
    protected void initView() {
        //返回按钮
        backBtn = (ImageButton) findViewById(R.id.title_public_back);
        //Title
        titleView = (TextView) findViewById(R.id.title_public_text);
        backBtn.setOnClickListener(this);
        // A title id of 0 keeps the layout's own text.
        if (setTitleText() != 0) {
            titleView.setText(setTitleText());
        }
        //加载自己的布局
        initContentView();
    }

    protected abstract void initContentView();

    protected abstract int setTitleText();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_public_back) {
            backPress();
        } else {
            clickView(v.getId());
        }
    }

    protected abstract void clickView(int id);

    public void setTtile(int id) {
        // titleView is set only in initView, so earlier calls are ignored.
        if (titleView != null) {
            titleView.setText(id);
        }
    }

    public void setTtile(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 按下返回键
     */
    public void backPress() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title button run backPress, so overriding it covers both.
        if (isFinishing()) return;
        backPress();
    }
}
