package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The same debouncing applies here, so a quick second tap does not call scanAgain again.
 */
class ScanAgainClickListener extends DebouncingOnClickListener {
    final HomeFragment$$ViewBinder binder;
    final HomeFragment fragment;

    ScanAgainClickListener(HomeFragment$$ViewBinder binder2, HomeFragment fragment2) {
        this.binder = binder2;
        this.fragment = fragment2;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.scanAgain();
    }
}
