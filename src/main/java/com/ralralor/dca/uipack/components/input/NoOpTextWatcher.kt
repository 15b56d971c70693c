/*
 * A text watcher that adds no behaviour beyond the base class's after-change handling.
 */
package com.ralralor.dca.uipack.components.input

import android.text.Editable
import watcher.SimpleTextWatcher as BaseTextWatcher

class NoOpTextWatcher : BaseTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
    }
}
