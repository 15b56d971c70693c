/*
 * A switch that hides its on/off text and uses this package's thumb and track drawables. It reads
 * an analytics name from XML while it is built. Every listener set on it is wrapped in a
 * `CheckedChangeTracker` under that name.
 */
package com.ralralor.dca.uipack.components.checkbox

import app.analytics2.CheckedChangeTracker
import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.ui.ext.getDrawableCompat
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds

open class DcaDefaultSwitch @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = AttrIds.dcaDefaultSwitchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

  /**
   * Stays null only if reading the attribute throws. In that case the tracker receives the string
   * "null".
   */
  var dcaAnalyticsName: CharSequence? = null

  init {
    showText = false
    readAnalyticsName(attrs, defStyleAttr)
    thumbDrawable = context.getDrawableCompat(DrawableIds.switchThumb)
    trackDrawable = context.getDrawableCompat(DrawableIds.switchTrack)
  }


  private fun readAnalyticsName(attrs: AttributeSet?, defStyleAttr: Int) {
    val styleable = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.DcaDefaultSwitch, defStyleAttr, 0
    )
    try {
      val analyticsName = styleable.getString(StyleableIds.DcaDefaultSwitch_dcaAnalyticsName)
      // An empty attribute also falls back to the class name. A subclass `MySwitch` without the
      // attribute would report `MySwitch`.
      dcaAnalyticsName = if (analyticsName.isNullOrEmpty()) {
        // set default analytics name
        javaClass.simpleName
      } else {
        // set from attribute
        analyticsName
      }
    } catch (e: Exception) {
    } finally {
      styleable.recycle()
    }
  }

  /**
   * The name is captured when the listener is set, so a later change to `dcaAnalyticsName` needs
   * the listener to be set again. A null listener is still wrapped.
   */
  override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
    val trackedListener =
        CheckedChangeTracker(dcaAnalyticsName.toString(), listener)
    super.setOnCheckedChangeListener(trackedListener)
  }

}
