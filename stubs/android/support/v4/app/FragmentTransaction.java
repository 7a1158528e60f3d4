/*
 * Stand-in for the support library's FragmentTransaction under its full name: the same
 * transaction as av.
 */
package android.support.v4.app;

public class FragmentTransaction extends av {
    public FragmentTransaction(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
