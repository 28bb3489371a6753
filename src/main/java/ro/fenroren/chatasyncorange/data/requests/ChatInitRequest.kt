/*
 * Holds a token and name/value params; the init block appends a platform entry to the passed list
 * itself, so the caller's list changes too.
 */
package ro.fenroren.chatasyncorange.data.requests

import java.io.Serializable

data class ChatInitRequest(
    val token: String?,
    val params: MutableList<ChatInitRequest.Param>
) : Serializable {

    class Param(
        val name: String,
        val value: String
    )

    init {
        // Every request reports the client platform
        params.add(
            ChatInitRequest.Param(
                name = "platform",
                value = "Android"
            )
        )
    }
}
