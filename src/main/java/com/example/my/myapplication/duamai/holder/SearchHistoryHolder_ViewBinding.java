/*
 * Binds the keyword text and the delete icon of a SearchHistoryHolder by id; unbind releases them
 * once and throws on a second call.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class SearchHistoryHolder_ViewBinding implements Unbinder {
    private SearchHistoryHolder target;

    @UiThread
    public SearchHistoryHolder_ViewBinding(SearchHistoryHolder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout with matching types, or construction throws before
        // bind can attach its listeners.
        target.historyName = Utils.findRequiredViewAsType(source, R.id.search_historylist_text, "field 'historyName'", TextView.class);
        target.historyImage = Utils.findRequiredViewAsType(source, R.id.search_history_delete, "field 'historyImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyName = null;
        target.historyImage = null;
    }
}
