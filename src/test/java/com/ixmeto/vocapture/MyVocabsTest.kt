/*
 * Covers the my vocabs screen: rows with a colour band per vocab, the Bookmarked, In Leitner and
 * All filters, a prefix search that ignores case, and deletion by remove button or swipe. It also
 * covers the add dialog opened from the options menu and the rate prompt. As in the Leitner test,
 * each filter change and leaving the screen must detach the view model's current LiveData.
 */
package com.ixmeto.vocapture

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.ixmeto.vocapture.myvocabs.AddVocabDialogFragment
import com.ixmeto.vocapture.myvocabs.MyVocabsAdaptor
import com.ixmeto.vocapture.myvocabs.MyVocabsViewModel
import com.ixmeto.vocapture.widget.ColorBand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class MyVocabsTest : AppCase() {
    /**
     * Set only by openMyVocabs; the list getter fails if it is read before then.
     */
    private lateinit var activity: MainActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.rvMyVocabs)

    private fun openMyVocabs() {
        activity = startAt(R.id.nav_my_vocabs)
    }

    private fun rows() = listedWords(list)

    private fun row(word: String) = row(list, word)

    /** A swipe as ItemTouchHelper reports it once the row has slid out. */
    private fun swipe(row: View) {
        // This screen deletes on a START swipe; the Leitner test swipes to END.
        ItemTouchHelperCallback(list.adapter as MyVocabsAdaptor).onSwiped(list.getChildViewHolder(row), ItemTouchHelper.START)
    }

    @Test
    fun listsFiltersOpensAndDeletesVocabs() {
        // Each vocab gets a different colour band state: "book" in a box gives 2, bookmarked
        // "apple" gives 1, and "bring", only checked, gives 0.
        dao.insertAll(vocab("apple", bookmark = 1), vocab("book", box = 2), vocab("bring").apply { checkedCount = 2 })
        openMyVocabs()
        // Compared as a set because the display order is not checked.
        assertEquals(setOf("apple", "book", "bring"), rows().toSet())
        assertEquals(2, row("book").findViewById<ColorBand>(R.id.colorTag).state)
        assertEquals(1, row("apple").findViewById<ColorBand>(R.id.colorTag).state)
        assertEquals(0, row("bring").findViewById<ColorBand>(R.id.colorTag).state)

        val viewModel = ViewModelProvider(shownScreen(activity)).get(MyVocabsViewModel::class.java)
        val allVocabs = viewModel.vocabsLiveData
        // The Bookmarked filter leaves only "apple".
        activity.findViewById<View>(R.id.rbBookmarked).performClick()
        waitUntil { rows() == listOf("apple") }
        // The earlier query no longer feeds the list.
        assertFalse(allVocabs.hasObservers())
        activity.findViewById<View>(R.id.rbInLeitner).performClick()
        waitUntil { rows() == listOf("book") }
        activity.findViewById<View>(R.id.rbAll).performClick()
        // The upper-case "BR" still finds "bring", so the search ignores case. Under All it
        // searches the whole list.
        activity.findViewById<EditText>(R.id.editText).setText("BR")
        waitUntil { rows() == listOf("bring") }

        row("bring").performClick()
        assertEquals("bring", startedWord(activity))
        // The remove button deletes immediately, as a row click leaves the row in place.
        row("bring").findViewById<View>(R.id.remove).performClick()
        assertNull(dao.getVocab("bring"))

        activity.findViewById<EditText>(R.id.editText).setText("")
        // Two rows remain once "bring" has been deleted.
        waitUntil { rows().size == 2 }
        swipe(row("apple"))
        assertNull(dao.getVocab("apple"))
        waitUntil { rows() == listOf("book") }
        // Leaving the screen drops its observer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_dictionary, 0)
        idle()
        assertFalse(viewModel.vocabsLiveData.hasObservers())
    }

    @Test
    fun addMenuSavesANewVocabButNotAnEmptyWord() {
        openMyVocabs()
        fun add(word: String) {
            // Selects the options menu item through Robolectric. The idle() that follows lets the
            // dialog fragment's transaction commit before the fragment is looked up.
            shadowOf(activity).clickMenuItem(R.id.add_new_vocab)
            idle()
            // The cast fails if no dialog fragment was shown under that tag.
            val dialog = (activity.supportFragmentManager.findFragmentByTag("addVocabDialogFragment") as AddVocabDialogFragment).dialog as AlertDialog
            dialog.findViewById<EditText>(R.id.etWord)!!.setText(word)
            dialog.findViewById<EditText>(R.id.etNote)!!.setText("zoo animal")
            dialog.findViewById<SwitchCompat>(R.id.swtLeitnerBox)!!.isChecked = true
            // The neutral button is the one that saves.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            idle()
        }
        // An empty word must leave no row behind.
        add("")
        assertNull(dao.getVocab(""))
        add("zebra")
        val saved = dao.getVocab("zebra")!!
        assertEquals("zoo animal", saved.metadata.comment)
        // A new vocab starts with a checked count of 1. Because the Leitner switch was on, it also
        // enters box 1.
        assertEquals(1, saved.checkedCount)
        assertEquals(1, saved.leitner_currentBox)
        waitUntil { rows() == listOf("zebra") }
    }

    @Test
    fun rateThisAppPromptAppearsOnceItsCriteriaHold() {
        // The RateThisApp stub prompts at 10 launches and 7 days. The first launch is set 8 days
        // back, which clears the 7 days. The 9 stored launches reach 10 only if opening the screen
        // records one more. commit() writes synchronously, so the activity sees these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
            .putLong("first_launch", System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000)
            .putInt("launches", 9)
            .commit()
        openMyVocabs()
        // The prompt must be the most recent AlertDialog, and its message must mention rating.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertTrue(shadowOf(dialog).message.contains("rate"))
    }
}
