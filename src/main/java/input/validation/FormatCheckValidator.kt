/*
 * Accepts text only when its string form passes isStrongPassword; a null input is checked as the
 * text "null".
 */
package input.validation

import app.res.TextIds
import app.ui.ext.isStrongPassword

open class FormatCheckValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.passwordFormatMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return input.toString().isStrongPassword()
    }
}
