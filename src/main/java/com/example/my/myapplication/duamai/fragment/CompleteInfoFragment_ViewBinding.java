/*
 * Connects CompleteInfoFragment to its layout: the constructor finds eight views by id in source,
 * four typed as GroupTextView and four as plain View, and stores them in the fragment's fields.
 * Unlike the list-fragment binding it has no base binding and implements Unbinder directly. unbind
 * nulls all eight fields so the fragment no longer holds them, and the saved target lets it detect
 * a repeated call.
 */
package com.example.my.myapplication.duamai.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.view.GroupTextView;

public class CompleteInfoFragment_ViewBinding implements Unbinder {
    private CompleteInfoFragment target;

    @UiThread
    public CompleteInfoFragment_ViewBinding(CompleteInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a GroupTextView.
        target.taobao_score = Utils.findRequiredViewAsType(source, R.id.taobao_score, "field 'taobao_score'", GroupTextView.class);
        target.jd_score = Utils.findRequiredViewAsType(source, R.id.jd_score, "field 'jd_score'", GroupTextView.class);
        target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", GroupTextView.class);
        target.tb_account = Utils.findRequiredViewAsType(source, R.id.tb_account, "field 'tb_account'", GroupTextView.class);
        // The marker rows need no particular type, so findRequiredView only checks that each id
        // exists.
        target.user_info_num = Utils.findRequiredView(source, R.id.user_info_num, "field 'user_info_num'");
        target.taobao_score_num = Utils.findRequiredView(source, R.id.taobao_score_num, "field 'taobao_score_num'");
        target.jd_score_num = Utils.findRequiredView(source, R.id.jd_score_num, "field 'jd_score_num'");
        target.tb_account_num = Utils.findRequiredView(source, R.id.tb_account_num, "field 'tb_account_num'");

    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteInfoFragment target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taobao_score = null;
        target.jd_score = null;
        target.user_info = null;
        target.tb_account = null;
        target.user_info_num = null;
        target.taobao_score_num = null;
        target.jd_score_num = null;
        target.tb_account_num = null;
    }
}
