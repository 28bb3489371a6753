package com.orange.contultauorange.persistance.db.dao.funnybits;

import androidx.room.RoomDatabase;

import com.orange.contultauorange.model.funnybits.UserFriend;

import java.util.List;

import io.reactivex.Single;

public final class UserFriendsDao_Impl extends JsonRowsDao<UserFriend> implements UserFriendsDao {

    public UserFriendsDao_Impl(RoomDatabase database) {
        super(database, "funnybits_user_friends", UserFriend.class);
    }

    @Override
    public void insertUserFriends(List<UserFriend> friends) {
        insert(friends);
    }

    @Override
    public Single<List<UserFriend>> getUserFriends() {
        return Single.fromCallable(this::all);
    }

    @Override
    public void deleteAll() {
        deleteAllRows();
    }

    @Override
    Long idOf(UserFriend item) {
        return item.getId();
    }
}
