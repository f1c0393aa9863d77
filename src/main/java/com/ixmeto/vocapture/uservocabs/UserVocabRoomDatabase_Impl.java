/*
 * Opens the SQLite file through the configuration's open-helper factory and hooks Room's lifecycle
 * into it. On first creation, Vocabs and room_master_table are created and the identity hash is
 * stored, then the builder's callbacks run. Each open records the database and starts the
 * invalidation tracker before those callbacks. The DAO is built lazily, once for each database
 * instance.
 */
package com.ixmeto.vocapture.uservocabs;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room implementation of UserVocabRoomDatabase, which Room's runtime loads by name. It creates the
 * Vocabs table with the columns that UserVocabDao_Impl binds and reads, keyed by word, and tracks
 * Vocabs so that the paged lists refresh after a change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserVocabRoomDatabase_Impl extends UserVocabRoomDatabase {
  // Room stores this value in room_master_table and checks it on open; RoomOpenHelper receives it
  // as both the identity and the legacy hash.
  private static final String IDENTITY_HASH = "8b5e3c1f0a7d4e2b9c6f1a3d5e7b9c0f";

  private volatile UserVocabDao _userVocabDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; a file at another version goes through
    // RoomOpenHelper's migration handling as the configuration directs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vocabs` (`revision` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `tags` TEXT NOT NULL, `checkedCount` INTEGER NOT NULL, `bookmark` INTEGER NOT NULL, `leitner_isInLeitnerBox` INTEGER NOT NULL, `leitner_enteredLeitnerBoxAt` INTEGER, `leitner_currentBox` INTEGER, `leitner_enteredCurrentBoxAt` INTEGER, `leitner_needReviewAfter` INTEGER, `metadata` TEXT NOT NULL, `word` TEXT NOT NULL, PRIMARY KEY(`word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room's master row always uses id 42, so OR REPLACE keeps a single row holding the
        // current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Vocabs`");
        // Each builder callback is told of the destructive migration only after Vocabs has been
        // dropped.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The builder's callbacks run here, UserVocabRoomDatabase's pre-Room copy among them.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded first, so the invalidation tracker and the builder's onOpen
        // callbacks find Room already attached to it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Whatever schema is found on open is accepted; its columns are not compared with the
        // Vocabs definition.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Vocabs is the only observed table and has no shadow or view tables, so writes to it
    // invalidate queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Vocabs");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread. The delete runs in a transaction, so a failure
    // rolls it back and endTransaction still runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Vocabs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public UserVocabDao UserVocabDao() {
    // The volatile read skips the lock once the DAO is set, and the second check inside the lock
    // makes sure only one UserVocabDao_Impl is built.
    if (_userVocabDao != null) {
      return _userVocabDao;
    } else {
      synchronized(this) {
        if(_userVocabDao == null) {
          _userVocabDao = new UserVocabDao_Impl(this);
        }
        return _userVocabDao;
      }
    }
  }
}
