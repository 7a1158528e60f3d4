package com.galledor.duplicateremoverplus;

import java.util.List;

class ScanResultListener implements ResultCallback2 {
    final HomeFragment fragment;

    ScanResultListener(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onResult(List duplicates, List folders) {
        // Both lists are stored as given, before loadScanState is called.
        this.fragment.duplicates = duplicates;
        this.fragment.folders = folders;
        this.fragment.loadScanState();
    }
}
