/*
 * Robolectric tests that drive MainActivity through its action-bar tabs, options menu and schedule
 * dialog, then read back views, shared preferences, started intents and scheduled alarms. Each
 * test builds the activity with start(), clicks or switches tabs, and calls idle() so work posted
 * to the paused main looper runs before anything is checked. Preferences live in the file that
 * prefs() opens, so seeding it before start() shapes what the activity shows. An alarm time is
 * stored as one int, day of week times 10000 plus hour times 100 plus minute, which code() and
 * several assertions rely on.
 */
package com.galledor.duplicateremoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.galledor.duplicateremoverplus.utils.AppUtils;
import com.galledor.duplicateremoverplus.utils.MediaConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void statsTabShowsTheLastScanTotalsAndSchedule() {
        // Before any scan, the last-scan block has a single DATE row and the totals block has
        // seven rows, the last two saying no schedule exists.
        MainActivity activity = start();
        select(activity, 1);
        assertEquals(Arrays.asList("DATE: No scans yet"), rows(activity, R.id.last_scan_stats_linearlayout));
        assertEquals("NUMBER OF SCANS: 0", rows(activity, R.id.your_stats_linearlayout).get(0));
        assertEquals(Arrays.asList("NEXT SCAN: No scan scheduled", "SCHEDULE: Create a schedule from the menu."),
                rows(activity, R.id.your_stats_linearlayout).subList(5, 7));
        // Seeds a count of 2, an average of 125999 ms, and alarms for tomorrow at 14:30 and the
        // day after at 09:05; if tomorrow is Tuesday (3), code gives 3*10000 + 1430 = 31430.
        Calendar first = daysAhead(1), second = daysAhead(2);
        prefs().edit().putInt("key_numscans", 2).putLong("key_avgscantime", 125999)
                .putInt(key(first), code(first, 14, 30)).putInt(key(second), code(second, 9, 5)).commit();
        // Two scans are reported: the last-scan block must show only the second, while the totals
        // add both, e.g. audio 512 + 2048 = 2560 bytes = 2.50 kB, and images 1536 bytes + 3 MB,
        // which still prints as 3.00 MB.
        activity.onStatsReady(stats(1, 512, 2, 1536, 0, 0));
        activity.onStatsReady(stats(2, 2048, 3, 3L << 20, 1, 5L << 30));
        // The rows are read only after leaving the tab and selecting it again.
        select(activity, 0);
        select(activity, 1);
        String today = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(new Date());
        assertEquals(Arrays.asList("DATE: " + today, "AUDIO REMOVED: 2 [2.00 kB]", "IMAGES REMOVED: 3 [3.00 MB]",
                "VIDEOS REMOVED: 1 [5.00 GB]"), rows(activity, R.id.last_scan_stats_linearlayout));
        String tomorrow = entry(first, "02:30 pm"), later = entry(second, "09:05 am");
        // The schedule lists days in Calendar order, Sunday (1) to Saturday (7), so when tomorrow
        // is Saturday and the next day Sunday the later entry comes first; NEXT SCAN is always
        // tomorrow's entry.
        String schedule = first.get(Calendar.DAY_OF_WEEK) < second.get(Calendar.DAY_OF_WEEK)
                ? tomorrow + "\n" + later : later + "\n" + tomorrow;
        // 125999 ms shows as 2 minutes 05 seconds, so the leftover fraction of a second is
        // dropped, not rounded up.
        assertEquals(Arrays.asList("NUMBER OF SCANS: 2", "AVERAGE SCAN TIME: 2 minutes 05 seconds",
                "AUDIO REMOVED: 3 [2.50 kB]", "IMAGES REMOVED: 5 [3.00 MB]", "VIDEOS REMOVED: 1 [5.00 GB]",
                "NEXT SCAN: " + tomorrow, "SCHEDULE: " + schedule), rows(activity, R.id.your_stats_linearlayout));
    }

    @Test
    public void settingsTabStoresRoutineSearchAndOpensCreditLinks() {
        prefs().edit().putBoolean("key_runroutinesearch", false).commit();
        // False is seeded before start(), so an unchecked box shows the activity read the stored
        // value.
        MainActivity activity = start();
        select(activity, 2);
        CheckBox box = activity.findViewById(R.id.setting_checkbox);
        assertFalse(box.isChecked());
        // No idle() or save step follows, so the click must write the preference at once.
        box.performClick();
        assertTrue(prefs().getBoolean("key_runroutinesearch", false));
        TextView credits = activity.findViewById(R.id.created_by);
        ((Spanned) credits.getText()).getSpans(0, credits.length(), URLSpan.class)[0].onClick(credits);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.northwind-labs.example"), browser.getData());
    }

    @Test
    public void creditLinkWithoutBrowserShowsToast() {
        MainActivity activity = start();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the app must catch and turn into the no_browser toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        TextView credits = activity.findViewById(R.id.icon_credits);
        ((Spanned) credits.getText()).getSpans(0, credits.length(), URLSpan.class)[0].onClick(credits);
        assertEquals(activity.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduleDialogSetsAndCancelsWeeklyAlarms() {
        MainActivity activity = start();
        Dialog dialog = scheduleDialog(activity);
        assertTrue(dialog.isShowing());
        ListView days = dialog.findViewById(R.id.daysListView);
        Calendar tomorrow = daysAhead(1);
        int day = tomorrow.get(Calendar.DAY_OF_WEEK);
        // List positions 0 to 6 are Sunday to Saturday, so a day's position is DAY_OF_WEEK - 1;
        // picking a day swaps the list for the time picker.
        shadowOf(days).performItemClick(day - 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.timePickerContainer).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.listViewContainer).getVisibility());
        String dayName = tomorrow.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        assertEquals("Schedule a scan for " + dayName + " at:",
                ((TextView) dialog.findViewById(R.id.chosenDayTextView)).getText().toString());
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setHour(14);
        picker.setMinute(30);
        click(dialog, R.id.saveButton);
        // The default -123 can never equal a stored code, so a missing key fails; saving also
        // returns the dialog to the list.
        assertEquals(day * 10000 + 1430, prefs().getInt(key(tomorrow), -123));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.listViewContainer).getVisibility());
        // The alarm is found by the day's request code; its first trigger must fall on that
        // weekday at 14:30 and then repeat every 7 days.
        ScheduledAlarm alarm = weeklyAlarm(activity, day);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Arrays.asList(day, 14, 30), Arrays.asList(at.get(Calendar.DAY_OF_WEEK),
                at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        assertEquals(TimeUnit.DAYS.toMillis(7), alarm.getIntervalMs());
        assertEquals("Scan scheduled at 02:30 pm", alarmText(days, day - 1));
        // The row's cancel button must remove the alarm and the stored key and hide itself; idle()
        // lets posted work finish before the checks.
        row(days, day - 1).findViewById(R.id.cancelAlarmButton).performClick();
        idle();
        assertNull(weeklyAlarm(activity, day));
        assertFalse(prefs().contains(key(tomorrow)));
        assertEquals("No scan scheduled", alarmText(days, day - 1));
        assertEquals(View.GONE, row(days, day - 1).findViewById(R.id.cancelAlarmButton).getVisibility());
        click(dialog, R.id.doneButton);
        assertFalse(dialog.isShowing());
    }

    // Each day's alarm is its next occurrence within a week where weeks start on Monday; the minute just passed goes a week on.
    @Test
    public void weeklyAlarmIsTheNextOccurrenceWhereWeeksStartOnMonday() {
        // The default locale is global to the JVM, so it is saved here and restored in finally to
        // keep other tests unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // For offset 0 this time has already gone today.
            Calendar past = Calendar.getInstance();
            past.add(Calendar.MINUTE, -1);
            long now = System.currentTimeMillis();
            for (int offset = 0; offset < 7; offset++) {
                // Walks all seven days starting from today, wrapping 7 to 1: if today is Saturday
                // (7), offset 1 gives (7 + 1 - 1) % 7 + 1 = 1, Sunday.
                int day = (past.get(Calendar.DAY_OF_WEEK) + offset - 1) % 7 + 1;
                AppUtils.scheduleWeeklySearch(context, CustomBroadcastReceiver.class, null, day,
                        past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), MediaConstants.alarmRequestCodes[day - 1]);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(weeklyAlarm(context, day).getTriggerAtMs());
                assertEquals(Arrays.asList(day, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE)),
                        Arrays.asList(at.get(Calendar.DAY_OF_WEEK), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
                // The trigger must lie after now and at most seven days ahead, ruling out both a
                // time in the past and one a full week too late.
                assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + TimeUnit.DAYS.toMillis(7));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scheduleListShowsSavedTimesAndPickerCancelStoresNothing() {
        // The seeded codes decode as Sunday 00:05, Monday 12:00 and Tuesday 23:59; the list shows
        // them in 12-hour form, keeping 00 for the midnight hour and 12 pm for noon.
        prefs().edit().putInt("key_alarmsun", 10005).putInt("key_alarmmon", 21200).putInt("key_alarmtue", 32359).commit();
        MainActivity activity = start();
        Dialog dialog = scheduleDialog(activity);
        ListView days = dialog.findViewById(R.id.daysListView);
        assertEquals("Scan scheduled at 00:05 am", alarmText(days, 0));
        assertEquals("Scan scheduled at 12:00 pm", alarmText(days, 1));
        assertEquals("Scan scheduled at 11:59 pm", alarmText(days, 2));
        assertEquals("No scan scheduled", alarmText(days, 3));
        // Opening Tuesday loads the stored 23:59 into the picker; the hour is then changed and
        // cancelled, so the stored code must stay 32359.
        shadowOf(days).performItemClick(2);
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        assertEquals(Arrays.asList(23, 59), Arrays.asList(picker.getHour(), picker.getMinute()));
        picker.setHour(8);
        click(dialog, R.id.cancelButton);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.listViewContainer).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.timePickerContainer).getVisibility());
        assertEquals(32359, prefs().getInt("key_alarmtue", -123));
        // Pins the total number of scheduled alarms at one after the cancel.
        assertEquals(1, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void aboutMenuStartsRateShareFeedbackTranslateAndDisclaimer() {
        MainActivity activity = start();
        select(activity, 2);
        // The disclaimer item is looked up only after tab 2 is selected.
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.action_disclaimer));
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse("market://details?id=com.galledor.duplicateremoverplus"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Before any stats arrive, the shared text ends with a line holding the package name and
        // then the app name.
        assertTrue(sharedText(activity).endsWith("duplicateremoverplus \n" + activity.getString(R.string.app_name)));
        activity.onStatsReady(stats(2, 10, 3, 10, 0, 0));
        // 2 audio + 3 images + 0 videos gives the 5 files in the share text.
        assertTrue(sharedText(activity).endsWith("has removed 5 duplicate files."));
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        // Feedback and translate both start intents whose data carries a subject query parameter
        // naming the app.
        assertEquals("Feedback for Duplicate Media Remover",
                shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("subject"));
        shadowOf(activity).clickMenuItem(R.id.action_translate);
        Intent translate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("I would like to translate Duplicate Media Remover", translate.getData().getQueryParameter("subject"));
        shadowOf(activity).clickMenuItem(R.id.action_disclaimer);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        disclaimer.findViewById(R.id.ok_button).performClick();
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void formatsSizesAndDurationsAtUnitBoundaries() {
        // Each unit is 1024 of the one below, two decimals are always shown and GB is the largest:
        // 1023 bytes stays in bytes, and 3 * 2^40 bytes prints as 3072.00 GB.
        assertEquals(Arrays.asList("0.00 bytes", "1023.00 bytes", "1.00 kB", "1.50 kB", "1.00 MB",
                "1.00 GB", "3072.00 GB"), Arrays.asList(AppUtils.formatSize(0), AppUtils.formatSize(1023),
                AppUtils.formatSize(1024), AppUtils.formatSize(1536),
                AppUtils.formatSize(1 << 20), AppUtils.formatSize(1 << 30), AppUtils.formatSize(3.0 * (1L << 40))));
        Context context = RuntimeEnvironment.getApplication();
        // Leftover milliseconds are dropped (999 ms is 00 seconds), 1 takes the singular "second",
        // seconds are padded to two digits, and minutes never roll into hours (3600000 ms is 60
        // minutes).
        assertEquals(Arrays.asList("00 seconds", "01 second", "59 seconds", "1 minute 00 seconds",
                "1 minute 01 second", "2 minutes 05 seconds", "60 minutes 00 seconds"),
                Arrays.asList(AppUtils.formatDuration(context, 999), AppUtils.formatDuration(context, 1000),
                        AppUtils.formatDuration(context, 59999), AppUtils.formatDuration(context, 60000),
                        AppUtils.formatDuration(context, 61000), AppUtils.formatDuration(context, 125999),
                        AppUtils.formatDuration(context, 3600000)));
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void select(MainActivity activity, int tab) {
        // Tabs are chosen by index; in these tests 1 is the stats tab and 2 the settings tab.
        activity.getSupportActionBar().setSelectedNavigationItem(tab);
        idle();
    }

    private static void idle() {
        // Advances the paused looper's clock by 100 ms and runs tasks due by then; anything posted
        // with a longer delay stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static Dialog scheduleDialog(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_schedule);
        idle();
        // The dialog is reached through the fragment found by its tag, so the menu click must have
        // committed it first, which the idle() above ensures.
        return ((ScheduleDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ScheduleDialogFragment.TAG)).getDialog();
    }

    private static View row(ListView list, int position) {
        // Lays out the rows so getChildAt finds them; child index matches list position only while
        // the list is not scrolled.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static String alarmText(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.alarmTimeTextView)).getText().toString();
    }

    private static List<String> rows(MainActivity activity, int layoutId) {
        ViewGroup layout = activity.findViewById(layoutId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child of the layout is one stat row, read as "label: value" to match the
            // strings asserted above.
            rows.add(((TextView) layout.getChildAt(i).findViewById(R.id.stat_label)).getText() + ": "
                    + ((TextView) layout.getChildAt(i).findViewById(R.id.stat)).getText());
        }
        return rows;
    }

    private static String sharedText(MainActivity activity) {
        // Each call clicks Share anew, because getNextStartedActivity consumes the intent it
        // returns.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ScheduledAlarm weeklyAlarm(Context context, int day) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // An alarm matches only when both the day's request code and the scheduled-search
            // action agree; null means no such alarm, which the cancel checks rely on.
            if (shadowOf(alarm.operation).getRequestCode() == MediaConstants.alarmRequestCodes[day - 1]
                    && "appandgames.intent.action.SCHEDULED_SEARCH".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static MediaStats stats(int audio, long audioSize, int images, long imageSize, int videos, long videoSize) {
        // Fills a MediaStats through its public fields: a count and a size in bytes for each media
        // type.
        MediaStats stats = new MediaStats();
        stats.numOfAudio = audio;
        stats.occupiedByAudio = audioSize;
        stats.numOfImages = images;
        stats.occupiedByImages = imageSize;
        stats.numOfVideos = videos;
        stats.occupiedByVideos = videoSize;
        return stats;
    }

    private static Calendar daysAhead(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adds calendar days while keeping the current time of day, wrapping across month and year
        // ends.
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    private static String key(Calendar date) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the seven preference
        // keys.
        return MediaConstants.alarmPreferenceKeys[date.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static int code(Calendar date, int hour, int minute) {
        // Friday (6) at 09:05 gives 6*10000 + 9*100 + 5 = 60905.
        return date.get(Calendar.DAY_OF_WEEK) * 10000 + hour * 100 + minute;
    }

    private static String entry(Calendar date, String time) {
        // A schedule line is the time, then the short day name and the day, month and year in the
        // default locale.
        return time + " - " + new SimpleDateFormat("EEE - dd MMM, yyyy", Locale.getDefault()).format(date.getTime());
    }

    private static SharedPreferences prefs() {
        // Opens the preference file the activity reads, so seeds and checks reach the values it
        // stores.
        return RuntimeEnvironment.getApplication().getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
    }
}
