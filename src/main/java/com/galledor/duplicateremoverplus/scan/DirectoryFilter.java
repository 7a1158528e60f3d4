/*
 * Accepts only directories not named .nomedia, so the recursive listing walk descends into every
 * other subfolder.
 */
package com.galledor.duplicateremoverplus.scan;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FileListTask task;

    DirectoryFilter(FileListTask task) {
        this.task = task;
    }

    public boolean accept(File f) {
        return f.isDirectory() && !f.getName().equals(".nomedia");
    }
}
