package com.orange.contultauorange.util

/**
 * The text itself, or "" for null.
 */
fun String?.nullToEmpty(): String = this ?: ""
