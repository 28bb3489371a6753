/*
 * Connects the chat screen to ChatInteractor and keeps the screen's state: message history,
 * pending file uploads, session and connection status, alert messages and the last operator event.
 * listenWebConnectionAndMessages watches the websocket lifecycle, and on OPENED it starts the
 * admin, fetching and incoming-message listeners before calling chatInit. Upload progress is
 * written onto each pending ChatMessage, and the upload is removed when the server echoes the file
 * back. Subscriptions are kept in two groups plus two single handles, all released by
 * clearDisposables. Upload chains sit apart in disposableHashMap and are released only by
 * cancelUpload or onCleared.
 */
package ro.fenroren.chatasyncorange.ui.view

import a.p.f_2

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.p

import io.reactivex.disposables.a_2
import io.reactivex.disposables.b_2
import io.reactivex.q
import io.reactivex.z

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import ro.fenroren.chatasyncorange.ChatAppearanceViewModel
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.SimpleResource
import ro.fenroren.chatasyncorange.data.SimpleStatus
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.interactor.ChatInteractor
import ro.fenroren.chatasyncorange.listener.NotificationListener
import ro.fenroren.chatasyncorange.testing.OpenForTesting
import ro.fenroren.chatasyncorange.utils.ChatMessageFactory
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.Log

import ua.naiksoftware.stomp.LifecycleEvent

@OpenForTesting
class ChatViewModel : ViewModel() {

    val TAG = ChatViewModel::class.java.name
    private val disposables = a_2()

    /**
     * Both collaborators come from ChatComponent when the view model is constructed, not per call.
     */
    val chatInteractor: ChatInteractor = ChatComponent.getChatInteractor()
    val messages = p<SimpleResource<f_2<ChatMessage>>>()
    val chatConnection = p<SimpleStatus>()
    val chatSessionStatus = p<ChatSessionStatus>()
    val chatAppearanceViewModel: ChatAppearanceViewModel = ChatComponent.getChatAppearanceViewModel()
    val pendingMessages = p<ArrayList<ChatMessage>>()
    val alertMessageToShow = p<ChatMessage>()
    val lastMessage = p<ChatMessage>()
    /**
     * Keyed by the message body (the file path) so cancelUpload can find the running upload; a
     * second upload with the same body takes over the key.
     */
    val disposableHashMap = hashMapOf<String, b_2>()
    /**
     * True only while the latest status from listenChatStatus is ERROR_MESSAGES_UNSENDED.
     */
    val chatCouldNotSendlastMessagesError = ObservableBoolean(false)
    var keepListPosition = p<Boolean>()
    var chatAdminData = p<ChatAdminData>()
    val showLastMessage = p<Boolean>()

    /**
     * lifeCycleDisposable and disposableChatAdmin each hold one chain; their listen methods
     * dispose the old one before assigning, so at most one of each runs.
     */
    var lifeCycleDisposable: b_2? = null
    var disposablesToBeClearedOnDisconnect = a_2()
    var disposableChatAdmin: b_2? = null

    var notificationListener: NotificationListener? = null
    /**
     * Read only by shouldShowLastMessage, where it decides whether a ParticipantLeft event is
     * shown.
     */
    var inputHasFocus = false


    /**
     * Besides history from messageId (0 by default), each call also queries failed uploads and
     * alert messages. addToPendingMessages has no duplicate check, so every call re-adds the
     * failed uploads.
     */
    public fun getMessages(messageId: Int = 0) {
        Log.d(TAG, "Messages get...")
        disposablesToBeClearedOnDisconnect.b(chatInteractor.getMessages(messageId)
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .c { messages.b(SimpleResource.loading()) }
            .a({
                Log.d(TAG, "Messages updated")
                messages.b(SimpleResource.success(it))
            }, {
                Log.e(TAG, "Messages update failed ${it.message}")
                // When the error has no message, its string form is posted in the error resource.
                messages.b(SimpleResource.error<f_2<ChatMessage>>(
                    it.message ?: it.toString()
                ))
            }))

        getFailedUploadMessages()
        getChatAlertMessages()
    }

    //We are checking the failedchatupload to notify user if he has failed upload to retry
    private fun getFailedUploadMessages() {

        disposablesToBeClearedOnDisconnect.b(chatInteractor.getFailedUploadsMessages()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({ failedMessages ->
                for (failedMessage in failedMessages) {
                    // Each failed message gets a fresh task with id 1 and status Failed, which
                    // marks it for retryUpload. The list is handed back after each insert.
                    failedMessage.uploadFileTask =
                        UploadFileTask.Builder().id(1L).status(UploadFileTask.Status.Failed).build()
                    addToPendingMessages(failedMessage)
                    notifyPendingMessages()
                }
            }, { Log.e(TAG, "FailedUploadMessages ${it.message}") }))
    }

    /**
     * The message enters the pending list before the upload starts, and at index 0, so it is the
     * newest entry. The list is handed back only when sendFileToServer gets its first result.
     */
    fun uploadFile(fileName: String, isImage: Boolean = false) {
        val message = ChatMessageFactory.createFileMessage(fileName)
        message.uploadFileTask = UploadFileTask(1L)
        addToPendingMessages(message)
        sendFileToServer(fileName, message, isImage)
    }

    /**
     * messageBody is used as the file path, and an ImageUpload type picks the image endpoint, so a
     * retry repeats what uploadFile started.
     */
    fun retryUpload(chatMessage: ChatMessage) {
        sendFileToServer(
            chatMessage.messageBody,
            chatMessage,
            chatMessage.type == ChatMessage.DataType.ImageUpload
        )
    }

    /**
     * Emitted UploadFileTask values replace the one on chatMessage. On error only the status of
     * the existing task becomes Failed, and nothing happens if there is no task. In both cases the
     * same list is handed back to pendingMessages.
     */
    private fun sendFileToServer(
        filePath: String,
        chatMessage: ChatMessage,
        isImage: Boolean = false
    ) {
        dismissFeedback()

        // Stored under the body so cancelUpload can dispose it; these chains belong to no group,
        // so clearDisposables leaves them running.
        disposableHashMap[chatMessage.messageBody] = if (isImage) {
            chatInteractor.sendImage(filePath)
        } else {
            chatInteractor.sendFile(filePath)
        }.b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .c {
            }
            .a({
                //We set the update referance to the right pending message
                findPendingMessage(chatMessage)
                chatMessage.uploadFileTask = it //updated upload referance
                pendingMessages.b(pendingMessages.a())

            }, {
                findPendingMessage(chatMessage)
                chatMessage.uploadFileTask?.status = UploadFileTask.Status.Failed
                pendingMessages.b(pendingMessages.a())
            }, io.reactivex.h0.a_2 {
            })
    }

    /**
     * The chain is disposed before the entry is removed so no late result reaches the message. The
     * interactor is then told to cancel, and the shortened list is handed back.
     */
    fun cancelUpload(chatMessage: ChatMessage) {
        disposableHashMap[chatMessage.messageBody]?.dispose()
        disposableHashMap.remove(chatMessage.messageBody)
        pendingMessages.a()?.remove(chatMessage)
        chatInteractor.cancelUpload(chatMessage)
        notifyPendingMessages()
    }

    /**
     * Returns the created message at once, before the send finishes, so the caller can show it.
     * Errors are only printed. The chain sits in disposables, which checkConnection empties on
     * reconnect.
     */
    fun sendMessage(newMessage: String): ChatMessage {
        dismissFeedback()
        val message = ChatMessageFactory.createTextMessage(newMessage)
        disposables.b(chatInteractor.sendMessage(message)
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({}, { it.printStackTrace() }))

        return message
    }

    /**
     * The error flag is updated before the status is passed on, so both agree when the status
     * arrives. A stream error turns into ChatSessionStatus.ERROR.
     */
    fun listenChatStatus() {
        disposablesToBeClearedOnDisconnect.b(chatInteractor.listenChatStatus()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({
                if (it == ChatSessionStatus.ERROR_MESSAGES_UNSENDED) {
                    chatCouldNotSendlastMessagesError.set(true)
                } else {
                    chatCouldNotSendlastMessagesError.set(false)
                }

                chatSessionStatus.b(it)
            }, {
                chatSessionStatus.b(ChatSessionStatus.ERROR)
                it.printStackTrace()
            }))
    }

    /**
     * Subscriptions go first, so the lifecycle listener is gone before the websocket disconnects
     * and no CLOSED event is logged.
     */
    fun disconnect() {
        clearDisposables()
        chatInteractor.disconnectWebSocket()
    }

    fun openConnection() {
        chatInteractor.openConnection()
    }


    /**
     * Creates the list on first use and inserts at index 0. It does not hand the list back itself;
     * callers do that through notifyPendingMessages or a later upload result.
     */
    private fun addToPendingMessages(message: ChatMessage) {
        var errorMessages = pendingMessages
        if (errorMessages.a() == null) {
            errorMessages.b(ArrayList<ChatMessage>())
        }
        errorMessages.a()?.add(0, message)
    }

    /**
     * Runs chatInteractor.dismissFeedback inside a Callable; the result is ignored and any error
     * is only printed. It runs before every send and upload.
     */
    fun dismissFeedback() {
        disposablesToBeClearedOnDisconnect.b(z.c(Callable<Unit> {
            chatInteractor.dismissFeedback()
        })
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.h0.b_2<Unit, Throwable?> { _, error ->
                error?.printStackTrace()
            }))
    }

    /**
     * Only tells the interactor; alertMessageToShow keeps its value, and nothing happens when it
     * is null.
     */
    fun dimissAlertMessage() {
        alertMessageToShow.a()?.let { chatInteractor.setAlerMessageDismissed(it) }
    }

    fun clearDisposables() {
        disposables.a()
        lifeCycleDisposable?.dispose()
        disposableChatAdmin?.dispose()
        disposablesToBeClearedOnDisconnect.a()
    }

    //Creates a interval for every 20s that will restart the chat if disconnected
    fun checkAndRetryConnection() {
        Log.e(TAG, "Stomp connection retry all")
        disposablesToBeClearedOnDisconnect.b(q.interval(10, 20, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.l0.b_2.b())
            .observeOn(io.reactivex.f0.b.a_2.a())
            .subscribe({ checkConnection() }, { error -> Log.e(TAG, error.message) }))
    }

    /**
     * While disconnected it empties disposables (fetching and incoming-message listeners plus
     * pending sends), resets the socket, and re-attaches the lifecycle listener before
     * openConnection. The OPENED handler then sets the listeners up again.
     */
    fun checkConnection() {
        if (!chatInteractor.isWebsocketConnected()) {
            disposables.a()
            chatInteractor.resetWebSocket()
            listenWebConnectionAndMessages()
            openConnection()
        }
    }

    fun listenWebConnectionAndMessages() {
        lifeCycleDisposable?.dispose()
        lifeCycleDisposable = chatInteractor.listenWebConnectionAndCleanSessionMessagesFirst()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({
                Log.d(TAG, "Stomp lifecycle event ${it.type}")
                when (it.type) {
                    LifecycleEvent.Type.OPENED -> {
                        Log.d(TAG, "Stomp connection connected ${it.message}")

                        //We only open this on successful connection
                        listenChatAdminStatus()
                        listenFetchingMessages()
                        listenWebSocketMessages()
                        // chatInit comes after the three listeners are in place, so anything it
                        // starts already has listeners.
                        chatInteractor.chatInit()
                    }
                    // ERROR is passed on as a session status; CLOSED is only logged and other
                    // event types are ignored.
                    LifecycleEvent.Type.ERROR -> {
                        chatSessionStatus.b(ChatSessionStatus.ERROR)
                    }
                    LifecycleEvent.Type.CLOSED -> {
                        Log.e(TAG, "Stomp connection error", it.exception)
                    }
                    else -> {
                    }
                }
            }, {
                Log.e(TAG, "Stomp connection error", it)
            })
    }

    fun listenIfMessagesAreFetching() {
        disposablesToBeClearedOnDisconnect.b(chatInteractor.listenIfMessagesAreFetching()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .d { inProgress ->
                inProgress?.let {
                    keepListPosition.b(it)
                }
            })
    }

    /**
     * Every emission marks the connection SUCCESS, whatever its value; an error marks it ERROR.
     */
    fun listenFetchingMessages() {
        disposables.b(chatInteractor.listenFetchingMessages()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({
                chatConnection.b(SimpleStatus.SUCCESS)
            }, {
                Log.d(TAG, it.message)
                chatConnection.b(SimpleStatus.ERROR)
            }))
    }

    //Listen if websocket messages and notify adapter
    fun listenWebSocketMessages() {
        disposables.b(chatInteractor
            .listenMessagesFromService()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({
                // Every Received message takes the first branch even if it is a file, so the
                // upload branch sees only non-received File messages and sent Image messages.
                // Typing is kept as lastMessage. ParticipantJoined clears it only after
                // ParticipantLeft, and Text clears any kept message.
                when {
                    it.corespondent == ChatMessage.Corespondent.Received -> {
                        when {
                            it.type == ChatMessage.DataType.Typing -> {
                                lastMessage.b(it)
                            }
                            it.type == ChatMessage.DataType.ParticipantLeft -> {//Never dismiss this. Only on close chat
                            }
                            (it.type == ChatMessage.DataType.ParticipantJoined && lastMessage.a()?.type == ChatMessage.DataType.ParticipantLeft) -> {//If the user returns, we hide the last message
                                dismissLastMessage()
                            }
                            (it.type == ChatMessage.DataType.Text && lastMessage.a() != null) -> { //If the operator sends message, we hide the last message
                                dismissLastMessage()
                            }
                        }
                    }
                    (
                            //We check if the message was a file sent frome the user
                            it.type == ChatMessage.DataType.File || (it.type == ChatMessage.DataType.Image && it.corespondent == ChatMessage.Corespondent.Sent)
                            ) -> {
                        //We remove the message for the pending messages list
                        val pendingMessage = pendingMessages.a()
                            ?.find { find ->
                                (
                                        (find.type == ChatMessage.DataType.FileUpload || find.type == ChatMessage.DataType.ImageUpload) && FileUtils.getFileName(
                                            find.messageBody
                                        ) == it.messageBody
                                        )
                            }
                        pendingMessages.a()?.remove(pendingMessage)
                        pendingMessages.b(pendingMessages.a())
                        showLastMessage.b(true)
                    }
                }

                //We send a notification
                if (it.canBeNotification()) {
                    notificationListener?.sendNotification(it.notificationMessage)
                }
            }, {
                Log.e(TAG, "Stomp connection error", it)
            }))
    }



    private fun dismissLastMessage() {
        lastMessage.b(null)
    }

    //Get the alert message to show
    fun getChatAlertMessages() {
        disposablesToBeClearedOnDisconnect.b(chatInteractor.getAlertMessages()
            .a(io.reactivex.f0.b.a_2.a())
            .b(io.reactivex.l0.b_2.c())
            .a({
                if (!it.isNullOrEmpty()) {
                    it.find { message -> (message.messageBody != ChatMessage.Constants.notificationsAlertMessage) }
                        ?.let { chatMessage -> alertMessageToShow.b(chatMessage) }
                        ?: alertMessageToShow.b(it[0])
                } else {
                    alertMessageToShow.b(null)
                }

            }, { it.printStackTrace() }))

    }

    /**
     * Matches by date, not identity, and returns null when no pending message has that date.
     */
    private fun findPendingMessage(message: ChatMessage): ChatMessage? {
        return pendingMessages.a()?.find { it.date == message.date }
    }

    private fun notifyPendingMessages() {
        pendingMessages.b(pendingMessages.a())
    }

    /**
     * Typing shows only if its body starts with "Start", ignoring case: "started typing" shows,
     * "stopped" does not. ParticipantLeft follows inputHasFocus, DispositionCode always shows, and
     * a null lastMessage gives false.
     */
    fun shouldShowLastMessage(): Boolean {
        return when (lastMessage.a()?.type) {
            ChatMessage.DataType.Typing -> lastMessage.a()?.messageBody?.startsWith(
                "Start",
                true
            ) ?: false
            ChatMessage.DataType.ParticipantLeft -> inputHasFocus
            ChatMessage.DataType.DispositionCode -> true
            else -> false
        }
    }

    fun listenChatAdminStatus() {
        disposableChatAdmin?.dispose()
        // The result is ignored and errors are only printed. The handle is kept so the next call
        // and clearDisposables can dispose it.
        disposableChatAdmin = chatInteractor.listenChatAdmin()
            .a({ }, { it.printStackTrace() })
    }

    fun loadChatAdmin() {
        disposablesToBeClearedOnDisconnect.b(chatInteractor.loadChatAdmin()
            .b(io.reactivex.l0.b_2.b())
            .a(io.reactivex.f0.b.a_2.a())
            .a({
                chatAdminData.b(it)
            }, {
                Log.e(TAG, it.message)
            }))
    }

    fun fetchMessages() {
        // Completion does nothing and errors are only printed; the chain joins the disconnect
        // group.
        disposablesToBeClearedOnDisconnect.b(chatInteractor.fetchMessages()
            .a(io.reactivex.h0.a_2 { }, { error -> error.printStackTrace() }))
    }

    /**
     * disconnect releases every group, and uploads are then disposed separately because their
     * chains live only in disposableHashMap.
     */
    override fun onCleared() {
        super.onCleared()
        disconnect()
        disposableHashMap.values.forEach { it.dispose() }
        disposableHashMap.clear()
    }
}
