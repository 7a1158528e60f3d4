/*
 * Undoes one day's scheduled scan when its row's cancel button is clicked: it cancels the system
 * alarm, shows the unscheduled text, hides the button, deletes the stored preference, and marks
 * the day unscheduled before the adapter redraws.
 */
package com.galledor.duplicateremoverplus;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.MediaConstants;

class CancelAlarmClickListener implements View.OnClickListener {
    final DaysAdapter adapter;

    final int position;
    final TextView timeView;
    final Button cancelButton;

    CancelAlarmClickListener(DaysAdapter adapter, int position, TextView timeView, Button cancelButton) {
        this.adapter = adapter;
        this.position = position;
        this.timeView = timeView;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onClick(View view) {
        // position indexes alarmRequestCodes, alarmPreferenceKeys and dayItems alike, so all three
        // arrays must keep the same day order.
        AppUtils.cancelAlarm(adapter.fragment.getContext(), CustomBroadcastReceiver.class, MediaConstants.alarmRequestCodes[position]);
        timeView.setText(R.string.no_scan_scheduled);
        cancelButton.setVisibility(View.GONE);

        adapter.fragment.prefs.edit().remove(MediaConstants.alarmPreferenceKeys[position]).apply();

        adapter.fragment.dayItems[position].alarmTime = -123;
        adapter.notifyDataSetChanged();
    }
}
