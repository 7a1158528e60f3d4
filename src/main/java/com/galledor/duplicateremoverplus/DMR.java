/*
 * Stores itself and one analytics Tracker in static fields in onCreate, so getInstance and
 * getTracker return null until the application is created. The three package-visible flags are
 * plain fields, written through their setters with no synchronization.
 */
package com.galledor.duplicateremoverplus;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * The application: holds the analytics tracker and the flags a finished scan raises.
 */
public class DMR extends Application {
    private static DMR instance;
    private static Tracker tracker;

    boolean scanCompleted, duplicatesChanged, statsChanged;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tracker = new Tracker();
    }

    public static DMR getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void setScanCompleted(boolean scanCompleted) {
        this.scanCompleted = scanCompleted;
    }

    public void setDuplicatesChanged(boolean duplicatesChanged) {
        this.duplicatesChanged = duplicatesChanged;
    }

    public void setStatsChanged(boolean statsChanged) {
        this.statsChanged = statsChanged;
    }

    /**
     * Goes to the single static tracker that every caller shares.
     */
    public void sendEvent(Map<String, String> event) {
        tracker.send(event);
    }
}
