/*
 * Image button that takes a tint colour, a tint-disable flag and an analytics name from theme
 * attributes, and tags every non-null click listener with that name through ButtonClickTracker.
 * The constructor seeds the tint colour from resolveTintColor and sets the disable flag to true,
 * then lets styled attributes override both. Tint is applied only when dcaDisableIconTint is set
 * to false, using whatever dcaTintColor holds at that moment.
 */
package com.ralralor.dca.uipack.components.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics2.ButtonClickTracker
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.ext.getPrimaryColor as resolveTintColor

open class DcaImageButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaImageButtonStyle
) :
    AppCompatImageButton(context, attrs, defStyleAttr) {

    private var analyticsName: CharSequence? = null

    var dcaTintColor: Int = 0
    /**
     * Has no storage of its own; it reads and writes the View's alpha.
     */
    var dcaAlpha: Float
        get() = alpha
        set(value) {
            alpha = value
        }
    /**
     * Setting true leaves imageTintList as it is. Setting false applies dcaTintColor, so a later
     * change to dcaTintColor takes effect only after this is set to false again.
     */
    var dcaDisableIconTint: Boolean = false
        set(value) {
            field = value
            if (!value) {
                imageTintList = ColorStateList.valueOf(
                    dcaTintColor
                )
            }
        }

    init {
        dcaTintColor = context.resolveTintColor()
        dcaDisableIconTint = true
        loadAttributes(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaImageButton, defStyleAttr, 0)
        try {
            dcaAnalyticsName = a.getString(StyleableIds.DcaImageButton_dcaAnalyticsName)
            // Read before the disable flag, so a false flag in the attributes tints with the
            // attribute colour rather than the resolved default.
            dcaTintColor = a.getColor(
                StyleableIds.DcaImageButton_dcaTintColor, dcaTintColor
            )
            dcaDisableIconTint = a.getBoolean(
                StyleableIds.DcaImageButton_dcaDisableIconTint, dcaDisableIconTint
            )

            if (dcaAnalyticsName.isNullOrEmpty()) {
                // javaClass is the runtime class, so a subclass is named after itself.
                dcaAnalyticsName = this.javaClass.simpleName
            }
        } catch (_: Exception) {
        } finally {
            a.recycle()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // A null listener clears the click handler. The name is turned into a String at this call,
        // so renaming afterwards does not affect a listener that is already set.
        super.setOnClickListener(if (listener == null) null else ButtonClickTracker(dcaAnalyticsName.toString(), listener))
    }

    var dcaAnalyticsName: CharSequence?
        get() = analyticsName
        set(value) {
            analyticsName = value
        }
}
