/*
 * Turns incoming Firebase pushes into system notifications and forwards their actions to the rest
 * of the app. When a message has a notification payload, onMessageReceived converts it to an
 * Intent; handleIntentExtras loads the stored recent messages from SecurePreferences and passes
 * the extras to handleDataMessage, which builds an OPNSNotificationModel for showNotification.
 * showNotification records the text in the recent list, picks title, text and tap target from the
 * click action and unread count, then posts the notification. Every message's backgroundAction
 * data value, null when absent, goes to PushActionDispatcher, and a new token posts a
 * TokenUpdateAction on RxBus.
 */
package com.orange.contultauorange.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import app.analytics.Analytics
import rxbus.RxBus
import push.TokenUpdateAction
import push.OPNSNotificationModel
import push.PushActionDispatcher
import com.orange.contultauorange.util.DeepLinkIntents
import com.orange.contultauorange.util.SecurePreferences
import java.util.Random

class MyOrangeFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val ACTION_JALNETEC_OPEN = "OPEN_JALNETEC_PARTY"
        const val ACTION_OPEN_CRONOS = "OPEN_AND_REFRESH_CRONOS"
        const val ACTION_OPEN_NOTIFICATION = "OPEN_NOTIFICATIONS"
        const val ACTION_OPEN_RECHARGE = "OPEN_RECHARGE"
        const val ACTION_CHAT_MESSAGE = "ASYNC_CHAT_MESSAGE"
        const val ACTION_REFRESH_CUSTOMER_INFO = "REFRESH_CUSTOMER_INFO"

        const val CHANNEL_ID = "orange"
        const val CHANNEL_NAME = "Orange"

        /**
         * These limits live in the companion object, so they are shared by every instance of the
         * service.
         */
        var maxRecentMessages = 3
        var defaultImportance = NotificationCompat.PRIORITY_HIGH
        var maxBadgeCount = 3
    }

    /**
     * Stays null until handleIntentExtras runs, so addRecentMessage persists the list only after
     * that first load.
     */
    private var preferences: SecurePreferences? = null

    private var recentMessages: MutableList<String> = mutableListOf()

    /**
     * Keeps the newest message first and caps the list: with a cap of 3 and [a, b, c], adding d
     * drops c and gives [d, a, b]. A null message still drops the oldest entry when the list is
     * full.
     */
    private fun addRecentMessage(message: String?) {
        // Add message on first position, remove the last from the list
        if (recentMessages.size >= maxRecentMessages) {
            recentMessages.removeAt(recentMessages.size - 1)
        }
        if (message != null) {
            recentMessages.add(0, message)
        }

        preferences?.saveNotifications(recentMessages, maxRecentMessages)
    }

    private fun handleDataMessage(data: Bundle) {
        // The badge defaults to "0" when absent; a non-numeric value throws NumberFormatException,
        // which handleIntentExtras catches, so no notification is shown.
        val action = data.getString("badge", "0")
        val badge = action.toInt()
        val resourceUri = data.getString("resourceURI")

        // Each field is read from the plain key first, then from the gcm.notification-prefixed
        // key, so both payload layouts are covered.
        val clickAction: String = getFirstNonEmpty(data, "click_action", "gcm.notification.click_action")
        val title: String = getFirstNonEmpty(data, "title", "gcm.notification.title")
        val messageBody: String = getFirstNonEmpty(data, "body", "gcm.notification.body")
        // The model's msg prefers the "msg" extra and falls back to the resolved body.
        val messageBodyBundle = data.getString("msg", messageBody)

        val notificationModel = OPNSNotificationModel(messageBodyBundle, resourceUri, badge,
            clickAction, title, messageBody)
        showNotification(this, notificationModel, data)
    }

    /**
     * Returns the first key whose value is non-null, or an empty string when neither key is
     * present, so callers never get null.
     */
    private fun getFirstNonEmpty(data: Bundle, firstChoice: String, secondChoice: String): String {
        var result: String? = ""
        if (data.getString(firstChoice) != null) {
            result = data.getString(firstChoice)
        } else if (data.getString(secondChoice) != null) {
            result = data.getString(secondChoice)
        }
        return result!!
    }

    private fun handleIntentExtras(intent: Intent) {
        // Load the stored recent messages before handling the new notification info
        preferences = SecurePreferences(applicationContext)
        // The list is reloaded from storage on every message, and a missing stored list becomes an
        // empty one.
        recentMessages = preferences!!.getNotifications()?.toMutableList() ?: mutableListOf()

        val extras: Bundle? = intent.extras
        if (extras != null && !extras.isEmpty) {
            try {
                handleDataMessage(extras)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    private fun showNotification(context: Context, notificationModel: OPNSNotificationModel,
                                 data: Bundle?) {
        addRecentMessage(notificationModel.msg)
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // On API 26 and later a notification needs a channel, so the channel is created before
        // each post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            mNotifyMgr?.createNotificationChannel(mChannel)
        }
        var message: String?
        var title: String?
        var intent: Intent? = Intent(context, MainActivity::class.java)
        val actionCount = notificationModel.noUnread ?: 0
        // With more than one unread, for example 4, the title is notification_number_title
        // formatted with 4 and the text is the app name; otherwise the title is the app name and
        // the text is the message.
        if (actionCount > 1) {
            title = context.resources.getString(R.string.notification_number_title, notificationModel.noUnread)
            message = context.resources.getString(R.string.app_name)
        } else {
            title = context.resources.getString(R.string.app_name)
            message = notificationModel.msg
        }
        // For these four click actions the intent carries the action and all payload extras, and
        // the payload's title and body replace the text chosen above.
        if (notificationModel
                .clickAction == ACTION_JALNETEC_OPEN || notificationModel
                .clickAction == ACTION_OPEN_CRONOS || notificationModel
                .clickAction == ACTION_CHAT_MESSAGE || notificationModel
                .clickAction == ACTION_OPEN_RECHARGE) {
            intent?.action = notificationModel.clickAction
            if (data != null) {
                intent?.putExtras(data)
            }
            title = notificationModel.title
            message = notificationModel.body
        } else {
            // Otherwise an empty resource URI opens the notifications screen, a URI with at most
            // one unread opens its deep link, and more unread messages open the notifications
            // screen.
            if (notificationModel.resUri.isNullOrEmpty()) {
                intent?.action = ACTION_OPEN_NOTIFICATION
            } else if ((notificationModel.noUnread ?: 0) <= 1) {
                intent = DeepLinkIntents.parseDeepLink(notificationModel.resUri, false)
            } else {
                intent?.action = ACTION_OPEN_NOTIFICATION
            }
        }
        PushActionDispatcher.dispatchAction(notificationModel.clickAction)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setChannelId(CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true).setNumber(notificationModel.noUnread ?: 0)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(resources.getColor(R.color.orange_darker_orange))
        val bigNotification = NotificationCompat.InboxStyle()
            .setBigContentTitle(title)
        // With more than one unread, the inbox style replaces the big-text style and lists the
        // recent messages, newest first.
        if ((notificationModel.noUnread ?: 0) > 1) {
            for (oldRecentMessage in recentMessages) {
                bigNotification.addLine(oldRecentMessage)
            }
            builder.setStyle(bigNotification)
        }
        // The random value in 0..999 is both the request code and the notification id, so
        // different values keep notifications and their PendingIntents separate, while a repeated
        // value replaces the earlier notification.
        val random = Random()
        val m = random.nextInt(1000)
        var pendingIntent: PendingIntent? = null
        // The deep-link branch can leave the intent null, and then the notification has no tap
        // action.
        if (intent != null) {
            pendingIntent = PendingIntent
                .getActivity(context, m, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        if (notificationModel.clickAction == ACTION_CHAT_MESSAGE) {
            // Only chat messages get the reply button, and it uses the same PendingIntent as a tap
            // on the notification.
            builder.addAction(0, "Raspunde", pendingIntent)
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        Analytics.trackEvent("App_ReceiveRemoteNotification")
        mNotifyMgr?.notify(m, builder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        super.onMessageReceived(remoteMessage)
        // Only messages with a notification payload produce a notification here; data-only
        // messages just dispatch their background action.
        if (remoteMessage.notification != null) {
            val intent = remoteMessage.toIntent()
            handleIntentExtras(intent)
        }

        // Check if message contains a data payload.
        val data = remoteMessage.data
        val action = data["backgroundAction"]
        PushActionDispatcher.dispatchAction(action)
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        // The new token string is not put into the posted event.
        RxBus.post(TokenUpdateAction())
    }
}
