/*
 * Drives the Leitner box screen from the drawer over four seeded vocabs, three of them in boxes.
 * It clicks each level filter, types a prefix, then opens and deletes rows by tap, by remove
 * button and by swipe. Alongside the visible list, it checks the view model's LiveData. Changing
 * the filter must detach the previous query, and leaving the screen must detach the current one.
 */
package com.ixmeto.vocapture

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.ixmeto.vocapture.leitnerbox.LeitnerBoxAdaptor
import com.ixmeto.vocapture.leitnerbox.LeitnerBoxViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class LeitnerBoxTest : AppCase() {
    @Test
    fun listsTheBoxByLevelAndPrefixOpensAndDeletes() {
        // "bring" has no box and never appears. "book" in box 6 is the one listed under the Done
        // filter.
        dao.insertAll(vocab("apple", box = 1), vocab("able", box = 2), vocab("book", box = 6), vocab("bring"))
        val activity = startAt(R.id.nav_leitnerbox)
        val list = activity.findViewById<RecyclerView>(R.id.rvLeitnerBox)
        fun choose(button: Int, words: List<String>) {
            activity.findViewById<View>(button).performClick()
            // Filter results arrive asynchronously, so the check polls until the list settles.
            waitUntil { listedWords(list).sorted() == words }
        }
        // The list is sorted first because this test checks which words appear, not the order they
        // are shown in.
        assertEquals(listOf("able", "apple", "book"), listedWords(list).sorted())
        // The provider is scoped to the shown fragment, so it returns the view model instance the
        // screen already uses.
        val viewModel = ViewModelProvider(shownScreen(activity)).get(LeitnerBoxViewModel::class.java)
        // Holds the unfiltered query's LiveData so the test can later check that a filter change
        // detached it.
        val wholeBox = viewModel.vocabsLiveData
        choose(R.id.rb2, listOf("able"))
        // The earlier query no longer feeds the list.
        assertFalse(wholeBox.hasObservers())
        choose(R.id.rb1, listOf("apple"))
        choose(R.id.rbDone, listOf("book"))
        choose(R.id.rbAll, listOf("able", "apple", "book"))
        // The prefix "ap" narrows the All filter down to "apple" alone.
        activity.findViewById<EditText>(R.id.editText).setText("ap")
        waitUntil { listedWords(list) == listOf("apple") }

        // Clicking a row is expected to start the word screen for that row's word.
        row(list, "apple").performClick()
        assertEquals("apple", startedWord(activity))
        // The remove button deletes from the database at once, with no wait needed before the
        // check.
        row(list, "apple").findViewById<View>(R.id.remove).performClick()
        assertNull(dao.getVocab("apple"))

        // Clearing the prefix brings back the remaining rows under the All filter.
        activity.findViewById<EditText>(R.id.editText).setText("")
        waitUntil { listedWords(list).sorted() == listOf("able", "book") }
        // Calls onSwiped directly, the point where ItemTouchHelper reports a finished swipe,
        // instead of simulating a drag. A swipe to END deletes the vocab.
        ItemTouchHelperCallback(list.adapter as LeitnerBoxAdaptor)
            .onSwiped(list.getChildViewHolder(row(list, "book")), ItemTouchHelper.END)
        assertNull(dao.getVocab("book"))
        waitUntil { listedWords(list) == listOf("able") }
        // Leaving the screen drops its observer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_dictionary, 0)
        idle()
        // vocabsLiveData is read again here, because filter changes can replace the instance
        // captured earlier.
        assertFalse(viewModel.vocabsLiveData.hasObservers())
    }
}
