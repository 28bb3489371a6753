package com.orange.contultauorange.persistance.db.dao.funnybits

import androidx.room.Dao
import com.orange.contultauorange.model.funnybits.Prize
import io.reactivex.Single

@Dao
interface PrizesDao {
    fun insertPrizes(prizes: List<Prize>)
    fun getPrizes(): Single<List<Prize>>
    fun deleteAll()
}
