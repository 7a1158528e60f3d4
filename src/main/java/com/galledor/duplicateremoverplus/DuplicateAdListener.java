/*
 * Reacts to interstitial ad events for DuplicateActivity and reports each event to the analytics
 * tracker. It reads and writes the activity's adLoadFailed, pendingShow, resumed and interstitial
 * fields. Ad loading and showing are split: a load shows the ad only if a show was already
 * requested while the activity is resumed. Opening an ad requests the next one, and closing an ad
 * sends the user back to MainActivity to start deletion.
 */
package com.galledor.duplicateremoverplus;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.HitBuilders;

class DuplicateAdListener extends AdListener {
    final DuplicateActivity activity;

    DuplicateAdListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adLoadFailed = false;
        // Showing needs three things: the activity is in the foreground, a show was requested, and
        // an interstitial exists. Otherwise the loaded ad waits for the activity to show it.
        if (activity.resumed && activity.pendingShow && activity.interstitial != null)
            activity.interstitial.show();

        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("ad").setAction("ad_loaded").setLabel("duplicate_activity").build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Recorded so the activity can know no ad is available. An unlisted error code keeps the
        // initial label in the analytics event.
        activity.adLoadFailed = true;
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "error_code_internal_error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "error_code_invalid_request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "error_code_network_error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "error_code_no_fill";
                break;
        }

        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("ad").setAction("ad_load_error").setLabel(errorReason).build());
    }

    @Override
    public void onAdOpened() {
        // The pending request is satisfied once an ad opens. loadAd then prepares the next
        // interstitial with this same listener.
        activity.pendingShow = false;
        activity.loadAd(this);
        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("ad").setAction("ad_opened").setLabel("duplicate_activity").build());
    }

    @Override
    public void onAdClosed() {
        // Go back to MainActivity and let it start the deletion
        Intent restartIntent = new Intent(activity, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one,
        // and the extra tells it to begin deletion. This activity then finishes.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        restartIntent.putExtra("key_commencedeletion", true);
        activity.startActivity(restartIntent);
        activity.finish();

        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("ad").setAction("ad_closed").setLabel("duplicate_activity").build());
    }

    @Override
    public void onAdLeftApplication() {
        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("ad").setAction("ad_clicked").setLabel("duplicate_activity").build());
    }

}
