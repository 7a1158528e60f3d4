/*
 * Stand-in for Butter Knife's ViewBinder under its full name: the same binder as butterknife.a.g,
 * whose a(...) runs bind(...).
 */
package butterknife.internal;

import butterknife.Unbinder;
import butterknife.a.c;
import butterknife.a.g;

public interface ViewBinder<T> extends g {
    Unbinder bind(Finder finder, T target, Object source);

    @SuppressWarnings("unchecked")
    @Override
    default Unbinder a(c finder, Object target, Object source) {
        return bind((Finder) finder, (T) target, source);
    }
}
