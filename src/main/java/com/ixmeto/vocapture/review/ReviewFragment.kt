/*
 * Shows the vocabs due for review as a stack of swipeable cards and records each answer in the
 * vocab's Leitner box fields. onCreateView asks the activity-scoped ReviewViewModel to reload the
 * due list, then wraps that list in CardsAdapter. Each swipe removes the top card from that shared
 * list and writes the changed vocab back through the view model. The left and right buttons
 * trigger the same swipes and are hidden once no cards remain. Tapping a card opens
 * DefinitionActivity for its word.
 */
package com.ixmeto.vocapture.review

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lorentzos.flingswipe.SwipeFlingAdapterView
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.SingletonInterstitialAd
import com.ixmeto.vocapture.definition.DefinitionActivity
import com.ixmeto.vocapture.uservocabs.Vocab

import java.util.Date

/**
 * A simple [Fragment] subclass.
 * Use the [ReviewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ReviewFragment : Fragment() {

    /**
     * Scoped to the host activity, so its vocabs list outlives a recreated fragment view.
     */
    private lateinit var viewModel: ReviewViewModel
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * These lateinit views and the adapter are assigned in onCreateView and must not be read
     * before it runs.
     */
    internal lateinit var cardsAdapter: CardsAdapter
    internal lateinit var flingContainer: SwipeFlingAdapterView
    internal lateinit var left: Button
    internal lateinit var right: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_review, container, false)

        flingContainer = view.findViewById(R.id.swipeFlingframe)

        viewModel = ViewModelProvider(requireActivity()).get(
            ReviewViewModel::class.java)
        // Must run before vocabs is read: the property is lateinit, and the adapter keeps
        // whichever list it holds at this point.
        viewModel.updateReviewList()
        val context = requireActivity()
        cardsAdapter = CardsAdapter(context, R.layout.flingview_item, viewModel.vocabs)


        flingContainer.setAdapter(cardsAdapter)

        flingContainer.setFlingListener(object : SwipeFlingAdapterView.onFlingListener {
            override fun removeFirstObjectInAdapter() {
                Log.d("LIST", "removed object!")
                (viewModel.vocabs as MutableList<Vocab>).removeAt(0)
                cardsAdapter.notifyDataSetChanged()
            }

            override fun onLeftCardExit(dataObject: Any) {
                (dataObject as Vocab).apply {
                    // A left swipe sends the word back to box 1 and restarts its time in that box.
                    leitner_enteredCurrentBoxAt = Date()
                    leitner_currentBox = 1
                    viewModel.updateVocab(dataObject)
                }
            }

            override fun onRightCardExit(dataObject: Any) {
                (dataObject as Vocab).apply {
                    leitner_enteredCurrentBoxAt = Date()
                    // A right swipe moves the word up one box, for example from box 2 to box 3,
                    // and restarts its box time. It expects leitner_currentBox to be set.
                    leitner_currentBox = leitner_currentBox!! + 1
                    viewModel.updateVocab(dataObject)
                }
            }

            override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
                // The buttons are hidden and the ad counter advances only once the count reaches
                // zero, not on every earlier warning.
                if (itemsInAdapter == 0) {
                    right.visibility = View.INVISIBLE
                    left.visibility = View.INVISIBLE

                    SingletonInterstitialAd.instance.showOrCount()
                }
            }

            override fun onScroll(scrollProgressPercent: Float) {

            }
        })

        // Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener { i, `object` ->
            val intent = Intent(this@ReviewFragment.context, DefinitionActivity::class.java)
            // i is an adapter position, and it indexes viewModel.vocabs because the adapter shares
            // that list.
            intent.putExtra(DefinitionActivity.EXTRA_WORD, viewModel.vocabs[i].word)
            startActivity(intent)
        }

        left = view.findViewById(R.id.left)
        left.setOnClickListener {
            flingContainer.topCardListener.selectLeft()
        }
        right = view.findViewById(R.id.right)
        right.setOnClickListener {
            flingContainer.topCardListener.selectRight()
        }

        // If nothing is due when the view is built, the buttons are hidden at once.
        if (viewModel.vocabs.size == 0){
            right.visibility = View.INVISIBLE
            left.visibility = View.INVISIBLE
        }

        return view
    }

    fun right(view: View){
        // Swipes the top card right, as the right button does.
        flingContainer.topCardListener.selectRight()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the listener reference once the fragment leaves its activity.
        mListener = null
    }

    /**
     * Callback for interactions in this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment ReviewFragment.
         */
        fun newInstance(): ReviewFragment {
            return ReviewFragment()
        }
    }
}
