/*
 * Names the two keyboard states, open and closed.
 */
package com.orange.contultauorange.util

enum class KeyboardStatus {
    OPEN, CLOSED;
}
