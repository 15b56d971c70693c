/*
 * Accepts text of at least three characters and reports failures with TextIds.minThreeCharMessage;
 * null or empty text fails.
 */
package input.validation

import app.res.TextIds

open class MinThreeCharValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.minThreeCharMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        return !(input.isNullOrEmpty() || input.length < 3)
    }

    companion object
}
