package app.chat

import com.google.gson.JsonParseException
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.g_2
import okhttp3.OkHttpClient
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.ChatUtils
import ro.fenroren.chatasyncorange.utils.Logger
import ro.fenroren.chatasyncorange.utils.MessageFactory
import schedulers.AppSchedulers
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import unnamed.applySchedulers
import java.util.HashMap

/**
 * WebSocket client for the chat platform. Handles the settings and request to the chat
 * websocket server
 */
class ChatWebSocketClient {

    /**
     * The fully qualified class name, used as the tag for most log calls here.
     */
    val logTag = ChatWebSocketClient::class.java.name

    private val webSocketUrl = "wss://www.chat-host.example/async-chat/message"

    private val initDestination = "/app/init"
    private val messageDestination = "/app/message"
    private val pagesDestination = "/app/pages"
    private val historyTopic = "/user/topic/pages"
    private val asyncChatTopic = "/user/topic/async-chat"
    private val chatAdminTopic = "/user/topic/chatAdmin"
    private val keepAliveDestination = "/app/keepConnectionAlive"
    private val refreshInitDestination = "/app/refresh/init"
    private val chatAdminDestination = "/app/chatAdmin"
    private val confirmMessageDestination = "/app/confirmMessage"

    private val disposables = CompositeDisposable()
    private val gson: Gson = ChatUtils.createGson()

    /**
     * Websocket instance
     */
    val websocket: StompClient =
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
            /**
             * Below API level 24 (N), this uses the OkHttp provider with an empty header map and a
             * fresh OkHttpClient. Newer devices use JWS.
             */
            Stomp.over(Stomp.ConnectionProvider.OKHTTP, webSocketUrl, HashMap(), OkHttpClient())
        else
            Stomp.over(Stomp.ConnectionProvider.JWS, webSocketUrl)

    /**
     * Opens the websocket if it is not open; otherwise calls L on it when the chat is displayed
     * and initialized.
     */
    fun connect(chatIsDisplayedAndInitialized: Boolean) {
        // p() runs only when v() is false. L() runs only when v() is true and the flag is set. In
        // every other case the call does nothing.
        if (!websocket.v()) {
            Logger.logVerbose(this, "Opening webscoket")
            websocket.p()
        } else if (chatIsDisplayedAndInitialized && websocket.v()) {
            websocket.L()
        }
    }

    /**
     * Stops the websocket. First the pending subscriptions are cleared, then the socket
     * is disconnected if it is connected.
     */
    fun disconnect() {
        try {
            disposables.d()
            if (websocket.v()) {
                disposables.b(websocket.s()
                    .C(AppSchedulers.background())
                    .A({
                        Logger.logDebug(logTag, "Websocket disconect with succces")
                    }, { e1 ->
                        Logger.logInfo(logTag, e1?.message ?: "Error on disconnect")
                    })
                )
            }
        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so disconnect never throws to its caller.
            e.printStackTrace()
        }
    }

    /**
     * Sends the chat init request.
     */
    fun initChat(chatInitRequest: ChatInitRequest = ChatComponent.createInitRequest()) {
        // initInProgress lives in the companion, so a pending init on any instance blocks this
        // one. A blocked call is dropped, not queued.
        if (initInProgress) {
            return // Do not send multiple inits.
        }
        // The flag is set before sending. Only ClearInitFlagAction or setInitInProgress resets it,
        // so if neither runs, every later initChat returns early.
        initInProgress = true

        disposables.b(
            websocket
            .send(initDestination, gson.toJson(chatInitRequest))
            .C(AppSchedulers.background())
            .j(ClearInitFlagAction)
            .A(InitCompleteAction) {
                // The message of the Throwable may be null.
                Logger.logInfo(logTag, it.message)
            })
    }

    fun requestChatAdminData() {
        disposables.b(
            websocket
            .send(chatAdminDestination, "needChatAdminData")
            .C(AppSchedulers.background())
            .A(
                ChatAdminRequestAction,
                ChatAdminRequestErrorConsumer
            ))
    }

    fun sendConfirmation(receivedMessage: String) {
        disposables.b(
            websocket
            .send(confirmMessageDestination, receivedMessage)
            .C(AppSchedulers.background())
            .A(
                MessageSentAction,
                MessageSendErrorConsumer
            ))
    }

    /**
     * Refreshes the init session if the websocket is connected.
     */
    fun refreshInit() {
        // When v() is false the refresh is skipped silently; the caller gets no signal.
        if (!websocket.v()) {
            return
        }
        val completable = websocket.send(
            refreshInitDestination,
            MessageFactory.createUploadPayload().toString()
        )
        disposables.b(completable.applySchedulers().A(
            RefreshInitAction,
            RefreshInitErrorConsumer
        ))
    }

    /**
     * Sends a keep alive message.
     */
    fun keepConnectionAlive(): Completable {
        // When v() is false the caller gets an already completed Completable, which looks the same
        // as a successful send.
        if(!websocket.v()) {
            return Completable.complete()
        }

        // Only exceptions thrown while building the send are caught here. Errors emitted later by
        // the returned Completable reach the subscriber.
        return try {
            websocket.send(keepAliveDestination, "keepConnectionAlive")
        } catch (e: Exception) {
            e.printStackTrace()
            Completable.complete()
        }
    }

    /**
     * Sends a message using websocket.
     *
     * @param chatMessage Message to send.
     * @return a completable which sends the message
     */
    fun sendMessage(chatMessage: ChatMessage): Completable {
        val json = gson.toJson(chatMessage)
                ?: throw JsonParseException("Could not transform the chat message to json")
        // Unlike the other sends, this has no v() check and is not added to disposables. The
        // caller owns the subscription.
        val completable = websocket.send(messageDestination, json)
        return completable
    }

    /**
     * Request Pages
     *
     * @return a completable which executes the request
     */
    fun requestPages(chatPagesRequest: ChatPagesRequest): Completable {
        // As with keepConnectionAlive, a completed Completable is returned when v() is false.
        if(!websocket.v()) {
            return Completable.complete()
        }

        return websocket
            .send(pagesDestination, gson.toJson(chatPagesRequest))
    }

    /**
     * A stream of chat message history pages.
     */
    fun historyStream() = websocket
        .topic(historyTopic)
        .u(ChatHistoryMapper)

    /**
     * A stream of the received chat messages.
     */
    fun receivedMessageStream(): g_2<ChatMessage> = websocket
        .topic(asyncChatTopic).u {
            Logger.logDebug("randomTest", "websocket.topic: ${it.payload}")
            // If parsing throws, the confirmation below is never sent for this frame.
            val chatMessage = normalizeMessage(ChatUtils.parseChatMessage(it.payload))
            // Every parsed message is confirmed with its raw payload text, not with the normalized
            // message.
            sendConfirmation(it.payload)
            chatMessage
        }

    /**
     * Observe socket lifecycle events.
     */
    fun observeLifecycle(): g_2<LifecycleEvent> =
        websocket
            .K()
            .k { Logger.logDebug(logTag, "next " + it.c() + " ") }

    /**
     * A stream of chat admin messages
     */
    fun observeChatAdmin(): g_2<ChatAdminData> {
        return websocket.topic(chatAdminTopic).u(ChatAdminMapper)
    }

    /**
     * Normalizes a new chat message by filling in missing data.
     *
     * @param chatMessage Chat message to be normalized.
     * @return the message, unchanged or with added empty string message body and/or
     * [ro.fenroren.chatasyncorange.data.ChatMessage.DataType.Text] message type if it was missing.
     */
    private fun normalizeMessage(chatMessage: ChatMessage): ChatMessage {
        // The message is changed in place, and the same instance is returned.
        if (chatMessage.messageBody == null) {
            chatMessage.messageBody = ""
        }

        if (chatMessage.type == null) {
            chatMessage.type = ChatMessage.DataType.Text
        }

        return chatMessage
    }

    /**
     * Companion object so we can have some static methods or methods that do not need the websocket
     * instance to work.
     */
    companion object {

        /**
         * Marks chat initialization flag.
         *
         * @param initInProgress True if the initialization is in progress.
         */
        fun setInitInProgress(initInProgress: Boolean) {
            this.initInProgress = initInProgress
        }

        /**
         * One flag is shared by every ChatWebSocketClient instance.
         */
        private var initInProgress: Boolean = false

    }
}
