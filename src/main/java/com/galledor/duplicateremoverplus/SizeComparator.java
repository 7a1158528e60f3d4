/*
 * Orders FileInfo entries by ascending duplicate id, which lets LoadPossibleDuplicatesTask find
 * matching files as adjacent runs.
 */
package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.util.Comparator;

class SizeComparator implements Comparator {
    final LoadPossibleDuplicatesTask task;

    SizeComparator(LoadPossibleDuplicatesTask task) {
        this.task = task;
    }

    public int compareDuplicateIds(FileInfo file1, FileInfo file2) {
        if (file1.getDuplicateId() == file2.getDuplicateId()) {
            return 0;
        } else if (file1.getDuplicateId() > file2.getDuplicateId()) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be FileInfo; for example ids 5 and 2 give 1, and equal ids give 0.
        return compareDuplicateIds((FileInfo) o1, (FileInfo) o2);
    }
}
