/*
 * Feeds the schedule dialog's list with one row per day, reading each DayAlarm from
 * fragment.dayItems. Unscheduled days show a fixed message and no cancel button. Scheduled days
 * show a 12-hour time and get a CancelAlarmClickListener, which edits the same array and calls
 * notifyDataSetChanged so the list is redrawn.
 */
package com.galledor.duplicateremoverplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

class DaysAdapter extends BaseAdapter {

    final ScheduleDialogFragment fragment;

    DaysAdapter(ScheduleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // There are always seven rows, so positions 0 to 6 must each exist in fragment.dayItems.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return fragment.dayItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the recycled convertView is discarded.
        convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.list_days_element, parent, false);
        TextView dayNameTextView = (TextView) convertView.findViewById(R.id.dayShortNameTextView);
        final TextView alarmTimeTextView = (TextView) convertView.findViewById(R.id.alarmTimeTextView);
        final Button cancelButton = (Button) convertView.findViewById(R.id.cancelAlarmButton);

        dayNameTextView.setText(fragment.dayItems[position].dayName.toUpperCase(Locale.getDefault()));

        // -123 marks a day without a scheduled scan
        if (fragment.dayItems[position].alarmTime == -123) {
            alarmTimeTextView.setText(R.string.no_scan_scheduled);
            cancelButton.setVisibility(View.GONE);
        } else {
            // The alarm time is stored as day * 10000 + hhmm
            int minutes = fragment.dayItems[position].alarmTime % 100;
            // Example: alarmTime 31430 gives 31430 % 100 = 30 minutes and 31430 % 10000 / 100 = 14
            // hours.
            int hours = fragment.dayItems[position].alarmTime % 10000 / 100;
            String descriptor = "am";

            // 14 becomes 2 pm, while 12 stays 12 and is marked pm.
            if (hours >= 12) {
                if (hours > 12) {
                    hours -= 12;
                }
                descriptor = "pm";
            }

            alarmTimeTextView.setText(String.format(Locale.getDefault(), "%s %02d:%02d %s", fragment.getString(R.string.scan_scheduled_at), hours, minutes, descriptor));

            cancelButton.setOnClickListener(new CancelAlarmClickListener(this, position, alarmTimeTextView, cancelButton));
        }

        return convertView;
    }
}
