/*
 * Paging boundary hook: when the paged list reaches its last loaded item, it asks the page API for
 * the next page below that item's server index. It skips the request when the repository's global
 * flag says no pages remain, and failed fetches are only logged.
 */
package ro.fenroren.chatasyncorange.persistance.paging

import androidx.paging.PagedList
import io.reactivex.Completable
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.requests.ChatPagesRequest
import ro.fenroren.chatasyncorange.repository.ChatRepository
import ro.fenroren.chatasyncorange.utils.Log

class ChatMessageBoundaryCallback(val pageRequestApi: PageRequestApi) : PagedList.BoundaryCallback<ChatMessage>() {

    val TAG: String = ro.fenroren.chatasyncorange.ui.paging.ChatMessageBoundaryCallback::class.java.name

    interface PageRequestApi {

        fun fetchPage(chatPagesRequest: ChatPagesRequest = ChatPagesRequest()): Completable

    }

    override fun onItemAtEndLoaded(itemAtEnd: ChatMessage) {
        super.onItemAtEndLoaded(itemAtEnd)
        // Items without an index, or with index 0, trigger no fetch.
        if (itemAtEnd.index == null || itemAtEnd.index != 0L) {
            itemAtEnd.index?.let {
                if (!ChatRepository.NO_PAGE_LEFT_TO_FETCH) {
                    pageRequestApi.fetchPage(ChatPagesRequest(upperIndex = itemAtEnd.index))
                            .subscribe({ }, { Log.e(TAG, it.message) })
                }
            }
        }
    }

}
