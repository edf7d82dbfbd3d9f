package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.my.myapplication.duamai.R;

/**
 * Empty/error state shown in place of a list or page: a prompt text and an optional button text
 * (e.g. "click to refresh") that calls the OnTextClickListener. Inflated from ViewStubs whose
 * layout (view_empty) has this view as its root.
 */
public class EmptyView extends LinearLayout {

    private TextView promptView;
    private TextView buttonView;
    private OnTextClickListener onTextClickListener;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_empty_content, this, true);
        promptView = findViewById(R.id.empty_view_prompt);
        buttonView = findViewById(R.id.empty_view_button);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTextClickListener != null) {
                    onTextClickListener.onClick();
                }
            }
        });
    }

    public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    /**
     * Shows the prompt string promptId and, when buttonTextId is not 0, a button with that text;
     * 0 hides the part.
     */
    public void setEmptyState(int promptId, int buttonTextId) {
        if (promptId != 0) {
            promptView.setText(promptId);
            promptView.setVisibility(VISIBLE);
        } else {
            promptView.setVisibility(GONE);
        }
        if (buttonTextId != 0) {
            buttonView.setText(buttonTextId);
            buttonView.setVisibility(VISIBLE);
        } else {
            buttonView.setVisibility(GONE);
        }
    }

    public void setPrompt(int promptId, int buttonTextId) {
        setEmptyState(promptId, buttonTextId);
    }

    public void showPrompt(int promptId, int buttonTextId) {
        setEmptyState(promptId, buttonTextId);
    }

    public interface OnTextClickListener {
        void onClick();
    }
}
