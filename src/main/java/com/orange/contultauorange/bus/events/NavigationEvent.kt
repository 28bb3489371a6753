package com.orange.contultauorange.bus.events

import android.os.Bundle

/**
 * Asks the host to open the screen with this navigation id, with optional arguments.
 */
class NavigationEvent @JvmOverloads constructor(val navigationId: Int, val arguments: Bundle? = null)
