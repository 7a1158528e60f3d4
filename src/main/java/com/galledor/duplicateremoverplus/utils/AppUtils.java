package com.galledor.duplicateremoverplus.utils;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.galledor.duplicateremoverplus.BuildConfig;
import com.galledor.duplicateremoverplus.DMR;
import com.galledor.duplicateremoverplus.R;
import com.galledor.duplicateremoverplus.pojo.MediaStats;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  Middleware class for various app tasks.
 *
 */
public class AppUtils {

    /*
     *   Converts a dimension: 0 px to dp, 1 dp to px, 2 px to sp, 3 sp to px
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static int convertDimension(Context context, int unit, int value) {
        float pixelDensity = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        int resultDimension = value;
        // TypedValue constants are reused here as directions: PX (0) is px to dp, DIP (1) dp to
        // px, SP (2) px to sp, PT (3) sp to px. Any other unit returns value unchanged.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_PX:
                // Results are truncated. Example: 25 px at density 1.5 gives 16 dp, and 12 dp at
                // density 2.0 gives 24 px.
                resultDimension = (int) (value / pixelDensity);
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                resultDimension = (int) (value * pixelDensity);
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                resultDimension = (int) (value / scaledDensity);
                break;
            case TypedValue.COMPLEX_UNIT_PT:
                resultDimension = (int) (value * scaledDensity);
                break;
        }

        return resultDimension;
    }

    /**
     * @param filePath the path of the file whose mediatype is to be obtained.
     * @return The media type of the file with the given path: 654 audio, -23 images, 533 videos, -1 unknown.
     */
    public static int getMediaType(String filePath){
        int mediaType = -1;
        // getExtension returns the text after the last dot, without the dot. Matching is
        // case-sensitive, so "PHOTO.JPG" gives -1, as does a name with no extension.
        String extension = FilenameUtils.getExtension(filePath);

        // binarySearch returns a negative index when absent. It relies on the arrays sorted in
        // MediaConstants.
        if (Arrays.binarySearch(MediaConstants.audioExtensions, extension) > -1) mediaType = 654;
        else if (Arrays.binarySearch(MediaConstants.imageExtensions, extension) > -1) mediaType = -23;
        else if (Arrays.binarySearch(MediaConstants.videoExtensions, extension) > -1) mediaType = 533;

        return mediaType;
    }

    /**
     * @param preferences the application shared preferences
     * @return The saved media stats
     */
    public static MediaStats loadMediaStats(SharedPreferences preferences) throws JSONException {

        // Without saved stats the JSONObject constructor throws JSONException. Any key missing
        // below also throws JSONException.
        String statsStr = preferences.getString("key_initialmediastats", "");
        JSONObject jsonObject = new JSONObject(statsStr);

        MediaStats mediaStats = new MediaStats();
        // These keys must match the ones written in saveMediaStats.
        mediaStats.freeSpace = jsonObject.getLong("freeSpace");
        mediaStats.occupiedByAudio = jsonObject.getLong("occupiedByAudio");
        mediaStats.occupiedByImages = jsonObject.getLong("occupiedByImages");
        mediaStats.occupiedByVideos = jsonObject.getLong("occupiedByVideos");
        mediaStats.occupiedByOthers = jsonObject.getLong("occupiedByOthers");

        mediaStats.totalFiles = jsonObject.getInt("totalFiles");
        mediaStats.numOfAudio = jsonObject.getInt("numOfAudio");
        mediaStats.numOfImages = jsonObject.getInt("numOfImages");
        mediaStats.numOfVideos = jsonObject.getInt("numOfVideos");

        return mediaStats;
    }

    /**
     * @param size the size to be formatted
     * @return the formatted file size
     */
    public static String formatSize(double size) {
        String sizeMetric = "bytes";

        // Divides by 1024 at most three times, so GB is the largest unit. 1536 gives "1.50 kB"; 3
        // * 1024^4 gives "3072.00 GB".
        if(size >= 1024.0f) {
            size /= 1024.0f;
            sizeMetric = "kB";
        }
        if(size >= 1024.0f) {
            size /= 1024.0f;
            sizeMetric = "MB";
        }
        if(size >= 1024.0f) {
            size /= 1024.0f;
            sizeMetric = "GB";
        }

        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f %s", size, sizeMetric);
    }

    /**
     * @param millis the duration to be formatted
     * @return the nicely formatted duration
     */
    public static String formatDuration(Context context, long millis) {
        // Truncates to whole seconds and has no hour unit. 125,999 ms gives 2 minutes 05 seconds;
        // 3,600,000 ms gives 60 minutes 00 seconds.
        int seconds = (int) (millis / 1000);
        int minutes = seconds / 60;
        seconds     = seconds % 60;

        String minuteStr = context.getString(R.string.minutes);
        String secondsStr = context.getString(R.string.seconds);

        // Singular strings are used only for exactly 1. A count of 0 takes the plural.
        if(minutes == 1)
            minuteStr = context.getString(R.string.minute);
        if(seconds == 1)
            secondsStr = context.getString(R.string.second);

        String formattedDuration;
        // Under a minute only seconds show, e.g. 59,999 ms gives "59" and the seconds string.
        if(minutes < 1)
            formattedDuration = String.format("%02d %s", seconds, secondsStr).trim();
        else
            formattedDuration = String.format("%d %s %02d %s", minutes, minuteStr, seconds, secondsStr).trim();

        return formattedDuration;
    }

    /**
     * @param weeklyTime the weekly time
     * @return the next occurrence of the week time
     */
    public static Calendar nextOccurrence(Calendar weeklyTime){
        // weeklyTime is expected to be set within the current week, starting on Sunday. It is
        // modified in place and returned.
        Calendar now = Calendar.getInstance();
        Calendar alarmDate = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. An earlier day, or an earlier hour today,
        // moves one week ahead; the lenient calendar rolls the month over.
        if(weeklyTime.get(Calendar.DAY_OF_WEEK) == now.get(Calendar.DAY_OF_WEEK)){
            if(weeklyTime.get(Calendar.HOUR_OF_DAY) > now.get(Calendar.HOUR_OF_DAY)) {
                alarmDate = weeklyTime;
            } else if(weeklyTime.get(Calendar.HOUR_OF_DAY) != now.get(Calendar.HOUR_OF_DAY)) {
                weeklyTime.set(Calendar.DAY_OF_MONTH, weeklyTime.get(Calendar.DAY_OF_MONTH) + 7);
                alarmDate = weeklyTime;
            } else {
                // the same hour: a minute that has passed moves one week ahead
                if(weeklyTime.get(Calendar.MINUTE) > now.get(Calendar.MINUTE)) {
                    alarmDate = weeklyTime;
                } else {
                    weeklyTime.set(Calendar.DAY_OF_MONTH, weeklyTime.get(Calendar.DAY_OF_MONTH) + 7);
                    alarmDate = weeklyTime;
                }
            }
        } else if(weeklyTime.get(Calendar.DAY_OF_WEEK) < now.get(Calendar.DAY_OF_WEEK)) {
            weeklyTime.set(Calendar.DAY_OF_MONTH, weeklyTime.get(Calendar.DAY_OF_MONTH) + 7);
            alarmDate = weeklyTime;
        } else {
            alarmDate = weeklyTime;
        }
        return alarmDate;
    }

    /**
     * @return the storage directories of available storage volumes
     */
    public static List getStorageDirectories() {
        // These variables are set by the platform and any of them may be null or empty.
        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStorages = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        // The set drops duplicate paths. The returned list follows HashSet order, which is
        // unspecified.
        Set storageDirectories = new HashSet();

        if (!TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // Below API 17 the target is used as is. From 17 on, a numeric last folder of the
            // external directory is appended, e.g. /storage/emulated/0 gives target + "/0".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                storageDirectories.add(rawEmulatedStorageTarget);
            } else {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = Pattern.compile("/").split(path);
                String lastFolder = folders[folders.length-1];
                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch(NumberFormatException ignored) {}
                // A non-numeric last folder leaves the target unchanged.
                String rawUserId = isDigit ? lastFolder : "";

                if(TextUtils.isEmpty(rawUserId)) {
                    storageDirectories.add(rawEmulatedStorageTarget);
                } else {
                    storageDirectories.add(rawEmulatedStorageTarget + File.separator + rawUserId);
                }
            }
        } else if(TextUtils.isEmpty(rawExternalStorage)) {
            // Fallback when neither variable is set.
            storageDirectories.add("/storage/sdcard0");
        } else {
            storageDirectories.add(rawExternalStorage);
        }

        if(!TextUtils.isEmpty(rawSecondaryStorages)) {
            // Paths are separated by File.pathSeparator, which is ":" on Android.
            String[] storages = rawSecondaryStorages.split(File.pathSeparator);
            Collections.addAll(storageDirectories, storages);
        }

        List volumes = new LinkedList();
        Iterator sdIterator = storageDirectories.iterator();

        while (sdIterator.hasNext()) {
            volumes.add(sdIterator.next());
        }

        return volumes;
    }

    /**
     * A wrapper of Android's Log class that logs only in builds other than release.
     *
     * @param priority  the Log level priority
     * @param tag       the tag identifying the log entry
     * @param method    the method where the log entry originated
     * @param message   the message to be logged
     */
    public static void log(int priority, String tag, String method, String message) {
        // Only these five priorities log; any other, e.g. Log.ASSERT, is dropped. A BUILD_TYPE of
        // "release" logs nothing.
        switch (priority) {
            case Log.ERROR:
                if (!BuildConfig.BUILD_TYPE.equals("release")) Log.e(tag, method + "() " + message);
                break;
            case Log.INFO:
                if (!BuildConfig.BUILD_TYPE.equals("release")) Log.i(tag, method + "() " + message);
                break;
            case Log.WARN:
                if (!BuildConfig.BUILD_TYPE.equals("release")) Log.w(tag, method + "() " + message);
                break;
            case Log.DEBUG:
                if (!BuildConfig.BUILD_TYPE.equals("release")) Log.d(tag, method + "() " + message);
                break;
            case Log.VERBOSE:
                if (!BuildConfig.BUILD_TYPE.equals("release")) Log.v(tag, method + "() " + message);
                break;
        }
    }

    public static void rateApp(Context context){
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.galledor.duplicateremoverplus"));
        // startActivity throws ActivityNotFoundException if no app handles market: links.
        context.startActivity(marketIntent);
    }

    public static void scheduleRoutineSearch(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        intent.setAction("appandgames.intent.action.ROUTINE_SEARCH");

        // A fixed request code with FLAG_UPDATE_CURRENT makes each call replace the same daily
        // alarm instead of adding one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                -342,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //the routine search runs daily at 3 AM
        Calendar nextRoutineSearch = Calendar.getInstance();
        // After 3 AM the first run moves to tomorrow. During the 3 o'clock hour it stays today at
        // 3:00, which is already past, and AlarmManager fires past times immediately.
        if(nextRoutineSearch.get(Calendar.HOUR_OF_DAY) > 3) {
            nextRoutineSearch.add(Calendar.DAY_OF_MONTH, 1);
        }

        nextRoutineSearch.set(Calendar.HOUR_OF_DAY, 3);
        nextRoutineSearch.set(Calendar.MINUTE, 0);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device. Inexact delivery may shift each run within the interval.
        alarmMgr.setInexactRepeating(AlarmManager.RTC, nextRoutineSearch.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * Schedules a duplicate notification for 10 AM of the current day
     * @param context               application content
     * @param clazz                 class that will receive the alarm intent
     * @param numOfDuplicates       number of duplicates to be notified about
     */
    public static void scheduleDuplicateNotification(Context context, Class clazz, int numOfDuplicates) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("key_numofduplicates", numOfDuplicates);
        intent.setAction("appandgames.intent.action.DUPLICATE_NOTIFICATION");

        // Own request code. FLAG_UPDATE_CURRENT replaces the extra with the newest count.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                -343,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar notificationTime = Calendar.getInstance();

        // Always today at 10:00. If that time has passed, the alarm fires immediately.
        notificationTime.set(Calendar.HOUR_OF_DAY, 10);
        notificationTime.set(Calendar.MINUTE, 0);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.set(AlarmManager.RTC, notificationTime.getTimeInMillis(), alarmIntent);
    }

    /**
     * Reschedules search alarms after a device reboot
     * @param context   application context
     * @param clazz     search alarm receiver
     * @param extras    broadcast intent extras
     */
    public static void rescheduleAlarms(Context context, Class clazz, Bundle extras) {
        SharedPreferences sharedPref = context.getSharedPreferences("key_dmrsharedpref",
                Context.MODE_APPEND);

        for(int x = 0; x < 7; x++) {
            // -123 marks a day with no saved alarm. Index x pairs the day's preference key with
            // its request code, Sunday first.
            int alarmCode = sharedPref.getInt(MediaConstants.alarmPreferenceKeys[x], -123);
            if(alarmCode != -123) {
                scheduleSearchFromCode(context, clazz, extras, alarmCode, MediaConstants.alarmRequestCodes[x]);
            }
        }
    }

    /**
     * Schedule a search from a weekly time code
     * @param context           application context
     * @param clazz             the receiver class of the alarm
     * @param bundle            bundle object passed to the receiver
     * @param weeklySearchCode  weekly search time code (day * 10000 + hour * 100 + minute)
     * @param requestCode       the unique pending intent code
     */
    public static void scheduleSearchFromCode(Context context, Class clazz, Bundle bundle, int weeklySearchCode,
                                              int requestCode) {

        Intent intent = new Intent(context, clazz);
        if(bundle != null) intent.putExtra("key_alarmbundle", bundle);

        intent.setAction("appandgames.intent.action.SCHEDULED_SEARCH");
        // The request code must differ per day, or alarms for different days replace each other.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The code is day * 10000 + hour * 100 + minute, e.g. 31430 gives day 3 (Tuesday) at
        // 14:30.
        int day = weeklySearchCode / 10000;
        int hour = (weeklySearchCode / 100) % 100;
        int min = weeklySearchCode % 100;

        Calendar nextAlarm = Calendar.getInstance();
        // Sunday-first whatever the locale, as nextOccurrence compares the day numbers.
        nextAlarm.setFirstDayOfWeek(Calendar.SUNDAY);
        nextAlarm.set(Calendar.DAY_OF_WEEK, day);
        nextAlarm.set(Calendar.HOUR_OF_DAY, hour);
        nextAlarm.set(Calendar.MINUTE, min);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every 7 days from the first occurrence.
        alarmMgr.setInexactRepeating(AlarmManager.RTC, AppUtils.nextOccurrence(nextAlarm).getTimeInMillis(),
                TimeUnit.DAYS.toMillis(7), alarmIntent);
    }

    /**
     * Sets an alarm for the next weekly occurrence of the given time
     * @param context       the application context
     * @param clazz         the receiver class
     * @param bundle        the data pack to be passed to the receiver
     * @param weeklySearchDay   the day of the week
     * @param weeklySearchHrs   the hour of the day
     * @param weeklySearchMin   the minute of the hour
     * @param requestCode       the unique pending intent code
     */
    public static void scheduleWeeklySearch(Context context, Class clazz, Bundle bundle, int weeklySearchDay,
                                            int weeklySearchHrs, int weeklySearchMin, int requestCode) {
        Intent intent = new Intent(context, clazz);
        if(bundle != null) intent.putExtra("key_alarmbundle", bundle);

        intent.setAction("appandgames.intent.action.SCHEDULED_SEARCH");
        // Same action, class and request code as scheduleSearchFromCode, so both methods address
        // the same alarm for a day.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar nextAlarm = Calendar.getInstance();
        nextAlarm.setFirstDayOfWeek(Calendar.SUNDAY);
        nextAlarm.set(Calendar.DAY_OF_WEEK, weeklySearchDay);
        nextAlarm.set(Calendar.HOUR_OF_DAY, weeklySearchHrs);
        nextAlarm.set(Calendar.MINUTE, weeklySearchMin);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.setInexactRepeating(AlarmManager.RTC, AppUtils.nextOccurrence(nextAlarm).getTimeInMillis(),
                TimeUnit.DAYS.toMillis(7), alarmIntent);
    }

    /**
     * This methods opens the contact page in a browser, allowing the user to send feedback to the development team
     * @param context the application context
     * @param isTranslator is the user is a translator or not
     */
    public static void sendFeedback(Context context, boolean isTranslator){

        String subject = isTranslator ? "I would like to translate Duplicate Media Remover" : "Feedback for Duplicate Media Remover";
        // "%0A" is a URL-encoded line break in the query string.
        String extras = "Device Specifications%0A" + Build.VERSION.RELEASE + "-" + Build.VERSION.SDK_INT + "%0A"
                + Build.BRAND + " "+ Build.MODEL + " " + Build.DISPLAY;

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.devstudio.example/contact.php?subject=" + subject + "&extras="+extras));
        context.startActivity(intent);

    }

    /**
     * Saves the given media stats to Shared Preferences
     * @param preferences the application shared preferences
     * @param mediaStats the media stats to be saved
     */
    public static void saveMediaStats(SharedPreferences preferences, MediaStats mediaStats) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("freeSpace", mediaStats.freeSpace);
        jsonObject.put("occupiedByAudio", mediaStats.occupiedByAudio);
        jsonObject.put("occupiedByImages", mediaStats.occupiedByImages);
        jsonObject.put("occupiedByVideos", mediaStats.occupiedByVideos);
        jsonObject.put("occupiedByOthers", mediaStats.occupiedByOthers);

        jsonObject.put("totalFiles", mediaStats.totalFiles);
        jsonObject.put("numOfAudio", mediaStats.numOfAudio);
        jsonObject.put("numOfImages", mediaStats.numOfImages);
        jsonObject.put("numOfVideos", mediaStats.numOfVideos);

        String statsStr = jsonObject.toString();
        // apply writes asynchronously. The keys must match loadMediaStats.
        preferences.edit().putString("key_initialmediastats", statsStr).apply();

    }

    /**
     * @return the notification icon depending on the build
     */
    public static int getNotificationIcon() {
        // From Lollipop, small notification icons are drawn from the alpha channel only, hence a
        // silhouette asset.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification_silhouette;
        } else {
            return R.drawable.ic_notification;
        }
    }

    public static void shareApp(Context context){
        DMR.getTracker().send(new HitBuilders.EventBuilder().setCategory("share")
                .setAction("user_share").setLabel("app_shared").setValue(0L).build());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        SharedPreferences preferences = context.getSharedPreferences("key_dmrsharedpref",
                Context.MODE_APPEND);
        int duplicatesRemoved = preferences.getInt("key_duplicatesremoved", 0);

        String message = context.getString(R.string.share_text) + " " +
                "http://play.google.com/store/apps/details?id=com.galledor.duplicateremoverplus \n";

        // The removed-duplicates count is added only when it is positive.
        if(duplicatesRemoved > 0) {

            message += context.getString(R.string.app_name) + "\n" +
                    context.getString(R.string.share_text_extended) + " " +
                    duplicatesRemoved + " " +
                    context.getString(R.string.search_complete_big_content3);
        }else{

            message += context.getString(R.string.app_name);
        }

        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_via)));
    }

    /**
     * Cancels an alarm, given the alarm's request code.
     * @param context           the application content
     * @param clazz             the alarm receiver class
     * @param requestCode       the alarm's request code
     */
    public static void cancelAlarm(Context context, Class clazz, int requestCode) {
        Intent intent = new Intent(context, clazz);
        intent.setAction("appandgames.intent.action.SCHEDULED_SEARCH");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode,
                intent, 0);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);
    }

    /**
     *
     * @param context       the Activity context
     * @return a dialog to inform users of any disclaimers of the app
     */
    public static Dialog createDisclaimerDialog(Context context) {
        // The dialog is returned without being shown; the caller must call show().
        // showChangelogDialog shows its own dialog.
        Dialog disclaimerDialog = new Dialog(context, R.style.DialogTheme);

        disclaimerDialog.setTitle(R.string.disclaimer_title);
        disclaimerDialog.setContentView(R.layout.dialog_disclaimer);
        TextView content  = (TextView) disclaimerDialog.findViewById(R.id.disclaimer_content);
        content.setText(Html.fromHtml(
                context.getString(R.string.disclaimer_content1) + "<br/><br/>" +
                        context.getString(R.string.disclaimer_content2) + ":" + "<br/><br/>" +
                        "1. <a href=\"https://commons.apache.org/io/\">Apache Commons IO</a><br/>" +
                        "2. <a href=\"https://github.com/hdodenhof/CircleImageView\">CircleImageView</a><br/>" +
                        "3. <a href=\"https://github.com/koral--/android-gif-drawable\">Android GIF Drawable</a><br/>" +
                        "4. <a href=\"http://jakewharton.github.io/butterknife\">ButterKnife</a><br/>" +
                        "5. <a href=\"https://projectlombok.org/\">Project Lombok</a><br/>"
        ));
        // Padding is 12 dp vertically and 16 dp horizontally, e.g. 24 and 32 px at density 2.0.
        int dp12 = AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_DIP, 12);
        int dp16 = AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_DIP, 16);
        content.setPadding(dp16, dp12, dp16, dp12);
        // Without this, the anchors produced by Html.fromHtml do not open when tapped.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        Button okButton = (Button) disclaimerDialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new DisclaimerDismissListener(disclaimerDialog));
        return disclaimerDialog;
    }

    /**
     * Shows a dialog displaying the changelog
     * @param context           the context of the activity
     */
    public static void showChangelogDialog(Context context) {
        Dialog changeLogDialog = new Dialog(context, R.style.DialogTheme);
        changeLogDialog.setTitle(R.string.changelog_title);
        changeLogDialog.setContentView(R.layout.dialog_changelog);
        TextView changeLogText = (TextView) changeLogDialog.findViewById(R.id.changelog);
        changeLogText.setText(String.format("%s\n%s",
                context.getString(R.string.changelog_content1),
                context.getString(R.string.changelog_content2)));

        Button okButton = (Button) changeLogDialog.findViewById(R.id.changelog_ok);
        okButton.setOnClickListener(new ChangelogDismissListener(changeLogDialog));
        changeLogDialog.show();
    }

}
