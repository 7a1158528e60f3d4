/*
 * Closes the dialog it was built with whenever the view it is attached to, such as the dialog's
 * close button, is clicked.
 */
package com.galledor.duplicateremoverplus;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DuplicateGridAdapter adapter;
    final Dialog dialog;
    
    DialogDismissListener(DuplicateGridAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
