/*
 * Requests the next page of chat messages when the paged list reaches its last loaded message,
 * using that message's index. No request is made when the index is null or zero, or while
 * ChatViewModel reports that pages are already loading. Completion is ignored and errors are only
 * logged at info level.
 */
package chat.paging

import androidx.paging.PagedList
import chat2.ChatViewModel
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.utils.Logger

class ChatMessageBoundaryCallback : PagedList.BoundaryCallback<ChatMessage>(){

    val tag = ChatMessageBoundaryCallback::class.java.name
    private lateinit var api: ChatPagesApi

    override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
        super.onItemAtEndLoaded(itemAtEnd)
        if(itemAtEnd.index != 0L && itemAtEnd.index != null && !ChatViewModel.isLoadingPages)
            // The error consumer only logs the message, so a failed request is not retried here.
            api.request(ChatPagesRequest(index = itemAtEnd.index)).subscribe(NoOpAction, Consumer<Throwable> { Logger.instance.logInfo(tag, it.message) })
        Logger.instance.logDebug(tag, "Item load at end ${itemAtEnd.messageBody} index is ${itemAtEnd.index}")
    }

    /**
     * Completion handler that does nothing, paired with the logging error consumer above.
     */
    private object NoOpAction: Action {
        override fun run() {}
    }

    interface ChatPagesApi {
        fun request(request: ChatPagesRequest) : Completable
    }

}
