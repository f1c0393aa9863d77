/*
 * Builds the app's single Room database and, when that database is first created, imports vocabs
 * from an older non-Room SQLite file. getDatabase uses double-checked locking on a volatile field,
 * so concurrent callers share one instance. The creation callback runs readPreRoomDatabase on a
 * new background thread and bulk-inserts its rows through the DAO. readPreRoomDatabase maps each
 * legacy row to a Vocab and turns stored seconds into Date milliseconds.
 */
package com.ixmeto.vocapture.uservocabs

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.ixmeto.vocapture.VocaptureApplication
import java.io.File
import java.util.Date
import java.util.concurrent.Executors

/**
 * If Vocab's columns change, version 1 must be raised and a migration supplied, or Room fails when
 * it opens the database.
 */
@Database(entities = [Vocab::class],
        version = 1, exportSchema = true)
@TypeConverters(Converters::class)
abstract class UserVocabRoomDatabase: RoomDatabase() {
    abstract fun UserVocabDao(): UserVocabDao

    companion object {
        @Volatile
        private var INSTANCE: UserVocabRoomDatabase? = null
        /**
         * The unlocked read is the fast path once the instance exists.
         */
        fun getDatabase(context: Context): UserVocabRoomDatabase {
            val tmpInstance = INSTANCE
            return if (tmpInstance != null) {
                tmpInstance
            } else {
                synchronized(this) {
                    // Another thread may have built it while this one waited for the lock.
                    INSTANCE?.let { return it }
                    // Room resolves "user.db" under the app's databases directory, so this is a
                    // different file from the legacy filesDir/user.db checked below.
                    val instance = Room.databaseBuilder(
                            context.applicationContext,
                            UserVocabRoomDatabase::class.java,
                            "user.db"
                    ).addCallback(object : RoomDatabase.Callback() {
                        // Room calls this only when it first creates its own database file, so the
                        // import runs once and not on each launch.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // try to read old database
                            if (File(VocaptureApplication.context.filesDir.path + "/user.db").exists()) {

                                // insert vocabs read from pre-room database
                                Executors.newSingleThreadExecutor().execute {
                                    // The import runs on its own thread, so the first query does
                                    // not wait for it.
                                    val vocabs = readPreRoomDatabase(context.applicationContext)
                                    // Room opens the file lazily, on the first access after
                                    // build() has returned, so INSTANCE is already assigned when
                                    // this runs.
                                    INSTANCE!!.UserVocabDao().insertAll(*vocabs.toTypedArray())
                                }

                            }
                        }
                    }).allowMainThreadQueries().build()
                    INSTANCE = instance
                    instance
                }
            }
        }

        internal fun readPreRoomDatabase(context: Context): MutableList<Vocab> {
            val helper = UserDbHelper(context)
            val cursor = helper.writableDatabase.rawQuery("SELECT word, revision, createdAt, updatedAt, tags, metadata, checkedCount, bookmark, " +
                    "leitner_isInLeitnerBox, leitner_enteredLeitnerBoxAt, leitner_currentBox, leitner_enteredCurrentBoxAt " +
                    "FROM Vocabs;", arrayOf())

            val vocabs = mutableListOf<Vocab>()
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val word = cursor.getString(0)
                // Nullable columns are checked with isNull first, so a NULL stays null instead of
                // becoming a number.
                val revision = if (cursor.isNull(1)) null else cursor.getInt(1)
                // The legacy columns hold seconds, so 1500000000 becomes 1500000000000 ms for
                // Date.
                val createdAt = Date(cursor.getLong(2) * 1000)
                val updatedAt = Date(cursor.getLong(3) * 1000)
                val tags = cursor.getString(4)
                val metadata = Gson().fromJson(cursor.getString(5), Vocab.VocabMetadata::class.java)
                val checkedCount = cursor.getInt(6)
                val bookmark = cursor.getInt(7)
                // Only the stored value 1 counts as true; any other integer, such as 2, gives
                // false.
                val isInLeitnerBox = cursor.getInt(8) == 1
                val enteredLeitnerBoxAt = if (cursor.isNull(9)) null else Date(cursor.getLong(9) * 1000)
                val currentBox = if (cursor.isNull(10)) null else cursor.getInt(10)
                val enteredCurrentBoxAt = if (cursor.isNull(11)) null else Date(cursor.getLong(11) * 1000 )
                // These are positional arguments in Vocab's constructor order, where metadata
                // follows bookmark rather than matching the column order.
                vocabs.add(Vocab(word, revision, createdAt, updatedAt, tags, checkedCount, bookmark, metadata, isInLeitnerBox, enteredLeitnerBoxAt, currentBox, enteredCurrentBoxAt))
                cursor.moveToNext()
            }
            // The cursor is closed before its helper's database connection.
            cursor.close()
            helper.close()

            return vocabs
        }
    }
}
