package com.galledor.duplicateremoverplus.scan;

/**
 * Reposts itself on the task's handler every 500 ms, reporting processedCount as a percentage of
 * totalFiles until every marked file is processed.
 */
class ProgressRunnable implements Runnable {
    final MediaScanTask task;

    ProgressRunnable(MediaScanTask task){this.task = task;}

    @Override
    public void run() {
        // Integer division rounds down, so 3 of 12 processed reports 25.
        task.postProgress((task.processedCount.intValue() * 100) / task.stats.totalFiles);
        if (task.processedCount.intValue() < task.stats.totalFiles){
            task.handler.postDelayed(this, 500);
        }
    }
}
