/*
 * Click handler that starts HomeFragment.findDuplicates; ButterKnife's debouncing base class drops
 * rapid repeat clicks before doClick runs.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindDuplicatesClickListener extends DebouncingOnClickListener {
    final HomeFragment$$ViewBinder binder;
    final HomeFragment fragment;

    FindDuplicatesClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.findDuplicates();
    }
}
