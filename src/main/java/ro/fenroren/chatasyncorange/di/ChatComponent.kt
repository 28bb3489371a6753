/*
 * Exposes the chat module's dependencies through static functions backed by a single stored
 * ChatAbstractFactory. init or setChatAbstractFactory must run first; until then, every function
 * that reads the factory throws UninitializedPropertyAccessException. Database access goes through
 * ChatDatabase.getInstance using the factory's application context, and network access goes
 * through the factory's chatRetrofit. Most other functions are plain forwards to the factory, plus
 * a fixed paging configuration.
 */
package ro.fenroren.chatasyncorange.di

import android.app.Activity
import android.content.Context
import androidx.paging.PagedList
import app.resources.ChatHeaderViewModel
import app.resources.ChatIconResources
import chat.ChatInteractor
import chat2.ChatRepository
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.persistance.ChatDatabase
import ro.fenroren.chatasyncorange.services.ChatApiService
import kotlin.concurrent.thread

interface ChatComponent {
    companion object {

        private const val pageSize = 50

        /**
         * Each set call replaces the stored factory, so the last one passed wins for every later
         * lookup, including DAO and API service lookups.
         */
        private lateinit var chatAbstractFactory: ChatAbstractFactory

        /**
         * Used as query parameter names in ChatAbstractFactory.createUrlForDownload, so renaming
         * them changes every download link.
         */
        const val appNameKey = "appName"
        const val firstNameKey = "FirstName"
        const val lastNameKey = "LastName"
        const val msisdnKey = "msisdn"

        const val ASYNC_CHAT_MESSAGE_NOTIFICATION = "ASYNC_CHAT_MESSAGE"

        fun getApplicationContext(): Context = chatAbstractFactory.applicationContext

        fun getChatDatabase(applicationContext: Context): ChatDatabase {
            return ChatDatabase.getInstance(applicationContext)
        }

        /**
         * Opens the database with the factory's application context rather than one from the
         * caller, so it needs the factory to be set.
         */
        fun getChatMessageDao() = getChatDatabase(getApplicationContext()).getChatMessageDao()

        fun getChatAdminDao() = getChatDatabase(getApplicationContext()).getChatAdminDao()

        /**
         * Builds a fresh Retrofit proxy on every call from chatRetrofit, ignoring any getRetrofit
         * override.
         */
        fun getChatApiService(): ChatApiService =
            chatAbstractFactory.chatRetrofit.create(ChatApiService::class.java)

        fun getChatAppearanceViewModel(): ChatHeaderViewModel {
            return chatAbstractFactory.getChatAppearanceViewModel()
        }

        fun getChatInputAppearance(): ChatIconResources {
            return chatAbstractFactory.getChatInputAppearance()
        }

        fun isDjingoEnabled(): Boolean {
            return chatAbstractFactory.isDjingoEnabled()
        }

        /**
         * Fixed at false, so getOkHttpClientForFileDownload never adds the body logging
         * interceptor.
         */
        fun isLoggingEnabled() = false

        /**
         * Room refuses clearAllTables on the main thread, so the wipe runs on a new thread. The
         * call returns before the tables are empty and gives no signal when the wipe finishes.
         */
        fun clearDb(applicationContext: Context) {
            thread { getChatDatabase(applicationContext).clearAllTables() }
        }

        /**
         * Creates a new ChatRepository and ChatInteractor on each call, so callers that need shared
         * state must keep the returned instance.
         */
        fun getRepository(): ChatInteractor {
            val repository = ChatRepository(getChatMessageDao(), getChatAdminDao())
            return ChatInteractor(repository)
        }

        fun trackScreen(activity: Activity?) {
            chatAbstractFactory.trackScreen(activity)
        }

        fun trackSendMessage() =
            chatAbstractFactory.trackSendMessage()

        fun sendNotification(context: Context, message: String) =
            chatAbstractFactory.sendNotification(context, message)

        fun refreshRefreshToken() =
            chatAbstractFactory.refreshRefreshToken()

        /**
         * Initial load and page size are both 50 rows, and the prefetch distance is 100. The next
         * page therefore starts loading once the user is within 100 items of the loaded edge.
         * Placeholders let the list report its full size, with nulls for rows not yet loaded.
         */
        fun createPagedListConfig(): PagedList.Config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(pageSize)
            .setPageSize(pageSize)
            .setPrefetchDistance(pageSize * 2)
            .setEnablePlaceholders(true).build()

        fun getPageSize() = pageSize

        fun getFirstName(): String? {
            return chatAbstractFactory.firstName
        }

        fun getLastName(): String? {
            return chatAbstractFactory.lastName
        }

        fun setChatAbstractFactory(factory: ChatAbstractFactory) {
            chatAbstractFactory = factory
        }

        /**
         * Alias of setChatAbstractFactory; it must be called before any other member of this
         * companion.
         */
        fun init(factory: ChatAbstractFactory) = setChatAbstractFactory(factory)

        fun getDownloadAuthorizationHeader(): String {
            return chatAbstractFactory.getDownloadAuthorizationHeader()
        }

        fun getPrimaryMsisdn(): String {
            return chatAbstractFactory.primaryMsisdn
        }

        fun createUrlForDownload(fileId: Long): String {
            return chatAbstractFactory.createUrlForDownload(fileId)
        }

        fun getAppName(): String {
            return chatAbstractFactory.appName
        }

        fun getChatInitRequest(): ChatInitRequest {
            return chatAbstractFactory.getChatInitRequest()
        }
    }
}
