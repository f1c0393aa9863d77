/*
 * These tests check the dictionary lookups against the dictionary data the app ships with. A
 * prefix search returns matching headwords, and a word that matches only an inflected form comes
 * back as a suggestion naming its base word. Entry lookup needs the exact spelling, while
 * form-to-headword resolution accepts a capitalised form.
 */
package com.ixmeto.vocapture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DictionaryDbTest : AppCase() {
    /**
     * The getter calls getInstance() on every access instead of holding the instance in a field.
     */
    private val dictionary get() = DictionaryDb.getInstance()

    /**
     * Keeps only the words, so the assertions compare plain strings and ignore the pairs' other
     * fields.
     */
    private fun words(pairs: List<DictionaryDb.WordPair>) = pairs.map { it.word }

    @Test
    fun matchesAreHeadwordsAndSuggestionsNameEachBaseOnce() {
        // The capitalised prefix "Re" still finds "read", so matching ignores case here. No
        // suggestions come back when a headword matches.
        val headwords = dictionary.getMatchedWords("Re", DefinitionLang.PRIMARY)
        assertEquals(listOf("read"), words(headwords.words))
        assertEquals(emptyList<String>(), words(headwords.suggestions))
        // "spok" matches no headword, only a form of "speak", so the base word appears among the
        // suggestions and the words list stays empty.
        val forms = dictionary.getMatchedWords("spok", DefinitionLang.PRIMARY)
        assertEquals(emptyList<String>(), words(forms.words))
        assertEquals(listOf("speak"), words(forms.suggestions))
        // With SECONDARY, the prefix "a" is expected to yield exactly these two words, in this
        // order.
        assertEquals(listOf("about", "apple"), words(dictionary.getMatchedWords("a", DefinitionLang.SECONDARY).words))
    }

    @Test
    fun entriesNeedTheExactSpellingAndFormsLeadToTheirHeadword() {
        // If "run" is missing, the !! makes the test fail with an exception instead of an
        // assertion.
        val entry = dictionary.getDictEntry("run")!!
        assertEquals(3, entry.pronunciationStat)
        assertEquals("rʌn_rʌn", entry.ipa)
        // Entry lookup is case-sensitive: "Run" finds no entry even though "run" does.
        assertNull(dictionary.getDictEntry("Run"))
        // A capitalised form still resolves to its headword, and an unknown word resolves to null.
        assertEquals("go", dictionary.getDictWord("Went"))
        assertNull(dictionary.getDictWord("qwerty"))
    }
}
