/*
 * Ties one checkbox in the duplicate dialog's path list to the mark of the duplicate in that row.
 * It reaches the grid adapter through the DuplicatePathAdapter that created it. It reads that
 * adapter's groupIndex on each toggle rather than copying it, and forwards every change to the
 * fragment callback so the fragment can keep a running count of selected duplicates.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

class DuplicateCheckListener implements CompoundButton.OnCheckedChangeListener {
        final DuplicatePathAdapter adapter;
        final int position;

        DuplicateCheckListener(DuplicatePathAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            // Updates the duplicate's mark in its group, then reports 1 on marking and -1 on
            // unmarking to onSelectedCountChanged.
            if (isChecked){
                ((DuplicateFile) adapter.adapter.duplicates.get(adapter.groupIndex))
                        .setDuplicateMarked(position, true);
                adapter.adapter.callback.onSelectedCountChanged(1);
            }
            
            else{
                ((DuplicateFile) adapter.adapter.duplicates.get(adapter.groupIndex))
                        .setDuplicateMarked(position, false);
                adapter.adapter.callback.onSelectedCountChanged(-1);
            }
        }
    }
