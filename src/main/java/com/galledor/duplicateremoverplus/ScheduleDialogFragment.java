/*
 * Lets the user set one weekly scan time for each day of the week. A list of seven days, each
 * showing its saved time, switches to a time picker for the tapped day. Save schedules a weekly
 * alarm through AppUtils and stores the time in shared preferences. Each day is stored under
 * MediaConstants.alarmPreferenceKeys[day-1] as one int, day*10000+hour*100+minute, with -123
 * meaning nothing saved. onCreate must run before onCreateView, which reads prefs.
 */
package com.galledor.duplicateremoverplus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.MediaConstants;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Fragment containing the options to display the popup dialog
 * for allowing the user to select a weekly schedule
 */
public class ScheduleDialogFragment extends DialogFragment {
    public static final String TAG=ScheduleDialogFragment.class.getSimpleName();
    /**
     * Index 0 is Sunday through index 6 Saturday, matching the order of the day list.
     */
    DayAlarm[] dayItems;
    /**
     * The time last read from the picker in onSave, or decoded from a saved value in onDayChosen.
     */
    int hour,minute;
    private String[] weekdayNames;
    private DaysAdapter dayAdapter;
    /**
     * Day number 1 to 7 in Calendar.DAY_OF_WEEK numbering, with Sunday as 1. It is set by
     * onDayChosen, and onSave subtracts 1 to index the key and request-code arrays.
     */
    private int chosenDay;
    SharedPreferences prefs;
    @BindView(R.id.listViewContainer) LinearLayout listViewContainerLinearLayout;
    @BindView(R.id.daysListView) ListView daysListView;
    @BindView(R.id.timePickerContainer) LinearLayout timePickerContainerLinearLayout;
    @BindView(R.id.chosenDayTextView) TextView chosenDayTextView;
    @BindView(R.id.timePicker) TimePicker timePicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.action_schedule);
        View v=inflater.inflate(R.layout.dialog_fragment_scheduler, parent, false);
        ButterKnife.bind(this, v);
        DateFormatSymbols dfs=new DateFormatSymbols(Locale.getDefault());
        String[] l=dfs.getWeekdays();
        weekdayNames=new String[7];
        // DateFormatSymbols weekday arrays are indexed by the Calendar constants, with SUNDAY=1
        // and index 0 unused. The i+1 shift therefore puts Sunday through Saturday at positions 0
        // to 6.
        for (int i=0; i<7; i++) weekdayNames[i]=l[i+1];
        l=dfs.getShortWeekdays();
        dayItems=new DayAlarm[7];
        for (int i=0; i<7; i++){
            dayItems[i]=new DayAlarm(this);
            dayItems[i].dayName=l[i+1];
        }
        // Needs prefs already assigned; it is set in onCreate. A day with nothing saved reads
        // back -123.
        for (int i=0; i<7; i++)
            dayItems[i].alarmTime=prefs.getInt(MediaConstants.alarmPreferenceKeys[i],-123);
        dayAdapter=new DaysAdapter(this);
        daysListView.setAdapter(dayAdapter);
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogTheme_NoTitle);
        // The same preference file name that StatsFragment reads its schedule and statistics from.
        prefs=getActivity().getSharedPreferences("key_dmrsharedpref",Context.MODE_APPEND);
    }

    @OnClick(R.id.saveButton)
    void onSave(){
        // TimePicker.getHour and getMinute exist from API 23. Older releases use getCurrentHour
        // and getCurrentMinute.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            hour=timePicker.getHour();
            minute=timePicker.getMinute();
        }
        else{
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        // Each day passes its own request code from MediaConstants.alarmRequestCodes, picked by
        // the same chosenDay-1 index as the preference key.
        AppUtils.scheduleWeeklySearch(getContext(), CustomBroadcastReceiver.class,null,chosenDay,hour,minute,
                MediaConstants.alarmRequestCodes[chosenDay-1]);
        // stored as day*10000 + hour*100 + minute
        int prefValue=chosenDay*10000+hour*100+minute;
        prefs.edit().putInt(MediaConstants.alarmPreferenceKeys[chosenDay-1],prefValue).apply();
        // Updates the in-memory item so the list can redraw the new time without reading
        // preferences again.
        dayItems[chosenDay-1].alarmTime=prefValue;
        dayAdapter.notifyDataSetChanged();
        listViewContainerLinearLayout.setVisibility(View.VISIBLE);
        timePickerContainerLinearLayout.setVisibility(View.GONE);
    }
    @OnItemClick(R.id.daysListView)
        void onDayChosen(AdapterView adapterView, View view, int i, long l){
        // List positions 0 to 6 become Calendar day numbers 1 to 7.
        chosenDay=i+1;
        chosenDayTextView.setText(String.format(Locale.getDefault(),"%s %s %s",
                getString(R.string.schedule_scan_for_1),weekdayNames[i],getString(R.string.schedule_scan_for_2)));
        int prefValue=prefs.getInt(MediaConstants.alarmPreferenceKeys[i],-123);
        // When nothing is saved for the day, the picker keeps whatever time it last showed.
        if (prefValue!=-123){
            // Decoding 31405: minute = 31405 % 100 = 5, and hour = (31405 % 10000) / 100 = 1405 /
            // 100 = 14.
            minute=prefValue%100;
            hour=(prefValue%10000)/100;
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
                timePicker.setCurrentHour(hour);
                timePicker.setCurrentMinute(prefValue%100);
            }
            else{
                timePicker.setHour(hour);
                timePicker.setMinute(prefValue%100);
            }
        }
        // Swaps the day list out for the picker. onSave and onCancel swap them back.
        listViewContainerLinearLayout.setVisibility(View.GONE);
        timePickerContainerLinearLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.cancelButton)
        void onCancel(){
        listViewContainerLinearLayout.setVisibility(View.VISIBLE);
        timePickerContainerLinearLayout.setVisibility(View.GONE);
    }
    @OnClick(R.id.doneButton)
    void onDone(){
        dismiss();
    }
}
