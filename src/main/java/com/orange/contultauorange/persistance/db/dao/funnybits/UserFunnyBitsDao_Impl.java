package com.orange.contultauorange.persistance.db.dao.funnybits;

import androidx.room.RoomDatabase;

import com.orange.contultauorange.model.funnybits.User;

import java.util.Collections;

public final class UserFunnyBitsDao_Impl extends JsonRowsDao<User> implements UserFunnyBitsDao {

    public UserFunnyBitsDao_Impl(RoomDatabase database) {
        super(database, "funnybits_user", User.class);
    }

    @Override
    public void insertUser(User user) {
        insert(Collections.singletonList(user));
    }

    @Override
    public void deleteAll() {
        deleteAllRows();
    }

    @Override
    Long idOf(User item) {
        return item.getId();
    }
}
