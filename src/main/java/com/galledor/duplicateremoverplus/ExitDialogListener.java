/*
 * Dialog button handler that dismisses the dialog and then finishes the activity hosting the
 * HomeFragment.
 */
package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    ExitDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.getActivity().finish();
    }
}
