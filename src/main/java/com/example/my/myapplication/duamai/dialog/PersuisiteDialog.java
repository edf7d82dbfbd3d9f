/*
 * Lets the user enter an amount to take out, up to a limit passed in, and reports a valid amount
 * to a listener before closing. The static show() stores the limit in the fragment arguments and
 * the listener in a field, then adds the fragment. onCreateView() binds the views through
 * ButterKnife, reads the limit back and displays it. Clicks either copy the full limit into the
 * input or validate the typed value; onDestroy() releases the bindings.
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

/**
 * 领取现金dialog
 */
public class PersuisiteDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The limit read from the arguments in onCreateView(); both the fill-all button and validation
     * use it.
     */
    private float canTakeCashMoney;
    @BindView(R.id.edit_take_cash)
    EditText edit_take_cash;
    @BindView(R.id.can_take_cash)
    TextView can_take_cash;
    @BindView(R.id.btn_take)
    RippleTextView btn_take;
    @BindView(R.id.btn_take_all)
    TextView btn_take_all;
    /**
     * May be null; onClick checks for null before calling it.
     */
    private NameValueListener listener;

    /**
     * 填充布局，初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        getDialog().getWindow().setBackgroundDrawable(new BitmapDrawable()); // 透明背景
        View view = inflater.inflate(R.layout.dialog_take_cash, container, false);
        // The returned Unbinder is kept so that onDestroy() can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // Relies on arguments having been set, as show() does.
        canTakeCashMoney = getArguments().getFloat("canTakeCashMoney");
        btn_take.setOnClickListener(this);
        btn_take_all.setOnClickListener(this);
        can_take_cash.setText(TextFormatUtils.formatFloat(canTakeCashMoney) + "元");
        return view;
    }

    public static void show(float canTakeCashMoney, FragmentManager fragmentManager, NameValueListener listener) {
        PersuisiteDialog dialog = new PersuisiteDialog();
        Bundle arg1 = new Bundle();
        arg1.putFloat("canTakeCashMoney", canTakeCashMoney);
        dialog.setArguments(arg1);
        dialog.setOnSuccessListener(listener);
        // The tag identifies this fragment within the FragmentManager.
        dialog.show(fragmentManager, "TakeCashDialog");
    }

    private Unbinder unbinder;

    @Override
    public void onClick(View view) {
        // Take-all only fills the field; the user still has to tap the take button to submit.
        if (view.getId() == R.id.btn_take_all) {
            edit_take_cash.setText(TextFormatUtils.formatFloat(canTakeCashMoney));
        } else {
            float value = TextFormatUtils.parseFloat(edit_take_cash.getText().toString().trim());
            // Accepts 0 < value ≤ limit. With a limit of 50, an entry of 50 passes, is reported as
            // onValueChanged(null, 50) and the dialog closes; 0 or 60 shows the toast and keeps
            // the dialog open.
            if (value > 0 && value <= canTakeCashMoney) {
                if (listener != null) {
                    listener.onValueChanged(null, value);
                }
                dismiss();
            } else {
                ToastUtil.show("输入的金额要大于0且小于等于可转出金额");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the generated unbind(), which nulls the four view fields.
        unbinder.unbind();
    }

    public void setOnSuccessListener(NameValueListener listener) {
        this.listener = listener;
    }
}
