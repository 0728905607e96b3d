package com.melnolin.mesogjuhet;

import notification.NotificationTask;
import notification.NotificationHelper;
import notification.SideChannelManager;

import content.PermissionHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String TAG = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String title = remoteMessage.getNotification().getTitle();
        String text = remoteMessage.getNotification().getBody();

        Notification.Builder notificationBuilder;

        // Create the notification channel
        NotificationChannel channel = new NotificationChannel("HEADS_UP_NOTIFICATION", "Heads Up Notification", NotificationManager.IMPORTANCE_HIGH);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);

        // Create the notification builder
        notificationBuilder = new Notification.Builder(this, "HEADS_UP_NOTIFICATION")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.parajsu)
                .setAutoCancel(true);

        if (PermissionHelper.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // Nothing is shown without the notification permission
            return;
        }

        NotificationHelper notificationManager = new NotificationHelper(this);

        Notification notification = notificationBuilder.build();

        if (notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel")) {

            NotificationTask task = new NotificationTask(getPackageName(), notification);

            synchronized (NotificationHelper.SIDE_CHANNEL_LOCK) {
                if (NotificationHelper.sideChannelManager == null) {
                    NotificationHelper.sideChannelManager = new SideChannelManager(getApplicationContext());
                }
                NotificationHelper.sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
            }

            notificationManager.mManager.cancel(null, 1);

        } else {

            notificationManager.mManager.notify(null, 1, notification);
        }
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token");
    }
}
