/*
 * Lists the two option kinds, which Gson matches only by constant name.
 */
package com.orange.contultauorange.data.recharge.option

enum class RechargeOptionType {
    MB,
    MINUTES
}
