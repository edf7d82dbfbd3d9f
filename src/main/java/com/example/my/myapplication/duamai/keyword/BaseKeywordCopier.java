package com.example.my.myapplication.duamai.keyword;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.my.myapplication.duamai.util.DensityUtils;

/**
 * Copies a search keyword to the clipboard and reports the result to a callback on the main
 * thread. Subclasses say where the keyword comes from.
 */
public abstract class BaseKeywordCopier {

    public interface CopyCallback {
        void onCopied(String keyword);

        void onCopyFailed(String message);
    }

    protected final Context context;
    private CopyCallback callback;

    protected BaseKeywordCopier(Context context) {
        this.context = context;
    }

    public void setCallback(CopyCallback callback) {
        this.callback = callback;
    }

    /**
     * The keyword to copy, or null/empty when there is none.
     */
    protected abstract String getKeyword();

    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String keyword = getKeyword();
                if (TextUtils.isEmpty(keyword)) {
                    if (callback != null) {
                        callback.onCopyFailed("没有可复制的关键词");
                    }
                    return;
                }
                DensityUtils.copyToClipboard(context, keyword);
                if (callback != null) {
                    callback.onCopied(keyword);
                }
            }
        });
    }
}
