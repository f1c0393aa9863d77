/*
 * Exercises the lookup screen shown at start. It covers the initial list, typing a form, opening a
 * word by Enter or by tapping a row, the clear button, and Enter with no match. Shown words are
 * read from the adaptor rather than from views, so rows outside the visible area count too.
 */
package com.ixmeto.vocapture

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.lookup.LookupAdaptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LookupTest : AppCase() {
    /**
     * JUnit creates a new instance for each test, so each test starts its own activity the first
     * time it is used.
     */
    private val activity by lazy { startApp() }
    private val editText by lazy { activity.findViewById<EditText>(R.id.editText) }
    /**
     * A getter, so the list view is looked up again on every use.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.rvDictionary)

    private fun shownWords(): List<String> {
        val adaptor = list.adapter as LookupAdaptor
        // The !! fails the test if any position has no word.
        return (0 until adaptor.itemCount).map { adaptor.getWordAtPosition(it)!! }
    }

    private fun type(text: String) {
        editText.setText(text)
        // Idling lets the text-change work reach the list before anything is asserted.
        idle()
    }

    private fun pressEnter() {
        // Dispatching both down and up makes a complete key press, whichever of the two events the
        // field's listener acts on.
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun typingListsMatchesOrSuggestionsAndEnterOrTapOpensOne() {
        // With an empty field, the list is expected to show exactly these seven words.
        assertEquals(listOf("able", "about", "act", "add", "apple", "ask", "awake"), shownWords())

        // "ran" is a form of "run", so the list shows the headword. Any text makes the clear
        // button visible.
        type("ran")
        assertEquals(listOf("run"), shownWords())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btClearText).visibility)
        // Enter opens the single listed word.
        pressEnter()
        assertEquals("run", startedWord(activity))

        type("wr")
        val row = list.getChildAt(0)
        // Taps the centre of the first row by coordinates rather than with performClick, so the
        // list's own touch handling decides what opens.
        tap(list, row.width / 2f, row.top + row.height / 2f)
        assertEquals("write", startedWord(activity))

        // Clearing empties the field, hides the button as INVISIBLE rather than GONE, and restores
        // the full list.
        activity.findViewById<View>(R.id.btClearText).performClick()
        idle()
        assertEquals("", editText.text.toString())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.btClearText).visibility)
        assertEquals("able", shownWords().first())
    }

    @Test
    fun enterWithNoMatchOpensNothing() {
        // "zzz" gives neither matches nor suggestions, so Enter must start nothing.
        type("zzz")
        assertEquals(emptyList<String>(), shownWords())
        pressEnter()
        assertNull(startedWord(activity))
    }
}
