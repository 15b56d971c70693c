package app.ui.ext

import android.view.View

// The same calls with the view as their first argument, as the home's list card makes them.
internal fun setGone(view: View) = view.setGone()
internal fun setVisible(view: View) = view.setVisible()
internal fun setVisibleOrGone(view: View, isVisible: Boolean) = view.setVisibleOrGone(isVisible)
internal fun setShownOrInvisible(view: View, isVisible: Boolean) = view.setShownOrInvisible(isVisible)
