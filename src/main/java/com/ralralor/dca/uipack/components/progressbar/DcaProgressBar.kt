/*
 * A ProgressBar that adds a Boolean visibility switch and lets a caller observe visibility
 * requests: every setVisibility call reaches the optional listener before the base class applies
 * the new value.
 */
package com.ralralor.dca.uipack.components.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.res.StyleableIds

open class DcaProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        initAttributes(attrs, defStyleAttr)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.DcaProgressBar,
            defStyleAttr,
            0)
        attributes.recycle()
    }

    /**
     * The field keeps the last value assigned here, so it can differ from the real visibility if
     * setVisibility is called directly.
     */
    var dcaIsVisible: Boolean = false
        set(value) {
            field = value
            if(value) setVisible() else setGone()
        }

    var onSetVisibilityListener: ((Int) -> Unit)? = null

    override fun setVisibility(visibility: Int) {
        // The listener runs before super, so it gets the requested value while getVisibility still
        // reports the old one.
        onSetVisibilityListener?.invoke(visibility)
        super.setVisibility(visibility)
    }
}
