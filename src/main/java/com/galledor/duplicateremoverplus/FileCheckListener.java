/*
 * Records folder checkbox changes in the fragment's selectedFolders and refreshes the fragment's
 * select-all checkbox to match. The row's tag holds its list position, and position 0 is the ".."
 * row, so the folder is found at index minus one in the adapter's DirectoryState. The select-all
 * box is refreshed from the adapter at the fragment's selectedIndex.
 */
package com.galledor.duplicateremoverplus;

import android.widget.CompoundButton;

class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter owner;
    
    FileCheckListener(FileListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the position string set in FileListAdapter.getView; a tag of "3" selects
        // children[2].
        int index = Integer.parseInt(buttonView.getTag().toString());
        if (isChecked) {
            owner.owner.selectedFolders.add(owner.state.children[index-1]);
            // Detaching selectAllListener first means updating the select-all box here does not
            // run that listener on every folder.
            owner.owner.selectAllCheckBox.setOnCheckedChangeListener(null);
            owner.owner.selectAllCheckBox.setChecked(owner.owner.folderAdapters[owner.owner.selectedIndex].allSelected());
            // A checked box offers "deselect all" and an unchecked one offers "select all".
            owner.owner.selectAllCheckBox.setText(!owner.owner.selectAllCheckBox.isChecked()?R.string.select_all:R.string.deselect_all);
            owner.owner.selectAllCheckBox.setOnCheckedChangeListener(owner.owner.selectAllListener);
        }
        else {
            owner.owner.selectedFolders.remove(owner.state.children[index-1]);
            owner.owner.selectAllCheckBox.setOnCheckedChangeListener(null);
            owner.owner.selectAllCheckBox.setChecked(owner.owner.folderAdapters[owner.owner.selectedIndex].allSelected());
            owner.owner.selectAllCheckBox.setText(!owner.owner.selectAllCheckBox.isChecked()?R.string.select_all:R.string.deselect_all);
            owner.owner.selectAllCheckBox.setOnCheckedChangeListener(owner.owner.selectAllListener);
        }
    }

}
