package com.orange.contultauorange.widget

import java.lang.ref.WeakReference

/**
 * Keeps the widget settings screen that is open at the moment, without holding it in memory.
 */
class WidgetEventDispatcher private constructor() {

    private var registered: WeakReference<WidgetSettingsActivity>? = null

    fun register(activity: WidgetSettingsActivity) {
        registered = WeakReference(activity)
    }

    companion object {
        private val instance = WidgetEventDispatcher()

        @JvmStatic
        fun getInstance(): WidgetEventDispatcher = instance
    }
}
