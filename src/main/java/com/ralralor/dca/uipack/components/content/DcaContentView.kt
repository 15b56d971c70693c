/*
 * Shows a card with a start image, a caption and an end badge, and keeps its properties in step
 * with those bound child views through their setters. On construction it reads XML and theme
 * attributes into the properties, then applies the text color and title again. setup copies an
 * Entity's text, unit, colors and start icon URL into the same properties. A badge tap is passed
 * on to endActionIconClickListener.
 */
package com.ralralor.dca.uipack.components.content

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.R
import app.ui.binding.ImageCardBinding
import app.ui.ext.joinValues as appendUnit
import app.ui.ext.resolveColor as getDefaultTitleColor
import app.ui.ext.getStringResource
import app.ui.ext.ContextUtils.getColor
import androidx.core.view.isVisible
import app.ui.ext.parseColorOrDefault
import app.ui.ext.setVisible as show
import kotlinx.parcelize.Parcelize
import app.dca.model.BaseEntity

open class DcaContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaContentViewStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated, attached and declared before every other property, because later setters and the
     * init block write into its caption, image, badge and card.
     */
    val binding = ImageCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A property initializer sets the backing field without running the setter, so the caption
     * gets this color only when readStyleAttributes assigns it again.
     */
    var dcaTitleTextColor: Int = getDefaultTitleColor(context)
        set(value) {
            field = value
            binding.caption.dcaTextColor = value
        }

    var dcaStartIcon: String? = null
        set(startIconUrl) {
            // A non-null URL makes the image visible; null leaves its visibility as it was, while
            // loadImage still receives null.
            startIconUrl?.let {
                binding.image.show()
            }
            binding.image.loadImage(startIconUrl)
            field = startIconUrl
        }

    var dcaEndIcon: String? = null
        set(endIconUrl) {
            endIconUrl?.let {
                binding.badge.show()
            }
            binding.badge.loadImage(endIconUrl)
            field = endIconUrl
        }

    var endActionIconClickListener: (() -> Unit)? = null
    private var title: String? = null

    var dcaActionEndIcon: Drawable? = null
        set(value) {
            // Null is ignored entirely, so an absent style attribute, for which getDrawable
            // returns null, leaves the badge and the stored drawable untouched.
            if (value != null) {
                field = value
                binding.badge.apply {
                    setImageDrawable(value)
                    show()
                }
            }
        }

    var dcaActionStartIcon: Drawable? = null
        set(value) {
            if (value != null) {
                field = value
                binding.image.apply {
                    setImageDrawable(value)
                    show()
                }
            }
        }

    var dcaTitle: CharSequence?
        get() = binding.caption.text
        set(value) {
            binding.caption.text = value
        }

    /**
     * The getter reports pixels and the setter applies pixels, so writing back a value that was
     * read keeps the size; a styled dcaTextSize is taken as pixels too.
     */
    var dcaTextSize: Float
        get() = binding.caption.textSize
        set(value) = binding.caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

    var dcaCardBackgroundColor = getColor(context, R.color.dca_content_card_background)

        set(backgroundColor) {
            field = backgroundColor
            binding.card.setCardBackgroundColor(backgroundColor)
        }

    var startImageVisibility: Boolean
        get() = binding.image.isVisible
        set(show) {
            binding.image.isVisible = show
        }

    init {
        // Loads styleable attributes
        readStyleAttributes(attrs = attrs, defStyleAttr = defStyleAttr)
        binding.caption.dcaTextColor = dcaTitleTextColor
        dcaTitle?.let {
            binding.caption.text = it
        }
        dcaStartIcon?.let {
            binding.image.loadImage(it)
        }
        // The listener is looked up on each tap, so it may be assigned after construction.
        binding.badge.setOnClickListener { endActionIconClickListener?.invoke() }
    }

    open fun setup(entity: Entity?){
        // A null entity changes nothing; a null text clears the caption, and title keeps the text
        // without the unit.
        entity?.let {
            dcaTitle = it.text?.appendUnit(it.unitOfMeasure)
            dcaCardBackgroundColor = it.backgroundColor.parseColorOrDefault()
            dcaStartIcon = it.startIcon
            dcaTitleTextColor = it.textColor.parseColorOrDefault()
            title = it.text
        }
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Attributes set in XML take precedence over the style that defStyleAttr points to. Each
        // read passes the current property as its fallback, so a missing attribute assigns the
        // same value again through the setter, which is also how the initial background color
        // reaches the card.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DcaContentView,
            defStyleAttr, 0
        )
        // An exception from any read skips the assignments after it and is swallowed; recycle runs
        // in finally either way.
        try {
            dcaTextSize =
                typedArray.getFloat(
                    R.styleable.DcaContentView_dcaTextSize,
                    dcaTextSize
                )
            dcaCardBackgroundColor =
                typedArray.getColor(
                    R.styleable.DcaContentView_dcaCardBackgroundColor,
                    dcaCardBackgroundColor
                )
            dcaTitleTextColor =
                typedArray.getColor(
                    R.styleable.DcaContentView_dcaTitleTextColor,
                    dcaTitleTextColor
                )
            dcaTitle =
                typedArray.getStringResource(
                    R.styleable.DcaContentView_dcaTitle,
                    context
                )

            dcaActionEndIcon =
                typedArray.getDrawable(
                    R.styleable.DcaContentView_dcaActionEndIcon
                )
            dcaActionStartIcon =
                typedArray.getDrawable(
                    R.styleable.DcaContentView_dcaActionStartIcon
                )
        } catch (e: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Parcelable input for setup: color fields are strings given to parseColorOrDefault, and
     * startIcon is the URL handed to dcaStartIcon.
     */
    @Parcelize
    data class Entity(
        val id: String? = null,
        val text: String?,
        val textColor: String?,
        val backgroundColor: String? = null,
        val startIcon: String?,
        val unitOfMeasure: String?
    ) : BaseEntity(), Parcelable
}
