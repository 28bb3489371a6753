/*
 * Posts one notification with fixed text. On API 26 and later, a channel has to exist before
 * notify() can use it, so notification() always registers the channel first and then builds and
 * posts on that same CHANNEL_ID.
 */
package ro.fenroren.chatasyncorange.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

object ChatNotificationUtils {
    /**
     * Readable from anywhere, but only this object can reassign it. The channel and the builder
     * both use this id.
     */
    var CHANNEL_ID = "YoxoChat"
        private set

    private fun createNotificationChannel(context: Context) {

        // Channels exist only from API 26. Below that, NotificationCompat ignores the channel id,
        // so nothing needs registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Yoxo Chat"
            val description = "Yoxo Chat description"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun notification(context:Context){
        createNotificationChannel(context)

        var builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentTitle("My notification")
        builder.setContentText("Much longer text that cannot fit one line...")
        builder.setStyle(NotificationCompat.BigTextStyle().bigText("Much longer text that cannot fit one line..."))
        // On API 26 and later, the channel's IMPORTANCE_HIGH decides how the notification appears.
        // This LOW priority applies only on older versions.
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setDefaults(Notification.DEFAULT_SOUND)

        val notificationManager = NotificationManagerCompat.from(context)
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(2121, builder.build())
    }

}
