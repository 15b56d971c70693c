package com.ralralor.dca.uipack.components.input

import app.ui.inputmask.InputFormatter

interface DcaMaskable<T> {

    var mask: InputFormatter<T>?

    /** Installs [mask] and formats the current value with it. */
    fun setupMask(mask: InputFormatter<T>) = applyMask(mask)

    /**
     * The default only installs the mask and ignores initialValue. Implementers that need it must
     * override this.
     */
    fun applyMask(mask: InputFormatter<T>, initialValue: T? = null) {
        this.mask = mask
    }
}
