/*
 * Receives Firebase Cloud Messaging messages and acts only on those that carry a data payload. For
 * such a message, handleDataMessage first stamps the current time into a refresh preference chosen
 * by notification_type, then posts a notification that reopens Index with that type as an extra.
 * Any exception during that handling is logged and swallowed, so one bad message cannot crash the
 * service. Notification-only messages are logged and nothing else happens.
 */
package landatra.quicktruck.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import landatra.quicktruck.Index;
import landatra.quicktruck.R;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

/**
 * To handle the incoming messages from Firebase Cloud Messaging
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * One id is shared by the builder and the channel registered on API 26 and up, so posted
     * notifications land in that channel.
     */
    public final String NOTIFICATION_CHANNEL_ID = "QUICK_TRUCK";//Default Notification Channel
    private final String CHANNEL_NAME = "QUICK_TRUCK";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Atomic, so concurrent callers get distinct values; the first getID call returns 6.
     */
    private static final AtomicInteger notificationIdCounter = new AtomicInteger(5);

    public static int getID() {
        return notificationIdCounter.incrementAndGet();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }

        // A message with an empty data map skips handling entirely and is only logged below.
        if (remoteMessage.getData().size() > 0) {
            // If the map lacks notification_type, the null type throws in updateNotificationInfo;
            // the exception is logged here and that message posts no notification.
            try {
                handleDataMessage(remoteMessage);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * The preference stamp is written before the notification is built, so the refresh hook is set
     * even if posting fails.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {

        Map<String, String> params = remoteMessage.getData();

        updateNotificationInfo(params);
        createNotification(params);
    }

    /**
     * Ride accept, update, no-driver, paid and cancel types stamp Pref_Hook_Refresh_Ride, and
     * courier update stamps Pref_Hook_Refresh_Courier. An empty or unrecognised type writes
     * nothing.
     */
    private void updateNotificationInfo(Map<String, String> params) {
        String notificationType = params.get("notification_type");

        if (!notificationType.equals("")) {
            if (notificationType.equals(Vars.Notification_Type_Ride_Accept) || notificationType.equals(Vars.Notification_Type_Ride_Update)
                    || notificationType.equals(Vars.Notification_Type_No_Driver) || notificationType.equals(Vars.Notification_Type_Ride_Paid)) {
                Support.SetPref(getApplicationContext(), "Pref_Hook_Refresh_Ride", Support.GetCurrentTimeMillis());
            } else if (notificationType.equals(Vars.Notification_Type_Ride_Cancel)) {
                Support.SetPref(getApplicationContext(), "Pref_Hook_Refresh_Ride", Support.GetCurrentTimeMillis());
            } else if (notificationType.equals(Vars.Notification_Type_Courier_Update)) {
                Support.SetPref(getApplicationContext(), "Pref_Hook_Refresh_Courier", Support.GetCurrentTimeMillis());
            }
        }
    }

    /**
     * Builds the notification from the title and message entries of the data map; if either key is
     * missing, that text is null.
     */
    public void createNotification(Map<String, String> messageContent) {
        String notificationType = messageContent.get("notification_type");
        //Opens App
        Intent notificationIntent = new Intent(this, Index.class);
        notificationIntent.putExtra("notification_type", notificationType);
        // CLEAR_TOP reuses an Index already on the back stack, finishing the activities above it
        // instead of stacking a new copy.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once; FLAG_UPDATE_CURRENT gives it
        // this message's type.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        mBuilder.setContentTitle(messageContent.get("title"))
                .setContentText(messageContent.get("message"))
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);

        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a registered channel is not shown, so the channel is
        // registered on every message before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(channel);
        }

        // Id 0 is fixed, so each new message replaces the previous notification rather than adding
        // another.
        mNotificationManager.notify(0, mBuilder.build());
    }
}
