/*
 * Stand-in for the analytics library's HitBuilders.EventBuilder under the short name the app
 * uses: it collects an event hit's fields, and a() builds the hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class n {
    private final Map<String, String> hit = new HashMap<>();

    public n() { hit.put("type", "event"); }

    public n a(String category) { hit.put("category", category); return this; }
    public n b(String action) { hit.put("action", action); return this; }
    public n c(String label) { hit.put("label", label); return this; }
    public n a(long value) { hit.put("value", String.valueOf(value)); return this; }
    public Map<String, String> a() { return new HashMap<>(hit); }
}
