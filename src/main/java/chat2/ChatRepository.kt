package chat2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.chatadmin.ChatMessageHandler
import app.chatadmin.DispositionStore
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.Event
import ro.fenroren.chatasyncorange.data.Resource
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.services.ChatApiService
import ro.fenroren.chatasyncorange.services.ChatWebSocketService
import ro.fenroren.chatasyncorange.services.response.CountingRequestBody
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.MessageFactory
import ua.naiksoftware.stomp.LifecycleEvent
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The chat repository: the STOMP service for the live conversation, the message and admin DAOs for
 * what is stored, and the chat API for uploads. Incoming frames are stored as they arrive.
 */
class ChatRepository(private val messageDao: ChatMessageHandler, private val adminDao: DispositionStore) {

    private val chatApiService: ChatApiService by lazy { ChatComponent.getChatApiService() }
    internal val chatWebSocketService = ChatWebSocketService()

    private val disposables = CompositeDisposable()
    private var keepAliveDisposable: Disposable? = null
    private val sessionMessages = PublishProcessor.create<ChatMessage>()
    private val sessionStarted = PublishProcessor.create<Boolean>()
    private val loadingEvents = MutableLiveData<Event<Boolean>>()

    val loadingData: LiveData<Event<Boolean>> get() = loadingEvents

    /** Messages sent but not yet confirmed by the server. */
    val chatMessagesPublisher: Flowable<List<ChatMessage>>
        get() = messageDao.observeHistory().toFlowable().subscribeOn(Schedulers.io())

    /** Every message pushed by the server, stored before it is passed on. */
    private val incomingMessages: Flowable<ChatMessage> =
        Flowable.defer { chatWebSocketService.messages() }
            .observeOn(Schedulers.io())
            .doOnNext { handleIncoming(it) }
            .share()

    val chatMessageFlowable: Flowable<ChatMessage> get() = incomingMessages

    val sessionMessageFlowable: Flowable<ChatMessage> get() = sessionMessages

    val sessionStartedPublisher: Flowable<Boolean> get() = sessionStarted

    val chatMessagesFlowable: Flowable<List<ChatMessage>> get() = messageDao.observeMessages()

    val allChatMessageSingle: Single<List<ChatMessage>> get() = messageDao.observeMessageList()

    @Suppress("UNCHECKED_CAST")
    val chatAdminDataSingle: Single<ChatAdminData>
        get() = adminDao.observeAdminData().subscribeOn(Schedulers.io()) as Single<ChatAdminData>

    val chatResourcesPublisher: Flowable<Resource<ArrayList<ChatMessage>>>
        get() = chatWebSocketService.listenPages()
            .observeOn(Schedulers.io())
            .map { page ->
                messageDao.handleMessages(page.filter { it.isPersistent })
                loadingEvents.postValue(Event(false))
                Resource.successNetwork(page)
            }

    fun observeLatestMessages(): Flowable<ChatMessage> = incomingMessages

    private fun handleIncoming(message: ChatMessage) {
        when {
            message.type == ChatMessage.DataType.Authentication -> {
                sessionMessages.onNext(message)
                if ("Successful authentication" == message.messageBody) {
                    sessionStarted.onNext(true)
                    loadConversationHistory()
                    resendPendingMessages()
                } else {
                    refreshTokenAndReinit()
                }
            }
            message.type == ChatMessage.DataType.SendingError -> sessionMessages.onNext(message)
            message.type == ChatMessage.DataType.DispositionCode -> {
                if (ChatAdminData.dispositionCodeMessageIsValid(message.messageBody)) {
                    adminDao.updateDisposition(message.messageBody, message.operatorName, message.unformatedDate, message.employeeId)
                    messageDao.handleDisposition(message)
                }
            }
            message.type == ChatMessage.DataType.Wellcome || message.type == ChatMessage.DataType.WelcomeDjingo ->
                messageDao.handleWelcomeMessage(message)
            message.isPersistent -> messageDao.handleIncomingMessage(message)
        }
    }

    fun listenLifecycle(): Flowable<LifecycleEvent> {
        return chatWebSocketService.listen()
            .doOnSubscribe { chatWebSocketService.open() }
            .doOnNext {
                if (it.type == LifecycleEvent.Type.OPENED) {
                    chatWebSocketService.chatInit()
                    startKeepAlive()
                } else if (it.type == LifecycleEvent.Type.CLOSED || it.type == LifecycleEvent.Type.ERROR) {
                    keepAliveDisposable?.dispose()
                }
            }
    }

    private fun startKeepAlive() {
        keepAliveDisposable?.dispose()
        keepAliveDisposable = Observable.interval(20L, 30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe({ chatWebSocketService.sendKeepAliveMessage() }, { it.printStackTrace() })
    }

    private fun refreshTokenAndReinit() {
        disposables.add(
            ChatComponent.refreshRefreshToken()
                .subscribeOn(Schedulers.io())
                .subscribe({ chatWebSocketService.chatInit() }, { it.printStackTrace() })
        )
    }

    private fun resendPendingMessages() {
        for (message in messageDao.getPendingMessages()) {
            if (message.type == ChatMessage.DataType.Text && message.corespondent == ChatMessage.Corespondent.Sent && message.index == null) {
                disposables.add(chatWebSocketService.send(message).subscribe({}, { it.printStackTrace() }))
            }
        }
    }

    private fun runOnIo(action: () -> Unit) {
        disposables.add(Completable.fromAction(action).subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() }))
    }

    /** Drops the session messages: expired disposition codes and the system and welcome messages. */
    fun clearAllMessages() = runOnIo {
        messageDao.clearMessages()
        messageDao.reloadMessages()
    }

    fun insertChatMessage(message: ChatMessage) = runOnIo { messageDao.addMessage(message) }

    fun deleteMessage(message: ChatMessage) = runOnIo { messageDao.removeMessage(message.messageBody) }

    fun deleteChatMessage(message: ChatMessage) = runOnIo { messageDao.removeMessage(message.messageBody) }

    fun insertWelcomeMessage(message: ChatMessage) = runOnIo { messageDao.handleWelcomeMessage(message) }

    fun resetSessionMessages() = runOnIo { messageDao.reloadMessages() }

    fun sendMessage(chatMessage: ChatMessage): Completable {
        return chatWebSocketService.send(chatMessage)
            .doOnSubscribe {
                chatMessage.localDate = Date()
                messageDao.postMessage(chatMessage)
            }
            .subscribeOn(Schedulers.io())
    }

    fun loadConversationHistory() {
        loadingEvents.postValue(Event(true))
        disposables.add(
            chatWebSocketService.fetchPage(ChatPagesRequest())
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
        )
    }

    fun createPagedChatFlowable(position: Int): Flowable<PagedList<ChatMessage>> {
        return RxPagedListBuilder(messageDao.getMessagesPagingFactory(), ChatComponent.createPagedListConfig())
            .setInitialLoadKey(position)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<ChatMessage>() {
                override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
                    val index = itemAtEnd.index ?: return
                    disposables.add(
                        chatWebSocketService.fetchPage(ChatPagesRequest(startIndex = index))
                            .subscribeOn(Schedulers.io())
                            .subscribe({}, { it.printStackTrace() })
                    )
                }
            })
            .buildFlowable(BackpressureStrategy.LATEST)
    }

    fun listChatAdmin(): Flowable<ChatAdminData> =
        chatWebSocketService.chatAdmin()
            .observeOn(Schedulers.io())
            .doOnNext { adminDao.updateAdminData(it) }
            .doOnSubscribe { chatWebSocketService.fetchAdminData() }

    fun closeSession() {
        chatWebSocketService.open(true)
    }

    fun closeChatConnection() {
        keepAliveDisposable?.dispose()
        chatWebSocketService.close()
    }

    /** Called once the connection is open: drops the previous session's messages. */
    fun closeConnection() = clearAllMessages()

    /** Called before each send and after feedback: connects again when the socket is down. */
    fun mqttDisconnect() = chatWebSocketService.open()

    fun disposeConnectionResources() {
        keepAliveDisposable?.dispose()
        disposables.clear()
    }

    fun sendImage(path: String): Flowable<UploadFileTask> = upload(path, true)

    fun sendFile(path: String): Flowable<UploadFileTask> = upload(path, false)

    private fun upload(path: String, isImage: Boolean): Flowable<UploadFileTask> {
        return Flowable.create<UploadFileTask>({ emitter ->
            val file = FileUtils.getFileFromPath(path)
            val part = MultipartBody.Part.createFormData("file", file.name, createCountingRequestBody(file, emitter))
            val call = if (isImage) {
                chatApiService.sendImage(ChatComponent.getAppName(), ChatComponent.getPrimaryMsisdn(), part)
            } else {
                chatApiService.sendFile(ChatComponent.getAppName(), ChatComponent.getPrimaryMsisdn(), part)
            }
            emitter.setDisposable(call.subscribe({
                messageDao.removeMessage(path)
                chatWebSocketService.sendUploadInitMessage()
                emitter.onComplete()
            }, {
                messageDao.handleFailedUpload(MessageFactory.createUploadMessage(path, isImage))
                emitter.tryOnError(it)
            }))
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    private fun createCountingRequestBody(file: File, emitter: FlowableEmitter<UploadFileTask>): RequestBody {
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return CountingRequestBody(requestBody, object : CountingRequestBody.Listener {
            override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                val uploadFileTask = UploadFileTask(1)
                uploadFileTask.progress = 1.0 * bytesWritten / contentLength
                uploadFileTask.status = if (bytesWritten == contentLength) UploadFileTask.Status.Completed
                else UploadFileTask.Status.Uploading
                emitter.onNext(uploadFileTask)
            }
        })
    }
}
