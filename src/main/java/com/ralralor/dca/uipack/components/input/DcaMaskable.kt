package com.ralralor.dca.uipack.components.input

import app.ui.inputmask.InputFormatter

interface DcaMaskable<T> {

    fun setMask(mask: InputFormatter<T>)

    /**
     * The default only installs the mask and ignores initialValue. Implementers that need it must
     * override this.
     */
    fun applyMask(mask: InputFormatter<T>, initialValue: T? = null) {
        setMask(mask)
    }
}
