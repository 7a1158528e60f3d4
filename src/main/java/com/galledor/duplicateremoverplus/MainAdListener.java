/*
 * Reacts to the main activity's interstitial ad events by updating the activity's adLoadFailed and
 * pendingShow flags and logging each event to the tracker. A loaded ad is shown at once only while
 * the activity is resumed and a show is pending. Opening an ad clears the pending show and starts
 * loading the next one. Closing it opens the delete screen with the selected folders.
 */
package com.galledor.duplicateremoverplus;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

class MainAdListener extends AdListener {

    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        activity.adLoadFailed = false;

        // All three checks must hold, so an ad that loads while the activity is not resumed is not
        // shown here.
        if (activity.resumed && activity.pendingShow && activity.interstitial != null) {
            activity.interstitial.show();
        }

        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ad")
                .setAction("ad_loaded")
                .setLabel("main_activity")
                .build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adLoadFailed = true;

        // Any code other than the four checked leaves the label empty.
        String errorDescription = "";

        if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            errorDescription = "error_code_internal_error";
        } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
            errorDescription = "error_code_invalid_request";
        } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
            errorDescription = "error_code_network_error";
        } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            errorDescription = "error_code_no_fill";
        }

        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ad")
                .setAction("ad_load_error")
                .setLabel(errorDescription)
                .build());
    }

    @Override
    public void onAdOpened() {
        activity.pendingShow = false;

        // Passes this listener, so the next ad reports to the same handlers.
        activity.loadAd(this);

        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ad")
                .setAction("ad_opened")
                .setLabel("main_activity")
                .build());
    }

    @Override
    public void onAdClosed() {
        activity.deleteIntent.putStringArrayListExtra("key_scannedfolders", activity.selectedFolders);
        // REORDER_TO_FRONT brings an existing instance of the target activity to the front instead
        // of starting another.
        activity.deleteIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(activity.deleteIntent);

        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ad")
                .setAction("ad_closed")
                .setLabel("main_activity")
                .build());
    }

    @Override
    public void onAdLeftApplication() {
        DMR.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ad")
                .setAction("ad_clicked")
                .setLabel("main_activity")
                .build());
    }
}
