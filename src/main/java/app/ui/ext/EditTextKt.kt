package app.ui.ext

import android.widget.EditText

/** Clear text from input */
fun EditText.clearText() {
    this.setText("")
}
