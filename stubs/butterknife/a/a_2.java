/*
 * Stand-in for Butter Knife's DebouncingOnClickListener under the short name the app uses: a
 * click that comes while an earlier one is still being handled on the main thread is dropped,
 * otherwise a(View) runs.
 */
package butterknife.a;

import android.view.View;

public abstract class a_2 implements View.OnClickListener {
    private static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override public void run() { enabled = true; }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            a(v);
        }
    }

    public abstract void a(View v);
}
