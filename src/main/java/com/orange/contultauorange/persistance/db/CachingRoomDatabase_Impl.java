package com.orange.contultauorange.persistance.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import n1.g_2;
import jalnetec.data.JalnetecDataSource;
import jalnetec.data.JalnetecRoomDao;

/**
 * Room database holding six cache tables at schema version 11. Each table name appears in several
 * places below: create, drop, delete, tracker and validation. A table added or renamed must change
 * in all of them together.
 */
public final class CachingRoomDatabase_Impl extends CachingRoomDatabase {
  /**
   * volatile so that a DAO published by one thread is seen fully built by another thread reading
   * outside the lock.
   */
  private volatile JalnetecDataSource jalnetecDao;

  @Override
  public JalnetecDataSource cacheDao() {
    // Lock-free fast path once the DAO exists.
    if (jalnetecDao != null) {
      return jalnetecDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check still
        // create only one JalnetecRoomDao.
        if(jalnetecDao == null) {
          jalnetecDao = new JalnetecRoomDao(this);
        }
        return jalnetecDao;
      }
    }
  }

  /**
   * Empties all six tables but keeps their schema. Every table with a primaryKey column uses
   * AUTOINCREMENT, and DELETE does not reset SQLite's sequence counter for it. If rows up to key 7
   * existed, the next insert gets 8, not 1.
   */
  @Override
  public void f() {
    super.c();
    final o1.b_2 _db = super.n().U0();
    try {
      // The deletes sit between e() and C(). k() is in the finally block, so it runs even when a
      // DELETE throws.
      super.e();
      _db.m("DELETE FROM `jalnetec_active_points`");
      _db.m("DELETE FROM `jalnetec_tnc_status`");
      _db.m("DELETE FROM `jalnetec_user_levels`");
      _db.m("DELETE FROM `jalnetec_win_action`");
      _db.m("DELETE FROM `jalnetec_rules`");
      _db.m("DELETE FROM `eligible_profile`");
      super.C();
    } finally {
      // The checkpoint and VACUUM follow k() in the finally block, so they also run after a failed
      // delete.
      super.k();
      _db.W0("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to drop the pages freed by the deletes. It is skipped whenever
      // E1() returns true.
      if (!_db.E1()) {
        _db.m("VACUUM");
      }
    }
  }

  /**
   * Lists the tables that observers can watch; a table left out here gives no change
   * notifications. Both maps are empty because this schema has no shadow tables and no views.
   */
  @Override
  protected InvalidationTracker i() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jalnetec_active_points","jalnetec_tnc_status","jalnetec_user_levels","jalnetec_win_action","jalnetec_rules","eligible_profile");
  }

  @Override
  protected o1.c_2 j(DatabaseConfiguration configuration) {
    // 11 is the schema version. The first hash string must equal the identity_hash written into
    // room_master_table in a(); on open the stored value is compared with it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void a(o1.b_2 _db) {
        // IF NOT EXISTS lets these statements run against a file that already holds some of the
        // tables.
        _db.m("CREATE TABLE IF NOT EXISTS `jalnetec_active_points` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `availablePoints` INTEGER, `nextLevelPoints` INTEGER, `totalPoints` INTEGER, `statusLevel` INTEGER, `availablePinatas` INTEGER, `serverDateTime` TEXT, `nextJalnetecExpirationDate` TEXT, `nextJalnetecId` TEXT, `statusMessage` TEXT, `infoMessage` TEXT)");
        // Unlike the other tables, ssoId here is INTEGER and the primary key without
        // AUTOINCREMENT. That allows one row per ssoId, and inserting an existing ssoId conflicts.
        // Elsewhere ssoId is a plain TEXT column.
        _db.m("CREATE TABLE IF NOT EXISTS `jalnetec_tnc_status` (`ssoId` INTEGER, `campaignId` INTEGER, `actionDate` TEXT, `activeCampaign` INTEGER, `accepted` INTEGER, PRIMARY KEY(`ssoId`))");
        _db.m("CREATE TABLE IF NOT EXISTS `jalnetec_user_levels` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `minLevel` INTEGER, `maxLevel` INTEGER, `title` TEXT)");
        _db.m("CREATE TABLE IF NOT EXISTS `jalnetec_win_action` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `max` INTEGER, `jalnetecValue` INTEGER, `jalnetecId` INTEGER, `active` INTEGER, `frequencyBasedOnOcn` INTEGER, `nextDate` TEXT, `actionCode` TEXT, `name` TEXT)");
        _db.m("CREATE TABLE IF NOT EXISTS `jalnetec_rules` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `videoRules` TEXT NOT NULL, `questions` TEXT NOT NULL)");
        _db.m("CREATE TABLE IF NOT EXISTS `eligible_profile` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `name` TEXT, `ocn` TEXT)");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so running this again overwrites the hash
        // instead of adding a row.
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cf78bdbbf3e4c377b18edc0cced1227')");
      }

      @Override
      public void b(o1.b_2 _db) {
        _db.m("DROP TABLE IF EXISTS `jalnetec_active_points`");
        _db.m("DROP TABLE IF EXISTS `jalnetec_tnc_status`");
        _db.m("DROP TABLE IF EXISTS `jalnetec_user_levels`");
        _db.m("DROP TABLE IF EXISTS `jalnetec_win_action`");
        _db.m("DROP TABLE IF EXISTS `jalnetec_rules`");
        _db.m("DROP TABLE IF EXISTS `eligible_profile`");
        if (CachingRoomDatabase_Impl.this.h != null) {
          final int _size = CachingRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(o1.b_2 _db) {
        if (CachingRoomDatabase_Impl.this.h != null) {
          final int _size = CachingRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(o1.b_2 _db) {
        // a is assigned before v() and the entries of h run, so all of them see it already set.
        CachingRoomDatabase_Impl.this.a = _db;
        CachingRoomDatabase_Impl.this.v(_db);
        if (CachingRoomDatabase_Impl.this.h != null) {
          final int _size = CachingRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.h.get(_i).c(_db);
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
        // This is the expected shape of each table, and it must mirror the CREATE statement in a()
        // column by column. The third argument is true exactly for NOT NULL columns, and the
        // fourth is 1 only on the primary key. Changing a column in a() but not here, or the
        // reverse, fails validation on the next open.
        final HashMap<String, g_2.a_2> _columnsJalnetecActivePoints = new HashMap<String, g_2.a_2>(12);
        _columnsJalnetecActivePoints.put("primaryKey", new g_2.a_2("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecActivePoints.put("ssoId", new g_2.a_2("ssoId", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("availablePoints", new g_2.a_2("availablePoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextLevelPoints", new g_2.a_2("nextLevelPoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("totalPoints", new g_2.a_2("totalPoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("statusLevel", new g_2.a_2("statusLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("availablePinatas", new g_2.a_2("availablePinatas", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("serverDateTime", new g_2.a_2("serverDateTime", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextJalnetecExpirationDate", new g_2.a_2("nextJalnetecExpirationDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextJalnetecId", new g_2.a_2("nextJalnetecId", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("statusMessage", new g_2.a_2("statusMessage", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("infoMessage", new g_2.a_2("infoMessage", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysJalnetecActivePoints = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesJalnetecActivePoints = new HashSet<g_2.d_2>(0);
        final g_2 _infoJalnetecActivePoints = new g_2("jalnetec_active_points", _columnsJalnetecActivePoints, _foreignKeysJalnetecActivePoints, _indicesJalnetecActivePoints);
        final g_2 _existingJalnetecActivePoints = g_2.a(_db, "jalnetec_active_points");
        // Returns at the first mismatching table, so later tables go unchecked. The message puts
        // the expected and found shapes side by side.
        if (!_infoJalnetecActivePoints.equals(_existingJalnetecActivePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_active_points(com.orange.contultauorange.fragment.alvanex.database.entity.ActivePointsEntity).\n"
                  + " Expected:\n" + _infoJalnetecActivePoints + "\n"
                  + " Found:\n" + _existingJalnetecActivePoints);
        }
        final HashMap<String, g_2.a_2> _columnsJalnetecTncStatus = new HashMap<String, g_2.a_2>(5);
        // INTEGER and primary-key position 1 match this table's CREATE statement, not the TEXT
        // ssoId used by the other tables.
        _columnsJalnetecTncStatus.put("ssoId", new g_2.a_2("ssoId", "INTEGER", false, 1, null, 1));
        _columnsJalnetecTncStatus.put("campaignId", new g_2.a_2("campaignId", "INTEGER", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("actionDate", new g_2.a_2("actionDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("activeCampaign", new g_2.a_2("activeCampaign", "INTEGER", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("accepted", new g_2.a_2("accepted", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysJalnetecTncStatus = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesJalnetecTncStatus = new HashSet<g_2.d_2>(0);
        final g_2 _infoJalnetecTncStatus = new g_2("jalnetec_tnc_status", _columnsJalnetecTncStatus, _foreignKeysJalnetecTncStatus, _indicesJalnetecTncStatus);
        final g_2 _existingJalnetecTncStatus = g_2.a(_db, "jalnetec_tnc_status");
        if (!_infoJalnetecTncStatus.equals(_existingJalnetecTncStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_tnc_status(com.orange.contultauorange.fragment.alvanex.database.entity.JalnetecTncStatusEntity).\n"
                  + " Expected:\n" + _infoJalnetecTncStatus + "\n"
                  + " Found:\n" + _existingJalnetecTncStatus);
        }
        final HashMap<String, g_2.a_2> _columnsJalnetecUserLevels = new HashMap<String, g_2.a_2>(4);
        _columnsJalnetecUserLevels.put("primaryKey", new g_2.a_2("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecUserLevels.put("minLevel", new g_2.a_2("minLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecUserLevels.put("maxLevel", new g_2.a_2("maxLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecUserLevels.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysJalnetecUserLevels = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesJalnetecUserLevels = new HashSet<g_2.d_2>(0);
        final g_2 _infoJalnetecUserLevels = new g_2("jalnetec_user_levels", _columnsJalnetecUserLevels, _foreignKeysJalnetecUserLevels, _indicesJalnetecUserLevels);
        final g_2 _existingJalnetecUserLevels = g_2.a(_db, "jalnetec_user_levels");
        if (!_infoJalnetecUserLevels.equals(_existingJalnetecUserLevels)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_user_levels(com.orange.contultauorange.fragment.alvanex.database.entity.JalnetecLevelEntity).\n"
                  + " Expected:\n" + _infoJalnetecUserLevels + "\n"
                  + " Found:\n" + _existingJalnetecUserLevels);
        }
        final HashMap<String, g_2.a_2> _columnsJalnetecWinAction = new HashMap<String, g_2.a_2>(10);
        _columnsJalnetecWinAction.put("primaryKey", new g_2.a_2("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecWinAction.put("ssoId", new g_2.a_2("ssoId", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("max", new g_2.a_2("max", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("jalnetecValue", new g_2.a_2("jalnetecValue", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("jalnetecId", new g_2.a_2("jalnetecId", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("active", new g_2.a_2("active", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("frequencyBasedOnOcn", new g_2.a_2("frequencyBasedOnOcn", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("nextDate", new g_2.a_2("nextDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("actionCode", new g_2.a_2("actionCode", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysJalnetecWinAction = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesJalnetecWinAction = new HashSet<g_2.d_2>(0);
        final g_2 _infoJalnetecWinAction = new g_2("jalnetec_win_action", _columnsJalnetecWinAction, _foreignKeysJalnetecWinAction, _indicesJalnetecWinAction);
        final g_2 _existingJalnetecWinAction = g_2.a(_db, "jalnetec_win_action");
        if (!_infoJalnetecWinAction.equals(_existingJalnetecWinAction)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_win_action(com.orange.contultauorange.fragment.alvanex.database.entity.EligibleJalnetecActionEntity).\n"
                  + " Expected:\n" + _infoJalnetecWinAction + "\n"
                  + " Found:\n" + _existingJalnetecWinAction);
        }
        final HashMap<String, g_2.a_2> _columnsJalnetecRules = new HashMap<String, g_2.a_2>(3);
        _columnsJalnetecRules.put("primaryKey", new g_2.a_2("primaryKey", "INTEGER", false, 1, null, 1));
        // videoRules and questions are the only NOT NULL columns in this database, hence true
        // here.
        _columnsJalnetecRules.put("videoRules", new g_2.a_2("videoRules", "TEXT", true, 0, null, 1));
        _columnsJalnetecRules.put("questions", new g_2.a_2("questions", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysJalnetecRules = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesJalnetecRules = new HashSet<g_2.d_2>(0);
        final g_2 _infoJalnetecRules = new g_2("jalnetec_rules", _columnsJalnetecRules, _foreignKeysJalnetecRules, _indicesJalnetecRules);
        final g_2 _existingJalnetecRules = g_2.a(_db, "jalnetec_rules");
        if (!_infoJalnetecRules.equals(_existingJalnetecRules)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_rules(com.orange.contultauorange.fragment.alvanex.database.entity.RulesEntity).\n"
                  + " Expected:\n" + _infoJalnetecRules + "\n"
                  + " Found:\n" + _existingJalnetecRules);
        }
        final HashMap<String, g_2.a_2> _columnsEligibleProfile = new HashMap<String, g_2.a_2>(4);
        _columnsEligibleProfile.put("primaryKey", new g_2.a_2("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsEligibleProfile.put("ssoId", new g_2.a_2("ssoId", "TEXT", false, 0, null, 1));
        _columnsEligibleProfile.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsEligibleProfile.put("ocn", new g_2.a_2("ocn", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysEligibleProfile = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesEligibleProfile = new HashSet<g_2.d_2>(0);
        final g_2 _infoEligibleProfile = new g_2("eligible_profile", _columnsEligibleProfile, _foreignKeysEligibleProfile, _indicesEligibleProfile);
        final g_2 _existingEligibleProfile = g_2.a(_db, "eligible_profile");
        if (!_infoEligibleProfile.equals(_existingEligibleProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "eligible_profile(com.orange.contultauorange.fragment.alvanex.database.entity.EligibleProfileEntity).\n"
                  + " Expected:\n" + _infoEligibleProfile + "\n"
                  + " Found:\n" + _existingEligibleProfile);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void e(o1.b_2 _db) {
      }
    }, "3cf78bdbbf3e4c377b18edc0cced1227", "9d4c77f72637242f4e26e939f4f514f6");
    // The open callback built above goes into the helper configuration. configuration.a then
    // creates the helper, so the DatabaseConfiguration decides which SQLite implementation is
    // used.
    final o1.c_2.b_2 _sqliteConfig = o1.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final o1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Keys are the DAO types this database hands out; each value lists the type-converter classes
   * that DAO requires.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JalnetecDataSource.class, JalnetecRoomDao.emptyClassList());
    return _typeConvertersMap;
  }
}
