package com.orange.contultauorange.listener

/**
 * Screens of the heartbeat campaign that show the outcome of a recording or of sending it.
 */
interface BpmResultListener {

    /** Screens without a dialog of their own show nothing here; the error reaches them through their state. */
    fun showNoInternetConnectionDialog() {}
}
