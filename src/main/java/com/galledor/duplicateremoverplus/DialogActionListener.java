/*
 * Dialog button handler that dismisses the dialog, then asks the HomeFragment to request
 * permissions for the index it was built with.
 */
package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class DialogActionListener implements DialogInterface.OnClickListener {
    final int index;
    final HomeFragment fragment;

    DialogActionListener(HomeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.requestPermissions(this.index);
    }
}
