/*
 * Mutable holder pairing a Status, which starts at NONE, with a friend list and an optional error.
 */
package com.orange.contultauorange.model.funnybits

import com.orange.contultauorange.viewmodel.util.Status

class UserFriendStatusLiveData (
    var status: Status = Status.NONE,
    var friends: List<UserFriend>?= ArrayList(),
    var error: String? = null
)
