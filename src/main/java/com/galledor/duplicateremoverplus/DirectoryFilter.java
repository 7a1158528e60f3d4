/*
 * Accepts only directories whose absolute path is absent from the owning fragment's allFolders, so
 * folder listings leave those paths out.
 */
package com.galledor.duplicateremoverplus;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FileListAdapter owner;
    
    DirectoryFilter(FileListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean accept(File current) {
        return current.isDirectory() && !owner.owner.allFolders.contains(current.getAbsolutePath());
    }
}
