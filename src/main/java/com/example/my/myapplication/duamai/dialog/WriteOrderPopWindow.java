/*
 * Shows a full-width drop-down popup where the user types an order number. The text is checked on
 * every edit, and actions are reported to an OnOperateLisner. The constructor inflates the layout
 * and wires the text watcher and both buttons. It shows the extra notice view only when isPDD is
 * true. afterTextChanged keeps tradeNo as the trimmed text, or sets it to null when the text fails
 * the pattern, so the confirm button forwards only text that passed. isShow is set by
 * showAsDropDown and cleared in the dismiss listener, which also passes onDismiss on to the
 * listener.
 */
package com.example.my.myapplication.duamai.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.example.my.myapplication.duamai.view.RippleTextView;
import com.google.android.material.textfield.TextInputLayout;

public class WriteOrderPopWindow implements TextWatcher, View.OnClickListener {

    private PopupWindow popupWindow;
    private Context context;
    private TextInputLayout inputLayout;
    /**
     * Last checked, trimmed input. It is null until the user types and is reset to null whenever
     * the text fails the pattern.
     */
    private String tradeNo;
    private boolean isPDD;
    public OnOperateLisner lisner;
    /**
     * Kept by hand: true after showAsDropDown, and false again once the popup's dismiss callback
     * runs, whatever closed it.
     */
    public boolean isShow;

    public WriteOrderPopWindow(Context context, boolean isPDD) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_write_order, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE makes the window resize rather than sit under the soft keyboard while the
        // field has focus.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touches outside the popup do not close it, so it stays open until dismiss() or another
        // platform dismissal.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared in the dismiss callback rather than in dismiss(), so every way the popup
                // closes resets the flag and notifies the listener.
                WriteOrderPopWindow.this.isShow = false;
                if (lisner != null) {
                    lisner.onDismiss();
                }
            }
        });
        this.isPDD = isPDD;
        this.context = context;
        RippleTextView confirm_flat = contentView.findViewById(R.id.confirm_flat);
        RippleTextView one_step_order = contentView.findViewById(R.id.one_step_order);
        inputLayout = (TextInputLayout) popupWindow.getContentView().findViewById(R.id.write_order_edit);
        inputLayout.getEditText().addTextChangedListener(this);
        confirm_flat.setOnClickListener(this);
        one_step_order.setOnClickListener(this);
        // The notice view is visible only for the isPDD variant and takes no space otherwise.
        contentView.findViewById(R.id.text_pingduoduo).setVisibility(isPDD ? View.VISIBLE : View.GONE);
    }

    public void setInputLayoutText(String text){
        // setText fires afterTextChanged, so tradeNo and the error state are recomputed for the
        // new text.
        inputLayout.getEditText().setText(text);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void showAsDropDown(View v){
        isShow = true;
        popupWindow.showAsDropDown(v);
    }

    public boolean isShow(){
        return isShow;
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than confirm_flat, which here means one_step_order, asks the
        // listener to fetch the order.
        switch (view.getId()){
            case R.id.confirm_flat:
                // tradeNo is null before any input and after invalid input, so confirm does
                // nothing in those cases.
                if(lisner!=null&&tradeNo!=null){
                    lisner.onConfirm(tradeNo);
                }
                break;
            default:
                if(lisner!=null) {
                    lisner.onGetOrder();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: " AB-12_3 " trims to "AB-12_3" and matches, because the pattern allows letters,
        // digits, underscore and hyphen. "AB 12" fails on its inner space and sets tradeNo to
        // null. The pattern uses *, so empty text matches and tradeNo becomes an empty string, not
        // null.
        tradeNo = inputLayout.getEditText().getText().toString().trim();
        if (TextFormatUtils.matchesPattern("^[a-zA-Z0-9_-]*$",tradeNo)){
            inputLayout.setErrorEnabled(false);
        }else {
            tradeNo=null;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError("不能含有数字、字母和下划线之外的字符");
        }
    }

    /**
     * The field is also public, so callers may assign it directly; both paths are read by the
     * click and dismiss handlers.
     */
    public void setOnOperateLisner(OnOperateLisner lisner){
        this.lisner = lisner;
    }

    public interface OnOperateLisner{
        void onConfirm(String order);
        void onGetOrder();
        void onDismiss();
    }
}
