package com.galledor.duplicateremoverplus;

/**
 * Calls checkPermissions on whatever thread runs it. The fragment stays referenced until then.
 */
class ScanRunnable implements Runnable {
    final HomeFragment fragment;

    ScanRunnable(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void run() {
        this.fragment.checkPermissions();
    }
}
