/*
 * Passes when the input's string form equals the string form of matchWith's current value; two
 * nulls count as equal.
 */
package input.validation

import app.res.TextIds
import com.ralralor.dca.uipack.components.input.DcaInputValue

class MatchingValidator(
    private val matchWith: DcaInputValue<Any>?,
) : InputValidator<Any> {
    override val messageId: Int = TextIds.matchingMessage

    override fun validate(
        input: Any?
    ): Boolean {
        return input?.toString() == matchWith?.getInputValue()?.toString()
    }
}
