/*
 * Maps lowercase snake_case category strings in JSON to enum constants through Gson's
 * SerializedName annotations.
 */
package com.orange.contultauorange.data.recharge.option

import com.google.gson.annotations.SerializedName

enum class RechargeOptionCategory {
    @SerializedName("recharge_min_sms_int")
    RECHARGE_MIN_SMS_INT,

    @SerializedName("recharge_data")
    RECHARGE_DATA,

    @SerializedName("recharge_roaming")
    RECHARGE_ROAMING,
}
