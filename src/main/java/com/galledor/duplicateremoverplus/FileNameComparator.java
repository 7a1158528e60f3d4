/*
 * Orders folders by name, ignoring case, lowercasing each name with the owning fragment's locale
 * so the sort is the same whatever the device default. FileListAdapter uses it to sort a folder's
 * subfolders before building row labels.
 */
package com.galledor.duplicateremoverplus;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator {
    final FileListAdapter owner;
    
    FileNameComparator(FileListAdapter owner) {
        this.owner = owner;
    }
    
    public int compareNames(File file1, File file2) {
        return file1.getName().toLowerCase(owner.owner.locale).compareTo(file2.getName().toLowerCase(owner.owner.locale));
    }

    @Override
    public int compare(Object first, Object second) {
        // Both arguments must be File instances or the casts throw ClassCastException.
        return compareNames((File) first,(File) second);
    }
}
