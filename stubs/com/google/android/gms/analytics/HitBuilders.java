/*
 * Stand-in for the analytics library's HitBuilders: each builder collects a hit's fields, and
 * build() gives the hit that Tracker.send logs.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        /**
         * Keys here are plain words such as "category", unlike the real builders, whose maps use
         * the protocol's ampersand-prefixed parameter names.
         */
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() { hit.put("type", "event"); }

        public EventBuilder setCategory(String category) { hit.put("category", category); return this; }
        public EventBuilder setAction(String action) { hit.put("action", action); return this; }
        public EventBuilder setLabel(String label) { hit.put("label", label); return this; }
        public EventBuilder setValue(long value) { hit.put("value", String.valueOf(value)); return this; }
        public Map<String, String> build() { return new HashMap<>(hit); }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public TimingBuilder() { hit.put("type", "timing"); }

        public TimingBuilder setCategory(String category) { hit.put("category", category); return this; }
        public TimingBuilder setValue(long value) { hit.put("value", String.valueOf(value)); return this; }
        public TimingBuilder setVariable(String variable) { hit.put("variable", variable); return this; }
        public TimingBuilder setLabel(String label) { hit.put("label", label); return this; }
        public Map<String, String> build() { return new HashMap<>(hit); }
    }
}
