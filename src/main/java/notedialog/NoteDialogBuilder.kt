package notedialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.res.ColorIds2
import app.res.TextIds
import dialog.BaseDialog
import dialog.BaseDialogBuilder

/**
 * Fluent builder for [NoteDialog]. Carries the dialog's texts (note text and the
 * localized input hint and label) and the action-add / action-close callbacks.
 */
class NoteDialogBuilder constructor(context: Context, style: Int = ColorIds2.dialogTheme) :
    BaseDialogBuilder<NoteDialogBuilder>(context, style) {
    val hintText: String
    val labelText: String
    private val themeId: Int

    // Optional callback, null until set; the dialog only invokes it when set.
    var actionAddClicked: ((View, Dialog, String?) -> Unit)? = null
        /**
         * Only settable through the fluent setters below.
         */
        private set

    // Optional callback, null until set; the dialog only invokes it when set.
    var actionCloseClicked: ((Dialog) -> Unit)? = null
        private set

    /** The note text shown in the dialog's input; null until set through [setNoteText]. */
    var noteText: String? = null
        private set

    /**
     * Hint and label are resolved once from the construction context, so later locale changes are
     * not reflected.
     */
    init {
        // Kept so create() builds the dialog with the same style this builder received.
        this.themeId = style
        hintText = context.getString(TextIds.noteHint)
        labelText = context.getString(TextIds.noteLabel)
    }

    /** Sets the action-add callback, which receives the entered text. */
    fun setActionAddClicked(onActionAddClicked: (View, Dialog, String?) -> Unit): NoteDialogBuilder {
        this.actionAddClicked = { view, dialog, text -> onActionAddClicked(view, dialog, text) }
        return this
    }

    /** Sets the action-close callback. */
    fun setActionCloseClicked(onActionCloseClicked: (Dialog) -> Unit): NoteDialogBuilder {
        this.actionCloseClicked = { dialog -> onActionCloseClicked(dialog) }
        return this
    }

    /** Sets the note text to display. */
    fun setNoteText(noteText: String?): NoteDialogBuilder {
        this.noteText = noteText
        return this
    }

    /** Returns this builder for fluent chaining. */
    override fun self(): NoteDialogBuilder {
        return this
    }

    /** Creates the note [AlertDialog]. */
    override fun create(): AlertDialog {
        return NoteDialog(context, themeId)
    }

    /** Creates the dialog, sets its content view and binds this builder to it. */
    fun createDialog(): AlertDialog {
        // The cast holds because create() always returns a NoteDialog, which is a BaseDialog.
        val alertDialog = create() as BaseDialog<*, *>
        // createContentView assigns the dialog's dialogView, which its init steps read, so it must
        // run before they do.
        alertDialog.applyContentView(alertDialog.createContentView())
        alertDialog.bindBuilder(this)
        return alertDialog
    }
}
