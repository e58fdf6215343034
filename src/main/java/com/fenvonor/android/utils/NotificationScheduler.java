/*
 * Builds notifications that reopen MenuActivity, and schedules them to be posted later by
 * NotificationPublisher. buildNotification produces the Notification. scheduleNotification wraps
 * it in a broadcast Intent, arms a one-shot alarm on the elapsed-realtime clock, and returns the
 * PendingIntent so callers can cancel the alarm.
 */
package com.fenvonor.android.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvonor.android.components.MenuActivity;
import com.loopgame.android.R;

public class NotificationScheduler {

    /**
     * Channel that NotificationPublisher registers before posting, so passing it as channelID to
     * buildNotification makes the posted notification use an existing channel.
     */
    public final static String WAITTIMER_NOTIFICATION_CHANNEL_ID = "10001";
    public final static int WAITTIMER_NOTIFICATION_ID = 1;

    private static final String default_notification_channel_id = "default";

    public static PendingIntent scheduleNotification(Activity activity, Notification notification, int delay) {
        Log.d("NotificationSchedule", "scheduleNotification");

        Intent notificationIntent = new Intent(activity, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, WAITTIMER_NOTIFICATION_ID);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
        // Request code 0 and the fixed notification ID make every scheduled call share one
        // PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new extras, so a later call replaces
        // the pending notification instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // delay is in milliseconds on the elapsed-realtime clock, so 60000 fires about a minute
        // later regardless of wall-clock changes, and the WAKEUP type wakes a sleeping device.
        long futureInMillis = SystemClock.elapsedRealtime() + delay;

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);

        return pendingIntent;
    }

    public static Notification buildNotification(Activity activity, String message, String channelID) {

        Intent notificationIntent = new Intent(activity, MenuActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, channelID);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap largeIcon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.blank_triangle);

        builder.setContentTitle(message);
        builder.setSound(sound);
        builder.setSmallIcon(R.mipmap.blank_triangle);
        builder.setLargeIcon(largeIcon);
        builder.setAutoCancel(true);
        builder.setColorized(true);
        builder.setChannelId(channelID);
        builder.setContentIntent(intent);

        return builder.build();
    }
}
