/*
 * Stand-in for the ads library's AdListener under the short name the app uses: a loaded,
 * a(int) failed to load, b opened, c closed, d clicked. An ad service is not rebuilt here: the
 * stand-in ads never load, so only the app's own calls reach these.
 */
package com.google.android.gms.ads;

public class a_2 {
    public void a() { }
    public void a(int errorCode) { }
    public void b() { }
    public void c() { }
    public void d() { }
}
