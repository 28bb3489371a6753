package com.orange.contultauorange.persistance.db.dao.funnybits;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared body of the step-game DAOs: each table keeps one row per item, its server id and the item as JSON.
 * An item with an id already stored replaces it.
 */
abstract class JsonRowsDao<T> {

    private final RoomDatabase database;
    private final String table;
    private final Class<T> type;
    private final Gson gson = new Gson();

    JsonRowsDao(RoomDatabase database, String table, Class<T> type) {
        this.database = database;
        this.table = table;
        this.type = type;
    }

    void insert(List<? extends T> items) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `" + table + "` (`id`,`json`) VALUES (?,?)");
        database.beginTransaction();
        try {
            for (T item : items) {
                Long id = idOf(item);
                if (id == null) statement.bindNull(1);
                else statement.bindLong(1, id);
                statement.bindString(2, gson.toJson(item));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    List<T> all() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `json` FROM `" + table + "` ORDER BY `id`", 0);
        final Cursor cursor = database.query(query, null);
        try {
            List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) result.add(gson.fromJson(cursor.getString(0), type));
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    void deleteAllRows() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = database.compileStatement("DELETE FROM `" + table + "`");
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeStatement(statement);
        }
    }

    abstract Long idOf(T item);

    private static void closeStatement(SupportSQLiteStatement statement) {
        try {
            statement.close();
        } catch (IOException ignored) {
        }
    }
}
