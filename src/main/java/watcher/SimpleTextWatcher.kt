package watcher

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing; subclasses override only the callbacks they need.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {}
}
