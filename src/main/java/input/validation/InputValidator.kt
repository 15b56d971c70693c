/*
 * validate judges a nullable input, and messageId names the string resource for its failure
 * message.
 */
package input.validation

import androidx.annotation.StringRes

interface InputValidator<T> {
    fun validate(input: T?): Boolean
    @get:StringRes
    val messageId: Int
}
