/*
 * Forwards each click on the day list to fragment.onDayChosen with the same adapter view, row,
 * position and id, so the choice logic lives in the fragment.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.AdapterView;

class DayItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleDialogFragment$$ViewBinder binder;

    final ScheduleDialogFragment fragment;

    DayItemClickListener(ScheduleDialogFragment$$ViewBinder binder, ScheduleDialogFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
        fragment.onDayChosen(parent, view, item, id);
    }
}
