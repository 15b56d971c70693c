package views

import android.view.View
import app.ui.ext2.setVisible

// Shown or gone, as the checkout summary's progress view reads and sets it.
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
