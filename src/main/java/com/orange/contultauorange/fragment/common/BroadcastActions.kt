/*
 * Holds the intent action strings for phone-number, profile and forced-update changes, and builds
 * IntentFilters matching subsets of them for receivers. Each builder returns a new IntentFilter on
 * every call, so callers don't share one instance.
 */
package com.orange.contultauorange.fragment.common

import android.content.IntentFilter

object BroadcastActions {
    const val MSISDN_CHANGED_FROM_HOME_ACTION: String = "MSISDN_CHANGED_FROM_HOME_ACTION"
    const val MSISDN_CHANGED_FROM_CRONOS_ACTION: String = "MSIS DN_CHANGED_FROM_CRONOS_ACTION"
    const val FORCE_UPDATE_FROM_HOME_ACTION: String = "FORCE_UPDATE_FROM_HOME_ACTION"
    const val MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION: String = "MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION"
    const val PROFILE_CHANGED_FROM_HOME_ACTION: String = "PROFILE_CHANGED_FROM_HOME_ACTION"
    const val PROFILE_CHANGED_FROM_CRONOS_ACTION: String = "PROFILE_CHANGED_FROM_CRONOS_ACTION"

    /**
     * Matches the home, Cronos and number-picker number changes plus the forced update from home.
     */
    fun createActionFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(MSISDN_CHANGED_FROM_HOME_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_CRONOS_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION)
        intentFilter.addAction(FORCE_UPDATE_FROM_HOME_ACTION)
        return intentFilter
    }

    /**
     * Leaves out the Cronos number change, so a receiver reacts only to home and number-picker
     * changes and to forced updates.
     */
    fun createHomeActionFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(MSISDN_CHANGED_FROM_HOME_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION)
        intentFilter.addAction(FORCE_UPDATE_FROM_HOME_ACTION)
        return intentFilter
    }

    /**
     * Matches only the Cronos and number-picker number changes; forced updates are not included.
     */
    fun createCronosActionFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(MSISDN_CHANGED_FROM_CRONOS_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION)
        return intentFilter
    }

    /**
     * Registers the same four actions as createActionFilter.
     */
    fun createFullActionFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(MSISDN_CHANGED_FROM_HOME_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_CRONOS_ACTION)
        intentFilter.addAction(MSISDN_CHANGED_FROM_NUMBER_PICKER_ACTION)
        intentFilter.addAction(FORCE_UPDATE_FROM_HOME_ACTION)
        return intentFilter
    }
}
