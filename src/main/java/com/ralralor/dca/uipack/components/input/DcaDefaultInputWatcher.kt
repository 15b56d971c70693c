/*
 * Bridges text-change callbacks to a DcaDefaultInput. Before a change, it forwards the text to the
 * input's before-change listener. On each change, it re-validates, notifies value listeners, then
 * calls the input's text-change listener.
 */
package com.ralralor.dca.uipack.components.input

import watcher.SimpleTextWatcher as BaseTextWatcher

class DcaDefaultInputWatcher constructor(
    private val input: DcaDefaultInput,

) : BaseTextWatcher() {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        super.beforeTextChanged(s, start, count, after)
        s?.let { input.getOnBeforeTextChangeListener()?.invoke(it) }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        input.validate()
        input.notifyValueListeners()
        s?.let { input.getOnTextChangeListener()?.invoke(it) }
    }
}
