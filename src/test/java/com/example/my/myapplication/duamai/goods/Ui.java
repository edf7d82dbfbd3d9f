package com.example.my.myapplication.duamai.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.TestServer;
import com.example.my.myapplication.duamai.base.BaseAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test support for the goods jobs: finding fragments, list items and views, and the next started activity. */
final class Ui {
    private Ui() {
    }

    /**
     * ButterKnife ignores taps until its posted re-enable runs; a test that ends right after a tap leaves that
     * static switch off for the next test in the JVM. Called before each test.
     */
    static void enableTaps() {
        try {
            Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    /** The items a list adapter holds. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(BaseAdapter adapter) {
        if (adapter == null) return new ArrayList<>();
        try {
            Field f = BaseAdapter.class.getDeclaredField("datas");
            f.setAccessible(true);
            return (List<T>) f.get(adapter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(View root, String text) {
        TextView t = TestServer.withText(root, text);
        if (t == null) throw new AssertionError("no view showing " + text);
        t.performClick();
    }

    /** Taps the view showing this text, or its nearest ancestor that takes taps (as a tab's cell does). */
    static void tap(View root, String text) {
        View v = TestServer.withText(root, text);
        if (v == null) throw new AssertionError("no view showing " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The goods ids a goods list adapter holds. */
    static List<String> goodsIds(BaseAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object o : items(adapter)) ids.add(((com.example.my.myapplication.duamai.bean.GoodsListBean) o).getGoodsid());
        return ids;
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The next activity the given one started, or null. */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
