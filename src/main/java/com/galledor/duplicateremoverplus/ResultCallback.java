package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.util.List;

/**
 * Receives the list of duplicate entries once they are ready.
 */
public interface ResultCallback {
    void onResults(List<FileInfo> duplicateInfo);
}
