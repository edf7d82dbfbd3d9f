/*
 * Presents a prompt label, an EditText and an error line, inflated from R.layout.view_inputbox
 * into this LinearLayout. The prompt and hint are read from styled attributes in the constructor
 * and applied in onFinishInflate. That method also looks up the children and switches the box
 * background between the normal and selected drawables as focus changes. The two setup overloads
 * make the field either report its trimmed text on each edit, or act as a non-editable button that
 * reports its position.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

/**
 * @title 自定义编辑框控件
 * @need 属性：提示文本、EditText-hint文本
 */
public class InputBoxView extends LinearLayout {
    private LinearLayout boxLayout;
    private TextView errorView;
    private TextView promptView;
    private EditText editText;
    /**
     * Held from the attributes until onFinishInflate applies them; null when the attribute is
     * absent.
     */
    private String initialPrompt, initialHint;

    /**
     * Read by every watcher added in setup, so each one calls whichever listener was stored last.
     */
    private OnTextChangedListener textChangedListener; //文本框改变回调
    private OnClickCallback clickCallback; //点击回调

    public InputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 is read as the prompt and index 0 as the hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputBoxView);
        initialPrompt = typedArray.getString(1);
        initialHint = typedArray.getString(0);
        typedArray.recycle();

        // attachToRoot is true, so the layout's children are added directly under this view.
        LayoutInflater.from(context).inflate(R.layout.view_inputbox, this, true);
    }

    public InputBoxView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    /**
     * Child views are looked up only here, which runs when this view is inflated from XML or built
     * with the single-argument constructor. The setters need these fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText  = (EditText) this.findViewById(R.id.input_edit);
        promptView = (TextView) this.findViewById(R.id.input_text);
        boxLayout = (LinearLayout)this.findViewById(R.id.box_linear);
        errorView = (TextView) this.findViewById(R.id.input_error);
        // The box starts with the unfocused background; the focus listener below switches it.
        boxLayout.setBackgroundResource(R.drawable.inputbox_normal_bound);
        if(initialPrompt != null) {
            promptView.setText(initialPrompt);
        }
        if(initialHint != null) {
            editText.setHint(initialHint);
        }
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) //获取焦点触发
                    boxLayout.setBackgroundResource(R.drawable.inputbox_select_bound);
                else
                    boxLayout.setBackgroundResource(R.drawable.inputbox_normal_bound);
            }
        });
    }

    public void setPrompt(String s) { promptView.setText(s);}
    /**
     * Trimmed, so "  a " returns "a" and whitespace-only input returns an empty string.
     */
    public String getEditContent() { return editText.getText().toString().trim();}

    public void setEditInputType(int type) {
        editText.setInputType(type);
    }

    public void setErrorMessage(boolean isShow, String message) {
        // GONE removes the line from the layout; with isShow true and a null message, the previous
        // text stays.
        errorView.setVisibility(isShow ? VISIBLE : GONE);
        if(isShow) {
            if(message != null)
                errorView.setText(message);
        }
    }

    public void setEditHint(String s) { editText.setHint(s); }

    public void setEditAbleClick(boolean b) { editText.setEnabled(b);}

    public void setEditText(String s) { editText.setText(s);}

    /**
     * Each call adds one more watcher, and no earlier watcher is removed.
     */
    public void setup(final int position, OnTextChangedListener listener) {
        this.textChangedListener = listener;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including ones made through setEditText, passing the
                // trimmed text and the position given to setup.
                textChangedListener.onTextChange(position, editText.getText().toString().trim());
            }
        });
    }

    public void setup(final int position, OnClickCallback callback) {
        this.clickCallback = callback;
        // Made unfocusable so that a tap is delivered as a click instead of starting text entry.
        editText.setFocusable(false);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","onClick");
                // position is the value captured when setup was called.
                clickCallback.onClick(position);
            }
        });
    }

    /*---------------------------文本监听回调--------------------------*/
    public interface OnTextChangedListener {
        void onTextChange(int position, String s);
    }
    /*---------------------------点击事件监听回调--------------------------*/
    public interface OnClickCallback {
        void onClick(int position);
    }

}
