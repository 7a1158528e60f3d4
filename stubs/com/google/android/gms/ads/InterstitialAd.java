/*
 * Stand-in for the ads library's InterstitialAd. An ad service is not rebuilt here: nothing ever
 * loads, so isLoaded() is always false and the app takes its no-ad path.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }
    /**
     * Ignored: unlike the real ad, no callback ever fires.
     */
    public void setAdListener(AdListener listener) { }
    public void loadAd(AdRequest request) { }
    public boolean isLoaded() { return false; }
    public void show() { }
}
