/*
 * Checks the state mapping of the two custom views. BrainButton exposes exactly one of its custom
 * drawable states: being in a box wins over a bookmark, and a bookmark wins over the checked
 * count. ColorBand chooses its paint colour from its state first, then from the count.
 */
package com.ixmeto.vocapture

import androidx.core.content.ContextCompat
import com.ixmeto.vocapture.widget.BrainButton
import com.ixmeto.vocapture.widget.ColorBand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class WidgetsTest : AppCase() {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * drawableState also holds framework states, so it is filtered down to these custom
     * attributes.
     */
    private val custom = listOf(R.attr.isInBox, R.attr.bookmarked, R.attr.checked1, R.attr.checked2, R.attr.checked3, R.attr.checked_more)

    @Test
    fun brainButtonShowsOneStateInBoxBeforeBookmarkBeforeCount() {
        // The view is built from an empty Robolectric attribute set.
        val button = BrainButton(context, Robolectric.buildAttributeSet().build())
        fun state(inBox: Boolean, bookmarked: Boolean, count: Int): List<Int> {
            // Every call sets all three inputs, so no state carries over from the previous check.
            button.setIsInBox(inBox)
            button.setBookmarked(bookmarked)
            button.setCheckedCount(count)
            return button.drawableState.filter { it in custom }
        }
        assertEquals(listOf(R.attr.isInBox), state(true, true, 1))
        assertEquals(listOf(R.attr.bookmarked), state(false, true, 2))
        assertEquals(listOf(R.attr.checked1), state(false, false, 1))
        assertEquals(listOf(R.attr.checked2), state(false, false, 2))
        assertEquals(listOf(R.attr.checked3), state(false, false, 3))
        // Counts 1 to 3 each have their own state. Count 0 and counts above 3 fall to
        // checked_more.
        assertEquals(listOf(R.attr.checked_more), state(false, false, 0))
        assertEquals(listOf(R.attr.checked_more), state(false, false, 7))
    }

    @Test
    fun colorBandColoursByStateThenByCount() {
        val band = ColorBand(context, Robolectric.buildAttributeSet().build())
        fun colour(state: Int, count: Int): Int {
            band.setState(state, count)
            // Reads the paint's colour straight from mPaint.
            return band.mPaint.color
        }
        fun res(id: Int) = ContextCompat.getColor(context, id)
        // State 2 means in a box and state 1 means bookmarked. State 0 picks a colour by count,
        // with 1 and 2 having their own colours.
        assertEquals(res(R.color.colorInLeitnarBox), colour(2, 1))
        assertEquals(res(R.color.colorBookmarked), colour(1, 1))
        assertEquals(res(R.color.colorChecked1), colour(0, 1))
        assertEquals(res(R.color.colorChecked2), colour(0, 2))
        // A count of 0 falls to the third checked colour.
        assertEquals(res(R.color.colorChecked3), colour(0, 0))
        // An unlisted state such as 5 also gives colorChecked3, whatever the count.
        assertEquals(res(R.color.colorChecked3), colour(5, 2))
    }
}
