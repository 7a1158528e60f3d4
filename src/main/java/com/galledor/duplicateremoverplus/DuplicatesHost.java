/*
 * The activity hosting DuplicatesFragment must implement this, because the fragment casts its
 * activity to it on attach.
 */
package com.galledor.duplicateremoverplus;

import java.util.ArrayList;

public interface DuplicatesHost {
    void onDuplicatesChanged(ArrayList duplicates);

    void setGridMode(boolean gridMode);
}
