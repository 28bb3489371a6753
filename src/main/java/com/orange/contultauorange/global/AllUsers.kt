/*
 * Four user categories as plain enum constants, with no behaviour.
 */
package com.orange.contultauorange.global

enum class AllUsers {
    DEFAULT,
    HAS_PPY,
    NON_ORO,
    FIXED
}
