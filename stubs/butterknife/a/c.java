/*
 * Stand-in for Butter Knife's Finder under the short name the app uses: a(Object, ...) finds a
 * required view by id in the source view, a(View, ...) casts it to the field's type.
 */
package butterknife.a;

import android.view.View;

public class c {
    public View a(Object source, int id, String who) {
        View view = ((View) source).findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(View view, int id, String who) {
        return (T) view;
    }
}
