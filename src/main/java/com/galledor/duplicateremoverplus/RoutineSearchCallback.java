/*
 * Starts the listing stage of a routine search once deletion finishes. It adds a File for each
 * stored path to the shared files list, then lists them with FileListTask. That task's
 * ScanResultCallback reads the same list back as parent.files.
 */
package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.scan.DeleteListener;
import com.galledor.duplicateremoverplus.scan.FileListTask;

import java.io.File;
import java.util.List;

class RoutineSearchCallback implements DeleteListener {

    final RoutineSearchService service;

    final List<File> files;
    final List<String> paths;

    RoutineSearchCallback(RoutineSearchService service, List<File> files, List<String> paths) {
        this.service = service;
        this.files = files;
        this.paths = paths;
    }

    @Override
    public void onFinished() {
        FileListTask listTask = new FileListTask(service, false);

        listTask.setListener(new ScanResultCallback(this));

        for (String path : paths) {
            files.add(new File(path));
        }

        listTask.execute(files, paths);

    }
}
