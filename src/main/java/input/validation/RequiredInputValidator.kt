/*
 * Accepts any non-null, non-empty text, including whitespace only, and reports failures with
 * TextIds.requiredInputMessage.
 */
package input.validation

import app.res.TextIds

open class RequiredInputValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.requiredInputMessage

    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty())
    }
}
