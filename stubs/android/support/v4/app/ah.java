/*
 * Stand-in for the support library's FragmentManager under the short name the app uses. It hands
 * on to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

public class ah {
    final android.app.FragmentManager manager;

    ah(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** popBackStack */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }
}
