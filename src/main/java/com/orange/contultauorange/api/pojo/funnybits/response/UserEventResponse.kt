/*
 * Carries an optional success flag, message, user event and type string, each null by default.
 */
package com.orange.contultauorange.api.pojo.funnybits.response

import com.orange.contultauorange.model.funnybits.UserEvent

data class UserEventResponse(
        val success: Boolean? = null,
        val message: String? = null,
        var userEvent: UserEvent? = null,
        var type: String? = null
)
