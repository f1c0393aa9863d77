/*
 * Builds one card view per vocab for the swipe stack by inflating flingview_item and putting the
 * vocab's word in its text view. The list given to ArrayAdapter is also the one getView indexes,
 * so both read the same items.
 */
package com.ixmeto.vocapture.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.uservocabs.Vocab

class CardsAdapter(
    private val mContext: Context,
    resource: Int,
    private val vocabs: List<Vocab>
) : ArrayAdapter<Vocab>(mContext, resource, vocabs) {

    override fun getCount(): Int {
        return super.getCount()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val inflater = LayoutInflater.from(mContext)

        val view = inflater.inflate(R.layout.flingview_item, parent, false)

        val textView = view.findViewById<TextView>(R.id.textView)
        // The position must fall within vocabs, the list that also sets getCount.
        textView.text = vocabs[position].word

        return view
    }

}
