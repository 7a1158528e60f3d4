/*
 * Runs MediaScanTask's video deletion on its own thread and skips the work when the video group
 * list is null or empty.
 */
package com.galledor.duplicateremoverplus.scan;

class VideoDeleteRunnable implements Runnable {
    final MediaScanTask task;
    VideoDeleteRunnable(MediaScanTask task){this.task = task;}

    @Override
    public void run() {
        if (task.videoGroups != null && task.videoGroups.size() > 0) {
            task.deleteVideos();
        }
    }
}
