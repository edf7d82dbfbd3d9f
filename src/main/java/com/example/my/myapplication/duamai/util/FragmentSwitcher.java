/*
 * Wraps common FragmentManager transactions. Each method begins a transaction, applies one or two
 * operations (remove, hide, show, add or replace) and commits with commitAllowingStateLoss. That
 * commit is accepted even after the host saved its state, at the cost of the change being lost on
 * restore. Fragments added here are tagged with their class simple name, which hideByTagAndAdd
 * relies on to find a fragment later.
 */
package com.example.my.myapplication.duamai.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment切换显示或者隐藏的工具类
 *
 */
public class FragmentSwitcher {

    /**
     * The removal and the show go into one commit, so they take effect together.
     */
    public static void removeAndShow(FragmentManager fragmentManager, Fragment hideFragment, Fragment showFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(hideFragment);
        ft.show(showFragment);

        // The commit is scheduled rather than run at once, so the manager reflects the change only
        // after pending transactions execute.
        ft.commitAllowingStateLoss();
    }

    public static void remove(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragment);

        ft.commitAllowingStateLoss();
    }

    public static void hideAndShow(FragmentManager fragmentManager, Fragment hideFragment, Fragment showFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(hideFragment);
        ft.show(showFragment);
        ft.commitAllowingStateLoss();
    }

    public static void hideByTagAndAdd(int parent, FragmentManager fragmentManager, String tag, Fragment addFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag must match one set by an earlier add, such as the simple class name these
        // helpers use. findFragmentByTag returns null when no fragment carries it.
        ft.hide(fragmentManager.findFragmentByTag(tag));
        Logger.logError("获取当前Fragment的名称：" + fragmentManager.findFragmentByTag(tag));
        // Tagging by simple class name means two instances of the same class share a tag, and
        // lookup by tag returns just one of them.
        ft.add(parent, addFragment, addFragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * 用新的Fragment替换容器中的Fragment
     *
     * @param parent          容器
     * @param fragmentManager FragmentManager
     * @param addFragment     添加的新的Fragment
     */
    public static void replace(int parent, FragmentManager fragmentManager, Fragment addFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes every fragment currently added to the container before adding the new
        // one.
        ft.replace(parent, addFragment, addFragment.getClass().getSimpleName());
        Logger.logError("" + addFragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    public static void hideAndAdd(int parent, FragmentManager fragmentManager, Fragment hideFragment, Fragment addFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(hideFragment);
        ft.add(parent, addFragment, addFragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike hideAndAdd, the old fragment is removed rather than hidden, so it is not kept for a
     * later show.
     */
    public static void removeAndAdd(int parent, FragmentManager fragmentManager, Fragment hideFragment, Fragment addFragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(hideFragment);
        ft.add(parent, addFragment, addFragment.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }
}
