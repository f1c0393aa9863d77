/*
 * Tests the user vocab data layer without the UI. It covers repository get-or-create and update,
 * which vocabs the review query picks, the interval per Leitner box that sets a review date, and
 * the Room type converters. It also covers copying an older database file into Room when Room
 * first creates its database.
 */
package com.ixmeto.vocapture

import android.database.sqlite.SQLiteDatabase
import com.ixmeto.vocapture.uservocabs.Converters
import com.ixmeto.vocapture.uservocabs.UserVocabRepository
import com.ixmeto.vocapture.uservocabs.Vocab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Date

class UserVocabsTest : AppCase() {
    /**
     * One day in milliseconds, as a Long so that multiples of it do not overflow.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun repositoryInsertsAnUnknownWordOnceAndUpdatesIt() {
        val repository = UserVocabRepository(dao)
        // Getting an unknown word creates and stores it: the returned vocab equals the stored row.
        val first = repository.getVocab("apple")
        assertEquals(first, dao.getVocab("apple"))
        first.checkedCount = 3
        // updateVocab persists the change, so a fresh get returns a count of 3.
        repository.updateVocab(first)
        assertEquals(3, repository.getVocab("apple").checkedCount)
    }

    @Test
    fun reviewSelectsInBoxCardsDueBeforeTheDateBelowBoxSix() {
        // "exactly" is in box 1 and entered a day ago, so it falls due at this very instant. Using
        // that instant as now shows that a vocab due at exactly now is not selected.
        val exactly = vocab("exactly", box = 1, enteredBox = Date(System.currentTimeMillis() - day))
        val now = exactly.leitner_needReviewAfter!!
        val entered = Date(now.time - 10 * day)
        // Only "due" is selected: box 4 (8 days) entered 10 days ago. "done" in box 6 is excluded,
        // "notYet" in box 5 still has 4 of its 14 days to go, and "outside" is in no box.
        dao.insertAll(
            exactly,
            vocab("due", box = 4, enteredBox = entered),
            vocab("done", box = 6, enteredBox = entered),
            vocab("notYet", box = 5, enteredBox = entered),
            vocab("outside")
        )
        assertEquals(listOf("due"), UserVocabRepository(dao).getVocabsForReview(now).map { it.word })
    }

    @Test
    fun reviewDateFollowsTheBoxIntervals() {
        val entered = Date(1_000_000_000L)
        // The review date is the box entry time plus the box's interval. For example, box 3
        // entered at t falls due at t + 5 days.
        val intervals = (1..5).map { box -> (vocab("w", box = box, enteredBox = entered).leitner_needReviewAfter!!.time - entered.time) / day }
        assertEquals(listOf(1L, 2L, 5L, 8L, 14L), intervals)
        // Box 6 has no review date.
        assertNull(vocab("w", box = 6, enteredBox = entered).leitner_needReviewAfter)
        // Setting the box number and entry time on a vocab made without a box still gives no
        // review date.
        assertNull(vocab("w").apply { leitner_currentBox = 2; leitner_enteredCurrentBoxAt = entered }.leitner_needReviewAfter)
    }

    @Test
    fun convertersRoundTripDatesAndMetadata() {
        val converters = Converters()
        val date = Date(1_234_567_890L)
        // A timestamp round trip returns an equal Date, and a null timestamp converts back to
        // null.
        assertEquals(date, converters.fromTimestamp(converters.dateToTimestamp(date)))
        assertNull(converters.fromTimestamp(null))
        val metadata = Vocab.VocabMetadata("a note")
        // Metadata survives conversion to a string and back, compared with equals.
        assertEquals(metadata, converters.stringToMetadata(converters.metadataToString(metadata)))
    }

    @Test
    fun firstRoomCreationCopiesThePreRoomWordList() {
        // The pre-Room word list lives in "user.db" under filesDir.
        val oldFile = File(RuntimeEnvironment.getApplication().filesDir, "user.db")
        SQLiteDatabase.openOrCreateDatabase(oldFile, null).use { old ->
            old.execSQL(
                "CREATE TABLE Vocabs (word TEXT PRIMARY KEY, revision INTEGER, createdAt INTEGER, updatedAt INTEGER, tags TEXT, " +
                    "metadata TEXT, checkedCount INTEGER, bookmark INTEGER, leitner_isInLeitnerBox INTEGER, " +
                    "leitner_enteredLeitnerBoxAt INTEGER, leitner_currentBox INTEGER, leitner_enteredCurrentBoxAt INTEGER)"
            )
            // The old times are stored in seconds, and the migration multiplies them by 1000, so
            // 1500 becomes 1_500_000 ms. The note is stored as JSON in the metadata column.
            old.execSQL(
                "INSERT INTO Vocabs VALUES (?, NULL, 1500, 1600, '', ?, 4, 1, 1, 1700, 3, 1800)",
                arrayOf("apple", "{\"comment\":\"old note\"}")
            )
            // "book" has its in-box flag at 0 and no Leitner times.
            old.execSQL("INSERT INTO Vocabs VALUES ('book', 2, 100, 200, '', '{}', 0, 0, 0, NULL, NULL, NULL)")
            old.version = 4
        }
        // The copy runs asynchronously, so the test waits for a copied row to appear before
        // reading "apple".
        waitUntil { dao.getVocab("book") != null }
        val apple = dao.getVocab("apple")!!
        // The stored 1500 seconds has become 1_500_000 ms.
        assertEquals(1_500_000L, apple.createdAt.time)
        assertEquals(1_800_000L, apple.leitner_enteredCurrentBoxAt!!.time)
        assertEquals("old note", apple.metadata.comment)
        assertTrue(apple.leitner_isInLeitnerBox)
        assertEquals(3, apple.leitner_currentBox)
        assertEquals(4, apple.checkedCount)
        // A 0 flag comes across as false.
        assertFalse(dao.getVocab("book")!!.leitner_isInLeitnerBox)
    }
}
