package com.orange.contultauorange.persistance.db.dao.funnybits

import androidx.room.Dao
import com.orange.contultauorange.model.funnybits.User

@Dao
interface UserFunnyBitsDao {
    fun insertUser(user: User)
    fun deleteAll()
}
