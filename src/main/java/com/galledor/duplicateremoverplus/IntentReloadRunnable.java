/*
 * Runnable that asks DuplicateActivity to handle its current intent again, passing true as the
 * second argument.
 */
package com.galledor.duplicateremoverplus;

class IntentReloadRunnable implements Runnable {
    final DuplicateActivity activity;

    IntentReloadRunnable(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleIntent(activity.getIntent(), true);
    }
}
