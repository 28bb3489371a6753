/*
 * Gson reads the serialized string notEligibleMsisdn as the INELIGIBLE allocation error.
 */
package com.orange.contultauorange.data.alvanex

import com.google.gson.annotations.SerializedName

enum class JalnetecAllocationError {
        @SerializedName("notEligibleMsisdn")
        INELIGIBLE,
}
