/*
 * Stand-in for the support library's ActionBar under the short name the app uses. It hands on to
 * the framework's android.app.ActionBar and its tabs.
 */
package android.support.v7.a;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setNavigationMode */
    public void d(int mode) { actionBar.setNavigationMode(mode); }
    /** setTitle */
    public void c(int resId) { actionBar.setTitle(resId); }
    /** setIcon */
    public void a(int resId) { actionBar.setIcon(resId); }
    /** newTab */
    public d b() { return new d(actionBar.newTab()); }
    /** addTab */
    public void a(d tab) { actionBar.addTab(tab.tab); }
    /** setSelectedNavigationItem */
    public void b(int position) { actionBar.setSelectedNavigationItem(position); }
    /** getTabAt */
    public d e(int index) { return new d(actionBar.getTabAt(index)); }
}
