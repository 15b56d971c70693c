/*
 * Passes each text edit of a DcaAutoCompleteTextView to the view's own callback once the base
 * watcher has handled it, and sends the new sequence as it is, even when it is null.
 */
package com.ralralor.dca.uipack.components.text

import watcher.SimpleTextWatcher

// Forwards text changes to the view's text change listener.
class AutoCompleteTextWatcher internal constructor(private val autoCompleteView: DcaAutoCompleteTextView) :
    SimpleTextWatcher() {
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(sequence, start, before, count)
        // Nothing is sent while the view has no callback set.
        autoCompleteView.onTextChangeListenerListener?.invoke(sequence)
    }
}
