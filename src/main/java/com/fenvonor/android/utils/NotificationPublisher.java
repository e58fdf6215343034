/*
 * Receives the broadcast that NotificationScheduler arms with AlarmManager and posts the
 * Notification carried in its extras. On Android O and later it first registers the channel named
 * by the scheduler's wait-timer channel ID. The id extra falls back to 0 when absent, and an
 * intent without a notification posts nothing.
 */
package com.fenvonor.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys shared with NotificationScheduler, which writes both extras under these names.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NotificationSchedule", "onReceive");
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = intent.getParcelableExtra(NOTIFICATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "LoopNotification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NotificationScheduler.WAITTIMER_NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(channel);
        }

        int id = intent.getIntExtra(NOTIFICATION_ID, 0);

        if (notification != null) {
            notificationManager.notify(id, notification);
        }
    }
}
