/*
 * Defines a Room database of six tables and how they are created, checked and cleared through the
 * SQLite open helper. createOpenHelper() passes a RoomOpenHelper delegate to the configured
 * factory. On a new file, createAllTables() builds the tables and stamps room_master_table. On
 * each open, onValidateSchema() compares the live schema with the expected one, and onOpen()
 * stores the handle and starts the invalidation tracker before user callbacks run. cacheDao()
 * lazily builds one JalnetecRoomDao on this database, and clearAllTables() empties the six data
 * tables in one transaction before compacting the file. The table names must agree across
 * createAllTables(), dropAllTables(), onValidateSchema(), createInvalidationTracker() and
 * clearAllTables().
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

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import jalnetec.data.JalnetecDataSource;
import jalnetec.data.JalnetecRoomDao;

public final class CachingRoomDatabase_Impl extends CachingRoomDatabase {
  /**
   * Written only inside the synchronized block of cacheDao(). Because it is volatile, the unlocked
   * null check at the top sees either null or a fully built DAO.
   */
  private volatile JalnetecDataSource jalnetecDao;

  /**
   * Double-checked lazy creation: once the DAO exists, calls return it without taking the lock on
   * this. Every call after the first returns the same instance.
   */
  @Override
  public JalnetecDataSource cacheDao() {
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
   * assertNotMainThread() checks that this runs off the main thread. Getting the writable database
   * may first open the file, which can run creation, migration or validation through the helper
   * built in createOpenHelper().
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes sit between beginTransaction() and setTransactionSuccessful(). endTransaction() is in the finally block, so it runs even when a
      // DELETE throws.
      super.beginTransaction();
      // Only the six data tables are emptied; room_master_table keeps its identity hash, so the
      // next open still validates. DELETE does not reset the AUTOINCREMENT counters kept in
      // sqlite_sequence: if the last primaryKey was 7, the next insert after clearing gets 8.
      _db.execSQL("DELETE FROM `jalnetec_active_points`");
      _db.execSQL("DELETE FROM `jalnetec_tnc_status`");
      _db.execSQL("DELETE FROM `jalnetec_user_levels`");
      _db.execSQL("DELETE FROM `jalnetec_win_action`");
      _db.execSQL("DELETE FROM `jalnetec_rules`");
      _db.execSQL("DELETE FROM `eligible_profile`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM follow endTransaction() in the finally block, so they also run after a failed
      // delete.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM rebuilds the file to drop the pages freed by the deletes. It is skipped whenever
      // inTransaction() returns true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Registers the six table names so that writes to them notify observers. A table left out here
   * would change without raising notifications. Both maps are empty because the schema declares no
   * FTS shadow tables or views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jalnetec_active_points","jalnetec_tnc_status","jalnetec_user_levels","jalnetec_win_action","jalnetec_rules","eligible_profile");
  }

  /**
   * Wraps the delegate and the two hashes in a RoomOpenHelper. It then builds the real helper
   * through configuration.sqliteOpenHelperFactory, using the configured context and file name. The
   * delegate methods run when the helper opens the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 11 is the schema version. The first hash string must equal the identity_hash written into
    // room_master_table in createAllTables(); on open the stored value is compared with it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      // CREATE TABLE IF NOT EXISTS turns each statement into a no-op for a table that already
      // exists, so rerunning this method leaves existing data alone.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on primaryKey means the ids of deleted rows are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnetec_active_points` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `availablePoints` INTEGER, `nextLevelPoints` INTEGER, `totalPoints` INTEGER, `statusLevel` INTEGER, `availablePinatas` INTEGER, `serverDateTime` TEXT, `nextJalnetecExpirationDate` TEXT, `nextJalnetecId` TEXT, `statusMessage` TEXT, `infoMessage` TEXT)");
        // Unlike the other tables, this table's key is ssoId, declared INTEGER here while ssoId is
        // TEXT elsewhere. It therefore holds at most one row per ssoId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnetec_tnc_status` (`ssoId` INTEGER, `campaignId` INTEGER, `actionDate` TEXT, `activeCampaign` INTEGER, `accepted` INTEGER, PRIMARY KEY(`ssoId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnetec_user_levels` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `minLevel` INTEGER, `maxLevel` INTEGER, `title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnetec_win_action` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `max` INTEGER, `jalnetecValue` INTEGER, `jalnetecId` INTEGER, `active` INTEGER, `frequencyBasedOnOcn` INTEGER, `nextDate` TEXT, `actionCode` TEXT, `name` TEXT)");
        // videoRules and questions are the only NOT NULL columns in this database, so inserting
        // null into either fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jalnetec_rules` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `videoRules` TEXT NOT NULL, `questions` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eligible_profile` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `ssoId` TEXT, `name` TEXT, `ocn` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps room_master_table at one row.
        // Running this again overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cf78bdbbf3e4c377b18edc0cced1227')");
      }

      // Drops the six data tables, then calls onDestructiveMigration() on each registered callback
      // in list order, skipping the loop when mCallbacks is null. room_master_table is not
      // dropped; its row is overwritten by createAllTables() when the tables are rebuilt.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `jalnetec_active_points`");
        _db.execSQL("DROP TABLE IF EXISTS `jalnetec_tnc_status`");
        _db.execSQL("DROP TABLE IF EXISTS `jalnetec_user_levels`");
        _db.execSQL("DROP TABLE IF EXISTS `jalnetec_win_action`");
        _db.execSQL("DROP TABLE IF EXISTS `jalnetec_rules`");
        _db.execSQL("DROP TABLE IF EXISTS `eligible_profile`");
        if (CachingRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CachingRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to the registered callbacks. The tables already exist at this point because
      // createAllTables() has run on the new file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (CachingRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CachingRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker() and the entries of mCallbacks run, so all of them see it already set.
        CachingRoomDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking for the tables named in createInvalidationTracker() on this
        // handle, so notifications work before any callback touches the data.
        CachingRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CachingRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CachingRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CachingRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration. DBUtil.dropFtsSyncTriggers() drops the triggers Room uses to
        // keep FTS tables in sync; onPostMigrate() below adds nothing back.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // This is the expected shape of each table, and it must mirror the CREATE statement in createAllTables()
        // column by column. The third argument is true exactly for NOT NULL columns, and the
        // fourth is 1 only on the primary key. Changing a column in createAllTables() but not here, or the
        // reverse, fails validation on the next open.
        final HashMap<String, TableInfo.Column> _columnsJalnetecActivePoints = new HashMap<String, TableInfo.Column>(12);
        _columnsJalnetecActivePoints.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecActivePoints.put("ssoId", new TableInfo.Column("ssoId", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("availablePoints", new TableInfo.Column("availablePoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextLevelPoints", new TableInfo.Column("nextLevelPoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("totalPoints", new TableInfo.Column("totalPoints", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("statusLevel", new TableInfo.Column("statusLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("availablePinatas", new TableInfo.Column("availablePinatas", "INTEGER", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("serverDateTime", new TableInfo.Column("serverDateTime", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextJalnetecExpirationDate", new TableInfo.Column("nextJalnetecExpirationDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("nextJalnetecId", new TableInfo.Column("nextJalnetecId", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("statusMessage", new TableInfo.Column("statusMessage", "TEXT", false, 0, null, 1));
        _columnsJalnetecActivePoints.put("infoMessage", new TableInfo.Column("infoMessage", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalnetecActivePoints = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalnetecActivePoints = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalnetecActivePoints = new TableInfo("jalnetec_active_points", _columnsJalnetecActivePoints, _foreignKeysJalnetecActivePoints, _indicesJalnetecActivePoints);
        // TableInfo.read() loads the live columns, foreign keys and indices of the table, and
        // equals() compares them with the expected TableInfo built just above.
        final TableInfo _existingJalnetecActivePoints = TableInfo.read(_db, "jalnetec_active_points");
        // Validation stops at the first mismatch. If jalnetec_active_points differs, the five
        // later tables are never read, and the message names only this table with its expected and
        // found shapes.
        if (!_infoJalnetecActivePoints.equals(_existingJalnetecActivePoints)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_active_points(com.orange.contultauorange.fragment.alvanex.database.entity.ActivePointsEntity).\n"
                  + " Expected:\n" + _infoJalnetecActivePoints + "\n"
                  + " Found:\n" + _existingJalnetecActivePoints);
        }
        final HashMap<String, TableInfo.Column> _columnsJalnetecTncStatus = new HashMap<String, TableInfo.Column>(5);
        // Here ssoId is primary-key position 1 and typed INTEGER, while in jalnetec_active_points
        // it is a plain TEXT column. Each entry must match its own table's CREATE statement, not a
        // column of the same name elsewhere.
        _columnsJalnetecTncStatus.put("ssoId", new TableInfo.Column("ssoId", "INTEGER", false, 1, null, 1));
        _columnsJalnetecTncStatus.put("campaignId", new TableInfo.Column("campaignId", "INTEGER", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("actionDate", new TableInfo.Column("actionDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("activeCampaign", new TableInfo.Column("activeCampaign", "INTEGER", false, 0, null, 1));
        _columnsJalnetecTncStatus.put("accepted", new TableInfo.Column("accepted", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalnetecTncStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalnetecTncStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalnetecTncStatus = new TableInfo("jalnetec_tnc_status", _columnsJalnetecTncStatus, _foreignKeysJalnetecTncStatus, _indicesJalnetecTncStatus);
        final TableInfo _existingJalnetecTncStatus = TableInfo.read(_db, "jalnetec_tnc_status");
        if (!_infoJalnetecTncStatus.equals(_existingJalnetecTncStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_tnc_status(com.orange.contultauorange.fragment.alvanex.database.entity.JalnetecTncStatusEntity).\n"
                  + " Expected:\n" + _infoJalnetecTncStatus + "\n"
                  + " Found:\n" + _existingJalnetecTncStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsJalnetecUserLevels = new HashMap<String, TableInfo.Column>(4);
        _columnsJalnetecUserLevels.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecUserLevels.put("minLevel", new TableInfo.Column("minLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecUserLevels.put("maxLevel", new TableInfo.Column("maxLevel", "INTEGER", false, 0, null, 1));
        _columnsJalnetecUserLevels.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalnetecUserLevels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalnetecUserLevels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalnetecUserLevels = new TableInfo("jalnetec_user_levels", _columnsJalnetecUserLevels, _foreignKeysJalnetecUserLevels, _indicesJalnetecUserLevels);
        final TableInfo _existingJalnetecUserLevels = TableInfo.read(_db, "jalnetec_user_levels");
        if (!_infoJalnetecUserLevels.equals(_existingJalnetecUserLevels)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_user_levels(com.orange.contultauorange.fragment.alvanex.database.entity.JalnetecLevelEntity).\n"
                  + " Expected:\n" + _infoJalnetecUserLevels + "\n"
                  + " Found:\n" + _existingJalnetecUserLevels);
        }
        final HashMap<String, TableInfo.Column> _columnsJalnetecWinAction = new HashMap<String, TableInfo.Column>(10);
        _columnsJalnetecWinAction.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsJalnetecWinAction.put("ssoId", new TableInfo.Column("ssoId", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("max", new TableInfo.Column("max", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("jalnetecValue", new TableInfo.Column("jalnetecValue", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("jalnetecId", new TableInfo.Column("jalnetecId", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("frequencyBasedOnOcn", new TableInfo.Column("frequencyBasedOnOcn", "INTEGER", false, 0, null, 1));
        _columnsJalnetecWinAction.put("nextDate", new TableInfo.Column("nextDate", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("actionCode", new TableInfo.Column("actionCode", "TEXT", false, 0, null, 1));
        _columnsJalnetecWinAction.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalnetecWinAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalnetecWinAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalnetecWinAction = new TableInfo("jalnetec_win_action", _columnsJalnetecWinAction, _foreignKeysJalnetecWinAction, _indicesJalnetecWinAction);
        final TableInfo _existingJalnetecWinAction = TableInfo.read(_db, "jalnetec_win_action");
        if (!_infoJalnetecWinAction.equals(_existingJalnetecWinAction)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_win_action(com.orange.contultauorange.fragment.alvanex.database.entity.EligibleJalnetecActionEntity).\n"
                  + " Expected:\n" + _infoJalnetecWinAction + "\n"
                  + " Found:\n" + _existingJalnetecWinAction);
        }
        final HashMap<String, TableInfo.Column> _columnsJalnetecRules = new HashMap<String, TableInfo.Column>(3);
        _columnsJalnetecRules.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, 1));
        // These two are the only entries with true, matching the NOT NULL on videoRules and
        // questions in the jalnetec_rules CREATE statement.
        _columnsJalnetecRules.put("videoRules", new TableInfo.Column("videoRules", "TEXT", true, 0, null, 1));
        _columnsJalnetecRules.put("questions", new TableInfo.Column("questions", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJalnetecRules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJalnetecRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJalnetecRules = new TableInfo("jalnetec_rules", _columnsJalnetecRules, _foreignKeysJalnetecRules, _indicesJalnetecRules);
        final TableInfo _existingJalnetecRules = TableInfo.read(_db, "jalnetec_rules");
        if (!_infoJalnetecRules.equals(_existingJalnetecRules)) {
          return new RoomOpenHelper.ValidationResult(false, "jalnetec_rules(com.orange.contultauorange.fragment.alvanex.database.entity.RulesEntity).\n"
                  + " Expected:\n" + _infoJalnetecRules + "\n"
                  + " Found:\n" + _existingJalnetecRules);
        }
        final HashMap<String, TableInfo.Column> _columnsEligibleProfile = new HashMap<String, TableInfo.Column>(4);
        _columnsEligibleProfile.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, 1));
        _columnsEligibleProfile.put("ssoId", new TableInfo.Column("ssoId", "TEXT", false, 0, null, 1));
        _columnsEligibleProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEligibleProfile.put("ocn", new TableInfo.Column("ocn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEligibleProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEligibleProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEligibleProfile = new TableInfo("eligible_profile", _columnsEligibleProfile, _foreignKeysEligibleProfile, _indicesEligibleProfile);
        final TableInfo _existingEligibleProfile = TableInfo.read(_db, "eligible_profile");
        if (!_infoEligibleProfile.equals(_existingEligibleProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "eligible_profile(com.orange.contultauorange.fragment.alvanex.database.entity.EligibleProfileEntity).\n"
                  + " Expected:\n" + _infoEligibleProfile + "\n"
                  + " Found:\n" + _existingEligibleProfile);
        }
        // Reached only when all six tables matched, so the open can proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3cf78bdbbf3e4c377b18edc0cced1227", "9d4c77f72637242f4e26e939f4f514f6");
    // The RoomOpenHelper is set as the callback that receives the create, upgrade and open events
    // for the file named in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Maps the DAO class to the converter classes it requires, here the list that
   * JalnetecRoomDao.emptyClassList() returns, so Room can match them against the converters
   * supplied when the database is built.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JalnetecDataSource.class, JalnetecRoomDao.emptyClassList());
    return _typeConvertersMap;
  }
}
