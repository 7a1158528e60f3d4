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
    public void onListingComplete(List files, MediaStats stats, long scanTime) {
        // The search is sized by the listing's totalFiles. It scans parent.files, not the files
        // list passed to this method.
        DuplicateScanTask scanTask = new DuplicateScanTask(parent.service, stats.totalFiles, false);

        scanTask.setCallback(new CleanupCallback(this));

        scanTask.execute(scanTime, parent.files);
    }
}
