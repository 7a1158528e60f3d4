/*
 * Dialog button handler that confirms deletion: it closes the dialog and starts a
 * SaveDuplicatesTask for DuplicateActivity.
 */
package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class StartDeletionListener implements DialogInterface.OnClickListener {
    final DuplicateActivity activity;

    StartDeletionListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the task starts, whichever button index was passed.
        dialog.dismiss();
        new SaveDuplicatesTask(activity).execute();
    }
}
