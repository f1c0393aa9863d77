/*
 * Shows a dialog where the user enters a word with an optional note, a bookmark switch and a
 * Leitner-box switch, then saves these onto a vocab from the shared view model. onCreateDialog
 * inflates the layout, binds the four views and fetches the view model before building the dialog.
 * Its Done button reads the views, edits the vocab in place and passes it to updateVocab. On
 * dismissal, the host activity is told if it listens for dismissals.
 */
package com.ixmeto.vocapture.myvocabs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ixmeto.vocapture.R
import java.util.Date

class AddVocabDialogFragment: DialogFragment() {
    internal lateinit var etWord: EditText
    internal lateinit var etNote: EditText
    internal lateinit var swtBookmarked: SwitchCompat
    internal lateinit var swtIsInLeitnerBox: SwitchCompat
    private lateinit var viewModel: MyVocabsViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireActivity().layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_add_vocab, null)

        swtBookmarked = dialogLayout.findViewById(R.id.swtBookmarked)
        swtIsInLeitnerBox = dialogLayout.findViewById(R.id.swtLeitnerBox)
        etNote = dialogLayout.findViewById(R.id.etNote)
        etWord = dialogLayout.findViewById(R.id.etWord)

        // Scoped to the activity, so this dialog shares the view model instance the host activity
        // uses.
        viewModel= ViewModelProvider(requireActivity())[MyVocabsViewModel::class.java]

        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(dialogLayout)
            .setNeutralButton("Done") { dialog, id ->
                val word = etWord.text.toString()
                val note = etNote.text.toString()
                // With an empty word, Done closes the dialog without touching any vocab.
                if (word.isEmpty()) return@setNeutralButton
                // A note made only of characters up to space, such as "  \n", is stored as null;
                // any other note is kept untrimmed.
                val vocab = viewModel.getVocab(word)

                // set the note
                if (note.trim { it <= ' ' }.isEmpty()) vocab.metadata.comment = null
                else vocab.metadata.comment = note

                // set the bookmarked state
                vocab.bookmarkLevel = if (swtBookmarked.isChecked) 1 else 0

                // update the vocab count
                val currentCount = vocab.checkedCount
                // Each Done press adds one, so a count of 3 becomes 4.
                vocab.checkedCount = currentCount + 1

                // update the leitner box state
                if (swtIsInLeitnerBox.isChecked) {
                    // With the switch on, the vocab goes into box 1 with both timestamps set to
                    // now; with it off, any existing Leitner fields stay as they were.
                    vocab.leitner_isInLeitnerBox = true
                    vocab.leitner_enteredLeitnerBoxAt = Date()
                    vocab.leitner_enteredCurrentBoxAt = Date()
                    vocab.leitner_currentBox = 1
                }

                // update the database
                viewModel.updateVocab(vocab)

            }

        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // The dismissal is forwarded only when the host activity implements OnDismissListener.
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
    }
}
