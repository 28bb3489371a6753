package com.orange.contultauorange.data.featureflags

import com.google.gson.annotations.SerializedName

/**
 * State of one flag as the flag service sends it ({"state": "ON"}).
 */
data class FeatureStatus(val state: State?) {
    enum class State(val value: String) {
        @SerializedName("ON") ON("ON"),
        @SerializedName("OFF") OFF("OFF")
    }
}
