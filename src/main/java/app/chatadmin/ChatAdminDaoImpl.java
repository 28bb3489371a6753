/*
 * Stores and reads one ChatAdminData record in the chatAdminData table through a Room database.
 * Full-row writes go through two adapters. The insert adapter uses INSERT OR IGNORE, and the
 * update adapter uses UPDATE OR IGNORE matched on id. Both bind the same 18 columns in the same
 * order, and ChatAdminData.ChatAdminDataTypeConvertors turns the dates, statuses and conversation
 * type into column values. Every read, and the partial disposition update, addresses only the row
 * whose id is 0, so data has to be stored under id 0 to be found by them. observeAdminData wraps
 * the read in an RxJava Single that fails when the table is empty, while loadDisposition runs the
 * read on the caller's thread and returns null instead.
 */
package app.chatadmin;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ro.fenroren.chatasyncorange.data.ChatAdminData;
import ro.fenroren.chatasyncorange.data.ConversationType;

/**
 * Implements DispositionStore on top of a single RoomDatabase. Each write method opens its own
 * transaction. The three statement holders are built once in the constructor and reused for the
 * lifetime of the object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatAdminDaoImpl implements DispositionStore {
    // Database that every adapter, query and transaction in this class runs against; the
    // constructor hands the same instance to each statement holder.
    private final RoomDatabase db;

    // Writes a complete row. Because the SQL uses OR IGNORE, inserting an id that already exists
    // leaves the stored row unchanged instead of throwing.
    private final EntityInsertionAdapter<ChatAdminData> insertionAdapter;

    // Rewrites a complete row, matched on its current id. OR IGNORE makes a constraint conflict
    // skip the row rather than raise an exception.
    private final EntityDeletionOrUpdateAdapter<ChatAdminData> updateAdapter;

    // Compiled partial update of the four disposition columns on row 0. updateDisposition acquires
    // it before each use and releases it afterwards so the same compiled statement can serve later
    // calls.
    private final SharedSQLiteStatement updateDispositionStatement;

    // Only builds the statement holders against the given database; no SQL is executed here, so
    // constructing the DAO has no effect on stored data.
    public ChatAdminDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatAdminData>(db) {
            @Override
            public String createQuery() {
                // The 18 placeholders match the column list one to one by position. bind below
                // uses the same indexes, so adding, removing or reordering a column means changing
                // both places together.
                return "INSERT OR IGNORE INTO `chatAdminData` (`id`,`active`,`welcomeMessage`,`persistentMessage`,`persistentMessageCreatedAt`,`agentScheduleStartDate`,`agentScheduleEndDate`,`agentStatus`,`surveyValability`,`hasActiveChat`,`satisfactionSurveyURL`,`dispositionCode`,`chatIdFromDisposition`,`dispositionReceivedDate`,`dispositionCodeEmployeeId`,`applicationStatus`,`conversationType`,`gdprMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatAdminData value) {
                // Index 1 is the id. For the row to be visible later it must be 0, because every
                // SELECT and the disposition UPDATE in this class filter on id = 0.
                stmt.bindLong(1, value.getId());
                // SQLite has no boolean type, so active is stored as 1 for true and 0 for false.
                // The readers treat any non-zero value as true, so a stored 2 would also read back
                // as true.
                final int _tmp = value.getActive() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                // Nullable text columns bind SQL NULL for a null getter value. This keeps "absent"
                // distinct from an empty string when the value is read back through isNull.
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

                // Each date is first converted by the shared converter into a nullable Long. When
                // the converter returns null, the column gets SQL NULL rather than a number. The
                // readers pass the stored Long back through toDate.
                Long _tmp_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getPersistentMessageCreatedAt());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }

                Long _tmp_2 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getAgentScheduleStartDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }

                Long _tmp_3 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getAgentScheduleEndDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_3);
                }

                // Agent status is stored as the converter's String form. The readers restore it
                // with toAgentStatus on the same column, so the round trip depends on
                // fromAgentStatus and toAgentStatus mapping each other's output back.
                String _tmp_4 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromAgentStatus(value.getAgentStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_4);
                }

                // surveyValability is a nullable number. Null stays NULL in the column and is not
                // turned into 0, so readers can tell "unset" from a stored zero.
                if (value.getSurveyValability() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getSurveyValability());
                }

                // hasActiveChat keeps three states. Null is bound as NULL, true as 1 and false as
                // 0. On read, NULL gives null and any non-zero value gives true.
                final Integer _tmp_5;
                if (value.getHasActiveChat() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = value.getHasActiveChat() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_5);
                }

                if (value.getSatisfactionSurveyURL() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSatisfactionSurveyURL());
                }

                // The disposition code, chat id, received date and employee id bound at 12 to 15
                // are the same four columns that updateDisposition later overwrites on row 0.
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

                Long _tmp_6 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getDispositionReceivedDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_6);
                }

                if (value.getDispositionCodeEmployeeId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDispositionCodeEmployeeId());
                }

                // Application status and conversation type at 16 and 17 are stored as converter
                // strings. They are restored by toApplicationStatus and toConversationType when
                // read.
                String _tmp_7 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromApplicationStatus(value.getApplicationStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_7);
                }

                String _tmp_8 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromConversationType(value.getConversationType());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }

                if (value.getGdprMessage() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getGdprMessage());
                }
            }
        };
        // Used only by saveAdminData. It binds the same 18 values as the insert adapter, plus the
        // id a second time for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatAdminData>(db) {
            @Override
            public String createQuery() {
                // The SET list mirrors the insert column order. The 19th placeholder in WHERE
                // takes the id again, so a row is matched by the id it already has and its id
                // column is rewritten with that same value.
                return "UPDATE OR IGNORE `chatAdminData` SET `id` = ?,`active` = ?,`welcomeMessage` = ?,`persistentMessage` = ?,`persistentMessageCreatedAt` = ?,`agentScheduleStartDate` = ?,`agentScheduleEndDate` = ?,`agentStatus` = ?,`surveyValability` = ?,`hasActiveChat` = ?,`satisfactionSurveyURL` = ?,`dispositionCode` = ?,`chatIdFromDisposition` = ?,`dispositionReceivedDate` = ?,`dispositionCodeEmployeeId` = ?,`applicationStatus` = ?,`conversationType` = ?,`gdprMessage` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatAdminData value) {
                // Positions 1 to 18 are bound exactly as in the insert adapter. When the schema
                // changes, both bind methods have to change in step.
                stmt.bindLong(1, value.getId());
                final int _tmp = value.getActive() ? 1 : 0;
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

                Long _tmp_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getPersistentMessageCreatedAt());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }

                Long _tmp_2 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getAgentScheduleStartDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }

                Long _tmp_3 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getAgentScheduleEndDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_3);
                }

                String _tmp_4 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromAgentStatus(value.getAgentStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_4);
                }

                if (value.getSurveyValability() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getSurveyValability());
                }

                final Integer _tmp_5;
                if (value.getHasActiveChat() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = value.getHasActiveChat() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_5);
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

                Long _tmp_6 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromDate(value.getDispositionReceivedDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp_6);
                }

                if (value.getDispositionCodeEmployeeId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getDispositionCodeEmployeeId());
                }

                String _tmp_7 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromApplicationStatus(value.getApplicationStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_7);
                }

                String _tmp_8 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.fromConversationType(value.getConversationType());
                if (_tmp_8 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_8);
                }

                if (value.getGdprMessage() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getGdprMessage());
                }
                // Binds the WHERE id. If no row has this id, the UPDATE changes nothing and raises
                // no error.
                stmt.bindLong(19, value.getId());
            }
        };
        this.updateDispositionStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Changes only the four disposition columns of row 0 and leaves every other column
                // as stored. If row 0 does not exist, nothing is updated. Placeholders 1 to 4 are,
                // in order: disposition code, received date, chat id, employee id.
                return "UPDATE chatAdminData SET dispositionCode = ?, dispositionReceivedDate=?, chatIdFromDisposition=?,dispositionCodeEmployeeId=? WHERE id = 0 ";
            }
        };
    }

    // Returns an empty list. Every conversion in this class calls
    // ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE directly instead of going through a
    // converter looked up from the database.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Updates the stored row whose id equals adminData's id; it never inserts, so the row has to
    // exist first, for example via insertAdminData. The affected-row count from handle is
    // discarded, so a caller cannot tell whether any row matched.
    @Override
    public void saveAdminData(ChatAdminData adminData) {
        this.db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if handle returns normally. If handle throws,
        // endTransaction in finally ends the transaction without marking it successful, and the
        // write is rolled back.
        this.db.beginTransaction();
        try {
            this.updateAdapter.handle(adminData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Returns a Single that runs the row-0 query each time it is subscribed. It maps the first row
    // into a ChatAdminData, or signals EmptyResultSetException when row 0 does not exist. One
    // query object is created here and shared by every run of the callable.
    @Override
    public Single<ChatAdminData> observeAdminData() {
        final String _sql = "SELECT * FROM chatAdminData WHERE id = 0 LIMIT 1";
        // The argument count is 0 because the id is fixed in the SQL text, so no value is ever
        // bound to this query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<ChatAdminData>() {
            @Override
            public ChatAdminData call() throws Exception {
                // Reads without a cancellation signal and without copying the cursor. The cursor
                // is closed in finally even when mapping a column throws.
                final Cursor _cursor = DBUtil.query(ChatAdminDaoImpl.this.db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run. A renamed or dropped
                    // column makes getColumnIndexOrThrow throw, instead of silently reading the
                    // wrong column.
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
                    final int _cursorIndexOfApplicationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationStatus");
                    final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
                    final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
                    final ChatAdminData _result;
                    // LIMIT 1 together with moveToFirst means at most one row is mapped. On an
                    // empty cursor, _result stays null and the check below turns that into an
                    // error.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final boolean _tmpActive;
                        final int _tmp;
                        // Example: a stored 1 gives active true, and a stored 0 gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        final String _tmpWelcomeMessage;
                        if (_cursor.isNull(_cursorIndexOfWelcomeMessage)) {
                            _tmpWelcomeMessage = null;
                        } else {
                            _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                        }
                        final String _tmpPersistentMessage;
                        if (_cursor.isNull(_cursorIndexOfPersistentMessage)) {
                            _tmpPersistentMessage = null;
                        } else {
                            _tmpPersistentMessage = _cursor.getString(_cursorIndexOfPersistentMessage);
                        }
                        // Each date column is first checked with isNull and read into a nullable
                        // Long. A NULL column therefore reaches toDate as null rather than being
                        // read as a number.
                        final Long _tmpPersistentMessageCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfPersistentMessageCreatedAt)) {
                            _tmpPersistentMessageCreatedAt = null;
                        } else {
                            _tmpPersistentMessageCreatedAt = _cursor.getLong(_cursorIndexOfPersistentMessageCreatedAt);
                        }
                        final Date _tmpPersistentMessageCreatedAt_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpPersistentMessageCreatedAt);
                        final Long _tmpAgentScheduleStartDate;
                        if (_cursor.isNull(_cursorIndexOfAgentScheduleStartDate)) {
                            _tmpAgentScheduleStartDate = null;
                        } else {
                            _tmpAgentScheduleStartDate = _cursor.getLong(_cursorIndexOfAgentScheduleStartDate);
                        }
                        final Date _tmpAgentScheduleStartDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpAgentScheduleStartDate);
                        final Long _tmpAgentScheduleEndDate;
                        if (_cursor.isNull(_cursorIndexOfAgentScheduleEndDate)) {
                            _tmpAgentScheduleEndDate = null;
                        } else {
                            _tmpAgentScheduleEndDate = _cursor.getLong(_cursorIndexOfAgentScheduleEndDate);
                        }
                        final Date _tmpAgentScheduleEndDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpAgentScheduleEndDate);
                        final String _tmpAgentStatus;
                        if (_cursor.isNull(_cursorIndexOfAgentStatus)) {
                            _tmpAgentStatus = null;
                        } else {
                            _tmpAgentStatus = _cursor.getString(_cursorIndexOfAgentStatus);
                        }
                        // The stored string goes back through the same converter that wrote it,
                        // giving the ChatAdminData.AgentStatus value the constructor expects.
                        final ChatAdminData.AgentStatus _tmpAgentStatus_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toAgentStatus(_tmpAgentStatus);
                        final Integer _tmpSurveyValability;
                        if (_cursor.isNull(_cursorIndexOfSurveyValability)) {
                            _tmpSurveyValability = null;
                        } else {
                            _tmpSurveyValability = _cursor.getInt(_cursorIndexOfSurveyValability);
                        }
                        final Integer _tmpHasActiveChat;
                        if (_cursor.isNull(_cursorIndexOfHasActiveChat)) {
                            _tmpHasActiveChat = null;
                        } else {
                            _tmpHasActiveChat = _cursor.getInt(_cursorIndexOfHasActiveChat);
                        }
                        // Restores the three-state flag. A null Integer stays null; otherwise 0
                        // gives false and any other value gives true.
                        final Boolean _tmpHasActiveChat_1;
                        if (_tmpHasActiveChat == null) {
                            _tmpHasActiveChat_1 = null;
                        } else {
                            _tmpHasActiveChat_1 = _tmpHasActiveChat != 0;
                        }
                        final String _tmpSatisfactionSurveyURL;
                        if (_cursor.isNull(_cursorIndexOfSatisfactionSurveyURL)) {
                            _tmpSatisfactionSurveyURL = null;
                        } else {
                            _tmpSatisfactionSurveyURL = _cursor.getString(_cursorIndexOfSatisfactionSurveyURL);
                        }
                        final String _tmpDispositionCode;
                        if (_cursor.isNull(_cursorIndexOfDispositionCode)) {
                            _tmpDispositionCode = null;
                        } else {
                            _tmpDispositionCode = _cursor.getString(_cursorIndexOfDispositionCode);
                        }
                        final String _tmpChatIdFromDisposition;
                        if (_cursor.isNull(_cursorIndexOfChatIdFromDisposition)) {
                            _tmpChatIdFromDisposition = null;
                        } else {
                            _tmpChatIdFromDisposition = _cursor.getString(_cursorIndexOfChatIdFromDisposition);
                        }
                        final Long _tmpDispositionReceivedDate;
                        if (_cursor.isNull(_cursorIndexOfDispositionReceivedDate)) {
                            _tmpDispositionReceivedDate = null;
                        } else {
                            _tmpDispositionReceivedDate = _cursor.getLong(_cursorIndexOfDispositionReceivedDate);
                        }
                        final Date _tmpDispositionReceivedDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpDispositionReceivedDate);
                        final String _tmpDispositionCodeEmployeeId;
                        if (_cursor.isNull(_cursorIndexOfDispositionCodeEmployeeId)) {
                            _tmpDispositionCodeEmployeeId = null;
                        } else {
                            _tmpDispositionCodeEmployeeId = _cursor.getString(_cursorIndexOfDispositionCodeEmployeeId);
                        }
                        final String _tmpApplicationStatus;
                        if (_cursor.isNull(_cursorIndexOfApplicationStatus)) {
                            _tmpApplicationStatus = null;
                        } else {
                            _tmpApplicationStatus = _cursor.getString(_cursorIndexOfApplicationStatus);
                        }
                        final ChatAdminData.ApplicationStatus _tmpApplicationStatus_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toApplicationStatus(_tmpApplicationStatus);
                        final String _tmpConversationType;
                        if (_cursor.isNull(_cursorIndexOfConversationType)) {
                            _tmpConversationType = null;
                        } else {
                            _tmpConversationType = _cursor.getString(_cursorIndexOfConversationType);
                        }
                        final ConversationType _tmpConversationType_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toConversationType(_tmpConversationType);
                        final String _tmpGdprMessage;
                        if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
                            _tmpGdprMessage = null;
                        } else {
                            _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
                        }
                        // Constructor arguments follow the same 18-column order used by the write
                        // adapters, with dates and statuses already converted back from their
                        // stored forms.
                        _result = new ChatAdminData(_tmpId, _tmpActive, _tmpWelcomeMessage, _tmpPersistentMessage, _tmpPersistentMessageCreatedAt_1, _tmpAgentScheduleStartDate_1, _tmpAgentScheduleEndDate_1, _tmpAgentStatus_1, _tmpSurveyValability, _tmpHasActiveChat_1, _tmpSatisfactionSurveyURL, _tmpDispositionCode, _tmpChatIdFromDisposition, _tmpDispositionReceivedDate_1, _tmpDispositionCodeEmployeeId, _tmpApplicationStatus_1, _tmpConversationType_1, _tmpGdprMessage);
                    } else {
                        _result = null;
                    }
                    // An empty table becomes an error, so subscribers receive onError instead of a
                    // value. An RxJava Single cannot emit null.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the shared query object to Room only when the callable itself is
            // garbage-collected. The same object serves every subscription, so it cannot be
            // released after a single run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Inserts the row inside a transaction and returns the SQLite rowid. Because of OR IGNORE, an
    // id that is already present leaves the old row in place, and the returned value signals no
    // insert (Room reports -1) instead of throwing.
    @Override
    public long insertAdminData(ChatAdminData adminData) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long _result = this.insertionAdapter.insertAndReturnId(adminData);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    // Overwrites the disposition fields of row 0 only. The binding indexes follow the SQL column
    // order, not the parameter order: disposition 1, dispositionReceivedDate 2, chatId 3,
    // employeeId 4. Each null argument stores SQL NULL in its column.
    @Override
    public void updateDisposition(String disposition, String chatId, String dispositionReceivedDate, String employeeId) {
        this.db.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement. It is released in finally, after endTransaction,
        // so the next caller can reuse it even when the update throws.
        final SupportSQLiteStatement _stmt = this.updateDispositionStatement.acquire();
        if (disposition == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, disposition);
        }
        if (dispositionReceivedDate == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, dispositionReceivedDate);
        }
        if (chatId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, chatId);
        }
        if (employeeId == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, employeeId);
        }
        // The parameters are bound before the transaction starts, and only the execute runs inside
        // it. The affected-row count from executeUpdateDelete is ignored, so a missing row 0 goes
        // unnoticed.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release comes after endTransaction on every path, so the statement returns to the
            // holder only once its transaction has finished.
            this.updateDispositionStatement.release(_stmt);
        }
    }

    // Calls DispositionStore's default saveAdminData, not this class's override. The call runs
    // inside this method's own transaction, so whatever database work that default does is
    // committed together or rolled back if it throws.
    @Override
    public void updateAdminData(ChatAdminData chatAdminData) {
        this.db.beginTransaction();
        try {
            DispositionStore.super.saveAdminData(chatAdminData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    // Synchronous counterpart of observeAdminData. It runs the same row-0 query on the calling
    // thread and returns null, rather than an error, when row 0 does not exist.
    @Override
    public ChatAdminData loadDisposition() {
        final String _sql = "SELECT * FROM chatAdminData WHERE id = 0 LIMIT 1";
        // A fresh query object is taken for each call. It is released in finally once the row has
        // been mapped.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // Runs the query immediately and without copying the cursor. Every column is read before
        // the cursor is closed below.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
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
            final int _cursorIndexOfApplicationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationStatus");
            final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationType");
            final int _cursorIndexOfGdprMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "gdprMessage");
            final ChatAdminData _result;
            // Mapping matches observeAdminData column for column. An empty table simply leaves
            // _result null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                _tmpActive = _tmp != 0;
                final String _tmpWelcomeMessage;
                if (_cursor.isNull(_cursorIndexOfWelcomeMessage)) {
                    _tmpWelcomeMessage = null;
                } else {
                    _tmpWelcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
                }
                final String _tmpPersistentMessage;
                if (_cursor.isNull(_cursorIndexOfPersistentMessage)) {
                    _tmpPersistentMessage = null;
                } else {
                    _tmpPersistentMessage = _cursor.getString(_cursorIndexOfPersistentMessage);
                }
                final Long _tmpPersistentMessageCreatedAt;
                if (_cursor.isNull(_cursorIndexOfPersistentMessageCreatedAt)) {
                    _tmpPersistentMessageCreatedAt = null;
                } else {
                    _tmpPersistentMessageCreatedAt = _cursor.getLong(_cursorIndexOfPersistentMessageCreatedAt);
                }
                final Date _tmpPersistentMessageCreatedAt_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpPersistentMessageCreatedAt);
                final Long _tmpAgentScheduleStartDate;
                if (_cursor.isNull(_cursorIndexOfAgentScheduleStartDate)) {
                    _tmpAgentScheduleStartDate = null;
                } else {
                    _tmpAgentScheduleStartDate = _cursor.getLong(_cursorIndexOfAgentScheduleStartDate);
                }
                final Date _tmpAgentScheduleStartDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpAgentScheduleStartDate);
                final Long _tmpAgentScheduleEndDate;
                if (_cursor.isNull(_cursorIndexOfAgentScheduleEndDate)) {
                    _tmpAgentScheduleEndDate = null;
                } else {
                    _tmpAgentScheduleEndDate = _cursor.getLong(_cursorIndexOfAgentScheduleEndDate);
                }
                final Date _tmpAgentScheduleEndDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpAgentScheduleEndDate);
                final String _tmpAgentStatus;
                if (_cursor.isNull(_cursorIndexOfAgentStatus)) {
                    _tmpAgentStatus = null;
                } else {
                    _tmpAgentStatus = _cursor.getString(_cursorIndexOfAgentStatus);
                }
                final ChatAdminData.AgentStatus _tmpAgentStatus_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toAgentStatus(_tmpAgentStatus);
                final Integer _tmpSurveyValability;
                if (_cursor.isNull(_cursorIndexOfSurveyValability)) {
                    _tmpSurveyValability = null;
                } else {
                    _tmpSurveyValability = _cursor.getInt(_cursorIndexOfSurveyValability);
                }
                final Integer _tmpHasActiveChat;
                if (_cursor.isNull(_cursorIndexOfHasActiveChat)) {
                    _tmpHasActiveChat = null;
                } else {
                    _tmpHasActiveChat = _cursor.getInt(_cursorIndexOfHasActiveChat);
                }
                final Boolean _tmpHasActiveChat_1;
                if (_tmpHasActiveChat == null) {
                    _tmpHasActiveChat_1 = null;
                } else {
                    _tmpHasActiveChat_1 = _tmpHasActiveChat != 0;
                }
                final String _tmpSatisfactionSurveyURL;
                if (_cursor.isNull(_cursorIndexOfSatisfactionSurveyURL)) {
                    _tmpSatisfactionSurveyURL = null;
                } else {
                    _tmpSatisfactionSurveyURL = _cursor.getString(_cursorIndexOfSatisfactionSurveyURL);
                }
                final String _tmpDispositionCode;
                if (_cursor.isNull(_cursorIndexOfDispositionCode)) {
                    _tmpDispositionCode = null;
                } else {
                    _tmpDispositionCode = _cursor.getString(_cursorIndexOfDispositionCode);
                }
                final String _tmpChatIdFromDisposition;
                if (_cursor.isNull(_cursorIndexOfChatIdFromDisposition)) {
                    _tmpChatIdFromDisposition = null;
                } else {
                    _tmpChatIdFromDisposition = _cursor.getString(_cursorIndexOfChatIdFromDisposition);
                }
                final Long _tmpDispositionReceivedDate;
                if (_cursor.isNull(_cursorIndexOfDispositionReceivedDate)) {
                    _tmpDispositionReceivedDate = null;
                } else {
                    _tmpDispositionReceivedDate = _cursor.getLong(_cursorIndexOfDispositionReceivedDate);
                }
                final Date _tmpDispositionReceivedDate_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toDate(_tmpDispositionReceivedDate);
                final String _tmpDispositionCodeEmployeeId;
                if (_cursor.isNull(_cursorIndexOfDispositionCodeEmployeeId)) {
                    _tmpDispositionCodeEmployeeId = null;
                } else {
                    _tmpDispositionCodeEmployeeId = _cursor.getString(_cursorIndexOfDispositionCodeEmployeeId);
                }
                final String _tmpApplicationStatus;
                if (_cursor.isNull(_cursorIndexOfApplicationStatus)) {
                    _tmpApplicationStatus = null;
                } else {
                    _tmpApplicationStatus = _cursor.getString(_cursorIndexOfApplicationStatus);
                }
                final ChatAdminData.ApplicationStatus _tmpApplicationStatus_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toApplicationStatus(_tmpApplicationStatus);
                final String _tmpConversationType;
                if (_cursor.isNull(_cursorIndexOfConversationType)) {
                    _tmpConversationType = null;
                } else {
                    _tmpConversationType = _cursor.getString(_cursorIndexOfConversationType);
                }
                final ConversationType _tmpConversationType_1 = ChatAdminData.ChatAdminDataTypeConvertors.INSTANCE.toConversationType(_tmpConversationType);
                final String _tmpGdprMessage;
                if (_cursor.isNull(_cursorIndexOfGdprMessage)) {
                    _tmpGdprMessage = null;
                } else {
                    _tmpGdprMessage = _cursor.getString(_cursorIndexOfGdprMessage);
                }
                // Built from the first and only row. Dates, enums and the nullable flag have
                // already been converted back from their stored forms above.
                _result = new ChatAdminData(_tmpId, _tmpActive, _tmpWelcomeMessage, _tmpPersistentMessage, _tmpPersistentMessageCreatedAt_1, _tmpAgentScheduleStartDate_1, _tmpAgentScheduleEndDate_1, _tmpAgentStatus_1, _tmpSurveyValability, _tmpHasActiveChat_1, _tmpSatisfactionSurveyURL, _tmpDispositionCode, _tmpChatIdFromDisposition, _tmpDispositionReceivedDate_1, _tmpDispositionCodeEmployeeId, _tmpApplicationStatus_1, _tmpConversationType_1, _tmpGdprMessage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query object on every exit path, including a
            // mapping failure. Unlike in observeAdminData, the query object is released right
            // away, because this call is its only use.
            _cursor.close();
            _statement.release();
        }
    }
}
