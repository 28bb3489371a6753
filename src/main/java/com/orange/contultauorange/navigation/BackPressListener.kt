package com.orange.contultauorange.navigation

/** A screen that may consume the back key; true when it did. */
interface BackPressListener {
    fun onBackPressed(): Boolean
}
