/*
 * Reports an event: actionType is required, while msisdn and ocn may be null.
 */
package com.orange.contultauorange.data.alvanex

data class JalnetecEventDTO (
    val actionType: JalnetecEventAction,
    val msisdn: String?,
    val ocn: String?
)
