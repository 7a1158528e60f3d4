/*
 * Stand-in for the ads library's AdListener: the app overrides these to follow an ad's life. An ad
 * service is not rebuilt here: the stand-in ads never load, so only the app's own calls reach them.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
}
