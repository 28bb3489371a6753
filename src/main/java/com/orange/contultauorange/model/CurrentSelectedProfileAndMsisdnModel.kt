/*
 * Keeps the currently selected subscriber phone in PlainPreferences under four keys: the msisdn,
 * the subscriber type, the profile id and the status. Each getter passes the stored string through
 * StringUtil.guard, and the public setters write one key each. setCurrentSubscriberPhone writes
 * all four keys from a SubscriberPhone and also hands the phone to UserModel. The status has no
 * public setter, so it changes only through that method. The shared instance holds no state of its
 * own, so any other instance reads and writes the same preference values.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.global.PlainPreferences
import com.orange.contultauorange.util.StringUtil
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone

class CurrentSelectedProfileAndMsisdnModel {

    companion object {
        private const val CURRENT_SUBSCRIBER_STATUS: String = "currentSubscriberStatus"
        private const val CURRENT_SELECTED_MSISDN: String = "currentSelectedMsisdn"
        private const val CURRENT_PROFILE_ID: String = "currentProfileId"
        private const val CURRENT_SUBSCRIBER_TYPE: String = "currentSubscriberType"

        @JvmField
        val instance = CurrentSelectedProfileAndMsisdnModel()
    }

    /**
     * Each getter reads PlainPreferences on every access, so this class caches nothing.
     */
    val currentSubscriberStatus: String
        get() = StringUtil.guard(PlainPreferences.getString(CURRENT_SUBSCRIBER_STATUS))

    val currentSelectedMsisdn: String
        get() = StringUtil.guard(PlainPreferences.getString(CURRENT_SELECTED_MSISDN))

    val currentSelectedProfileId: String
        get() = StringUtil.guard(PlainPreferences.getString(CURRENT_PROFILE_ID))

    val currentSubscriberType: String
        get() = StringUtil.guard(PlainPreferences.getString(CURRENT_SUBSCRIBER_TYPE))

    fun setCurrentProfileId(currentProfileId: String?) {
        PlainPreferences.putString(CURRENT_PROFILE_ID, currentProfileId)
    }

    fun setCurrentSubscriberType(currentSubscriberType: String?) {
        PlainPreferences.putString(CURRENT_SUBSCRIBER_TYPE, currentSubscriberType)
    }

    fun setCurrentMsisdn(currentSelectedMsisdn: String?) {
        PlainPreferences.putString(CURRENT_SELECTED_MSISDN, currentSelectedMsisdn)
    }

    /**
     * A null phone writes null under all four keys and passes null to UserModel, so it works as a
     * way to clear the selection.
     */
    fun setCurrentSubscriberPhone(currentMobilePhone: SubscriberPhone?) {
        setCurrentMsisdn(currentMobilePhone?.msisdn)
        setCurrentSubscriberType(currentMobilePhone?.subscriberType)
        setCurrentProfileId(currentMobilePhone?.profileId)
        setCurrentSubscriberStatus(currentMobilePhone?.status)
        UserModel.getInstance().setSubscriberPhone(currentMobilePhone)
    }

    private fun setCurrentSubscriberStatus(status: String?) {
        PlainPreferences.putString(CURRENT_SUBSCRIBER_STATUS, status)
    }
}
