package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.scan.DeleteListener;
import com.galledor.duplicateremoverplus.scan.FileListTask;

class HomeScanTrigger implements DeleteListener {
    final HomeFragment fragment;

    HomeScanTrigger(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After deletion finishes, lists the files again with the fragment's selected folders and all
     * folders, and hands the result to StatsCallback.
     */
    @Override
    public void onFinished() {
        FileListTask fileListTask = new FileListTask(this.fragment.getContext(), true);
        fileListTask.setListener(new StatsCallback(this));
        fileListTask.execute(this.fragment.selectedFolders, this.fragment.allFolders);
    }
}
