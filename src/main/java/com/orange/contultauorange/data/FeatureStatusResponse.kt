/*
 * Gson model holding a feature's state, read from the JSON strings "ON" or "OFF".
 */
package com.orange.contultauorange.data

import com.google.gson.annotations.SerializedName

class FeatureStatusResponse(
    var state: FeatureStatus
) {
    enum class FeatureStatus {
        @SerializedName("ON") ON,
        @SerializedName("OFF") OFF,
    }
}
