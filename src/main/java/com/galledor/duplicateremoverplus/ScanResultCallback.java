package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.DuplicateScanTask;
import com.galledor.duplicateremoverplus.scan.ListingCallback;

import java.util.List;

class ScanResultCallback implements ListingCallback {

    final RoutineSearchCallback parent;

    ScanResultCallback(RoutineSearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onListingComplete(List folders, MediaStats stats, long scanTime) {
        // The search is sized by the listing's totalFiles and scans parent.files, the list that was
        // listed.
        DuplicateScanTask scanTask = new DuplicateScanTask(parent.service, stats.totalFiles, false);

        scanTask.setCallback(new CleanupCallback(this));

        scanTask.execute(scanTime, parent.files);
    }
}
