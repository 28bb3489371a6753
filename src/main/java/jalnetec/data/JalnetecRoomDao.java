/*
 * Stores five kinds of entity in five SQLite tables through Room, and reads four of them back as
 * RxJava Singles. The constructor builds one upsert adapter and one delete-all statement per
 * table, all bound to the same database. The add methods insert rows with INSERT OR REPLACE, and
 * the clear methods delete every row of one table. The set methods run the data source's default
 * body inside a single outer transaction. Reads bind no arguments and build each entity column by
 * column; the two single-entity reads fail with EmptyResultSetException when their table is empty.
 */
package jalnetec.data;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jalnetec.model.ActivePointsEntity;
import app.jalnetec.model.EligibleJalnetecActionEntity;
import app.jalnetec.model.EligibleProfileEntity;
import app.jalnetec.model.JalnetecLevelEntity;
import app.jalnetec.model.JalnetecTncStatusEntity;
import app.jalnetec.model.RulesEntity;
import app.jalnetec.model.RulesJsonConverter;

import com.orange.contultauorange.fragment.alvanex.model.JalnetecQuestionModel;
import com.orange.contultauorange.fragment.alvanex.model.JalnetecVideoRulesModel;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed JalnetecDataSource with one table per entity kind. Every write runs inside a
 * transaction, and every read is returned as a cold Single that queries the database only when
 * subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JalnetecRoomDao implements JalnetecDataSource {
  // Every adapter, shared statement, cursor and transaction in this class goes through this one
  // handle; the constructor binds each of them to it.
  private final RoomDatabase database;

  // Builds the four-column upsert on jalnetec_user_levels; only addLevels uses it.
  private final EntityInsertionAdapter<JalnetecLevelEntity> levelInsertionAdapter;

  // Builds the upsert on jalnetec_tnc_status; only addTncStatus uses it. The two Boolean fields
  // are stored as integers.
  private final EntityInsertionAdapter<JalnetecTncStatusEntity> tncStatusInsertionAdapter;

  // Builds the twelve-column upsert on jalnetec_active_points; only addActivePoints uses it.
  private final EntityInsertionAdapter<ActivePointsEntity> activePointsInsertionAdapter;

  // Builds the upsert on jalnetec_rules, writing its two list fields as JSON text; only addRules
  // uses it.
  private final EntityInsertionAdapter<RulesEntity> rulesInsertionAdapter;

  // Writes eligible-action entities into the jalnetec_win_action table; only
  // addEligibleJalnetecActions uses it.
  private final EntityInsertionAdapter<EligibleJalnetecActionEntity> winActionInsertionAdapter;

  // These five statements are reusable DELETEs without a WHERE clause, so each one empties its
  // whole table; every clear method acquires one and then releases it.
  private final SharedSQLiteStatement deleteLevelsStatement;

  private final SharedSQLiteStatement deleteTncStatusStatement;

  private final SharedSQLiteStatement deleteActivePointsStatement;

  private final SharedSQLiteStatement deleteRulesStatement;

  private final SharedSQLiteStatement deleteWinActionStatement;

  // No SQL runs here; the constructor only creates the query objects, and Room compiles each
  // statement when it is first used.
  public JalnetecRoomDao(RoomDatabase __db) {
    this.database = __db;
    this.levelInsertionAdapter = new EntityInsertionAdapter<JalnetecLevelEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row whose primary key or unique value matches an existing row
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `jalnetec_user_levels` (`primaryKey`,`minLevel`,`maxLevel`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JalnetecLevelEntity value) {
        // Placeholders are numbered from 1 in the column order of the INSERT, so bind index 1 is
        // primaryKey and 4 is title. Each null check binds SQL NULL, because unboxing a null
        // Integer for bindLong would throw NullPointerException.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getMinLevel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMinLevel());
        }
        if (value.getMaxLevel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMaxLevel());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
      }
    };
    this.tncStatusInsertionAdapter = new EntityInsertionAdapter<JalnetecTncStatusEntity>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders map in order to ssoId, campaignId, actionDate, activeCampaign and
        // accepted, and the bind calls below use indexes 1 to 5 to match.
        return "INSERT OR REPLACE INTO `jalnetec_tnc_status` (`ssoId`,`campaignId`,`actionDate`,`activeCampaign`,`accepted`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JalnetecTncStatusEntity value) {
        if (value.getSsoId() == null) {
          stmt.bindNull(1);
        } else {
          // In this entity ssoId comes from a numeric getter and is bound as an integer, while the
          // active-points and win-action adapters bind ssoId as text.
          stmt.bindLong(1, value.getSsoId());
        }
        if (value.getCampaignId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCampaignId());
        }
        if (value.getActionDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActionDate());
        }
        // The Boolean is mapped to 1 for true, 0 for false, and stays null for null, so the column
        // holds 1, 0 or NULL. For example, activeCampaign false binds 0 at index 4.
        Integer _tmp;
        if (value.getActiveCampaign() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActiveCampaign() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The accepted flag uses the same 1/0/NULL mapping and binds at index 5.
        final Integer _tmp_1;
        if (value.getAccepted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getAccepted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.activePointsInsertionAdapter = new EntityInsertionAdapter<ActivePointsEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve columns in this order must line up with bind indexes 1 to 12 below and with
        // the column reads in getActivePoints. Adding a column means changing all three places.
        return "INSERT OR REPLACE INTO `jalnetec_active_points` (`primaryKey`,`ssoId`,`availablePoints`,`nextLevelPoints`,`totalPoints`,`statusLevel`,`availablePinatas`,`serverDateTime`,`nextJalnetecExpirationDate`,`nextJalnetecId`,`statusMessage`,`infoMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivePointsEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getSsoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsoId());
        }
        if (value.getAvailablePoints() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAvailablePoints());
        }
        if (value.getNextLevelPoints() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getNextLevelPoints());
        }
        if (value.getTotalPoints() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTotalPoints());
        }
        if (value.getStatusLevel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStatusLevel());
        }
        if (value.getAvailablePinatas() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAvailablePinatas());
        }
        if (value.getServerDateTime() == null) {
          stmt.bindNull(8);
        } else {
          // Date and time values are bound as text exactly as the entity holds them; no parsing or
          // formatting happens here.
          stmt.bindString(8, value.getServerDateTime());
        }
        if (value.getNextJalnetecExpirationDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNextJalnetecExpirationDate());
        }
        if (value.getNextJalnetecId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNextJalnetecId());
        }
        if (value.getStatusMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatusMessage());
        }
        if (value.getInfoMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInfoMessage());
        }
      }
    };
    this.rulesInsertionAdapter = new EntityInsertionAdapter<RulesEntity>(__db) {
      @Override
      public String createQuery() {
        // The rules table keeps its two lists as JSON text columns; the same RulesJsonConverter
        // turns that text back into lists in getRules.
        return "INSERT OR REPLACE INTO `jalnetec_rules` (`primaryKey`,`videoRules`,`questions`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RulesEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        // The converter serialises the video-rules list to a JSON string. If it returns null, the
        // column gets SQL NULL instead.
        final RulesJsonConverter converter0 = RulesJsonConverter.INSTANCE;
        final String _tmp = converter0.videoRulesToJson(value.getVideoRules());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final RulesJsonConverter converter1 = RulesJsonConverter.INSTANCE;
        // The question list is serialised the same way and bound at index 3.
        final String _tmp_1 = converter1.questionsToJson(value.getQuestions());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.winActionInsertionAdapter = new EntityInsertionAdapter<EligibleJalnetecActionEntity>(__db) {
      @Override
      public String createQuery() {
        // The column names are quoted with backticks, so `max` stays a plain column name and is
        // not read as the SQL MAX function.
        return "INSERT OR REPLACE INTO `jalnetec_win_action` (`primaryKey`,`ssoId`,`max`,`jalnetecValue`,`jalnetecId`,`active`,`frequencyBasedOnOcn`,`nextDate`,`actionCode`,`name`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EligibleJalnetecActionEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getSsoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsoId());
        }
        if (value.getMax() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMax());
        }
        if (value.getJalnetecValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getJalnetecValue());
        }
        if (value.getJalnetecId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getJalnetecId());
        }
        // The active flag and frequencyBasedOnOcn are both stored as 1, 0 or NULL, the same as the
        // Boolean fields in the terms-status adapter.
        Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        if (value.getFrequencyBasedOnOcn() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFrequencyBasedOnOcn() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // nextDate, actionCode and name are bound as text at indexes 8 to 10, which matches the
        // column order of the INSERT above.
        if (value.getNextDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNextDate());
        }
        if (value.getActionCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getActionCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
      }
    };
    // Created but not kept: nothing in this DAO writes eligible profiles
    new EntityInsertionAdapter<EligibleProfileEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `eligible_profile` (`primaryKey`,`ssoId`,`name`,`ocn`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EligibleProfileEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getSsoId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsoId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getOcn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOcn());
        }
      }
    };
    // Room acquires and releases these statements, so one compiled DELETE is reused across calls.
    this.deleteLevelsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jalnetec_user_levels";
        return _query;
      }
    };
    this.deleteTncStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jalnetec_tnc_status";
        return _query;
      }
    };
    this.deleteActivePointsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jalnetec_active_points";
        return _query;
      }
    };
    this.deleteRulesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jalnetec_rules";
        return _query;
      }
    };
    this.deleteWinActionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jalnetec_win_action";
        return _query;
      }
    };
    // Created but not kept: nothing in this DAO clears eligible profiles
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM eligible_profile";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list from Collections, so any attempt to add to it throws
  // UnsupportedOperationException.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  // Runs the default setLevels body from JalnetecDataSource.DefaultImpls, passing this DAO. Any
  // clear or add calls it makes nest inside this transaction, so none of them commit until this
  // method's endTransaction.
  @Override
  public void setLevels(final List<JalnetecLevelEntity> levels) {
    database.beginTransaction();
    try {
      // The interface's default body is reached through the DefaultImpls holder and receives this
      // DAO as its receiver, so its calls come back to the methods of this class.
      JalnetecDataSource.DefaultImpls.setLevels(JalnetecRoomDao.this, levels);
      // If the body throws, this line is skipped, and endTransaction in the finally block rolls
      // back everything written so far.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Inserts every level in one transaction. An empty list writes nothing, and a row whose key
  // already exists is replaced rather than duplicated.
  @Override
  public void addLevels(final List<JalnetecLevelEntity> levels) {
    // Room's check that no suspending coroutine transaction is in progress, because this blocking
    // write could not take part in one.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds and executes the upsert once per list element. If any element fails,
      // setTransactionSuccessful is never reached, so the rows inserted before it are rolled back
      // too.
      levelInsertionAdapter.insert(levels);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the default setActivePoints body inside one transaction, so any writes it makes through
  // this DAO commit together or not at all.
  @Override
  public void setActivePoints(final ActivePointsEntity activePoints) {
    database.beginTransaction();
    try {
      JalnetecDataSource.DefaultImpls.setActivePoints(JalnetecRoomDao.this, activePoints);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes every row of jalnetec_tnc_status inside its own transaction; on an empty table it
  // deletes nothing and still commits.
  @Override
  public void clearTncStatus() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the finally
    // block after endTransaction. That way it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteTncStatusStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and that number is ignored here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteTncStatusStatement.release(_stmt);
    }
  }

  // Runs the default setRules body inside one transaction, so the rules table is never left
  // half-updated by a failure inside that body.
  @Override
  public void setRules(final RulesEntity rules) {
    database.beginTransaction();
    try {
      JalnetecDataSource.DefaultImpls.setRules(JalnetecRoomDao.this, rules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Empties jalnetec_active_points using the same pattern as clearTncStatus: acquire, begin,
  // delete, mark successful, end, release.
  @Override
  public void clearActivePoints() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteActivePointsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteActivePointsStatement.release(_stmt);
    }
  }

  // Upserts one rules row in its own transaction, serialising both lists to JSON through the
  // adapter's bind.
  @Override
  public void addRules(final RulesEntity rules) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      rulesInsertionAdapter.insert(rules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Builds a cold Single. The query object is taken from Room's pool now, but the SELECT only runs
  // when someone subscribes, and it runs again on each subscription.
  @Override
  public Single<ActivePointsEntity> getActivePoints() {
    final String _sql = "SELECT * FROM jalnetec_active_points";
    // The second argument is the number of bind arguments, which is zero because the SELECT has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<ActivePointsEntity>() {
      @Override
      public ActivePointsEntity call() throws Exception {
        ActivePointsEntity _result = null;
        // Runs the query on the calling thread of the subscription. false asks Room not to copy
        // the cursor into memory, and null means there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name rather than assumed. A table missing any of
          // these columns makes the call throw IllegalArgumentException, which reaches the
          // subscriber as an error.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfSsoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoId");
          final int _cursorIndexOfAvailablePoints = CursorUtil.getColumnIndexOrThrow(_cursor, "availablePoints");
          final int _cursorIndexOfNextLevelPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "nextLevelPoints");
          final int _cursorIndexOfTotalPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPoints");
          final int _cursorIndexOfStatusLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "statusLevel");
          final int _cursorIndexOfAvailablePinatas = CursorUtil.getColumnIndexOrThrow(_cursor, "availablePinatas");
          final int _cursorIndexOfServerDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDateTime");
          final int _cursorIndexOfNextJalnetecExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextJalnetecExpirationDate");
          final int _cursorIndexOfNextJalnetecId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextJalnetecId");
          final int _cursorIndexOfStatusMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "statusMessage");
          final int _cursorIndexOfInfoMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "infoMessage");
          // Only the first row is read. The SELECT has no ORDER BY, so if the table holds several
          // rows, SQLite decides which one comes back.
          if(_cursor.moveToFirst()) {
            final Integer _tmpPrimaryKey;
            // Each column is checked for NULL before getInt or getString, so a stored NULL stays
            // null in the entity instead of being read as 0.
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            }
            final String _tmpSsoId;
            if (_cursor.isNull(_cursorIndexOfSsoId)) {
              _tmpSsoId = null;
            } else {
              _tmpSsoId = _cursor.getString(_cursorIndexOfSsoId);
            }
            final Integer _tmpAvailablePoints;
            if (_cursor.isNull(_cursorIndexOfAvailablePoints)) {
              _tmpAvailablePoints = null;
            } else {
              _tmpAvailablePoints = _cursor.getInt(_cursorIndexOfAvailablePoints);
            }
            final Integer _tmpNextLevelPoints;
            if (_cursor.isNull(_cursorIndexOfNextLevelPoints)) {
              _tmpNextLevelPoints = null;
            } else {
              _tmpNextLevelPoints = _cursor.getInt(_cursorIndexOfNextLevelPoints);
            }
            final Integer _tmpTotalPoints;
            if (_cursor.isNull(_cursorIndexOfTotalPoints)) {
              _tmpTotalPoints = null;
            } else {
              _tmpTotalPoints = _cursor.getInt(_cursorIndexOfTotalPoints);
            }
            final Integer _tmpStatusLevel;
            if (_cursor.isNull(_cursorIndexOfStatusLevel)) {
              _tmpStatusLevel = null;
            } else {
              _tmpStatusLevel = _cursor.getInt(_cursorIndexOfStatusLevel);
            }
            final Integer _tmpAvailablePinatas;
            if (_cursor.isNull(_cursorIndexOfAvailablePinatas)) {
              _tmpAvailablePinatas = null;
            } else {
              _tmpAvailablePinatas = _cursor.getInt(_cursorIndexOfAvailablePinatas);
            }
            final String _tmpServerDateTime;
            if (_cursor.isNull(_cursorIndexOfServerDateTime)) {
              _tmpServerDateTime = null;
            } else {
              _tmpServerDateTime = _cursor.getString(_cursorIndexOfServerDateTime);
            }
            final String _tmpNextJalnetecExpirationDate;
            if (_cursor.isNull(_cursorIndexOfNextJalnetecExpirationDate)) {
              _tmpNextJalnetecExpirationDate = null;
            } else {
              _tmpNextJalnetecExpirationDate = _cursor.getString(_cursorIndexOfNextJalnetecExpirationDate);
            }
            final String _tmpNextJalnetecId;
            if (_cursor.isNull(_cursorIndexOfNextJalnetecId)) {
              _tmpNextJalnetecId = null;
            } else {
              _tmpNextJalnetecId = _cursor.getString(_cursorIndexOfNextJalnetecId);
            }
            final String _tmpStatusMessage;
            if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
              _tmpStatusMessage = null;
            } else {
              _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage);
            }
            final String _tmpInfoMessage;
            if (_cursor.isNull(_cursorIndexOfInfoMessage)) {
              _tmpInfoMessage = null;
            } else {
              _tmpInfoMessage = _cursor.getString(_cursorIndexOfInfoMessage);
            }
            // The arguments follow the entity constructor's parameter order, the same order as the
            // columns in the INSERT.
            _result = new ActivePointsEntity(_tmpPrimaryKey,_tmpSsoId,_tmpAvailablePoints,_tmpNextLevelPoints,_tmpTotalPoints,_tmpStatusLevel,_tmpAvailablePinatas,_tmpServerDateTime,_tmpNextJalnetecExpirationDate,_tmpNextJalnetecId,_tmpStatusMessage,_tmpInfoMessage);
          }
          // An empty table leaves _result null, so the Single fails with EmptyResultSetException
          // carrying the SQL text instead of emitting a value. The finally block still closes the
          // cursor.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      // The pooled query is handed back only when this callable is garbage collected, so the same
      // statement remains usable for every resubscription until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every row of jalnetec_win_action. Unlike the single-entity reads, an empty table gives
  // an empty list, not an error.
  @Override
  public Single<List<EligibleJalnetecActionEntity>> getEligibleJalnetecActions() {
    final String _sql = "SELECT * FROM jalnetec_win_action";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<EligibleJalnetecActionEntity>>() {
      @Override
      public List<EligibleJalnetecActionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final List<EligibleJalnetecActionEntity> _result;
        try {
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfSsoId = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoId");
          final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
          final int _cursorIndexOfJalnetecValue = CursorUtil.getColumnIndexOrThrow(_cursor, "jalnetecValue");
          final int _cursorIndexOfJalnetecId = CursorUtil.getColumnIndexOrThrow(_cursor, "jalnetecId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfFrequencyBasedOnOcn = CursorUtil.getColumnIndexOrThrow(_cursor, "frequencyBasedOnOcn");
          final int _cursorIndexOfNextDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDate");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "actionCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized to the cursor's row count, so adding each row never has to grow
          // it.
          _result = new ArrayList<EligibleJalnetecActionEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // stops at the end.
          while(_cursor.moveToNext()) {
            final EligibleJalnetecActionEntity _item;
            final Integer _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            }
            final String _tmpSsoId;
            if (_cursor.isNull(_cursorIndexOfSsoId)) {
              _tmpSsoId = null;
            } else {
              _tmpSsoId = _cursor.getString(_cursorIndexOfSsoId);
            }
            final Integer _tmpMax;
            if (_cursor.isNull(_cursorIndexOfMax)) {
              _tmpMax = null;
            } else {
              _tmpMax = _cursor.getInt(_cursorIndexOfMax);
            }
            final Integer _tmpJalnetecValue;
            if (_cursor.isNull(_cursorIndexOfJalnetecValue)) {
              _tmpJalnetecValue = null;
            } else {
              _tmpJalnetecValue = _cursor.getInt(_cursorIndexOfJalnetecValue);
            }
            final Integer _tmpJalnetecId;
            if (_cursor.isNull(_cursorIndexOfJalnetecId)) {
              _tmpJalnetecId = null;
            } else {
              _tmpJalnetecId = _cursor.getInt(_cursorIndexOfJalnetecId);
            }
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // Stored 0 reads back as false, and any other integer reads as true; for example, both
            // 1 and 2 give true. NULL stays null.
            if (_tmp == null) {
              _tmpActive = null;
            } else {
              _tmpActive = _tmp != 0;
            }
            final Boolean _tmpFrequencyBasedOnOcn;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFrequencyBasedOnOcn)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFrequencyBasedOnOcn);
            }
            if (_tmp_1 == null) {
              _tmpFrequencyBasedOnOcn = null;
            } else {
              _tmpFrequencyBasedOnOcn = _tmp_1 != 0;
            }
            final String _tmpNextDate;
            if (_cursor.isNull(_cursorIndexOfNextDate)) {
              _tmpNextDate = null;
            } else {
              _tmpNextDate = _cursor.getString(_cursorIndexOfNextDate);
            }
            final String _tmpActionCode;
            if (_cursor.isNull(_cursorIndexOfActionCode)) {
              _tmpActionCode = null;
            } else {
              _tmpActionCode = _cursor.getString(_cursorIndexOfActionCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // The entity is built in the same argument order used by the constructor of the
            // win-action upsert's bound fields.
            _item = new EligibleJalnetecActionEntity(_tmpPrimaryKey,_tmpSsoId,_tmpMax,_tmpJalnetecValue,_tmpJalnetecId,_tmpActive,_tmpFrequencyBasedOnOcn,_tmpNextDate,_tmpActionCode,_tmpName);
            _result.add(_item);
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns all level rows as a list in the order SQLite yields them, which may be empty. The
  // query runs again on each subscription.
  @Override
  public Single<List<JalnetecLevelEntity>> getLevels() {
    final String _sql = "SELECT * FROM jalnetec_user_levels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<JalnetecLevelEntity>>() {
      @Override
      public List<JalnetecLevelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        final List<JalnetecLevelEntity> _result;
        try {
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfMinLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minLevel");
          final int _cursorIndexOfMaxLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLevel");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          _result = new ArrayList<JalnetecLevelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final JalnetecLevelEntity _item;
            final Integer _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            }
            final Integer _tmpMinLevel;
            if (_cursor.isNull(_cursorIndexOfMinLevel)) {
              _tmpMinLevel = null;
            } else {
              _tmpMinLevel = _cursor.getInt(_cursorIndexOfMinLevel);
            }
            final Integer _tmpMaxLevel;
            if (_cursor.isNull(_cursorIndexOfMaxLevel)) {
              _tmpMaxLevel = null;
            } else {
              _tmpMaxLevel = _cursor.getInt(_cursorIndexOfMaxLevel);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item = new JalnetecLevelEntity(_tmpPrimaryKey,_tmpMinLevel,_tmpMaxLevel,_tmpTitle);
            _result.add(_item);
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the first rules row with both JSON columns decoded back into model lists, or fails
  // with EmptyResultSetException when the table is empty.
  @Override
  public Single<RulesEntity> getRules() {
    final String _sql = "SELECT * FROM jalnetec_rules";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<RulesEntity>() {
      @Override
      public RulesEntity call() throws Exception {
        RulesEntity _result = null;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfVideoRules = CursorUtil.getColumnIndexOrThrow(_cursor, "videoRules");
          final int _cursorIndexOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "questions");
          if(_cursor.moveToFirst()) {
            final Integer _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfVideoRules)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfVideoRules);
            }
            // A NULL column is passed to the converter as null, and whatever the converter returns
            // for that becomes the entity's list.
            final RulesJsonConverter converter = RulesJsonConverter.INSTANCE;
            final List<JalnetecVideoRulesModel> _tmpVideoRules = converter.videoRulesFromJson(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfQuestions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfQuestions);
            }
            final List<JalnetecQuestionModel> _tmpQuestions = converter.questionsFromJson(_tmp_1);
            _result = new RulesEntity(_tmpPrimaryKey,_tmpVideoRules,_tmpQuestions);
          }
          // The same empty-table rule as getActivePoints applies: without a row, the Single errors
          // instead of emitting null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the default setEligibleJalnetecActions body inside one transaction, so its writes through
  // this DAO commit as a unit.
  @Override
  public void setEligibleJalnetecActions(final List<EligibleJalnetecActionEntity> actions) {
    database.beginTransaction();
    try {
      JalnetecDataSource.DefaultImpls.setEligibleJalnetecActions(JalnetecRoomDao.this, actions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes every rules row inside its own transaction, releasing the shared statement after the
  // transaction ends.
  @Override
  public void clearRules() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteRulesStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteRulesStatement.release(_stmt);
    }
  }

  // Deletes every level row. The pattern matches the other clear methods, and the table can be
  // refilled afterwards with addLevels.
  @Override
  public void clearLevels() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteLevelsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteLevelsStatement.release(_stmt);
    }
  }

  // Upserts a single terms-status row. A row with the same primary key or unique value is replaced
  // rather than added alongside it.
  @Override
  public void addTncStatus(final JalnetecTncStatusEntity tncStatus) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      tncStatusInsertionAdapter.insert(tncStatus);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the default setTncStatus body inside one transaction, so a failure inside it leaves the
  // previous status rows untouched.
  @Override
  public void setTncStatus(final JalnetecTncStatusEntity tncStatus) {
    database.beginTransaction();
    try {
      JalnetecDataSource.DefaultImpls.setTncStatus(JalnetecRoomDao.this, tncStatus);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Upserts one active-points row in its own transaction. getActivePoints later returns only the
  // first row of this table.
  @Override
  public void addActivePoints(final ActivePointsEntity activePoints) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      activePointsInsertionAdapter.insert(activePoints);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Upserts every action in the list within one transaction, so either all of them are stored or,
  // on failure, none are.
  @Override
  public void addEligibleJalnetecActions(final List<EligibleJalnetecActionEntity> actions) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      winActionInsertionAdapter.insert(actions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes every row of jalnetec_win_action; getEligibleJalnetecActions then emits an empty list
  // until new actions are added.
  @Override
  public void clearEligibleJalnetecActions() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteWinActionStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteWinActionStatement.release(_stmt);
    }
  }
}
