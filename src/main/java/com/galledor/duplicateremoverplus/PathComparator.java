/*
 * Orders files by absolute path using String.compareTo, which compares UTF-16 code units, so
 * "/a/B" sorts before "/a/a".
 */
package com.galledor.duplicateremoverplus;

import java.io.File;
import java.util.Comparator;

class PathComparator implements Comparator<File> {
    final ChooseFoldersDialogFragment parent;

    PathComparator(ChooseFoldersDialogFragment parent) {
        this.parent = parent;
    }

    @Override
    public int compare(File lhs, File rhs) {
        return lhs.getAbsolutePath().compareTo(rhs.getAbsolutePath());
    }
}
