/*
 * Defines the hooks a host app must supply to the chat module and builds the module's network
 * setup from them. A subclass provides the context, user identity, auth pieces and appearance.
 * During construction the base class builds one Retrofit instance over an OkHttp client that uses
 * the subclass's interceptor and authenticator. ChatComponent stores the instance and forwards
 * most calls to it, and createUrlForDownload turns the user fields into a file link.
 */
package ro.fenroren.chatasyncorange.di

import android.app.Activity
import android.content.Context
import app.resources.ChatHeaderViewModel
import app.resources.ChatIconResources
import io.reactivex.Completable
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.utils.factory.RxErrorHandlingCallAdapterFactory
import java.util.concurrent.TimeUnit

abstract class ChatAbstractFactory {

    /**
     * Resolved once per instance: the system property is tried first, then the environment
     * variable, then the built-in default. Retrofit rejects a base URL without a trailing slash,
     * so any override must end in one. It must also stay declared above chatRetrofit, which reads
     * it during construction.
     */
    val HOST = System.getProperty("chat.api.url") ?: System.getenv("CHAT_API_URL") ?: "https://www.telecom.example/async-chat/"
    /**
     * Appends files directly with no separator, so a HOST ending in chat/ yields a link ending in
     * chat/files.
     */
    val DOWNLOAD_URL = "$HOST${"files"}"
    open fun getChatVersion() = "1.0"
    open fun getChatInputAppearance() = ChatIconResources()

    open fun trackSendMessage() {}
    open fun trackScreen(activity: Activity?) {}

    abstract val applicationContext: Context
    abstract fun sendNotification(context: Context, message: String)
    abstract fun refreshRefreshToken(): Completable
    abstract val fileProviderName: String
    abstract fun getChatInitRequest(): ChatInitRequest
    abstract fun getDownloadAuthorizationHeader(): String
    abstract fun getChatAppearanceViewModel(): ChatHeaderViewModel
    abstract fun getRefreshTokenInterceptor(): Interceptor
    abstract fun getAuthenticator(): Authenticator
    abstract fun isDjingoEnabled(): Boolean
    abstract val firstName: String?
    abstract val lastName: String?
    abstract val primaryMsisdn: String
    abstract val appName: String

    /**
     * ChatComponent.getChatApiService reads chatRetrofit directly, so overriding this only affects
     * callers of this method.
     */
    open fun getRetrofit(): Retrofit {
        return chatRetrofit
    }

    /**
     * Built in the base constructor before any subclass property initializer runs, so
     * getRefreshTokenInterceptor and getAuthenticator must not depend on state set in the subclass
     * constructor. Retrofit tries the converters in the order added: scalars first for plain
     * strings and primitives, then Gson.
     */
    val chatRetrofit = Retrofit.Builder()
        .baseUrl(HOST)
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(getOkHttpClientForFileDownload())
        .build()

    fun getOkHttpClientForFileDownload(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(getRefreshTokenInterceptor())
            .authenticator(getAuthenticator())
        // Logging is added last, so it sees each request as left by the interceptor added before
        // it. isLoggingEnabled is fixed at false, so this branch is skipped.
        if (ChatComponent.isLoggingEnabled()) {
            builder.addInterceptor(HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }

    /**
     * Replaces each single space character, so first second becomes first-second; tabs and other
     * whitespace stay as they are.
     */
    fun String.replaceEmptySpaces(): String {
        return replace(" ", "-")
    }

    /**
     * Query keys come from ChatComponent, and for fileId 42 the link ends with &fileId=42. A null
     * first or last name is written as the text null, because the safe call yields null inside the
     * string template.
     */
    fun createUrlForDownload(fileId: Long): String {
        return DOWNLOAD_URL +
                "?${ChatComponent.appNameKey}=$appName" +
                "&${ChatComponent.firstNameKey}=${firstName?.replaceEmptySpaces()}" +
                "&${ChatComponent.lastNameKey}=${lastName?.replaceEmptySpaces()}" +
                "&${ChatComponent.msisdnKey}=$primaryMsisdn" +
                "&fileId=$fileId"
    }

    /**
     * Returns at once; the wipe itself runs on the background thread that ChatComponent.clearDb
     * starts.
     */
    fun clearDb(applicationContext: Context) = ChatComponent.clearDb(applicationContext)
}
