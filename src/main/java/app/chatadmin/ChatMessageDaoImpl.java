/*
 * Stores and reads ChatMessage rows in the chatMessages table through Room, as the concrete
 * subclass of ChatMessageHandler. The constructor builds each write object once against the shared
 * RoomDatabase: four entity adapters (insert-or-replace, insert-or-ignore, delete by primaryKey,
 * update by primaryKey) and reusable SQL statements for bulk deletes and for rewriting welcome
 * rows. Write methods run their statement inside a begin, mark-successful, end transaction, so an
 * exception rolls the change back. Read methods map each cursor row, column by column, into a
 * ChatMessage through ChatMessagesTypeConvertors and return it directly, as an RxJava Flowable or
 * Single, or as a paging DataSource.Factory. Seven overrides (sendAdminAlert,
 * addUnhistoricMessages and the handle methods) only wrap the inherited logic in one transaction.
 */
package app.chatadmin;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ro.fenroren.chatasyncorange.data.ChatMessage;
import ro.fenroren.chatasyncorange.data.ChatMessage.ChatMessagesTypeConvertors;
import ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent;
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType;
import ro.fenroren.chatasyncorange.data.ConversationType;

/**
 * Room-backed ChatMessageHandler whose methods each run one fixed SQL statement against
 * chatMessages or wrap an inherited method in a transaction. All the SQL text, parameter positions
 * and column names must stay in step with the chatMessages schema, because nothing here checks
 * them until a statement runs or a cursor column is looked up.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDaoImpl extends ChatMessageHandler {
  // Database that every adapter, statement, query and transaction in this class runs against; it
  // is set once in the constructor and never replaced.
  private final RoomDatabase database;

  // Writes a whole ChatMessage with INSERT OR REPLACE; used by postMessage, so a row that collides
  // on a unique key is replaced by the new one.
  private final EntityInsertionAdapter<ChatMessage> insertOrReplaceAdapter;

  // Writes a whole ChatMessage with INSERT OR IGNORE; used by addMessage, so a row that collides
  // on a unique key is skipped and the stored row is kept unchanged.
  private final EntityInsertionAdapter<ChatMessage> insertOrIgnoreAdapter;

  // Deletes one row chosen only by the message's primaryKey; used by updateMessage. The other
  // fields of the passed message are not read.
  private final EntityDeletionOrUpdateAdapter<ChatMessage> deleteAdapter;

  // Rewrites all sixteen columns of the row whose primaryKey matches the message's own; used by
  // displayMessage.
  private final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

  // Deletes Alert rows except those whose messageBody is 'NotificationsAlert'; run by
  // clearAdminAlert.
  private final SharedSQLiteStatement deleteAlertsStatement;

  // Deletes every DispositionCode row, whatever its age; run by removeDispositionMessage.
  private final SharedSQLiteStatement deleteDispositionCodesStatement;

  // Deletes only DispositionCode rows more than a day old, judged from the date column; run by
  // clearMessages.
  private final SharedSQLiteStatement deleteOldDispositionCodesStatement;

  // Deletes FileUpload and ImageUpload rows that have a given messageBody; run by removeMessage.
  private final SharedSQLiteStatement deleteUploadsStatement;

  // Deletes System, Wellcome and WelcomeDjingo rows; run by reloadMessages.
  private final SharedSQLiteStatement deleteSystemMessagesStatement;

  // Sets conversationType, messageBody and date on every welcome-type row; run by showWelcome.
  private final SharedSQLiteStatement updateConversationTypeStatement;

  // Builds every adapter and shared statement up front against the given database. Building them
  // does not touch the database; each one only supplies its SQL, and Room compiles it when the
  // adapter or statement is first used.
  public ChatMessageDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The three insert and update adapters bind the same sixteen values in the same order; a
    // column added to the entity must be added to the column list and to bind in all three,
    // keeping positions aligned.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound primaryKey of 0 into NULL before it is stored, while any
        // other value passes through: a message with getPrimaryKey() == 0 writes NULL into that
        // column, one with 42 writes 42.
        return "INSERT OR REPLACE INTO `chatMessages` (`corespondent`,`operatorName`,`date`,`messageBody`,`type`,`id`,`index`,`fileSize`,`dismissedDate`,`primaryKey`,`localDate`,`messagePayload`,`conversationType`,`replyId`,`gdprMessage`,`enabledForHistory`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      // Fills the sixteen placeholders in the column order of the query above. Each nullable field
      // is checked first and bound with bindNull when absent, because the typed bind calls take a
      // non-null value.
      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage value) {
        // The Corespondent enum is stored as text through the shared converter; a null from the
        // converter is stored as SQL NULL.
        final String _tmp = ChatMessagesTypeConvertors.corespondentToString(value.getCorespondent());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (value.getOperatorName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOperatorName());
        }
        // Dates are stored as the Long the converter returns; a null result leaves the date column
        // NULL instead of a number.
        final Long _tmp_1 = ChatMessagesTypeConvertors.fromDate(value.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (value.getMessageBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMessageBody());
        }
        // The message type is stored as text; the delete and select queries in this class match on
        // these stored strings, such as 'Alert', 'Text' or 'DispositionCode'.
        final String _tmp_2 = ChatMessagesTypeConvertors.dataTypeToString(value.getType());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getId());
        }
        if (value.getIndex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getIndex());
        }
        if (value.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getFileSize());
        }
        if (value.getDismissedDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getDismissedDate());
        }
        // primaryKey is a primitive long with no null case, so it is always bound; the nullif in
        // the query is what can still turn it into NULL.
        statement.bindLong(10, value.getPrimaryKey());
        final Long _tmp_3 = ChatMessagesTypeConvertors.fromDate(value.getLocalDate());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        if (value.getMessagePayload() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMessagePayload());
        }
        // ConversationType is stored as text and is the same column that showWelcome later
        // overwrites on welcome rows.
        final String _tmp_4 = ChatMessagesTypeConvertors.conversationTypeToString(value.getConversationType());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (value.getReplyId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getReplyId());
        }
        if (value.getGdprMessage() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getGdprMessage());
        }
        // enabledForHistory is a three-state Boolean stored as 1 for true, 0 for false and NULL
        // when unset; the read paths below turn any non-zero value back into true.
        final Integer _tmp_5;
        if (value.getEnabledForHistory() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnabledForHistory() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
      }
    };
    // Same statement shape and binding as insertOrReplaceAdapter, differing only in the conflict
    // clause: on a unique-key clash the new row is dropped instead of replacing the stored one.
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE with the same sixteen columns and the same nullif(?, 0) handling of
        // primaryKey as the replace variant.
        return "INSERT OR IGNORE INTO `chatMessages` (`corespondent`,`operatorName`,`date`,`messageBody`,`type`,`id`,`index`,`fileSize`,`dismissedDate`,`primaryKey`,`localDate`,`messagePayload`,`conversationType`,`replyId`,`gdprMessage`,`enabledForHistory`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      // Binding is identical, position for position, to the replace adapter's bind; the two must
      // be changed together.
      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage value) {
        final String _tmp = ChatMessagesTypeConvertors.corespondentToString(value.getCorespondent());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (value.getOperatorName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOperatorName());
        }
        final Long _tmp_1 = ChatMessagesTypeConvertors.fromDate(value.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (value.getMessageBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMessageBody());
        }
        final String _tmp_2 = ChatMessagesTypeConvertors.dataTypeToString(value.getType());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getId());
        }
        if (value.getIndex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getIndex());
        }
        if (value.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getFileSize());
        }
        if (value.getDismissedDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getDismissedDate());
        }
        // As in the replace adapter, a primaryKey of 0 reaches the nullif in the query and is
        // stored as NULL.
        statement.bindLong(10, value.getPrimaryKey());
        final Long _tmp_3 = ChatMessagesTypeConvertors.fromDate(value.getLocalDate());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        if (value.getMessagePayload() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMessagePayload());
        }
        final String _tmp_4 = ChatMessagesTypeConvertors.conversationTypeToString(value.getConversationType());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (value.getReplyId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getReplyId());
        }
        if (value.getGdprMessage() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getGdprMessage());
        }
        // Same 1, 0 or NULL encoding of enabledForHistory as the other adapters, so every write
        // path stores the flag the same way.
        final Integer _tmp_5;
        if (value.getEnabledForHistory() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnabledForHistory() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
      }
    };
    // Deletes by primaryKey only; a message whose key matches no row deletes nothing and raises no
    // error.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the primaryKey taken from the passed message.
        return "DELETE FROM `chatMessages` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage value) {
        statement.bindLong(1, value.getPrimaryKey());
      }
    };
    // Whole-row update keyed on primaryKey. With UPDATE OR REPLACE, a unique-constraint clash
    // caused by the new values removes the clashing row instead of failing the update.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
      @Override
      public String createQuery() {
        // Sixteen SET placeholders followed by a seventeenth for the WHERE clause, so bind must
        // fill positions 1 to 17.
        return "UPDATE OR REPLACE `chatMessages` SET `corespondent` = ?,`operatorName` = ?,`date` = ?,`messageBody` = ?,`type` = ?,`id` = ?,`index` = ?,`fileSize` = ?,`dismissedDate` = ?,`primaryKey` = ?,`localDate` = ?,`messagePayload` = ?,`conversationType` = ?,`replyId` = ?,`gdprMessage` = ?,`enabledForHistory` = ? WHERE `primaryKey` = ?";
      }

      // Binds the sixteen new column values first and then the key for the WHERE clause; if a
      // column is inserted in the SET list, every later position here shifts by one.
      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessage value) {
        final String _tmp = ChatMessagesTypeConvertors.corespondentToString(value.getCorespondent());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (value.getOperatorName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOperatorName());
        }
        final Long _tmp_1 = ChatMessagesTypeConvertors.fromDate(value.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (value.getMessageBody() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMessageBody());
        }
        final String _tmp_2 = ChatMessagesTypeConvertors.dataTypeToString(value.getType());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getId());
        }
        if (value.getIndex() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getIndex());
        }
        if (value.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, value.getFileSize());
        }
        if (value.getDismissedDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getDismissedDate());
        }
        // primaryKey is written back to itself here, because the SET list and the WHERE clause
        // both use the message's own key and this adapter never moves a row to a new key.
        statement.bindLong(10, value.getPrimaryKey());
        final Long _tmp_3 = ChatMessagesTypeConvertors.fromDate(value.getLocalDate());
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        if (value.getMessagePayload() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMessagePayload());
        }
        final String _tmp_4 = ChatMessagesTypeConvertors.conversationTypeToString(value.getConversationType());
        if (_tmp_4 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_4);
        }
        if (value.getReplyId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getReplyId());
        }
        if (value.getGdprMessage() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getGdprMessage());
        }
        final Integer _tmp_5;
        if (value.getEnabledForHistory() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnabledForHistory() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_5);
        }
        // The WHERE primaryKey = ? parameter: the row to update is found by the key the message
        // already carries, so an update for a key not in the table changes zero rows.
        statement.bindLong(17, value.getPrimaryKey());
      }
    };
    // Uses the null-safe IS and IS NOT, so an Alert row whose messageBody is NULL is also deleted,
    // since NULL IS NOT 'NotificationsAlert' is true.
    this.deleteAlertsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chatMessages WHERE type is 'Alert' AND messageBody is not 'NotificationsAlert'";
      }
    };
    // Deletes DispositionCode rows regardless of date, unlike the age-limited statement that
    // follows.
    this.deleteDispositionCodesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chatMessages WHERE type is 'DispositionCode'";
      }
    };
    // Age-limited delete used by clearMessages. The current Unix time in seconds is compared with
    // the stored date divided by 1000, which treats date as milliseconds.
    this.deleteOldDispositionCodesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Worked example: with now at 1,000,000 s, a row with date 900,000,000 gives 1,000,000 −
        // 900,000 = 100,000 > 86,400 (24*60*60) and is deleted, while a row with date 950,000,000
        // gives 50,000 and stays.
        return "DELETE FROM chatMessages WHERE type is 'DispositionCode' AND strftime('%s','now') - date/1000 > 24*60*60";
      }
    };
    // Matches messageBody with =, so a NULL body never matches; only upload rows whose body equals
    // the bound text are removed.
    this.deleteUploadsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chatMessages WHERE (type is 'FileUpload' OR type is 'ImageUpload') AND messageBody=?";
      }
    };
    // Statement is built but not kept or used by any method.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatMessages";
        return _query;
      }
    };
    // Removes the three system and welcome types in one statement; other types, including Alert
    // and DispositionCode, are untouched.
    this.deleteSystemMessagesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM chatMessages WHERE type is 'System' OR type is 'Wellcome' OR type is 'WelcomeDjingo'";
      }
    };
    // Statement is built but not kept or used by any method.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chatMessages SET id = ?, `index`=?, date=? WHERE id = null AND messageBody=?";
        return _query;
      }
    };
    // Has no key in its WHERE clause: every row of type Wellcome or WelcomeDjingo receives the
    // same three new values.
    this.updateConversationTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE chatMessages SET conversationType=?, messageBody=?, date=? WHERE (type = 'Wellcome' OR type = 'WelcomeDjingo')";
      }
    };
  }

  // Runs the inherited sendAdminAlert inside one transaction, so every write it makes through this
  // class commits together or, if it throws, none of them does.
  @Override
  public void sendAdminAlert(String text) {
    database.beginTransaction();
    try {
      super.sendAdminAlert(text);
      // Reached only when super returns normally; if super throws, this is skipped and
      // endTransaction rolls back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Rewrites the stored row that has this message's primaryKey with all of the message's current
  // fields; it inserts nothing when no row has that key.
  @Override
  public void displayMessage(ChatMessage chatMessage) {
    // Room check that this blocking call is not made from inside a suspending transaction; every
    // direct read and write in this class makes it before touching the database.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds all seventeen parameters from the message and executes the UPDATE OR REPLACE;
      // the count of changed rows it returns is not used.
      updateAdapter.handle(chatMessage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Overwrites conversationType, messageBody and date on every welcome row with the three given
  // strings; a null argument stores NULL in that column.
  @Override
  public void showWelcome(String type, String messageBody, String date) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release, which the finally
    // block below does even when the update throws.
    final SupportSQLiteStatement _stmt =updateConversationTypeStatement.acquire();
    if (type == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, type);
    }
    if (messageBody == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, messageBody);
    }
    if (date == null) {
      _stmt.bindNull(3);
    } else {
      // date is bound as text here, while the insert and update adapters bind this column as a
      // Long.
      _stmt.bindString(3, date);
    }
    // Parameters are bound before the transaction opens; only the execution itself is inside the
    // transaction.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction, so the statement is returned for reuse only once its
      // transaction has committed or rolled back.
      updateConversationTypeStatement.release(_stmt);
    }
  }

  // Deletes all DispositionCode rows in one transaction and returns nothing; whether any rows
  // matched is not reported.
  @Override
  public void removeDispositionMessage() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =deleteDispositionCodesStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteDispositionCodesStatement.release(_stmt);
    }
  }

  // Deletes only DispositionCode rows older than 24 hours and keeps every other row, including
  // recent DispositionCode rows; see the age arithmetic in the constructor.
  @Override
  public void clearMessages() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =deleteOldDispositionCodesStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldDispositionCodesStatement.release(_stmt);
    }
  }

  // Deletes Alert rows except the 'NotificationsAlert' one, which getFirstMessage reads back.
  @Override
  public void clearAdminAlert() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =deleteAlertsStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAlertsStatement.release(_stmt);
    }
  }

  // Deletes the row whose primaryKey equals the message's key; no other field of the message is
  // looked at and no row is written back.
  @Override
  public void updateMessage(ChatMessage chatMessage) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle binds only getPrimaryKey(); a key with no matching row makes this a no-op.
      deleteAdapter.handle(chatMessage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Deletes FileUpload and ImageUpload rows whose messageBody equals the argument. A null argument
  // binds NULL, which = never matches, so nothing is deleted.
  @Override
  public void removeMessage(String messageBody) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =deleteUploadsStatement.acquire();
    if (messageBody == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageBody);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteUploadsStatement.release(_stmt);
    }
  }

  // Deletes the System, Wellcome and WelcomeDjingo rows in one transaction; all other rows remain.
  @Override
  public void reloadMessages() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt =deleteSystemMessagesStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteSystemMessagesStatement.release(_stmt);
    }
  }

  // Returns the stored Alert row whose messageBody is 'NotificationsAlert', or null when there is
  // none; LIMIT 1 means only one row is ever read even if several exist.
  @Override
  public ChatMessage getFirstMessage() {
    final String _sql = "SELECT * FROM chatMessages WHERE type is 'Alert' AND messageBody is 'NotificationsAlert' LIMIT 1";
    // Takes a pooled query object sized for zero arguments; it is given back with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs the query directly on the calling thread and returns a cursor that must be closed,
    // which the finally block does.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read; a missing column makes
      // getColumnIndexOrThrow throw instead of returning a bad index.
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      final ChatMessage _result;
      // moveToFirst is false on an empty result, which leads to the null return below instead of
      // an exception.
      if (_cursor.moveToFirst()) {
        final Corespondent _tmpCorespondent;
        final String _tmp;
        // Each nullable column is checked with isNull before it is read, so SQL NULL becomes Java
        // null rather than an empty or zero value.
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        // Text is turned back into the Corespondent enum by the same converter family used on
        // writes, so stored strings must match what the write converters produce.
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        // The stored Long is turned back into a Date; a NULL column reaches the converter as null.
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        // primaryKey is read without an isNull check because ChatMessage takes it as a primitive
        // long.
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          // Any non-zero integer reads as true, so a stored 1 comes back true and 0 comes back
          // false; NULL stays null above.
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        // The sixteen constructor arguments follow the entity's column order; swapping two of the
        // same type, such as id and index, would compile but mix the values.
        _result = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
      } else {
        // No matching row: the caller receives null and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to the pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits the list of up to two Alert rows whose dismissedDate is NULL, and emits again each time
  // chatMessages changes, so setting dismissedDate on an alert drops it from the next emission.
  @Override
  public Flowable<List<ChatMessage>> observeMessages() {
    // LIMIT 2 with no ORDER BY: when more than two undismissed alerts exist, which two come back
    // is not fixed by the query.
    final String _sql = "SELECT * FROM chatMessages WHERE type is 'Alert' AND dismissedDate is null  LIMIT 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable observes the named table and re-runs call on each change, on the scheduler
    // the subscriber chooses; the false flag means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(database, false, new String[] {"chatMessages"}, new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        // The same pooled query is reused for every re-run, so it is released only in finalize,
        // not after each call.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
          final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
          final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
          final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
          // The list is presized to the cursor's row count, which is at most two for this query.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          // Each moveToNext advances one row; an empty table yields an empty list, never null.
          while (_cursor.moveToNext()) {
            final ChatMessage _item;
            final Corespondent _tmpCorespondent;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorespondent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorespondent);
            }
            _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final DataType _tmpType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpDismissedDate;
            if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
              _tmpDismissedDate = null;
            } else {
              _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
            }
            final long _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
            final Date _tmpLocalDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocalDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
            }
            _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
            final String _tmpMessagePayload;
            if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
              _tmpMessagePayload = null;
            } else {
              _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
            }
            final ConversationType _tmpConversationType;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfConversationType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
            }
            _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
            final Long _tmpReplyId;
            if (_cursor.isNull(_cursorIndexOfReplyId)) {
              _tmpReplyId = null;
            } else {
              _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
            }
            final String _tmpGdprMessage;
            if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
              _tmpGdprMessage = null;
            } else {
              _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
            }
            final Boolean _tmpEnabledForHistory;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
            }
            if (_tmp_5 == null) {
              _tmpEnabledForHistory = null;
            } else {
              _tmpEnabledForHistory = _tmp_5 != 0;
            }
            _item = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query when this Callable is garbage-collected, since call may run many
      // times during the Flowable's life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Supplies paged chat history that leaves out Authentication, Alert, FileUpload and ImageUpload
  // rows; each page is read with LIMIT and OFFSET over the ordered query.
  @Override
  public DataSource.Factory<Integer, ChatMessage> getMessagesPagingFactory() {
    // Newest localDate first, then newest date; within equal dates, `index` is not null yields 0
    // for rows without an index, so those sort first, and then higher index values first. Example:
    // rows with equal dates and index NULL, 7, 9 come out as NULL, 9, 7.
    final String _sql = "SELECT * FROM chatMessages WHERE type is not 'Authentication' AND type is not 'Alert' AND type is not 'FileUpload'AND type is not 'ImageUpload' ORDER BY localDate DESC, date DESC, `index` is not null,`index` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each create() returns a new data source over the same acquired query; the paging library
    // calls it again after the previous source is invalidated.
    return new DataSource.Factory<Integer, ChatMessage>() {
      @Override
      public LimitOffsetDataSource<ChatMessage> create() {
        // Registered against the chatMessages table, so any write to that table invalidates the
        // current source and the list reloads from a fresh one.
        return new LimitOffsetDataSource<ChatMessage>(database, _statement, false, true, "chatMessages") {
          @Override
          protected List<ChatMessage> convertRows(Cursor cursor) {
            final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(cursor, "corespondent");
            final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(cursor, "operatorName");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(cursor, "messageBody");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(cursor, "dismissedDate");
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(cursor, "localDate");
            final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(cursor, "messagePayload");
            final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(cursor, "conversationType");
            final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(cursor, "replyId");
            final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(cursor, "gdprMessage");
            final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(cursor, "enabledForHistory");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
            while (cursor.moveToNext()) {
              final ChatMessage _item;
              final Corespondent _tmpCorespondent;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCorespondent)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCorespondent);
              }
              _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
              final String _tmpOperatorName;
              if (cursor.isNull(_cursorIndexOfOperatorName)) {
                _tmpOperatorName = null;
              } else {
                _tmpOperatorName = cursor.getString(_cursorIndexOfOperatorName);
              }
              final Date _tmpDate;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfDate);
              }
              _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
              final String _tmpMessageBody;
              if (cursor.isNull(_cursorIndexOfMessageBody)) {
                _tmpMessageBody = null;
              } else {
                _tmpMessageBody = cursor.getString(_cursorIndexOfMessageBody);
              }
              final DataType _tmpType;
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfType);
              }
              _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
              final Long _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
              }
              final Long _tmpIndex;
              if (cursor.isNull(_cursorIndexOfIndex)) {
                _tmpIndex = null;
              } else {
                _tmpIndex = cursor.getLong(_cursorIndexOfIndex);
              }
              final Long _tmpFileSize;
              if (cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
              }
              final Long _tmpDismissedDate;
              if (cursor.isNull(_cursorIndexOfDismissedDate)) {
                _tmpDismissedDate = null;
              } else {
                _tmpDismissedDate = cursor.getLong(_cursorIndexOfDismissedDate);
              }
              final long _tmpPrimaryKey;
              _tmpPrimaryKey = cursor.getLong(_cursorIndexOfPrimaryKey);
              final Date _tmpLocalDate;
              final Long _tmp_3;
              if (cursor.isNull(_cursorIndexOfLocalDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getLong(_cursorIndexOfLocalDate);
              }
              _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
              final String _tmpMessagePayload;
              if (cursor.isNull(_cursorIndexOfMessagePayload)) {
                _tmpMessagePayload = null;
              } else {
                _tmpMessagePayload = cursor.getString(_cursorIndexOfMessagePayload);
              }
              final ConversationType _tmpConversationType;
              final String _tmp_4;
              if (cursor.isNull(_cursorIndexOfConversationType)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getString(_cursorIndexOfConversationType);
              }
              _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
              final Long _tmpReplyId;
              if (cursor.isNull(_cursorIndexOfReplyId)) {
                _tmpReplyId = null;
              } else {
                _tmpReplyId = cursor.getLong(_cursorIndexOfReplyId);
              }
              final String _tmpGdprMessage;
              if (cursor.isNull(_cursorIndexOfGdprMessage)) {
                _tmpGdprMessage = null;
              } else {
                _tmpGdprMessage = cursor.getString(_cursorIndexOfGdprMessage);
              }
              final Boolean _tmpEnabledForHistory;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfEnabledForHistory)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfEnabledForHistory);
              }
              if (_tmp_5 == null) {
                _tmpEnabledForHistory = null;
              } else {
                _tmpEnabledForHistory = _tmp_5 != 0;
              }
              // Same constructor order as the other read paths; every reader in this class must
              // produce identical objects from identical rows.
              _item = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Returns one DispositionCode row, or null if there is none; with LIMIT 1 and no ORDER BY the
  // query does not fix which row comes back when several exist.
  @Override
  public ChatMessage getLatestMessage() {
    final String _sql = "SELECT * FROM chatMessages WHERE type is 'DispositionCode' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      final ChatMessage _result;
      if (_cursor.moveToFirst()) {
        final Corespondent _tmpCorespondent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        _result = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up an upload row whose messageBody equals the argument, despite the parameter's name id;
  // the value is matched against messageBody, not the id column.
  @Override
  public ChatMessage findMessageByBody(String id) {
    // type must be FileUpload or ImageUpload, so a Text row with the same body is never returned.
    final String _sql = "SELECT * FROM chatMessages WHERE messageBody = ? AND (type is'FileUpload' OR type is 'ImageUpload') LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding null makes messageBody = NULL, which is never true, so a null argument always yields
    // null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      final ChatMessage _result;
      if (_cursor.moveToFirst()) {
        final Corespondent _tmpCorespondent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        _result = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every FileUpload and ImageUpload row once per subscription, as a Single that does not
  // watch the table for later changes.
  @Override
  public Single<List<ChatMessage>> observeMessageList() {
    final String _sql = "SELECT * FROM chatMessages WHERE type is'FileUpload' OR type is 'ImageUpload'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call when the Single is subscribed; subscribing again runs the query
    // again.
    return RxRoom.createSingle(new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
          final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
          final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
          final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
          // An empty result produces an empty list, so the Single succeeds rather than failing.
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatMessage _item;
            final Corespondent _tmpCorespondent;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorespondent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorespondent);
            }
            _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final DataType _tmpType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpDismissedDate;
            if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
              _tmpDismissedDate = null;
            } else {
              _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
            }
            final long _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
            final Date _tmpLocalDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocalDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
            }
            _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
            final String _tmpMessagePayload;
            if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
              _tmpMessagePayload = null;
            } else {
              _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
            }
            final ConversationType _tmpConversationType;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfConversationType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
            }
            _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
            final Long _tmpReplyId;
            if (_cursor.isNull(_cursorIndexOfReplyId)) {
              _tmpReplyId = null;
            } else {
              _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
            }
            final String _tmpGdprMessage;
            if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
              _tmpGdprMessage = null;
            } else {
              _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
            }
            final Boolean _tmpEnabledForHistory;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
            }
            if (_tmp_5 == null) {
              _tmpEnabledForHistory = null;
            } else {
              _tmpEnabledForHistory = _tmp_5 != 0;
            }
            _item = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection for the same reason as observeMessages: the Callable may be
      // invoked on each subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts rows whose index lies in the closed range from lower to upper; COUNT(`index`) skips
  // NULL index values. Example: countMessagesInRange(10, 5) counts indexes 5 to 10 inclusive, and
  // countMessagesInRange(5, 10) returns 0 because no value is ≤5 and ≥10.
  @Override
  public long countMessagesInRange(long upper, long lower) {
    final String _sql = "Select COUNT(`index`) FROM chatMessages WHERE `index` <=? AND `index`>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The upper bound binds first because the SQL tests `index` <= ? before `index` >= ?; the
    // parameter order of the method matches this.
    _statement.bindLong(1, upper);
    _statement.bindLong(2, lower);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // An aggregate query returns one row even on an empty table, so this branch reads COUNT; the
      // 0L fallback covers a cursor with no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows whose enabledForHistory is NULL or '1', read on the calling thread; writes
  // store true as 1, false as 0 and an unset flag as NULL.
  @Override
  public List<ChatMessage> getPendingMessages() {
    final String _sql = "SELECT * FROM chatMessages WHERE enabledForHistory is null OR enabledForHistory is '1'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      // Rows come back in whatever order SQLite scans them, since the query has no ORDER BY.
      final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessage _item;
        final Corespondent _tmpCorespondent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        _item = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one Text row with no id and the given body, or null; rows that already have an id are
  // never returned.
  @Override
  public ChatMessage findExistingMessage(String body) {
    final String _sql = "SELECT * FROM chatMessages WHERE type ='Text' AND id IS null AND messageBody=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null body binds NULL, and messageBody = NULL never matches, so the result is then null.
    if (body == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, body);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      final ChatMessage _result;
      if(_cursor.moveToFirst()) {
        final Corespondent _tmpCorespondent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        _result = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes that Room must supply to this class; the conversion here calls
  // ChatMessagesTypeConvertors static methods directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns, once per subscription, every Text row whose corespondent is 'Sent' and whose index is
  // NULL; the result does not update when the table changes.
  @Override
  public Single<List<ChatMessage>> observeHistory() {
    // index is a reserved word in SQL, so the column is quoted with backticks wherever it appears
    // in this class.
    final String _sql = "SELECT * FROM chatMessages WHERE type is 'Text' and corespondent is 'Sent' and `index` is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ChatMessage>>() {
      @Override
      public List<ChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
          final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
          final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
          final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
          final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatMessage _item;
            final Corespondent _tmpCorespondent;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorespondent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorespondent);
            }
            _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            final Date _tmpDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
            final String _tmpMessageBody;
            if (_cursor.isNull(_cursorIndexOfMessageBody)) {
              _tmpMessageBody = null;
            } else {
              _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
            }
            final DataType _tmpType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpIndex;
            if (_cursor.isNull(_cursorIndexOfIndex)) {
              _tmpIndex = null;
            } else {
              _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpDismissedDate;
            if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
              _tmpDismissedDate = null;
            } else {
              _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
            }
            final long _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
            final Date _tmpLocalDate;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLocalDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
            }
            _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
            final String _tmpMessagePayload;
            if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
              _tmpMessagePayload = null;
            } else {
              _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
            }
            final ConversationType _tmpConversationType;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfConversationType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
            }
            _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
            final Long _tmpReplyId;
            if (_cursor.isNull(_cursorIndexOfReplyId)) {
              _tmpReplyId = null;
            } else {
              _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
            }
            final String _tmpGdprMessage;
            if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
              _tmpGdprMessage = null;
            } else {
              _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
            }
            final Boolean _tmpEnabledForHistory;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
            }
            if (_tmp_5 == null) {
              _tmpEnabledForHistory = null;
            } else {
              _tmpEnabledForHistory = _tmp_5 != 0;
            }
            _item = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query back when the Callable is collected, as the other Rx reads do.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns one Wellcome or WelcomeDjingo row, or null if none; showWelcome writes the same values
  // to all such rows, so any one of them carries those values.
  @Override
  public ChatMessage getWelcomeMessage() {
    final String _sql = "SELECT * FROM chatMessages WHERE (type = 'Wellcome' OR type = 'WelcomeDjingo') LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfCorespondent = CursorUtil.getColumnIndexOrThrow(_cursor, "corespondent");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDismissedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissedDate");
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfLocalDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localDate");
      final int _cursorIndexOfMessagePayload = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePayload");
      final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
      final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
      final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
      final int _cursorIndexOfEnabledForHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledForHistory");
      final ChatMessage _result;
      if (_cursor.moveToFirst()) {
        final Corespondent _tmpCorespondent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCorespondent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCorespondent);
        }
        _tmpCorespondent = ChatMessagesTypeConvertors.corespondentFromString(_tmp);
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        final Date _tmpDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ChatMessagesTypeConvertors.toDate(_tmp_1);
        final String _tmpMessageBody;
        if (_cursor.isNull(_cursorIndexOfMessageBody)) {
          _tmpMessageBody = null;
        } else {
          _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
        }
        final DataType _tmpType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = ChatMessagesTypeConvertors.dataTypeFromString(_tmp_2);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpIndex;
        if (_cursor.isNull(_cursorIndexOfIndex)) {
          _tmpIndex = null;
        } else {
          _tmpIndex = _cursor.getLong(_cursorIndexOfIndex);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpDismissedDate;
        if (_cursor.isNull(_cursorIndexOfDismissedDate)) {
          _tmpDismissedDate = null;
        } else {
          _tmpDismissedDate = _cursor.getLong(_cursorIndexOfDismissedDate);
        }
        final long _tmpPrimaryKey;
        _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        final Date _tmpLocalDate;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLocalDate);
        }
        _tmpLocalDate = ChatMessagesTypeConvertors.toDate(_tmp_3);
        final String _tmpMessagePayload;
        if (_cursor.isNull(_cursorIndexOfMessagePayload)) {
          _tmpMessagePayload = null;
        } else {
          _tmpMessagePayload = _cursor.getString(_cursorIndexOfMessagePayload);
        }
        final ConversationType _tmpConversationType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfConversationType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfConversationType);
        }
        _tmpConversationType = ChatMessagesTypeConvertors.conversationTypeFromString(_tmp_4);
        final Long _tmpReplyId;
        if (_cursor.isNull(_cursorIndexOfReplyId)) {
          _tmpReplyId = null;
        } else {
          _tmpReplyId = _cursor.getLong(_cursorIndexOfReplyId);
        }
        final String _tmpGdprMessage;
        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
          _tmpGdprMessage = null;
        } else {
          _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
        }
        final Boolean _tmpEnabledForHistory;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfEnabledForHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfEnabledForHistory);
        }
        if (_tmp_5 == null) {
          _tmpEnabledForHistory = null;
        } else {
          _tmpEnabledForHistory = _tmp_5 != 0;
        }
        // Same mapping as getFirstMessage; only the WHERE clause differs between these single-row
        // readers.
        _result = new ChatMessage(_tmpCorespondent,_tmpOperatorName,_tmpDate,_tmpMessageBody,_tmpType,_tmpId,_tmpIndex,_tmpFileSize,_tmpDismissedDate,_tmpPrimaryKey,_tmpLocalDate,_tmpMessagePayload,_tmpConversationType,_tmpReplyId,_tmpGdprMessage,_tmpEnabledForHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the message with INSERT OR REPLACE in its own transaction; a message that collides on
  // a unique key replaces the stored row.
  @Override
  public void postMessage(ChatMessage chatMessage) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insert binds the sixteen columns and executes; the new row id it produces is not returned
      // to the caller.
      insertOrReplaceAdapter.insert(chatMessage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Inserts the message with INSERT OR IGNORE in its own transaction; on a unique-key clash the
  // call returns normally and the stored row is left unchanged.
  @Override
  public void addMessage(ChatMessage chatMessage) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertOrIgnoreAdapter.insert(chatMessage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited handleMessages inside one transaction, so a batch either commits in full
  // or, when super throws, not at all.
  @Override
  public void handleMessages(List<ChatMessage> messages) {
    // Unlike the direct reads and writes, these wrappers call beginTransaction without
    // assertNotSuspendingTransaction first.
    database.beginTransaction();
    try {
      super.handleMessages(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited handleDisposition in one transaction so all of its writes commit together
  // or roll back together.
  @Override
  public void handleDisposition(ChatMessage chatMessage) {
    database.beginTransaction();
    try {
      super.handleDisposition(chatMessage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited handleFailedUpload in one transaction; if super throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public void handleFailedUpload(ChatMessage message) {
    database.beginTransaction();
    try {
      super.handleFailedUpload(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited handleIncomingMessage in one transaction, so several inherited reads and
  // writes see and leave a consistent table.
  @Override
  public void handleIncomingMessage(ChatMessage message) {
    database.beginTransaction();
    try {
      super.handleIncomingMessage(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited handleWelcomeMessage in one transaction; welcome-row rewrites it makes
  // through showWelcome commit together with its other writes.
  @Override
  public void handleWelcomeMessage(ChatMessage message) {
    database.beginTransaction();
    try {
      super.handleWelcomeMessage(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Runs the inherited addUnhistoricMessages in one transaction, so the whole list is written
  // together or not at all.
  @Override
  public void addUnhistoricMessages(List<ChatMessage> messages) {
    database.beginTransaction();
    try {
      super.addUnhistoricMessages(messages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
