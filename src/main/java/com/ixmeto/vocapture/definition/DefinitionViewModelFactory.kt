/*
 * Supplies DefinitionViewModel with its application, word and night-mode flag, which a no-argument
 * factory cannot pass.
 */
package com.ixmeto.vocapture.definition

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DefinitionViewModelFactory(
        private val application: Application,
        private val word: String,
        private val nightModeEnabled: Boolean
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, so this only suits requests for DefinitionViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return DefinitionViewModel(
                application,
                word,
                nightModeEnabled
        ) as T
    }
}
