/*
 * Holds the folder being browsed, its filtered subfolders and its parent, shared by a
 * FileListAdapter and its check listener.
 */
package com.galledor.duplicateremoverplus;

import java.io.File;

class DirectoryState {
    File current;
    File[] children;
    File parent;
    final ChooseFoldersDialogFragment owner;
    
    DirectoryState(ChooseFoldersDialogFragment owner) {
        this.owner = owner;
    }

}
