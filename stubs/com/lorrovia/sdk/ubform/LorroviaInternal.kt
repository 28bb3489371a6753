// Stand-in for the Lorrovia feedback SDK (not served): the SDK's HTTP client and server settings.
package com.lorrovia.sdk.ubform

import okhttp3.OkHttpClient

class ConfigContract(val feedbackUrl: String)

class LorroviaComponent(val httpClient: OkHttpClient, val configContract: ConfigContract)

object LorroviaInternal {
    private var component: LorroviaComponent? = null

    @JvmStatic
    fun init(component: LorroviaComponent) {
        this.component = component
    }

    @JvmStatic
    fun getComponent(): LorroviaComponent =
        component ?: throw IllegalStateException("Lorrovia SDK is not initialised")
}
