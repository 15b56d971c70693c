/*
 * Accepts text of at least three characters; null, empty or shorter text fails.
 */
package input.validation

import app.res.TextIds

open class MinLengthValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.minLengthMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty() || input.length < 3)
    }

    companion object
}
