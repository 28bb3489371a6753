/*
 * Open base holding a mutable addressName that each subclass fills from one of its own fields.
 */
package com.orange.contultauorange.data.recharge.addresses

open class RegisterAddressSelectable(
    var addressName: String?
)
