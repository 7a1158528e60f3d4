/*
 * Hands a click to ScheduleDialogFragment through Butter Knife's debouncing base class.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls fragment.onSave from doClick. binder is stored but not read here.
 */
class ScheduleSaveClickListener extends DebouncingOnClickListener {
    final ScheduleDialogFragment$$ViewBinder binder;

    final ScheduleDialogFragment fragment;

    ScheduleSaveClickListener(ScheduleDialogFragment$$ViewBinder binder, ScheduleDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The base class calls doClick from onClick and drops any click that arrives before a runnable
     * it posts re-enables clicking.
     */
    @Override
    public void doClick(View view) {
        fragment.onSave();
    }
}
