/*
 * Defines a Room database with one featureFlags table keyed by a non-null text key, opened through
 * the same helper flow. createAllTables() builds the table and stamps room_master_table,
 * onValidateSchema() checks its shape on each open, and onOpen() stores the handle and starts
 * invalidation tracking before callbacks run. userDao() lazily builds one FeatureFlagsRoomDao,
 * exposed as FeatureFlagsStore. clearAllTables() empties the table in a transaction, then
 * checkpoints and vacuums. The table name must agree across every method that lists it.
 */
package com.orange.contultauorange.persistance.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import featureflags.FeatureFlagsRoomDao;
import featureflags.FeatureFlagsStore;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class OrangeUserDatabase_Impl extends OrangeUserDatabase {
  /**
   * Written only inside the synchronized block of userDao(). Being volatile, the unlocked read
   * sees either null or a fully built DAO.
   */
  private volatile FeatureFlagsStore featureFlagsDao;

  /**
   * The lock on this is taken only while featureFlagsDao is still null. The recheck inside stops
   * two racing threads from building two DAOs, so every call returns the same instance.
   */
  @Override
  public FeatureFlagsStore userDao() {
    if (featureFlagsDao != null) {
      return featureFlagsDao;
    } else {
      synchronized(this) {
        if(featureFlagsDao == null) {
          featureFlagsDao = new FeatureFlagsRoomDao(this);
        }
        return featureFlagsDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // featureFlags is the only tracked table, so only writes to it notify observers. Both maps are
    // empty because there are no FTS or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "featureFlags");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must match the identity_hash inserted in createAllTables(), and the two must always change
    // together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // key is both the primary key and NOT NULL, so each flag name has at most one row, and a
        // second insert with the same key collides with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `featureFlags` (`key` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at a single row holding
        // this hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b674943ad9ce0a5c462c2be48e81934')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops featureFlags but not room_master_table, then calls onDestructiveMigration() on
        // each registered callback, skipping the loop when mCallbacks is null.
        _db.execSQL("DROP TABLE IF EXISTS `featureFlags`");
        if (OrangeUserDatabase_Impl.this.mCallbacks != null) {
          final int _size = OrangeUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (OrangeUserDatabase_Impl.this.mCallbacks != null) {
          final int _size = OrangeUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        OrangeUserDatabase_Impl.this.mDatabase = _db;
        OrangeUserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (OrangeUserDatabase_Impl.this.mCallbacks != null) {
          final int _size = OrangeUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFeatureFlags = new HashMap<String, TableInfo.Column>(2);
        // true on both columns mirrors their NOT NULL in createAllTables(); a difference in either direction
        // fails validation on open.
        _columnsFeatureFlags.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsFeatureFlags.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatureFlags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatureFlags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatureFlags = new TableInfo("featureFlags", _columnsFeatureFlags, _foreignKeysFeatureFlags, _indicesFeatureFlags);
        final TableInfo _existingFeatureFlags = TableInfo.read(_db, "featureFlags");
        if (!_infoFeatureFlags.equals(_existingFeatureFlags)) {
          return new RoomOpenHelper.ValidationResult(false, "featureFlags(com.orange.contultauorange.data.featureflags.FeatureFlagsEntity).\n"
                  + " Expected:\n" + _infoFeatureFlags + "\n"
                  + " Found:\n" + _existingFeatureFlags);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4b674943ad9ce0a5c462c2be48e81934", "3b4ba40aef28e42f6ac62a83e47a6d83");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Follows the same order as the other database: it checks that it is off the main thread,
   * deletes inside a transaction, then checkpoints and vacuums unless still inside a transaction.
   * room_master_table is left intact, so validation still passes on the next open.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `featureFlags`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps FeatureFlagsStore to the converter classes that FeatureFlagsRoomDao.emptyClassList()
   * returns, so Room can check them against the converters given when the database is built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeatureFlagsStore.class, FeatureFlagsRoomDao.emptyClassList());
    return _typeConvertersMap;
  }
}
