/*
 * Card-number masking: `apply` builds a `MaskWatcher` with prefix affinity on the input's edit
 * text, using four four-slot groups separated by spaces.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import textmask.MaskWatcher
import textmask.model.MaskMode

open class CardNumberFormatter: InputFormatter<CharSequence> {
    private var watcher: MaskWatcher? = null

    /**
     * This is open so subclasses can intercept the watcher. Each `apply` call replaces the stored
     * watcher.
     */
    open fun setWatcher(watcher: MaskWatcher?) {
        this.watcher = watcher
    }

    override fun apply(input: DcaDefaultInput, args: CharSequence?) {
        this.setWatcher(
            MaskWatcher.create(
                editText = input.textInputEditText,
                mask = "[0000] [0000] [0000] [0000]",
                notMasks = emptyList(),
                affinityMode = MaskMode.PREFIX,
            )
        )
    }

    companion object
}
