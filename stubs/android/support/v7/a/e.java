/*
 * Stand-in for the support library's ActionBar.TabListener under the short name the app uses:
 * a is selected, b unselected, c reselected.
 */
package android.support.v7.a;

import android.support.v4.app.av;

public interface e {
    void a(d tab, av transaction);
    void b(d tab, av transaction);
    void c(d tab, av transaction);
}
