package com.galledor.duplicateremoverplus;

import android.support.v4.view.dp;

/**
 * Passes each page position it receives in a to tabBar.b.
 */
class TabPageChangeListener extends dp {
    final MainActivity activity;
    final android.support.v7.a.a_2 tabBar;

    TabPageChangeListener(MainActivity activity, android.support.v7.a.a_2 tabBar) {
        this.activity = activity;
        this.tabBar = tabBar;
    }

    @Override
    public void a(int position) {
        tabBar.b(position);
    }
}
