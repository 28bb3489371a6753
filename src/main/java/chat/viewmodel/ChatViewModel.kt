/*
 * Drives a chat screen over a STOMP websocket by subscribing to the chat interactor's RxJava
 * streams and republishing their results as LiveData and ObservableBoolean fields for the UI.
 * start loads paged history and the first message, then calls listenLifecycle, whose subscription
 * triggers refreshAll (session status, admin data, chat resources and incoming messages),
 * resumeChat and a ten-second connection poll. Subscriptions are kept in two CompositeDisposables:
 * disposables holds those that resetChat clears and rebuilds on reconnect, and subscriptions holds
 * the rest. Both are cleared by disposeAll. Outgoing text, option replies and file uploads go
 * through the interactor, and uploads are tracked by file name so they can be cancelled or
 * retried.
 */
package chat.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import chat.ChatInteractor
import chat.callbacks.ChatCallbacks
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessagePayload
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.Event
import ro.fenroren.chatasyncorange.data.SimpleResource
import ro.fenroren.chatasyncorange.data.SimpleStatus
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.Logger
import ro.fenroren.chatasyncorange.utils.MessageFactory
import ua.naiksoftware.stomp.LifecycleEvent
import io.reactivex.schedulers.Schedulers
import unnamed.threadForUI

class ChatViewModel : ViewModel() {
    companion object {
        /**
         * Lives in the companion object, so one value is shared by every instance;
         * disconnectWebSocket only disconnects while it is true.
         */
        private var disconnectOnStop = true

        fun setDisconnectOnStop(disconnectOnStop: Boolean) {
            this.disconnectOnStop = disconnectOnStop
        }
    }

    val TAG = ChatViewModel::class.java.name

    /**
     * Held apart from the composites so listenLifecycle can dispose the previous lifecycle
     * subscription before it starts a new one.
     */
    private var connectionDisposable: Disposable? = null

    /**
     * Held apart so each observeAdminData call can dispose the earlier admin subscription instead
     * of stacking them.
     */
    private var adminDataDisposable: Disposable? = null

    /**
     * Read only by isTypingIndicatorShown, when the pending message is a ParticipantLeft event.
     */
    private var participantLeft = false

    fun setParticipantLeft(value: Boolean) {
        participantLeft = value
    }

    var notificationHandler: ChatCallbacks? = null

    /**
     * Time of the last reset that was not throttled; starting at 0 lets the first resetChat call
     * through.
     */
    private var lastResetTime: Long = 0L

    // minimum period in milliseconds between two chat resets
    private val reconnectIntervalMs = 10000
    val chatInteractor: ChatInteractor = ChatComponent.getRepository()
    /**
     * Paged history wrapped in a loading, success, error or update state, which is written by
     * loadMessages and disableHistory.
     */
    val messagesResource = MutableLiveData<SimpleResource<PagedList<ChatMessage>>>()

    //Disposables
    private val disposables = CompositeDisposable()

    /**
     * Each read calls observeEvents again, so observers should keep the returned LiveData instead
     * of reading the property repeatedly.
     */
    val eventLiveData: LiveData<Event<Boolean>>
        get() = chatInteractor.observeEvents()

    val connectionStatus: MutableLiveData<SimpleStatus> = MutableLiveData()
    val sessionStatus: MutableLiveData<ChatSessionStatus> = MutableLiveData()

    val shouldDisplay = ObservableBoolean(false)

    val chatBotType = MutableLiveData<ChatBotType?>()

    val chatStateManager = ChatComponent.getChatAppearanceViewModel()

    /**
     * The local list of messages not yet in the paged history, such as upload placeholders; new
     * items are inserted at index 0, so the newest comes first.
     */
    val messagesList = MutableLiveData<ArrayList<ChatMessage>>()
    val firstMessage = MutableLiveData<ChatMessage>()

    val selectedOptionMessage = MutableLiveData<ChatMessage>()
    /**
     * The latest received Typing or ParticipantLeft event; listenMessages clears it when a real
     * message or a matching join arrives.
     */
    val pendingMessage = MutableLiveData<ChatMessage>()

    /**
     * Upload subscriptions keyed by the message body, which holds the file name, so removeMessage
     * can cancel one and onCleared can dispose them all.
     */
    private val uploadTasks = hashMapOf<String, Disposable>()

    val chatCouldNotSendError: ObservableBoolean = ObservableBoolean(false)
    val connectedFlag = MutableLiveData<Boolean>(false)
    val typingState = MutableLiveData<Boolean>()

    val adminData = MutableLiveData<ChatAdminData>()

    val newMessageFlag = MutableLiveData<Boolean>()

    init {
        // Without that feature, the bot type is fixed at the default here; with it,
        // observeAdminData sets the type from the admin data.
        if (!ChatComponent.isDjingoEnabled()) {
            chatBotType.setValue(chatStateManager.getDefaultChatBotType())
        }
    }

    /**
     * Decides from the pending message type. For example, a Typing event with body "start typing"
     * shows the indicator, because the prefix check ignores case, while "Stop" hides it.
     * ParticipantLeft follows the participantLeft flag, DispositionCode always shows it, and no
     * pending message hides it.
     */
    fun isTypingIndicatorShown(): Boolean {
        return when (pendingMessage.value?.type) {
            ChatMessage.DataType.ParticipantLeft -> participantLeft
            ChatMessage.DataType.Typing -> pendingMessage.value?.messageBody?.startsWith("Start", true) == true
            ChatMessage.DataType.DispositionCode -> true
            else -> false
        }
    }

    fun disconnectWebSocket() {

        val client = chatInteractor.chatRepository.chatWebSocketService.websocket

        try {

            // Does nothing unless the client is connected and the shared disconnectOnStop flag is
            // set; any exception is only printed.
            if (client.isConnected) {
                if (disconnectOnStop) {
                    val subscribe = client.disconnectCompletable()
                    val disposable = subscribe
                        .threadForUI()
                        .subscribe({
                            Logger.logVerbose(this, "success")

                        }, {
                            Logger.logVerbose(this, "error")
                        })

                    // Added to subscriptions, so disposeAll can cancel a disconnect that has not
                    // completed.
                    subscriptions.add(disposable)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.logVerbose(this, "test onStop Fragment")
    }

    fun sendFileMessage(fileName: String, isImage: Boolean) {
        val messageText = MessageFactory.createUploadMessage(fileName)
        // Gives the placeholder a starting task so the list can show upload progress before the
        // first emission from uploadAttachment.
        messageText.uploadFileTask = UploadFileTask(1)
        addMessageToList(messageText)
        uploadAttachment(fileName, messageText, isImage)
    }

    private fun markFailedUploads() {

        // Each message in the emitted list gets a new task marked Failed and is put back at the
        // head of the local list. The list is reposted after each one, so observers see the
        // change.
        subscriptions.add(
            chatInteractor.observeMessageList().threadForUI().subscribe({ failed ->
                for (message in failed) {
                    message.uploadFileTask = UploadFileTask.Builder()
                        .id(1L)
                        .status(UploadFileTask.Status.Failed)
                        .build()
                    addMessageToList(message)
                    refreshMessages()
                }

        },{
                Logger.logInfo(TAG, "FailedUploadMessages ${it.message}")})
        )
    }

    /**
     * Dismisses the current first message through the interactor; does nothing while firstMessage
     * is null.
     */
    fun acknowledgeMessage() {
        firstMessage.value?.let {
            chatInteractor.dismissMessage(it)
        }
    }

    fun cleanUp() {
        disposeAll()
        chatInteractor.stopKeepAlive()
    }

    /**
     * Runs the interactor's closeConnection on the io scheduler so the calling thread is not
     * blocked. The result is ignored and only an error is printed.
     */
    fun connectWebSocket() {
        subscriptions.add(
            Single.fromCallable(
                Callable<Unit> {
                    chatInteractor.closeConnection()
                }
            )
                .subscribeOn(Schedulers.io())
                .subscribe { _, e -> e?.printStackTrace() }
        )

    }

    private val subscriptions = CompositeDisposable()

    /**
     * disposeAll does not touch upload tasks, so they are disposed and forgotten here when the
     * view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.logVerbose(this, "test onCleared")
        cleanUp()
        uploadTasks.values.forEach { it.dispose() }
        uploadTasks.clear()
    }

    /**
     * Sets a loading state as soon as the page stream is subscribed, then success or error; an
     * error without a message falls back to its toString. Each call also adds new failed-upload
     * and first-message subscriptions.
     */
    fun loadMessages(page: Int = 0) {

        subscriptions.add(
            chatInteractor.getMessagePages(page)
                .threadForUI()
                .doOnSubscribe {
                    messagesResource.setValue(SimpleResource.loading())
                }.subscribe(
                    {
                        Logger.logDebug(TAG, "Messages updated, ${it.size}")
                        messagesResource.setValue(SimpleResource.success(it))
                    },
                    {
                        Logger.logInfo(TAG, "Messages update failed ${it.message}")
                        messagesResource.setValue(SimpleResource.error(it.message ?: it.toString()))
                    },
                )
        )
        markFailedUploads()
        loadFirstMessage()
    }

    /**
     * Not switched with threadForUI before subscribing. A null conversationType gives a null bot
     * type, which is published only when the Djingo feature is on. Any successful load sets
     * connectedFlag to true.
     */
    private fun observeAdminData() {
        adminDataDisposable?.dispose()
        adminDataDisposable =
            chatInteractor.loadChatAdmin().subscribe(
                {
                    adminData.setValue(it)

                    val chatBotType = it.conversationType?.let { conversationType ->
                        chatStateManager.getChatBotType(conversationType)
                    }
                    if (ChatComponent.isDjingoEnabled()) {
                        this.chatBotType.setValue(chatBotType)
                        chatStateManager.updateChatBotType(chatBotType)
                    }
                    connectedFlag.setValue(true)

                    chatStateManager.updateStatus(it.currentAgentStatus)
                },
                {
                    it.printStackTrace()
                }
            )
    }

    private fun observeShouldDisplay() {
        subscriptions.add(
            chatInteractor.observeContextRefresh().threadForUI().subscribe({
                shouldDisplay.set(it)
            }, {
                it.printStackTrace()
            })
        )
    }

    /**
     * Posts the same list instance again; this is the only way observers learn about in-place
     * changes made by addMessageToList or remove.
     */
    private fun refreshMessages() {
        messagesList.setValue(messagesList.value)
    }

    /**
     * Creates the list on first use and then mutates it in place without notifying observers;
     * callers must call refreshMessages or setValue afterwards.
     */
    private fun addMessageToList(message: ChatMessage) {
        if (messagesList.value == null) {
            messagesList.setValue(arrayListOf())
        }

        messagesList.value?.add(0, message)
    }

    /**
     * Marks every loaded history item as excluded from history, republishes the same paged list as
     * an update, and then resets the session in the interactor.
     */
    private fun disableHistory() {
        messagesResource.value?.data?.forEach {
            it?.apply { enabledForHistory = false }
        }
        messagesResource.setValue(SimpleResource.update(messagesResource.value?.data))
        chatInteractor.resetSession()
    }

    /**
     * listenLifecycle comes last because its subscription runs refreshAll, which starts the
     * message and admin streams.
     */
    fun start() {
        loadMessages()
        observeSessionStatus()
        observeTyping()
        observeShouldDisplay()
        listenLifecycle()
    }

    fun observeSessionStatus() {
        disposables.add(
            chatInteractor.observeChatStatus().threadForUI().subscribe({
                Logger.logVerbose(
                    this,
                    "chatCouldNotSendlastMessagesError.set(true)"
                )
                // Only ERROR_MESSAGES_UNSENDED raises the flag, and every other status lowers it.
                // A stream error publishes ERROR instead.
                if (it == ChatSessionStatus.ERROR_MESSAGES_UNSENDED) {
                    chatCouldNotSendError.set(true)
                    Logger.logVerbose(
                        this,
                        "chatCouldNotSendlastMessagesError.set(true)"
                    )
                } else {
                    Logger.logVerbose(this, "chatCouldNotSendlastMessagesError.set(false)")
                    chatCouldNotSendError.set(false)
                }

                sessionStatus.setValue(it)

            }, {
                sessionStatus.setValue(ChatSessionStatus.ERROR)
                Logger.logWarning(this, "erorr listenChatStatus ${it.message}")
                it.printStackTrace()
            })
        )
    }

    /**
     * Called from the doOnSubscribe of listenLifecycle, so it runs again on every reconnect after
     * resetChat has cleared the earlier subscriptions.
     */
    fun refreshAll() {
        observeSessionStatus()
        observeAdminData()
        refreshChatResources()
        listenMessages()
    }

    fun observeTyping() {
        subscriptions.add(
            chatInteractor.observeTyping()
                .threadForUI()
                .subscribe {
                    // Null typing values are skipped, so typingState keeps its last value.
                    if (it != null) {
                        typingState.setValue(it)
                    }
                }
        )
    }

    fun refreshChatResources() {
        disposables.add(
            chatInteractor.observeChatResources().threadForUI().subscribe({
                connectionStatus.setValue(SimpleStatus.SUCCESS)
            }, {
                Logger.logDebug(TAG, it.message)
                connectionStatus.setValue(SimpleStatus.ERROR)
            })
        )

    }

    fun listenLifecycle() {
        connectionDisposable?.dispose()
        Logger.logVerbose(this, "dispose and listen ")

        connectionDisposable =
            chatInteractor.observeLifecycleEvents()
                .doOnSubscribe {
                    refreshAll()
                    resumeChat()
                    startPolling()
                }
                .threadForUI()

                .subscribe(
                    {
                        Logger.logDebug(TAG, "Stomp lifecycle event ${it.type}")
                        when (it.type) {
                            LifecycleEvent.Type.OPENED -> {
                                Logger.logDebug(TAG, "Stomp connection connected ${it.message}")
                                // A newly opened connection clears the interactor's messages.
                                // CLOSED, ERROR, any other type and a stream error all set
                                // connectedFlag to false, and only ERROR also sets the session
                                // status.
                                chatInteractor.clearMessages()
                            }
                            LifecycleEvent.Type.CLOSED -> {
                                Logger.logInfo(
                                    TAG,
                                    "Stomp connection error explained: ${it.exception?.localizedMessage ?: "no message..."}"
                                )
                                connectedFlag.setValue(false)
                            }
                            LifecycleEvent.Type.ERROR -> {
                                sessionStatus.setValue(ChatSessionStatus.ERROR)
                                connectedFlag.setValue(false)
                            }
                            else -> {
                                Logger.logInfo(TAG, "Unhandled LifecycleEvent Type")
                                connectedFlag.setValue(false)
                            }
                        }
                    },
                    {
                        Logger.logError(TAG, "Stomp connection error", it)
                        connectedFlag.setValue(false)
                    })
    }

    fun listenMessages() {
        val observeMessagesFromService = chatInteractor.observeMessagesFromService()
        val disposables =
            observeMessagesFromService.threadForUI()
                .subscribe(
                    {
                        Logger.logDebug("testRandom", "listenMessagesFromService: $it")
                        // Messages whose type is disabled are dropped before any handling,
                        // including the notification check at the end.
                        if (!it.isTypeEnabled) return@subscribe
                        if (it.corespondent == ChatMessage.Corespondent.Received) {

                            when(it.type){
                                ChatMessage.DataType.Typing, ChatMessage.DataType.ParticipantLeft -> {
                                    pendingMessage.setValue(it)
                                }
                                ChatMessage.DataType.ParticipantJoined -> {
                                    // A join clears the pending event only if it was a
                                    // ParticipantLeft, so a pending Typing event survives.
                                    if (pendingMessage.value?.type == ChatMessage.DataType.ParticipantLeft) {
                                        clearPendingMessage()
                                    }
                                }
                                ChatMessage.DataType.Text,
                                ChatMessage.DataType.Djingo,
                                ChatMessage.DataType.SystemTransfer,
                                ChatMessage.DataType.SystemEndChat-> {
                                    if (pendingMessage.value != null) clearPendingMessage()
                                    newMessageFlag.setValue(true)
                                }
                                else -> {}
                            }

                            // End-of-chat and transfer messages also retire the current history,
                            // after the pending event has been cleared above.
                            if (it.type == ChatMessage.DataType.SystemEndChat || it.type == ChatMessage.DataType.SystemTransfer) {
                                disableHistory()
                            }
                        } else {

                            if (it.type == ChatMessage.DataType.File || it.type == ChatMessage.DataType.Image && it.corespondent == ChatMessage.Corespondent.Sent) {

                                // A server echo of a sent file replaces its local placeholder. The
                                // placeholder stores a path, so its file name is compared with the
                                // echoed body, and the first match is removed.
                                val findMessage = messagesList.value?.find { listMessage ->
                                    (listMessage.type == ChatMessage.DataType.FileUpload
                                            || listMessage.type == ChatMessage.DataType.ImageUpload) &&
                                            (FileUtils.getFileNameFromPath(listMessage.messageBody) == (it.messageBody))
                                }
                                messagesList.value?.remove(findMessage)

                                messagesList.setValue(messagesList.value)
                                newMessageFlag.setValue(true)
                            }
                        }
                        if (it.canBeNotification()) {
                            notificationHandler?.showNotification(it.notificationMessage)
                        }
                    },
                    { throwable: Throwable ->
                        Logger.logError(TAG, "Stomp connection error", throwable)
                    }
                )
        // The local value shadows the field, so the qualified name adds the subscription to the
        // field, which resetChat clears.
        this.disposables.add(disposables)
    }

    /**
     * Sets only adminData; unlike observeAdminData, it leaves the bot type, connection flag and
     * agent status alone.
     */
    fun fetchAdminData() {
        subscriptions.add(
            chatInteractor.observeChatAdmin()
                .threadForUI()
                .subscribe(
                    { adminData ->
                        this@ChatViewModel.adminData.setValue(adminData)
                    },
                    { throwable ->
                        Logger.logInfo(TAG, throwable.message)
                    }
                )
        )
    }

    fun sendSelectedOption(
        selectedOption: ChatMessagePayload.Payload.Option,
        receivedMessage: ChatMessage,
    ): ChatMessage {
        connectWebSocket()
        // Stores the interactor's prepared form of the answered message so the UI can show which
        // question was answered.
        selectedOptionMessage.setValue(chatInteractor.prepareMessage(receivedMessage))
        val optionMessage = MessageFactory.createOptionReply(selectedOption, receivedMessage.id)
        disposables.add(
            chatInteractor.sendMessage(optionMessage).threadForUI().subscribe({

            }, {
                it.printStackTrace()
            })
        )

        // Returned at once, before the send completes; a send failure is only printed.
        return optionMessage
    }


    fun resumeChat() {
        chatInteractor.refreshChat()
    }

    fun syncChat() {
        chatInteractor.syncChat()
    }

    fun resetChat() {

        val currentTime = System.currentTimeMillis()

        // Throttles resets to one per interval. For example, with the last reset at 100000 ms and
        // the current time 105000 ms, the difference of 5000 is below 10000, so the call returns
        // without resetting.
        if (currentTime - lastResetTime < reconnectIntervalMs) {
            return
        }

        lastResetTime = currentTime

        Logger.logVerbose(this, "reset is called")
        chatInteractor.closeChat()
        // Clearing, rather than disposing, keeps the composite usable, so the poll stops and
        // listenLifecycle can add fresh subscriptions to the same container.
        disposables.clear()
        listenLifecycle()
    }

    fun retryUpload(chatMessage: ChatMessage) {
        // The stored body serves as the file name; an image upload is retried through sendImage.
        uploadAttachment(chatMessage.messageBody, chatMessage, chatMessage.type == ChatMessage.DataType.ImageUpload)
    }

    /**
     * Cancels any upload running for this file name, drops the message from the local list, hands
     * it to the interactor's saveMessage and notifies observers.
     */
    fun removeMessage(chatMessage: ChatMessage) {
        uploadTasks[chatMessage.messageBody]?.dispose()
        uploadTasks.remove(chatMessage.messageBody)
        messagesList.value?.remove(chatMessage)
        chatInteractor.saveMessage(chatMessage)
        refreshMessages()
    }

    fun sendText(newMessage: String) {
        // Blank input such as "   " is ignored. Until admin data has loaded, the conversation type
        // passed to the factory is null.
        if (newMessage.isBlank()) return
        connectWebSocket()
        val textMessage = MessageFactory.createTextMessage(newMessage, adminData.value?.conversationType)
        disposables.add(
            chatInteractor.sendMessage(textMessage).threadForUI().subscribe({

            }, {
                Logger.logWarning(this, it.message.toString())
                it.printStackTrace()
            })
        )
    }

    fun startPolling() {
        // The first check comes after ten seconds and then every ten seconds. Because a failed
        // check calls resetChat, which clears this subscription, each reconnect replaces the poll
        // with the one started by listenLifecycle.
        val startPolling = Observable.interval(10, 10, TimeUnit.SECONDS)
            .threadForUI()
            .subscribe(
                {
                    checkConnection()
                },
                {
                    Logger.logInfo(TAG, it.message)
                }
            )
        disposables.add(startPolling)

    }

    fun checkConnection() {
        if (!chatInteractor.isConnected) {
            resetChat()
        }
    }

    /**
     * Clears both composites so they can be reused and disposes the two single subscriptions;
     * upload tasks are not affected.
     */
    fun disposeAll() {

        disposables.clear()
        connectionDisposable?.dispose()
        adminDataDisposable?.dispose()
        subscriptions.clear()



    }

    private fun uploadAttachment(
        targetFileName: String,
        message: ChatMessage,
        isImage: Boolean
    ) {
        connectWebSocket()

        // The upload stream can emit several times, and each emitted task replaces the message's
        // task, with the list reposted so progress shows. On error, an existing task is marked
        // Failed, and a message without a task is left unchanged.
        val disposable = chatInteractor.run {
            if (isImage) sendImage(targetFileName) else sendFile(targetFileName)
        }.threadForUI().doOnSubscribe {

        }.subscribe(
            {

                findMessageByDate(message)
                message.uploadFileTask = it
                messagesList.setValue(messagesList.value)
            },
            {
                findMessageByDate(message)
                message.uploadFileTask?.status=UploadFileTask.Status.Failed

                messagesList.setValue(messagesList.value)
            },
            {

            }
        )

        // Keyed by message body; a second upload with the same name replaces the earlier entry in
        // the map.
        uploadTasks[message.messageBody] = disposable
    }

    fun loadFirstMessage() {

        subscriptions.add(
            chatInteractor.messages
                .threadForUI()
                .subscribe({ messages ->
                    if (messages.isNullOrEmpty()) {
                        firstMessage.setValue(null)
                        return@subscribe
                    }

                    // Prefers the first message that is not the notifications alert and falls back
                    // to the first message. A null or empty list clears firstMessage.
                    firstMessage.setValue(messages.find { it.messageBody != ChatMessage.Constants.NotificationsAlertMessage }
                        ?: messages[0])


                },{
                    it.printStackTrace()
                })
        )

    }

    private fun clearPendingMessage() {
        pendingMessage.setValue(null)
    }

    /**
     * Matches the first list entry with the same date as the given message, or returns null when
     * the list is missing or has no such date.
     */
    private fun findMessageByDate(message: ChatMessage) = messagesList.value?.firstOrNull { it.date == message.date }
}
