/*
 * Rebuilds two panels of label and value rows from shared preferences each time the fragment
 * resumes. One panel covers the last scan: its date and the removed audio, image and video counts
 * with their sizes. The other covers lifetime totals plus the weekly schedule. Each panel is
 * cleared and refilled by inflating one list_stat_element per pair from the parallel labels and
 * values lists. Schedule entries are decoded from the day*10000+hour*100+minute ints written by
 * ScheduleDialogFragment, moved to their next occurrence with AppUtils.nextOccurrence, and the
 * nearest one on a later day is shown as the next scan.
 */
package com.galledor.duplicateremoverplus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.MediaConstants;
import com.google.android.gms.analytics.HitBuilders;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fragment showing the statistics of the last scan and of all scans
 */
public class StatsFragment extends Fragment {
    @BindView(R.id.last_scan_title_textview)
    TextView lastScanTitleTextView;
    @BindView(R.id.last_scan_stats_linearlayout)
    LinearLayout lastScanStatsLinearLayout;
    @BindView(R.id.your_stats_title_textview)
    TextView yourStatsTitleTextView;
    @BindView(R.id.your_stats_linearlayout)
    LinearLayout yourStatsLinearLayout;
    /**
     * Parallel lists: entry i of each forms one row. Both are recreated for each panel inside
     * populateStats.
     */
    private ArrayList labels,values;
    private Locale locale;
    /**
     * Attaches an empty argument bundle. No arguments are read back.
     */
    public static StatsFragment newInstance() {
        StatsFragment fragment = new StatsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_stats,container,false);
        ButterKnife.bind(this,v);
        // Uses the locale assigned in onCreate.
        lastScanTitleTextView.setText(getString(R.string.last_scan_title).toUpperCase(locale));
        yourStatsTitleTextView.setText(getString(R.string.your_stats_title).toUpperCase(locale));
        return v;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locale=Locale.getDefault();
    }
    /**
     * Needs bound views and an attached activity. It is called from onResume, which runs after
     * onCreateView has bound the views.
     */
    public void populateStats(){
        Context context=getActivity();
        SharedPreferences settings=context.getSharedPreferences("key_dmrsharedpref",Context.MODE_PRIVATE);
        // Read again here so formatting follows any locale change made since onCreate.
        locale=Locale.getDefault();
        // Clearing first keeps repeated calls from stacking duplicate rows.
        lastScanStatsLinearLayout.removeAllViews();
        yourStatsLinearLayout.removeAllViews();
        labels=new ArrayList<>();
        values=new ArrayList<>();
        // The date label is added before the branch. In the no-scan case it pairs with the
        // no_scans_yet value, giving a single row.
        labels.add(getString(R.string.date).toUpperCase(locale));
        Calendar calendar = Calendar.getInstance();
        long timeInMillis=settings.getLong("key_dateprevscan",0);
        // A stored 0, which is also the default, is treated as no scan having run.
        if (timeInMillis!=0) {
            calendar.setTimeInMillis(timeInMillis);
            String[] shortMonths=new DateFormatSymbols(locale).getShortMonths();
            // Formats the date as a two-digit day, the locale's short month name from the Calendar
            // month index, and a four-digit year.
            values.add(String.format(locale,"%02d %s, %04d",
                    calendar.get(Calendar.DATE),
                    shortMonths[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.YEAR)));
            labels.add(getString(R.string.num_audio_label).toUpperCase(locale));
            values.add(String.format(locale,"%d [%s]",
                    settings.getInt("key_audioremovedprevscan",0),
                    AppUtils.formatSize(settings.getLong("key_audiosizeprevscan",0))));
            labels.add(getString(R.string.num_images_label).toUpperCase(locale));
            values.add(String.format(locale,"%d [%s]",
                    settings.getInt("key_imageremovedprevscan",0),
                    AppUtils.formatSize(settings.getLong("key_imagesizeprevscan",0))));
            labels.add(getString(R.string.num_videos_label).toUpperCase(locale));
            values.add(String.format(locale,"%d [%s]",
                    settings.getInt("key_videoremovedprevscan",0),
                    AppUtils.formatSize(settings.getLong("key_videosizeprevscan",0))));
        }
        else{
            values.add(getString(R.string.no_scans_yet));
        }
        for (int i=0; i<labels.size(); i++){
            View view= LayoutInflater.from(getContext()).inflate(R.layout.list_stat_element,
                    lastScanStatsLinearLayout,false);
            ((TextView)view.findViewById(R.id.stat_label)).setText((String)labels.get(i));
            ((TextView)view.findViewById(R.id.stat)).setText((String)values.get(i));
            // Rows are inserted at index i, so they appear in the order the labels were added.
            lastScanStatsLinearLayout.addView(view,i);
        }
        Calendar today=Calendar.getInstance();
        labels=new ArrayList<>();
        values=new ArrayList<>();
        DateFormatSymbols dateFormatSymbols=new DateFormatSymbols(locale);
        String[] monthNames=dateFormatSymbols.getShortMonths();
        String[] dayNames=dateFormatSymbols.getShortWeekdays();
        // DAY_OF_MONTH is the same field as DATE.
        int currentDay=today.get(Calendar.DAY_OF_MONTH);
        String nextScanTime="";
        // smallestDayDiff starts at Integer.MAX_VALUE, so the first qualifying occurrence always
        // replaces it.
        int smallestDayDiff=Integer.MAX_VALUE,prefVal;
        String scheduledTimes="";
        for (int i=0; i<7; i++){
            prefVal=settings.getInt(MediaConstants.alarmPreferenceKeys[i],-123);
            if (prefVal!=-123) {
                // stored as day*10000 + hour*100 + minute
                calendar=Calendar.getInstance();
                // Sunday-first whatever the locale, as nextOccurrence compares the day numbers.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                // Example: 61530 decodes to day 6 (Friday in Calendar numbering), hour 15 and
                // minute 30.
                int day=prefVal/10000;
                int hour=(prefVal%10000)/100;
                int minute=prefVal%100;
                calendar.set(Calendar.DAY_OF_WEEK,day);
                calendar.set(Calendar.HOUR_OF_DAY,hour);
                calendar.set(Calendar.MINUTE,minute);
                calendar=AppUtils.nextOccurrence(calendar);
                // Example: today is the 28th of a 30-day month and the occurrence falls on the 2nd
                // of the next month. 2 - 28 = -26, and adding 30 below gives 4.
                int dayDiff=calendar.get(Calendar.DATE)-currentDay;
                // An occurrence in the next month also counts the days left in this one.
                if (calendar.get(Calendar.MONTH)!=today.get(Calendar.MONTH))
                    dayDiff+=today.getActualMaximum(Calendar.DATE);
                // Converts to a 12-hour display. Hours 13 to 23 become 1 to 11 pm, 12 stays 12 pm,
                // and 0 to 11 stay as they are with am.
                String amPm="am";
                if (hour>=12){
                    if (hour>12)
                        hour-=12;
                    amPm="pm";
                }
                // Every entry ends with a newline; the final one is cut off when the schedule is added.
                scheduledTimes+=String.format(locale,"%02d:%02d %s - %s - %02d %s, %04d\n",
                        hour,minute,amPm,dayNames[calendar.get(Calendar.DAY_OF_WEEK)],
                        calendar.get(Calendar.DATE),monthNames[calendar.get(Calendar.MONTH)],
                        calendar.get(Calendar.YEAR));
                // A candidate must fall on a later day than today. Among candidates, the smallest
                // gap wins.
                if ((dayDiff>0)&&(dayDiff<smallestDayDiff)){
                    // The same text as the schedule line but without the newline, since it fills
                    // its own row.
                    nextScanTime=String.format(locale,"%02d:%02d %s - %s - %02d %s, %04d",
                            hour,minute,amPm,dayNames[calendar.get(Calendar.DAY_OF_WEEK)],
                            calendar.get(Calendar.DATE),monthNames[calendar.get(Calendar.MONTH)],
                            calendar.get(Calendar.YEAR));
                    smallestDayDiff=dayDiff;
                }
            }
        }
        labels.add(getString(R.string.num_scans_label).toUpperCase(locale));
        // Defaults to 0 when no scan count has been stored.
        values.add(""+settings.getInt("key_numscans",0));
        labels.add(getString(R.string.avg_scan_time_label).toUpperCase(locale));
        // Falls back to 180000 ms, three minutes, when no average has been stored.
        values.add(AppUtils.formatDuration(getActivity(),settings.getLong("key_avgscantime",180000)));
        labels.add(getString(R.string.num_audio_label).toUpperCase(locale));
        values.add(String.format(locale,"%d [%s]",
                settings.getInt("key_audioremoved",0),
                AppUtils.formatSize(settings.getLong("key_audiosize",0))));
        labels.add(getString(R.string.num_images_label).toUpperCase(locale));
        values.add(String.format(locale,"%d [%s]",
                settings.getInt("key_imageremoved",0),
                AppUtils.formatSize(settings.getLong("key_imagesize",0))));
        labels.add(getString(R.string.num_videos_label).toUpperCase(locale));
        values.add(String.format(locale,"%d [%s]",
                settings.getInt("key_videoremoved",0),
                AppUtils.formatSize(settings.getLong("key_videosize",0))));
        // The next-scan row shows the nearest occurrence chosen in the loop, or the
        // no_scan_scheduled text.
        labels.add(getString(R.string.next_scan_label).toUpperCase(locale));
        // Stays empty when no occurrence qualified in the loop above.
        if (nextScanTime.trim().length()==0)
            nextScanTime=getString(R.string.no_scan_scheduled);
        values.add(nextScanTime);
        labels.add(getString(R.string.schedule_label).toUpperCase(locale));
        // With no saved days, the create_schedule text gets its own trailing newline, so the
        // substring below still leaves that text whole.
        if (scheduledTimes.trim().length()==0)
            scheduledTimes=getString(R.string.create_schedule)+"\n";
        // Drops the last character, which is the newline after the final entry or after the
        // create-schedule text.
        values.add(scheduledTimes.substring(0,scheduledTimes.length()-1));
        // The second panel is filled the same way as the first, from the rebuilt lists.
        for (int i=0; i<labels.size(); i++){
            View view=LayoutInflater.from(getContext()).inflate(
                    R.layout.list_stat_element, yourStatsLinearLayout, false);
            ((TextView)view.findViewById(R.id.stat_label)).setText((String)labels.get(i));
            ((TextView)view.findViewById(R.id.stat)).setText((String)values.get(i));
            yourStatsLinearLayout.addView(view, i);
        }
    }
    @Override
    public void onDetach(){
        super.onDetach();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Rebuilding on every resume makes the panels show any preference changes since the
        // fragment was last visible.
        populateStats();
        // Sends an analytics screen view named after this class.
        DMR.getTracker().setScreenName(getClass().getSimpleName());
        DMR.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause(){
        super.onPause();
    }
}
