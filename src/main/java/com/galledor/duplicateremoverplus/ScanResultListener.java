/*
 * Stores the selected and all-folder lists on the HomeFragment, and only then calls loadScanState,
 * so that method sees the new lists.
 */
package com.galledor.duplicateremoverplus;

import java.util.List;

class ScanResultListener implements FolderSelectionCallback {
    final HomeFragment fragment;

    ScanResultListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List selectedFolders, List allFolders) {
        this.fragment.selectedFolders = selectedFolders;
        this.fragment.allFolders = allFolders;
        this.fragment.loadScanState();
    }
}
