/*
 * Stand-in for the support library's ActionBar.Tab under the short name the app uses. It hands on
 * to the framework's ActionBar.Tab.
 */
package android.support.v7.a;

import android.app.ActionBar;
import android.app.FragmentTransaction;

public class d {
    final ActionBar.Tab tab;

    d(ActionBar.Tab tab) {
        this.tab = tab;
    }

    /** getPosition */
    public int a() { return tab.getPosition(); }

    /** setText */
    public d a(CharSequence text) { tab.setText(text); return this; }

    /** setTabListener */
    public d a(final e listener) {
        tab.setTabListener(new ActionBar.TabListener() {
            @Override public void onTabSelected(ActionBar.Tab t, FragmentTransaction ft) {
                listener.a(d.this, new android.support.v4.app.FragmentTransaction(ft));
            }
            @Override public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
                listener.b(d.this, new android.support.v4.app.FragmentTransaction(ft));
            }
            @Override public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
                listener.c(d.this, new android.support.v4.app.FragmentTransaction(ft));
            }
        });
        return this;
    }
}
