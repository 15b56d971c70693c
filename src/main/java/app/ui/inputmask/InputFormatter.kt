/*
 * Common contract for setting up formatting on a `DcaDefaultInput`, with optional typed arguments.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput

interface InputFormatter<T> {
    fun apply(input: DcaDefaultInput, args: T?)
}
