package com.example.my.myapplication.duamai.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.my.myapplication.duamai.base.BaseAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test support for the goods jobs: finding fragments, list items and views, and the next started activity. */
final class Ui {
    private Ui() {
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

    /** The first visible view showing exactly this text, or null. */
    static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        TextView t = withText(root, text);
        if (t == null) throw new AssertionError("no view showing " + text);
        t.performClick();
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
