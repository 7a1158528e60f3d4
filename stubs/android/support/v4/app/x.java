/*
 * Stand-in for the support library's Fragment under the short name the app calls. It hands on to
 * the framework's android.app.Fragment: each framework callback calls the short method that the
 * app overrides, and each short helper calls its framework twin.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class x extends android.app.Fragment {

    // Lifecycle: the framework calls these, the app overrides the short names below.
    @Override public void onAttach(Activity activity) { super.onAttach(activity); a(activity); }
    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); a(savedInstanceState); }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); d(savedInstanceState); }
    @Override public void onResume() { super.onResume(); t(); }
    @Override public void onPause() { super.onPause(); u(); }
    @Override public void onDetach() { super.onDetach(); d(); }
    @Override public boolean onOptionsItemSelected(MenuItem item) { return a(item); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    public void a(Activity activity) { }
    public void a(Bundle savedInstanceState) { }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void d(Bundle savedInstanceState) { }
    public void t() { }
    public void u() { }
    public void d() { }
    public boolean a(MenuItem item) { return false; }
    public void a(int requestCode, String[] permissions, int[] grantResults) { }

    // Helpers the app calls under their short names.
    public final String a(int resId) { return getString(resId); }
    public final Activity j() { return getActivity(); }
    public final Activity k() { return getActivity(); }
    public final void g(Bundle args) { setArguments(args); }
    public final Bundle i() { return getArguments(); }
    public final void e(boolean retain) { setRetainInstance(retain); }
    public final void f(boolean hasMenu) { setHasOptionsMenu(hasMenu); }
    public final boolean p() { return isRemoving(); }
    public final void a(Intent intent) { startActivity(intent); }
    public final void a(String[] permissions, int requestCode) { requestPermissions(permissions, requestCode); }
    public final FragmentManager m() { return new FragmentManager(getChildFragmentManager()); }
    public final FragmentManager n() { return new FragmentManager(getFragmentManager()); }
}
