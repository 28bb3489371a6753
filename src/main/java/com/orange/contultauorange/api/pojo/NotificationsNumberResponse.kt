/*
 * Holds nullable new and total item counts, both null until set.
 */
package com.orange.contultauorange.api.pojo

class NotificationsNumberResponse {
    var newItems: Int? = null

    var totalItems: Int? = null
}
