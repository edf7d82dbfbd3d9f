package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.example.my.myapplication.duamai.listener.SizeListener;
import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout whose tabs can be built from a string array and icon list, and which reports tab
 * choices to a SizeListener as onSizeChanged(viewId, value). For a sort row (sortable = true) the
 * value is position * 2 on selection and flips to position * 2 + 1 and back on each reselection;
 * otherwise it is the position.
 */
public class CustomTabLayout extends TabLayout {

    private SizeListener sizeListener;
    private boolean sortable;
    private boolean reversed;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                reversed = false;
                notifyListener(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                // Only a sort row reports a reselection: it flips the sort direction.
                if (sortable) {
                    reversed = !reversed;
                    notifyListener(tab.getPosition());
                }
            }
        });
    }

    private void notifyListener(int position) {
        if (sizeListener == null) {
            return;
        }
        int value = sortable ? position * 2 + (reversed ? 1 : 0) : position;
        sizeListener.onSizeChanged(getId(), value);
    }

    /**
     * Replaces the tabs with one text tab per entry of the string array.
     */
    public void initTabs(int stringArrayId) {
        initTabs(null, stringArrayId);
    }

    /**
     * Replaces the tabs with one tab per entry of the string array, each with the icon at the same
     * index when there is one.
     */
    public void initTabs(int[] icons, int stringArrayId) {
        removeAllTabs();
        String[] titles = getResources().getStringArray(stringArrayId);
        for (int i = 0; i < titles.length; i++) {
            Tab tab = newTab().setText(titles[i]);
            if (icons != null && i < icons.length) {
                tab.setIcon(icons[i]);
            }
            addTab(tab);
        }
    }

    /**
     * Gives tab i the icon icons[i]; tabs missing from the layout are added with just the icon.
     */
    public void setTabIcons(int[] icons) {
        for (int i = 0; i < icons.length; i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                addTab(newTab().setIcon(icons[i]));
            } else {
                tab.setIcon(icons[i]);
            }
        }
    }

    public void setIconResources(int[] icons) {
        setTabIcons(icons);
    }

    /**
     * Sets a tab's icon (when not null) and selects it when selected is true. Icons are state
     * lists, so a tab that is no longer selected shows its normal state by itself.
     */
    public void setTabState(int position, Drawable icon, boolean selected) {
        Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        if (icon != null) {
            tab.setIcon(icon);
        }
        if (selected && !tab.isSelected()) {
            tab.select();
        }
    }

    public void updateTab(int position, Drawable icon, boolean selected) {
        setTabState(position, icon, selected);
    }

    /**
     * Shows a count after the tab's title, e.g. "title(3)"; 0 or less shows the bare title.
     */
    public void showBadge(int count, int position) {
        Tab tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        if (!(tab.getTag() instanceof CharSequence)) {
            tab.setTag(tab.getText());
        }
        CharSequence title = (CharSequence) tab.getTag();
        tab.setText(count > 0 ? title + "(" + count + ")" : title);
    }

    /**
     * Reports tab choices to listener; sortable makes reselection flip the sort direction.
     */
    public void setListener(SizeListener listener, boolean sortable) {
        this.sizeListener = listener;
        this.sortable = sortable;
    }

    public void setSizeListener(SizeListener listener, boolean sortable) {
        setListener(listener, sortable);
    }

    public void setOnTabClickListener(SizeListener listener, boolean sortable) {
        setListener(listener, sortable);
    }

    public void setTabListener(SizeListener listener, boolean sortable) {
        setListener(listener, sortable);
    }
}
