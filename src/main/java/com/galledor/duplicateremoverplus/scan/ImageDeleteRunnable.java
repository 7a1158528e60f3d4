/*
 * Runs MediaScanTask's image deletion on its own thread and skips the work when the image group
 * list is null or empty.
 */
package com.galledor.duplicateremoverplus.scan;

class ImageDeleteRunnable implements Runnable{
    final MediaScanTask task;
    ImageDeleteRunnable(MediaScanTask task){this.task = task;}
    @Override
    public void run() {
        if (task.imageGroups != null && task.imageGroups.size() > 0) {
            task.deleteImages();
        }
    }
}
