package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Replaces the short-named NotificationCompat.Builder: each member hands on to the real builder.
 */
public class bj {

    final NotificationCompat.Builder builder;

    public bj(Context context) {
        builder = new NotificationCompat.Builder(context);
    }

    // setAutoCancel
    public bj a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    // setPriority
    public bj b(int priority) {
        builder.setPriority(priority);
        return this;
    }

    // setTicker
    public bj c(String tickerText) {
        builder.setTicker(tickerText);
        return this;
    }

    // setSmallIcon
    public bj a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    // setContentTitle
    public bj a(String title) {
        builder.setContentTitle(title);
        return this;
    }

    // setStyle
    public bj a(bi style) {
        builder.setStyle(style.style);
        return this;
    }

    // setContentText
    public bj b(String text) {
        builder.setContentText(text);
        return this;
    }

    // setSound
    public bj a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    // setVibrate
    public bj a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    // setContentIntent
    public bj a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    // build
    public Notification a() {
        return builder.build();
    }
}
