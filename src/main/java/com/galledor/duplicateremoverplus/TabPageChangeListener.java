/*
 * Keeps the action bar's selected tab in step with the pager whenever the selected page changes.
 * The other page callbacks keep SimpleOnPageChangeListener's empty bodies.
 */
package com.galledor.duplicateremoverplus;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

/**
 * Passes each page position it is told of to tabBar.setSelectedNavigationItem.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    final ActionBar tabBar;

    TabPageChangeListener(MainActivity activity, ActionBar tabBar) {
        this.activity = activity;
        this.tabBar = tabBar;
    }

    @Override
    public void onPageSelected(int position) {
        tabBar.setSelectedNavigationItem(position);
    }
}
