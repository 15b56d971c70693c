/*
 * Accepts any non-null, non-empty text, including whitespace, and reports failures with
 * TextIds.requiredFieldMessage.
 */
package input.validation

import app.res.TextIds

open class RequiredFieldValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.requiredFieldMessage
    override fun validate(input: CharSequence?): Boolean {
        return input.isNullOrEmpty().not()
    }
}
