/*
 * Lets the user browse vocabs filtered by a search text and a segment choice, open one in
 * DefinitionActivity, and remove rows through the adaptor. Every change of the text or the checked
 * segment calls updateVocabsList. That method writes both values into the view model, asks it to
 * fetch a new LiveData and re-observes it, so each emitted paged list goes to the adaptor. The
 * adaptor is created here and handed, as the ItemTouchHelperAdapter, to an ItemTouchHelper
 * attached to the list. onCreateView must assign editText and segmentedGroup before the first
 * updateVocabsList, which reads both.
 */
package com.ixmeto.vocapture.leitnerbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.ItemTouchHelperCallback
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.definition.DefinitionActivity
import com.ixmeto.vocapture.uservocabs.ALL
import com.ixmeto.vocapture.uservocabs.DONE
import com.ixmeto.vocapture.uservocabs.IN_BOX
import com.ixmeto.vocapture.uservocabs.IN_LEITNERBOX
import com.ixmeto.vocapture.uservocabs.Vocab
import info.hoang8f.android.segmented.SegmentedGroup

class LeitnerBoxFragment : Fragment() {

    private lateinit var viewModel: LeitnerBoxViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var btClearText: ImageView
    internal lateinit var editText: EditText

    /**
     * Filled from the arguments in onCreate; newInstance is the way to set them.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null


    internal lateinit var leitnerBoxAdaptor: LeitnerBoxAdaptor
    internal lateinit var touchHelper: ItemTouchHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment, so the same view model instance, with its search text and
        // scope, is returned while the fragment lives.
        viewModel = ViewModelProvider(this).get(LeitnerBoxViewModel::class.java)

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_leitner_box, container, false)


        btClearText = view.findViewById(R.id.btClearText)
        btClearText.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides this button and refreshes the
            // list.
            editText.setText("")
        }
        segmentedGroup = view.findViewById(R.id.segmentedGroup)
        // Checked before the listener is set, so this default does not trigger updateVocabsList
        // while editText is still uninitialized.
        segmentedGroup.check(R.id.rbAll)
        segmentedGroup.setOnCheckedChangeListener { radioGroup, i ->

            updateVocabsList()

        }

        recyclerView = view.findViewById(R.id.rvLeitnerBox)
        // also stores the same instance in leitnerBoxAdaptor for the touch helper and for
        // submitList.
        recyclerView.adapter = LeitnerBoxAdaptor(requireContext()) { vocab ->
            vocabItemClicked(vocab)
        }.also { leitnerBoxAdaptor = it }
        touchHelper = ItemTouchHelper(ItemTouchHelperCallback(leitnerBoxAdaptor))
        touchHelper.attachToRecyclerView(recyclerView)

        // Hide the soft keyboard when the list is touched
        recyclerView.setOnTouchListener { view, motionEvent ->
            val intm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            intm.hideSoftInputFromWindow(view.windowToken, 0)
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // item gestures.
            false
        }

        editText = view.findViewById(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs after every edit, so each keystroke rebuilds the query with the new text.
                if (s.isEmpty())
                    btClearText.visibility = View.INVISIBLE
                else
                    btClearText.visibility = View.VISIBLE

                updateVocabsList()
            }
        })
        updateVocabsList()

        return view
    }

    private fun vocabItemClicked(vocab: Vocab) {
        val intent = Intent(activity, DefinitionActivity::class.java).apply {

            putExtra(DefinitionActivity.EXTRA_WORD, vocab.word)
        }
        startActivity(intent)
    }


    fun updateVocabsList() {
        viewModel.searchedText = editText.text.toString()
        // rbAll maps to everything in the Leitner box, not to ALL; ALL is only the fallback when
        // no known button is checked. For example, checking rb3 gives IN_BOX(3).
        val scope = when (segmentedGroup.checkedRadioButtonId) {
            R.id.rb1 -> IN_BOX(number = 1)
            R.id.rb2 -> IN_BOX(2)
            R.id.rb3 -> IN_BOX(3)
            R.id.rb4 -> IN_BOX(4)
            R.id.rb5 -> IN_BOX(5)
            R.id.rbAll -> IN_LEITNERBOX
            R.id.rbDone -> DONE
            else -> ALL
        }
        viewModel.selectedScope = scope

        // Removing this screen's observers first stops an earlier LiveData from still feeding
        // lists into the adaptor. vocabsLiveData is then read again after the fetch, so the new
        // one is the one observed.
        viewModel.vocabsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.fetchVocabsLiveData()
        // The observer is tied to this screen's view lifecycle, and null lists are ignored.
        viewModel.vocabsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                leitnerBoxAdaptor.submitList(it)
            }
        }
        // Scroll back to the top once the new list has been submitted
            recyclerView.postDelayed({
                // Scrolls after a fixed 200 ms wait rather than on a signal from submitList, so
                // the jump happens whether or not the new list has finished applying.
                recyclerView.scrollToPosition(0)
            }, 200)




    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        fun newInstance(param1: String, param2: String) =
            LeitnerBoxFragment().apply {
                // Packs both strings under ARG_PARAM1 and ARG_PARAM2, which onCreate reads back
                // into mParam1 and mParam2.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
