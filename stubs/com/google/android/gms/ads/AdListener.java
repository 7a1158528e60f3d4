/*
 * Stand-in for the ads library's AdListener under its full name: the same listener as a_2, with
 * onAdFailedToLoad as the full name of a(int).
 */
package com.google.android.gms.ads;

public class AdListener extends a_2 {
    @Override
    public void a(int errorCode) { onAdFailedToLoad(errorCode); }

    public void onAdFailedToLoad(int errorCode) { }
}
