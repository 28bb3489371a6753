package com.orange.contultauorange.persistance.db.dao.funnybits

import androidx.room.Dao
import com.orange.contultauorange.model.funnybits.UserFriend
import io.reactivex.Single

@Dao
interface UserFriendsDao {
    fun insertUserFriends(friends: List<UserFriend>)
    fun getUserFriends(): Single<List<UserFriend>>
    fun deleteAll()
}
