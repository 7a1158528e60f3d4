/*
 * Dialog button handler whose click only cancels the dialog it belongs to, whichever button index
 * is passed in.
 */
package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final DuplicateActivity activity;

    CancelDialogListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
