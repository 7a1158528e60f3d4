/*
 * Stand-in for the analytics library's Tracker. An analytics service is not rebuilt here: send logs
 * the hit with the screen name that setScreenName set, and nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "screen=" + screenName + " " + hit);
    }
}
