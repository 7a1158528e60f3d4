/*
 * Ties the original-file checkbox in the duplicate dialog to the mark of the group at a fixed grid
 * position, and reports each change to the hosting fragment through the grid adapter's callback.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

class OriginalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DuplicateGridAdapter adapter;
    final int position;
    
    OriginalCheckListener(DuplicateGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes 1 to onOriginalsCountChanged when the original is marked and -1 when it is
        // unmarked, then hands the whole list to onDuplicatesChanged.
        if (isChecked){
            ((DuplicateFile)adapter.duplicates.get(position)).setOriginalMarked(true);
            adapter.callback.onOriginalsCountChanged(1);
            // The list is handed over after the mark is stored, so it already reflects the new
            // state.
            adapter.callback.onDuplicatesChanged(adapter.duplicates);
        }
        else{
            ((DuplicateFile)adapter.duplicates.get(position)).setOriginalMarked(false);
            adapter.callback.onOriginalsCountChanged(-1);
            adapter.callback.onDuplicatesChanged(adapter.duplicates);
          }
    }
}
