package com.galledor.duplicateremoverplus;

import android.content.Intent;

class DuplicateAdListener extends com.google.android.gms.ads.a_2 {
    final DuplicateActivity activity;

    DuplicateAdListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        activity.adLoadFailed = false;
        if (activity.resumed && activity.pendingShow && activity.interstitial != null)
            activity.interstitial.b();

        DMR.getTracker().a(new com.google.android.gms.analytics.n().a("ad").b("ad_loaded").c("duplicate_activity").a());
    }

    @Override
    public void a(int errorCode) {
        activity.adLoadFailed = true;
        String errorReason = "";
        switch (errorCode) {
            case 0:
                errorReason = "error_code_internal_error";
                break;
            case 1:
                errorReason = "error_code_invalid_request";
                break;
            case 2:
                errorReason = "error_code_network_error";
                break;
            case 3:
                errorReason = "error_code_no_fill";
                break;
        }

        DMR.getTracker().a(new com.google.android.gms.analytics.n().a("ad").b("ad_load_error").c(errorReason).a());
    }

    @Override
    public void b() {
        activity.pendingShow = false;
        activity.loadAd(this);
        DMR.getTracker().a(new com.google.android.gms.analytics.n().a("ad").b("ad_opened").c("duplicate_activity").a());
    }

    @Override
    public void c() {
        // Go back to MainActivity and let it start the deletion
        Intent restartIntent = new Intent(activity, MainActivity.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        restartIntent.putExtra("key_commencedeletion", true);
        activity.startActivity(restartIntent);
        activity.finish();

        DMR.getTracker().a(new com.google.android.gms.analytics.n().a("ad").b("ad_closed").c("duplicate_activity").a());
    }

    @Override
    public void d() {
        DMR.getTracker().a(new com.google.android.gms.analytics.n().a("ad").b("ad_clicked").c("duplicate_activity").a());
    }

}
