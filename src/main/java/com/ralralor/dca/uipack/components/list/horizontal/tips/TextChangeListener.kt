/*
 * Called by the amount field on every text change. It colours the currency prefix (primary when
 * there is text, hint when blank) and sets the list's action-text state. Apply becomes enabled
 * only for a positive number: "5" enables it, while "0", "." or blank disables it. Any exception
 * raised in between is swallowed, leaving the states as they were.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tips

import android.content.Context
import app.res.ColorIds
import app.ui.ext.ContextUtils
import app.ui.ext.setVisible
import com.ralralor.dca.uipack.components.input.DcaDefaultInput

/**
 * Implements (CharSequence?) -> Unit, so an instance can be passed directly as the field's
 * text-change callback.
 */
internal class TextChangeListener(
        private val input : DcaDefaultInput,
        private val context: Context,
        private val list : DcaTipsList):((CharSequence?)->Unit){
    private fun onTextChanged(text: CharSequence?) {
        try {
            // Whitespace-only text counts as blank.
            if (!text.isNullOrBlank()) {
                input.setDcaPrefixTextColor(ContextUtils.getColorCompat(context, ColorIds.textPrimary))
                // Zero, negative or text that is not a number disables apply.
                val amount = text.toString().toDoubleOrNull()
                if (amount != null && amount > 0) {
                    list.dcaActionTextState = DcaTipsList.ActionTextState.ENABLED
                } else {
                    list.dcaActionTextState = DcaTipsList.ActionTextState.DISABLED
                }
                // Any non-blank text also makes the input visible, whether or not it parses.
                input.setVisible()
            } else {
                input.setDcaPrefixTextColor(ContextUtils.getColorCompat(context, ColorIds.textHint))
                list.dcaActionTextState = DcaTipsList.ActionTextState.DISABLED
            }
        } catch (exception: Exception) {
        }
    }

    override fun invoke(p1: CharSequence?) {
        onTextChanged(p1)
    }
}
