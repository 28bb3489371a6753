/*
 * Holds an optional message and an optional user prize, both null by default.
 */
package com.orange.contultauorange.api.pojo.funnybits.response

import com.orange.contultauorange.model.funnybits.UserPrize

data class UserPrizeResponse(
        val message: String? = null,
        val userPrize: UserPrize? = null
)
