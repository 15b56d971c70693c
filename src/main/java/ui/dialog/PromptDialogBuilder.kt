/*
 * Collects the content and callbacks for a PromptDialog through chained setters, then creates,
 * fills and shows it. Each setter stores a value on the builder, resolving resource ids through
 * the context at call time, and most return the builder so calls can be chained. buildDialog calls
 * create, sets the inflated content view, then passes this builder to showDialog, after which the
 * dialog reads these fields. This code does not push values changed after buildDialog to a dialog
 * already shown.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.R
import dialog.BaseDialog
import dialog.BaseDialogBuilder

class PromptDialogBuilder(
    context: Context,
    private val style: Int = R.style.PromptDialogDefaultStyle
) : BaseDialogBuilder<PromptDialogBuilder>(context, style) {

    var iconDrawable: Drawable? = null
        private set

    var actionLaterText: String? = null
        private set

    var actionUpdateText: String? = null
        private set

    var actionLaterListener: ((View, Dialog) -> Unit)? = null
        private set

    var actionUpdateListener: ((View, Dialog) -> Unit)? = null
        private set

    /**
     * Null leaves the later button's visibility as laid out; true hides it.
     */
    var updateRequired: Boolean? = null
        private set

    override fun self(): PromptDialogBuilder = this

    /**
     * The content view is set before showDialog so the dialog's view lookups have a tree to
     * search. The same dialog that was shown is returned.
     */
    fun buildDialog(): AlertDialog {
        val promptDialog = create() as BaseDialog<*, *>
        promptDialog.setContentView(promptDialog.createContentView())
        promptDialog.showDialog(this)
        return promptDialog
    }

    fun setTitleRes(@StringRes title: Int): PromptDialogBuilder = withTitleRes(title)

    fun setMessage(message: String?): PromptDialogBuilder = withMessage(message)

    fun setIconRes(@DrawableRes imageDrawable: Int): PromptDialogBuilder {
        // Loads the drawable now with this builder's context; ContextCompat.getDrawable can yield
        // null.
        this.iconDrawable = ContextCompat.getDrawable(context, imageDrawable)
        return this
    }

    fun setIconDrawable(imageDrawable: Drawable?): PromptDialogBuilder {
        this.iconDrawable = imageDrawable
        return this
    }

    fun setActionLaterListener(onActionLaterClicked: (View, Dialog) -> Unit): PromptDialogBuilder {
        // Wraps the callback in a new lambda that forwards both arguments unchanged.
        this.actionLaterListener = { view, dialog -> onActionLaterClicked(view, dialog) }
        return this
    }

    fun setActionLaterText(@StringRes actionLaterButtonText: Int): PromptDialogBuilder {
        this.actionLaterText = context.getString(actionLaterButtonText)
        return this
    }

    fun setActionLaterText(actionLaterButtonText: String?): PromptDialogBuilder {
        this.actionLaterText = actionLaterButtonText
        return this
    }

    fun setActionUpdateListener(onActionUpdateClicked: (View, Dialog) -> Unit): PromptDialogBuilder {
        this.actionUpdateListener = { view, dialog -> onActionUpdateClicked(view, dialog) }
        return this
    }

    fun setActionUpdateText(@StringRes actionUpdateButtonText: Int): PromptDialogBuilder {
        this.actionUpdateText = context.getString(actionUpdateButtonText)
        return this
    }

    fun setActionUpdateText(actionUpdateButtonText: String?): PromptDialogBuilder {
        this.actionUpdateText = actionUpdateButtonText
        return this
    }

    /**
     * Returns Unit, unlike the other setters, so it must be called as a separate statement rather
     * than inside a chain.
     */
    fun setUpdateRequired(isUpdateRequired: Boolean?) {
        this.updateRequired = isUpdateRequired
    }

    /**
     * Each call makes a new PromptDialog; buildDialog relies on the result being a BaseDialog.
     */
    override fun create(): AlertDialog {
        return PromptDialog(context, style)
    }
}
