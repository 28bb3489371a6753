/*
 * Lists the recharge states; SerializedName ties each constant to its wire string, and value holds
 * that same text for code that needs it.
 */
package com.orange.contultauorange.data.recharge

import com.google.gson.annotations.SerializedName

enum class RechargeStatus (val value: String) {
    @SerializedName("SUCCESS") SUCCESS("SUCCESS"),
    @SerializedName("IN_PROCESS") IN_PROCESS("IN_PROCESS"),
    @SerializedName("REQUEST_SENT") REQUEST_SENT("REQUEST_SENT"),
    @SerializedName("FAILURE") FAILURE("FAILURE");
}
