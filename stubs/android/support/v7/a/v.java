/*
 * Stand-in for the support library's AppCompatActivity under the short name the app uses. It
 * hands on to the framework's Activity and its ActionBar.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class v extends Activity {

    /** getSupportActionBar */
    public a_2 h() {
        return new a_2(getActionBar());
    }

    /** getSupportFragmentManager */
    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    /** supportInvalidateOptionsMenu */
    public void d() {
        invalidateOptionsMenu();
    }
}
