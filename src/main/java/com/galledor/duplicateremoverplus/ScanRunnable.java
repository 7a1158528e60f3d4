/*
 * Runnable that runs the HomeFragment's permission check when posted or executed.
 */
package com.galledor.duplicateremoverplus;

class ScanRunnable implements Runnable {
    final HomeFragment fragment;

    ScanRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.checkPermissions();
    }
}
