/*
 * Orders FileInfo records by ascending duplicate id, so the members of one duplicate group sit
 * next to each other after sorting.
 */
package com.galledor.duplicateremoverplus.scan;

import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.util.Comparator;

class SizeComparator implements Comparator {
    final DuplicateScanTask task;

    SizeComparator(DuplicateScanTask task) {
        this.task = task;
    }

    public int compareByDuplicateId(FileInfo a, FileInfo b) {
        if (a.getDuplicateId() == b.getDuplicateId())
            return 0;
        // Equal ids have already returned 0, so <= here acts as <.
        return a.getDuplicateId() <= b.getDuplicateId() ? -1 : 1;
    
    }

    public int compare(Object o1, Object o2) {
        return compareByDuplicateId((FileInfo)o1, (FileInfo)o2);
    }
}
