/*
 * Shows Firebase messages that carry a notification payload as high-importance heads-up
 * notifications, and leaves other messages to the superclass. A refreshed token is only logged.
 */
package com.melnolin.mesogjuhet;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {

    private static final String TAG = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Messages without a notification block are handed to the superclass unchanged.
        if (notification == null) {
            super.onMessageReceived(remoteMessage);
            return;
        }
        String title = notification.getTitle();
        String text = notification.getBody();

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

        // Without POST_NOTIFICATIONS the method returns before showing anything, and the
        // superclass call below is skipped as well.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // Nothing is shown without the notification permission
            return;
        }

        // The fixed id 1 makes each new notification replace the previous one instead of stacking
        // up.
        NotificationManagerCompat.from(this).notify(1, notificationBuilder.build());
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        // The new token is neither stored nor forwarded here.
        Log.d(TAG, "Refreshed token");
    }
}
