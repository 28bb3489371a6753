/*
 * Maps a CronosResource into a display model, turning its numeric amounts into BigDecimal values
 * and its relation list into CronosResourceRelModel items through that class's own mapper. After
 * construction a caller can inject a subscriber type, which isPrepay reads; the other helpers
 * derive display text from the stored fields.
 */
package com.orange.contultauorange.model

import com.orange.contultauorange.util.DateUtilsMa
import com.orange.orangerequests.oauth.requests.cronos.CronosResource
import com.orange.orangerequests.oauth.requests.cronos.CronosResourceRel
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

data class CronosResourceModel (
    val name: String?,
    val description: String?,
    val resourceType: String?,
    val displayOrder: Long,
    val isUnlimited: Boolean,
    val onlyRemaining: Boolean,
    val resourceUnit: String?,
    val marketingCategory: String?,
    val total: BigDecimal? = null,
    val remaining: BigDecimal? = null,
    val validUntil: Date? = null,
    val resourceRelations: List<CronosResourceRelModel>
) {

    companion object ModelMapper {
        /**
         * A null relation list yields an empty list, so resourceRelations is never null.
         */
        private fun getResourceRelations(
            resourceRelations: List<CronosResourceRel>?
        ): List<CronosResourceRelModel> {
            val list = mutableListOf<CronosResourceRelModel>()

            resourceRelations?.forEach {
                list.add(CronosResourceRelModel.from(it))
            }

            return list
        }

        /**
         * A total that is NaN or infinite marks the resource as onlyRemaining and is stored as
         * zero. The same check zeroes a bad remaining value, since BigDecimal cannot be built from
         * NaN or infinity and would throw.
         */
        fun from(source: CronosResource) =
            CronosResourceModel(
                source.name,
                source.description,
                source.resourceType,
                source.displayOrder,
                source.isUnlimited,
                source.total.toDouble().isNaN() || source.total.toDouble().isInfinite(),
                source.resourceUnit,
                source.marketingCategory,
                if (source.total.toDouble().isNaN() || source.total.toDouble().isInfinite()) {
                    BigDecimal.ZERO
                } else {
                    // BigDecimal(double) keeps the exact binary value, so a total of 0.1 is stored
                    // as a long decimal rather than 0.1.
                    BigDecimal(source.total.toDouble())
                },
                if (source.remaining.toDouble().isNaN() || source.remaining.toDouble().isInfinite()) {
                    BigDecimal.ZERO
                } else {
                    BigDecimal(source.remaining.toDouble())
                },
                source.validUntil,
                getResourceRelations(source.resourceRelations)

            )
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy, and a copy starts with null.
     */
    private var injectedSubscriberType: String? = null


    fun injectSubscriberType(subscriberType: String?) {
        injectedSubscriberType = subscriberType
    }

    /**
     * The comparison ignores case, so PREPAY also matches; with no injected type the result is
     * false.
     */
    fun isPrepay(): Boolean = injectedSubscriberType?.lowercase(Locale.ROOT) == "prepay"

    /**
     * Returns an empty string when longestStringFrom returns null.
     */
    fun longDescription(): String = longestStringFrom(
        name,
        description,
        marketingCategory
    ) ?: ""


    fun validUntilPrettyPrint(): String? {
        if(validUntil == null)
            return null

        return DateUtilsMa.createFormat("dd MMMM yyyy").format(validUntil)
    }
}
