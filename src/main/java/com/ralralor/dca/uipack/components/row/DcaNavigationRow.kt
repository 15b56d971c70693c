package com.ralralor.dca.uipack.components.row

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dca.api.BindingHolder
import component.ViewComponent
import app.ui.binding.DecoratedCardBinding
import app.dca.model.BaseEntity
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.ext.ContextUtils

/**
 * DcaNavigationRow is a custom view that represents a navigation row.
 * It displays content text with an icon and an action icon and
 * supports setting a click listener.
 *
 * @constructor Creates a DcaNavigationRow with the specified context, attribute set, and default style.
 */
class DcaNavigationRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.dcaNavigationRowStyle,
) : FrameLayout(context, attrs, defStyleAttr),
    ViewComponent<DcaNavigationRow.Entity>,
    BindingHolder {

    override val binding: DecoratedCardBinding =
        DecoratedCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These fields are declared above init, so they are set before applyAttributes reads them as
     * defaults.
     */
    private var icon: Drawable? = null
    private var image: String? = null
    private var actionIcon: Drawable? = null
    /**
     * Both tints fall back to the context's default icon tint when no attribute is given.
     */
    private var iconTint: Int = ContextUtils.getDefaultIconTint(context)
    private var actionIconTint: Int = ContextUtils.getDefaultIconTint(context)
    private var backgroundColor = Color.TRANSPARENT
    private var contentBold: Boolean = false
    private var navigationClickListener: (() -> Unit)? = null

    /**
     * Initializes the view by applying custom attributes and
     * setting the click listener.
     */
    init {
        applyAttributes(attrs, defStyleAttr)
        // Only the content layout is clickable, not the row's outer frame.
        binding.contentLayout.setOnClickListener { handleClick(it) }
    }

    /**
     * Handles click events on the view.
     *
     * @param view The view that was clicked.
     */
    private fun handleClick(view: View) {
        // Does nothing until a listener is set.
        navigationClickListener?.invoke()
    }

    /**
     * Applies custom attributes to the navigation row from
     * the XML layout.
     *
     * @param attrs The attribute set containing the XML attributes.
     * @param defStyleAttr The default style attribute.
     */
    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Each later getter uses the current property as its default. Absent attributes keep it,
        // but their setters still run.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaNavigationRow, defStyleAttr, 0).apply {
            // A failing read skips every later assignment, so those setters never apply tint,
            // background or bold.
            try {
                // getString and getDrawable return null when an attribute is absent, which clears
                // the text and icons.
                dcaContent = getString(StyleableIds.DcaNavigationRow_dcaContent)
                dcaIcon = getDrawable(StyleableIds.DcaNavigationRow_dcaIcon)
                dcaActionIcon = getDrawable(StyleableIds.DcaNavigationRow_dcaActionIcon)
                // getDimension yields pixels, matching the setter's COMPLEX_UNIT_PX. The default
                // is the current textSize in pixels, so the size is not scaled twice.
                dcaContentTextSize = getDimension(StyleableIds.DcaNavigationRow_dcaContentTextSize, dcaContentTextSize)
                dcaContentTextColor = getColor(StyleableIds.DcaNavigationRow_dcaContentTextColor, dcaContentTextColor)
                dcaIconTint = getColor(StyleableIds.DcaNavigationRow_dcaIconTint, dcaIconTint)
                dcaActionIconTint = getColor(StyleableIds.DcaNavigationRow_dcaActionIconTint, dcaActionIconTint)
                dcaBackgroundColor = getColor(StyleableIds.DcaNavigationRow_dcaBackgroundColor, dcaBackgroundColor)
                dcaIsContentBold = getBoolean(StyleableIds.DcaNavigationRow_dcaIsContentBold, dcaIsContentBold)
            } catch (ignored: Exception) {
            } finally {
                // In finally, so the TypedArray is released even when reading fails.
                recycle()
            }
        }
    }

    /**
     * Sets or gets the click listener for navigation events.
     */
    var onNavigationClickListener: (() -> Unit)?
        get() = navigationClickListener
        set(value) {
            navigationClickListener = value
        }

    /**
     * Gets or sets the content text of the row.
     */
    var dcaContent: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    /**
     * Sets or gets the text color of the content text.
     */
    var dcaContentTextColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.titleText.setTextColor(value)
        }

    /**
     * Gets or sets the text size of the content text, in pixels.
     */
    var dcaContentTextSize: Float
        get() = binding.titleText.textSize
        set(value) {
            // The value is taken as pixels. For example, 48f is 48px regardless of density.
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Gets or sets the action icon drawable for the row.
     */
    var dcaActionIcon: Drawable?
        get() = actionIcon
        set(value) {
            actionIcon = value
            // The action icon is shown in coverImage.
            binding.coverImage.setImageDrawable(value)
        }

    /**
     * Gets or sets the tint color for the action icon ImageView.
     */
    var dcaActionIconTint: Int
        get() = actionIconTint
        set(value) {
            actionIconTint = value
            binding.coverImage.setTintColor(value)
        }

    /**
     * Gets or sets the background color of the row.
     */
    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(value) {
            backgroundColor = value
            binding.contentLayout.setBackgroundColor(value)
        }

    /**
     * Gets or sets the icon drawable for the row.
     */
    var dcaIcon: Drawable?
        get() = icon
        set(value) {
            icon = value
            binding.iconImage.setImageDrawable(value)
        }

    /**
     * Gets or sets the tint color for the icon ImageView.
     */
    var dcaIconTint: Int
        get() = iconTint
        set(value) {
            iconTint = value
            binding.iconImage.setTintColor(value)
        }

    /**
     * Gets or sets the image loaded into the icon ImageView.
     */
    var dcaImage: String?
        get() = image
        set(value) {
            image = value
            // Writes to the same imageViewIcon as dcaIcon. The dcaIcon getter still returns its
            // cached drawable after an image is loaded.
            binding.iconImage.loadImage(value)
        }

    /**
     * Gets or sets whether the content text should display in bold.
     */
    var dcaIsContentBold: Boolean
        get() = contentBold
        set(value) {
            contentBold = value
            // Passing false resets the typeface to normal.
            binding.titleText.setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
        }

    /**
     * Sets up the navigation row with the given entity.
     *
     * @param entity The Entity containing the row content.
     */
    override fun setup(entity: Entity?) {
        // Only the content text is set. A null entity clears it, and icons, tints and colors are
        // left unchanged.
        dcaContent = entity?.rowContent
    }

    /**
     * Represents the entity used for setting up the navigation row,
     * including the content of the row.
     *
     * @property rowContent The content of the navigation row.
     */
    data class Entity(var rowContent: String?) : BaseEntity()
}
