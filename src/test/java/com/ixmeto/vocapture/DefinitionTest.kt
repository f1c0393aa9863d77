/*
 * Tests DefinitionActivity under Robolectric: the HTML it loads into the WebView, its
 * pronunciation buttons, its links and tapped words, its audio, and the vocab dialog's writes.
 * page reads the last HTML given to the WebView. openDialog opens the dialog through the brain
 * button and returns it once fragment transactions have run.
 */
package com.ixmeto.vocapture

import android.content.DialogInterface
import android.media.MediaPlayer
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.ixmeto.vocapture.definition.DefinitionActivity
import com.ixmeto.vocapture.definition.VocabDialogFragment
import com.ixmeto.vocapture.definition.WebViewJavaScriptInterface
import com.ixmeto.vocapture.widget.BrainButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

class DefinitionTest : AppCase() {
    private fun page(activity: DefinitionActivity) =
        shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data

    private fun visible(activity: DefinitionActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun openDialog(activity: DefinitionActivity): AlertDialog {
        activity.findViewById<View>(R.id.brainButton).performClick()
        idle()
        // The fragment exists under this tag only after idle() has run the transaction that shows
        // it.
        val fragment = activity.supportFragmentManager.findFragmentByTag("vocabDialogFragment") as VocabDialogFragment
        return fragment.dialog as AlertDialog
    }

    @Test
    fun definitionShowsInTemplateWithIpaAndNoteAndCountsTheLookup() {
        // The note contains markup so the test can check that it is HTML-escaped in the page.
        dao.insert(vocab("run").apply { metadata.comment = "a <b> note" })
        val activity = openDefinition("run")
        val html = page(activity)
        assertTrue(html.contains("<title>run</title>"))
        assertTrue(html.contains("to move fast on foot"))
        assertTrue(html.contains("<span>rʌn</span>/</span>"))
        assertTrue(html.contains("<div class=\"note\">a &lt;b&gt; note</div>"))
        // This color appears only in the night template, so its absence shows that the day
        // template was used.
        assertFalse(html.contains("#262629"))
        // Opening the page counts one lookup: checkedCount goes from 0 to 1, and the brain button
        // takes the checked1 state.
        val saved = dao.getVocab("run")!!
        assertEquals(1, saved.checkedCount)
        assertTrue(activity.findViewById<BrainButton>(R.id.brainButton).drawableState.contains(R.attr.checked1))
        assertTrue(visible(activity, R.id.btnOnlineBrPronunciation) && visible(activity, R.id.btnOnlineAmPronunciation))
        assertTrue(visible(activity, R.id.adView))
    }

    @Test
    fun nightModeUsesTheNightTemplate() {
        // The qualifier applies to activities created after it, so the page is opened only
        // afterwards.
        RuntimeEnvironment.setQualifiers("+night")
        assertTrue(page(openDefinition("apple")).contains("#262629"))
    }

    @Test
    fun pronunciationButtonsFollowThePronunciationStat() {
        // These three words are expected to have US-only, UK-only and no pronunciation stats; with
        // none, no IPA block is rendered.
        val usOnly = openDefinition("act")
        assertTrue(visible(usOnly, R.id.btnOnlineAmPronunciation))
        assertFalse(visible(usOnly, R.id.btnOnlineBrPronunciation))
        val ukOnly = openDefinition("add")
        assertTrue(visible(ukOnly, R.id.btnOnlineBrPronunciation))
        assertFalse(visible(ukOnly, R.id.btnOnlineAmPronunciation))
        val none = openDefinition("awake")
        assertFalse(visible(none, R.id.btnOnlineBrPronunciation) || visible(none, R.id.btnOnlineAmPronunciation))
        assertFalse(page(none).contains("class=\"ipa\""))
    }

    @Test
    fun linksAndTappedWordsOpenTheirHeadword() {
        val activity = openDefinition("run")
        val webView = activity.findViewById<WebView>(R.id.webview)
        // Returning true keeps the WebView from loading the URL; the activity starts a definition
        // of the headword instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "vocapture://ran"))
        assertEquals("run", startedWord(activity))
        val app = shadowOf(webView).getJavascriptInterface("app") as WebViewJavaScriptInterface
        // An inflected form opens its headword, and a word missing from the dictionary starts
        // nothing.
        app.wordClicked("went")
        assertEquals("go", startedWord(activity))
        app.wordClicked("qwerty")
        assertNull(startedWord(activity))
    }

    @Test
    fun pronunciationPlaysOfflineAndOnline() {
        val activity = openDefinition("run")
        activity.findViewById<View>(R.id.btnOfflinePronunciation).performClick()
        assertEquals("run", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)

        val url = "http://api.pronunciation-audio.example/pronunciation/gb_run.mp3"
        // The shadow player needs media info for this source before it can prepare; the listener
        // captures the player that the button creates.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 10))
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        activity.findViewById<View>(R.id.btnOnlineBrPronunciation).performClick()
        idle()
        assertEquals(DataSource.toDataSource(url), shadowOf(player).dataSource)
        assertTrue(player!!.isPlaying)
    }

    @Test
    fun vocabDialogBookmarksBoxesAndNotesTheWord() {
        val activity = openDefinition("book")
        val dialog = openDialog(activity)
        // The note typed first is kept through the switches' changes.
        dialog.findViewById<EditText>(R.id.etNote)!!.setText("my note")
        // Bookmarking raises the level from 0 to 1, and entering the Leitner box starts the word
        // at box 1.
        dialog.findViewById<SwitchCompat>(R.id.swtBookmarked)!!.performClick()
        dialog.findViewById<SwitchCompat>(R.id.swtLeitnerBox)!!.performClick()
        // The neutral button saves the dialog, and each saved dialog adds one to the interstitial
        // count.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()

        val saved = dao.getVocab("book")!!
        assertEquals(1, saved.bookmarkLevel)
        assertTrue(saved.leitner_isInLeitnerBox)
        assertEquals(1, saved.leitner_currentBox)
        assertEquals("my note", saved.metadata.comment)
        assertTrue(page(activity).contains("my note"))
        assertTrue(activity.findViewById<BrainButton>(R.id.brainButton).drawableState.contains(R.attr.isInBox))
        assertEquals(1, interstitialCount)
    }

    @Test
    fun vocabDialogStoresABlankNoteAsNoneAndRestartsTheBoxAtOne() {
        dao.insert(vocab("book", box = 3).apply { metadata.comment = "old" })
        val dialog = openDialog(openDefinition("book"))
        val inBox = dialog.findViewById<SwitchCompat>(R.id.swtLeitnerBox)!!
        inBox.performClick()
        // After switching out of the box, the stored box is still 3; switching back in restarts it
        // at 1 once saved.
        assertEquals(3, dao.getVocab("book")!!.leitner_currentBox)
        inBox.performClick()
        // A note of only spaces is saved as a null comment and replaces the old note.
        dialog.findViewById<EditText>(R.id.etNote)!!.setText("   ")
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        val saved = dao.getVocab("book")!!
        assertEquals(1, saved.leitner_currentBox)
        assertNull(saved.metadata.comment)
    }
}
