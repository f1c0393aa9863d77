/*
 * Looks up words in a read-only SQLite dictionary bundled in the app's assets, where entry text is
 * stored as Zstandard blobs compressed against a shared dictionary. One lazily created instance
 * opens the database and loads that compression dictionary once. getMatchedWords runs a prefix
 * search and falls back to base-form suggestions, getDictEntry fetches and decompresses one entry,
 * and getDictWord maps a word to its base form. Every lookup lowercases its input with the default
 * locale before matching the word_ci column.
 */
package com.ixmeto.vocapture

import android.content.Context
import android.database.Cursor
import com.github.luben.zstd.Zstd
import com.github.luben.zstd.ZstdDictDecompress
import java.io.ByteArrayOutputStream
import java.util.Locale
import org.sqlite.database.sqlite.SQLiteDatabase

class DictionaryDb private constructor(context: Context) {
    /**
     * Opened read-only and immutable through the ndk-asset VFS, so no query here can write to it.
     */
    private val db : SQLiteDatabase = SQLiteDatabase.openDatabase("file:databases/dict-v2.db?vfs=ndk-asset&immutable=1&mode=ro",null,SQLiteDatabase.OPEN_READONLY);
    private val dict: ZstdDictDecompress;
    data class WordPair(val word_ci: String, val word: String)
    data class MatchedWords(val words: MutableList<WordPair>, val suggestions: MutableList<WordPair>)
    data class DictEntry(val word: String, val rawContent: String, val pronunciationStat: Int, val ipa: String?)

    companion object {
        private var sInstance: DictionaryDb? = null

        /**
         * Synchronized so that concurrent first calls build only one instance, which keeps the
         * database open once and the dictionary loaded once.
         */
        @Synchronized
        fun getInstance(): DictionaryDb {
            if (sInstance == null) {
                sInstance = DictionaryDb(VocaptureApplication.context)
            }
            return sInstance!!
        }
    }

    init {
        // Reads the whole compression dictionary into memory; getDictEntry needs it to decode
        // every content blob.
        val bytes = VocaptureApplication.context.assets.open("databases/dict").use {
            ByteArrayOutputStream().apply { it.copyTo(this) }.toByteArray()
        }
        dict = ZstdDictDecompress(bytes);
    }
    fun getMatchedWords(text: String, definitionLang: DefinitionLang) : MatchedWords {
        val _text = text.lowercase(Locale.getDefault());
        val matchedWords = MatchedWords(java.util.ArrayList(),java.util.ArrayList());
        var cursor : Cursor;
        when(definitionLang) {
            DefinitionLang.PRIMARY ->  cursor = db.rawQuery("SELECT word_ci, word, base FROM dictionary WHERE word_ci >= ? AND word_ci < ? AND base IS NULL LIMIT 500", arrayOf(_text, "$_text\uFFFF"));
            DefinitionLang.SECONDARY ->  cursor = db.rawQuery("SELECT word_ci, word, base FROM dictionary WHERE word_ci >= ? AND word_ci < ? AND base IS NULL AND secondary_content IS NOT NULL LIMIT 500", arrayOf(_text, "$_text\uFFFF"));
        }
        while (cursor.moveToNext()) {
            val matched_word = cursor.getString(0);
            val original_word = cursor.getString(1);
            matchedWords.words.add(WordPair(matched_word,original_word))
        }
        cursor.close()
        // The fallback runs only when no base-form word matched, so a result never holds both
        // words and suggestions.
        if (matchedWords.words.size == 0) {
            val seen = mutableSetOf<String>()
            // Matches inflected rows by prefix and joins each to the row whose word_ci equals its
            // base; seen drops repeats, so two forms sharing one base give one suggestion.
            cursor = db.rawQuery("SELECT dic2.word_ci, dic2.word FROM dictionary AS dic1 INNER JOIN dictionary AS dic2 ON dic1.base = dic2.word_ci WHERE dic1.word_ci >= ? AND dic1.word_ci < ? LIMIT 500", arrayOf(_text, "$_text\uFFFF"));
            while (cursor.moveToNext()) {
                val matched_word = cursor.getString(0);
                val original_word = cursor.getString(1);
                if (!seen.contains(matched_word)) {
                    matchedWords.suggestions.add(WordPair(matched_word,original_word))
                    seen.add(matched_word)
                }
            }
            cursor.close()
        }
        // Sorted by the lowercased display word rather than by word_ci.
        if (matchedWords.words.size > 1) matchedWords.words.sortBy{it.word.lowercase(Locale.getDefault())}
        if (matchedWords.suggestions.size > 1) matchedWords.suggestions.sortBy { it.word.lowercase(Locale.getDefault()) }
        return matchedWords;
    }

    fun getDictEntry(word: String) : DictEntry? {
        val _text = word.lowercase(Locale.getDefault());
        // The prefix range narrows rows by word_ci, then word = ? requires a case-sensitive exact
        // match; only the first row is used.
        var cursor = db.rawQuery("SELECT word, content, pronunciation, IPA FROM dictionary WHERE word_ci >= ? AND word_ci < ? AND  word = ? ", arrayOf(_text, "$_text\uFFFF", word));
        // use closes the cursor on every return path.
        cursor.use {
            if (cursor.moveToFirst()) {
                val word = cursor.getString(0)
                val rawContent = cursor.getBlob(1)
                // The size is read from the frame header and converted to Int to size the output
                // buffer.
                val contentSize = Zstd.decompressedSize(rawContent)
                val decompressedContent = Zstd.decompress(rawContent, dict, contentSize.toInt())
                val text = String(decompressedContent, kotlin.text.Charsets.UTF_8)
                val pronunciationStat = cursor.getInt(2);

                val ipa = cursor.getString(3) //ipa

                return DictEntry(word, text, pronunciationStat, ipa);

            } else {
                return null;
            }
        }
    }
    fun getDictWord(word: String) : String? {
        val _text = word.lowercase(Locale.getDefault());
        // The key is the lowercased word with "_0" appended, so "Run" looks up "run_0"; the base
        // is returned if set, otherwise the word itself.
        var cursor = db.rawQuery("SELECT base, word FROM dictionary WHERE word_ci = ? ", arrayOf("${_text}_0"));
        cursor.use {
            if (cursor.moveToFirst()) {
                return if (cursor.isNull(0)) {
                    cursor.getString(1);
                } else {
                    cursor.getString(0);
                }
            } else {
                return null;
            }
        }

    }
}
