/*
 * ChatRepository ties a STOMP websocket service, a REST upload service and two database DAOs
 * together for the chat screen. Incoming websocket messages pass through
 * listenMessagesFromService, which sends authentication and sending-error messages to a status
 * stream and writes persistent messages to the DAO. The paged message list reads from that DAO,
 * and each loaded page can trigger a websocket page request when indexes are missing. Callers must
 * subscribe to listenAuthentificationMessages and listenMessagesEventStream before statuses or
 * page requests are emitted, because those subscriptions assign the lateinit emitters that
 * emitStatus and fetchPage use. A keep-alive timer starts whenever the socket reports OPENED and
 * is disposed on disconnect.
 */
package ro.fenroren.chatasyncorange.repository

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.Resource
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.persistance.dao.ChatAdminDataDao
import ro.fenroren.chatasyncorange.persistance.dao.ChatMessagesDao
import ro.fenroren.chatasyncorange.services.ChatApiService
import ro.fenroren.chatasyncorange.services.ChatWebSocketService
import ro.fenroren.chatasyncorange.services.response.CountingRequestBody
import ro.fenroren.chatasyncorange.testing.OpenForTesting
import ro.fenroren.chatasyncorange.ui.paging.ChatMessageBoundaryCallback
import ro.fenroren.chatasyncorange.utils.ChatMessageFactory
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.Log
import ua.naiksoftware.stomp.LifecycleEvent
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
   *  Provide communication interface between web api and database api
*/
@OpenForTesting
class ChatRepository(private val chatMessagesDao: ChatMessagesDao, private val chatAdminDataDao: ChatAdminDataDao) : ChatMessageBoundaryCallback.PageRequestApi {
    /**
     * Taken from ChatComponent when the repository is built; used only by the two upload methods.
     */
    val chatApiService: ChatApiService = ChatComponent.chatApiService
    /**
     * A var because disconnectAndResetWebsocket swaps in a fresh instance; every other method
     * reads the current one at call time.
     */
    var chatWebSocketService: ChatWebSocketService = ChatWebSocketService()
    /**
     * Assigned only when the flowable from listenAuthentificationMessages is subscribed;
     * emitStatus before that throws UninitializedPropertyAccessException.
     */
    lateinit var chatStatusEmitter: FlowableEmitter<ChatMessage>
    /**
     * Holds the running keep-alive timer so a new one or a disconnect can dispose it.
     */
    var keepAliveDisposable:Disposable ?= null

    private fun createRequestBody(file: File): RequestBody {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file)
    }

    fun openWebSocketConnection(secondEffort: Boolean = false){
        chatWebSocketService.open(secondEffort)
    }

    fun dismissFeedback() {
        chatMessagesDao.clearDispositionMessage()
    }

    /**
     * Disposes any earlier timer first, so only one keep-alive runs at a time. The first tick
     * comes after 20 seconds and then every 30 seconds, and the send runs on the Android main
     * thread.
     */
    private fun createKeepAlive(){
        keepAliveDisposable?.dispose()
        keepAliveDisposable = Observable.interval(20L, 30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(

                        {
                            chatWebSocketService.sendKeepAliveMessage()
                        },
                        {
                            Log.e(this, it.message)
                        }
                )
    }
    /**
     * Each OPENED lifecycle event restarts the keep-alive, so a reconnect gets a new timer. These
     * side effects run only while the returned flowable is subscribed.
     */
    fun listenWebConnectionAndMessages(): Flowable<LifecycleEvent> {
        return chatWebSocketService.listen()
                .doOnComplete{}
                .doOnNext {
                    if (it.type == LifecycleEvent.Type.OPENED){
                        createKeepAlive()
                    }
                }.doOnError{
                    print(it.message)
                }
    }

    fun fetchChatAdmin() = chatWebSocketService.fetchAdminData()

    fun chatInit() = chatWebSocketService.chatInit()

    /**
     * Routing is by the first matching branch. An authentication message is sent to the status
     * stream; the exact text "Successful authentication" requests a page and resends invalid
     * messages, and any other text refreshes the token and re-inits. Sending errors only go to the
     * status stream. Other persistent messages are stored, and non-persistent ones of any other
     * type are ignored. DAO writes run on whatever thread the service emits on.
     */
    fun listenMessagesFromService(): Flowable<ChatMessage> {
        return chatWebSocketService.messages().doOnNext {
            when {
                it.type == ChatMessage.DataType.Authentication -> {
                    emitStatus(it)
                    if ("Successful authentication" == it.messageBody) {
                        fetchPage().subscribe ({}, {e-> e.printStackTrace() })
                        resendInvalidMessages()
                    } else {
                        refreshTokenAndReinit() //try to renew access token
                    }
                }
                it.type == ChatMessage.DataType.SendingError -> {
                    emitStatus(it)
                }
                ///persistent messages goes to dabatabe
                it.isPersistent -> {
                    when (it.type) {
                        // A disposition code updates the admin record and is inserted as a
                        // message, but only when ChatAdminData judges its body valid; invalid
                        // codes are dropped.
                        ChatMessage.DataType.DispositionCode -> {
                            if (ChatAdminData.dispositionCodeMessageIsValid(it.messageBody)) {
                                chatAdminDataDao.updateDispositionCode(it.messageBody, it.operatorName, it.unformatedDate, it.employeeId)
                                chatMessagesDao.insertDispositioCode(it)
                            }
                        }
                        else -> {
                            chatMessagesDao.insertOrUpdate(it)
                        }
                    }
                }
            }

        }
    }

    /**
     * Statuses are dropped silently once the subscriber has cancelled.
     */
    fun emitStatus(chatMessage: ChatMessage){
        if (!chatStatusEmitter.isCancelled)
        chatStatusEmitter.onNext(chatMessage)
    }

    /**
     * Every new subscription overwrites chatStatusEmitter, so only the latest subscriber receives
     * statuses. BUFFER keeps every status until it is consumed.
     */
    fun listenAuthentificationMessages(): Flowable<ChatMessage> {
        return Flowable.create( {chatStatusEmitter  = it}  , BackpressureStrategy.BUFFER)
    }

    /**
     * Remember the bounds of the last page checked, so a page that loads again with the same
     * bounds does not repeat the missing-index check.
     */
    var lastIndexToSearch: Long? = null
    var firstIndexToSearch: Long? = null
    /**
     * mapByPage runs on each page the paging library loads and returns the page unchanged. For
     * example, a page whose first and last items have indexes 100 and 81 calls
     * fetchPageWithIndex(100, 81) once; loading the same page again yields the same pair and skips
     * the call.
     */
    val factory: DataSource.Factory<Int, ChatMessage> = chatMessagesDao
            .getChatMessages()
            .mapByPage {
                if (it.isEmpty()) {
                    return@mapByPage it
                }

                val firstIndex = it.first().index
                val lastIndex = it.last().index
                if (firstIndex != firstIndexToSearch || lastIndexToSearch != lastIndex) {
                    firstIndexToSearch = firstIndex
                    lastIndexToSearch = lastIndex
                    fetchPageWithIndex(firstIndex, lastIndex)
                }
                it
            }

    /**
     * used to fetch these messages again if we miss some of them in database
     */
    fun fetchPageWithIndex(firstIndex: Long?, lastIndex: Long?) {
        // Returns only when both bounds are null; a single null bound still goes on to the DAO
        // check.
        if(firstIndex == null && lastIndex ==null) return


        // The DAO check runs on the io scheduler. When it reports gaps, a page of
        // ChatComponent.pageSize messages anchored at firstIndex is requested over the websocket.
        Single.fromCallable {
            chatMessagesDao.areMissingIndexedMessages(firstIndex, lastIndex) }
                .subscribeOn(Schedulers.io())
                .subscribe ( { value, throwable ->
                    if (value) {
                        fetchPage( ChatPagesRequest(ChatComponent.pageSize, null, firstIndex))
                                .subscribeOn(Schedulers.io())
                                .subscribe({}, { e -> e.printStackTrace() })

                    }
                })
    }

    /**
     * Builds the paged list from the mapped factory, starting at initialIndex. The repository
     * itself serves as the boundary callback's page source, and the result is also kept in
     * chatFlowable.
     */
    fun getMessages(initialIndex: Int = 0): Flowable<PagedList<ChatMessage>> {
        chatFlowable = RxPagedListBuilder(factory, ChatComponent.pageListChatConfig)
                .setInitialLoadKey(initialIndex)
                .setBoundaryCallback(ChatMessageBoundaryCallback(this))
                .buildFlowable(BackpressureStrategy.BUFFER)
        return chatFlowable
    }

    /**
     * Set only by getMessages, so reading it earlier throws.
     */
    lateinit var chatFlowable: Flowable<PagedList<ChatMessage>>

    /**
     * An empty page sets the shared NO_PAGE_LEFT_TO_FETCH flag, and nothing here clears it. Every
     * page is wrapped as a network success, and its persistent messages are inserted as they pass.
     */
    fun listenFetchingMessages(): Flowable<Resource<ArrayList<ChatMessage>>> {
        return chatWebSocketService.listenPages()
                .flatMap<Resource<ArrayList<ChatMessage>>> {
                    if (it.isEmpty()) {
                        NO_PAGE_LEFT_TO_FETCH = true
                    }
                    Flowable.fromCallable { Resource.successNetwork(it) }
                }.doOnNext { resource ->
                    resource.data?.let { data ->
                        insertMessages(data)
                    }
                }
    }

    /**
     * Only persistent messages reach the database; the rest are dropped here.
     */
    fun insertMessages(messages: List<ChatMessage>) {
        chatMessagesDao.insertChatMessages(messages
                .filter { it -> it.isPersistent })
    }

    /**
     * Each subscription replaces fetchMessagesEventEmitter, so only the latest subscriber sees
     * fetch events.
     */
    fun listenMessagesEventStream() = Flowable.create<Boolean>( {fetchMessagesEventEmitter = it}, BackpressureStrategy.BUFFER)
    lateinit var fetchMessagesEventEmitter: FlowableEmitter<Boolean>

    /**
     * Emits true as soon as it is called, before the returned Completable is subscribed or the
     * request is sent. This throws if listenMessagesEventStream was never subscribed.
     */
    override fun fetchPage( chatPagesRequest: ChatPagesRequest) : Completable {
        //notify event bus condition
        fetchMessagesEventEmitter.onNext(true)

        return chatWebSocketService.fetchPage(chatPagesRequest)
    }

    /**
     * Each admin record from the websocket is upserted into the DAO as it passes through.
     */
    fun listChatAdmin(): Flowable<ChatAdminData> {
        return chatWebSocketService.chatAdmin().doOnNext{
            chatAdminDataDao.upsertChatAdminData(it)
        }
    }

    fun getChatAdmin(): Single<ChatAdminData?> = chatAdminDataDao.getChatAdminData()

    /**
     * The flag lives in the companion object, so every ChatRepository instance shares it.
     */
    companion object {
        var NO_PAGE_LEFT_TO_FETCH = false
    }

    /**
     * Re-initialises the chat only after the refresh succeeds; refresh errors are swallowed, so no
     * re-init happens.
     */
    fun refreshTokenAndReinit() {
        ChatComponent
                .refreshRefreshToken()
                .subscribeOn(Schedulers.io())
                .subscribe({
                    chatWebSocketService.chatInit()
                }, {

                })
    }

    /**
     * Every stored invalid message is sent on its own; results and errors are ignored, so a
     * failure does not stop the other sends.
     */
    fun resendInvalidMessages() {
        getInvalidMessages().subscribe { list ->
            if (list != null && list.isNotEmpty()) {
                for (message in list) {
                    chatWebSocketService.send(message).subscribe({
                    }, {
                    })
                }
            }
        }
    }

    /**
     * Flowables obtained earlier from the listen methods belong to the old service, so callers
     * must call those methods again to get events from the new instance.
     */
    fun disconnectAndResetWebsocket() {
        disconnectWebService()
        chatWebSocketService = ChatWebSocketService()
    }

    /**
     * The keep-alive is disposed before the socket closes, so no further keep-alive sends reach
     * the closed service.
     */
    fun disconnectWebService(){
        keepAliveDisposable?.dispose()
        chatWebSocketService.close()
    }

    fun getAlertMessages() = chatMessagesDao.getAlertMessages()

    /**
     * The message gets a local timestamp and is stored when the Completable is subscribed, on the
     * subscribing thread, before the send finishes.
     */
    fun sendMessage(chatMessage: ChatMessage): Completable {
        return chatWebSocketService.send(chatMessage).doOnSubscribe {
            chatMessage.localDate = Date()
            chatMessagesDao.insertChatMessage(chatMessage)
        }
    }

    /**
     * The lookup and the insert run in one callable on the computation scheduler, so the alert is
     * added only when none is stored.
     */
    fun insertNotificationAlertMessageIfItDoesntExists(){
        Single.fromCallable {
           val message =  chatMessagesDao.getAlertMessageNotification()
            if (message == null)
                //insert message to database
                chatMessagesDao.insertChatMessage(ChatMessageFactory.createAlertMessage(ChatMessage.Constants.notificationsAlertMessage))

        }.subscribeOn(Schedulers.computation()).subscribe(({

        }), ({
            it.printStackTrace()
        }))
    }

    /**
     * The DAO query runs on the io scheduler; the caller picks where results are observed.
     */
    fun getInvalidMessages(): Single<List<ChatMessage>> {
        val invalidMessages =  chatMessagesDao.getSentInvalidSimpleMessages().subscribeOn(Schedulers.io())

               return invalidMessages
    }

    /**
     * A fire-and-forget update on the io scheduler; the caller gets no completion signal.
     */
    fun updateChatMessage(chatMessage: ChatMessage) {
        Single.fromCallable {
            chatMessagesDao.updateChatMessage(chatMessage)
        }.subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Runs on the computation scheduler; any DAO error is only logged.
     */
    fun updateCurrentLastMessageIfIsDifferent(alertAdminChatMessage: String){

        Single.fromCallable {
            chatMessagesDao.updateAlertChatMessageIfIsDifferent(alertAdminChatMessage)
        }.subscribeOn(Schedulers.computation()).
                subscribe(({

                }), ({
                    Log.e(this, it.message)
                }))
    }

    /**
     * Fire-and-forget on the io scheduler, like updateChatMessage.
     */
    fun addWelcomeMessage(chatMessage: ChatMessage ){
        Single.fromCallable {
            chatMessagesDao.insertOrUpdateWellcomeMessage(chatMessage)
        }.subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * Emits upload progress through the counting body. On failure it stores a failed file message
     * unless the same body already exists; on success it deletes the pending upload message and
     * sends an upload-init message. Any exception from building the body, such as a missing file,
     * becomes an error on the stream. LATEST keeps only the newest progress value when the
     * consumer falls behind.
     */
    fun sendImage(path: String): Flowable<UploadFileTask> {
        return Flowable.create<UploadFileTask>({ emitter ->
            try {
                // sendUploadInitMessage also runs earlier, when createMultipartBody builds the
                // counting body, so a successful upload sends it twice.
                chatApiService.sendImage(ChatComponent.appName, ChatComponent.msisdn, createMultipartBody(path, emitter)).doOnError {
                    chatMessagesDao.insertFailedMessageJustIfMessageBodyIsUnique(ChatMessageFactory.createFileMessage(path, true))
                }.doOnSuccess { t ->
                    val message  = t.string()
                    Log.d(this, "success upload  " +message)
                    chatMessagesDao.deleteFileUploadMessage(path)
                     chatWebSocketService.sendUploadInitMessage()
                }.subscribe({ emitter.onComplete() }, { e -> emitter.tryOnError(e) })

            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }, BackpressureStrategy.LATEST).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
    }

    /**
     * Works the same as sendImage, except that the failed message is created without the true flag
     * and the response body is not read.
     */
    fun sendFile( path: String): Flowable<UploadFileTask> {
        return Flowable.create<UploadFileTask>({ emitter ->
            try {
                chatApiService.sendFile(ChatComponent.appName, ChatComponent.msisdn, createMultipartBody(path, emitter)).doOnError {
                    chatMessagesDao.insertFailedMessageJustIfMessageBodyIsUnique(ChatMessageFactory.createFileMessage(path))
                }.doOnSuccess { _ ->
                    chatMessagesDao.deleteFileUploadMessage(path)
                     chatWebSocketService.sendUploadInitMessage()
                }.subscribe({ emitter.onComplete() }, { e -> emitter.tryOnError(e) })

            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }, BackpressureStrategy.LATEST).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
    }

    /**
     * Progress is bytesWritten divided by contentLength as a double. For example, 512 of 2048
     * bytes gives 0.25 with status Uploading, and 2048 of 2048 gives 1.0 with status Completed.
     */
    private fun createCountingRequestBody( file: File, emitter: FlowableEmitter<UploadFileTask>): RequestBody {
        val requestBody = createRequestBody(file)
        chatWebSocketService.sendUploadInitMessage()
        return CountingRequestBody(requestBody, object : CountingRequestBody.Listener {
            override fun onRequestProgress(bytesWritten: Long, contentLength: Long) {
                val uploadFileTask = UploadFileTask(1)
                uploadFileTask.progress = 1.0 * bytesWritten / contentLength
                if (bytesWritten == contentLength) {
                    uploadFileTask.status = UploadFileTask.Status.Completed
                } else
                    uploadFileTask.status = UploadFileTask.Status.Uploading
                emitter.onNext(uploadFileTask)
            }
        })
    }


    /**
     * Returns the DAO query as it stands; no scheduler is applied here.
     */
    fun getFailedUploadMessages() = chatMessagesDao.getFileUploadErrorMessages()

    /**
     * The disposition message is cleared only when the DAO finds its period has passed, while
     * system messages are always deleted.
     */
    fun cleanSessionMessagesFromDatabase() {
        chatMessagesDao.clearDispositionMessageIfPassedAPeriod()
        //delete system generated messages
        chatMessagesDao.deleteSystemMessages()
    }


    /**
     * The message body acts as the file path, matching sendImage and sendFile, which delete
     * pending uploads by path.
     */
    fun cancelUploadedFile(chatMessage: ChatMessage) {
        Single.fromCallable {
            chatMessagesDao.deleteFileUploadMessage(chatMessage.messageBody)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Builds generated messages on subscription, stores their persistent ones and returns them as
     * a network-success resource.
     */
    fun fetchMessagesTestMoreTestBigData(): Single<Resource<List<ChatMessage>>> {
       return   Single.fromCallable {
            val data = ChatMessageFactory.createMessagesTestMoreTestBigData()
            insertMessages(data)
            val resource: Resource<List<ChatMessage>> = Resource.successNetwork(data)
            resource
        }.doOnSuccess({ resource ->
            resource.data?.let { data ->
                insertMessages(data)
            }
        })
    }

    /**
     * Same flow as fetchMessagesTestMoreTestBigData, using the smaller generated message set.
     */
    fun fetchMessagesMultipleTest(): Single<Resource<List<ChatMessage>>> {
        return Single.fromCallable {
            val data = ChatMessageFactory.createMessagesTest()
            insertMessages(data)
            val resource: Resource<List<ChatMessage>> = Resource.successNetwork(data)
            resource
        }.doOnSuccess({ resource ->
            resource.data?.let { data ->
                insertMessages(data)
            }
        })
    }

    /**
     * The part uses the form field "file" with the file's own name; building the counting body
     * here also sends the upload-init message.
     */
    private fun createMultipartBody(path: String, emitter: FlowableEmitter<UploadFileTask>): MultipartBody.Part {
        val file = FileUtils.getFileFromExternalFolder(path)
        return MultipartBody.Part.createFormData("file", file.getName(), createCountingRequestBody(file, emitter))
    }

}
