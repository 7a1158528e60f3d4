/*
 * Stand-in for the support library's DialogFragment. It hands on to the framework's
 * android.app.DialogFragment, with the short names the app calls and overrides.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); a(savedInstanceState); }

    public void a(Bundle savedInstanceState) { }

    public final String a(int resId) { return getString(resId); }
    public final Activity j() { return getActivity(); }
    public final Activity k() { return getActivity(); }
    public final Dialog b() { return getDialog(); }
    public final void a() { dismiss(); }
    public final void b(boolean cancelable) { setCancelable(cancelable); }
    public final void a(ah manager, String tag) { show(manager.manager, tag); }
}
