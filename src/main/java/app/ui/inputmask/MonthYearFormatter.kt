/*
 * Month/year masking: `apply` creates a prefix-affinity `MaskWatcher` on the input's edit text,
 * using two two-slot groups separated by a slash.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import textmask.MaskWatcher
import textmask.model.MaskMode

open class MonthYearFormatter: InputFormatter<CharSequence> {
    private var watcher: MaskWatcher? = null

    /**
     * Subclasses can override this to capture the watcher. Repeated `apply` calls replace the
     * stored watcher.
     */
    open fun setWatcher(watcher: MaskWatcher?) {
        this.watcher = watcher
    }

    override fun apply(input: DcaDefaultInput, args: CharSequence?) {
        this.setWatcher(
            MaskWatcher.create(
                editText = input.textInputEditText,
                mask = "[00]/[00]",
                notMasks = emptyList(),
                affinityMode = MaskMode.PREFIX,
            )
        )
    }

    companion object
}
