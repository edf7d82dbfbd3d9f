/*
 * Supplies a tab's title and two icon resource ids to the tab layout through the CustomTabEntity
 * getters. Text-only tabs use the one-argument constructor.
 */
package com.example.my.myapplication.duamai.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a CommonTabLayout: its title and, for icon tabs, the selected and unselected icons.
 */
public class CostomTabBean implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * Both icon ids stay 0 with this constructor.
     */
    public CostomTabBean(String title) {
        this.title = title;
    }

    /**
     * The unselected icon comes before the selected one here, the reverse of the field order, so
     * swapped arguments swap the icons.
     */
    public CostomTabBean(String title, int unSelectedIcon, int selectedIcon) {
        this.title = title;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
