package com.ixmeto.vocapture.myvocabs

import androidx.recyclerview.widget.DiffUtil
import com.ixmeto.vocapture.uservocabs.Vocab

/**
 * Rows are the same item when their words match, and unchanged when everything a row shows
 * matches; Vocab's own equals compares the word alone.
 */
class VocabDiffCallback : DiffUtil.ItemCallback<Vocab>() {
    override fun areItemsTheSame(oldItem: Vocab, newItem: Vocab): Boolean = oldItem.word == newItem.word

    override fun areContentsTheSame(oldItem: Vocab, newItem: Vocab): Boolean =
        oldItem.word == newItem.word &&
            oldItem.metadata == newItem.metadata &&
            oldItem.bookmarkLevel == newItem.bookmarkLevel &&
            oldItem.leitner_isInLeitnerBox == newItem.leitner_isInLeitnerBox &&
            oldItem.checkedCount == newItem.checkedCount
}
