/*
 * Creates the sharing notification channel and builds and posts notifications that report sharing
 * progress or success. Both the channel and the builder use the same channel id resource, so on
 * Android 8.0 and later createNotificationChannel must run before a notification is shown.
 * buildNotification gives an indeterminate progress notice by default, and showNotification posts
 * the success version under a fixed id.
 */
package social.sharing

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fenvolix.fenvolix_jasmine.R

class SharingNotifier(private val context: Context) {

    fun createNotificationChannel() {
        // Channels exist only from API 26. Earlier versions skip this block and ignore the channel
        // id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                context.getString(R.string.social_sharing_notification_channel_id),
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                // Lights and vibration are turned off even though the importance is high.
                enableLights(false)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun buildNotification(isProgress: Boolean = true): Notification {
        val notificationBuilder = NotificationCompat.Builder(
            context,
            context.getString(R.string.social_sharing_notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(getMessage(isProgress))
            .setAutoCancel(true)
            .apply {
                // setProgress(0, 0, true) shows an indeterminate bar. The success notice gets no
                // bar.
                if (isProgress) setProgress(0, 0, true)
            }

        return notificationBuilder.build()
    }

    fun showNotification() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notifying again with the same NOTIFICATION_ID replaces the earlier notification instead
        // of adding a second one.
        notificationManager.notify(NOTIFICATION_ID, buildNotification(isProgress = false))
    }

    private fun getMessage(isProgress: Boolean) =
        context.getString(
            if (isProgress) {
                R.string.social_sharing_notification_progress
            } else {
                R.string.social_sharing_notification_success
            }
        )

    companion object {
        private const val NOTIFICATION_ID = 54321
    }
}
