/*
 * Releases a HomeFragment's bound views: unbind clears the click listeners of the two stored
 * buttons and sets the fragment's view fields to null.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.Unbinder;

public class HomeFragmentUnbinder implements Unbinder {
    View showDuplicatesButton;
    View scanAgainButton;
    private HomeFragment fragment;

    protected HomeFragmentUnbinder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops the buttons' click listeners and the fragment's bound views.
     */
    @Override
    public void unbind() {
        // Both button fields must be assigned before unbind, or these calls throw
        // NullPointerException.
        showDuplicatesButton.setOnClickListener(null);
        scanAgainButton.setOnClickListener(null);
        fragment.scrollView = null;
        fragment.scanningLinearLayout = null;
        fragment.showDuplicatesButton = null;
        fragment.scanAgainButton = null;
        fragment.firstScanTextView = null;
        fragment.pieChart = null;
        fragment.pieChart1 = null;
        fragment.pieChart2 = null;
    }
}
