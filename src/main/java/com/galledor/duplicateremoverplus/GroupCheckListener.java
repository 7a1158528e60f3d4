/*
 * Keeps a group's original-file mark equal to its row checkbox, writing the checked state into the
 * DuplicateFile at the group position fixed at construction. Unlike OriginalCheckListener, it does
 * not notify any callback.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

import com.galledor.duplicateremoverplus.pojo.DuplicateFile;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DuplicateGroupAdapter adapter;
    final int groupPosition;
    
    GroupCheckListener(DuplicateGroupAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            ((DuplicateFile) adapter.groups.get(groupPosition))
                    .setOriginalMarked(true);
        else
            ((DuplicateFile) adapter.groups.get(groupPosition))
                    .setOriginalMarked(false);
    }
}
