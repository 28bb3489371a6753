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
import n1.g_2;

/**
 * Room database with a single featureFlags table at schema version 11, keyed by a non-null text
 * key.
 */
public final class OrangeUserDatabase_Impl extends OrangeUserDatabase {
  /**
   * volatile so that a FeatureFlagsRoomDao published by one thread is seen fully built by other
   * threads reading without the lock.
   */
  private volatile FeatureFlagsStore featureFlagsDao;

  @Override
  public FeatureFlagsStore userDao() {
    if (featureFlagsDao != null) {
      return featureFlagsDao;
    } else {
      synchronized(this) {
        // Second check under the lock ensures only one DAO is created when threads race.
        if(featureFlagsDao == null) {
          featureFlagsDao = new FeatureFlagsRoomDao(this);
        }
        return featureFlagsDao;
      }
    }
  }

  @Override
  protected InvalidationTracker i() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only featureFlags is tracked; a new table must be added here too, or observers will not be
    // told of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "featureFlags");
  }

  @Override
  protected o1.c_2 j(DatabaseConfiguration configuration) {
    // The first hash must match the identity_hash inserted in a(), and the two must always change
    // together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void a(o1.b_2 _db) {
        // key is the primary key and both columns are NOT NULL, so every flag row has a state.
        // Inserting an existing key conflicts.
        _db.m("CREATE TABLE IF NOT EXISTS `featureFlags` (`key` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4b674943ad9ce0a5c462c2be48e81934')");
      }

      @Override
      public void b(o1.b_2 _db) {
        _db.m("DROP TABLE IF EXISTS `featureFlags`");
        if (OrangeUserDatabase_Impl.this.h != null) {
          final int _size = OrangeUserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(o1.b_2 _db) {
        if (OrangeUserDatabase_Impl.this.h != null) {
          final int _size = OrangeUserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(o1.b_2 _db) {
        OrangeUserDatabase_Impl.this.a = _db;
        OrangeUserDatabase_Impl.this.v(_db);
        if (OrangeUserDatabase_Impl.this.h != null) {
          final int _size = OrangeUserDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            OrangeUserDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(o1.b_2 _db) {
        n1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(
          o1.b_2 _db) {
        final HashMap<String, g_2.a_2> _columnsFeatureFlags = new HashMap<String, g_2.a_2>(2);
        // true on both columns mirrors their NOT NULL in a(); a difference in either direction
        // fails validation on open.
        _columnsFeatureFlags.put("key", new g_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsFeatureFlags.put("state", new g_2.a_2("state", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysFeatureFlags = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesFeatureFlags = new HashSet<g_2.d_2>(0);
        final g_2 _infoFeatureFlags = new g_2("featureFlags", _columnsFeatureFlags, _foreignKeysFeatureFlags, _indicesFeatureFlags);
        final g_2 _existingFeatureFlags = g_2.a(_db, "featureFlags");
        if (!_infoFeatureFlags.equals(_existingFeatureFlags)) {
          return new RoomOpenHelper.ValidationResult(false, "featureFlags(com.orange.contultauorange.data.featureflags.FeatureFlagsEntity).\n"
                  + " Expected:\n" + _infoFeatureFlags + "\n"
                  + " Found:\n" + _existingFeatureFlags);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void e(o1.b_2 _db) {
      }
    }, "4b674943ad9ce0a5c462c2be48e81934", "3b4ba40aef28e42f6ac62a83e47a6d83");
    final o1.c_2.b_2 _sqliteConfig = o1.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final o1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeatureFlagsStore.class, FeatureFlagsRoomDao.emptyClassList());
    return _typeConvertersMap;
  }
}
