/*
 * Wraps one STOMP client over a websocket for a chat session. It sends init, message, page, admin,
 * keep-alive and upload-init frames, and exposes the subscribed topics as RxJava Flowables whose
 * payloads are parsed into chat data. Fire-and-forget sends are collected in a CompositeDisposable
 * that close() clears before disconnecting. The keep-alive subscription is held on its own so each
 * ping replaces the last one. open() should run before sending: fetchPage, keep-alive and
 * upload-init do nothing while disconnected, but send, chatInit and fetchAdminData do not check.
 */
package ro.fenroren.chatasyncorange.services

import com.google.gson.JsonParseException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatInitRequest
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.ChatMessageFactory
import ro.fenroren.chatasyncorange.utils.Log
import ro.fenroren.chatasyncorange.utils.Utils
import ua.naiksoftware.stomp.LifecycleEvent
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.client.StompClient

internal class ChatWebSocketService {
    val TAG = ChatWebSocketService::class.java.name

    /**
     * The system property wins over the environment variable, and the built-in URL is used only
     * when neither is set.
     */
    val HOST = System.getProperty("chat.websocket.url") ?: System.getenv("CHAT_WEBSOCKET_URL") ?: "wss://www.chatservice.example/async-chat/message"
    val INIT_MESSAGE_TOPIC = "/app/init"
    val SENT_MESSAGE_TOPIC = "/app/message"
    val HISTORY_MESSAGE_REQUEST = "/app/pages"
    val HISTORY_MESSAGE_TOPIC = "/user/topic/pages"
    val RECEIVING_MESSAGE_TOPIC = "/user/topic/async-chat"
    val CHAT_ADMIN_TOPIC = "/user/topic/chatAdmin"
    val KEEP_ALIVE_TOPIC = "/app/keepConnectionAlive"
    val UPLOAD_INIT_TOPIC = "/app/upload/init"
    val CHAT_ADMIN_SEND_TOPIC = "/app/chatAdmin"

    var disposables = CompositeDisposable()
    var keepAliveDisposable: Disposable? = null

    val gson = Utils.getGsonCoverorDateFormat()
    /**
     * Built once per service instance; it does not connect until open() is called.
     */
    val websocket: StompClient =
        Stomp.over(Stomp.ConnectionProvider.JWS, HOST)

    /**
     * Mutates and returns the same instance, so subscribers always get a non-null body and a type,
     * defaulting to Text.
     */
    private fun replaceNullFieldsWithEmpty(message: ChatMessage): ChatMessage {

        if (message.messageBody == null) {
            message.messageBody = ""
        }

        if (message.type == null) {
            message.type = ChatMessage.DataType.Text
        }

        return message
    }

    fun chatAdmin(): Flowable<ChatAdminData> {

        return websocket.topic(CHAT_ADMIN_TOPIC)
            .flatMap {
                // Parsing runs inside fromCallable for each frame; a payload that throws ends the
                // returned stream with an error.
                Flowable.fromCallable {
                    Utils.jsonToChatAdmin(it.payload)
                }
            }
    }

    /**
     * The default request is fetched from ChatComponent on every call that omits the argument.
     */
    fun chatInit(chatInitRequest: ChatInitRequest = ChatComponent.getChatInitRequest()) {

        disposables.add(
            websocket.send(INIT_MESSAGE_TOPIC, gson.toJson(chatInitRequest))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    //Init sent to backend
                }
                ) {
                    Log.e(TAG, it.message)
                })
    }

    fun close() {
        try {
            // clear() disposes pending sends but leaves the composite usable, so the disconnect
            // added below is not cancelled by it.
            disposables.clear()

            keepAliveDisposable?.dispose()
            keepAliveDisposable = null

            if (websocket.isConnected) {
                disposables.add(
                    websocket.disconnectCompletable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                Log.d(TAG, "Websocket disconect with succces")
                            },
                            {
                                Log.e(TAG, it?.message ?: "Error on disconnect")
                            })
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchAdminData() {
        disposables.add(
            websocket.send(CHAT_ADMIN_SEND_TOPIC, "chatAdminFetch")
                .subscribeOn(Schedulers.io())
                .subscribe({
                    //Fetch sent to backend
                }
                ) {
                    it.printStackTrace()
                })
    }

    fun fetchPage(chatPagesRequest: ChatPagesRequest): Completable {

        // While disconnected this returns an already completed Completable, so the caller sees
        // success even though no page request went out.
        if (!websocket.isConnected) {
            return Completable.complete()
        }

        return websocket.send(HISTORY_MESSAGE_REQUEST, gson.toJson(chatPagesRequest))
    }

    /**
     * Listen for connection events easy
     */
    fun listen(): Flowable<LifecycleEvent> {
        return websocket.lifecycle()
            .doOnNext { }
    }

    fun listenPages(): Flowable<ArrayList<ChatMessage>> {
        return websocket.topic(HISTORY_MESSAGE_TOPIC)
            .flatMap {
                // Unlike messages() and chatAdmin(), this parses it.compile() rather than
                // it.payload.
                Flowable.fromCallable { Utils.jsonToChatMessageList(it.compile()) }
            }
    }

    /**
     * Listen to the receiving topic
     * @return the received messages
     */
    fun messages(): Flowable<ChatMessage> {
        return websocket.topic(RECEIVING_MESSAGE_TOPIC)
            .flatMap {
                // Each message is passed through replaceNullFieldsWithEmpty after parsing, so a
                // null body arrives as an empty string.
                Flowable.fromCallable { replaceNullFieldsWithEmpty(Utils.jsonToChatMessage(it.payload)) }
            }
    }

    fun open(reconnect: Boolean = false) {
        // connect() runs whenever the socket is down, whatever reconnect says; for example,
        // open(true) on a closed socket only connects. reconnect() runs only when reconnect is
        // true and the socket is already up.
        if (!websocket.isConnected) {
            websocket.connect()
        } else if (reconnect && websocket.isConnected) {
            websocket.reconnect()
        }
    }

    fun send(chatMessage: ChatMessage): Completable {
        val msg = gson.toJson(chatMessage)
            ?: throw JsonParseException("Could not transform the chat message to json")
        // The Completable is returned unsubscribed, so nothing is sent until the caller subscribes
        // to it.
        return websocket.send(SENT_MESSAGE_TOPIC, msg.toString())
    }

    fun sendKeepAliveMessage() {

        if (!websocket.isConnected) {
            return
        }

        try {
            // Disposing the previous ping first keeps at most one keep-alive send in flight; its
            // errors are swallowed.
            keepAliveDisposable?.dispose()
            keepAliveDisposable = websocket.send(KEEP_ALIVE_TOPIC, "keepConnectionAlive")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}
                ) {
                    //empty
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendUploadInitMessage() {

        if (!websocket.isConnected) {
            return
        }
        // Errors from the upload-init send are ignored, and completion is observed on the Android
        // main thread.
        disposables.add(
            websocket.send(UPLOAD_INIT_TOPIC, ChatMessageFactory.createUploadInitJsonObject().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}
                ) {
                    //empty
                })
    }
}
