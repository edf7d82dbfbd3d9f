/*
 * Looks up the fourteen annotated views of a QualityDetectionHolder by id and assigns them to its
 * fields, then clears those fields again on unbind. Construction fails fast when any id is missing
 * from the inflated row or resolves to another view class. unbind works once and then throws.
 */
package com.example.my.myapplication.duamai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.my.myapplication.duamai.R;

public class QualityDetectionHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private QualityDetectionHolder target;

    @UiThread
    public QualityDetectionHolder_ViewBinding(QualityDetectionHolder target, View source) {
        this.target = target;

        // Each lookup is checked against both id and type. The string names the field in the
        // exception message, for example field 'goodsImg' when item_quality_img is absent.
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.item_quality_img, "field 'goodsImg'", ImageView.class);
        target.evaluateImg = Utils.findRequiredViewAsType(source, R.id.item_quality_evaluate, "field 'evaluateImg'", ImageView.class);
        target.evaluateImg2 = Utils.findRequiredViewAsType(source, R.id.item_quality_evaluate2, "field 'evaluateImg2'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_quality_title, "field 'titleTv'", TextView.class);
        target.scoreTv1 = Utils.findRequiredViewAsType(source, R.id.item_quality_score1, "field 'scoreTv1'", TextView.class);
        target.scoreTv2 = Utils.findRequiredViewAsType(source, R.id.item_quality_score2, "field 'scoreTv2'", TextView.class);
        target.scoreTv3 = Utils.findRequiredViewAsType(source, R.id.item_quality_score3, "field 'scoreTv3'", TextView.class);
        target.scoreTv4 = Utils.findRequiredViewAsType(source, R.id.item_quality_score4, "field 'scoreTv4'", TextView.class);
        target.starLinear = Utils.findRequiredViewAsType(source, R.id.star_linear, "field 'starLinear'", LinearLayout.class);
        // The four bars come from ids personal_progress through personal_progress4, so the layout
        // must carry those ids even though the holder calls the fields bar1 to bar4.
        target.bar1 = Utils.findRequiredViewAsType(source, R.id.personal_progress, "field 'bar1'", ProgressBar.class);
        target.bar2 = Utils.findRequiredViewAsType(source, R.id.personal_progress2, "field 'bar2'", ProgressBar.class);
        target.bar3 = Utils.findRequiredViewAsType(source, R.id.personal_progress3, "field 'bar3'", ProgressBar.class);
        target.bar4 = Utils.findRequiredViewAsType(source, R.id.personal_progress4, "field 'bar4'", ProgressBar.class);
        // The view must be an AppCompatRatingBar instance; a view of any other class makes the
        // type check throw.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_quality_ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QualityDetectionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a further call sees null and throws instead of
        // nulling twice.
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.goodsImg = null;
        target.evaluateImg = null;
        target.evaluateImg2 = null;
        target.titleTv = null;
        target.scoreTv1 = null;
        target.scoreTv2 = null;
        target.scoreTv3 = null;
        target.scoreTv4 = null;
        target.starLinear = null;
        target.bar1 = null;
        target.bar2 = null;
        target.bar3 = null;
        target.bar4 = null;
        target.ratingBar = null;
    }
}
