package com.orange.contultauorange.global

/**
 * App-wide state kept across starts. A reset of the network-measurement consent is a one-shot
 * request stored in the plain preferences: reading it clears it.
 */
object AppState {
    private const val RESET_PERMISSION_AGREEMENT = "reset_permission_agreement"

    fun shouldResetPermissionAgreement(): Boolean {
        val reset = PlainPreferences.getBoolean(RESET_PERMISSION_AGREEMENT, false)
        if (reset) PlainPreferences.putBoolean(RESET_PERMISSION_AGREEMENT, false)
        return reset
    }
}
