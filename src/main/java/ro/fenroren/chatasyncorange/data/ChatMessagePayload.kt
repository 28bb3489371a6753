/*
 * Parses a chat message's raw JSON payload once, when the object is built, and exposes read-only
 * views of its first activity. The string is first checked with JSONObject, then turned back into
 * text and mapped by Gson onto the nested Payload classes. A failure in either step is printed and
 * leaves the payload null, so the getters return null and hasSmileyFacesIcons returns false
 * instead of throwing. Every public getter reads only the first entry of activities.
 */
package ro.fenroren.chatasyncorange.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import app.resources.DrawableIds
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType

class ChatMessagePayload(payload: String?) {
    private fun parsePayload(payload: String?): Payload? =
        payload?.let {
            try {
                JSONObject(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
            ?.let {
                val type = object : TypeToken<Payload>(){}.type
                try {
                    // The safe cast turns a result that is not a Payload into null rather than an
                    // exception.
                    Gson().fromJson<Any>(it.toString(), type) as? Payload
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

    data class Payload(
        val activities: List<PayloadActivity>,
    ) {
        data class Attachment(
            val contentType: ContentType?,
            val content: Content?,
        ) {
            data class Content(
                val text: String?,
                val buttons: List<Option>?,
            )
        }

        data class SuggestedActions(
            val actions: List<Option>?,
        )

        data class PayloadActivity(
            val id: String?,
            val type: String?,
            val text: String?,
            val speak: Speak?,
            val attachments: List<Attachment>?,
            val suggestedActions: SuggestedActions?,
        ) {
            /**
             * Prefers the text of the first attachment's content and falls back to the activity's
             * own text. For example, if that content text is null, the activity text is shown.
             */
            val displayedText get() =
                attachments
                    ?.firstOrNull()
                    ?.content
                    ?.text ?: text

            /**
             * Branch order sets precedence: an activity with both a speak value and non-empty text
             * is DjingoSpeak, and any non-empty suggested actions win over everything else.
             */
            val messageType get() =
                when {
                    !suggestedActions?.actions.isNullOrEmpty() -> DataType.SuggestedActions
                    speak != null -> DataType.DjingoSpeak
                    attachments?.firstOrNull()?.contentType == ContentType.HeroCard -> DataType.HeroCard
                    text.isNullOrEmpty().not() -> DataType.DjingoText
                    else -> DataType.Djingo
                }
        }

        data class Option(val type: String, val title: String, val value: String) {
            /**
             * The match ignores case, so a value of "more_options" also counts.
             */
            val isLoadMoreItems get() = value.equals(MORE_OPTIONS_KEY, ignoreCase = true)
            val isTransferToAgent get() = value.equals(TRANSFER_TO_AGENT_KEY, ignoreCase = true)
            /**
             * Gives an icon only for the SmileyFaces speak type. The value "3" maps to the
             * Satisfied icon, a number outside 1 to 5 gives null, and non-numeric text makes toInt
             * throw.
             */
            fun getIconRes(speak: Speak): Int? {
                return if (speak == Speak.SmileyFaces) {
                    SmileyFaces.values().find { it.value == value.toInt()}?.iconRes
                } else {
                    null
                }
            }
        }

        enum class SmileyFaces(val value: Int, val iconRes: Int) {
            Disappointed(1, DrawableIds.ic_smiley_disapointed),
            Unsatisfied(2, DrawableIds.ic_smiley_unsatisfied),
            Satisfied(3, DrawableIds.ic_smiley_satisfied),
            Pleased(4, DrawableIds.ic_smiley_pleased),
            VeryPleased(5, DrawableIds.ic_smiley_very_pleased),
        }

        enum class ContentType {
            @SerializedName("application/vnd.microsoft.card.hero")
            HeroCard,

            @SerializedName("application/orange-handle-transfer")
            HandleTransfer
        }

        enum class Speak {
            @SerializedName("smileyfaces") SmileyFaces
        }
    }

    companion object {
        const val MORE_OPTIONS_KEY = "MORE_OPTIONS"
        const val TRANSFER_TO_AGENT_KEY = "TRANSFER_TO_AGENT"
    }

    /**
     * Parsed a single time here, and each getter below reads this stored result again on every
     * call.
     */
    private val payload = parsePayload(payload)

    val messageType get() = payload?.activities?.firstOrNull()?.messageType
    val displayedText get() = payload?.activities?.firstOrNull()?.displayedText
    val suggestedActions get() = payload?.activities?.firstOrNull()?.suggestedActions?.actions
    val speakType get() = payload?.activities?.firstOrNull()?.speak
    /**
     * Searches all attachments of the first activity for a hero card, while messageType checks
     * only the first attachment.
     */
    val heroCardOptions get() = payload?.activities
        ?.firstOrNull()
        ?.attachments
        ?.find { it.contentType == Payload.ContentType.HeroCard }
        ?.content
        ?.buttons
    fun hasSmileyFacesIcons() = payload?.activities?.firstOrNull()?.speak == Payload.Speak.SmileyFaces
}
