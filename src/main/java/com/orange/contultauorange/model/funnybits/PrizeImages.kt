/*
 * Pairs a prize image record id with an optional icon string.
 */
package com.orange.contultauorange.model.funnybits

data class PrizeImages(
    val id: Long,
    val icon: String?
)
