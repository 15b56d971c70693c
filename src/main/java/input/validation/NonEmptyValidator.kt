/*
 * Accepts any non-null, non-empty text, including whitespace, and reports failures with
 * TextIds.nonEmptyMessage.
 */
package input.validation

import app.res.TextIds

open class NonEmptyValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.nonEmptyMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty())
    }
}
