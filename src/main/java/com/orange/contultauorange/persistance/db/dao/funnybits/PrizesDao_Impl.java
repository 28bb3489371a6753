package com.orange.contultauorange.persistance.db.dao.funnybits;

import androidx.room.RoomDatabase;

import com.orange.contultauorange.model.funnybits.Prize;

import java.util.List;

import io.reactivex.Single;

public final class PrizesDao_Impl extends JsonRowsDao<Prize> implements PrizesDao {

    public PrizesDao_Impl(RoomDatabase database) {
        super(database, "funnybits_prizes", Prize.class);
    }

    @Override
    public void insertPrizes(List<Prize> prizes) {
        insert(prizes);
    }

    @Override
    public Single<List<Prize>> getPrizes() {
        return Single.fromCallable(this::all);
    }

    @Override
    public void deleteAll() {
        deleteAllRows();
    }

    @Override
    Long idOf(Prize item) {
        return item.getId();
    }
}
