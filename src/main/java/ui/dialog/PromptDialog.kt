/*
 * Shows a prompt dialog with a title, message, icon and two action buttons, all filled from values
 * held on its PromptDialogBuilder. createContentView inflates the layout into dialogView,
 * initWindow looks up the child views, initViews copies the builder's values into them, and
 * initListeners routes button clicks back to the builder's callbacks. The view fields stay null
 * until initWindow runs, so any later step that runs first skips those views without error.
 */
package ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.R
import app.ui.ext.setVisibleOrGone
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.text.DcaTextView
import dialog.BaseDialog

class PromptDialog(
    context: Context,
    style: Int,
) : BaseDialog<PromptDialogBuilder, PromptDialog>(context, style) {

    /**
     * Set only by createContentView; initWindow and initViews throw if they read it before that
     * call.
     */
    private lateinit var dialogView: View

    private var titleText: DcaTextView? = null
    private var messageText: DcaTextView? = null
    private var iconView: DcaImageView? = null
    private var actionLaterButton: DcaButton? = null
    private var actionUpdateButton: DcaButton? = null

    val layoutRes: Int = R.layout.dialog_prompt

    override fun createDialog(): PromptDialog = this

    override fun initListeners() {
        // Inside these click lambdas, this is the PromptDialog, which the handlers hand to the
        // listener as its Dialog argument.
        actionLaterButton?.setOnClickListener { onActionLaterClick(this, it) }
        actionUpdateButton?.setOnClickListener { onActionUpdateClick(this, it) }
    }

    /**
     * Reads baseDialogBuilder at call time, so null builder values set null text or a null
     * drawable. For updateRequired, null leaves the later button as laid out, true passes false to
     * setVisibleOrGone, and false passes true.
     */
    override fun initViews() {
        with(dialogView) {
            titleText?.text = baseDialogBuilder.title
            messageText?.text = baseDialogBuilder.message
            iconView?.setImageDrawable(baseDialogBuilder.iconDrawable)
            actionLaterButton?.text = baseDialogBuilder.actionLaterText
            actionUpdateButton?.text = baseDialogBuilder.actionUpdateText
            // A required update hides the "later" action
            baseDialogBuilder.updateRequired?.let { actionLaterButton?.setVisibleOrGone(!it) }
        }
    }

    private fun onActionLaterClick(promptDialog: PromptDialog, view: View) {
        // With no listener set, the click does nothing, and this code does not dismiss the dialog.
        val clickListener = promptDialog.baseDialogBuilder.actionLaterListener
        clickListener?.let { it(view, promptDialog) }
    }

    private fun onActionUpdateClick(promptDialog: PromptDialog, view: View) {
        val clickListener = promptDialog.baseDialogBuilder.actionUpdateListener
        clickListener?.let { it(view, promptDialog) }
    }

    override fun createContentView(): View {
        // With a null root the attach flag has no effect, so the inflated layout's own root is
        // returned and kept.
        dialogView = LayoutInflater.from(context).inflate(layoutRes, null, true)
        return dialogView
    }

    override fun initWindow() {
        titleText = dialogView.findViewById(R.id.dialogPreviewTitle)
        messageText = dialogView.findViewById(R.id.dialogPreviewDescription)
        iconView = dialogView.findViewById(R.id.dialogPreviewIcon)
        actionLaterButton = dialogView.findViewById(R.id.dialogPreviewButtonActionLater)
        actionUpdateButton = dialogView.findViewById(R.id.dialogPreviewButtonActionUpdate)
    }

}
