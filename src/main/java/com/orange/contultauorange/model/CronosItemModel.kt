/*
 * Turns a CronosItem into a CronosItemModel: each resource and cost is mapped to its model, and
 * the mapped costs also feed a CronosTotalCost. Resources are ordered by the first letter of their
 * unit and then by whether they are unlimited. sortCronosResources applies the same two-pass
 * ordering to raw CronosResource lists. injectSubscriberType, called on a built model, passes a
 * subscriber type down to every resource and its relations.
 */
package com.orange.contultauorange.model

import com.orange.orangerequests.oauth.requests.cronos.CronosItem
import com.orange.orangerequests.oauth.requests.cronos.CronosResource

import java.util.ArrayList

data class CronosItemModel(
        val msisdn: String?,
        val subscriberId: String?,
        val generatedAt: String?,
        val isHybrid: Boolean,
        val cronosTotalCost: CronosTotalCost,
        val costs: List<CronosCostModel> = ArrayList(),
        val cronosResources: List<CronosResourceModel> = ArrayList()

) {
    /**
     * This mutates the contained resource models even though the item's properties are read-only.
     * Relations receive the type before their owning resource.
     */
    fun injectSubscriberType(subscriberType: String?) {
        cronosResources.forEach { resource ->
            resource.resourceRelations
                    .takeIf { it.isNotEmpty() }
                    ?.forEach { it.injectSubscriberType(subscriberType) }
            resource.injectSubscriberType(subscriberType)
        }
    }

    companion object ModelMapper {
        // Display order of resources by the first letter of their unit
        val ORDER = "KSMEBU"

        fun from(source: CronosItem): CronosItemModel {
            val resources = ArrayList<CronosResourceModel>()
            val costs = ArrayList<CronosCostModel>()
            // A null resource list yields an empty resources property, not a null one.
            source.resources?.forEach {
                CronosResourceModel.from(it).apply { resources.add(this) }
            }
            // Empty units go last, known units follow ORDER; then unlimited resources move to the end
            resources.sortWith { p1, p2 ->
                when {
                    // Comparator rule: a null or empty unit sorts after any other unit, and two such
                    // units compare equal. A first letter not in ORDER gives -1 and sorts
                    // ahead of K; "GB" against "MB" gives -1 - 2 = -3, so GB comes first.
                    p1.resourceUnit.isNullOrEmpty() && p2.resourceUnit.isNullOrEmpty() -> 0
                    p1.resourceUnit.isNullOrEmpty() -> {
                        100
                    }
                    p2.resourceUnit.isNullOrEmpty() -> {
                        -100
                    }
                    // first() cannot fail here because empty units were handled above. For
                    // example, "MB" against "SMS" gives 2 - 1 = 1, so SMS sorts first; lower-case
                    // units compare like upper-case ones.
                    p1.resourceUnit != null && p2.resourceUnit != null -> {
                        ORDER.indexOf(p1.resourceUnit!!.first().uppercaseChar()) - ORDER.indexOf(p2.resourceUnit!!.first().uppercaseChar())
                    }
                    else -> 0
                }
            }
            // sortWith is stable, so this pass keeps the unit order within the limited group and
            // within the unlimited group; false sorts before true.
            resources.sortWith { p1, p2 ->
                p1.isUnlimited.compareTo(p2.isUnlimited)
            }
            // Likewise, a null cost list gives no costs, and an empty list then feeds
            // CronosTotalCost.
            source.cost?.forEach {
                costs.add(CronosCostModel.from(it))
            }
            return CronosItemModel(
                    source.msisdn,
                    source.subscriberId,
                    source.generatedAt,
                    source.isHybrid,
                    CronosTotalCost(costs),
                    costs,
                    resources
            )
        }

        /**
         * Sorts the given list in place with the same rules as from and returns that same list, so
         * the caller's list is reordered too.
         */
        fun sortCronosResources(cronosResources: MutableList<CronosResource>): List<CronosResource>{

            cronosResources.sortWith { p1, p2 ->
                when {
                    p1.resourceUnit.isNullOrEmpty() && p2.resourceUnit.isNullOrEmpty() -> 0
                    p1.resourceUnit.isNullOrEmpty() -> {
                        100
                    }
                    p2.resourceUnit.isNullOrEmpty() -> {
                        -100
                    }
                    p1.resourceUnit != null && p2.resourceUnit != null -> {
                        ORDER.indexOf(p1.resourceUnit!!.first().uppercaseChar()) - ORDER.indexOf(p2.resourceUnit!!.first().uppercaseChar())
                    }
                    else -> 0
                }
            }
            cronosResources.sortWith { p1, p2 ->
                 p1.isUnlimited.compareTo(p2.isUnlimited)

            }
            return cronosResources
        }
    }
}
