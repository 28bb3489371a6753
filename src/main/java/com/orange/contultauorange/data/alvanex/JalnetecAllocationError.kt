package com.orange.contultauorange.data.alvanex

import f4.c_2

/**
 * The single constant carries the annotation value notEligibleMsisdn, which differs from its own
 * name.
 */
enum class JalnetecAllocationError {
        @c_2("notEligibleMsisdn")
        INELIGIBLE,
}
