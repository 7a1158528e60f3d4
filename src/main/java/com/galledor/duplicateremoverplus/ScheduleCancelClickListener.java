package com.galledor.duplicateremoverplus;

import android.view.View;

/**
 * Calls fragment.onCancel from a. binder is stored but not read here.
 */
class ScheduleCancelClickListener extends butterknife.a.a_2 {
    final ScheduleDialogFragment$$ViewBinder binder;

    final ScheduleDialogFragment fragment;

    ScheduleCancelClickListener(ScheduleDialogFragment$$ViewBinder binder, ScheduleDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        fragment.onCancel();
    }
}
