/*
 * Single-slot masking: `apply` creates a prefix-affinity `MaskWatcher` on the input's edit text
 * with mask `[0]`.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import textmask.MaskWatcher
import textmask.model.MaskMode

open class SingleDigitFormatter: InputFormatter<CharSequence> {
    private var watcher: MaskWatcher? = null

    open fun setWatcher(watcher: MaskWatcher?) {
        this.watcher = watcher
    }

    /**
     * Unlike the other formatters here, this one passes `[00]` as its only `notMasks` entry
     * instead of an empty list.
     */
    override fun apply(input: DcaDefaultInput, args: CharSequence?) {
        this.setWatcher(
            MaskWatcher.create(
                editText = input.textInputEditText,
                mask = "[0]",
                notMasks = listOf("[00]"),
                affinityMode = MaskMode.PREFIX,
            )
        )
    }

    companion object
}
