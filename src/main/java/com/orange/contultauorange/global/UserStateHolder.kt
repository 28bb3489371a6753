/*
 * Keeps process-wide flags about the account: an all-users state and a current-user state, both
 * restored from PlainPreferences when the object is first used, plus a selected MSISDN held only
 * in memory. The mark methods change the all-users state and persist it at once. The derived flags
 * combine these states with the selected subscriber type from UserStateInfo.
 */
package com.orange.contultauorange.global

import com.orange.contultauorange.model.UserStateInfo
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn

object UserStateHolder {

    private const val ALL_USERS_KEY = "allUsers"
    private const val CURRENT_USER_KEY = "currentUser"
    private var selectedMsisdn: String? = null
    private var allUsersState: AllUsers = AllUsers.DEFAULT
    private var currentUserState: CurrentUser = CurrentUser.DEFAULT
    val isAllUsersFixed get() = allUsersState == AllUsers.FIXED
    val isPrepay get() = currentUserState == CurrentUser.PPY || SubscriberMsisdn.isPrepay(UserStateInfo.instance.selectedSubscriberType)
    val isYoxoSubscriber get() = SubscriberMsisdn.isYoxoSubscriber(UserStateInfo.instance.selectedSubscriberType)
    val hasFixedResource get() = currentUserState == CurrentUser.FIXED || SubscriberMsisdn.hasFixedResource(UserStateInfo.instance.selectedSubscriberType)
    val isNonOro get() = allUsersState == AllUsers.NON_ORO

    /**
     * valueOf throws IllegalArgumentException for a stored name that no enum constant has. The
     * exception is caught, so the failing state keeps its default, but an all-users value read
     * before the failure stays set.
     */
    init {
        try {
            if (PlainPreferences.getString(ALL_USERS_KEY) != null) {
                allUsersState = AllUsers.valueOf(PlainPreferences.getString(ALL_USERS_KEY)!!)
            }
            if (PlainPreferences.getString(CURRENT_USER_KEY) != null) {
                currentUserState = CurrentUser.valueOf(PlainPreferences.getString(CURRENT_USER_KEY)!!)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun getSelectedMsisdn() = selectedMsisdn

    fun markHasPpy() {
        allUsersState = AllUsers.HAS_PPY
        saveAllUsers()
    }

    fun markNonOro() {
        allUsersState = AllUsers.NON_ORO
        saveAllUsers()
    }

    fun markFixed() {
        allUsersState = AllUsers.FIXED
        saveAllUsers()
    }

    private fun saveAllUsers() {
        PlainPreferences.putString(ALL_USERS_KEY, allUsersState.toString())
    }

    /**
     * This clears memory only; the preferences keep their last saved values.
     */
    fun reset() {
        allUsersState = AllUsers.DEFAULT
        currentUserState = CurrentUser.DEFAULT
        selectedMsisdn = null
    }

    fun setSelectedMsisdn(msisdn: String?) {
        selectedMsisdn = msisdn
    }
}
