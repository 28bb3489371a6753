/*
 * Maps card brand strings from JSON to enum constants through Gson's SerializedName annotations,
 * accepting several spellings for each brand.
 */
package com.orange.contultauorange.data.recharge.cards

import com.google.gson.annotations.SerializedName

enum class CardType {
    /**
     * Gson writes the value string and, when reading, also accepts each alternate spelling.
     */
    @SerializedName(value = "VISA", alternate = ["visa", "Visa"])
    Visa,
    @SerializedName(value = "MASTERCARD", alternate = ["masterCard", "mastercard", "MasterCard"])
    Mastercard,
    @SerializedName(value = "MAESTRO", alternate = ["maestro", "Maestro"])
    Maestro,
    @SerializedName(value = "DISCOVER", alternate = ["discover", "Discover"])
    Discover,
    @SerializedName(value = "JCB", alternate = ["jcb", "Jcb"])
    JCB,
    @SerializedName(
        value = "AMERICAN_EXPRESS", alternate = [
            "american_express",
            "amex",
            "American_Express",
            "AmericanExpress"
        ]
    )
    AmericanExpress,
    /**
     * Unknown has no annotation, so Gson matches it only by its own constant name.
     */
    Unknown
}
