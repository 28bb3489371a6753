package com.orange.contultauorange.persistance.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.orange.contultauorange.persistance.db.dao.funnybits.EventsDao;
import com.orange.contultauorange.persistance.db.dao.funnybits.EventsDao_Impl;
import com.orange.contultauorange.persistance.db.dao.funnybits.PrizesDao;
import com.orange.contultauorange.persistance.db.dao.funnybits.PrizesDao_Impl;
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFriendsDao;
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFriendsDao_Impl;
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFunnyBitsDao;
import com.orange.contultauorange.persistance.db.dao.funnybits.UserFunnyBitsDao_Impl;

import java.util.HashMap;
import java.util.Set;

/** Room database of the step game: four tables of (id, json) rows. */
public final class FunnyBitsDatabase_Impl extends FunnyBitsDatabase {
  private static final String[] TABLES = {"funnybits_events", "funnybits_prizes", "funnybits_user_friends", "funnybits_user"};

  private volatile EventsDao eventsDao;
  private volatile PrizesDao prizesDao;
  private volatile UserFriendsDao userFriendsDao;
  private volatile UserFunnyBitsDao userFunnyBitsDao;

  @Override
  public synchronized EventsDao eventsDao() {
    if (eventsDao == null) eventsDao = new EventsDao_Impl(this);
    return eventsDao;
  }

  @Override
  public synchronized PrizesDao prizesDao() {
    if (prizesDao == null) prizesDao = new PrizesDao_Impl(this);
    return prizesDao;
  }

  @Override
  public synchronized UserFriendsDao userFriendsDao() {
    if (userFriendsDao == null) userFriendsDao = new UserFriendsDao_Impl(this);
    return userFriendsDao;
  }

  @Override
  public synchronized UserFunnyBitsDao userFunnyBitsDao() {
    if (userFunnyBitsDao == null) userFunnyBitsDao = new UserFunnyBitsDao_Impl(this);
    return userFunnyBitsDao;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `json` TEXT NOT NULL)");
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0b1a7e2c4d95e3a6b8c1d2e3f405162')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        FunnyBitsDatabase_Impl.this.mDatabase = _db;
        FunnyBitsDatabase_Impl.this.internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f0b1a7e2c4d95e3a6b8c1d2e3f405162", "f0b1a7e2c4d95e3a6b8c1d2e3f405162");
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build());
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
