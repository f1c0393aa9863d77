/*
 * Shows the user's saved vocabulary as a searchable, paged list with a scope switch for all,
 * bookmarked or in-Leitner-box words. The search box and the segmented group are the inputs. Any
 * text change ends in updateVocabsList, and so does any scope change, by way of re-setting the
 * text. updateVocabsList copies both inputs into MyVocabsViewModel, has it build a new LiveData,
 * re-observes that LiveData and hands each PagedList to the adapter. Tapping an item opens
 * DefinitionActivity for its word, and the menu's add action opens AddVocabDialogFragment.
 */
package com.ixmeto.vocapture.myvocabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.kobakei.ratethisapp.RateThisApp
import com.ixmeto.vocapture.ItemTouchHelperCallback
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.definition.DefinitionActivity
import com.ixmeto.vocapture.uservocabs.ALL
import com.ixmeto.vocapture.uservocabs.BOOKMARKED
import com.ixmeto.vocapture.uservocabs.IN_LEITNERBOX
import com.ixmeto.vocapture.uservocabs.Vocab

import info.hoang8f.android.segmented.SegmentedGroup

class MyVocabsFragment : Fragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null

    private lateinit var recyclerView: RecyclerView
    internal lateinit var myVocabsAdaptor: MyVocabsAdaptor
    internal lateinit var touchHelper: ItemTouchHelper
    internal lateinit var editText: EditText
    private lateinit var btClearText: ImageView

    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var viewModel: MyVocabsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mParam1 = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        rateThisApp()
    }

    /**
     * Runs on every onCreate of the fragment: RateThisApp.onCreate records the launch with the
     * library, then showRateDialogIfNeeded decides whether to show the prompt.
     */
    fun rateThisApp() {
        val config = RateThisApp.Config()
        config.setMessage(R.string.msg_rateThisApp)
        RateThisApp.init(config)
        RateThisApp.onCreate(context)
        RateThisApp.showRateDialogIfNeeded(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model, its search state and its LiveData survive a
        // rebuilt view.
        viewModel = ViewModelProvider(this).get(MyVocabsViewModel::class.java)
        val fragmentView = inflater.inflate(R.layout.fragment_my_vocabs, container, false)
        btClearText = fragmentView.findViewById(R.id.btClearText)
        btClearText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clearing the text goes through the text watcher, which hides this button and
                // reloads the unfiltered list.
                editText.setText("")
            }
        })
        segmentedGroup = fragmentView.findViewById(R.id.segmentedGroup)
        // Checked before the listener is set, so this initial selection does not trigger a reload.
        segmentedGroup.check(R.id.rbAll)
        // Re-setting the same text triggers the watcher, which refreshes the list for the new scope
        segmentedGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                editText.setText(editText.text)
            }

        })
        recyclerView = fragmentView.findViewById(R.id.rvMyVocabs)
        myVocabsAdaptor =
            MyVocabsAdaptor(
                requireContext(),
                { vocab -> vocabItemClicked(vocab) })
        recyclerView.adapter = myVocabsAdaptor
        val callback = ItemTouchHelperCallback(myVocabsAdaptor)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        // Hides the keyboard on any touch of the list; returning false leaves the event to the
        // RecyclerView for scrolling and swiping.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent?): Boolean {
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                return false
            }
        })

        editText = fragmentView.findViewById(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the button's space, so the text field does not
                // resize as text appears.
                if (s.length == 0)
                    btClearText.visibility = View.INVISIBLE
                else
                    btClearText.visibility = View.VISIBLE
                // Every keystroke rebuilds the query, so the list always matches the current text
                // and scope.
                updateVocabsList()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // First load for this view: the view model's own initial fetch is replaced and observed
        // here, because nothing observes it otherwise.
        updateVocabsList()
        return fragmentView
    }

    private fun vocabItemClicked(vocab: Vocab) {
        val intent = Intent(activity, DefinitionActivity::class.java)
        // The word is the only thing passed on; DefinitionActivity gets nothing else from this
        // screen.
        intent.putExtra(DefinitionActivity.EXTRA_WORD, vocab.word)
        startActivity(intent)
    }

    /**
     * Needs editText, segmentedGroup and recyclerView to be set, so it must only run from
     * onCreateView onward.
     */
    fun updateVocabsList() {
        viewModel.searchedText = editText.text.toString()
        viewModel.selectedScope = when (segmentedGroup.checkedRadioButtonId) {
            R.id.rbBookmarked -> BOOKMARKED
            R.id.rbInLeitner -> IN_LEITNERBOX
            else -> ALL
        }
        // Detaches from the LiveData that is about to be replaced, so the old query stops pushing
        // pages into the adapter.
        viewModel.vocabsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.fetchVocabsLiveData()
        // fetchVocabsLiveData replaces vocabsLiveData, so the new instance has to be observed
        // here. Observing the old one would keep showing the previous results. The observer is
        // tied to this screen's view, so it goes when the screen is left.
        viewModel.vocabsLiveData.observe(viewLifecycleOwner, object : Observer<PagedList<Vocab>> {
            override fun onChanged(it: PagedList<Vocab>?) {
                if (it != null) {
                    myVocabsAdaptor.submitList(it)
                }
            }
        })
        // The jump to the top is posted with a 200 ms delay rather than done now, so it runs after
        // this call returns and the new list has had time to reach the adapter.
        recyclerView.postDelayed(object : Runnable {
            override fun run() {
                recyclerView.scrollToPosition(0)
            }
        }, 200)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.add_new_vocab, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_new_vocab -> {
                val dialogFragment = AddVocabDialogFragment()
                // The tag lets the fragment manager find this dialog instance again.
                dialogFragment.show(requireFragmentManager(), "addVocabDialogFragment")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Packs both values into the arguments bundle that onCreate reads back.
         */
        fun newInstance(param1: String, param2: String) =
            MyVocabsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
