/*
 * Turns chat repository streams into a single stream of ChatSessionStatus values, and passes most
 * other chat actions straight to ChatRepository. Admin data, authentication messages, websocket
 * lifecycle events and participant join or leave messages each update shared flags (chatAdminData,
 * chatAuthenticated, participantJoined, chatIsInSchedule). emitEventIfAgentIsOnline reads those
 * flags to emit Online or Offline. It runs after each update and on a timer started at
 * construction. Statuses reach subscribers only through the emitter set when the Flowable from
 * listenChatStatus is subscribed, so that subscription must come before any emitStatus call.
 */
package ro.fenroren.chatasyncorange.interactor

import androidx.paging.PagedList

import org.reactivestreams.Subscription

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.ChatSessionStatus.ERROR_MESSAGES_UNSENDED
import ro.fenroren.chatasyncorange.data.ChatSessionStatus.Offline
import ro.fenroren.chatasyncorange.data.ChatSessionStatus.Online
import ro.fenroren.chatasyncorange.data.Resource
import ro.fenroren.chatasyncorange.data.UploadFileTask
import ro.fenroren.chatasyncorange.repository.ChatRepository
import ro.fenroren.chatasyncorange.utils.ChatMessageFactory

import ua.naiksoftware.stomp.LifecycleEvent

class ChatInteractor(private val chatRepository: ChatRepository) {

  /**
   * Set only when the Flowable returned by listenChatStatus is subscribed, and replaced by each
   * later subscription. Until then any emitStatus call throws, because the property is still
   * uninitialised.
   */
  lateinit var chatStatusEmitter: FlowableEmitter<ChatSessionStatus>
  var chatAdminData: ChatAdminData? = null
  var chatAuthenticated = false
  var participantJoined = false
  /**
   * Last schedule result computed by emitEventIfAgentIsOnline, kept so that admin data is
   * refetched only when the result flips.
   */
  var chatIsInSchedule = false
  var listAuthMessagesDisposable: Disposable? = null
  var intervalReconnected: Disposable? = null
  var disposableInvalidMessages: Disposable? = null

  /**
   * Starts the periodic online check as soon as the interactor is built, so the first tick comes
   * five minutes after construction.
   */
  init {
    checkAgentIfIsOnline()
  }

  fun listenChatAdmin(): Flowable<ChatAdminData> {

    return chatRepository
      .listChatAdmin()
      .b(Schedulers.b())
      .a(AndroidSchedulers.mainThread())
        .b(Consumer<ChatAdminData> { chatAdmin ->
          chatAdminData = chatAdmin
          // A null chatAdminData or a null active flag both count as inactive and report Offline.
          if (chatAdminData?.active != true) {
            emitStatus(Offline)
          } else {
            chatAdminData?.persistentMessage?.let {
              if (it.isNotEmpty()) {
                chatRepository.updateCurrentLastMessageIfIsDifferent(it)
              }
            }
            emitEventIfAgentIsOnline()
            // The welcome message is added only when the admin data reports no current active
            // chat, so an ongoing conversation does not get a second greeting.
            if (chatAdmin.noCurrentActiveChat()) {
              chatAdmin.welcomeMessage?.let { msg ->
                chatRepository.addWelcomeMessage(ChatMessageFactory.createWellcomeMessage(Date(), msg))
              }
            }
          }

        })
  }

  /**
   * Does nothing before authentication. The schedule test uses strict comparisons, so with a
   * window of 09:00 to 17:00, a time of exactly 17:00 gives Offline. A joined participant then
   * forces a second, Online emission, so one call can emit Offline followed by Online.
   */
  private fun emitEventIfAgentIsOnline() {
    if (!chatAuthenticated) {
      return
    }
    val adminDataSafe = chatAdminData
    if (adminDataSafe != null) {
      val now = Date()
      val inSchedule = now > adminDataSafe.getAgentScheduleStartDate() && now < adminDataSafe.getAgentScheduleEndDate()

      emitStatus(if (inSchedule) Online else Offline)

      // Refetching only on a transition keeps the two-minute timer from fetching admin data on
      // every tick.
      if (chatIsInSchedule != inSchedule) {
        chatIsInSchedule = inSchedule
        chatRepository.fetchChatAdmin()
      }
    }
    if (participantJoined) {
      emitStatus(Online)
    }
  }

  fun getAlertMessages(): Flowable<List<ChatMessage>> = chatRepository.getAlertMessages()


  fun listenChatStatus(): Flowable<ChatSessionStatus> {
    // Disposing the earlier subscription keeps repeated calls from stacking duplicate
    // authentication listeners.
    listAuthMessagesDisposable?.dispose()
    listAuthMessagesDisposable = chatRepository
      .listenAuthentificationMessages()
      .a(AndroidSchedulers.mainThread())
      .b(Schedulers.b())
      .a(
        Consumer {
          // Authentication is recognised only by this exact message text; any other wording leaves
          // chatAuthenticated false.
          if (it.messageBody == "Successful authentication") {
            chatAuthenticated = true
            emitEventIfAgentIsOnline()
          } else if (it.type == ChatMessage.DataType.SendingError) {
            emitStatus(ERROR_MESSAGES_UNSENDED)
          }
        },
        Consumer {
          it.printStackTrace()
        }
      )
    // BUFFER keeps every emitted status until the subscriber consumes it, so no status is dropped
    // under slow consumption.
    return Flowable.create(FlowableOnSubscribe<ChatSessionStatus> { emitter -> chatStatusEmitter = emitter }, BackpressureStrategy.BUFFER)
  }

  private fun emitErrorMessagesAfterCheckingInvalidMessages() {
    // Only the latest invalid-message check stays subscribed. ERROR_MESSAGES_UNSENDED is emitted
    // only when the returned list is non-empty.
    disposableInvalidMessages?.dispose()
    disposableInvalidMessages = chatRepository.getInvalidMessages().d(Consumer<List<ChatMessage>> {
      if (it.isNotEmpty()) {
        emitStatus(ERROR_MESSAGES_UNSENDED)
      }
    })
  }

  fun emitStatus(chatStatus: ChatSessionStatus) {
    // Skips emission once the subscriber has cancelled, instead of pushing into a dead stream.
    if (!chatStatusEmitter.isCancelled) {
      chatStatusEmitter.onNext(chatStatus)
    }
  }

  fun fetchMessages(): Completable {
    return chatRepository.fetchPage()
  }

  fun fetchMessagesMultipleTest(): Single<Resource<List<ChatMessage>>> {
    return chatRepository.fetchMessagesMultipleTest()
  }

  fun fetchMessagesTestMoreTestBigData(): Single<Resource<List<ChatMessage>>> {
    return chatRepository.fetchMessagesTestMoreTestBigData()
  }

  fun listenFetchingMessages() = chatRepository.listenFetchingMessages()
  fun sendImage(path: String): Flowable<UploadFileTask> {
    return chatRepository.sendImage(path)
  }

  fun sendFile(path: String): Flowable<UploadFileTask> {
    return chatRepository.sendFile(path)
  }

  fun listenIfMessagesAreFetching(): Flowable<Boolean> {
    return chatRepository.listenMessagesEventStream()
  }

  fun cancelUpload(chatMessage: ChatMessage) {
    chatRepository.cancelUploadedFile(chatMessage)
  }

  fun listenWebConnectionAndCleanSessionMessagesFirst(): Flowable<LifecycleEvent> {
    return chatRepository
      .listenWebConnectionAndMessages()
      .c(Consumer<Subscription> {
        // Session messages are cleared from the database when the subscription starts, before any
        // lifecycle event is delivered.
        chatRepository.cleanSessionMessagesFromDatabase()
      })
      .b(Consumer<LifecycleEvent> {
        // An ERROR or CLOSED event clears authentication. This makes emitEventIfAgentIsOnline
        // return early until the next successful authentication message.
        if (it.type == LifecycleEvent.Type.ERROR || it.type == LifecycleEvent.Type.CLOSED) {
          chatAuthenticated = false
         emitErrorMessagesAfterCheckingInvalidMessages()
        }
      })
  }

  fun openConnection() {
    chatRepository.openWebSocketConnection()
  }

  fun resetWebSocket() {
    chatRepository.disconnectAndResetWebsocket()
  }

  fun isWebsocketConnected(): Boolean {
    return chatRepository.chatWebSocketService.websocket.isConnected
  }

  fun chatInit() {
    chatRepository.chatInit()
  }

  fun checkAgentIfIsOnline() {
    intervalReconnected?.dispose()

    // The first tick comes after 5 minutes and then one tick every 2 minutes, until disposed.
    intervalReconnected = Observable.interval(5, 2, TimeUnit.MINUTES)
      .subscribeOn(Schedulers.b())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        Consumer {
          // Exceptions are caught per tick so that one failure, such as emitting before
          // listenChatStatus was subscribed, does not end the interval.
          try {
            emitEventIfAgentIsOnline()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        },
        Consumer {
          // errors of the periodic check are ignored
        }
      )
  }

  fun disconnectWebSocket() {
    // Stopping the timer here means periodic checks resume only when checkAgentIfIsOnline is
    // called again.
    intervalReconnected?.dispose()
    chatRepository.disconnectWebService()
  }

  fun listenMessagesFromService() =
    chatRepository.listenMessagesFromService().b(Consumer<ChatMessage> {
      // Leaving clears participantJoined, so the next emission falls back to the schedule result,
      // for example Offline outside working hours.
      if (it.type == ChatMessage.DataType.ParticipantLeft) {
        participantJoined = false
        emitEventIfAgentIsOnline()
      } else if (it.type == ChatMessage.DataType.ParticipantJoined) {
        participantJoined = true
        emitEventIfAgentIsOnline()
      }
    })

  fun insertNotificationAlertMessageIfItDoesntExists() {
    chatRepository.insertNotificationAlertMessageIfItDoesntExists()
  }

  fun loadChatAdmin(): Single<ChatAdminData> {
    return chatRepository.getChatAdmin()
  }

  fun getFailedUploadsMessages(): Single<List<ChatMessage>> {
    return chatRepository.getFailedUploadMessages()
  }

  /**
   * A limit of 0 is passed through unchanged to the repository.
   */
  fun getMessages(limit: Int = 0): Flowable<PagedList<ChatMessage>> {
    return chatRepository.getMessages(limit)
  }

  fun sendMessage(chatMessage: ChatMessage): Completable {
    return chatRepository.sendMessage(chatMessage)
  }

  fun dismissFeedback() {
    chatRepository.dismissFeedback()
  }

  fun setAlerMessageDismissed(dismissedChatMessage: ChatMessage) {
    // Only dismissable messages are stamped with the current epoch milliseconds and persisted; any
    // other message is left untouched.
    if (dismissedChatMessage.isDismissable) {
      dismissedChatMessage.dismissedDate = System.currentTimeMillis()
      chatRepository.updateChatMessage(dismissedChatMessage)
    }
  }
}
