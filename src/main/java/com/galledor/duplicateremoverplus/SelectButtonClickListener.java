/*
 * Confirms the folder choice only when at least one folder is selected. With an empty selection it
 * shows a short toast and does nothing else.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.Toast;

class SelectButtonClickListener implements View.OnClickListener {

    final ChooseFoldersDialogFragment parent;

    SelectButtonClickListener(ChooseFoldersDialogFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (this.parent.selectedFolders.size() > 0) {
            this.parent.confirmSelection();
        } else {
            Toast.makeText(this.parent.getActivity(), R.string.select_one, Toast.LENGTH_SHORT).show();
        }
    }
}
