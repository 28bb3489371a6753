/*
 * Stores one settings row in the chatAdminData table through Room, with both reads and the
 * disposition update aimed at the row whose id is 0. The constructor prepares three reusable
 * statements: a conflict-ignoring insert, a full-row update keyed by the entity's id, and a
 * partial update of the four disposition columns. The row is read by one SELECT, either
 * synchronously (null when absent) or as an RxJava Single (an error when absent). Dates travel as
 * longs through ChatAdminDataTypeConvertors and booleans as 0/1 integers, so the bind code and the
 * cursor-reading code must agree on column order and conversions.
 */
package ro.fenroren.chatasyncorange.persistance.dao;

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

import io.reactivex.Single;

import java.util.Date;
import java.util.concurrent.Callable;

import ro.fenroren.chatasyncorange.data.ChatAdminData;
import ro.fenroren.chatasyncorange.data.ChatAdminData.ChatAdminDataTypeConvertors;

public final class ChatAdminDataDao_Impl implements ChatAdminDataDao {
  /**
   * The database that every statement, cursor and transaction here runs against; all members share
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Writes every column of an entity; with INSERT OR IGNORE, an entity whose id already has a row
   * leaves that row unchanged instead of raising a constraint error.
   */
  private final EntityInsertionAdapter<ChatAdminData> __insertionAdapterOfChatAdminData;

  /**
   * Rewrites every column of the row matching the entity's id; used by updateChatAdminData.
   */
  private final EntityDeletionOrUpdateAdapter<ChatAdminData> __updateAdapterOfChatAdminData;

  /**
   * One compiled statement reused across calls through acquire and release, so binding and
   * executing must happen between those two calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDispositionCode;

  public ChatAdminDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatAdminData = new EntityInsertionAdapter<ChatAdminData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 15, which the bind method below
        // must follow exactly; adding a column means updating both lists together.
        return "INSERT OR IGNORE INTO `chatAdminData` (`id`,`active`,`welcomeMessage`,`persistentMessage`,`persistentMessageCreatedAt`,`agentScheduleStartDate`,`agentScheduleEndDate`,`agentStatus`,`surveyValability`,`hasActiveChat`,`satisfactionSurveyURL`,`dispositionCode`,`chatIdFromDisposition`,`dispositionReceivedDate`,`dispositionCodeEmployeeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatAdminData value) {
        // The id is a primitive, so it is always bound, never NULL.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // A primitive boolean stored as 1 for true and 0 for false; it can never be NULL.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getWelcomeMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWelcomeMessage());
        }
        if (value.getPersistentMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersistentMessage());
        }
        // Dates go through the type converter to a Long; when the converter yields null the column
        // gets SQL NULL rather than a number.
        final Long _tmp_1 = ChatAdminDataTypeConvertors.fromDate(value.getPersistentMessageCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = ChatAdminDataTypeConvertors.fromDate(value.getAgentScheduleStartDate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = ChatAdminDataTypeConvertors.fromDate(value.getAgentScheduleEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        if (value.getAgentStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAgentStatus());
        }
        // Nullable Integer; a null value binds NULL, otherwise the number is widened to long.
        if (value.getSurveyValability() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSurveyValability());
        }
        // Nullable Boolean with three states: null binds NULL, true binds 1, false binds 0, so
        // "unknown" stays distinct from false.
        final Integer _tmp_4;
        if (value.getHasActiveChat() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasActiveChat() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getSatisfactionSurveyURL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSatisfactionSurveyURL());
        }
        if (value.getDispositionCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDispositionCode());
        }
        if (value.getChatIdFromDisposition() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChatIdFromDisposition());
        }
        final Long _tmp_5 = ChatAdminDataTypeConvertors.fromDate(value.getDispositionReceivedDate());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getDispositionCodeEmployeeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDispositionCodeEmployeeId());
        }
      }
    };
    // Binds the same 15 values as the insert adapter plus a 16th for the WHERE clause; UPDATE OR
    // IGNORE skips a change that would break a constraint instead of failing.
    this.__updateAdapterOfChatAdminData = new EntityDeletionOrUpdateAdapter<ChatAdminData>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, and both get the same value, so the update
        // never moves a row to another id.
        return "UPDATE OR IGNORE `chatAdminData` SET `id` = ?,`active` = ?,`welcomeMessage` = ?,`persistentMessage` = ?,`persistentMessageCreatedAt` = ?,`agentScheduleStartDate` = ?,`agentScheduleEndDate` = ?,`agentStatus` = ?,`surveyValability` = ?,`hasActiveChat` = ?,`satisfactionSurveyURL` = ?,`dispositionCode` = ?,`chatIdFromDisposition` = ?,`dispositionReceivedDate` = ?,`dispositionCodeEmployeeId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatAdminData value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getWelcomeMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWelcomeMessage());
        }
        if (value.getPersistentMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersistentMessage());
        }
        final Long _tmp_1 = ChatAdminDataTypeConvertors.fromDate(value.getPersistentMessageCreatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = ChatAdminDataTypeConvertors.fromDate(value.getAgentScheduleStartDate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = ChatAdminDataTypeConvertors.fromDate(value.getAgentScheduleEndDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        if (value.getAgentStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAgentStatus());
        }
        if (value.getSurveyValability() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSurveyValability());
        }
        final Integer _tmp_4;
        if (value.getHasActiveChat() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getHasActiveChat() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getSatisfactionSurveyURL() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSatisfactionSurveyURL());
        }
        if (value.getDispositionCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDispositionCode());
        }
        if (value.getChatIdFromDisposition() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getChatIdFromDisposition());
        }
        final Long _tmp_5 = ChatAdminDataTypeConvertors.fromDate(value.getDispositionReceivedDate());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.getDispositionCodeEmployeeId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDispositionCodeEmployeeId());
        }
        // Slot 16 fills the WHERE id; for an entity with id 0, slots 1 and 16 are both 0 and row 0
        // is rewritten in place.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDispositionCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Always targets row id 0; the placeholders run dispositionCode, dispositionReceivedDate,
        // chatIdFromDisposition, dispositionCodeEmployeeId, which differs from the method's
        // parameter order.
        final String _query = "UPDATE chatAdminData SET dispositionCode = ?, dispositionReceivedDate=?, chatIdFromDisposition=?,dispositionCodeEmployeeId=? WHERE id = 0 ";
        return _query;
      }
    };
  }

  /**
   * Reads row 0 on the calling thread and returns it, or null when no such row exists; the
   * statement and cursor are freed before returning.
   */
  @Override
  public ChatAdminData getChatAdmin() {
    final String _sql = "SELECT * FROM chatAdminData WHERE id = 0 LIMIT 1";
    // The query has no placeholders, so zero bind arguments are requested from the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory (maybeCopy false) and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so a renamed column fails
      // loudly rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfPersistentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "persistentMessage");
      final int _cursorIndexOfPersistentMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "persistentMessageCreatedAt");
      final int _cursorIndexOfAgentScheduleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "agentScheduleStartDate");
      final int _cursorIndexOfAgentScheduleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "agentScheduleEndDate");
      final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agentStatus");
      final int _cursorIndexOfSurveyValability = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyValability");
      final int _cursorIndexOfHasActiveChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveChat");
      final int _cursorIndexOfSatisfactionSurveyURL = CursorUtil.getColumnIndexOrThrow(_cursor, "satisfactionSurveyURL");
      final int _cursorIndexOfDispositionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionCode");
      final int _cursorIndexOfChatIdFromDisposition = CursorUtil.getColumnIndexOrThrow(_cursor, "chatIdFromDisposition");
      final int _cursorIndexOfDispositionReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionReceivedDate");
      final int _cursorIndexOfDispositionCodeEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionCodeEmployeeId");
      final ChatAdminData _result;
      // Only the first row is read; an empty cursor leads to a null result.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero value counts as true, for example a stored 2 reads back as true.
        _tmpActive = _tmp != 0;
        final String _tmpWelcomeMessage;
        // getString yields null for a NULL column, so nullable text fields pass straight through.
        _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
        final String _tmpPersistentMessage;
        _tmpPersistentMessage = _cursor.getString(_cursorIndexOfPersistentMessage);
        final Date _tmpPersistentMessageCreatedAt;
        final Long _tmp_1;
        // isNull is checked first because getLong on a NULL column returns 0, which would turn a
        // missing date into the epoch instead of null.
        if (_cursor.isNull(_cursorIndexOfPersistentMessageCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfPersistentMessageCreatedAt);
        }
        _tmpPersistentMessageCreatedAt = ChatAdminDataTypeConvertors.toDate(_tmp_1);
        final Date _tmpAgentScheduleStartDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAgentScheduleStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfAgentScheduleStartDate);
        }
        _tmpAgentScheduleStartDate = ChatAdminDataTypeConvertors.toDate(_tmp_2);
        final Date _tmpAgentScheduleEndDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAgentScheduleEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfAgentScheduleEndDate);
        }
        _tmpAgentScheduleEndDate = ChatAdminDataTypeConvertors.toDate(_tmp_3);
        final String _tmpAgentStatus;
        _tmpAgentStatus = _cursor.getString(_cursorIndexOfAgentStatus);
        final Integer _tmpSurveyValability;
        // Same guard as the dates: without it a NULL would read back as 0 rather than null.
        if (_cursor.isNull(_cursorIndexOfSurveyValability)) {
          _tmpSurveyValability = null;
        } else {
          _tmpSurveyValability = _cursor.getInt(_cursorIndexOfSurveyValability);
        }
        final Boolean _tmpHasActiveChat;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfHasActiveChat)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfHasActiveChat);
        }
        // Mirrors the binding: NULL reads as null, 0 as false, anything else as true.
        _tmpHasActiveChat = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpSatisfactionSurveyURL;
        _tmpSatisfactionSurveyURL = _cursor.getString(_cursorIndexOfSatisfactionSurveyURL);
        final String _tmpDispositionCode;
        _tmpDispositionCode = _cursor.getString(_cursorIndexOfDispositionCode);
        final String _tmpChatIdFromDisposition;
        _tmpChatIdFromDisposition = _cursor.getString(_cursorIndexOfChatIdFromDisposition);
        final Date _tmpDispositionReceivedDate;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDispositionReceivedDate)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfDispositionReceivedDate);
        }
        _tmpDispositionReceivedDate = ChatAdminDataTypeConvertors.toDate(_tmp_5);
        final String _tmpDispositionCodeEmployeeId;
        _tmpDispositionCodeEmployeeId = _cursor.getString(_cursorIndexOfDispositionCodeEmployeeId);
        // Arguments follow the table's column order, matching the entity constructor's parameter
        // order.
        _result = new ChatAdminData(_tmpId,_tmpActive,_tmpWelcomeMessage,_tmpPersistentMessage,_tmpPersistentMessageCreatedAt,_tmpAgentScheduleStartDate,_tmpAgentScheduleEndDate,_tmpAgentStatus,_tmpSurveyValability,_tmpHasActiveChat,_tmpSatisfactionSurveyURL,_tmpDispositionCode,_tmpChatIdFromDisposition,_tmpDispositionReceivedDate,_tmpDispositionCodeEmployeeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a deferred Single: the query runs on each subscription, on whatever scheduler the
   * subscriber uses, and an absent row becomes an error rather than a value.
   */
  @Override
  public Single<ChatAdminData> getChatAdminData() {
    final String _sql = "SELECT * FROM chatAdminData WHERE id = 0 LIMIT 1";
    // The statement is acquired once when the Single is built and shared by every subscription, so
    // it is released only when the callable itself is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<ChatAdminData>() {
      @Override
      public ChatAdminData call() throws Exception {
        // The blocking query runs here, inside call, only when a subscriber triggers it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
          final int _cursorIndexOfPersistentMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "persistentMessage");
          final int _cursorIndexOfPersistentMessageCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "persistentMessageCreatedAt");
          final int _cursorIndexOfAgentScheduleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "agentScheduleStartDate");
          final int _cursorIndexOfAgentScheduleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "agentScheduleEndDate");
          final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agentStatus");
          final int _cursorIndexOfSurveyValability = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyValability");
          final int _cursorIndexOfHasActiveChat = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveChat");
          final int _cursorIndexOfSatisfactionSurveyURL = CursorUtil.getColumnIndexOrThrow(_cursor, "satisfactionSurveyURL");
          final int _cursorIndexOfDispositionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionCode");
          final int _cursorIndexOfChatIdFromDisposition = CursorUtil.getColumnIndexOrThrow(_cursor, "chatIdFromDisposition");
          final int _cursorIndexOfDispositionReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionReceivedDate");
          final int _cursorIndexOfDispositionCodeEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dispositionCodeEmployeeId");
          final ChatAdminData _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            final String _tmpWelcomeMessage;
            _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
            final String _tmpPersistentMessage;
            _tmpPersistentMessage = _cursor.getString(_cursorIndexOfPersistentMessage);
            final Date _tmpPersistentMessageCreatedAt;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPersistentMessageCreatedAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfPersistentMessageCreatedAt);
            }
            _tmpPersistentMessageCreatedAt = ChatAdminDataTypeConvertors.toDate(_tmp_1);
            final Date _tmpAgentScheduleStartDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAgentScheduleStartDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfAgentScheduleStartDate);
            }
            _tmpAgentScheduleStartDate = ChatAdminDataTypeConvertors.toDate(_tmp_2);
            final Date _tmpAgentScheduleEndDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAgentScheduleEndDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfAgentScheduleEndDate);
            }
            _tmpAgentScheduleEndDate = ChatAdminDataTypeConvertors.toDate(_tmp_3);
            final String _tmpAgentStatus;
            _tmpAgentStatus = _cursor.getString(_cursorIndexOfAgentStatus);
            final Integer _tmpSurveyValability;
            if (_cursor.isNull(_cursorIndexOfSurveyValability)) {
              _tmpSurveyValability = null;
            } else {
              _tmpSurveyValability = _cursor.getInt(_cursorIndexOfSurveyValability);
            }
            final Boolean _tmpHasActiveChat;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfHasActiveChat)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfHasActiveChat);
            }
            _tmpHasActiveChat = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpSatisfactionSurveyURL;
            _tmpSatisfactionSurveyURL = _cursor.getString(_cursorIndexOfSatisfactionSurveyURL);
            final String _tmpDispositionCode;
            _tmpDispositionCode = _cursor.getString(_cursorIndexOfDispositionCode);
            final String _tmpChatIdFromDisposition;
            _tmpChatIdFromDisposition = _cursor.getString(_cursorIndexOfChatIdFromDisposition);
            final Date _tmpDispositionReceivedDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDispositionReceivedDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDispositionReceivedDate);
            }
            _tmpDispositionReceivedDate = ChatAdminDataTypeConvertors.toDate(_tmp_5);
            final String _tmpDispositionCodeEmployeeId;
            _tmpDispositionCodeEmployeeId = _cursor.getString(_cursorIndexOfDispositionCodeEmployeeId);
            _result = new ChatAdminData(_tmpId,_tmpActive,_tmpWelcomeMessage,_tmpPersistentMessage,_tmpPersistentMessageCreatedAt,_tmpAgentScheduleStartDate,_tmpAgentScheduleEndDate,_tmpAgentStatus,_tmpSurveyValability,_tmpHasActiveChat,_tmpSatisfactionSurveyURL,_tmpDispositionCode,_tmpChatIdFromDisposition,_tmpDispositionReceivedDate,_tmpDispositionCodeEmployeeId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty table surfaces as EmptyResultSetException
          // through onError, with the SQL in the message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays alive for later subscriptions.
          _cursor.close();
        }
      }

      // Returns the pooled statement once the callable is garbage collected, since no subscription
      // owns it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Inserts inside a transaction and returns the row id reported by the adapter; if the insert
   * throws, the transaction rolls back and the exception propagates.
   */
  @Override
  public long insertChatAdminData(final ChatAdminData chatAdminData) {
    __db.assertNotSuspendingTransaction();
    long _result = -1L;
    __db.beginTransaction();
    try {
      long _rowId;
      _rowId = __insertionAdapterOfChatAdminData.insertAndReturnId(chatAdminData);
      _result = _rowId;
      // Marking success before endTransaction is what commits; without it endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id matches the entity, in a transaction; if no row has that id, nothing
   * changes and no error is raised.
   */
  @Override
  public void updateChatAdminData(final ChatAdminData chatAdminData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatAdminData.handle(chatAdminData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the four disposition fields of row 0 as text, binding NULL for any null argument; if
   * row 0 does not exist, no row is affected.
   */
  @Override
  public void updateDispositionCode(final String dispositionCode, final String chatIdFromDisposition,
      final String dispositionReceivedDate, final String dispositionCodeEmployeeId) {
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement, or a new one while another caller holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDispositionCode.acquire();
    int _argIndex = 1;
    if (dispositionCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dispositionCode);
    }
    // Slots follow the SQL, not the parameter list: dispositionReceivedDate fills slot 2 and
    // chatIdFromDisposition slot 3.
    _argIndex = 2;
    if (dispositionReceivedDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dispositionReceivedDate);
    }
    _argIndex = 3;
    if (chatIdFromDisposition == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chatIdFromDisposition);
    }
    _argIndex = 4;
    if (dispositionCodeEmployeeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dispositionCodeEmployeeId);
    }
    // Binding happens before the transaction opens; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement goes back even when the update throws.
      __preparedStmtOfUpdateDispositionCode.release(_stmt);
    }
  }

  /**
   * Delegates to the interface's default upsert, passing this DAO, inside one transaction, so
   * whatever that call writes through the DAO commits together or rolls back if it throws.
   */
  @Override
  public void upsertChatAdminData(final ChatAdminData chatAdminData) {
    __db.beginTransaction();
    try {
      ChatAdminDataDao.DefaultImpls.upsertChatAdminData(this, chatAdminData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
