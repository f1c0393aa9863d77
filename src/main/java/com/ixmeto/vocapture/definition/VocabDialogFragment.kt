package com.ixmeto.vocapture.definition

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixmeto.vocapture.R
import com.ixmeto.vocapture.uservocabs.Vocab
import java.util.Date

class VocabDialogFragment : DialogFragment() {
    private lateinit var viewModel: DefinitionViewModel
    internal lateinit var swtBookmarked: SwitchCompat
    internal lateinit var swtIsInLeitnerBox: SwitchCompat
    internal lateinit var etNote: EditText
    internal lateinit var tvTitle: TextView

    companion object {
        val ARG_WORD = "param_word"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No factory is passed, so the activity must already have created this model with
        // DefinitionViewModelFactory; the default factory cannot supply word and nightModeEnabled.
        viewModel = ViewModelProvider(requireActivity()).get(DefinitionViewModel::class.java)

        val builder = AlertDialog.Builder(requireActivity())

        val inflater = requireActivity().layoutInflater;
        val view = inflater.inflate(R.layout.dialog_vocab, null)

        swtBookmarked = view.findViewById(R.id.swtBookmarked)
        swtIsInLeitnerBox = view.findViewById(R.id.swtLeitnerBox)
        etNote = view.findViewById(R.id.etNote)
        tvTitle = view.findViewById(R.id.tvTitle)

        builder.setView(view)
            .setNeutralButton("Done", DialogInterface.OnClickListener { dialog, id ->
                // save note to viewmodel
                val comment = etNote.text.toString()
                // Safe to unwrap because the view model's init always sets a value.
                val v = viewModel.myVocab.value!!

                // a blank note is stored as null
                if (comment.trim { it <= ' ' }.isEmpty()) {
                    v.metadata.comment = null
                }
                else {
                    v.metadata.comment = comment
                }

                // Reassigning the same object notifies observers, which saves it and refreshes
                // this dialog.
                viewModel.myVocab.value = v
            })

        tvTitle.text = viewModel.word

        // Setting isChecked fires the listeners below only when the state changes, so this refresh
        // does not loop. The note is filled once here, so a switch toggled later keeps the typed text.
        etNote.setText(viewModel.myVocab.value!!.metadata.comment)
        viewModel.myVocab.observe(this, Observer {
            // update view with info from viewmodel
            swtBookmarked.isChecked = (it.bookmarkLevel == 1)
            swtIsInLeitnerBox.isChecked = it.leitner_isInLeitnerBox
        })

        swtBookmarked.setOnCheckedChangeListener { compoundButton, b ->
            // signal change to viewmodel
            val v = viewModel.myVocab.value!!
            // Any level other than 1 shows as unchecked, and toggling only ever writes 0 or 1.
            v.bookmarkLevel = if (b) { 1 } else { 0 }
            viewModel.myVocab.value = v
        }

        swtIsInLeitnerBox.setOnCheckedChangeListener { compoundButton, bIsNowInLeitner ->
            // signal change to viewmodel
            val vocab = viewModel.myVocab.value!!
            // The refresh above sets the stored state when the dialog opens; only a change is kept.
            if (bIsNowInLeitner == vocab.leitner_isInLeitnerBox) return@setOnCheckedChangeListener
            // Re-entering always restarts at box 1; leaving keeps the old dates and box number.
            if (bIsNowInLeitner) {
                // is now in leitner box, put it on level 1
                vocab.leitner_isInLeitnerBox = true
                vocab.leitner_enteredLeitnerBoxAt = Date()
                vocab.leitner_enteredCurrentBoxAt = Date()
                vocab.leitner_currentBox = 1
            }
            else {
                // remove from leitner box
                vocab.leitner_isInLeitnerBox = false
            }
            viewModel.myVocab.value = vocab
        }

        return builder.create()
    }

}
