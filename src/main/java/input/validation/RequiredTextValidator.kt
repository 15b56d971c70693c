/*
 * Accepts any non-null, non-empty text, including whitespace only, and reports failures with
 * TextIds.requiredTextMessage.
 */
package input.validation

import app.res.TextIds

open class RequiredTextValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.requiredTextMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty())
    }
}
