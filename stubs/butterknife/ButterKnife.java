/*
 * Stand-in for Butter Knife's entry point. Binding runs the target's generated $$ViewBinder class,
 * which the app already holds, with a finder that looks views up by id in the given view.
 */
package butterknife;

import android.view.View;

import butterknife.a.g;
import butterknife.internal.Finder;

public final class ButterKnife {
    private ButterKnife() { }

    public static Unbinder bind(Object target, View source) {
        try {
            g binder = (g) Class.forName(target.getClass().getName() + "$$ViewBinder")
                    .getDeclaredConstructor().newInstance();
            return binder.a(new Finder(), target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }

    /** bind, under the short name */
    public static Unbinder a(Object target, View source) {
        return bind(target, source);
    }
}
