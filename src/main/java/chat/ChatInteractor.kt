/*
 * Sits between the chat screen and ChatRepository: most methods forward repository streams and
 * commands. It also turns session messages, lifecycle events, participant messages and admin data
 * into a ChatSessionStatus stream and a context-switch loader stream. Both streams are fed through
 * emitters that are captured only when the Flowables from observeChatStatus and
 * observeContextRefresh are subscribed, so those must be subscribed before anything emits. The
 * status is derived from shared state (authenticated, participantJoined and the cached chatAdmin),
 * which the streams and a periodic keep-alive update and re-evaluate.
 */
package chat

import ua.naiksoftware.stomp.LifecycleEvent
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import chat2.ChatRepository
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.ConversationType
import ro.fenroren.chatasyncorange.data.Event
import ro.fenroren.chatasyncorange.data.Resource
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.utils.Logger
import ro.fenroren.chatasyncorange.utils.MessageFactory
import unnamed.threadForUI
import schedulers.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ChatInteractor(val chatRepository: ChatRepository) {

    /**
     * Assigned only inside the Flowable returned by observeChatStatus, and replaced on each new
     * subscription, so only the latest subscriber gets statuses; reading it before any
     * subscription throws UninitializedPropertyAccessException.
     */
    lateinit var chatStatusEmitter: FlowableEmitter<ChatSessionStatus>
    /**
     * Assigned only when the Flowable from observeContextRefresh is subscribed; true starts the
     * context-switch loader and false (sent from loadChatAdmin) ends it.
     */
    lateinit var switchChatContextLoaderEmitter: FlowableEmitter<Boolean>

    /**
     * Set true by the "Successful authentication" session message and false on lifecycle ERROR or
     * CLOSED; updateStatusFromAdmin emits nothing while it is false.
     */
    var authenticated = false
    var participantJoined = false

    /**
     * Shared by observeContextRefresh and observeChatStatus, so calling either one disposes the
     * other's subscription and only the most recently called keeps listening.
     */
    private var messageDisposable: Disposable? = null
    private var unsentMessagesDisposable: Disposable? = null
    private var keepAliveDisposable: Disposable? = null

    /**
     * Cached from the latest loadChatAdmin emission; null until then, and updateStatusFromAdmin
     * does nothing while it is null.
     */
    var chatAdmin: ChatAdminData? = null

    init {
        startKeepAlive()
    }

    private fun subscribeUnsentMessages() {
        // Disposing first keeps repeated ERROR/CLOSED events from stacking several subscriptions
        // that would each emit the error status.
        unsentMessagesDisposable?.dispose()
        unsentMessagesDisposable = chatRepository.chatMessagesPublisher
            .subscribe {
                if (it.isNotEmpty()) {
                    emitChatStatus(ChatSessionStatus.ERROR_MESSAGES_UNSENDED)
                }
            }
    }

    /**
     * Emits the admin's agent status, then Online afterwards when a non-Djingo conversation has a
     * joined participant, so the last value the subscriber sees is Online; for example, an Offline
     * agent status with participantJoined true yields Offline followed by Online.
     */
    private fun updateStatusFromAdmin() {
        if (!authenticated) {
            return
        }

        chatAdmin?.let { admin ->
            emitChatStatus(admin.currentAgentStatus)
            if (admin.conversationType != ConversationType.Djingo && participantJoined) {
                emitChatStatus(ChatSessionStatus.Online)
            }
        }
    }

    private fun emitChatStatus(status: ChatSessionStatus) {
        // The cancelled check stops values from being pushed to a subscriber that has already gone
        // away.
        if (!chatStatusEmitter.isCancelled) {
            chatStatusEmitter.onNext(status)
        }
    }

    private fun emitContextSwitch(value: Boolean) {
        if (!switchChatContextLoaderEmitter.isCancelled) {
            switchChatContextLoaderEmitter.onNext(value)
        }
    }

    fun observeContextRefresh(): Flowable<Boolean> {
        messageDisposable?.dispose()
        // Any message that asks for a context refresh turns the loader on; errors are only
        // printed, which ends this subscription.
        messageDisposable = chatRepository.chatMessageFlowable.threadForUI()
            .subscribe({ message ->
                if (message.shouldRefreshChatContext()) {
                    emitContextSwitch(true)
                }
            }, { ex ->
                ex.printStackTrace()
            })

        return Flowable.create(FlowableOnSubscribe<Boolean> { emitter ->
            switchChatContextLoaderEmitter = emitter
        }, BackpressureStrategy.BUFFER)
    }

    fun observeLifecycleEvents(): Flowable<LifecycleEvent> {
        // Every subscription clears all stored messages first; ERROR or CLOSED drops
        // authentication and starts watching for unsent messages.
        return chatRepository.listenLifecycle()
            .doOnSubscribe { chatRepository.clearAllMessages() }
            .doOnNext {
                Logger.logVerbose(this@ChatInteractor, "receive event " + it.type)
                if (it.type == LifecycleEvent.Type.ERROR || it.type == LifecycleEvent.Type.CLOSED) {
                    authenticated = false
                    subscribeUnsentMessages()
                }
            }
    }

    fun observeChatAdmin(): Single<ChatAdminData> {
        return chatRepository.chatAdminDataSingle
    }

    fun refreshChat() {
        chatRepository.closeSession()
    }

    fun resetSession() {
        chatRepository.resetSessionMessages()
    }

    /**
     * Mutates and returns the same instance: the body becomes the display text, the payload is
     * dropped, and the message is stored locally before it is sent.
     */
    fun prepareMessage(message: ChatMessage): ChatMessage {
        message.messageBody = message.displayMessageText()
        message.messagePayload = null
        chatRepository.insertChatMessage(message)
        return message
    }

    fun closeChat() {
        chatRepository.closeChatConnection()
    }

    fun sendFile(path: String): Flowable<UploadFileTask> {
        return chatRepository.sendFile(path)
    }

    fun sendImage(path: String): Flowable<UploadFileTask> {
        return chatRepository.sendImage(path)
    }

    fun sendMessage(chatMessage: ChatMessage): Completable {
        return chatRepository.sendMessage(chatMessage)
    }

    fun dismissMessage(dismissedChatMessage: ChatMessage) {
        // Non-dismissable messages are left unchanged; otherwise the current epoch milliseconds
        // are stamped and the message is stored again to persist the dismissal.
        if (dismissedChatMessage.isDismissable) {
            dismissedChatMessage.dismissedDate = System.currentTimeMillis()
            chatRepository.insertChatMessage(dismissedChatMessage)
        }
    }

    fun saveMessage(chatMessage: ChatMessage) {
        chatRepository.deleteMessage(chatMessage)
    }

    fun clearMessages() {
        chatRepository.closeConnection()
    }

    // Re-evaluates the agent status every two minutes, starting after five minutes.
    fun startKeepAlive() {
        keepAliveDisposable?.dispose()
        // The first tick comes after five minutes; ticks are handled on the main thread because
        // the status emitters feed UI subscribers. Exceptions thrown while evaluating the status,
        // including the one from an emitter that has not been assigned yet, are printed and do not
        // stop the interval.
        keepAliveDisposable = Observable.interval(5, 2, TimeUnit.MINUTES)
            .subscribeOn(AppSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    updateStatusFromAdmin()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { th: Throwable? -> })
    }

    fun observeEvents(): LiveData<Event<Boolean>> {
        return chatRepository.loadingData
    }

    /**
     * Also releases the repository's connection resources; startKeepAlive can restart only the
     * timer.
     */
    fun stopKeepAlive() {
        keepAliveDisposable?.dispose()
        chatRepository.disposeConnectionResources()
    }

    fun closeConnection() {
        chatRepository.mqttDisconnect()
    }

    val messages: Flowable<List<ChatMessage>>
        get() = chatRepository.chatMessagesFlowable

    fun observeMessageList(): Single<List<ChatMessage>> {
        return chatRepository.allChatMessageSingle
    }

    fun getMessagePages(position: Int): Flowable<PagedList<ChatMessage>> {
        return chatRepository.createPagedChatFlowable(position)
    }

    fun loadHistory() {
        chatRepository.loadConversationHistory()
    }

    /**
     * Makes the same repository call as loadHistory.
     */
    fun syncChat() {
        chatRepository.loadConversationHistory()
    }

    /**
     * Keeps only Typing messages and maps each to whether its body starts with "Start", ignoring
     * case; for example "start typing" gives true and "Stop" gives false.
     */
    fun observeTyping(): Flowable<Boolean> {
        return chatRepository.observeLatestMessages()
            .filter { it.type == ChatMessage.DataType.Typing }
            .map { it.messageBody.startsWith("Start", true) }
    }

    val isConnected: Boolean
        get() = chatRepository.chatWebSocketService.websocket.isConnected

    /**
     * Each admin emission replaces the cache. When active is false or null the status becomes
     * Offline and the loader is left as it is. Otherwise the status is re-evaluated, a welcome
     * message stamped with the current time is inserted if there is no active chat and a welcome
     * text exists, and the loader is switched off.
     */
    fun loadChatAdmin(): Flowable<ChatAdminData> {
        return chatRepository.listChatAdmin().threadForUI()
            .doOnNext { chatAdminData: ChatAdminData? ->
                Logger.logDebug("removeHistoryActions", "listChatAdmin")
                chatAdmin = chatAdminData
                if (chatAdmin?.active != true) {
                    emitChatStatus(ChatSessionStatus.Offline)
                } else {
                    updateStatusFromAdmin()
                    if (chatAdminData!!.noCurrentActiveChat()) {
                        val welcomeMessage = chatAdminData.welcomeMessage
                        if (welcomeMessage != null) {
                            val timestamp = Date()
                            chatRepository.insertWelcomeMessage(
                                MessageFactory.createWelcomeMessage(
                                    timestamp,
                                    welcomeMessage,
                                    chatAdminData
                                )
                            )
                        }
                    }
                    emitContextSwitch(false)
                }
            }
            .doOnError { throwable -> Logger.logDebug("ChatInteractor", "error: $throwable") }
    }

    fun observeChatStatus(): Flowable<ChatSessionStatus> {
        messageDisposable?.dispose()

        // Authentication is recognised only by an exact match on the message body; a SendingError
        // message reports unsent messages instead.
        messageDisposable = chatRepository.sessionMessageFlowable.threadForUI()
            .subscribe({ message ->
                if (message.messageBody == "Successful authentication") {
                    authenticated = true
                    updateStatusFromAdmin()
                } else if (message.type == ChatMessage.DataType.SendingError) {
                    emitChatStatus(ChatSessionStatus.ERROR_MESSAGES_UNSENDED)
                }
            }, { ex ->
                ex.printStackTrace()
            })

        // BUFFER keeps every status until the subscriber requests it, so a burst such as the agent
        // status followed by Online is not dropped.
        return Flowable.create(FlowableOnSubscribe<ChatSessionStatus> { emitter: FlowableEmitter<ChatSessionStatus> ->
            chatStatusEmitter = emitter
        }, BackpressureStrategy.BUFFER)
    }

    fun observeChatResources(): Flowable<Resource<ArrayList<ChatMessage>>> {
        return chatRepository.chatResourcesPublisher
    }

    fun observeSessionReady(): Flowable<Boolean> {
        return chatRepository.sessionStartedPublisher
    }

    fun observeMessagesFromService(): Flowable<ChatMessage> {
        return chatRepository.observeLatestMessages()
            .doOnNext { chatMessage ->
                Logger.logDebug("testRandom", "listenMessagesFromService.doOnNext: $chatMessage")
                // Join and leave messages flip participantJoined and re-evaluate the status
                // immediately instead of waiting for the next keep-alive tick.
                if (chatMessage.type == ChatMessage.DataType.ParticipantLeft) {
                    participantJoined = false
                    updateStatusFromAdmin()
                } else if (chatMessage.type == ChatMessage.DataType.ParticipantJoined) {
                    participantJoined = true
                    updateStatusFromAdmin()
                }
            }
    }

}
