/*
 * Stand-in for the analytics library's HitBuilders.ScreenViewBuilder under the short name the app
 * uses: a() builds a screen-view hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class q {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("type", "screenview");
        return hit;
    }
}
