/*
 * Stand-in for the support library's FragmentTransaction under the short name the app uses. It
 * hands on to the framework's android.app.FragmentTransaction.
 */
package android.support.v4.app;

public class av {
    final android.app.FragmentTransaction transaction;

    av(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public av a(int containerViewId, x fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int b() {
        return transaction.commit();
    }
}
