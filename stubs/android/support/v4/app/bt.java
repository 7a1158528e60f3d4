/*
 * Stand-in for the support library's NotificationCompat.BigTextStyle under the short name the app
 * uses. It hands on to the framework's Notification.BigTextStyle.
 */
package android.support.v4.app;

import android.app.Notification;

public class bt {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public bt a(CharSequence title) { style.setBigContentTitle(title); return this; }
    public bt b(CharSequence text) { style.bigText(text); return this; }
}
