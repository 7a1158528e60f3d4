/*
 * Runs MediaScanTask's audio deletion on its own thread and skips the work when the audio group
 * list is null or empty.
 */
package com.galledor.duplicateremoverplus.scan;

class AudioDeleteRunnable implements Runnable {
    final MediaScanTask task;
    AudioDeleteRunnable(MediaScanTask task){this.task = task;}
    @Override
    public void run() {
        if (task.audioGroups != null && task.audioGroups.size() > 0) {
            task.deleteAudio();
        }
    }


}
