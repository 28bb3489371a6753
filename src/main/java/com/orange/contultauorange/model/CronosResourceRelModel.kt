/*
 * Converts a CronosResourceRel into a display model with BigDecimal amounts; CronosResourceModel
 * uses it to build its relation list. Null, NaN and infinite amounts become zero, and a negative
 * remaining or total marks the item unlimited. A subscriber type can be injected afterwards for
 * isPrepay.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.util.DateUtilsMa
import com.orange.orangerequests.oauth.requests.cronos.CronosResourceRel
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

data class CronosResourceRelModel(
    val name: String?,
    val remaining: BigDecimal? = null,
    val consumed: BigDecimal,
    val isUnlimited: Boolean,
    val total: BigDecimal? = null,
    val validUntil: Date? = null,
    val resourceUnit: String?
) {
    /**
     * Declared outside the constructor, so copy, equals and toString ignore it.
     */
    private var injectedSubscriberType: String? = null

    fun injectSubscriberType(subscriberType: String?) {
        injectedSubscriberType = subscriberType
    }

    companion object {
        fun from(source: CronosResourceRel): CronosResourceRelModel {
            // The unlimited flag is read from the raw source values. With remaining -1.0 and a
            // null total, isUnlimited is true, remaining becomes -1 and total becomes zero. A NaN
            // total is not below zero, so it leaves the flag false.
            return CronosResourceRelModel(
                source.name,
                source.remaining?.let { if (it.isNaN() || it.isInfinite()) BigDecimal.ZERO else BigDecimal(it) } ?: BigDecimal.ZERO,
                if (source.consumed.toDouble().isNaN() || source.consumed.toDouble().isInfinite()) {
                    BigDecimal.ZERO
                } else {
                    BigDecimal(source.consumed.toDouble())
                },
                (source.remaining != null && source.remaining < 0.0)
                        || (source.total != null && source.total.toDouble() < 0.0),
                source.total?.let { if (it.toDouble().isNaN() || it.toDouble().isInfinite()) BigDecimal.ZERO else BigDecimal(it.toDouble()) } ?: BigDecimal.ZERO,
                source.validUntil, source.resourceUnit
            )
        }
    }

    fun isPrepay(): Boolean = injectedSubscriberType?.lowercase(Locale.ROOT) == "prepay"

    /**
     * Returns the name alone, unlike the parent model's longDescription.
     */
    fun longestDescription(): String? = name

    fun validUntilPrettyPrint(): String? {
        if(validUntil == null)
            return null

        return DateUtilsMa.createFormat("dd MMMM yyyy").format(validUntil)
    }
}
