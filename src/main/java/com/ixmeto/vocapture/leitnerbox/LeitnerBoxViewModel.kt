/*
 * Supplies a screen with a paged list of Vocab rows from the user vocabulary database, filtered by
 * searchedText and selectedScope. Callers set those two fields and then call fetchVocabsLiveData,
 * which replaces vocabsLiveData with a new LiveData, so observers of the old one must observe the
 * new one.
 */
package com.ixmeto.vocapture.leitnerbox

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixmeto.vocapture.uservocabs.DONE
import com.ixmeto.vocapture.uservocabs.IN_BOX
import com.ixmeto.vocapture.uservocabs.IN_LEITNERBOX
import com.ixmeto.vocapture.uservocabs.SearchScope
import com.ixmeto.vocapture.uservocabs.UserVocabRepository
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab

class LeitnerBoxViewModel(application: Application) : AndroidViewModel(application) {

    var selectedScope: SearchScope = IN_LEITNERBOX
    var searchedText = ""
    lateinit var vocabsLiveData: LiveData<PagedList<Vocab>>
    private val userVocabRepo: UserVocabRepository

    init {
        val vocabDao = UserVocabRoomDatabase.getDatabase(application).UserVocabDao()
        userVocabRepo = UserVocabRepository(vocabDao)
        // Runs at construction so vocabsLiveData is initialized before any caller reads it; later
        // changes to scope or text apply only after another call.
        fetchVocabsLiveData()
    }


    fun fetchVocabsLiveData() {
        val vocabsPaging = when (selectedScope) {
            is IN_BOX -> userVocabRepo.getVocabs(searchedText, (selectedScope as IN_BOX).number)
            // DONE uses the same repository query as a box, with number 6.
            DONE -> userVocabRepo.getVocabs(searchedText, 6)
            else -> userVocabRepo.getInLeitnerVocabs(searchedText)
        }
        // Pages load 100 items at a time.
        vocabsLiveData = LivePagedListBuilder(vocabsPaging, 100).build()
    }

    fun updateVocab(vocab: Vocab) = userVocabRepo.updateVocab(vocab)
}
