/*
 * Stand-in for the support library's FragmentManager under its full name: the same manager as ah.
 */
package android.support.v4.app;

public class FragmentManager extends ah {
    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    public FragmentManager(android.app.FragmentManager manager) {
        super(manager);
    }
}
