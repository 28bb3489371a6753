/*
 * Paging query: the size defaults from ChatComponent, the number starts at 0 and goes to JSON as
 * pageno.
 */
package ro.fenroren.chatasyncorange.data.requests

import com.google.gson.annotations.SerializedName
import ro.fenroren.chatasyncorange.di.ChatComponent

data class ChatPagesRequest(
    val pageSize: Int? = ChatComponent.getPageSize(),
    @SerializedName("pageno") val pageNumber: Int? = 0,
    val startIndex: Long? = null
)
