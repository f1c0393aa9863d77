/*
 * Holds the vocabs due for review and sends changes to a repository built on the Room user vocab
 * DAO. updateReviewList must run before vocabs is read, and it queries with the current time.
 */
package com.ixmeto.vocapture.review

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixmeto.vocapture.uservocabs.UserVocabRepository
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab

import java.util.Date

class ReviewViewModel(application: Application) : AndroidViewModel(application) {

    private val userVocabRepo: UserVocabRepository
    internal lateinit var vocabs: List<Vocab>

    init {
        val userVocabDao = UserVocabRoomDatabase.getDatabase(application).UserVocabDao()
        userVocabRepo = UserVocabRepository(userVocabDao)
    }

    fun updateReviewList() {
        // Assigns a new list instead of changing the old one, so an adapter built earlier keeps
        // showing the previous list.
        vocabs = userVocabRepo.getVocabsForReview(Date())
    }

    fun updateVocab(vocab: Vocab) {
        userVocabRepo.updateVocab(vocab)
    }
}
