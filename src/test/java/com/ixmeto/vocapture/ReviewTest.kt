/*
 * Checks the daily review. Only vocabs whose box interval has passed are dealt as cards, and
 * tapping a card opens its word. The right button moves a vocab up one box. The left button sends
 * it back to box 1 with a fresh entry time. Running out of cards hides both buttons and shows one
 * interstitial.
 */
package com.ixmeto.vocapture

import android.view.View
import com.lorentzos.flingswipe.SwipeFlingAdapterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class ReviewTest : AppCase() {
    /**
     * Multiplying by 24L does the arithmetic in Long, so the millisecond count cannot overflow
     * Int.
     */
    private val daysAgo = { days: Int -> Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000) }

    @Test
    fun dueCardsGoBackToBoxOneOrOnToTheNextBox() {
        // With intervals of 1, 2 and 5 days for boxes 1 to 3, two vocabs are due: "apple", in box
        // 3 for 6 days, and "book", in box 1 for 2 days. "bring" has only just entered box 2, and
        // "run" is in no box.
        dao.insertAll(
            vocab("apple", box = 3, enteredBox = daysAgo(6)), vocab("book", box = 1, enteredBox = daysAgo(2)),
            vocab("bring", box = 2, enteredBox = Date()), vocab("run")
        )
        val activity = startAt(R.id.nav_todays_review)
        val cards = activity.findViewById<SwipeFlingAdapterView>(R.id.swipeFlingframe)
        // Compared as a set because the order of the cards is not checked.
        assertEquals(setOf("apple", "book"), (0 until cards.adapter.count).map { cards.adapter.getItem(it).toString() }.toSet())

        // Uses whichever card comes first, so the rest of the test does not depend on the card
        // order.
        val first = cards.adapter.getItem(0).toString()
        // A tap near the top-left of the top card opens that card's word.
        tap(cards.selectedView, 10f, 10f)
        assertEquals(first, startedWord(activity))

        // The box is read before the swipe so the increment can be compared afterwards.
        val boxBefore = dao.getVocab(first)!!.leitner_currentBox!!
        activity.findViewById<View>(R.id.right).performClick()
        idle()
        assertEquals(boxBefore + 1, dao.getVocab(first)!!.leitner_currentBox)

        // After the first card leaves, the other due vocab is on top.
        val second = cards.adapter.getItem(0).toString()
        activity.findViewById<View>(R.id.left).performClick()
        idle()
        val saved = dao.getVocab(second)!!
        assertEquals(1, saved.leitner_currentBox)
        // Sending a card back also resets its box entry time to now, within a minute.
        assertTrue(System.currentTimeMillis() - saved.leitner_enteredCurrentBoxAt!!.time < 60_000)

        assertEquals(0, cards.adapter.count)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.left).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.right).visibility)
        assertEquals(1, interstitialCount)
    }
}
