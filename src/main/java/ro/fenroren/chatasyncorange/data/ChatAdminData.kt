/*
 * Room entity for a single chat settings row with a fixed id of 0, plus the converters Room needs
 * to store its dates and enums. The row's schedule dates, agent status, application status and
 * conversation type feed currentAgentStatus, which reduces them to Online or Offline. The Builder
 * fills only a few fields and requires both schedule dates before build(). The companion filters
 * disposition codes.
 */
package ro.fenroren.chatasyncorange.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import java.util.Date
import java.util.Locale

import ro.fenroren.chatasyncorange.di.ChatComponent

@Entity(tableName = "chat_admin_data")
data class ChatAdminData(
    @PrimaryKey
    @ColumnInfo(name = "id") val id: Int = 0, //static id = 0
    @ColumnInfo(name = "active") val active: Boolean = false, //chat open - default false
    @ColumnInfo(name = "welcome_message") val welcomeMessage: String? = null, //welcome message
    @ColumnInfo(name = "persistent_message") val persistentMessage: String? = null, //persistent message
    @ColumnInfo(name = "persistent_message_created_at") val persistentMessageCreatedAt: Date? = null,
    @ColumnInfo(name = "agent_schedule_start_date") val agentScheduleStartDate: Date?,
    @ColumnInfo(name = "agent_schedule_end_date") val agentScheduleEndDate: Date?,
    @ColumnInfo(name = "agent_status") var agentStatus: AgentStatus? = AgentStatus.ONLINE,
    @ColumnInfo(name = "surveyValability") var surveyValability: Int? = 24,
    @ColumnInfo(name = "has_active_chat") val hasActiveChat: Boolean? = false,
    @ColumnInfo(name = "satisfactionSurveyURL") val satisfactionSurveyURL: String? = null,
    @ColumnInfo(name = "dispositionCode") var dispositionCode: String? = null,
    @ColumnInfo(name = "chatId") var chatIdFromDisposition: String? = null,
    @ColumnInfo(name = "dispositionReceivedDate") var dispositionReceivedDate: Date? = null,
    @ColumnInfo(name = "dispositionCodeEmployeeId") var dispositionCodeEmployeeId: String? = null,
    @ColumnInfo(name = "application_status") var applicationStatus: ApplicationStatus? = ApplicationStatus.OFF,
    @ColumnInfo(name = "conversation_type") var conversationType: ConversationType? = ConversationType.Djingo,
    @ColumnInfo(name = "gdpr_message") val gdprMessage: String? = null,
) {

    // Djingo conversations use only applicationStatus when ChatComponent.isDjingoEnabled() is
    // true. For example, a Djingo row with applicationStatus OFF is Offline even when agentStatus
    // is ONLINE. Every other case needs agentStatus ONLINE and the current time inside the
    // schedule.
    val currentAgentStatus: ChatSessionStatus
        get() = if (conversationType == ConversationType.Djingo && ChatComponent.isDjingoEnabled()) {
            if (applicationStatus == ApplicationStatus.ON) {
                ChatSessionStatus.Online
            } else {
                ChatSessionStatus.Offline
            }
        } else if (agentStatus == AgentStatus.ONLINE && isChatInSchedule()){
            ChatSessionStatus.Online
        } else {
            ChatSessionStatus.Offline
        }

    // Both bounds are strict, so a current time equal to the start or end date counts as outside
    // the schedule.
    fun isChatInSchedule() : Boolean {
        val currentDate = Date()
        return currentDate > agentScheduleStartDate && currentDate < agentScheduleEndDate
    }

    // A null hasActiveChat is treated the same as false, meaning there is no active chat.
    fun noCurrentActiveChat() : Boolean {
        return hasActiveChat == null || !hasActiveChat
    }

    // Room uses these to map Date to epoch milliseconds and enums to text columns, and back again.
    object ChatAdminDataTypeConvertors{

        @TypeConverter @JvmStatic
        fun fromDate(date: Date?): Long? {
            return if(date == null) null else try {
                date.time
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @TypeConverter @JvmStatic
        fun toDate(long: Long?) : Date? {
            return if(long == null) null else try {
                Date(long)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * A null type is stored as Djingo's value, so the column never holds null.
         */
        @TypeConverter @JvmStatic
        fun fromConversationType(type: ConversationType?): String? {
            return type?.value ?: ConversationType.Djingo.value
        }

        /**
         * Any unmatched or null text falls back to Djingo, so reading never fails here.
         */
        @TypeConverter @JvmStatic
        fun toConversationType(value: String?): ConversationType {
            return ConversationType.values().find { it.value == value } ?: ConversationType.Djingo
        }

        @TypeConverter @JvmStatic
        fun fromAgentStatus(status: AgentStatus?): String? {
            return status?.name
        }

        /**
         * The text is uppercased with the default locale before valueOf. Text matching no constant
         * makes valueOf throw IllegalArgumentException.
         */
        @TypeConverter @JvmStatic
        fun toAgentStatus(value: String?): AgentStatus? {
            return value?.uppercase(Locale.getDefault())?.let { AgentStatus.valueOf(it) }
        }

        @TypeConverter @JvmStatic
        fun fromApplicationStatus(status: ApplicationStatus?): String? {
            return status?.name
        }

        @TypeConverter @JvmStatic
        fun toApplicationStatus(value: String?): ApplicationStatus? {
            return value?.uppercase(Locale.getDefault())?.let { ApplicationStatus.valueOf(it) }
        }

    }

    // Unlike the constructor, the builder defaults applicationStatus to ON. active has a private
    // setter and no setter method, so built rows are always inactive.
    class Builder {
        var id: Int = 0 //static id = 0
        var active: Boolean = false //chat open - default false
            private set
        var agentScheduleStartDate: Date? = null
        var agentScheduleEndDate: Date? = null
        var agentStatus: AgentStatus = AgentStatus.ONLINE
        var applicationStatus: ApplicationStatus = ApplicationStatus.ON
        var conversationType: ConversationType = ConversationType.Djingo
        /**
         * No fluent method sets this, so it can only be assigned directly.
         */
        var gdprMessage: String? = null

        fun id(id: Int) = apply { this.id = id }
        fun agentScheduleStartDate(agentScheduleStartDate: Date) = apply { this.agentScheduleStartDate = agentScheduleStartDate }
        fun agentScheduleEndDate(agentScheduleEndDate: Date) = apply { this.agentScheduleEndDate = agentScheduleEndDate }
        fun agentStatus(agentStatus: AgentStatus) = apply { this.agentStatus = agentStatus }
        fun applicationStatus(applicationStatus: ApplicationStatus) = apply { this.applicationStatus = applicationStatus }
        fun conversationType(conversationType: ConversationType) = apply { this.conversationType = conversationType }
        /**
         * build() throws IllegalStateException if either schedule date was never set.
         */
        fun build() = ChatAdminData(
            id = id,
            active = active,
            agentScheduleStartDate = checkNotNull(agentScheduleStartDate) { "agentScheduleStartDate should not be null" },
            agentScheduleEndDate = checkNotNull(agentScheduleEndDate) { "agentScheduleEndDate should not be null" },
            agentStatus = agentStatus,
            applicationStatus = applicationStatus,
            conversationType = conversationType,
            gdprMessage = gdprMessage
        )
    }

    enum class AgentStatus {
        ONLINE,
        OFFLINE,
    }

    enum class ApplicationStatus {
        ON,
        OFF,
    }

    companion object {
        val dispositionCodesToIgnore = arrayOf("closed_ag_n_rel")
        /**
         * Null, empty and exact, case-sensitive matches of an ignored code return false. For
         * example, "closed_ag_n_rel" gives false and any other non-empty text gives true.
         */
        fun dispositionCodeMessageIsValid(dispositionCodeMessage: String?) =
            dispositionCodeMessage.isNullOrEmpty().not() &&
                dispositionCodesToIgnore.contains(dispositionCodeMessage).not()
    }
}
