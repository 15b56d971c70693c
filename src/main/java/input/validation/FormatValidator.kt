/*
 * Rejects null or empty text, then accepts it only when its string form passes isValidEmail.
 */
package input.validation

import app.res.TextIds
import app.ui.ext.isValidEmail

open class FormatValidator : InputValidator<CharSequence> {
    override val messageId: Int =TextIds.emailFormatMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        if (input.isNullOrEmpty()) return false
        return input.toString().isValidEmail()
    }
}
