/*
 * Thin layer over UserVocabDao that forwards each query unchanged, with two exceptions. getVocab
 * creates and stores a new Vocab when the word is missing. getVocabsForReview copies its result
 * into a mutable list.
 */
package com.ixmeto.vocapture.uservocabs

import androidx.paging.DataSource
import java.util.Date

class UserVocabRepository(private val userVocabDao: UserVocabDao) {
    /**
     * On a miss, Vocab(word) with its defaults is inserted and that same object is returned, so
     * callers get a non-null vocab.
     */
    fun getVocab(word: String): Vocab {
        return userVocabDao.getVocab(word)
                ?: Vocab(word).also { userVocabDao.insert(it) }
    }

    fun updateVocab(vocab: Vocab) = userVocabDao.updateVocab(vocab)

    fun getAllVocabs(startWith: String): DataSource.Factory<Int, Vocab> = userVocabDao.getAllVocabs(startWith)
    fun getInLeitnerVocabs(startWith: String): DataSource.Factory<Int, Vocab> = userVocabDao.getInLeitnerVocabs(startWith)
    fun getBookmarkedVocabs(startWith: String): DataSource.Factory<Int, Vocab> = userVocabDao.getBookmarkedVocabs(startWith)
    fun getVocabs(startWith: String, inBox: Int): DataSource.Factory<Int, Vocab> = userVocabDao.getVocabs(startWith, inBox)

    fun getVocabsForReview(date: Date): MutableList<Vocab> = userVocabDao.getVocabsForReview(date).toMutableList()

}
