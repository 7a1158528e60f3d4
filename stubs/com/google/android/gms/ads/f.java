/*
 * Stand-in for the ads library's AdRequest.Builder under the short name the app uses: a() builds.
 */
package com.google.android.gms.ads;

public class f {
    public AdRequest a() { return new AdRequest(); }
}
