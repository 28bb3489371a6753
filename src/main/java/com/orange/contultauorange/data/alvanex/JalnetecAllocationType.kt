/*
 * Pairs each allocation type with its string value; GB carries GIGABYTES.
 */
package com.orange.contultauorange.data.alvanex

enum class JalnetecAllocationType(val value: String) {
    MINUTES("MINUTES"), GB("GIGABYTES")
}
