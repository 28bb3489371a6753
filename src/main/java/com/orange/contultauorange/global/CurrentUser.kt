/*
 * Three current-user categories as plain enum constants, with no behaviour.
 */
package com.orange.contultauorange.global

enum class CurrentUser {
    PPY,
    FIXED,
    DEFAULT
}
