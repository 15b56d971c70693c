/*
 * Accepts any non-null, non-empty text, including whitespace, and reports failures with
 * TextIds.presenceMessage.
 */
package input.validation

import app.res.TextIds

open class PresenceValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.presenceMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty())
    }
}
