package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class StartDeletionListener implements android.content.DialogInterface.OnClickListener {
    final DuplicateActivity activity;

    StartDeletionListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SaveDuplicatesTask saveDuplicatesTask = new SaveDuplicatesTask(activity);
        saveDuplicatesTask.execute(new Void[0]);
    }
}
