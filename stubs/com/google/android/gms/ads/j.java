/*
 * Stand-in for the ads library's InterstitialAd under the short name the app uses. An ad service
 * is not rebuilt here: nothing ever loads, so a() (isLoaded) is always false and the app takes its
 * no-ad path.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public j(Context context) { }

    /** setAdUnitId */
    public void a(String adUnitId) { }
    /** setAdListener */
    public void a(a_2 listener) { }
    /** loadAd */
    public void a(AdRequest request) { }
    /** isLoaded */
    public boolean a() { return false; }
    /** show */
    public void b() { }
}
