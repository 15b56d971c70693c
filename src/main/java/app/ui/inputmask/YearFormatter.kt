/*
 * Year masking: `apply` builds a prefix-affinity `MaskWatcher` with one four-slot group on the
 * input's edit text.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import textmask.MaskWatcher
import textmask.model.MaskMode

open class YearFormatter : InputFormatter<CharSequence> {
    private var watcher: MaskWatcher? = null

    /**
     * Subclasses may override this to see the watcher created by `apply`. A later call replaces
     * the earlier watcher.
     */
    open fun setWatcher(watcher: MaskWatcher?) {
        this.watcher = watcher
    }

    override fun apply(input: DcaDefaultInput, args: CharSequence?) {
        this.setWatcher(
            MaskWatcher.create(
                editText = input.textInputEditText,
                mask = "[0000]",
                notMasks = emptyList(),
                affinityMode = MaskMode.PREFIX,
            )
        )
    }

    companion object
}
