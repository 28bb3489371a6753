/*
 * Requests another page of chat messages when a paged list reaches its last loaded item, passing
 * that item's index to the injected page API. The request is subscribed without waiting:
 * completion does nothing and errors are only logged.
 */
package paging2

import androidx.paging.PagedList
import chat2.ChatViewModel
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import logtag.ChatLogTag
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.utils.Logger

class ChatMessageBoundaryCallback(private val pageRequestApi: PageRequestApi) :
    PagedList.BoundaryCallback<ChatMessage>() {

    val TAG = ChatLogTag::class.java.name

    override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
        super.onItemAtEndLoaded(itemAtEnd)

        // Only a non-null, non-zero index fetches, and only while ChatViewModel.isPaused is false;
        // an index of 0 or null requests nothing.
        if (itemAtEnd.index == null || itemAtEnd.index != 0L) {
            if (itemAtEnd.index != null && !ChatViewModel.isPaused) {
                pageRequestApi.fetchPage(ChatPagesRequest(index = itemAtEnd.index))
                    .subscribe(NoOpAction, Consumer {
                        Logger.instance.logInfo(
                            TAG,
                            "" + it.message
                        )
                    })
            }
        }

        // Runs for every end load, whether or not a page was requested.
        Logger.instance.logDebug(
            TAG,
            "Item load at end " + itemAtEnd.messageBody + " index is " + itemAtEnd.index
        )
    }

    interface PageRequestApi {

        fun fetchPage(request: ChatPagesRequest = ChatPagesRequest()): Completable
    }

    private object NoOpAction : Action {
        override fun run() {
        }
    }
}
