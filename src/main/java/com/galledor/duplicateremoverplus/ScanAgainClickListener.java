/*
 * Click handler that calls HomeFragment.scanAgain; ButterKnife's debouncing base class drops rapid
 * repeat clicks before doClick runs.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanAgainClickListener extends DebouncingOnClickListener {
    final HomeFragment$$ViewBinder binder;
    final HomeFragment fragment;

    ScanAgainClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.scanAgain();
    }
}
