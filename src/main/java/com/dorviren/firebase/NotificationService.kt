/*
 * Receives Firebase Cloud Messaging callbacks: it turns each incoming message into a system
 * notification and broadcasts each new registration token inside the app. onCreate registers a
 * high-importance channel on Android O and later, and onMessageReceived posts every notification
 * on that same channel. When a message's data has a "deepLink" entry, its URI goes to the
 * DeepLinkHandler held in the companion object, which other code must assign. If that handler is
 * unset or returns null, the notification has no tap action.
 */
package com.dorviren.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorviren.middlesex.R

/**
 * The channel creation and the builder must both use this id, because on Android O and later a
 * notification posted to a channel that does not exist is not shown.
 */
private const val DEFAULT_CHANNEL_ID = "1"

class NotificationService : FirebaseMessagingService() {

    interface DeepLinkHandler {
        fun createPendingIntent(uri: Uri): PendingIntent?
    }

    companion object {

        /**
         * This is process-wide and mutable, and it is read again for each message, so it can be
         * set or replaced at any time before a message arrives.
         */
        var deepLinkHandler: DeepLinkHandler? = null

    }

    private fun createNotificationChannel2() {
        // NotificationChannel exists only from API 26, and NotificationCompat ignores the channel
        // id on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                DEFAULT_CHANNEL_ID,
                "All notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableVibration(true)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // This runs on every service creation, but creating a channel whose id already exists
            // does not reset settings the user has changed.
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel2()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val builder = NotificationCompat.Builder(this, DEFAULT_CHANNEL_ID)
        // Title and body are null for data-only messages, and the builder accepts null here.
        builder.setContentTitle(remoteMessage.notification?.title)
        builder.setContentText(remoteMessage.notification?.body)
        builder.setSmallIcon(R.drawable.icon_notification)
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setAutoCancel(true)

        if (remoteMessage.data.containsKey("deepLink")) {
            deepLinkHandler?.let { handler ->
                val pendingIntent = handler.createPendingIntent(
                    Uri.parse(
                        remoteMessage.data["deepLink"]
                    )
                )
                // A handler that cannot map the URI returns null, and the notification is then
                // posted with no content intent.
                pendingIntent?.let {
                    builder.setContentIntent(it)
                }
            }
        }

        val notification = builder.build()

        val notificationManager = NotificationManagerCompat.from(this)
        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationManager.notify(NotificationIds.general(), notification)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        val intent = Intent().apply {
            // Only this app's receivers for the "REGISTER" action get the token, under the "TOKEN"
            // extra.
            action = "REGISTER"
            setPackage(packageName)
            putExtras(bundleOf("TOKEN" to newToken))
        }
        sendBroadcast(intent)
    }

}
