/*
 * Date masking: `apply` builds a prefix-affinity `MaskWatcher` for the input's edit text, using
 * slash-separated groups of two, two and four slots.
 */
package app.ui.inputmask

import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import textmask.MaskWatcher
import textmask.model.MaskMode

open class DateFormatter: InputFormatter<CharSequence> {
    private var watcher: MaskWatcher? = null

    /**
     * This is overridable so subclasses can observe or replace the watcher that `apply` creates.
     * Each call overwrites the previous one.
     */
    open fun setWatcher(watcher: MaskWatcher?) {
        this.watcher = watcher
    }

    override fun apply(input: DcaDefaultInput, args: CharSequence?) {
        this.setWatcher(
            MaskWatcher.create(
                editText = input.textInputEditText,
                mask = "[00]/[00]/[0000]",
                notMasks = emptyList(),
                affinityMode = MaskMode.PREFIX,
            )
        )
    }

    companion object
}
