/*
 * Checks CustomBroadcastReceiver and RoutineSearchService end to end under Robolectric, one
 * broadcast action per test: a routine search fills the database and preferences and schedules a
 * notification alarm, a scheduled search with its setting off does nothing, the notification
 * action posts a notification, and boot re-arms saved weekly alarms plus the daily routine search.
 * Each test sends a broadcast, idles the main looper so the receiver runs, then reads results from
 * shadows of AlarmManager, NotificationManager and the app's preferences.
 */
package com.galledor.duplicateremoverplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.galledor.duplicateremoverplus.database.DuplicateFileDao;
import com.galledor.duplicateremoverplus.pojo.FileInfo;
import com.galledor.duplicateremoverplus.utils.MediaConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private Application app;
    private AlarmManager alarms;
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Every file the tests write goes under this storage root, which the scans read.
        storage = TestSupport.resetStorage();
    }

    @Test
    public void routineSearchScansEveryVolumeAndSetsTheNotificationAlarm() throws Exception {
        // 21 files with identical content form one group of 21 entries, which is counted as 20
        // duplicates (group size minus one), as asserted below.
        for (int i = 0; i < 21; i++) TestSupport.write(new File(storage, "DCIM"), "copy" + i + ".jpg", "same image");
        // The mp3 and the png with different content are unique, so neither may join the group.
        TestSupport.write(new File(storage, "Music"), "song.mp3", "one song");
        TestSupport.write(new File(storage, "DCIM"), "other.png", "another image");
        RoutineSearchService service = runSearch("appandgames.intent.action.ROUTINE_SEARCH");
        // Results arrive asynchronously, so the test polls until the service has stopped itself
        // before it reads anything.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Opens the same database file the service writes, to read back the stored group.
        DuplicateFileDao dao = new DuplicateFileDao(app, "dmr.sqlite", null, 1);
        SQLiteDatabase db = dao.getReadableDatabase();
        // All 21 copies sit under DCIM below this root path, so they must come back sharing one
        // duplicate id.
        List<FileInfo> group = dao.findDuplicatesByPath(db, storage.getAbsolutePath() + "/");
        db.close();
        assertEquals(21, group.size());
        for (FileInfo info : group) assertEquals(group.get(0).getDuplicateId(), info.getDuplicateId());
        // 21 image copies minus one gives 20.
        assertEquals(20, prefs().getInt("key_numimageduplicates", -1));
        // The notification is not posted directly; it is scheduled as an alarm whose intent
        // carries the count and targets CustomBroadcastReceiver.
        Intent alarm = shadowOf(alarmWithAction("appandgames.intent.action.DUPLICATE_NOTIFICATION").operation).getSavedIntent();
        assertEquals(20, alarm.getIntExtra("key_numofduplicates", 0));
        assertEquals(CustomBroadcastReceiver.class.getName(), alarm.getComponent().getClassName());
    }

    @Test
    public void scheduledSearchWithTheSettingOffScansNothing() throws Exception {
        TestSupport.write(new File(storage, "DCIM"), "a.jpg", "same");
        TestSupport.write(new File(storage, "DCIM"), "b.jpg", "same");
        // With key_runroutinesearch false, SCHEDULED_SEARCH must end at once without scanning.
        prefs().edit().putBoolean("key_runroutinesearch", false).commit();
        RoutineSearchService service = runSearch("appandgames.intent.action.SCHEDULED_SEARCH");
        // No polling here: the service has already stopped itself by the time startCommand
        // returns.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Leaves time for any background work to land, so the missing stats keys prove that no
        // scan ran.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("key_initialmediastats"));
        assertFalse(prefs().contains("key_numscans"));
    }

    @Test
    public void duplicateNotificationShowsTheCountAndOpensTheApp() {
        app.sendBroadcast(new Intent(app, CustomBroadcastReceiver.class)
                .setAction("appandgames.intent.action.DUPLICATE_NOTIFICATION").putExtra("key_numofduplicates", 25));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 4567 is the id the receiver posts the notification under.
        Notification notification = shadowOf(manager).getNotification(4567);
        assertEquals("Found 25 duplicates", shadowOf(notification).getContentText().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // Tapping the notification must start MainActivity, checked through the intent saved in
        // its pending intent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bootSetsTheSavedWeeklyAlarmsAndTheRoutineSearchAgain() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // first is tomorrow and second the day after, wrapping past 7: on a Saturday (7), first =
        // 7 % 7 + 1 = 1 and second = 8 % 7 + 1 = 2.
        int first = today % 7 + 1, second = (today + 1) % 7 + 1;
        // Saved values encode day * 10000 + hour * 100 + minute under the key for that day, giving
        // 00:05 on first and 23:59 on second, the two edges of the time part.
        prefs().edit().putInt(MediaConstants.alarmPreferenceKeys[first - 1], first * 10000 + 5)
                .putInt(MediaConstants.alarmPreferenceKeys[second - 1], second * 10000 + 2359).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<ScheduledAlarm> weekly = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Keeps only the weekly search alarms, because the routine search alarm is scheduled
            // as well.
            if ("appandgames.intent.action.SCHEDULED_SEARCH".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) weekly.add(alarm);
        }
        assertEquals(2, weekly.size());
        for (ScheduledAlarm alarm : weekly) {
            // The request code tells which day's alarm this is.
            int day = shadowOf(alarm.operation).getRequestCode() == MediaConstants.alarmRequestCodes[first - 1] ? first : second;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(day, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(day == first ? 0 : 23, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(day == first ? 5 : 59, at.get(Calendar.MINUTE));
            assertEquals(TimeUnit.DAYS.toMillis(7), alarm.getIntervalMs());
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            // Both days are tomorrow or the day after, so even 23:59 on the later day lies less
            // than 72 hours from now.
            assertTrue(alarm.getTriggerAtMs() < System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3));
        }
        ScheduledAlarm routine = alarmWithAction("appandgames.intent.action.ROUTINE_SEARCH");
        assertEquals(AlarmManager.INTERVAL_DAY, routine.getIntervalMs());
    }

    @Test
    public void fewerThanTwentyDuplicatesSetNoNotification() {
        // The service is only built, not started; the callback chain is fed a count directly.
        RoutineSearchService service = Robolectric.buildService(RoutineSearchService.class).get();
        // 19 is one below the 20 that the first test shows does set the alarm, so the two tests
        // pin the threshold.
        new CleanupCallback(new ScanResultCallback(new RoutineSearchCallback(service, new ArrayList<>(), new ArrayList<>())))
                .onDuplicatesCounted(19);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(alarmWithAction("appandgames.intent.action.DUPLICATE_NOTIFICATION"));
    }

    /**
     * Sends the action to the receiver, checks that it started RoutineSearchService and runs that
     * service with the very intent it received.
     */
    private RoutineSearchService runSearch(String action) {
        app.sendBroadcast(new Intent(app, CustomBroadcastReceiver.class).setAction(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RoutineSearchService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(RoutineSearchService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the action, or null when none does.
     */
    private ScheduledAlarm alarmWithAction(String action) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        }
        return null;
    }

    /**
     * The preference file where the code keeps its counts, settings and alarm times.
     */
    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("key_dmrsharedpref", Context.MODE_PRIVATE);
    }
}
