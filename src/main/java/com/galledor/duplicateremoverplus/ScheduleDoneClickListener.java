package com.galledor.duplicateremoverplus;

import android.view.View;

/**
 * Calls fragment.onDone from a. binder is stored but not read here.
 */
class ScheduleDoneClickListener extends butterknife.a.a_2 {
    final ScheduleDialogFragment$$ViewBinder binder;

    final ScheduleDialogFragment fragment;

    ScheduleDoneClickListener(ScheduleDialogFragment$$ViewBinder binder, ScheduleDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        fragment.onDone();
    }
}
