package com.orange.contultauorange.data.chat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.resources.ChatHeaderViewModel
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.R
import com.orange.contultauorange.activity.MainActivity
import com.orange.contultauorange.api.helpers.MyOrangeAuthenticator
import com.orange.contultauorange.api.helpers.OAuthTokenInterceptor
import com.orange.contultauorange.api.helpers.RefreshTokenManager
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.model.UserStateInfo
import io.reactivex.Completable
import okhttp3.Authenticator
import okhttp3.Interceptor
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.di.ChatAbstractFactory

/**
 * What the app hands to the chat library: its context, the signed-in user, the token handling of
 * the app's own API calls and the notification shown for a chat message.
 */
object MyOrangeChatModule : ChatAbstractFactory() {

    private const val CHANNEL_ID = "orange"

    override val applicationContext: Context
        get() = MyApplication.getAppContext()

    override fun sendNotification(context: Context, message: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Orange", NotificationManager.IMPORTANCE_HIGH))
        }
        val intent = Intent(context, MainActivity::class.java).setAction(ChatComponent.ASYNC_CHAT_MESSAGE_NOTIFICATION)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(ChatComponent.ASYNC_CHAT_MESSAGE_NOTIFICATION.hashCode(), notification)
    }

    override fun refreshRefreshToken(): Completable = Completable.fromAction { RefreshTokenManager.refreshTokenForced() }

    override val fileProviderName: String
        get() = applicationContext.packageName + ".fileprovider"

    override fun getChatInitRequest(): ChatInitRequest = ChatInitRequest(TokenStore.getInstance().accessToken, mutableListOf())

    override fun getDownloadAuthorizationHeader(): String = MyOrangeAuthenticator.getAuthorizationInfo()

    override fun getChatAppearanceViewModel(): ChatHeaderViewModel = object : ChatHeaderViewModel() {
        override fun getDefaultChatBotType() =
            ChatBotType.AsyncChatBot(R.string.async_chat_full_name, R.string.async_chat_client_name)
    }

    override fun getRefreshTokenInterceptor(): Interceptor = OAuthTokenInterceptor()

    override fun getAuthenticator(): Authenticator = MyOrangeAuthenticator()

    override fun isDjingoEnabled(): Boolean = false

    override val firstName: String?
        get() = UserModel.getInstance().userData?.firstName

    override val lastName: String?
        get() = UserModel.getInstance().userData?.lastName

    override val primaryMsisdn: String
        get() = UserStateInfo.instance.selectedMsisdn

    override val appName: String
        get() = "MyOrangeAndroid"
}
