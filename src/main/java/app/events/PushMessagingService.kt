// The app's push messages (Firebase Cloud Messaging): keeps the device token, posts each message as a
// notification that opens MainLibActivity, and tells the open screens of a critical alert or a ticket comment.
package app.events

import android.app.PendingIntent
import android.content.Intent
import android.preference.PreferenceManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ca.pridedor.android.library.viewControllers.MainLibActivity
import ca.pridedor.android.ochapowace.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushMessagingService : FirebaseMessagingService() {

    /** The token is sent with the next first run, login, logout or 12-hour resend. */
    override fun onNewToken(token: String) {
        // The token is only stored here, under device_token in the default preferences file.
        getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
            .edit().putString("device_token", token).apply()
    }

    /**
     * Firebase calls this for every data message, and for notification messages only while the app
     * is in the foreground.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The id of the posted notification, also sent with the ticket broadcast so an open ticket can cancel it.
        val notificationId = (System.currentTimeMillis() and Int.MAX_VALUE.toLong()).toInt()

        // The message's data become the extras MainLibLauncher routes by (notificationId, feedItemId, type, ticketId, commentId).
        val open = Intent(this, MainLibActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Every data entry becomes a String extra; NEW_TASK lets the service start the activity,
        // and CLEAR_TASK makes it the root of a fresh task.
        data.forEach { (key, value) -> open.putExtra(key, value) }
        // Using notificationId as the request code keeps each notification's extras apart;
        // FLAG_IMMUTABLE is required from Android 12.
        val tap = PendingIntent.getActivity(this, notificationId, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val manager = NotificationManagerCompat.from(this)
        // Creating an existing channel again only updates its name; its importance stays as first
        // created.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(getString(R.string.app_name)).build()
        )
        // Title and body come from the notification payload first and then from the data keys;
        // both may be null.
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notifications_white)
            .setContentTitle(message.notification?.title ?: data["title"])
            .setContentText(message.notification?.body ?: data["body"])
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(tap)
            .build()
        // Without the notification permission (Android 13+) nothing is shown; the broadcasts still go.
        if (manager.areNotificationsEnabled()) manager.notify(notificationId, notification)

        // Each broadcast is sent only when its key is present, and setPackage limits delivery to
        // this app's receivers.
        data["criticalAlertBody"]?.let { body ->
            sendBroadcast(
                Intent("ca.pridedor.android.library.broadcast.CRITICAL_ALERT").setPackage(packageName)
                    .putExtra("criticalAlertBody", body)
            )
        }
        // commentId is passed along even when it is absent (null).
        data["ticketId"]?.let { ticketId ->
            sendBroadcast(
                Intent("ca.pridedor.android.library.broadcast.SUPPORT_NOTIFICATION").setPackage(packageName)
                    .putExtra("broadcastNotificationId", notificationId)
                    .putExtra("ticketId", ticketId)
                    .putExtra("commentId", data["commentId"])
            )
        }
    }

    companion object {
        /**
         * A different id would make a new channel with its own user settings.
         */
        const val CHANNEL_ID = "community_notifications"
    }
}
