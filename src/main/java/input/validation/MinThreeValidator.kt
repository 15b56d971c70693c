/*
 * Accepts non-empty text of at least three characters of any kind and reports failures with
 * TextIds.minLengthMessage.
 */
package input.validation

import app.res.TextIds

open class MinThreeValidator : InputValidator<CharSequence> {
    override val messageId: Int =TextIds.minLengthMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        if (input.isNullOrEmpty()) return false
        return input.length >=3
    }
}
