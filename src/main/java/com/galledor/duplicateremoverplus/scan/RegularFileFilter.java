/*
 * Accepts only regular files, so each directory listing yields the files to hash and leaves out
 * subfolders.
 */
package com.galledor.duplicateremoverplus.scan;

import java.io.File;
import java.io.FileFilter;

class RegularFileFilter implements FileFilter {
    final FileListTask task;

    RegularFileFilter(FileListTask task) {
        this.task = task;
    }

    public boolean accept(File f) {
        return f.isFile();
    }
}
