/*
 * Stand-in for the support library's NotificationCompat.Builder under the short name the app
 * uses. It hands on to the framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class bu {
    private final Notification.Builder builder;

    public bu(Context context) {
        builder = new Notification.Builder(context);
    }

    public bu a(PendingIntent intent) { builder.setContentIntent(intent); return this; }
    public bu a(CharSequence title) { builder.setContentTitle(title); return this; }
    public bu b(CharSequence text) { builder.setContentText(text); return this; }
    public bu c(CharSequence ticker) { builder.setTicker(ticker); return this; }
    public bu a(String category) { builder.setCategory(category); return this; }
    public bu a(int icon) { builder.setSmallIcon(icon); return this; }
    public bu b(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
    public bu b(int priority) { builder.setPriority(priority); return this; }
    public bu a(boolean ongoing) { builder.setOngoing(ongoing); return this; }
    public bu a(int max, int progress, boolean indeterminate) { builder.setProgress(max, progress, indeterminate); return this; }
    public bu a(bt style) { builder.setStyle(style.style); return this; }
    public Notification a() { return builder.build(); }
}
