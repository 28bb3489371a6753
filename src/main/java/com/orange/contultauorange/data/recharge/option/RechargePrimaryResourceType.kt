/*
 * Groups three nullable text fields describing an option's main resources.
 */
package com.orange.contultauorange.data.recharge.option

data class RechargePrimaryResourceType(
    val bonus: String?,
    val internet: String?,
    val availability: String?,
)
