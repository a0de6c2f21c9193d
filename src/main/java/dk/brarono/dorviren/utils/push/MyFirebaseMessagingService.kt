/*
 * Handles incoming push messages and push token refreshes. When the service is created, it
 * registers channel "1" on Android O and later. onMessageReceived then builds every notification
 * against that channel. Each received message posts a notification whose title and body are taken
 * from the notification payload, if there is one, and a tap on it opens SplashActivity. onNewToken
 * stores a non-empty new token in AppPreferences and sets its update flag.
 */
package dk.brarono.dorviren.utils.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorviren.firebase.NotificationIds
import com.dorviren.middlesex.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dk.brarono.dorviren.activities.SplashActivity
import dk.brarono.dorviren.ui2.AppPreferences

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Creates the app's high-importance notification channel "1" (only on Android O and later).
     */
    private fun createNotificationChannel() {
        timber.log.Timber.d("Creating notification channel")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel("1", "All notifications", NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)

            val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.createNotificationChannel(mChannel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The channel has to exist before onMessageReceived posts to it, because on O and later a
        // notification sent to a channel that does not exist is not shown.
        createNotificationChannel()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        timber.log.Timber.d("From: " + remoteMessage.getFrom())

        // Check if message contains a data payload.
        if (remoteMessage.getData().size > 0) {
            timber.log.Timber.d("Message data payload: " + remoteMessage.getData())
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            timber.log.Timber.d(
                "Message Notification Title: " + remoteMessage.getNotification()?.getTitle() +
                        "    Body: " + remoteMessage.getNotification()?.getBody()
            )
        }

        // From S (API 31) on, the mutability flag must be set explicitly. FLAG_UPDATE_CURRENT
        // reuses the pending intent with request code 0 and replaces its extras instead of
        // creating a second one.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val intent = Intent(this, SplashActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)

        // Nothing checks that a notification payload exists, so a data-only message still posts a
        // notification with no title or body.
        val builder = NotificationCompat.Builder(this, "1")
        builder.setContentTitle(remoteMessage.getNotification()?.getTitle())
        builder.setContentText(remoteMessage.getNotification()?.getBody())
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setColor(resources.getColor(R.color.brand_color_secondary, null))
        // This priority only matters below Android O. From O on, the high importance of channel
        // "1" decides how the notification is shown.
        builder.priority = NotificationCompat.PRIORITY_LOW
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        val notification = builder.build()


        NotificationManagerCompat.from(this)
            .notify(NotificationIds.Channel.id(), notification)
    }


    /**
     * Saves a non-empty new token in the app preferences and sets the "firebaseTokenShouldUpdate" flag to "true".
     */
    override fun onNewToken(token: String) {
        timber.log.Timber.e("New Token received: \n" + token)
        if (token.isNotEmpty()) {
            AppPreferences.getInstance().firebaseToken = token
            AppPreferences.getInstance().firebaseTokenShouldUpdate = true
        }


        super.onNewToken(token)
    }
}
