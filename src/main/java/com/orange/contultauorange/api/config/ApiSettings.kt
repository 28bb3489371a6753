package com.orange.contultauorange.api.config

import com.orange.contultauorange.global.TokenStore

/** Settings the step-game library is started with: the signed-in user's access token. */
object ApiSettings {
    @JvmStatic
    fun current(): String? = TokenStore.getInstance().accessToken
}
