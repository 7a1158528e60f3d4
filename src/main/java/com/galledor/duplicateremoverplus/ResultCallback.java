package com.galledor.duplicateremoverplus;

import java.io.File;
import java.util.List;

/**
 * Receives the folders chosen for the scan when their duplicates are to be shown.
 */
public interface ResultCallback {
    void onResults(List<File> selectedFolders);
}
