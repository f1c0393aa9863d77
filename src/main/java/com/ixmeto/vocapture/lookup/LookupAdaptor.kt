/*
 * Adapts a DictionaryDb.MatchedWords result for a RecyclerView. The init block flattens it into
 * one list with every exact match first and every suggestion after, each tagged with its view
 * type. getItemViewType reads that tag so onCreateViewHolder picks a different row layout for
 * matches and suggestions, and onBindViewHolder shows only the word. The list is built once, so a
 * new search needs a new adaptor.
 */
package com.ixmeto.vocapture.lookup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.DictionaryDb
import com.ixmeto.vocapture.R

class LookupAdaptor(private val matchedWords: DictionaryDb.MatchedWords, private val mContext: Context) : RecyclerView.Adapter<LookupAdaptor.ViewHolder>() {

    private val orderedWordPairs = mutableListOf<LookupItem>()

    companion object {
        val TYPE_MATCH = 0
        val TYPE_SUGGESTION = 1
    }

    inner class ViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {
        var tvWord: TextView
        init{
            tvWord = itemView.findViewById(R.id.textView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return orderedWordPairs[position].type
    }

    /**
     * orderedWordPairs must be declared above this block, since initializers run in source order.
     * With 3 words and 2 suggestions, positions 0 to 2 are matches and 3 to 4 are suggestions.
     */
    init {
        for (word in matchedWords.words) {
            orderedWordPairs.add(LookupItem(word.word_ci, word.word, TYPE_MATCH))
        }
        for (suggestion in matchedWords.suggestions) {
            orderedWordPairs.add(LookupItem(suggestion.word_ci, suggestion.word, TYPE_SUGGESTION))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val rowView: View
        // Both layouts need a TextView with id textView, or the lookup in ViewHolder fails.
        rowView = if (viewType == TYPE_MATCH) inflater.inflate(R.layout.lookup_item, parent, false) else inflater.inflate(R.layout.lookup_suggestion_item, parent, false)
        return ViewHolder(rowView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val vocaptureEntry = orderedWordPairs[position]
        val textView = viewHolder.tvWord
        textView.text = vocaptureEntry.word
    }

    override fun getItemCount(): Int {
        return orderedWordPairs.size
    }

    /**
     * Returns null instead of throwing when position is outside the list, as with position 0 of an
     * empty result.
     */
    fun getWordAtPosition(position: Int): String? {
        return orderedWordPairs.getOrNull(position)?.word
    }
}
