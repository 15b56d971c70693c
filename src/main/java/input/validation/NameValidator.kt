/*
 * Requires three or more characters from a-z, A-Z and space, but any space fails, so only letters
 * pass: "abc" passes and "ab c" fails.
 */
package input.validation

import app.res.TextIds

open class NameValidator : InputValidator<CharSequence> {
    override val messageId: Int = TextIds.nameMessage
    override fun validate(
        input: CharSequence?
    ): Boolean {
        val regex = "[a-zA-Z ]+".toRegex()
        return !(input.isNullOrEmpty()
                || input.length < 3
                || " " in input
                || regex.matches(input).not())
    }

    companion object
}
