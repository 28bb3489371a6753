/*
 * Holds one shared HomeMemento, created lazily on first use and reset through clearHomeMemento.
 */
package com.orange.contultauorange.global

import com.orange.contultauorange.fragment2.memento.HomeMemento

object MementoProvider {
    val homeMemento by lazy { HomeMemento() }

    fun clearHomeMemento() {
        homeMemento.clear()
    }
}
