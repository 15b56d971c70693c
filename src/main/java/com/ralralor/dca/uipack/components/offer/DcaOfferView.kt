/*
 * Shows an offer card with an image, a title, a description and an action text view carrying a
 * badge and an icon, over a background with a dashed border. Construction inflates the layout,
 * which is exposed as binding, reads styled attributes through the public setters, builds the
 * background, then routes clicks on the action view to onOfferActionClickListener. Most properties
 * write straight into the bound views and read back from them, while the icon, background color
 * and click listener are also kept in fields.
 */
package com.ralralor.dca.uipack.components.offer

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.binding.ActionImageBinding
import app.ui.ext.getPrimaryColor as defaultColor
import app.ui.ext.getStringResource

class DcaOfferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.offerViewStyle
) : FrameLayout(context, attrs, defStyleAttr), ViewBindingProvider {

    companion object {
        const val DEFAULT_BORDER_WIDTH = 8
    }

    /**
     * Public through ViewBindingProvider, so callers can reach the inner views directly.
     */
    override val binding: ActionImageBinding = ActionImageBinding.inflate(LayoutInflater.from(context), this, true)

    private var icon: Drawable? = null
    /**
     * Defaults to the theme's primary color and is kept so applyBackground can rebuild the
     * drawable from it.
     */
    private var backgroundColor: Int = context.defaultColor()
    private var onActionClickListener: (() -> Unit)? = null

    init {
        readAttributes(attrs, defStyleAttr)
        // The dcaBackgroundColor setter already builds the background, but if reading attributes
        // throws before that line, this call still gives the view one.
        applyBackground()
        binding.actionTextView.setOnClickListener(::onActionClick)
    }

    /**
     * Builds a new drawable on each call, so every color change replaces the whole background.
     */
    private fun applyBackground() {
        val borderWidth = 5
        val radius = 15f
        val dash = 10f

        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(backgroundColor)
        // Arguments are width 5 px, the fill color, dash length 10 and a gap length taken from the
        // value named radius, 15.
        gradientDrawable.setStroke(borderWidth, backgroundColor, dash, radius)

        val layerDrawable = LayerDrawable(arrayOf(gradientDrawable))
        // The negative inset widens the layer 5 px past each side of the view, moving the left and
        // right border edges outward, while the top and bottom stay on the view's edges.
        val inset = -borderWidth
        layerDrawable.setLayerInset(0, inset, 0, inset, 0)

        background = layerDrawable
    }

    private fun onActionClick(view: View) {
        // Does nothing while no listener is set.
        onActionClickListener?.invoke()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, StyleableIds.offerView, defStyleAttr, 0)
        try {
            dcaTitle = styledAttributes.getStringResource(StyleableIds.offerViewTitle, context)
            dcaDescription = styledAttributes.getStringResource(StyleableIds.offerViewDescription, context)
            dcaActionText = styledAttributes.getStringResource(StyleableIds.offerViewActionText, context)
            dcaActionBadge = styledAttributes.getStringResource(StyleableIds.offerViewActionBadge, context)
            dcaIcon = styledAttributes.getDrawable(StyleableIds.offerViewIcon)
            dcaBackgroundColor = styledAttributes.getColor(StyleableIds.offerViewBackgroundColor, dcaBackgroundColor)
            // Fallbacks are the views' current values; sizes come back in pixels, the same unit
            // the size setters use, so no scaling is applied twice.
            dcaTitleTextSize = styledAttributes.getDimension(StyleableIds.offerViewTitleTextSize, dcaTitleTextSize)
            dcaDescriptionTextSize = styledAttributes.getDimension(StyleableIds.offerViewDescriptionTextSize, dcaDescriptionTextSize)
            dcaTitleTextColor = styledAttributes.getColor(StyleableIds.offerViewTitleTextColor, dcaTitleTextColor)
            dcaDescriptionTextColor = styledAttributes.getColor(StyleableIds.offerViewDescriptionTextColor, dcaDescriptionTextColor)
            dcaActionIcon = styledAttributes.getDrawable(StyleableIds.offerViewActionIcon)
        } catch (e: Exception) {
            // Unreadable attributes leave the current values in place
        } finally {
            // The TypedArray is returned to the pool whether or not reading failed.
            styledAttributes.recycle()
        }
    }

    var dcaTitle: CharSequence?
        set(value) { binding.secondText.text = value }
        get() = binding.secondText.text

    var dcaDescription: CharSequence?
        set(value) { binding.firstText.text = value }
        get() = binding.firstText.text

    var dcaActionText: CharSequence?
        set(value) { binding.actionTextView.dcaText = value }
        get() = binding.actionTextView.dcaText

    /**
     * Setting rebuilds the background at once.
     */
    var dcaBackgroundColor: Int
        set(value) { backgroundColor = value; applyBackground()}
        get() = backgroundColor

    var dcaActionBadge: CharSequence?
        set(value) { binding.actionTextView.dcaBadge = value }
        get() = binding.actionTextView.dcaBadge

    var dcaTitleTextColor: Int
        set(value) { binding.secondText.setTextColor(value) }
        get() = binding.secondText.currentTextColor

    var dcaDescriptionTextColor: Int
        set(value) { binding.firstText.setTextColor(value) }
        get() = binding.firstText.currentTextColor

    /**
     * Set and read in pixels, so a value from the getter can be passed back to the setter
     * unchanged.
     */
    var dcaTitleTextSize: Float
        set(value) { binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value) }
        get() = binding.secondText.textSize

    var dcaDescriptionTextSize: Float
        set(value) { binding.firstText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value) }
        get() = binding.firstText.textSize

    /**
     * The getter returns the stored drawable, not what the image view currently holds.
     */
    var dcaIcon: Drawable?
        set(value) { icon = value; binding.imageView.setImageDrawable(value) }
        get() = icon

    var dcaActionIcon: Drawable?
        set(value) { binding.actionTextView.dcaIconEnd = value }
        get() = binding.actionTextView.dcaIconEnd

    var onOfferActionClickListener: (() -> Unit)?
        set(value) { onActionClickListener = value }
        get() = onActionClickListener
}
