package com.ixmeto.vocapture.myvocabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.ItemTouchHelperAdapter
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.VocaptureApplication
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab
import com.ixmeto.vocapture.widget.ColorBand

/**
 * Adaptor for the RecyclerView that shows the vocab in the 'My Vocabs' page. This is a basic
 * implementation.
 */
class MyVocabsAdaptor (val context: Context, private val clickListener: (Vocab) -> Unit):
    PagedListAdapter<Vocab, MyVocabsAdaptor.MyVocabsViewHolder>(VocabDiffCallback()), ItemTouchHelperAdapter {

    /**
     * Holds the list-item in the RecyclerView.
     * Remember a ViewHolder is created on the fly, it is not tied to an on-screen item.
     */
    class MyVocabsViewHolder(view: View): RecyclerView.ViewHolder (view) {

        /**
         * Binds the click-listener and the vocab data to UI.
         */
        fun bind(vocab: Vocab, clickListener: (Vocab) -> Unit) {
            // The listener captures this vocab, so rebinding a recycled holder replaces it with
            // the new item.
            itemView.setOnClickListener {
                clickListener(vocab)
            }
            itemView.findViewById<TextView>(R.id.tvWord).text = vocab.word
            itemView.findViewById<TextView>(R.id.tvComment).text = vocab.metadata.comment

            // color band settings: 2 = in leitner box, 1 = bookmarked, 0 = nothing
            if (vocab.leitner_isInLeitnerBox) itemView.findViewById<ColorBand>(R.id.colorTag)
                .setState(2, vocab.checkedCount)
            else if (vocab.bookmarkLevel == 1) itemView.findViewById<ColorBand>(R.id.colorTag)
                .setState(1, vocab.checkedCount)
            else itemView.findViewById<ColorBand>(R.id.colorTag)
                .setState(0, vocab.checkedCount)

            // set the remove click listener
            itemView.findViewById<ImageView>(R.id.remove).setOnClickListener {
                val context = VocaptureApplication.context.applicationContext
                val db = UserVocabRoomDatabase.getDatabase(context)
                // Deletes straight from the database; the adapter's own list is not changed here.
                db.UserVocabDao().deleteVocab(vocab)
            }
        }

        /**
         * Used for not-yet-loaded positions; it resets the two texts and drops the click
         * listeners, so the color band alone keeps what the last bind set.
         */
        fun clear() {
            itemView.findViewById<TextView>(R.id.tvWord).text = ""
            itemView.findViewById<TextView>(R.id.tvComment).text = ""
            itemView.setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.remove).setOnClickListener(null)
        }
    }

    /**
     * Inflates the myvocabs_item layout and wraps it in a ViewHolder.
     * The values are filled in later, when the ViewHolder is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVocabsViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed so
        // layout params come from it.
        val view = LayoutInflater.from(context).inflate(R.layout.myvocabs_item,
            parent, false )
        return MyVocabsViewHolder(view)
    }

    /**
     * Binds the data to the layout via the ViewHolder.
     */
    override fun onBindViewHolder(holder: MyVocabsViewHolder, position: Int) {
        // With a PagedList, getItem returns null for a position that has not loaded yet, and asks
        // for items around it to be loaded.
        val vocab = getItem(position)
        vocab?.let {
            holder.bind(it, clickListener)
        }?: run {
            holder.clear()
        }
    }

    // interface functions for swiping
    override fun onItemDismiss(position: Int) {
        val context = VocaptureApplication.context.applicationContext
        val db = UserVocabRoomDatabase.getDatabase(context)
        val vocab = getItem(position)
        // `!!` throws if the swiped position is still an unloaded null item.
        db.UserVocabDao().deleteVocab(vocab!!)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {

    }
}
