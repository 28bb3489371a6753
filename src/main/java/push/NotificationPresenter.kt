/*
 * Turns an incoming push Intent into a system notification. onIntentReceived loads the saved
 * recent-message list and reads the payload fields from the extras, then showNotification chooses
 * the title, text and target Intent before posting. The preferences object and the message list
 * are instance state that onIntentReceived sets before any notification is shown. Each shown
 * notification also forwards its click action to PushActionDispatcher and logs an analytics event.
 */
package push

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.analytics.Analytics
import brand.BrandKeyResolver
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.activity.TKRRedirectActivity
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.util.SecurePreferences
import com.orange.contultauorange.util.DeepLinkIntents
import java.util.Random

class NotificationPresenter(private val applicationContext: Context) {

    /**
     * Set only by onIntentReceived; while it is null, addRecentMessage changes the list in memory
     * without saving it.
     */
    private var preferences: SecurePreferences? = null
    private var recentMessages = mutableListOf<String>()

    fun handleBackgroundAction(backgroundAction: String) {
        PushActionDispatcher.dispatchAction(backgroundAction)
    }

    private fun addRecentMessage(msg: String?) {
        val currentSize = recentMessages.size
        val max = PushTokenSource.maxRecentMessages()
        // The oldest entry sits at the end and is dropped before the new one goes in front; with a
        // cap of 5 and 5 stored, the list stays at 5. The drop happens even when msg is null.
        if (currentSize >= max) {
            recentMessages.removeAt(recentMessages.size - 1)
        }
        if(msg != null)
            recentMessages.add(0, msg)

        preferences?.saveNotifications(recentMessages, max)
    }

    fun onIntentReceived(intent: Intent) {
        preferences = SecurePreferences(applicationContext)
        this.recentMessages = preferences?.getNotifications()?.toMutableList() ?: mutableListOf()

        val bundle = intent.extras ?: return
        if (bundle.isEmpty) return

        try {
            showFromBundle(bundle)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun showFromBundle(bundle: Bundle) {
        val noUnread = (bundle.getString("badge", "0")).toInt()
        val resUri = bundle.getString("resourceURI")
        // The key without the gcm.notification prefix wins; when neither key is present the result
        // is an empty string.
        val clickAction = getFirstString(bundle, "click_action", "gcm.notification.click_action")
        val title = getFirstString(bundle, "title", "gcm.notification.title")
        val body = getFirstString(bundle, "body", "gcm.notification.body")
        // msg falls back to body only when the msg key is absent or holds null.
        val msg = bundle.getString("msg", body)
        showNotification(
            applicationContext,
            OPNSNotificationModel(msg, resUri, noUnread, clickAction, title, body),
            bundle
        )
    }

    private fun getFirstString(bundle: Bundle, primaryKey: String, fallbackKey: String): String =
        bundle.getString(primaryKey) ?: bundle.getString(fallbackKey) ?: ""

    /**
     * The brand key "tkr", derived from the current access token, opens TKRRedirectActivity; every
     * other value opens MainActivity.
     */
    private fun getLauncherActivity(): Class<*> =
        when (BrandKeyResolver.resolve(TokenStore.getInstance().accessToken)) {
            "tkr" -> TKRRedirectActivity::class.java
            else -> MainActivity::class.java
        }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun showNotification(
        context: Context,
        notificationData: OPNSNotificationModel,
        bundle: Bundle?,
    ) {
        addRecentMessage(notificationData.msg)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // Channels exist only from API 26; creating the "orange" channel again on each
        // notification does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // channel
            val notificationChannel = NotificationChannel(
                "orange",
                "Orange",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // title-content
        var notiTitle: String?
        var notiContent: String?
        if ((notificationData.noUnread ?: 0) > 1) {
            notiTitle =
                context.resources.getString(R.string.notification_number_title, notificationData.noUnread)
            notiContent = context.resources.getString(R.string.app_name)
        } else {
            notiTitle = context.resources.getString(R.string.app_name)
            notiContent = notificationData.msg
        }

        // intent
        var intent: Intent? = Intent(context, getLauncherActivity())
        // These four actions pass the full payload extras to the launcher activity and show the
        // payload's own title and body instead.
        if (notificationData.clickAction == "OPEN_JALNETEC_PARTY" ||
            notificationData.clickAction == "OPEN_AND_REFRESH_CRONOS" ||
            notificationData.clickAction == "ASYNC_CHAT_MESSAGE" ||
            notificationData.clickAction == "OPEN_RECHARGE"
        ) {
            intent?.action = notificationData.clickAction
            if (bundle != null) {
                intent?.putExtras(bundle)
            }
            notiTitle = notificationData.title
            notiContent = notificationData.body
        } else if (notificationData.resUri.isNullOrEmpty()) {
            intent?.action = "OPEN_NOTIFICATIONS"
        } else {
            // A single unread item with a resource URI opens its deep link directly, in place of
            // the launcher activity.
            if ((notificationData.noUnread ?: 0) <= 1) {
                intent =
                    DeepLinkIntents.parseDeepLink(
                        notificationData.resUri,
                        false
                    )
            } else {
                intent?.action = "OPEN_NOTIFICATIONS"
            }
        }
        // Runs as soon as the push arrives, whether or not the user taps the notification.
        PushActionDispatcher.dispatchAction(notificationData.clickAction)

        val notificationBuilder = NotificationCompat.Builder(context, "orange")
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(NotificationCompat.BigTextStyle().bigText(notiContent))
            .setChannelId("orange")
            .setContentTitle(notiTitle)
            .setContentText(notiContent)
            .setAutoCancel(true)
            .setNumber(notificationData.noUnread ?: 0)
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(applicationContext.resources.getColor(R.color.orange_darker_orange))

        // style
        val inboxStyle = NotificationCompat.InboxStyle().setBigContentTitle(notiTitle)
        // With several unread messages, the inbox style replaces the big-text style and lists the
        // stored messages, newest first.
        if ((notificationData.noUnread ?: 0) > 1) {
            for (s in recentMessages) {
                inboxStyle.addLine(s)
            }
            notificationBuilder.setStyle(inboxStyle)
        }

        // pendingIntent
        val rand = Random()
        // The same random value, 0 to 999, serves as both the PendingIntent request code and the
        // notification id passed to notify.
        val pushId = rand.nextInt(1000)
        // When no target Intent is left, the notification gets no content intent and the reply
        // action gets no PendingIntent.
        val pendingResult = if (intent == null) {
            null
        } else PendingIntent.getActivity(
            context,
            pushId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // reply btn
        if (notificationData.clickAction == "ASYNC_CHAT_MESSAGE") {
            // The reply button opens the same target as tapping the notification body.
            notificationBuilder.addAction(0, "Raspunde", pendingResult)
        }
        if (pendingResult != null) {
            notificationBuilder.setContentIntent(pendingResult)
        }
        Analytics.trackNamedEvent("App_ReceiveRemoteNotification")
        notificationManager?.notify(pushId, notificationBuilder.build())
    }
}
