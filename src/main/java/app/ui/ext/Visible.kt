package app.ui.ext

import android.view.View

/** Short forms of setVisible() and setGone(). */
fun View.visible() = setVisible()

fun View.gone() = setGone()
