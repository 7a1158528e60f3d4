/*
 * Copies each TimePicker change into fragment.hour and fragment.minute, with the hour from 0 to 23
 * and the minute from 0 to 59, so the fragment holds the latest picked time.
 */
package com.galledor.duplicateremoverplus;

import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    final ScheduleDialogFragment fragment;

    TimeChangeListener(ScheduleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeChanged(TimePicker view, int selectedHour, int selectedMinute) {
        fragment.hour = selectedHour;
        fragment.minute = selectedMinute;
    }
}
