package com.orange.contultauorange.bus.events

/**
 * Asks the host to open this web address.
 */
class OpenUrlEvent(val url: String)
