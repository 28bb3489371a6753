/*
 * Asks for the next page of chat messages, through the PageRequestApi given at construction, when
 * paging reaches the last loaded item.
 */
package ro.fenroren.chatasyncorange.ui.paging

import androidx.paging.PagedList

import io.reactivex.Completable

import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.repository.ChatRepository
import ro.fenroren.chatasyncorange.utils.Log

class ChatMessageBoundaryCallback(val pageRequestApi: PageRequestApi) :
    PagedList.BoundaryCallback<ChatMessage>() {

    val TAG = ro.fenroren.chatasyncorange.persistance.paging.ChatMessageBoundaryCallback::class.java.name

    interface PageRequestApi {
        fun fetchPage(request: ChatPagesRequest = ChatPagesRequest()): Completable
    }

    override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
        super.onItemAtEndLoaded(itemAtEnd)
        // Skips the fetch when the index is 0 or null, or when
        // ChatRepository.NO_PAGE_LEFT_TO_FETCH is set. The Completable is fire-and-forget: success
        // does nothing and errors are only logged.
        if (itemAtEnd.index == 0L)
            return
        else if (itemAtEnd.index != null && !ChatRepository.NO_PAGE_LEFT_TO_FETCH) {
            pageRequestApi.fetchPage(ChatPagesRequest(index =  itemAtEnd.index))
                .subscribe(
                    {
                    },
                    {
                        Log.e(TAG, "" + it.message)
                    }
                )
        }
    }
}
