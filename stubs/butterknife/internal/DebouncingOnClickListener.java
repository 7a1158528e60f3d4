/*
 * Stand-in for Butter Knife's DebouncingOnClickListener under its full name: the same listener as
 * butterknife.a.a_2, with doClick as the full name of a(View).
 */
package butterknife.internal;

import android.view.View;

public abstract class DebouncingOnClickListener extends butterknife.a.a_2 {
    @Override
    public final void a(View v) { doClick(v); }

    public abstract void doClick(View v);
}
