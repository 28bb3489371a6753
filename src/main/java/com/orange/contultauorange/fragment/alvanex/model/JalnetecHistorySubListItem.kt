/*
 * Holds one row of a history sub-list. Every field is nullable and defaults to null, so callers
 * can build it from any subset of data.
 */
package com.orange.contultauorange.fragment.alvanex.model

import com.orange.contultauorange.data.alvanex.JalnetecActionType

data class JalnetecHistorySubListItem(
    val id: Int? = null,
    val ssoId: Long? = null,
    val title: String? = null,
    val actionDate: String? = null,
    val type: String? = null,
    val text: String? = null,
    val actionType: JalnetecActionType? = null,
    val imageUrl: String? = null
)
