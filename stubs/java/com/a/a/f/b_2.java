/*
 * Shows up to three linked wheels. Changing a wheel refills the wheels below it from the chosen
 * item's children and resets them to the first entry. Confirm reports the index on each level,
 * with 0 for a level that has no wheel.
 */
package com.a.a.f;

import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the option picker: one wheel per level; a lower level lists the children of the
 * item chosen above it. Confirm gives the listener the chosen index on each level.
 */
public class b_2<T> extends a {

    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;

    public b_2(com.a.a.c.a options) {
        super(options);
    }

    /** Title text. */
    public void a(String title) {
        options.title = title;
        setTitle(title);
    }

    public void a(List<T> options1) {
        a(options1, null, null);
    }

    public void a(List<T> options1, List<List<T>> options2) {
        a(options1, options2, null);
    }

    public void a(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = options2 != null ? addWheel() : null;
        wheel3 = options2 != null && options3 != null ? addWheel() : null;
        fill(wheel1, items1, options.option1);
        fill2(options.option2);
        fill3(options.option3);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill2(0);
            fill3(0);
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> fill3(0));
        }
    }

    private void fill2(int selected) {
        if (wheel2 != null) {
            fill(wheel2, child(items2, wheel1.getValue()), selected);
        }
    }

    private void fill3(int selected) {
        if (wheel3 != null) {
            fill(wheel3, child(child(items3, wheel1.getValue()), wheel2.getValue()), selected);
        }
    }

    private static <E> List<E> child(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        String[] labels = new String[Math.max(1, items == null ? 0 : items.size())];
        for (int i = 0; i < labels.length; i++) {
            Object item = items == null || i >= items.size() ? null : items.get(i);
            labels[i] = item == null ? "" : item.toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    @Override
    protected void onConfirm() {
        if (options.optionsSelectListener != null && wheel1 != null) {
            // Passes null as the view, where the library's option picker passes the clicked
            // confirm button.
            options.optionsSelectListener.a(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), null);
        }
    }
}
