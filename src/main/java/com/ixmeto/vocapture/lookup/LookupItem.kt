/*
 * One row for LookupAdaptor: word, its word_ci form, view type.
 */
package com.ixmeto.vocapture.lookup

data class LookupItem(
        val word_ci: String,
        val word: String,
        val type: Int
)
