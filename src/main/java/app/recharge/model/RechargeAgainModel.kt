/*
 * Carries a phone number and an option's id, price and type as nullable strings, built from an
 * Android Bundle by fromBundle.
 */
package app.recharge.model

import android.os.Bundle

data class RechargeAgainModel(
    val msisdn: String?,
    val optionId: String?,
    val optionPrice: String?,
    val optionType: String?
) {
    companion object {
        /**
         * A null bundle, or a missing key, gives null for that field instead of failing.
         */
        fun fromBundle(bundle: Bundle?): RechargeAgainModel {
            return RechargeAgainModel(
                msisdn = bundle?.getString("msisdn"),
                optionId = bundle?.getString("optionId"),
                optionPrice = bundle?.getString("optionPrice"),
                optionType = bundle?.getString("optionType")
            )
        }
    }
}
