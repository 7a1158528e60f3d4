/*
 * Callbacks that MediaScanTask uses: onProgress with percentages while deleting, then onStatsReady
 * followed by onFilesDeleted with the list of processed paths.
 */
package com.galledor.duplicateremoverplus.scan;

import com.galledor.duplicateremoverplus.pojo.MediaStats;

import java.util.List;

public interface ScanListener {
    void onStatsReady(MediaStats mediaStats);
    void onFilesDeleted(List filesDeleted);
    void onProgress(int progress);
}
