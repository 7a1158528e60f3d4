package com.galledor.duplicateremoverplus.scan;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FileListTask task;

    DirectoryFilter(FileListTask filelisttask) {
        task = filelisttask;
    }

    /**
     * Descends into every directory except one named ".nomedia".
     */
    public boolean accept(File f) {
        return f.isDirectory() && !f.getName().equals(".nomedia");
    }
}
