/*
 * Shows a dictionary lookup screen where an EditText drives queries to DictionaryDb and a
 * RecyclerView lists the matches and suggestions through LookupAdaptor. Each text change calls
 * refreshList, which queries with the text (or "a" when empty) and swaps in a fresh adaptor.
 * Tapping a row or pressing Enter opens DefinitionActivity with that word. onCreate must load the
 * first result before onCreateView builds the adaptor from it, and mEditTextFlag lets onResume
 * clear the field without a query.
 */
package com.ixmeto.vocapture.lookup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmeto.vocapture.ClickListener
import com.ixmeto.vocapture.DefinitionLang
import com.ixmeto.vocapture.DictionaryDb
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.RecyclerTouchListener
import com.ixmeto.vocapture.definition.DefinitionActivity

class LookupFragment : Fragment() {
    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null
    private lateinit var vocaptureEntries: DictionaryDb.MatchedWords
    private var recyclerView: RecyclerView? = null
    private lateinit var lookupAdaptor: LookupAdaptor
    internal lateinit var editText: EditText
    private lateinit var btClearText: ImageView
    internal var mEditTextFlag = false
    var definitionsLang = DefinitionLang.PRIMARY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
        // Loaded here because onCreateView builds the adaptor from vocaptureEntries; "a" matches
        // the query used for empty text.
        vocaptureEntries = DictionaryDb.getInstance().getMatchedWords("a", definitionsLang)
    }

    override fun onResume() {
        super.onResume()
        mEditTextFlag = true //keeps afterTextChanged from refreshing the list
        // The watcher still hides the clear button for the empty text; only the query is skipped,
        // so the list keeps its last results.
        editText.setText("")
        mEditTextFlag = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_lookup, container, false)
        btClearText = view.findViewById(R.id.btClearText)
        // This goes through the TextWatcher with mEditTextFlag false, so it also reloads the list
        // for "a".
        btClearText.setOnClickListener { editText.setText("") }

        recyclerView = view.findViewById(R.id.rvDictionary)
        lookupAdaptor = LookupAdaptor(vocaptureEntries, requireActivity())
        recyclerView!!.adapter = lookupAdaptor

        recyclerView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                // Returning false leaves the touch to the RecyclerView's own handling; this
                // listener only hides the keyboard.
                return false

            }
        })
        recyclerView!!.addOnItemTouchListener(RecyclerTouchListener(requireActivity(), recyclerView!!, object : ClickListener() {
            override fun onClick(view: View, position: Int) {
                val intent = Intent(activity, DefinitionActivity::class.java)
                // Reads from lookupAdaptor, which refreshList replaces, so the position refers to
                // the adaptor currently attached.
                val word = lookupAdaptor.getWordAtPosition(position)
                intent.putExtra(DefinitionActivity.EXTRA_WORD, word)
                startActivity(intent)
            }

            override fun onLongClick(view: View, position: Int) {

            }
        }))

        editText = view.findViewById(R.id.editText)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length == 0) {
                    btClearText.visibility = View.INVISIBLE
                } else {
                    btClearText.visibility = View.VISIBLE
                }
                // Visibility is set before this check so the button follows the text even when the
                // query is suppressed.
                if (mEditTextFlag) return
                refreshList(if (s.isEmpty()) "a" else s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        editText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-up is consumed; key-down falls through to return false.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        // The first row is the first exact match when any exist, otherwise the
                        // first suggestion.
                        val firstEntry = lookupAdaptor.getWordAtPosition(0)
                        // An empty result consumes the key without opening anything.
                        if (firstEntry == null) return true
                        val intent = Intent(activity, DefinitionActivity::class.java)
                        intent.putExtra(DefinitionActivity.EXTRA_WORD, firstEntry)
                        startActivity(intent)
                        return true
                    }
                }
                return false
            }
        })
        return view
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing while mListener is null, as it is after onDetach.
        mListener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    fun refreshList(text: String) {
        // A new adaptor is built because LookupAdaptor fixes its list at construction.
        vocaptureEntries = DictionaryDb.getInstance().getMatchedWords(text, definitionsLang)

        // activity!! throws if the fragment is detached, so this must run while attached.
        lookupAdaptor = LookupAdaptor(vocaptureEntries, activity!!)
        recyclerView!!.swapAdapter(lookupAdaptor, false)
        // The cast throws unless the RecyclerView has a LinearLayoutManager; scrolling to 0 shows
        // the first row of the new results.
        val mLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
        mLayoutManager.scrollToPosition(0)
    }

    companion object {
        // the fragment initialization parameters
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments Bundle, which onCreate reads back into mParam1 and
         * mParam2.
         */
        fun newInstance(param1: String, param2: String): LookupFragment {
            val fragment = LookupFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
