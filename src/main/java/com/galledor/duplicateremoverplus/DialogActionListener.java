package com.galledor.duplicateremoverplus;

import android.content.DialogInterface;

class DialogActionListener implements DialogInterface.OnClickListener {
    final int index;
    final HomeFragment fragment;

    /**
     * The action index is fixed here and which is ignored, so each button needs its own listener.
     */
    DialogActionListener(HomeFragment fragment2, int index2) {
        this.fragment = fragment2;
        this.index = index2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.requestPermissions(this.index);
    }
}
