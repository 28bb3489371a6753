/*
 * Holds two flags for new promotions and new notifications; clear() sets both back to false.
 */
package com.orange.contultauorange.fragment2.memento

class HomeMemento(
    var newPromotionsAvailable: Boolean = false,
    var newNotificationsAvailable: Boolean = false
) {
    fun clear() {
        newNotificationsAvailable = false
        newPromotionsAvailable = false
    }
}
