/*
 * Stand-in for the analytics library's Tracker. An analytics service is not rebuilt here: a(Map)
 * (send) logs the hit with the screen name that a(String) set, and nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    /** setScreenName */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** send */
    public void a(Map<String, String> hit) {
        Log.i("Tracker", "screen=" + screenName + " " + hit);
    }
}
