/*
 * Builds the paged vocabulary list for MyVocabsFragment from the Room-backed UserVocabRepository.
 * Callers set searchedText and selectedScope and then call fetchVocabsLiveData, which replaces
 * vocabsLiveData with a new instance, so anyone observing the old one must observe the new one.
 * getVocab and updateVocab pass single words straight to the repository.
 */
package com.ixmeto.vocapture.myvocabs

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.ixmeto.vocapture.uservocabs.ALL
import com.ixmeto.vocapture.uservocabs.BOOKMARKED
import com.ixmeto.vocapture.uservocabs.IN_LEITNERBOX
import com.ixmeto.vocapture.uservocabs.SearchScope
import com.ixmeto.vocapture.uservocabs.UserVocabRepository
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab

class MyVocabsViewModel(application: Application) :
    AndroidViewModel(application) {
    private val userVocabRepo: UserVocabRepository

    var searchedText: String = ""
    var selectedScope: SearchScope = ALL
    /**
     * Already assigned by the end of init, so reading it after construction never hits an
     * uninitialised lateinit.
     */
    lateinit var vocabsLiveData: LiveData<PagedList<Vocab>>

    init {
        val userVocabDao = UserVocabRoomDatabase.getDatabase(application).UserVocabDao()
        userVocabRepo = UserVocabRepository(userVocabDao)
        // The first list uses the defaults: empty search text and the ALL scope.
        fetchVocabsLiveData()
    }

    fun fetchVocabsLiveData() {
        val vocabs: DataSource.Factory<Int, Vocab> = when (selectedScope) {
            BOOKMARKED -> userVocabRepo.getBookmarkedVocabs(searchedText)
            IN_LEITNERBOX -> userVocabRepo.getInLeitnerVocabs(searchedText)
            else -> userVocabRepo.getAllVocabs(searchedText)
        }
        // Pages are loaded 100 vocabs at a time from the chosen data source.
        val pagedListBuilder = LivePagedListBuilder(vocabs, 100)
        vocabsLiveData = pagedListBuilder.build()
    }

    fun getVocab(word: String): Vocab {
        return userVocabRepo.getVocab(word)
    }

    fun updateVocab(vocab: Vocab) {
        userVocabRepo.updateVocab(vocab)
    }
}
