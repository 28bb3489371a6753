/*
 * Models one chat message, whether received or sent, and decides how it is shown, notified, stored
 * and compared. Gson reads the JSON keys named in the annotations into the constructor properties.
 * When a raw payload string is present, it is parsed once at construction into a payload object,
 * and several derived getters read that object. The nested Builder constructs instances and
 * enforces the required fields. The converters turn dates, enums and conversation types into
 * strings or longs for storage and back. The nested enums supply the types that every branch
 * switches on.
 */
package ro.fenroren.chatasyncorange.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import app.resources.StringIds
import java.util.Date
import java.util.Locale
import kotlin.jvm.Transient
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.DateUtils

/**
 * Several properties are read from JSON keys that differ from their Kotlin names, for example
 * corespondent from "messageDirection" and operatorName from "ownerName".
 */
data class ChatMessage(
    @SerializedName("messageDirection") val corespondent: Corespondent,
    @SerializedName(value = "ownerName") val operatorName: String?,
    @SerializedName(value = "messageDate") var date: Date?,
    var messageBody: String,
    @SerializedName(value = "messageType") var type: DataType,
    val id: Long?,
    val index: Long?,
    val fileSize: Long? = null,
    var dismissedDate: Long?,

    var primaryKey: Long = 0,
    var localDate: Date? = null,
    var messagePayload: String?,
    var conversationType: ConversationType? = null,
    var replyId: Long? = null,
    var gdprMessage: String? = null,
    var enabledForHistory: Boolean? = true
) {

    @Transient
    val TAG = ChatMessage::class.java.name

    /**
     * The field is transient, so Gson skips it by default; the Builder sets it to true unless told
     * otherwise.
     */
    @Transient
    var sended = true

    /**
     * Only the listed content types can notify, and only when received with a non-empty body. A
     * DispositionCode instead depends on ChatAdminData validating its body, whatever the
     * direction. All other types never notify.
     */
    fun canBeNotification(): Boolean {
        return when (type) {
            DataType.Wellcome,
            DataType.WelcomeDjingo,
            DataType.File,
            DataType.Text,
            DataType.Image,
            DataType.System,
            DataType.Location,
            DataType.SystemWelcome -> corespondent == Corespondent.Received && messageBody.isNotEmpty()
            DataType.DispositionCode -> ChatAdminData.dispositionCodeMessageIsValid(messageBody)
            else -> false
        }
    }

    /**
     * Returns "" when the conversation name matches the operator name, ignoring spaces and case,
     * so the same name is not shown twice. For example, "My App" and "myapp" both reduce to
     * "myapp".
     */
    fun chatConversationSender(context: Context): String {
        val value = if (conversationType == ConversationType.Djingo) {
            context.getString(StringIds.djingo_conversation_name)
        } else {
            ChatComponent.getAppName()
        }
        return if (valuesAreSimilar(value, chatOperatorName(context))) "" else value
    }

    /**
     * Djingo conversations always use a fixed resource name. Other conversations use operatorName
     * and fall back to a default string when it is null.
     */
    fun chatOperatorName(context: Context): String {
        return if (conversationType == ConversationType.Djingo) {
            context.getString(StringIds.djingo_chat_client_name)
        } else{
            operatorName ?: context.getString(StringIds.operator_default_name)
        }
    }

    /**
     * Prefers the raw body. Only when the body is empty does it fall back to the parsed payload's
     * displayedText, and it gives "" when there is no payload or it could not be parsed.
     */
    fun displayMessageText(): String {
        return if (messageBody.isNotEmpty()) {
            messageBody
        } else if (messagePayload.isNullOrEmpty() || messagePayloadObject == null) {
            ""
        } else {
            messagePayloadObject?.displayedText ?: ""
        }
    }

    /**
     * The formatted date properties below all give "" when date is null, so callers never receive
     * null.
     */
    val dateFormated: String
        get() = date?.let {
            DateUtils.fullDateFormat.format(it)
        } ?: ""

    val hourMinuteFormated: String
        get() = date?.let {
            DateUtils.timeFormat.format(it)
        } ?: ""

    val unformatedDate: String
        get() = date?.let {
            DateUtils.defaultFormat.format(it)
        } ?: ""

    /**
     * Keeps the text after the last "/", so "docs/a/report.pdf" gives "report.pdf" and a body with
     * no slash is returned whole. Non-file types give null.
     */
    val fileName: String?
        get() {
            return when (type) {
                DataType.File,
                DataType.Image,
                DataType.FileUpload,
                DataType.ImageUpload -> messageBody.split("/").last()
                else -> null
            }
        }

    /**
     * For a Djingo message, the concrete type comes from the parsed payload. It stays Djingo when
     * the payload is absent, failed to parse or has no type. Every other type is returned
     * unchanged.
     */
    val messageType: DataType
        get() {
            return if (type == DataType.Djingo) {
                return if (messagePayload == null) {
                    DataType.Djingo
                } else {
                    messagePayloadObject?.messageType ?: DataType.Djingo
                }
            } else {
                type
            }
        }

    /**
     * Disposition-code messages use a fixed prompt text instead of their body.
     */
    val notificationMessage: String
        get() {
            return if (type == DataType.DispositionCode) {
                "Acorda-ne o nota pentru ultima conversatie"
            } else {
                messageBody
            }
        }

    /**
     * Finds the first view type whose direction and derived messageType both match, and uses its
     * ordinal as the adapter view type. No match falls back to 0, which is Text_Received. For
     * example, a sent Text maps to Text_Sended, ordinal 12. Reordering ChatViewType changes these
     * numbers.
     */
    val uniqueViewTypeForAdapter: Int
        get() {
            return ChatViewType.values().firstOrNull {
                corespondent == it.corespondent && messageType == it.dataType
            }?.ordinal ?: 0
        }

    /**
     * Equality ignores primaryKey, localDate, conversationType and other local fields. It compares
     * the derived messageType rather than the raw type, so a Djingo message equals one already
     * stored under its payload's type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessage) return false

        if (corespondent != other.corespondent) return false
        if (operatorName != other.operatorName) return false
        if (date != other.date) return false
        if (messageBody != other.messageBody) return false
        if (messagePayload != other.messagePayload) return false
        if (messageType != other.messageType) return false
        if (enabledForHistory != other.enabledForHistory) return false
        if (index != other.index) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Uses the same fields as equals except enabledForHistory. Objects that are equal therefore
     * still get equal hashes.
     */
    override fun hashCode(): Int {
        var result = corespondent.hashCode()
        result = 31 * result + (operatorName?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + messageBody.hashCode()
        result = 31 * result + (messagePayload?.hashCode() ?: 0)
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (index?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    val isDismissable: Boolean
        get() {
            return type == DataType.Alert
        }

    /**
     * Only these types count as persistent; typing, upload, alert, participant and other transient
     * types do not.
     */
    val isPersistent: Boolean
        get() {
            return when(type) {
                DataType.File,
                DataType.Text,
                DataType.Image,
                DataType.System,
                DataType.Location,
                DataType.SystemWelcome,
                DataType.SystemEndChat,
                DataType.SystemTransfer,
                DataType.DispositionCode,
                DataType.Djingo -> true
                else -> false
            }
        }

    /**
     * Types outside the Djingo family are always enabled. Djingo-family types are enabled only
     * when ChatComponent reports Djingo as enabled.
     */
    val isTypeEnabled: Boolean
        get() = !djingoImplementationType() || ChatComponent.isDjingoEnabled()

    @Transient var uploadFileTask: UploadFileTask? = null

    /**
     * Checks the raw type, not the derived messageType, against the Djingo-family list.
     */
    fun djingoImplementationType(): Boolean {
        return listOf(
            DataType.WelcomeDjingo,
            DataType.Djingo,
            DataType.SuggestedActions,
            DataType.HeroCard,
            DataType.DjingoText,
            DataType.DjingoSpeak,
            DataType.SystemTransfer,
            DataType.Ping
        ).contains(type)
    }

    /**
     * A null flag counts as enabled, just like true.
     */
    fun shouldDisplayOptions(): Boolean = enabledForHistory == null || enabledForHistory == true
    /**
     * Because && binds tighter than ||, SystemTransfer always refreshes. SystemEndChat refreshes
     * only in Messaging or MessagingAfterTransfer conversations.
     */
    fun shouldRefreshChatContext(): Boolean = type == DataType.SystemTransfer || type == DataType.SystemEndChat && conversationType == ConversationType.Messaging || type == DataType.SystemEndChat && conversationType == ConversationType.MessagingAfterTransfer

    var employeeId: String? = null

    /**
     * This declaration must stay above the init block. Kotlin runs initializers in source order,
     * so if it came later, its null initializer would overwrite the parsed payload.
     */
    @Transient
    var messagePayloadObject: ChatMessagePayload? = null

    /**
     * The payload is parsed only here. Assigning messagePayload later does not update
     * messagePayloadObject.
     */
    init {
        if (!messagePayload.isNullOrEmpty()) {
            messagePayloadObject = ChatMessagePayload(messagePayload!!)
        }
    }

    /**
     * Removes only plain spaces, not other whitespace, before the comparison.
     */
    private fun sanitizeSender(text: String?): String {
        return text?.replace(" ", "") ?: ""
    }

    private fun valuesAreSimilar(firstString: String?, secondString: String?): Boolean {
        val first = sanitizeSender(firstString).lowercase(Locale.getDefault())
        val second = sanitizeSender(secondString).lowercase(Locale.getDefault())
        return first == second
    }

    enum class DataType {
        Text,
        File,
        Image,
        Location,
        Alert,
        Typing,
        DispositionCode,
        System,
        Authentication,
        FileUpload,
        ImageUpload,
        ParticipantJoined,
        ParticipantLeft,
        SendingError,
        Wellcome,
        SystemWelcome,
        WelcomeDjingo,
        Djingo,
        SuggestedActions,
        HeroCard,
        DjingoText,
        DjingoSpeak,
        SystemTransfer,
        SystemEndChat,
        Ping
    }

    /**
     * Each entry pairs a direction with a type. The ordinals serve as adapter view-type ids, so
     * their order matters.
     */
    enum class ChatViewType(val corespondent: Corespondent, val dataType: DataType) {
        Text_Received(Corespondent.Received, DataType.Text),
        File_Received(Corespondent.Received, DataType.File),
        Image_Received(Corespondent.Received, DataType.Image),
        Location_Received(Corespondent.Received, DataType.Location),
        Alert_Received(Corespondent.Received, DataType.Alert),
        Typing_Received(Corespondent.Received, DataType.Typing),
        Feedback_Received(Corespondent.Received, DataType.DispositionCode),
        System_Received(Corespondent.Received, DataType.System),
        Wellcome_Received(Corespondent.Received, DataType.Wellcome),
        Login_Received(Corespondent.Received, DataType.Authentication),
        ParticipantLeft_Received(Corespondent.Received, DataType.ParticipantLeft),
        SystemWelcome_Received(Corespondent.Received, DataType.SystemWelcome),

        /**
         * Sended
         */
        Text_Sended(Corespondent.Sent, DataType.Text),
        File_Sended(Corespondent.Sent, DataType.File),
        Image_Sended(Corespondent.Sent, DataType.Image),
        Location_Sended(Corespondent.Sent, DataType.Location),
        Alert_Sended(Corespondent.Sent, DataType.Alert),
        Typing_Sended(Corespondent.Sent, DataType.Typing),
        Feedback_Sended(Corespondent.Sent, DataType.DispositionCode),
        File_Upload_Sended(Corespondent.Sent, DataType.FileUpload),
        Image_Upload_Sended(Corespondent.Sent, DataType.ImageUpload),

        /**
         * Djingo messages
         */
        Djingo_Received(Corespondent.Received, DataType.Djingo),
        WelcomeDjingo_Received(Corespondent.Received, DataType.WelcomeDjingo),
        HeroCard_Received(Corespondent.Received, DataType.HeroCard),
        SuggestedActions_Received(Corespondent.Received, DataType.SuggestedActions),
        DjingoSpeak_Received(Corespondent.Received, DataType.DjingoSpeak),
        DjingoText_Received(Corespondent.Received, DataType.DjingoText),

        /**
         * End chat
         */
        SystemEndChat_Received(Corespondent.Received, DataType.SystemEndChat),
        SystemEndChat_Sent(Corespondent.Sent, DataType.SystemEndChat)

    }

    enum class Corespondent {
        Received,
        Sent
    }

    object Constants {
        val NotificationsAlertMessage = "NotificationsAlert"
    }

    /**
     * Mutable builder. Every setter returns the builder so calls can be chained, and the values
     * are only checked in build.
     */
    class Builder {

        var corespondent: Corespondent? = null
        var operatorName: String? = null
        var date: Date? = null
        var messageBody: String? = null
        var type: DataType? = null
        var id: Long? = null
        var index: Long? = null
        var fileSize: Long? = null
        var dismissedDate: Long? = null
        var messagePayload: String? = null
        var conversationType: ConversationType? = null
        var replyId: Long? = null
        var gdprMessage: String? = null
        /**
         * Defaults to true, matching the constructor default.
         */
        var enabledForHistory: Boolean? = true

        /**
         * A nullable flag is kept so build can tell "not set" from false; not set becomes true.
         */
        var sended: Boolean? = null
        var uploadFileTask: UploadFileTask? = null

        fun corespondent(corespondent: Corespondent) = apply { this.corespondent = corespondent }

        fun operatorName(operatorName: String?) = apply { this.operatorName = operatorName }

        fun date(date: Date) = apply { this.date = date }
        /**
         * Takes epoch milliseconds.
         */
        fun date(date: Long) = apply { this.date = Date(date) }

        fun messageBody(messageBody: String) = apply { this.messageBody = messageBody }

        fun type(type: DataType) = apply { this.type = type }

        fun id(id: Long?) = apply { this.id = id }

        fun enabledForHistory(enabled: Boolean) = apply { this.enabledForHistory = enabled }

        fun index(index: Long) = apply { this.index = index }

        fun fileSize(fileSize: Long) = apply { this.fileSize = fileSize }

        fun dismissedDate(dismissedDate: Long) = apply { this.dismissedDate = dismissedDate }

        fun messagePayload(messagePayload: String?) = apply { this.messagePayload = messagePayload }

        fun conversationType(type: ConversationType?) = apply { this.conversationType = type }

        fun replyId(replyId: Long?) = apply { this.replyId = replyId }

        fun gdprMessage(gdprMessage: String?) =
            apply { this.gdprMessage = gdprMessage }

        fun sended(sended: Boolean) = apply { this.sended = sended }

        fun uploadFileTask(uploadFileTask: UploadFileTask) =
            apply { this.uploadFileTask = uploadFileTask }

        /**
         * Throws IllegalStateException when corespondent, messageBody or type was never set. The
         * transient sended flag and upload task are applied after construction, because they are
         * not constructor parameters.
         */
        fun build(): ChatMessage {
            return ChatMessage(
                corespondent ?: throw IllegalStateException("corespondent is required"),
                operatorName,
                date,
                messageBody ?: throw IllegalStateException("messageBody is required"),
                type ?: throw IllegalStateException("type is required"),
                id,
                index,
                fileSize,
                dismissedDate,
                messagePayload = messagePayload,
                conversationType = conversationType,
                replyId = replyId,
                gdprMessage = gdprMessage,
                enabledForHistory = enabledForHistory,
            ).apply {
                sended = this@Builder.sended ?: true
            }
                .apply {
                    uploadFileTask = this@Builder.uploadFileTask
                }
        }
    }

    /**
     * Copies the given messages into a new list when created. build returns that same list, not a
     * copy.
     */
    class BuilderList constructor(vararg arrayOfTextChatMessages: ChatMessage) {
        val textMessages: ArrayList<ChatMessage>

        init {
            this.textMessages = ArrayList()
            this.textMessages.addAll(arrayOfTextChatMessages)
        }

        fun add() {
        }

        fun build(): ArrayList<ChatMessage> {
            return this.textMessages
        }
    }

    /**
     * Static helpers that turn values into strings or longs for storage and restore them. Nulls
     * pass through as null.
     */
    object ChatMessagesTypeConvertors {

        val TAG = ChatMessagesTypeConvertors::class.java.name

        @JvmStatic
        fun fromDate(value: Date?): Long? {
            value ?: return null
            return try {
                value.time
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun toDate(value: Long?): Date? {
            value ?: return null
            return try {
                Date(value)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun corespondentFromString(serializedName: String): Corespondent {
            return Corespondent.valueOf(serializedName)
        }

        @JvmStatic
        fun corespondentToString(corespondent: Corespondent): String {
            return corespondent.name
        }

        @JvmStatic
        fun dataTypeFromString(serializedName: String): DataType {
            return DataType.valueOf(serializedName)
        }

        @JvmStatic
        fun dataTypeToString(dataType: DataType): String {
            return dataType.name
        }

        @JvmStatic
        fun conversationTypeToString(value: ConversationType?): String? {
            return value?.value
        }

        @JvmStatic
        fun conversationTypeFromString(value: String?): ConversationType? {
            if (value == null) {
                return null
            }
            return ConversationType.values().firstOrNull { it.value == value }
        }
    }

}
