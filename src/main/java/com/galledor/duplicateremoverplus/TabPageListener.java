package com.galledor.duplicateremoverplus;

import android.support.v4.view.dp;

class TabPageListener extends dp {
    final DuplicateActivity activity;

    TabPageListener(DuplicateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        activity.tabLayout.b(position);
    }
}
