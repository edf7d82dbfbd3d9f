/*
 * Binds the score text and button views of JdScoreFragment by id and clears them on unbind. It
 * implements Unbinder directly, so there is no base binding to call, and a second unbind throws
 * IllegalStateException.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class JdScoreFragment_ViewBinding implements Unbinder {
    private JdScoreFragment target;

    @UiThread
    public JdScoreFragment_ViewBinding(JdScoreFragment target, View source) {
        this.target = target;
        // findRequiredView throws if either id is missing from the layout.
        target.tv_taobaao_score = Utils.findRequiredViewAsType(source, R.id.tv_taobao_score, "field 'tv_taobaao_score'", TextView.class);
        target.btn_taobao_score = Utils.findRequiredView(source, R.id.btn_taobao_score, "field 'btn_taobao_score'");
    }

    @Override
    @CallSuper
    public void unbind() {
        JdScoreFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_taobaao_score = null;
        target.btn_taobao_score = null;
    }
}
