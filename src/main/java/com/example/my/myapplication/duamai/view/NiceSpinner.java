/*
 * Shows a list of strings as a tap-to-open drop-down on a text view. A click calls showList, which
 * builds the popup once and gives it a fresh adapter over the current items each time; a chosen
 * row dismisses the popup, passes its position to setSelectedIndex, which updates selectedIndex
 * and the shown text, and then notifies both listeners. setItems replaces the list and selects its
 * first entry without notifying anyone.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down chooser shown as a text: a tap opens the list of items below it, and the chosen item
 * becomes the text. The choice is reported to an AdapterView.OnItemSelectedListener and an
 * AdapterView.OnItemClickListener.
 */
public class NiceSpinner extends AppCompatTextView {

    private final List<String> items = new ArrayList<>();
    /**
     * -1 means no item is chosen; otherwise it is an index into items.
     */
    private int selectedIndex = -1;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    private void showList() {
        // With no items there is nothing to choose, so a tap does nothing.
        if (items.isEmpty()) {
            return;
        }
        // The popup with its anchor, modality and click handling is set up on the first tap only
        // and reused afterwards.
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Order: close, show the chosen text, then the selected listener, then the
                    // click listener; both get the same position and id.
                    popup.dismiss();
                    setSelectedIndex(position);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(parent, view, position, id);
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
        }
        // A new adapter on each tap, so items replaced by setItems since the last tap are what the
        // popup lists.
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.show();
    }

    /**
     * Replaces the items and shows the first one as chosen.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Choosing the first item here calls neither listener; only a tap in the popup does.
        setSelectedIndex(this.items.isEmpty() ? -1 : 0);
    }

    /**
     * Shows the item at index as chosen; -1 (or an index out of range) clears the text.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            setText(items.get(index));
        } else {
            selectedIndex = -1;
            setText("");
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
