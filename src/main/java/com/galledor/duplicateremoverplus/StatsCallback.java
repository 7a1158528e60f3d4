package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.DuplicateScanTask;
import com.galledor.duplicateremoverplus.scan.ListingCallback;

import java.util.List;

class StatsCallback implements ListingCallback {
    final HomeScanTrigger scanTrigger;

    StatsCallback(HomeScanTrigger scanTrigger) {
        this.scanTrigger = scanTrigger;
    }

    @Override
    public void onListingComplete(List folders, MediaStats stats, long timeTaken) {
        // The task is sized by the listing's stats.totalFiles, and the listing time counts into the
        // scan time.
        DuplicateScanTask scanTask = new DuplicateScanTask(this.scanTrigger.fragment.getContext(), stats.totalFiles, true);
        scanTask.setCallback(new CountCallback(this, stats));
        scanTask.execute(timeTaken, this.scanTrigger.fragment.selectedFolders);
    }
}
