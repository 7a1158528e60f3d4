package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.Unbinder;

/**
 * Keeps the fragment and both bound button views for this Unbinder.
 */
public class HomeFragmentUnbinder implements Unbinder {
    View findButton;
    View scanAgainButton;
    private HomeFragment fragment;

    protected HomeFragmentUnbinder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
