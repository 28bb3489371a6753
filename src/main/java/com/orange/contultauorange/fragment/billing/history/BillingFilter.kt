/*
 * Holds one filter choice as a type plus a string value, with equality and hashing built from both
 * so lists of filters compare by content.
 */
package com.orange.contultauorange.fragment.billing.history

class BillingFilter(val type: BillingFilterType, val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingFilter) return false

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Combines both hashes with multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingFilter(type=$type, value=$value)"
    }
}
