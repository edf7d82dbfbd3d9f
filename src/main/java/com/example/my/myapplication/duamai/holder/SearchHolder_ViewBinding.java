/*
 * Assigns the eight annotated views of a SearchHolder from the row view and releases them on
 * unbind. The lazily created sign view is not an annotated field, so it is not assigned here and
 * unbind leaves it in place.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class SearchHolder_ViewBinding implements Unbinder {
    private SearchHolder target;

    @UiThread
    public SearchHolder_ViewBinding(SearchHolder target, View source) {
        this.target = target;

        target.imgView = Utils.findRequiredViewAsType(source, R.id.collect_imge, "field 'imgView'", ImageView.class);
        // Ids and field names differ in places, e.g. collect_derection feeds directionButton and
        // must be an ImageButton.
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'titleView'", TextView.class);
        target.promotionView = Utils.findRequiredViewAsType(source, R.id.collect_promotion, "field 'promotionView'", TextView.class);
        target.oldView = Utils.findRequiredViewAsType(source, R.id.collect_old, "field 'oldView'", TextView.class);
        target.surplusView = Utils.findRequiredViewAsType(source, R.id.collect_surplus, "field 'surplusView'", TextView.class);
        target.buy_btn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buy_btn'", TextView.class);
        target.directionButton = Utils.findRequiredViewAsType(source, R.id.collect_derection, "field 'directionButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHolder target = this.target;
        // Throws on a repeated unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgView = null;
        target.tv_recommend = null;
        target.titleView = null;
        target.promotionView = null;
        target.oldView = null;
        target.surplusView = null;
        target.buy_btn = null;
        target.directionButton = null;
    }
}
