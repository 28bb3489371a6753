/*
 * Holds points won, action name and nullable active-points and prize objects.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecBreakDTO(
    val pointsWon: Int?,
    val actionName: String?,
    val user: JalnetecActivePointsDTO?,
    val userRedeem: JalnetecMyPrizeDTO?,
)
