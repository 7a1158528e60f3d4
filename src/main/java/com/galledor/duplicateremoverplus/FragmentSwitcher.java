/*
 * Lets a child screen ask its container to show the home screen or the delete screen.
 */
package com.galledor.duplicateremoverplus;

public interface FragmentSwitcher {
    void showHomeFragment();

    void showDeleteFragment();
}
