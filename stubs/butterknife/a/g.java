/*
 * Stand-in for Butter Knife's ViewBinder under the short name the app uses: a binds the target's
 * views through the finder.
 */
package butterknife.a;

import butterknife.Unbinder;

public interface g {
    Unbinder a(c finder, Object target, Object source);
}
