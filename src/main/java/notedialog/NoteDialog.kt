package notedialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.res.ResourceIds
import app.res.ViewIds
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.note.DcaNote
import dialog.BaseDialog

/**
 * Dialog with a note input pre-filled from its [NoteDialogBuilder] and an add button.
 * The close icon triggers the builder's action-close callback, the add button its
 * action-add callback with the entered text.
 */
class NoteDialog(context: Context, style: Int) :
    BaseDialog<NoteDialogBuilder, NoteDialog>(context, style) {
    private lateinit var dialogView: View
    private var noteView: DcaNote? = null
    private var addButton: DcaButton? = null
    val layoutId: Int = ViewIds.noteDialog

    /** Returns this dialog. */
    override fun createDialog(): NoteDialog {
        return this
    }

    /** Wires the add button to action-add (with the text) and the close icon to action-close. */
    override fun initListeners() {
        if (addButton != null) {
            addButton!!.setOnClickListener { view -> onAddClicked(view) }
        }
        if (noteView != null) {
            // The close icon only invokes the callback and does not dismiss the dialog itself, so
            // closing is up to the callback.
            noteView!!.onCloseIconCLickListener = {
                if (baseDialogBuilder.actionCloseClicked != null) {
                    baseDialogBuilder.actionCloseClicked!!.invoke(this)
                }
            }
        }
    }

    /** Pre-fills the note input, its label and its hint from the builder. */
    override fun initViews() {
        // Requires the content view to have been created.
        with(dialogView) {
            if (noteView != null) {
                noteView!!.dcaInput = baseDialogBuilder.noteText
                noteView!!.dcaLabel = baseDialogBuilder.labelText
                noteView!!.dcaInputHint = baseDialogBuilder.hintText
            }
        }
    }

    /** Inflates the note-dialog content view. */
    override fun createContentView(): View {
        // With a null root, attachToRoot is ignored and the inflated view itself is returned.
        dialogView = LayoutInflater.from(context).inflate(layoutId, null, true)
        return dialogView
    }

    /**
     * Reads the lateinit dialogView, so this must run after createContentView, or the access
     * throws. A layout lacking either id leaves that view null, and the listener and pre-fill
     * steps then skip it.
     */
    override fun initWindow() {
        noteView = dialogView.findViewById(ResourceIds.note)
        addButton = dialogView.findViewById(ResourceIds.addButton)
    }

    private fun onAddClicked(view: View) {
        val actionAddClicked = baseDialogBuilder.actionAddClicked
        // Passes the add button as the view and this dialog.
        actionAddClicked?.invoke(view, this, noteView?.dcaInput?.toString() ?: "")
    }
}
