/*
 * Stand-in for the analytics library's HitBuilders.TimingBuilder under the short name the app
 * uses: it collects a timing hit's fields, and a() builds the hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class r {
    private final Map<String, String> hit = new HashMap<>();

    public r() { hit.put("type", "timing"); }

    public r b(String category) { hit.put("category", category); return this; }
    public r a(long value) { hit.put("value", String.valueOf(value)); return this; }
    public r a(String variable) { hit.put("variable", variable); return this; }
    public r c(String label) { hit.put("label", label); return this; }
    public Map<String, String> a() { return new HashMap<>(hit); }
}
