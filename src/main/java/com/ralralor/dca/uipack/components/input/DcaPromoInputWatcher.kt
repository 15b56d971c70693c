/*
 * On each text change, re-validates the DcaPromoInput and notifies its value listeners. It then
 * passes the text, or an empty string for null, to its change listener.
 */
package com.ralralor.dca.uipack.components.input

import watcher.SimpleTextWatcher as BaseTextWatcher

class DcaPromoInputWatcher(private val input: DcaPromoInput) : BaseTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        input.validate()
        input.notifyValueListeners()
        input.onTextChangeListener?.invoke(s ?: "")
    }
}
