/*
 * Handles the select-all checkbox of ChooseFoldersDialogFragment: it calls selectAll or
 * deselectAll on the adapter at selectedIndex and relabels the checkbox to offer the opposite
 * action. Other entries of folderAdapters are left untouched.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

class ToggleAllListener implements CompoundButton.OnCheckedChangeListener {

    final ChooseFoldersDialogFragment toggler;

    ToggleAllListener(ChooseFoldersDialogFragment fragment) {
        toggler = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            toggler.folderAdapters[toggler.selectedIndex].selectAll();
            toggler.selectAllCheckBox.setText(R.string.deselect_all);
        } else {
            toggler.folderAdapters[toggler.selectedIndex].deselectAll();
            toggler.selectAllCheckBox.setText(R.string.select_all);
        }
    }
}
