/*
 * Closes the dialog given at construction when the clicked view is pressed; createDisclaimerDialog
 * attaches it to that dialog's OK button.
 */
package com.galledor.duplicateremoverplus.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Disclaimer dialog OK button listener
 */
final class DisclaimerDismissListener implements View.OnClickListener {
    final Dialog dialog;
    DisclaimerDismissListener(Dialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
