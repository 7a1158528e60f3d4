package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.DuplicateScanTask;
import com.galledor.duplicateremoverplus.scan.ListingCallback;

import java.util.List;

class StatsCallback implements ListingCallback {
    final HomeScanTrigger scanTrigger;

    StatsCallback(HomeScanTrigger scanTrigger2) {
        this.scanTrigger = scanTrigger2;
    }

    @Override
    public void onListingComplete(List mediaFiles, MediaStats stats, long totalFiles) {
        // The task is built with stats.totalFiles, while execute gets the separate totalFiles
        // argument. The two totals come from different places.
        DuplicateScanTask scanTask = new DuplicateScanTask(this.scanTrigger.fragment.getContext(), stats.totalFiles, true);
        scanTask.setCallback(new CountCallback(this, stats));
        scanTask.execute(totalFiles, this.scanTrigger.fragment.duplicates);
    }
}
