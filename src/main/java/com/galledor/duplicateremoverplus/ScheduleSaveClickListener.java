package com.galledor.duplicateremoverplus;

import android.view.View;

/**
 * Calls fragment.onSave from a. binder is stored but not read here.
 */
class ScheduleSaveClickListener extends butterknife.a.a_2 {
    final ScheduleDialogFragment$$ViewBinder binder;

    final ScheduleDialogFragment fragment;

    ScheduleSaveClickListener(ScheduleDialogFragment$$ViewBinder binder, ScheduleDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        fragment.onSave();
    }
}
