/*
 * Holds the selected subscriber line (number, profile id, subscriber type and status) as one
 * shared instance, mirrored into PlainPreferences so a new instance starts from the last stored
 * selection. A selection arrives either as a number looked up in UserModel's subscriber list or as
 * a SubscriberMsisdn. Each field and its preference key are then written, UserModel is updated and
 * JalnetecStateV is posted on RxBus. toolbarTitle builds a label from the stored number and
 * status.
 */
package com.orange.contultauorange.model

import app.analytics.Analytics
import rxbus.RxBus
import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.StringUtils
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import jalnetec.JalnetecStateV
import java.util.Locale

class UserStateInfo {
    /**
     * Each property is read from its preference key once, when the instance is built. After that,
     * only the private update methods and clearAll change it, and only the update methods write
     * the key back.
     */
    var selectedMsisdn: String = StringUtils.nullToEmpty(PlainPreferences.getString(SELECTED_MSISDN))
        private set
    var selectedProfileId: String = StringUtils.nullToEmpty(PlainPreferences.getString(PROFILE_ID))
        private set
    var selectedSubscriberType: String = StringUtils.nullToEmpty(PlainPreferences.getString(SUBSCRIBER_TYPE))
        private set
    var selectedSubscriberStatus: String = StringUtils.nullToEmpty(PlainPreferences.getString(SUBSCRIBER_STATUS))
        private set

    private fun updateSelectedMsisdn(selectedMsisdn: String) {
        this.selectedMsisdn = selectedMsisdn
        PlainPreferences.putString(SELECTED_MSISDN, selectedMsisdn)
    }

    private fun updateSelectedProfileId(profileId: String) {
        this.selectedProfileId = profileId
        PlainPreferences.putString(PROFILE_ID, profileId)
    }

    private fun updateSelectedSubscriberType(subscriberType: String) {
        this.selectedSubscriberType = subscriberType
        PlainPreferences.putString(SUBSCRIBER_TYPE, subscriberType)
    }

    private fun updateSelectedSubscriberStatus(subscriberStatus: String) {
        this.selectedSubscriberStatus = subscriberStatus
        PlainPreferences.putString(SUBSCRIBER_STATUS, subscriberStatus)
    }

    // Resets the in-memory selection only; the stored values are left as they are.
    fun clearAll() {
        selectedMsisdn = ""
        selectedProfileId = ""
        selectedSubscriberType = ""
        selectedSubscriberStatus = ""
    }

    fun setSelectedSubscriberMsisdn(msisdn: String?) {
        if (msisdn == null) return
        // This overload acts only when the number exactly equals an entry in UserModel's
        // subscriber list, and the first match wins. A null or unknown number leaves the selection
        // untouched.
        val subscriberMsisdn = UserModel.getInstance().subcribersMsisdns.firstOrNull { it.msisdn == msisdn }
        if (subscriberMsisdn != null) {
            setSelectedSubscriberMsisdn(subscriberMsisdn)
        }
    }

    fun toolbarTitle(): String {
        val title = StringBuilder(selectedMsisdn)
        // An empty status, or one that lowercases to something starting with active, gives the
        // bare number. For example, 0712 with status Suspended gives 0712 (suspendat), and an
        // unmapped status such as Barred is appended lowercased as 0712 (barred).
        if (selectedSubscriberStatus.isNotEmpty() && !selectedSubscriberStatus.lowercase(Locale.ROOT).startsWith("active")) {
            title.append(" (")
            title.append(
                when (selectedSubscriberStatus.lowercase(Locale.ROOT)) {
                    "suspended" -> "suspendat"
                    "inactive" -> "inactiv"
                    "preinstalled" -> "in curs de instalare"
                    else -> selectedSubscriberStatus.lowercase(Locale.ROOT)
                }
            )
            title.append(")")
        }
        Logger.logVerbose(UserStateInfo::class.java.simpleName, "status $selectedMsisdn $selectedSubscriberStatus")
        return title.toString()
    }

    /**
     * All four fields are stored before UserModel is updated and JalnetecStateV is sent, so a
     * receiver reading this instance sees the new selection.
     */
    fun setSelectedSubscriberMsisdn(subscriberMsisdn: SubscriberMsisdn) {
        Analytics.setMsisdn(subscriberMsisdn.msisdn)
        updateSelectedMsisdn(subscriberMsisdn.msisdn)
        updateSelectedSubscriberType(subscriberMsisdn.subscriberType)
        updateSelectedProfileId(subscriberMsisdn.profileId)
        updateSelectedSubscriberStatus(subscriberMsisdn.status)
        UserModel.getInstance().setSubscriberMsisdn(subscriberMsisdn)
        RxBus.send(JalnetecStateV())
    }

    companion object {
        /**
         * These key names link the stored values to the property initializers, so renaming one
         * makes the next instance start empty for that field.
         */
        private const val SELECTED_MSISDN = "currentSelectedMsisdn"
        private const val PROFILE_ID = "currentProfileId"
        private const val SUBSCRIBER_TYPE = "currentSubscriberType"
        private const val SUBSCRIBER_STATUS = "currentSubscriberStatus"

        @JvmField
        val instance = UserStateInfo()
    }
}
