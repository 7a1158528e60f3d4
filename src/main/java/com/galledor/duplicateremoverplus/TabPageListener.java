/*
 * Keeps the action bar's tab selection in step with the ViewPager: each page change selects the
 * tab at the same position.
 */
package com.galledor.duplicateremoverplus;

import android.support.v4.view.ViewPager;

class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final DuplicateActivity activity;

    TabPageListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.actionBar.setSelectedNavigationItem(position);
    }
}
