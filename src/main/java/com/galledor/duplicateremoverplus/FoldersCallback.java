package com.galledor.duplicateremoverplus;

import java.util.ArrayList;

/**
 *  Callback interface receiving a list result and two integer updates
 */
public interface FoldersCallback {
    /**
     * A raw ArrayList, so the interface does not fix the element type.
     */
    void onDuplicatesChanged(ArrayList duplicates);

    void onSelectedCountChanged(int change);

    void onOriginalsCountChanged(int change);
}
