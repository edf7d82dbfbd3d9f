/*
 * Lets the user pick 7, 10 or 14 extra days for the ActiviInfo passed under the "data" argument
 * and submit them. The radio group keeps day in step with the checked button. The confirm button
 * shows a wait dialog and sends goods id, day, user id and user name through
 * DuamaiApi.addActivityTime. On a result of "1" the bean gets status -2, is posted on EventBus and
 * the dialog closes. The request subscription is cancelled when the view is destroyed.
 */
package com.example.my.myapplication.duamai.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.ActiviInfo;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 活动报名追加天数
 *
 */

@SuppressLint("ValidFragment")
public class ActiviAddTimeDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Both views are assigned by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.activity_flat)
    RippleTextView sureBtn;
    private ActiviInfo bean;
    /**
     * Sent to the API as a string; only ever "7", "10" or "14" once onCreateView has run.
     */
    private String day;
    private Subscription subscription;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, replacing the default dialog window
        // background.
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable());
        View rootView = inflater.inflate(R.layout.dialog_activi_add_day, container, false);
        ButterKnife.bind(this, rootView);
        // The caller must supply an ActiviInfo parcelable under "data"; addActivityTime
        // dereferences it without a null check.
        bean = getArguments().getParcelable("data");
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.radio_one);
        // check() only notifies the listener when the checked button actually changes, so day is
        // set directly in case radio_one was already checked in the layout.
        day = "7";
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActiviAddTimeDialog.this.addActivityTime();
            }
        });
        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_one:
                day = "7";
                break;
            case R.id.radio_two:
                day = "10";
                break;
            case R.id.radio_three:
                day = "14";
                break;

        }
    }

    private void addActivityTime() {
        ((BaseActivity) getActivity()).showWaitDialog(false, R.string.time_adding);
        // The success callback expects a JSON body with a result field; "1" means the days were
        // added.
        subscription = DuamaiApi.addActivityTime(bean.getGoodsid(), day, bean.getUserid(), bean.getUsername(), new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.logError("s="+s);
                ((BaseActivity) getActivity()).hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when result is missing, which shows the same
                    // failure toast as a result other than "1".
                    String result = jsonObject.getString("result");
                    if(result.equals("1")){
                        // The status is set before posting, so EventBus subscribers receive the
                        // updated bean.
                        bean.setStatus(-2);
                        EventBus.getDefault().post(bean);
                        ToastUtil.show(getContext(),"追加成功");
                        dismiss();
                    }
                    else{
                        ToastUtil.show(getContext(),"追加失败");

                    }

                }catch (JSONException e){
                    ToastUtil.show(getContext(),"追加失败");
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                // The base ErrorPromptAction handling runs before the wait dialog is hidden.
                super.call(throwable);
                ((BaseActivity) getActivity()).hideWaitDialog();
            }
        });
    }
    @Override
    public void onDestroyView() {
        // Unsubscribing stops callbacks that would otherwise call getActivity() and dismiss after
        // the view is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
