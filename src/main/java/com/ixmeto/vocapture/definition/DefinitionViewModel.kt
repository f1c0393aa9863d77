/*
 * Builds the state for one looked-up word: its dictionary entry and the user's saved vocab record.
 * On creation it counts the lookup, publishes the record in myVocab, and writes each later value
 * set on myVocab through the repository.
 */
package com.ixmeto.vocapture.definition

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ixmeto.vocapture.DictionaryDb
import com.ixmeto.vocapture.uservocabs.UserVocabRepository
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab
import java.util.Date

class DefinitionViewModel(
        application: Application,
        val word: String,
        val nightModeEnabled: Boolean
)  : AndroidViewModel(application) {
    val vocaptureEntry = DictionaryDb.getInstance().getDictEntry(word)

    val myVocab = MutableLiveData<Vocab>()

    init {
        // load the vocab and record this lookup
        val userVocabDao = UserVocabRoomDatabase.getDatabase(application).UserVocabDao()
        val repository = UserVocabRepository(userVocabDao)
        val vocab = repository.getVocab(word)
        // Each new view model counts as one more lookup of the word.
        vocab.checkedCount += 1
        vocab.updatedAt = Date()
        myVocab.value = vocab

        // A value is already set, so this observer runs at once and saves the incremented count.
        myVocab.observeForever {
            // write to db on change
            repository.updateVocab(it)
        }
    }
}
