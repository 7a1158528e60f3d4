/*
 * Opens the duplicate dialog for the grid position fixed when the listener was created; getView
 * makes a new one on each bind.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

class GridClickListener implements View.OnClickListener {
    final DuplicateGridAdapter adapter;
    final int position;
    
    GridClickListener(DuplicateGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showDuplicateDialog(position);
    }
}
