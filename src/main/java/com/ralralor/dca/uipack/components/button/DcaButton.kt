/*
 * A MaterialButton with a filled PRIMARY style and an outlined STROKED style. Its colors, padding,
 * corner radius, icons and analytics name come from XML attributes or from property setters. Each
 * setter writes a backing field and then reapplies the visual that depends on it. Background, text
 * color and stroke each check both the enabled state and dcaType, and setEnabled reapplies all
 * three. Icons are placed as compound drawables and widen the padding on their side by
 * iconPadding, added to the padding captured at the first icon call. Click listeners are wrapped
 * in ButtonClickTracker, which receives a screen name.
 */
package com.ralralor.dca.uipack.components.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.graphics.drawable.DrawableCompat

import app.analytics2.ButtonClickTracker
import app.ui.ext.dpToPx
import app.ui.ext2.getThemeColor as themeColor
import app.R

import com.google.android.material.button.MaterialButton

open class DcaButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs) {

    /**
     * The value strings play no part in attribute parsing, which maps the integer 0 to PRIMARY and
     * every other value to STROKED.
     */
    enum class ButtonType(val value: String) {
        PRIMARY("0"),
        STROKED("1")
    }

    companion object

    /**
     * Changing the type reapplies background, text color and stroke, because all three depend on
     * the type.
     */
    var dcaType: ButtonType = ButtonType.PRIMARY
        set(value) {
            field = value
            updateBackground()
            applyTextColor()
            applyStroke()
        }

    // -1 until the first icon call captures the padding, so a padding of 0 is captured too.
    private var startPadding: Int = -1
    private var endPadding: Int = -1
    private var verticalPadding: Int = 0
    private var horizontalPadding: Int = 0
    private var cornerRadius: Int = 0
    private var backgroundPrimary: Int = 0
    private var backgroundStroked: Int = Color.WHITE
    private var backgroundDisabled: Int = Color.GRAY
    private var textColorPrimary: Int = Color.WHITE
    private var textColorStroked: Int = 0
    private var textColorDisabled: Int = Color.WHITE
    private var strokeColor: Int = 0
    private var startIcon: Drawable? = null
    private var endIcon: Drawable? = null
    private var iconTint: Int? = null
    /**
     * Added directly to the captured padding as a pixel amount. It is 10 unless the dcaIconPadding
     * attribute or setButtonIconPadding changes it.
     */
    private var iconPadding: Int = 10
    private var analyticsName: CharSequence? = null

    init {
        // These three start from the context's theme color and can be overridden by attributes in
        // readAttributes.
        backgroundPrimary = context.themeColor()
        textColorStroked = context.themeColor()
        strokeColor = context.themeColor()

        maxLines = 1
        isAllCaps = false
        gravity = Gravity.CENTER

        // Clickability follows the enabled state here, and setEnabled keeps the two in step.
        isClickable = isEnabled
        ellipsize = TextUtils.TruncateAt.END

        // This runs after the field defaults are set, so each attribute falls back to the current
        // value. Because it goes through the setters, each value is applied to the view at once.
        // defStyleAttr is used only for this attribute read.
        readAttributes(attrs, defStyleAttr)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bold is reapplied on every draw, so any typeface set elsewhere is drawn in its bold
        // style.
        setTypeface(typeface, Typeface.BOLD)
    }

    /**
     * Reapplies both icons with the new spacing. For example, a captured start padding of 24 and a
     * new padding of 16 give a start padding of 40. If there are no icons, nothing changes.
     */
    fun setButtonIconPadding(padding: Int) {
        iconPadding = padding
        applyStartIcon(dcaStartIcon, dcaIconTint)
        applyEndIcon(dcaEndIcon, dcaIconTint)
    }

    fun getButtonIconPadding(): Int {
        return iconPadding
    }

    private fun updateBackground() {
        // A disabled STROKED button keeps its stroked background. Its disabled look comes from the
        // stroke color instead, as set in applyStroke.
        if (isEnabled.not()) {
            setBackgroundColor(
                if (dcaType == ButtonType.STROKED) dcaBackgroundStroked
                else dcaBackgroundDisabled
            )
            return
        }

        when (dcaType) {
            ButtonType.PRIMARY -> setBackgroundColor(dcaBackgroundPrimary)
            ButtonType.STROKED -> setBackgroundColor(dcaBackgroundStroked)
            else -> {}
        }
    }

    var dcaBackgroundDisabled: Int
        @ColorInt get() = backgroundDisabled
        set(@ColorInt value) {
            backgroundDisabled = value
            updateBackground()
        }

    var dcaBackgroundPrimary: Int
        @ColorInt get() = backgroundPrimary
        set(@ColorInt value) {
            backgroundPrimary = value
            updateBackground()
        }

    var dcaBackgroundStroked: Int
        @ColorInt get() = backgroundStroked
        set(@ColorInt value) {
            backgroundStroked = value
            updateBackground()
        }

    var dcaCornerRadius: Int
        @Px get() = cornerRadius
        set(@Px value) {
            cornerRadius = value
            setCornerRadius(value)
        }

    var dcaEndIcon: Drawable?
        get() = endIcon
        set(value) {
            endIcon = value
            applyEndIcon(value, dcaIconTint)
        }

    private fun applyEndIcon(icon: Drawable?, tintColor: Int?) {
        icon?.apply {
            // The padding is captured only once, so repeated calls never add the spacing twice.
            // For example, with paddingEnd 20 and iconPadding 10, the first call sets 30 and a
            // later call still sets 20 + 10 = 30.
            if (endPadding == -1) {
                endPadding = paddingEnd
            }
            if (startPadding == -1) {
                startPadding = paddingStart
            }

            // -1 means no tint
            tintColor?.takeIf { it != -1 }?.let {
                DrawableCompat.setTint(this, it)
            }
            // This sets only the right drawable and passes null for the others, so a start icon
            // applied earlier is removed from display. When both icons are set, whichever is
            // applied last is the one shown.
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
            super.setPaddingRelative(
                startPadding,
                paddingTop,
                (endPadding + getButtonIconPadding()),
                paddingBottom
            )
        }
    }

    var dcaIconTint: Int?
        @ColorInt get() = iconTint
        set(@ColorInt value) {
            // A null or -1 tint leaves the drawables' existing tint as it is rather than clearing
            // it.
            iconTint = value
            applyStartIcon(dcaStartIcon, value)
            applyEndIcon(dcaEndIcon, value)
        }

    var dcaPaddingHorizontal: Int
        @Px get() = horizontalPadding
        set(@Px value) {
            horizontalPadding = value
            applyPadding()
        }

    var dcaPaddingVertical: Int
        @Px get() = verticalPadding
        set(@Px value) {
            verticalPadding = value
            applyPadding()
        }

    /**
     * This overwrites all four sides, including any extra space added for icons. Icon calls made
     * afterwards still work from the first captured start and end values.
     */
    private fun applyPadding() {
        setPadding(
            dcaPaddingHorizontal,
            dcaPaddingVertical,
            dcaPaddingHorizontal,
            dcaPaddingVertical
        )
    }

    var dcaStartIcon: Drawable?
        get() = startIcon
        set(value) {
            startIcon = value
            applyStartIcon(value, dcaIconTint)
        }

    private fun applyStartIcon(icon: Drawable?, tintColor: Int?) {
        icon?.apply {
            if (startPadding == -1) {
                startPadding = paddingStart
            }

            // -1 means no tint
            tintColor?.takeIf { it != -1 }?.let {
                DrawableCompat.setTint(this, it)
            }
            // Setting the left drawable clears the right one, the mirror of applyEndIcon.
            super.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
            super.setPaddingRelative(
                (startPadding + getButtonIconPadding()),
                paddingTop,
                paddingEnd,
                paddingBottom
            )
        }
    }

    private fun applyStroke() {
        if (dcaType == ButtonType.STROKED) {
            // The stroke is 1dp truncated to whole pixels. For example, a density of 2.625 gives
            // 2px.
            strokeWidth = context.dpToPx(1f).toInt()
            setStrokeColor(
                if (isEnabled.not()) {
                    // A disabled stroked button uses the disabled background color for its
                    // outline.
                    ColorStateList.valueOf(dcaBackgroundDisabled)
                } else {
                    ColorStateList.valueOf(dcaStrokeColor)
                }
            )
        } else {
            strokeWidth = 0
        }
    }

    var dcaStrokeColor: Int
        @ColorInt get() = strokeColor
        set(@ColorInt value) {
            strokeColor = value
            applyStroke()
        }

    private fun applyTextColor() {
        if (isEnabled.not()) {
            setTextColor(dcaTextColorDisabled)
            return
        }

        when (dcaType) {
            ButtonType.PRIMARY -> setTextColor(dcaTextColorPrimary)
            ButtonType.STROKED -> setTextColor(dcaTextColorStroked)
            else -> {}
        }
    }

    var dcaTextColorDisabled: Int
        @ColorInt get() = textColorDisabled
        set(@ColorInt value) {
            textColorDisabled = value
            applyTextColor()
        }

    var dcaTextColorPrimary: Int
        @ColorInt get() = textColorPrimary
        set(@ColorInt value) {
            textColorPrimary = value
            applyTextColor()
        }

    var dcaTextColorStroked: Int
        @ColorInt get() = textColorStroked
        set(@ColorInt value) {
            textColorStroked = value
            applyTextColor()
        }

    var dcaAnalyticsName: CharSequence?
        get() = analyticsName
        set(value) {
            // Stored only. It is read when setOnClickListener wraps a listener, so it must be set
            // before the listener to have any effect.
            analyticsName = value
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isClickable = enabled
        updateBackground()
        applyTextColor()
        applyStroke()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // An empty or missing analytics name falls back to the runtime class name, so subclasses
        // report their own name. A null listener is passed through unwrapped.
        val name = dcaAnalyticsName?.takeIf { it.isNotEmpty() }?.toString()
            ?: this::class.java.simpleName
        // The name is fixed when the listener is wrapped. Changing dcaAnalyticsName later does not
        // affect a listener that is already set.
        super.setOnClickListener(
            if (l == null) null else ButtonClickTracker(
                screenName = name,
                listener = l
            )
        )
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.dcaButtonStyleable, defStyle, 0
        )
        try {
            // The type is set before the colors, so the color setters that follow reapply the
            // visuals with the final type.
            dcaType =
                if (typedArray.getInt(R.styleable.dcaButtonStyleable_dcaType, 0) == 0) {
                    ButtonType.PRIMARY
                } else {
                    ButtonType.STROKED
                }
            // The paddings are read before the icons, so the first icon call captures these values
            // as its base padding.
            dcaPaddingVertical = typedArray.getDimensionPixelSize(
                R.styleable.dcaButtonStyleable_dcaPaddingVertical,
                dcaPaddingVertical
            )
            dcaPaddingHorizontal = typedArray.getDimensionPixelSize(
                R.styleable.dcaButtonStyleable_dcaPaddingHorizontal,
                dcaPaddingHorizontal
            )
            dcaCornerRadius = typedArray.getDimensionPixelSize(
                R.styleable.dcaButtonStyleable_dcaCornerRadius,
                dcaCornerRadius
            )
            dcaBackgroundPrimary = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaBackgroundPrimary,
                dcaBackgroundPrimary
            )
            dcaBackgroundStroked = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaBackgroundStroked,
                dcaBackgroundStroked
            )
            dcaBackgroundDisabled = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaBackgroundDisabled,
                dcaBackgroundDisabled
            )
            dcaTextColorPrimary = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaTextColorPrimary,
                dcaTextColorPrimary
            )
            dcaTextColorStroked = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaTextColorStroked,
                dcaTextColorStroked
            )
            dcaTextColorDisabled = typedArray.getColor(
                R.styleable.dcaButtonStyleable_dcaTextColorDisabled,
                dcaTextColorDisabled
            )
            dcaStrokeColor =
                typedArray.getColor(R.styleable.dcaButtonStyleable_dcaStrokeColor, dcaStrokeColor)
            dcaStartIcon = typedArray.getDrawable(R.styleable.dcaButtonStyleable_dcaStartIcon)
            dcaEndIcon = typedArray.getDrawable(R.styleable.dcaButtonStyleable_dcaEndIcon)
            // -1 is the default when the attribute is absent, meaning no tint is applied.
            dcaIconTint = typedArray.getColor(R.styleable.dcaButtonStyleable_dcaIconTint, -1)
            dcaAnalyticsName =
                typedArray.getString(R.styleable.dcaButtonStyleable_analyticsName)
            // Reapplies both icons with the attribute's spacing, or with the current 10 when the
            // attribute is absent.
            setButtonIconPadding(
                typedArray.getDimensionPixelSize(
                    R.styleable.dcaButtonStyleable_dcaIconPadding,
                    getButtonIconPadding()
                )
            )
        } catch (throwable: Exception) {
            // keep the values read so far
        } finally {
            // The array is recycled even when a read throws.
            typedArray.recycle()
        }
    }
}
