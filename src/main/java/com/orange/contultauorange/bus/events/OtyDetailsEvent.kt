package com.orange.contultauorange.bus.events

/**
 * Asks the host to show the loyalty points details.
 */
class OtyDetailsEvent
