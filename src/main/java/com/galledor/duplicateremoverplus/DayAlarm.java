package com.galledor.duplicateremoverplus;

/**
 * alarmTime holds day * 10000 + hhmm, or -123 when no scan is scheduled.
 */
class DayAlarm {
    final ScheduleDialogFragment fragment;

    String dayName;
    int alarmTime;

    DayAlarm(ScheduleDialogFragment fragment) {
        this.fragment = fragment;
    }
}
