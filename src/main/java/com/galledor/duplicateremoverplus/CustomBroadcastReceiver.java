/*
 * Dispatches each incoming intent by its action string. The routine and scheduled search actions
 * both start RoutineSearchService. The duplicate-notification action builds and posts a
 * notification that opens MainActivity. Boot-completed sets the alarms again through AppUtils. Any
 * other action does nothing.
 */
package com.galledor.duplicateremoverplus;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galledor.duplicateremoverplus.utils.AppUtils;

/**
 * Receives the app's alarms: the routine and scheduled searches start RoutineSearchService, the
 * duplicate notification is posted, and after a reboot the alarms are set again.
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("appandgames.intent.action.ROUTINE_SEARCH".equals(action)
                || "appandgames.intent.action.SCHEDULED_SEARCH".equals(action)) {
            context.startService(new Intent(context, RoutineSearchService.class));
        } else if ("appandgames.intent.action.DUPLICATE_NOTIFICATION".equals(action)) {
            // A missing extra reads as 0, so the text then reports zero duplicates.
            int numOfDuplicates = intent.getIntExtra("key_numofduplicates", 0);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
            // PendingIntent for MainActivity rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            // Built as content1, a space, the count, a space, then content2; HomeTest expects this
            // to read "Found 3 duplicates" for a count of 3.
            notificationBuilder.setContentText(context.getString(R.string.search_complete_content1) + " " + numOfDuplicates + " "
                    + context.getString(R.string.search_complete_content2));
            notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon());
            // Tapping the notification opens MainActivity and removes the notification.
            notificationBuilder.setAutoCancel(true);
            // MainActivity cancels this id on resume.
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(4567, notificationBuilder.build());
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // Alarms do not survive a reboot, so both the saved alarms and the routine search are
            // registered again, each with this receiver as target.
            AppUtils.rescheduleAlarms(context, CustomBroadcastReceiver.class, null);
            AppUtils.scheduleRoutineSearch(context, CustomBroadcastReceiver.class);
        }
    }
}
