/*
 * Orders FileInfo entries by ascending duplicate id, returning -1, 0 or 1 from comparisons rather
 * than a subtraction. Equal ids compare as 0, so a stable sort keeps their original order.
 */
package com.galledor.duplicateremoverplus;

import com.galledor.duplicateremoverplus.pojo.FileInfo;

import java.util.Comparator;

class ResultComparator implements Comparator<FileInfo> {
    final DuplicateScanTask task;

    ResultComparator(DuplicateScanTask task) {
        this.task = task;
    }

    @Override
    public int compare(FileInfo lhs, FileInfo rhs) {
        return lhs.getDuplicateId() == rhs.getDuplicateId() ? 0 : lhs.getDuplicateId() > rhs.getDuplicateId() ? 1 : -1;
    }
}
