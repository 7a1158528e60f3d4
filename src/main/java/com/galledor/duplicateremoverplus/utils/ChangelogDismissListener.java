package com.galledor.duplicateremoverplus.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Changelog dialog OK button listener to dismiss the changelog dialog
 */
final class ChangelogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    ChangelogDismissListener(Dialog dialog) {this.dialog = dialog;}

    @Override
    public void onClick(View v) {
        // Dismisses the changelog dialog given at construction. The listener keeps that reference
        // for as long as it lives.
        dialog.dismiss();
    }
}
