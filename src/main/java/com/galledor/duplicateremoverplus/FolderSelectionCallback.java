/*
 * Defines a single callback that receives a folder choice.
 */
package com.galledor.duplicateremoverplus;

import java.util.List;

public interface FolderSelectionCallback {
    /**
     * Both folder lists arrive together in one call.
     */
    void onResult(List selectedFolders, List allFolders);
}
