package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.scan.ScanCallback;

class CountCallback implements ScanCallback {
    final MediaStats stats;
    final StatsCallback parentCallback;

    CountCallback(StatsCallback parentCallback, MediaStats stats) {
        this.parentCallback = parentCallback;
        this.stats = stats;
    }

    @Override
    public void onDuplicatesCounted(int count) {
        // count is not used. mediaStats is stored before DuplicateScanTask starts, so it is
        // already set when the task runs.
        this.parentCallback.scanTrigger.fragment.mediaStats = this.stats;
        new DuplicateScanTask(this.parentCallback.scanTrigger.fragment).execute();
    }
}
