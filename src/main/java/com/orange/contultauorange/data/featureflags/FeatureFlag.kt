package com.orange.contultauorange.data.featureflags

import com.google.gson.annotations.SerializedName

/**
 * The remote switches the app asks for; value is the name the flag service uses.
 */
enum class FeatureFlag(val value: String) {
    @SerializedName("AlvaNex") AlvaNex("AlvaNex"),
    @SerializedName("AsyncChat") AsyncChat("AsyncChat")
}
