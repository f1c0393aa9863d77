/*
 * Room DAO over the Vocabs table, offering single-word lookup, replacing inserts, bulk delete,
 * paged prefix searches sorted case-insensitively, and a one-shot review query. The paged queries
 * return DataSource.Factory, so the paging library runs them one page at a time. The other
 * non-suspend calls block the calling thread.
 */
package com.ixmeto.vocapture.uservocabs

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface UserVocabDao {
    @Query("SELECT * from Vocabs WHERE word = :word")
    fun getVocab(word: String): Vocab?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vocab: Vocab)

    @Query("DELETE from Vocabs")
    suspend fun deleteAll()

    /**
     * The pattern is startWith followed by %, so "ab" becomes "ab%" and the empty default matches
     * every word; SQLite's LIKE ignores ASCII case, and a % or _ inside startWith acts as a
     * wildcard.
     */
    @Query("SELECT * from Vocabs WHERE word LIKE :startWith||'%' ORDER BY word COLLATE NOCASE ASC")
    fun getAllVocabs(startWith: String = ""): DataSource.Factory<Int, Vocab>

    @Query("SELECT * from Vocabs WHERE word LIKE :startWith||'%' AND leitner_isInLeitnerBox = 1 ORDER BY word COLLATE NOCASE ASC")
    fun getInLeitnerVocabs(startWith: String = ""): DataSource.Factory<Int, Vocab>

    @Query("SELECT * from Vocabs WHERE word LIKE :startWith||'%' AND bookmark = 1 ORDER BY word COLLATE NOCASE ASC")
    fun getBookmarkedVocabs(startWith: String = ""): DataSource.Factory<Int, Vocab>

    /**
     * Picks the Leitner box words whose current box is exactly inBox, so inBox = 2 returns box 2
     * alone.
     */
    @Query("SELECT * from Vocabs WHERE word LIKE :startWith||'%' AND leitner_isInLeitnerBox = 1 AND leitner_currentBox = :inBox ORDER BY word COLLATE NOCASE ASC")
    fun getVocabs(startWith: String = "", inBox: Int): DataSource.Factory<Int, Vocab>

    /**
     * With REPLACE, a row whose key clashes is deleted and the new row takes its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg vocabs: Vocab)

    @Delete
    fun deleteVocab(vocab: Vocab)

    /**
     * Room matches the row by primary key; if no row matches, nothing changes.
     */
    @Update
    fun updateVocab(vocab: Vocab)

    /**
     * AND binds tighter than OR, so this reads as (in a Leitner box and entered the current box at
     * or before date) or (not in a box and revision = 0); date goes through Converters as
     * milliseconds.
     */
    @Query("SELECT * from Vocabs WHERE leitner_isInLeitnerBox AND leitner_enteredCurrentBoxAt <= :date OR leitner_isInLeitnerBox = 0 AND revision = 0 ORDER BY word COLLATE NOCASE ASC")
    fun getVocabsForReview(date: Date): List<Vocab>
}
