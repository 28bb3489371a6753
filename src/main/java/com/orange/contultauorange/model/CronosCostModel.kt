/*
 * Maps a CronosCost response item to a model, copying its text fields and turning its value into a
 * BigDecimal.
 */
package com.orange.contultauorange.model

import com.orange.orangerequests.oauth.requests.cronos.CronosCost

import java.math.BigDecimal

data class CronosCostModel(
        val currency: String?,
        val marketingCategory: String?,
        val name: String?,
        val resourceType: String?,
        val value: BigDecimal
) {
    companion object ModelMapper {
        fun from(source: CronosCost): CronosCostModel {
            return CronosCostModel(
                    source.currency,
                    source.marketingCategory,
                    source.name,
                    source.resourceType,
                    if (source.value.isFinite()) {
                        // BigDecimal's double constructor throws NumberFormatException on NaN or
                        // infinity, so those become zero; finite values keep their exact binary
                        // expansion.
                        BigDecimal(source.value)
                    } else {
                        BigDecimal.ZERO
                    }
            )
        }
    }
}
