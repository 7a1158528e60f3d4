package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemClickListener {

    final ChooseFoldersDialogFragment parent;

    ItemSelectionListener(ChooseFoldersDialogFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 moves to the parent folder. Row n maps to children[n - 1], so position 3 opens
        // children[2].
        DirectoryState selectedDirectoryState = (DirectoryState) this.parent.folderAdapters[this.parent.selectedIndex].getItem(position);

        // Edit the displayed content and file hierarchy based on which item is clicked
        if (position == 0) {
            // The first item moves to the parent of the current panel
            this.parent.folderAdapters[this.parent.selectedIndex].navigateTo(selectedDirectoryState.parent);
        } else {
            // Move to the subfolder clicked
            this.parent.folderAdapters[this.parent.selectedIndex].navigateTo(selectedDirectoryState.children[position - 1]);
        }

        // Update the state of the checkbox depending on the contents of the current panel
        this.parent.selectAllCheckBox.setOnCheckedChangeListener(null);
        // The listener is detached just above so this programmatic change does not fire
        // selectAllListener. It is reattached below.
        this.parent.selectAllCheckBox.setChecked(this.parent.folderAdapters[this.parent.selectedIndex].allSelected());

        // Change the text of the checkbox depending on whether the checkbox is checked or not
        this.parent.selectAllCheckBox.setText(this.parent.selectAllCheckBox.isChecked() ? R.string.deselect_all : R.string.select_all);
        this.parent.selectAllCheckBox.setOnCheckedChangeListener(this.parent.selectAllListener);
    }
}
