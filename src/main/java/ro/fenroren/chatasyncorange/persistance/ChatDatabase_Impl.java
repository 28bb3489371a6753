/*
 * A Room database with two tables, chatMessages and chatAdminData. It lazily creates one DAO for
 * each table and empties both tables on request. The invalidation tracker watches both tables.
 * createOpenHelper supplies a delegate that creates, drops and validates schema version 7 and
 * forwards open, create and destructive-migration events to the registered callbacks.
 * getRequiredTypeConverters maps each DAO interface to the converter list its implementation
 * reports.
 */
package ro.fenroren.chatasyncorange.persistance;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chatadmin.ChatAdminDaoImpl;
import app.chatadmin.ChatMessageDaoImpl;
import app.chatadmin.ChatMessageHandler;
import app.chatadmin.DispositionStore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatDatabase_Impl extends ChatDatabase {

  /**
   * Volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
   * built DAO.
   */
  private volatile ChatMessageHandler chatMessageDao;

  private volatile DispositionStore chatAdminDataDao;

  @Override
  public DispositionStore getChatAdminDao() {
    // Double-checked locking. The fast path takes no lock, and the slow path locks on this
    // database and checks again, so two racing threads still build only one DAO.
    if (chatAdminDataDao != null) {
      return chatAdminDataDao;
    } else {
      synchronized(this) {
        if(chatAdminDataDao == null) {
          chatAdminDataDao = new ChatAdminDaoImpl(this);
        }
        return chatAdminDataDao;
      }
    }
  }

  @Override
  public ChatMessageHandler getChatMessageDao() {
    if (chatMessageDao != null) {
      return chatMessageDao;
    } else {
      // The same pattern as getChatAdminDao, guarding the message DAO.
      synchronized(this) {
        if(chatMessageDao == null) {
          chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return chatMessageDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed in the
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables end up empty or, on failure,
      // neither changes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chatMessages`");
      _db.execSQL("DELETE FROM `chatAdminData`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even when a delete throws; without setTransactionSuccessful the transaction
      // rolls back. The WAL checkpoint and VACUUM then reclaim the freed space on disk.
      super.endTransaction();
      // Only the checkpoint's side effect matters, so the returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, and a caller may still hold an outer one open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the two named
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatMessages","chatAdminData");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 7 is the schema version. The two hash strings passed after the delegate are the expected
    // identity hashes that RoomOpenHelper compares with room_master_table on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // primaryKey is the autoincrement row key. id and index are nullable and separate from it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessages` (`corespondent` TEXT NOT NULL, `operatorName` TEXT, `date` INTEGER, `messageBody` TEXT NOT NULL, `type` TEXT NOT NULL, `id` INTEGER, `index` INTEGER, `fileSize` INTEGER, `dismissedDate` INTEGER, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localDate` INTEGER, `messagePayload` TEXT, `conversationType` TEXT, `replyId` INTEGER, `gdprMessage` TEXT, `enabledForHistory` INTEGER)");
        // A second row with the same non-null (id, index) pair violates this index. SQLite treats
        // NULLs as distinct here, so rows whose id or index is null never conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chatMessages_id_index` ON `chatMessages` (`id`, `index`)");
        // Keyed by id alone. The DEFAULT clauses fill agentStatus, applicationStatus and
        // conversationType when an insert omits them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatAdminData` (`id` INTEGER NOT NULL, `active` INTEGER NOT NULL, `welcomeMessage` TEXT, `persistentMessage` TEXT, `persistentMessageCreatedAt` INTEGER, `agentScheduleStartDate` INTEGER, `agentScheduleEndDate` INTEGER, `agentStatus` TEXT DEFAULT 'ONLINE', `surveyValability` INTEGER, `hasActiveChat` INTEGER, `satisfactionSurveyURL` TEXT, `dispositionCode` TEXT, `chatIdFromDisposition` TEXT, `dispositionReceivedDate` INTEGER, `dispositionCodeEmployeeId` TEXT, `applicationStatus` TEXT DEFAULT 'OFF', `conversationType` TEXT DEFAULT 'DJINGO', `gdprMessage` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash that later opens check, to detect a schema that no
        // longer matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aeef75adf00db21c73faf3ed6c38990')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Used for a destructive migration. The tables are dropped first, and then every callback
        // is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `chatMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `chatAdminData`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // This only forwards the event; the tables themselves are made in createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for FTS tables before a migration changes the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in SQLite. The first table that differs returns a failure that shows both, and Room then
        // refuses to open. Each Column takes a name, a type, a not-null flag, a primary-key
        // position and a default; for example, primaryKey is not-null at position 1, while id is
        // nullable at 0.
        final HashMap<String, TableInfo.Column> _columnsChatMessages = new HashMap<String, TableInfo.Column>(16);
        _columnsChatMessages.put("corespondent", new TableInfo.Column("corespondent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messageBody", new TableInfo.Column("messageBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("index", new TableInfo.Column("index", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("dismissedDate", new TableInfo.Column("dismissedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("localDate", new TableInfo.Column("localDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("messagePayload", new TableInfo.Column("messagePayload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("conversationType", new TableInfo.Column("conversationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("replyId", new TableInfo.Column("replyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("gdprMessage", new TableInfo.Column("gdprMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessages.put("enabledForHistory", new TableInfo.Column("enabledForHistory", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessages = new HashSet<TableInfo.Index>(1);
        // This must match the DDL above exactly, including the unique flag and the column order
        // (id, index); otherwise validation fails.
        _indicesChatMessages.add(new TableInfo.Index("index_chatMessages_id_index", true, Arrays.asList("id", "index")));
        final TableInfo _infoChatMessages = new TableInfo("chatMessages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages);
        final TableInfo _existingChatMessages = TableInfo.read(_db, "chatMessages");
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "chatMessages(ro.fenroren.chatasyncorange.data.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages);
        }
        // Unlike in chatMessages, id here is the not-null primary key at position 1.
        final HashMap<String, TableInfo.Column> _columnsChatAdminData = new HashMap<String, TableInfo.Column>(18);
        _columnsChatAdminData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("welcomeMessage", new TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("persistentMessage", new TableInfo.Column("persistentMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("persistentMessageCreatedAt", new TableInfo.Column("persistentMessageCreatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("agentScheduleStartDate", new TableInfo.Column("agentScheduleStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("agentScheduleEndDate", new TableInfo.Column("agentScheduleEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as SQL text, so the quotes must match the 'ONLINE' in the CREATE
        // statement.
        _columnsChatAdminData.put("agentStatus", new TableInfo.Column("agentStatus", "TEXT", false, 0, "'ONLINE'", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("surveyValability", new TableInfo.Column("surveyValability", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("hasActiveChat", new TableInfo.Column("hasActiveChat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("satisfactionSurveyURL", new TableInfo.Column("satisfactionSurveyURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("dispositionCode", new TableInfo.Column("dispositionCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("chatIdFromDisposition", new TableInfo.Column("chatIdFromDisposition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("dispositionReceivedDate", new TableInfo.Column("dispositionReceivedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("dispositionCodeEmployeeId", new TableInfo.Column("dispositionCodeEmployeeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("applicationStatus", new TableInfo.Column("applicationStatus", "TEXT", false, 0, "'OFF'", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("conversationType", new TableInfo.Column("conversationType", "TEXT", false, 0, "'DJINGO'", TableInfo.CREATED_FROM_ENTITY));
        _columnsChatAdminData.put("gdprMessage", new TableInfo.Column("gdprMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatAdminData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatAdminData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatAdminData = new TableInfo("chatAdminData", _columnsChatAdminData, _foreignKeysChatAdminData, _indicesChatAdminData);
        final TableInfo _existingChatAdminData = TableInfo.read(_db, "chatAdminData");
        if (!_infoChatAdminData.equals(_existingChatAdminData)) {
          return new RoomOpenHelper.ValidationResult(false, "chatAdminData(ro.fenroren.chatasyncorange.data.ChatAdminData).\n"
                  + " Expected:\n" + _infoChatAdminData + "\n"
                  + " Found:\n" + _existingChatAdminData);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to happen after a migration, since no FTS triggers have to be rebuilt.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
    }, "7aeef75adf00db21c73faf3ed6c38990", "6b3bd34690cda5d5c150d9a0ff5041fb");
    // The database file name comes from the configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the configuration, so the SQLite helper implementation can be swapped
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks these lists against the converters supplied when the database is built, and each
    // DAO implementation reports what it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatMessageHandler.class, ChatMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DispositionStore.class, ChatAdminDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
