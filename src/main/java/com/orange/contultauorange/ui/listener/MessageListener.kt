package com.orange.contultauorange.ui.listener

/** A screen that shows a message in a dialog, with an optional title. */
interface MessageListener {
    fun showMessage(message: String, title: String? = null)
}
