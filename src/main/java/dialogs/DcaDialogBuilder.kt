package dialogs

import android.app.AlertDialog
import android.content.Context

/**
 * A confirm dialog: a message with a positive and a negative action, each closing the dialog.
 */
class DcaDialogBuilder(private val context: Context) {
    private var message: CharSequence? = null
    private var positiveAction: () -> Unit = {}
    private var negativeAction: () -> Unit = {}

    fun setMessage(message: CharSequence?) { this.message = message }

    fun setPositiveAction(action: () -> Unit) { positiveAction = action }

    fun setNegativeAction(action: () -> Unit) { negativeAction = action }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> positiveAction() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> negativeAction() }
        .show()
}
