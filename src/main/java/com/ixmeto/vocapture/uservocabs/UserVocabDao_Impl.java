/*
 * Maps `Vocab` objects to and from rows of the `Vocabs` table through Room's SQLite layer,
 * implementing `UserVocabDao`. The constructor builds three entity adapters (insert, delete,
 * update) and one shared statement (delete all), all tied to the same `RoomDatabase`; the write
 * methods wrap them in transactions. The read methods bind parameters into pooled
 * `RoomSQLiteQuery` objects and copy each cursor row into a new `Vocab` column by column. The
 * column-to-object copy is repeated in every reader. The paged readers return `DataSource.Factory`
 * objects that re-run their query page by page. Dates and metadata cross the boundary only through
 * the shared `Converters` instance, in both directions.
 */
package com.ixmeto.vocapture.uservocabs;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserVocabDao_Impl implements UserVocabDao {
  // Database every adapter, statement and query in this class runs against; transactions begun and
  // ended here apply to whichever adapter call sits between them.
  private final RoomDatabase __db;

  // Prepared-statement wrapper for single and batch inserts; its bind order must match the column
  // list in its SQL exactly.
  private final EntityInsertionAdapter<Vocab> __insertionAdapterOfVocab;

  // Deletes by matching only the `word` column, so any two `Vocab` objects with the same word
  // delete the same row.
  private final EntityDeletionOrUpdateAdapter<Vocab> __deletionAdapterOfVocab;

  // Rewrites every column of the row whose `word` equals the object's word; it binds 14
  // parameters, one more than the insert.
  private final EntityDeletionOrUpdateAdapter<Vocab> __updateAdapterOfVocab;

  // Reusable parameterless statement that wipes the table; callers must pair each acquire with a
  // release so the cached statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Single converter instance shared by all binders and row readers, so a date or metadata value
  // written by `bind` is read back through the matching method of the same object.
  private final Converters __converters = new Converters();

  // All adapters are created eagerly here but compile their SQL only when first used, so
  // constructing the DAO does no database work.
  public UserVocabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVocab = new EntityInsertionAdapter<Vocab>(__db) {
      @Override
      public String createQuery() {
        // `OR IGNORE` means a row that would break a uniqueness or primary-key constraint is
        // skipped without an exception, so inserting an existing entry leaves the stored row
        // unchanged rather than overwriting it. The 13 placeholders are filled by position in the
        // order of this column list.
        return "INSERT OR IGNORE INTO `Vocabs` (`revision`,`createdAt`,`updatedAt`,`tags`,`checkedCount`,`bookmark`,`leitner_isInLeitnerBox`,`leitner_enteredLeitnerBoxAt`,`leitner_currentBox`,`leitner_enteredCurrentBoxAt`,`leitner_needReviewAfter`,`metadata`,`word`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        // A boxed revision may be absent; it is stored as SQL NULL rather than unboxed, which
        // would throw on a null value.
        if (value.getRevision() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRevision());
        }
        final Long _tmp;
        // Dates are stored as the `Long` the converter returns; when it returns null the column
        // gets SQL NULL, and the same pattern repeats for the four other date columns below.
        _tmp = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTags() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTags());
        }
        // Checked count and bookmark level are primitive ints, so they are bound directly with no
        // null check and can never be stored as NULL from this path.
        stmt.bindLong(5, value.getCheckedCount());
        stmt.bindLong(6, value.getBookmarkLevel());
        final int _tmp_2;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn it back
        // with a nonzero test and the filtered queries compare against 1.
        _tmp_2 = value.getLeitner_isInLeitnerBox() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getLeitner_enteredLeitnerBoxAt());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getLeitner_currentBox() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLeitner_currentBox());
        }
        final Long _tmp_4;
        _tmp_4 = __converters.dateToTimestamp(value.getLeitner_enteredCurrentBoxAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __converters.dateToTimestamp(value.getLeitner_needReviewAfter());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final String _tmp_6;
        // Metadata is flattened to text by the converter; a null result becomes SQL NULL, and
        // readers pass the stored text back through `stringToMetadata`.
        _tmp_6 = __converters.metadataToString(value.getMetadata());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        // Word is bound last, at position 13, matching its last place in the column list; it is
        // also the key used by delete, update and lookup.
        if (value.getWord() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWord());
        }
      }
    };
    this.__deletionAdapterOfVocab = new EntityDeletionOrUpdateAdapter<Vocab>(__db) {
      @Override
      public String createQuery() {
        // Only parameter 1 is bound, so the row removed is chosen purely by word; other fields of
        // the passed object are ignored.
        return "DELETE FROM `Vocabs` WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
      }
    };
    this.__updateAdapterOfVocab = new EntityDeletionOrUpdateAdapter<Vocab>(__db) {
      @Override
      public String createQuery() {
        // `OR ABORT` makes a constraint violation fail the statement and throw, and the
        // surrounding transaction then rolls back. If no row has this word, zero rows change and
        // no error is raised.
        return "UPDATE OR ABORT `Vocabs` SET `revision` = ?,`createdAt` = ?,`updatedAt` = ?,`tags` = ?,`checkedCount` = ?,`bookmark` = ?,`leitner_isInLeitnerBox` = ?,`leitner_enteredLeitnerBoxAt` = ?,`leitner_currentBox` = ?,`leitner_enteredCurrentBoxAt` = ?,`leitner_needReviewAfter` = ?,`metadata` = ?,`word` = ? WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vocab value) {
        if (value.getRevision() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRevision());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getUpdatedAt());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        if (value.getTags() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTags());
        }
        stmt.bindLong(5, value.getCheckedCount());
        stmt.bindLong(6, value.getBookmarkLevel());
        final int _tmp_2;
        _tmp_2 = value.getLeitner_isInLeitnerBox() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final Long _tmp_3;
        _tmp_3 = __converters.dateToTimestamp(value.getLeitner_enteredLeitnerBoxAt());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        if (value.getLeitner_currentBox() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getLeitner_currentBox());
        }
        final Long _tmp_4;
        _tmp_4 = __converters.dateToTimestamp(value.getLeitner_enteredCurrentBoxAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Long _tmp_5;
        _tmp_5 = __converters.dateToTimestamp(value.getLeitner_needReviewAfter());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = __converters.metadataToString(value.getMetadata());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        if (value.getWord() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWord());
        }
        // The word is bound a second time as the `WHERE` key, so parameter 13 (new word) and
        // parameter 14 (lookup word) are always equal; this update can change any field except
        // which word a row holds.
        if (value.getWord() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWord());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No `WHERE` clause: every row of the table is removed in one statement.
        final String _query = "DELETE FROM Vocabs";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Vocab vocab) {
    // Blocking calls cannot join a transaction opened by Room's coroutine transaction API on
    // another thread, so this check fails fast instead of deadlocking or writing outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in `finally`: if the adapter throws,
    // `setTransactionSuccessful` is skipped and `endTransaction` rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVocab.insert(vocab);
      // Reached only when the insert returned normally; without this call `endTransaction` would
      // discard the insert.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction opened above is never left open on
      // this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Vocab... vocabs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs are inserted inside one transaction; if one insert throws, every row already
      // inserted in this call is rolled back, while rows skipped by `OR IGNORE` do not count as
      // failures.
      __insertionAdapterOfVocab.insert(vocabs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVocab(final Vocab vocab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` binds the object's word and runs the delete; a word with no matching row deletes
      // nothing and does not throw.
      __deletionAdapterOfVocab.handle(vocab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVocab(final Vocab vocab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A `Vocab` whose word is not yet stored is not inserted by this call; the update simply
      // matches zero rows.
      __updateAdapterOfVocab.handle(vocab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The `true` flag asks Room to run the block inside a transaction context, and the call
    // suspends the coroutine through `continuation` instead of blocking the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquiring the shared statement reuses one compiled `DELETE` instead of compiling it on
        // every call; it is released in `finally` even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released only after the transaction has ended so the statement is not handed to
          // another caller while this one may still be using it.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Vocab getVocab(final String word) {
    // Reads at most the first matching row; the rest of the method maps that single row or returns
    // null.
    final String _sql = "SELECT * FROM Vocabs WHERE word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word binds SQL NULL, and `word = NULL` is never true in SQL, so a null argument
    // always yields a null result here.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    // Plain query with no result sorting step and no cancellation signal; the cursor and pooled
    // statement are both freed in the `finally` below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading so the mapping does not depend
      // on the column order of `SELECT *`; a missing column throws here rather than reading a
      // wrong field.
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedCount");
      final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_isInLeitnerBox");
      final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_enteredLeitnerBoxAt");
      final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_currentBox");
      final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_enteredCurrentBoxAt");
      final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_needReviewAfter");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final Vocab _result;
      // False when no row has this word, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        // The word is read first because `Vocab` takes it in its constructor; every other field is
        // applied afterwards through setters.
        _result = new Vocab(_tmpWord);
        final Integer _tmpRevision;
        // The boxed `Integer` stays null for a NULL column; reading it with `getInt` alone would
        // lose the difference between NULL and a stored value.
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        }
        _result.setRevision(_tmpRevision);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Date _tmpCreatedAt;
        // The stored `Long` (or null) goes back through the same converter used when binding, so a
        // date written by insert or update round-trips through one pair of methods.
        _tmpCreatedAt = __converters.fromTimestamp(_tmp);
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = __converters.fromTimestamp(_tmp_1);
        _result.setUpdatedAt(_tmpUpdatedAt);
        // Tags are read without a null check because `getString` on a NULL column gives null,
        // which fits the nullable tag field bound at position 4.
        _result.setTags(_cursor.getString(_cursorIndexOfTags));
        _result.setCheckedCount(_cursor.getInt(_cursorIndexOfCheckedCount));
        _result.setBookmarkLevel(_cursor.getInt(_cursorIndexOfBookmarkLevel));
        final boolean _tmpLeitner_isInLeitnerBox;
        // Any nonzero integer reads as true; for example a stored 1 gives true and a stored 0
        // gives false, matching the 1/0 written by the binders.
        _tmpLeitner_isInLeitnerBox = _cursor.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
        _result.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
        }
        final Date _tmpLeitner_enteredLeitnerBoxAt;
        _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_2);
        _result.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
        final Integer _tmpLeitner_currentBox;
        if (_cursor.isNull(_cursorIndexOfLeitnerCurrentBox)) {
          _tmpLeitner_currentBox = null;
        } else {
          _tmpLeitner_currentBox = _cursor.getInt(_cursorIndexOfLeitnerCurrentBox);
        }
        _result.setLeitner_currentBox(_tmpLeitner_currentBox);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
        }
        final Date _tmpLeitner_enteredCurrentBoxAt;
        _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_3);
        _result.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
        }
        final Date _tmpLeitner_needReviewAfter;
        _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_4);
        _result.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMetadata);
        // Metadata text, or null for a NULL column, is handed to the converter to rebuild the
        // object; that conversion happens inside the `try`, so the cursor is still closed if it
        // throws.
        _result.setMetadata(__converters.stringToMetadata(_tmp_5));
      } else {
        // Absence is reported as null, not as an exception; callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only once no
      // open cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, Vocab> getAllVocabs(final String startWith) {
    // Prefix search: rows where `word` sorts at or after the prefix and before the prefix followed
    // by U+FFFF. With `ap` bound twice, `apple` and `Apricot` match (NOCASE ignores ASCII case)
    // but `b` does not. Newest `updatedAt` comes first, ties are broken alphabetically, and in
    // SQLite NULL `updatedAt` rows sort last under `DESC`.
    final String _sql = "SELECT * FROM Vocabs WHERE word >= ? COLLATE NOCASE AND word < (? || '\uFFFF') COLLATE NOCASE  ORDER BY updatedAt DESC, word ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    // The same prefix fills the upper bound, where SQL appends U+FFFF to it; both positions must
    // hold the same value or the range would not describe a prefix.
    _argIndex = 2;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    // Parameters are bound once, when this method runs, so every data source the factory creates
    // pages over the same prefix; a new prefix needs a new call.
    return new DataSource.Factory<Integer, Vocab>() {
      @Override
      public LimitOffsetDataSource<Vocab> create() {
        // The paging source wraps the query with `LIMIT`/`OFFSET` per page and watches the
        // `Vocabs` table, so any write through this DAO invalidates it and the paging library then
        // asks the factory for a fresh source.
        return new LimitOffsetDataSource<Vocab>(__db, _statement, false, "Vocabs") {
          @Override
          protected List<Vocab> convertRows(final Cursor arg0) {
            // Runs once per loaded page, so indices are resolved per page against that page's
            // cursor rather than per row.
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(arg0, "revision");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "updatedAt");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(arg0, "tags");
            final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(arg0, "checkedCount");
            final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(arg0, "bookmark");
            final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_isInLeitnerBox");
            final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredLeitnerBoxAt");
            final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_currentBox");
            final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredCurrentBoxAt");
            final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_needReviewAfter");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(arg0, "metadata");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(arg0, "word");
            // Presized to the page's row count so the list does not grow while rows are added; an
            // empty page yields an empty list, not null.
            final List<Vocab> _result = new ArrayList<Vocab>(arg0.getCount());
            // `moveToNext` starts before the first row, so every row of the page is mapped in
            // cursor order, which keeps the `ORDER BY` of the query.
            while(arg0.moveToNext()) {
              final Vocab _item;
              final String _tmpWord;
              _tmpWord = arg0.getString(_cursorIndexOfWord);
              _item = new Vocab(_tmpWord);
              final Integer _tmpRevision;
              if (arg0.isNull(_cursorIndexOfRevision)) {
                _tmpRevision = null;
              } else {
                _tmpRevision = arg0.getInt(_cursorIndexOfRevision);
              }
              _item.setRevision(_tmpRevision);
              final Long _tmp;
              if (arg0.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = arg0.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __converters.fromTimestamp(_tmp);
              _item.setCreatedAt(_tmpCreatedAt);
              final Long _tmp_1;
              if (arg0.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = arg0.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = __converters.fromTimestamp(_tmp_1);
              _item.setUpdatedAt(_tmpUpdatedAt);
              _item.setTags(arg0.getString(_cursorIndexOfTags));
              _item.setCheckedCount(arg0.getInt(_cursorIndexOfCheckedCount));
              _item.setBookmarkLevel(arg0.getInt(_cursorIndexOfBookmarkLevel));
              final boolean _tmpLeitner_isInLeitnerBox;
              _tmpLeitner_isInLeitnerBox = arg0.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
              _item.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
              final Long _tmp_2;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = arg0.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
              }
              final Date _tmpLeitner_enteredLeitnerBoxAt;
              _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_2);
              _item.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
              final Integer _tmpLeitner_currentBox;
              if (arg0.isNull(_cursorIndexOfLeitnerCurrentBox)) {
                _tmpLeitner_currentBox = null;
              } else {
                _tmpLeitner_currentBox = arg0.getInt(_cursorIndexOfLeitnerCurrentBox);
              }
              _item.setLeitner_currentBox(_tmpLeitner_currentBox);
              final Long _tmp_3;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = arg0.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
              }
              final Date _tmpLeitner_enteredCurrentBoxAt;
              _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_3);
              _item.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
              final Long _tmp_4;
              if (arg0.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = arg0.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
              }
              final Date _tmpLeitner_needReviewAfter;
              _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_4);
              _item.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
              final String _tmp_5;
              _tmp_5 = arg0.getString(_cursorIndexOfMetadata);
              _item.setMetadata(__converters.stringToMetadata(_tmp_5));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Vocab> getInLeitnerVocabs(final String startWith) {
    // Same prefix range and ordering as the unfiltered list, narrowed to rows whose flag column
    // equals 1, which is what the binders write for a true flag.
    final String _sql = "SELECT * FROM Vocabs WHERE word >= ? COLLATE NOCASE AND word < (? || '\uFFFF') COLLATE NOCASE AND leitner_isInLeitnerBox = 1 ORDER BY updatedAt DESC, word ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    _argIndex = 2;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    return new DataSource.Factory<Integer, Vocab>() {
      @Override
      public LimitOffsetDataSource<Vocab> create() {
        // Observes the same table name, so inserting, updating or deleting any entry invalidates
        // this filtered list as well, even when the changed row falls outside the filter.
        return new LimitOffsetDataSource<Vocab>(__db, _statement, false, "Vocabs") {
          @Override
          protected List<Vocab> convertRows(final Cursor arg0) {
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(arg0, "revision");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "updatedAt");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(arg0, "tags");
            final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(arg0, "checkedCount");
            final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(arg0, "bookmark");
            final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_isInLeitnerBox");
            final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredLeitnerBoxAt");
            final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_currentBox");
            final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredCurrentBoxAt");
            final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_needReviewAfter");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(arg0, "metadata");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(arg0, "word");
            final List<Vocab> _result = new ArrayList<Vocab>(arg0.getCount());
            // Rows are mapped exactly as in the other readers; the flag is still read even though
            // the query has already required it to be 1.
            while(arg0.moveToNext()) {
              final Vocab _item;
              final String _tmpWord;
              _tmpWord = arg0.getString(_cursorIndexOfWord);
              _item = new Vocab(_tmpWord);
              final Integer _tmpRevision;
              if (arg0.isNull(_cursorIndexOfRevision)) {
                _tmpRevision = null;
              } else {
                _tmpRevision = arg0.getInt(_cursorIndexOfRevision);
              }
              _item.setRevision(_tmpRevision);
              final Long _tmp;
              if (arg0.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = arg0.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __converters.fromTimestamp(_tmp);
              _item.setCreatedAt(_tmpCreatedAt);
              final Long _tmp_1;
              if (arg0.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = arg0.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = __converters.fromTimestamp(_tmp_1);
              _item.setUpdatedAt(_tmpUpdatedAt);
              _item.setTags(arg0.getString(_cursorIndexOfTags));
              _item.setCheckedCount(arg0.getInt(_cursorIndexOfCheckedCount));
              _item.setBookmarkLevel(arg0.getInt(_cursorIndexOfBookmarkLevel));
              final boolean _tmpLeitner_isInLeitnerBox;
              _tmpLeitner_isInLeitnerBox = arg0.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
              _item.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
              final Long _tmp_2;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = arg0.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
              }
              final Date _tmpLeitner_enteredLeitnerBoxAt;
              _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_2);
              _item.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
              final Integer _tmpLeitner_currentBox;
              if (arg0.isNull(_cursorIndexOfLeitnerCurrentBox)) {
                _tmpLeitner_currentBox = null;
              } else {
                _tmpLeitner_currentBox = arg0.getInt(_cursorIndexOfLeitnerCurrentBox);
              }
              _item.setLeitner_currentBox(_tmpLeitner_currentBox);
              final Long _tmp_3;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = arg0.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
              }
              final Date _tmpLeitner_enteredCurrentBoxAt;
              _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_3);
              _item.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
              final Long _tmp_4;
              if (arg0.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = arg0.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
              }
              final Date _tmpLeitner_needReviewAfter;
              _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_4);
              _item.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
              final String _tmp_5;
              _tmp_5 = arg0.getString(_cursorIndexOfMetadata);
              _item.setMetadata(__converters.stringToMetadata(_tmp_5));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Vocab> getBookmarkedVocabs(final String startWith) {
    // Filters on the `bookmark` column, which holds the bookmark level; only level exactly 1
    // matches, so a row stored with level 2 or 0 is left out.
    final String _sql = "SELECT * FROM Vocabs WHERE word >= ? COLLATE NOCASE AND word < (? || '\uFFFF') COLLATE NOCASE AND bookmark = 1 ORDER BY updatedAt DESC, word ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    _argIndex = 2;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    return new DataSource.Factory<Integer, Vocab>() {
      @Override
      public LimitOffsetDataSource<Vocab> create() {
        // The factory again captures the statement bound above, so the bookmark filter and prefix
        // stay fixed for every source it creates.
        return new LimitOffsetDataSource<Vocab>(__db, _statement, false, "Vocabs") {
          @Override
          protected List<Vocab> convertRows(final Cursor arg0) {
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(arg0, "revision");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "updatedAt");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(arg0, "tags");
            final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(arg0, "checkedCount");
            final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(arg0, "bookmark");
            final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_isInLeitnerBox");
            final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredLeitnerBoxAt");
            final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_currentBox");
            final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredCurrentBoxAt");
            final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_needReviewAfter");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(arg0, "metadata");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(arg0, "word");
            final List<Vocab> _result = new ArrayList<Vocab>(arg0.getCount());
            // Rows are copied with the same column-by-column mapping as the other readers, so a
            // stored level other than 1 could not appear here given the filter.
            while(arg0.moveToNext()) {
              final Vocab _item;
              final String _tmpWord;
              _tmpWord = arg0.getString(_cursorIndexOfWord);
              _item = new Vocab(_tmpWord);
              final Integer _tmpRevision;
              if (arg0.isNull(_cursorIndexOfRevision)) {
                _tmpRevision = null;
              } else {
                _tmpRevision = arg0.getInt(_cursorIndexOfRevision);
              }
              _item.setRevision(_tmpRevision);
              final Long _tmp;
              if (arg0.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = arg0.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __converters.fromTimestamp(_tmp);
              _item.setCreatedAt(_tmpCreatedAt);
              final Long _tmp_1;
              if (arg0.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = arg0.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = __converters.fromTimestamp(_tmp_1);
              _item.setUpdatedAt(_tmpUpdatedAt);
              _item.setTags(arg0.getString(_cursorIndexOfTags));
              _item.setCheckedCount(arg0.getInt(_cursorIndexOfCheckedCount));
              _item.setBookmarkLevel(arg0.getInt(_cursorIndexOfBookmarkLevel));
              final boolean _tmpLeitner_isInLeitnerBox;
              _tmpLeitner_isInLeitnerBox = arg0.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
              _item.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
              final Long _tmp_2;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = arg0.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
              }
              final Date _tmpLeitner_enteredLeitnerBoxAt;
              _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_2);
              _item.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
              final Integer _tmpLeitner_currentBox;
              if (arg0.isNull(_cursorIndexOfLeitnerCurrentBox)) {
                _tmpLeitner_currentBox = null;
              } else {
                _tmpLeitner_currentBox = arg0.getInt(_cursorIndexOfLeitnerCurrentBox);
              }
              _item.setLeitner_currentBox(_tmpLeitner_currentBox);
              final Long _tmp_3;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = arg0.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
              }
              final Date _tmpLeitner_enteredCurrentBoxAt;
              _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_3);
              _item.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
              final Long _tmp_4;
              if (arg0.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = arg0.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
              }
              final Date _tmpLeitner_needReviewAfter;
              _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_4);
              _item.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
              final String _tmp_5;
              _tmp_5 = arg0.getString(_cursorIndexOfMetadata);
              _item.setMetadata(__converters.stringToMetadata(_tmp_5));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Vocab> getVocabs(final String startWith, final int inBox) {
    // Requires both the flag set to 1 and an exact box number; a row with NULL
    // `leitner_currentBox` never equals the bound value and is excluded.
    final String _sql = "SELECT * FROM Vocabs WHERE word >= ? COLLATE NOCASE AND word < (? || '\uFFFF') COLLATE NOCASE AND leitner_isInLeitnerBox = 1 AND leitner_currentBox = ? ORDER BY updatedAt DESC, word ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    _argIndex = 2;
    if (startWith == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startWith);
    }
    _argIndex = 3;
    // The `int` box number is widened to a long for binding at position 3, after the two prefix
    // parameters.
    _statement.bindLong(_argIndex, inBox);
    return new DataSource.Factory<Integer, Vocab>() {
      @Override
      public LimitOffsetDataSource<Vocab> create() {
        return new LimitOffsetDataSource<Vocab>(__db, _statement, false, "Vocabs") {
          @Override
          protected List<Vocab> convertRows(final Cursor arg0) {
            final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(arg0, "revision");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(arg0, "updatedAt");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(arg0, "tags");
            final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(arg0, "checkedCount");
            final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(arg0, "bookmark");
            final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_isInLeitnerBox");
            final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredLeitnerBoxAt");
            final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_currentBox");
            final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_enteredCurrentBoxAt");
            final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(arg0, "leitner_needReviewAfter");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(arg0, "metadata");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(arg0, "word");
            final List<Vocab> _result = new ArrayList<Vocab>(arg0.getCount());
            // Same mapping as the other paged readers; each row's `leitner_currentBox` equals the
            // requested box here, given the filter.
            while(arg0.moveToNext()) {
              final Vocab _item;
              final String _tmpWord;
              _tmpWord = arg0.getString(_cursorIndexOfWord);
              _item = new Vocab(_tmpWord);
              final Integer _tmpRevision;
              if (arg0.isNull(_cursorIndexOfRevision)) {
                _tmpRevision = null;
              } else {
                _tmpRevision = arg0.getInt(_cursorIndexOfRevision);
              }
              _item.setRevision(_tmpRevision);
              final Long _tmp;
              if (arg0.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = arg0.getLong(_cursorIndexOfCreatedAt);
              }
              final Date _tmpCreatedAt;
              _tmpCreatedAt = __converters.fromTimestamp(_tmp);
              _item.setCreatedAt(_tmpCreatedAt);
              final Long _tmp_1;
              if (arg0.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = arg0.getLong(_cursorIndexOfUpdatedAt);
              }
              final Date _tmpUpdatedAt;
              _tmpUpdatedAt = __converters.fromTimestamp(_tmp_1);
              _item.setUpdatedAt(_tmpUpdatedAt);
              _item.setTags(arg0.getString(_cursorIndexOfTags));
              _item.setCheckedCount(arg0.getInt(_cursorIndexOfCheckedCount));
              _item.setBookmarkLevel(arg0.getInt(_cursorIndexOfBookmarkLevel));
              final boolean _tmpLeitner_isInLeitnerBox;
              _tmpLeitner_isInLeitnerBox = arg0.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
              _item.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
              final Long _tmp_2;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = arg0.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
              }
              final Date _tmpLeitner_enteredLeitnerBoxAt;
              _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_2);
              _item.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
              final Integer _tmpLeitner_currentBox;
              if (arg0.isNull(_cursorIndexOfLeitnerCurrentBox)) {
                _tmpLeitner_currentBox = null;
              } else {
                _tmpLeitner_currentBox = arg0.getInt(_cursorIndexOfLeitnerCurrentBox);
              }
              _item.setLeitner_currentBox(_tmpLeitner_currentBox);
              final Long _tmp_3;
              if (arg0.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = arg0.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
              }
              final Date _tmpLeitner_enteredCurrentBoxAt;
              _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_3);
              _item.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
              final Long _tmp_4;
              if (arg0.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = arg0.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
              }
              final Date _tmpLeitner_needReviewAfter;
              _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_4);
              _item.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
              final String _tmp_5;
              _tmp_5 = arg0.getString(_cursorIndexOfMetadata);
              _item.setMetadata(__converters.stringToMetadata(_tmp_5));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Vocab> getVocabsForReview(final Date thresh) {
    // Picks rows that are flagged 1, whose box number is below 6, and whose stored review time is
    // strictly before the threshold. A row with NULL box or NULL review time fails its comparison
    // and is never returned. If the converter turns `thresh` into 2000, a row storing 1000
    // qualifies because 1000 < 2000, while a row storing 2000 does not.
    final String _sql = "SELECT * FROM Vocabs WHERE leitner_isInLeitnerBox = 1 AND leitner_currentBox < 6 AND leitner_needReviewAfter < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    // The threshold is converted with the same date converter used when writing, so it is compared
    // against review times in the same stored form; a null converter result binds NULL and matches
    // no rows.
    _tmp = __converters.dateToTimestamp(thresh);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // This query blocks the calling thread and runs outside any transaction, unlike `deleteAll`.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCheckedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkedCount");
      final int _cursorIndexOfBookmarkLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfLeitnerIsInLeitnerBox = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_isInLeitnerBox");
      final int _cursorIndexOfLeitnerEnteredLeitnerBoxAt = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_enteredLeitnerBoxAt");
      final int _cursorIndexOfLeitnerCurrentBox = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_currentBox");
      final int _cursorIndexOfLeitnerEnteredCurrentBoxAt = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_enteredCurrentBoxAt");
      final int _cursorIndexOfLeitnerNeedReviewAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "leitner_needReviewAfter");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      // Holds all due rows at once, in no defined order since the query has no `ORDER BY`; with
      // nothing due the list is empty rather than null.
      final List<Vocab> _result = new ArrayList<Vocab>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Vocab _item;
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        // As in the other readers, word goes into the constructor and every remaining column is
        // set afterwards.
        _item = new Vocab(_tmpWord);
        final Integer _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getInt(_cursorIndexOfRevision);
        }
        _item.setRevision(_tmpRevision);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Date _tmpCreatedAt;
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_1);
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        final Date _tmpUpdatedAt;
        _tmpUpdatedAt = __converters.fromTimestamp(_tmp_2);
        _item.setUpdatedAt(_tmpUpdatedAt);
        _item.setTags(_cursor.getString(_cursorIndexOfTags));
        _item.setCheckedCount(_cursor.getInt(_cursorIndexOfCheckedCount));
        _item.setBookmarkLevel(_cursor.getInt(_cursorIndexOfBookmarkLevel));
        final boolean _tmpLeitner_isInLeitnerBox;
        _tmpLeitner_isInLeitnerBox = _cursor.getInt(_cursorIndexOfLeitnerIsInLeitnerBox) != 0;
        _item.setLeitner_isInLeitnerBox(_tmpLeitner_isInLeitnerBox);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLeitnerEnteredLeitnerBoxAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLeitnerEnteredLeitnerBoxAt);
        }
        final Date _tmpLeitner_enteredLeitnerBoxAt;
        _tmpLeitner_enteredLeitnerBoxAt = __converters.fromTimestamp(_tmp_3);
        _item.setLeitner_enteredLeitnerBoxAt(_tmpLeitner_enteredLeitnerBoxAt);
        final Integer _tmpLeitner_currentBox;
        if (_cursor.isNull(_cursorIndexOfLeitnerCurrentBox)) {
          _tmpLeitner_currentBox = null;
        } else {
          _tmpLeitner_currentBox = _cursor.getInt(_cursorIndexOfLeitnerCurrentBox);
        }
        _item.setLeitner_currentBox(_tmpLeitner_currentBox);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLeitnerEnteredCurrentBoxAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfLeitnerEnteredCurrentBoxAt);
        }
        final Date _tmpLeitner_enteredCurrentBoxAt;
        _tmpLeitner_enteredCurrentBoxAt = __converters.fromTimestamp(_tmp_4);
        _item.setLeitner_enteredCurrentBoxAt(_tmpLeitner_enteredCurrentBoxAt);
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfLeitnerNeedReviewAfter)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfLeitnerNeedReviewAfter);
        }
        final Date _tmpLeitner_needReviewAfter;
        _tmpLeitner_needReviewAfter = __converters.fromTimestamp(_tmp_5);
        _item.setLeitner_needReviewAfter(_tmpLeitner_needReviewAfter);
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfMetadata);
        _item.setMetadata(__converters.stringToMetadata(_tmp_6));
        _result.add(_item);
      }
      // Returned from inside `try`, so the cursor and statement are released in `finally` after
      // the list is fully built.
      return _result;
    } finally {
      // Same close-then-release order as `getVocab`, returning the pooled statement only after its
      // cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }
}
