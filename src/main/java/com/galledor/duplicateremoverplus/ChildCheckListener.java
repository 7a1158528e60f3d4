/*
 * Keeps one duplicate's delete mark in step with its checkbox. The listener is bound to one group
 * and child position, and on every toggle it writes the new checked state into that group's
 * DuplicateFile at the child index.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

class ChildCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DuplicateGroupAdapter adapter;
    final int groupPosition;
    final int childPosition;
    
    ChildCheckListener(DuplicateGroupAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches pass isChecked through unchanged, so after any toggle the stored mark
        // equals the checkbox state.
        if (isChecked)
            ((DuplicateFile) adapter.groups.get(groupPosition))
                    .setDuplicateMarked(childPosition,
                            true);
        else
            ((DuplicateFile) adapter.groups.get(groupPosition))
                    .setDuplicateMarked(childPosition,
                            false);
    }
}
