/*
 * Callbacks a host activity must implement for DeleteFragment to report final stats and a
 * scan-again request.
 */
package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.MediaStats;

public interface DuplicateStatsListener {
    public void onStatsReady(MediaStats stats);
    public void onScanAgainRequested();
}
