/*
 * Shows a paged list of vocabs as rows with word, comment and a color band, and deletes a vocab
 * from the user database either from a row's remove icon or when onItemDismiss is called for a
 * position. onCreateViewHolder inflates the shared row layout. onBindViewHolder hands each loaded
 * item and the fragment's click callback to the holder, and clears rows whose item is still null.
 * VocabDiffCallback lets a newly submitted list update only the rows that changed.
 */
package com.ixmeto.vocapture.leitnerbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.ItemTouchHelperAdapter
import com.ixmeto.vocapture.myvocabs.VocabDiffCallback
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.VocaptureApplication
import com.ixmeto.vocapture.uservocabs.UserVocabRoomDatabase
import com.ixmeto.vocapture.uservocabs.Vocab
import com.ixmeto.vocapture.widget.ColorBand

class LeitnerBoxAdaptor(val context: Context, private val clickListener: (Vocab) -> Unit) : PagedListAdapter<Vocab, LeitnerBoxAdaptor.MyVocabsViewHolder>(VocabDiffCallback()), ItemTouchHelperAdapter {

    override fun onBindViewHolder(holder: MyVocabsViewHolder, position: Int) {
        // getItem can return null for a row whose data the paged list has not loaded yet, so both
        // branches are needed.
        val currentItem = getItem(position)
        if (currentItem != null) {
            holder.bind(currentItem, clickListener)
        } else {
            holder.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyVocabsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.myvocabs_item, parent, false)
        return MyVocabsViewHolder(view)
    }

    class MyVocabsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Listeners are reattached on every bind so a recycled row opens or deletes the vocab it
         * now shows, not the one it showed before.
         */
        fun bind(vocab: Vocab, clickListener: (Vocab) -> Unit) {
            itemView.setOnClickListener {
                clickListener(vocab)
            }

            itemView.findViewById<TextView>(R.id.tvWord).text = vocab.word
            itemView.findViewById<TextView>(R.id.tvComment).text = vocab.metadata.comment

            // Color band state: 2 = in Leitner box, 1 = bookmarked, 0 = neither
            if( vocab.leitner_isInLeitnerBox){
                // Being in the Leitner box wins over bookmarking, so a vocab with
                // leitner_isInLeitnerBox true and bookmarkLevel 1 still gets state 2; checkedCount
                // is passed unchanged in every branch.
                itemView.findViewById<ColorBand>(R.id.colorTag).setState(2,vocab.checkedCount)
            }else if(vocab.bookmarkLevel == 1){
                itemView.findViewById<ColorBand>(R.id.colorTag).setState(1,vocab.checkedCount)
            }else{
                itemView.findViewById<ColorBand>(R.id.colorTag).setState(0,vocab.checkedCount)
            }

            // Deletes straight through the DAO without touching the adaptor; the row goes away
            // once the fragment's observer submits a list that reflects the deletion.
            itemView.findViewById<ImageView>(R.id.remove).setOnClickListener {
                val ctx = VocaptureApplication.context
                val vocabDao = UserVocabRoomDatabase.getDatabase(ctx.applicationContext).UserVocabDao()
                vocabDao.deleteVocab(vocab)
            }
        }

        fun clear() {
            itemView.findViewById<TextView>(R.id.tvWord).text = ""
            itemView.findViewById<TextView>(R.id.tvComment).text = ""
            // The previous vocab's listeners would still open or delete it.
            itemView.setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.remove).setOnClickListener(null)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {

    }

    override fun onItemDismiss(position: Int) {
        val ctx = VocaptureApplication.context
        val vocabDao = UserVocabRoomDatabase.getDatabase(ctx.applicationContext).UserVocabDao()
        // Expects the dismissed position to hold a loaded vocab; on a null placeholder the !!
        // throws.
        vocabDao.deleteVocab(getItem(position)!!)
    }
}
