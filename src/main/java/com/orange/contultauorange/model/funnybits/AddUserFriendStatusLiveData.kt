/*
 * Holds a Status, a friends list and an error text, defaulting to NONE, an empty list and null.
 */
package com.orange.contultauorange.model.funnybits

import com.orange.contultauorange.viewmodel.util.Status

class AddUserFriendStatusLiveData(
    var status: Status = Status.NONE,
    var friends: List<UserFriend>? = ArrayList(),
    var error: String? = null
)
