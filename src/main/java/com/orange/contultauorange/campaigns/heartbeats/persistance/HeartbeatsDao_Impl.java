/*
 * Stores and reads game status rows in the heartbeatGameStatus table through Room. The constructor
 * builds one insertion adapter, one update adapter and four shared statements, all tied to the
 * same database. Each write method runs its single statement inside its own transaction, and each
 * shared statement is released in a finally block. The three targeted updates touch only the row
 * whose id is 0, while getGameStatus reads one row into an RxJava Single. Nullable Boolean and
 * Integer fields map to SQL NULL, and the game step passes through GameStatus.Convertor in both
 * directions.
 */
package com.orange.contultauorange.campaigns.heartbeats.persistance;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.orange.contultauorange.campaigns.heartbeats.service.pojo.GameStatus;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class HeartbeatsDao_Impl implements HeartbeatsDao {
  /**
   * The database that every adapter and statement below is bound to; all transactions begin and
   * end on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameStatus> __insertionAdapterOfGameStatus;

  private final EntityDeletionOrUpdateAdapter<GameStatus> __updateAdapterOfGameStatus;

  /**
   * Each shared statement is compiled once and reused, so callers must acquire it and release it
   * again after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGameStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetTermsAndConditionsAccepted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBPM;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBonussesRemainingGiftsAndGameStep;

  public HeartbeatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means inserting a status whose id already exists overwrites that row
    // instead of failing on the key.
    this.__insertionAdapterOfGameStatus = new EntityInsertionAdapter<GameStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `heartbeatGameStatus` (`shareUrl`,`id`,`termsAndConditionsAccepted`,`termsAndConditionsUrl`,`bonusAsSource`,`bonusAsDestination`,`remainingGifts`,`gameStep`,`currentBPM`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatus value) {
        // Placeholder indexes follow the column list in createQuery: 1 shareUrl, 2 id, 3 terms
        // flag, up to 9 currentBPM, so both must change together.
        if (value.getShareUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShareUrl());
        }
        stmt.bindLong(2, value.getId());
        // The Boolean is stored as an integer: TRUE binds 1, FALSE binds 0, and null binds NULL,
        // which getGameStatus decodes back the same way.
        final Integer _tmp;
        if (value.getTermsAndConditionsAccepted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getTermsAndConditionsAccepted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTermsAndConditionsUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTermsAndConditionsUrl());
        }
        if (value.getBonusAsSource() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getBonusAsSource());
        }
        if (value.getBonusAsDestination() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBonusAsDestination());
        }
        // id and remainingGifts are bound straight as longs, while the other numeric columns get a
        // null check first.
        stmt.bindLong(7, value.getRemainingGifts());
        final String _tmp_1;
        // The game step is turned into its stored string by GameStatus.Convertor; a null result is
        // written as NULL.
        _tmp_1 = GameStatus.Convertor.fromString(value.getGameStep());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getCurrentBPM() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrentBPM());
        }
      }
    };
    // Rewrites every column of the row matched by id; UPDATE OR REPLACE lets a conflicting row be
    // replaced rather than aborting.
    this.__updateAdapterOfGameStatus = new EntityDeletionOrUpdateAdapter<GameStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `heartbeatGameStatus` SET `shareUrl` = ?,`id` = ?,`termsAndConditionsAccepted` = ?,`termsAndConditionsUrl` = ?,`bonusAsSource` = ?,`bonusAsDestination` = ?,`remainingGifts` = ?,`gameStep` = ?,`currentBPM` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatus value) {
        // Placeholders 1 to 9 are bound exactly as in the insertion adapter; placeholder 10 is the
        // WHERE id.
        if (value.getShareUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getShareUrl());
        }
        stmt.bindLong(2, value.getId());
        final Integer _tmp;
        if (value.getTermsAndConditionsAccepted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getTermsAndConditionsAccepted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTermsAndConditionsUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTermsAndConditionsUrl());
        }
        if (value.getBonusAsSource() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getBonusAsSource());
        }
        if (value.getBonusAsDestination() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBonusAsDestination());
        }
        stmt.bindLong(7, value.getRemainingGifts());
        final String _tmp_1;
        _tmp_1 = GameStatus.Convertor.fromString(value.getGameStep());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getCurrentBPM() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCurrentBPM());
        }
        // The WHERE clause reuses the entity's own id, so the row updated is the one whose id
        // equals getId().
        stmt.bindLong(10, value.getId());
      }
    };
    // Deletes every row of the table in one statement.
    this.__preparedStmtOfDeleteAllGameStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM heartbeatGameStatus";
        return _query;
      }
    };
    // Targets only the row with id 0; if that row is absent the update affects nothing and raises
    // no error.
    this.__preparedStmtOfSetTermsAndConditionsAccepted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  heartbeatGameStatus SET termsAndConditionsAccepted=? WHERE id=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBPM = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE  heartbeatGameStatus SET currentBPM=? WHERE id=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBonussesRemainingGiftsAndGameStep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter order here is bonusAsDestination, bonusAsSource, gameStep, remainingGifts, and
        // updateBonussesRemainingGiftsAndGameStep binds indexes 1 to 4 in that order.
        final String _query = "UPDATE  heartbeatGameStatus SET bonusAsDestination=?,bonusAsSource=?,gameStep=?,remainingGifts=? WHERE id=0";
        return _query;
      }
    };
  }

  @Override
  public void insertGameStatus(final GameStatus gameStatus) {
    // Room's guard against running this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameStatus.insert(gameStatus);
      // Marking success before endTransaction commits; if insert throws, this is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGameStatus(final GameStatus gameStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle applies the UPDATE to the row matching the status id; if no row matches, nothing is
      // written.
      __updateAdapterOfGameStatus.handle(gameStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGameStatus() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGameStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGameStatus.release(_stmt);
    }
  }

  @Override
  public void setTermsAndConditionsAccepted(final boolean termsAndConditionsAccepted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetTermsAndConditionsAccepted.acquire();
    int _argIndex = 1;
    // Encodes the flag as 1 or 0, the same encoding the adapters use for this column.
    _stmt.bindLong(_argIndex, termsAndConditionsAccepted ? 1L : 0L);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTermsAndConditionsAccepted.release(_stmt);
    }
  }

  @Override
  public void updateBPM(final int bpm) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBPM.acquire();
    int _argIndex = 1;
    // The new BPM goes to the row with id 0 only, as fixed in the shared statement's query.
    _stmt.bindLong(_argIndex, bpm);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBPM.release(_stmt);
    }
  }

  @Override
  public void updateBonussesRemainingGiftsAndGameStep(final int bonusAsDestination,
      final int bonusAsSource, final String gameStep, final int remainingGifts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBonussesRemainingGiftsAndGameStep.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bonusAsDestination);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bonusAsSource);
    _argIndex = 3;
    // gameStep arrives as a string and is bound as given, without going through
    // GameStatus.Convertor; null is written as NULL.
    if (gameStep == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, gameStep);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, remainingGifts);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBonussesRemainingGiftsAndGameStep.release(_stmt);
    }
  }

  @Override
  public Single<GameStatus> getGameStatus() {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite yields first, which suits a table
    // holding a single status row.
    final String _sql = "SELECT * FROM heartbeatGameStatus LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable when the Single is subscribed, so each subscription
    // queries the table again.
    return RxRoom.createSingle(new Callable<GameStatus>() {
      @Override
      public GameStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and getColumnIndexOrThrow throws if the table
          // lacks any of these columns.
          final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "shareUrl");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTermsAndConditionsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditionsAccepted");
          final int _cursorIndexOfTermsAndConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditionsUrl");
          final int _cursorIndexOfBonusAsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusAsSource");
          final int _cursorIndexOfBonusAsDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusAsDestination");
          final int _cursorIndexOfRemainingGifts = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingGifts");
          final int _cursorIndexOfGameStep = CursorUtil.getColumnIndexOrThrow(_cursor, "gameStep");
          final int _cursorIndexOfCurrentBPM = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBPM");
          final GameStatus _result;
          // moveToFirst returns false on an empty table, which leads to the null result handled
          // below.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Boolean _tmpTermsAndConditionsAccepted;
            final Integer _tmp;
            // Two-step decoding: NULL gives null, otherwise any nonzero value gives true, so a
            // stored 1 becomes TRUE and 0 becomes FALSE.
            if (_cursor.isNull(_cursorIndexOfTermsAndConditionsAccepted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfTermsAndConditionsAccepted);
            }
            if (_tmp == null) {
              _tmpTermsAndConditionsAccepted = null;
            } else {
              _tmpTermsAndConditionsAccepted = _tmp != 0;
            }
            final String _tmpTermsAndConditionsUrl;
            _tmpTermsAndConditionsUrl = _cursor.getString(_cursorIndexOfTermsAndConditionsUrl);
            final Integer _tmpBonusAsSource;
            if (_cursor.isNull(_cursorIndexOfBonusAsSource)) {
              _tmpBonusAsSource = null;
            } else {
              _tmpBonusAsSource = _cursor.getInt(_cursorIndexOfBonusAsSource);
            }
            final Integer _tmpBonusAsDestination;
            if (_cursor.isNull(_cursorIndexOfBonusAsDestination)) {
              _tmpBonusAsDestination = null;
            } else {
              _tmpBonusAsDestination = _cursor.getInt(_cursorIndexOfBonusAsDestination);
            }
            final int _tmpRemainingGifts;
            _tmpRemainingGifts = _cursor.getInt(_cursorIndexOfRemainingGifts);
            final GameStatus.GameStep _tmpGameStep;
            // toGameStep turns the stored string back into a GameStep, the reverse of the
            // conversion used when writing.
            _tmpGameStep = GameStatus.Convertor.toGameStep(_cursor.getString(_cursorIndexOfGameStep));
            final Integer _tmpCurrentBPM;
            if (_cursor.isNull(_cursorIndexOfCurrentBPM)) {
              _tmpCurrentBPM = null;
            } else {
              _tmpCurrentBPM = _cursor.getInt(_cursorIndexOfCurrentBPM);
            }
            // shareUrl is not a constructor argument, so it is read and set on the object after
            // construction.
            _result = new GameStatus(_tmpId,_tmpTermsAndConditionsAccepted,_tmpTermsAndConditionsUrl,_tmpBonusAsSource,_tmpBonusAsDestination,_tmpRemainingGifts,_tmpGameStep,_tmpCurrentBPM);
            final String _tmpShareUrl;
            _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
            _result.setShareUrl(_tmpShareUrl);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty table is reported as an EmptyResultSetException
          // error carrying the query text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the row was read or an exception was
          // thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is kept for the Single's whole lifetime and released only when
        // the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
